package com.bbpos.reader;

/**
 * Requests device information once waitForFirmwareVersion returns true. USB mode calls
 * device.getDeviceInfo. Audio mode resets the transport and sends frame 8 carrying the mode byte,
 * reporting DEVICE_BUSY if the send fails.
 */
public class GetDeviceInfoTask implements Runnable {
	public final DeviceController outer;

	public GetDeviceInfoTask(DeviceController outer) {
		this.outer = outer;
	}

	@Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.getDeviceInfo();
            return;
        }
        DeviceController.transport.reset();
        boolean isSuccess = outer.sendCommand(new Frame((byte) 8,
                new byte[] { AudioConfig.modeByte }));
        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
