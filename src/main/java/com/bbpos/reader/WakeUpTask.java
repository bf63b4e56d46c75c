/*
 * When run, tells the static DeviceController listener that the device has woken up.
 */
package com.bbpos.reader;

public class WakeUpTask implements Runnable {

    public WakeUpTask(DeviceController controller) {
        super();
    }

    @Override
    public void run() {
        DeviceController.listener.onWakeUp();
    }
}
