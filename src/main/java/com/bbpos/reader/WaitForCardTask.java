/*
 * Starts waiting for a card through device.waitForCard in USB mode, once waitForFirmwareVersion
 * returns true. Audio mode has no such command and reports CMD_NOT_AVAILABLE.
 */
package com.bbpos.reader;

public class WaitForCardTask implements Runnable {
	public final DeviceController outer;

	public WaitForCardTask(DeviceController outer) {
		this.outer = outer;
	}

    @Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.waitForCard();
        } else {
            outer.notifyErrorCode(DeviceController2.CommandError.CMD_NOT_AVAILABLE, "");
        }
    }
}
