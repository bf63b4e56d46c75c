/*
 * When run, tells the static DeviceController listener that sleep has started.
 */
package com.bbpos.reader;

public class SleepStartTask implements Runnable {

    public SleepStartTask(DeviceController controller) {
        super();
    }

    @Override
    public void run() {
        DeviceController.listener.onSleepStart();
    }
}
