package com.bbpos.reader;

/**
 * Reports a power-button press to the static DeviceController listener.
 */
public class PowerButtonTask implements Runnable {
    public PowerButtonTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onPowerButtonPressed();
    }
}
