/*
 * Forwards an audio interruption to the static DeviceController listener.
 */
package com.bbpos.reader;

public class AudioInterruptedTask implements Runnable {
	public AudioInterruptedTask(DeviceController outer) {
	}

	@Override
	public void run() {
		DeviceController.listener.onAudioInterrupted();
	}
}
