package com.bbpos.reader;

public class WaitDeviceHereTask implements Runnable {
	public final DeviceController outer;

	public WaitDeviceHereTask(DeviceController outer) {
		this.outer = outer;
	}

    /**
     * Unlike the other command tasks, this does not wait for the firmware version first.
     */
    @Override
    public void run() {
        DeviceController.transport.reset();
        byte[] knownVersion = DeviceController.firmwareVersion;
        boolean isSuccess = outer.sendCommand(new Frame((byte) 80,
                new byte[] { AudioConfig.modeByte, 0, -6 }));

        if (!isSuccess) {
            outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
        }
        else{
            // Wait for the response
            DeviceController.audioPlayer.confirmSendMode = true;
            // Blocks until another thread notifies lock, unless the version was already set or
            // dropped since the request; an interrupt also ends the wait and falls through to the
            // check.
            synchronized (DeviceController.lock) {
                try {
                    if (DeviceController.firmwareVersion == knownVersion) {
                        DeviceController.lock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
            // A still-null firmwareVersion after the wake-up counts as no device present.
            if (DeviceController.firmwareVersion == null) {
                outer.onDeviceHere(false);
            } else {
                outer.onDeviceHere(true);
            }
        }
    }
}
