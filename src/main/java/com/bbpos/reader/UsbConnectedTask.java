package com.bbpos.reader;

/**
 * Reports a USB connection to the static DeviceController listener.
 */
public class UsbConnectedTask implements Runnable {
    public UsbConnectedTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onUsbConnected();
    }
}
