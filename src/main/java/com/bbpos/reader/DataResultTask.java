/*
 * When run, forwards the stored data string to the static listener's onDataResult callback.
 */
package com.bbpos.reader;

public class DataResultTask implements Runnable {

    public final String data;

    public DataResultTask(DeviceController controller, final String data) {
        super();
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onDataResult(this.data);
    }
}
