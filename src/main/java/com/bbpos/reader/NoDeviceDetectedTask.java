package com.bbpos.reader;

/**
 * Tells the static DeviceController listener that no device was detected.
 */
public class NoDeviceDetectedTask implements Runnable {
	public NoDeviceDetectedTask(DeviceController outer) {
	}

	@Override
	public void run() {
		DeviceController.listener.onNoDeviceDetected();
	}
}
