package com.bbpos.reader;

/**
 * Forwards a device-unplugged event to the static DeviceController listener.
 */
public class DeviceUnpluggedTask implements Runnable {
	public DeviceUnpluggedTask(DeviceController outer) {
	}

	@Override
	public void run() {
		DeviceController.listener.onDeviceUnplugged();
	}
}
