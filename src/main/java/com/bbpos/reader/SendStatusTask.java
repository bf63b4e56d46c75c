package com.bbpos.reader;

/**
 * Reports a session error and its message through the static listener's onSessionError. Only those
 * two values are kept.
 */
public class SendStatusTask implements Runnable {
	public final DeviceController2.SessionError status;
	public final String message;

	public SendStatusTask(DeviceController outer, DeviceController2.SessionError status,
			String message) {
		this.status = status;
		this.message = message;
	}

	@Override
	public void run() {
		DeviceController.listener.onSessionError(status, message);
	}
}
