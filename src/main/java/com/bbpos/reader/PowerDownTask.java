package com.bbpos.reader;

/**
 * Reports a power-down event to the static DeviceController listener.
 */
public class PowerDownTask implements Runnable {
    public PowerDownTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onPowerDown();
    }
}
