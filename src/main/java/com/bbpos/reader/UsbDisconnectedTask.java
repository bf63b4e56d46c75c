package com.bbpos.reader;

/**
 * Reports a USB disconnection to the static DeviceController listener.
 */
public class UsbDisconnectedTask implements Runnable {
    public UsbDisconnectedTask(DeviceController outer) {
    }

    @Override
    public void run() {
        DeviceController.listener.onUsbDisconnected();
    }
}
