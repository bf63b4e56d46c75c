package com.bbpos.reader;

/**
 * Enables or disables the reader once waitForFirmwareVersion returns true. It sends frame 12 with
 * a one-byte state and reports DEVICE_BUSY if the send fails; USB mode reports CMD_NOT_AVAILABLE
 * instead.
 */
public class SetEnabledTask implements Runnable {
	public final DeviceController outer;
	public final boolean enabled;

	public SetEnabledTask(DeviceController outer, boolean enabled) {
		this.outer = outer;
		this.enabled = enabled;
	}

	@Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            outer.notifyErrorCode(DeviceController2.CommandError.CMD_NOT_AVAILABLE, "");
            return;
        }
        // The state byte is inverted: enabled true sends 0x00 and false sends 0x01.
        byte state = enabled ? (byte) 0x00 : (byte) 0x01;
        boolean isSuccess = outer.sendCommand(new Frame((byte) 12, new byte[] { state }));

        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
