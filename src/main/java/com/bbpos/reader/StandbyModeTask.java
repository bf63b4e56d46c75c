package com.bbpos.reader;

/**
 * Tells the static DeviceController listener the reader entered standby mode.
 */
public class StandbyModeTask implements Runnable {
	public StandbyModeTask(DeviceController outer) {
	}

	@Override
	public void run() {
		DeviceController.listener.onEnterStandbyMode();
	}
}
