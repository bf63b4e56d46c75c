/*
 * When run, asks the static DeviceController listener for a final confirmation.
 */
package com.bbpos.reader;

public class FinalConfirmTask implements Runnable {
    public FinalConfirmTask(DeviceController controller) {
        super();
    }

    @Override
    public void run() {
        DeviceController.listener.onRequestFinalConfirm();
    }
}
