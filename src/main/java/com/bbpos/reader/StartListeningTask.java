package com.bbpos.reader;

/**
 * Starts listening once waitForFirmwareVersion returns true. USB mode calls device.startListening.
 * Audio mode resets the transport and sends frame 42 carrying the mode byte, reporting DEVICE_BUSY
 * if the send fails.
 */
public class StartListeningTask implements Runnable {
	public final DeviceController outer;

	public StartListeningTask(DeviceController outer) {
		this.outer = outer;
	}

    @Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.startListening();
            return;
        }
        DeviceController.transport.reset();
        boolean isSuccess = outer.sendCommand(new Frame((byte) 42,
                new byte[] { AudioConfig.modeByte }));

        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
