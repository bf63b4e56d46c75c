/*
 * When run, asks the static DeviceController listener to clear its display.
 */
package com.bbpos.reader;

public class ClearDisplayTask implements Runnable {

    public ClearDisplayTask(DeviceController controller) {
        super();
    }

    @Override
    public void run() {
        DeviceController.listener.onRequestClearDisplay();
    }
}
