/*
 * Keeps a string array and, when run, hands it unchanged to the static listener's
 * onStringArrayResult callback.
 */
package com.bbpos.reader;

public class StringArrayTask implements Runnable {
    public final String[] values;

    public StringArrayTask(DeviceController controller, final String[] values) {
        super();
        this.values = values;
    }

    @Override
    public void run() {
        DeviceController.listener.onStringArrayResult(this.values);
    }
}
