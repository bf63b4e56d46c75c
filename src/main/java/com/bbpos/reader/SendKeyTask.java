package com.bbpos.reader;

/**
 * Loads the named key through device.loadKey in USB mode, once waitForFirmwareVersion returns
 * true. The audio path has no such command and reports CMD_NOT_AVAILABLE.
 */
public class SendKeyTask implements Runnable {
	public final DeviceController outer;
	public final String keyName;

	public SendKeyTask(DeviceController outer, String keyName) {
		this.outer = outer;
		this.keyName = keyName;
	}

    @Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.loadKey(keyName);
        } else {
            outer.notifyErrorCode(DeviceController2.CommandError.CMD_NOT_AVAILABLE, "");
        }
    }
}
