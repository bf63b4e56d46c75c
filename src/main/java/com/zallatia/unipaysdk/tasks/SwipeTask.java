package com.zallatia.unipaysdk.tasks;

import com.zallatia.unipaysdk.UMLog;
import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.io.IOManager;

import java.util.Arrays;
import java.util.List;

/**
 * Waits, up to the swipe timeout, for the reader's card data packet and hands its payload to the
 * app.
 */
public class SwipeTask extends Task {
	public final double _timeoutSec;

	public SwipeTask(UniMagManager manager, double timeoutSec) {
		super(manager);
		_timeoutSec = timeoutSec;
	}

	@Override
	public UniMagManager.TaskType getType() {
		return UniMagManager.TaskType.Swipe;
	}

	/**
	 * Only a framed packet with a payload ends the wait.
	 */
	@Override
	public boolean processResponse(List<byte[]> data) {
		for (byte[] packet : data) {
			if (packet.length > 6) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Runnable taskMain() {
		IOManager.RPDResult result = recordPlayDecode(null, _timeoutSec);
		if (result.isCanceledOrFailed()) {
			return null;
		}
		if (!result.isParsed()) {
			UMLog.i(TAG, "timed out");
			return new Runnable() {
				@Override
				public void run() {
					_umrMsg.onReceiveMsgTimeout("Swipe card timeout.");
				}
			};
		}
		byte[] packet = null;
		for (byte[] p : result.data) {
			if (p.length > 6) {
				packet = p;
				break;
			}
		}
		final byte[] payload = Arrays.copyOfRange(packet, 3, packet.length - 3);
		return new Runnable() {
			@Override
			public void run() {
				_umrMsg.onReceiveMsgProcessingCardData();
				_umrMsg.onReceiveMsgCardData((byte) 0, payload);
			}
		};
	}
}
