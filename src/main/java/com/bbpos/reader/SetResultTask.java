/*
 * Sends the EMV outcome to the reader once waitForFirmwareVersion returns true, as frame 28 with a
 * one-byte result, and reports DEVICE_BUSY if the send fails. USB mode has no counterpart and
 * reports CMD_NOT_AVAILABLE.
 */
package com.bbpos.reader;

public class SetResultTask implements Runnable {
	public final DeviceController outer;
	public final DeviceController2.EmvOutcome result;

	public SetResultTask(DeviceController outer, DeviceController2.EmvOutcome result) {
		this.outer = outer;
		this.result = result;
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

        // APPROVED sends 0x00 and DECLINED 0x01; any other outcome, including null, sends 0x01.
        byte isApproved = 0x01;
        if (result == DeviceController2.EmvOutcome.APPROVED) {
            isApproved = 0x00;
        } else if (result == DeviceController2.EmvOutcome.DECLINED) {
            isApproved = 0x01;
        }

        // The payload is only the result byte; no mode byte is included.
        boolean isSuccess = outer.sendCommand(new Frame((byte) 28,
                new byte[] { isApproved }));
        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
