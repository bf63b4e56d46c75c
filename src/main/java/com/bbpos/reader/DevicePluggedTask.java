package com.bbpos.reader;

/**
 * Forwards a device-plugged event to the static DeviceController listener.
 */
public class DevicePluggedTask implements Runnable {
	public DevicePluggedTask(DeviceController outer) {
	}

	@Override
    public void run() {
		DeviceController.listener.onDevicePlugged();
    }
}
