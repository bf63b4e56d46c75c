/*
 * Cancels a pending card check once waitForFirmwareVersion returns true. USB mode calls
 * device.cancelCheckCard. Audio mode resets the transport and sends frame 126 carrying the mode
 * byte, reporting DEVICE_BUSY if the send fails.
 */
package com.bbpos.reader;

public class CancelCheckCardTask implements Runnable {
	public final DeviceController outer;

	public CancelCheckCardTask(DeviceController outer) {
		this.outer = outer;
	}

    @Override
    public void run() {
        if (!outer.waitForFirmwareVersion()) {
            return;
        }
        if (DeviceController.usbMode) {
            DeviceController.device.cancelCheckCard();
            return;
        }
        DeviceController.transport.reset();
        boolean isSuccess = outer.sendCommand(new Frame((byte) 126,
                new byte[] { AudioConfig.modeByte }));

        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
    }
}
