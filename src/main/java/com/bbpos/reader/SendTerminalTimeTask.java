/*
 * Sends the terminal time once waitForFirmwareVersion returns true. USB mode passes the time
 * string to device.sendTerminalTime. Audio mode instead sends the data bytes built by the caller.
 */
package com.bbpos.reader;

public class SendTerminalTimeTask implements Runnable {
	public final DeviceController outer;
	public final String terminalTime;
	public final byte[] data;

	public SendTerminalTimeTask(DeviceController outer, String terminalTime, byte[] data) {
        this.outer = outer;
        this.terminalTime = terminalTime;
        this.data = data;
    }

    @Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.sendTerminalTime(terminalTime);
            return;
        }
        // Frame code -128 is 0x80 as an unsigned byte. data goes out as given, and terminalTime is
        // not used on this path.
        boolean isSuccess = outer.sendCommand(new Frame((byte) -128, data));

        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
