package com.zallatia.device.audiojack.io;

import android.media.AudioTrack;

import com.zallatia.device.ReaderInfo;

/**
 * Plays command clips for one type of reader.
 */
public class CommandPlayer {
	public final ReaderInfo.DEVICE_TYPE deviceType;

	/**
	 * The clip being played, or null.
	 */
	public AudioTrack track;

	public CommandPlayer(ReaderInfo.DEVICE_TYPE deviceType) {
		this.deviceType = deviceType;
	}

	public void stopCommand() {
		if (track != null) {
			track.stop();
		}
	}
}
