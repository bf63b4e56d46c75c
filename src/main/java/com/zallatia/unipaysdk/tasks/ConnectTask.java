/*
 * Detects a card reader over the audio channel by repeating tries until a reply parses to a valid
 * PUSType. Each try either plays a set-baud-and-level command or plays a 2400 Hz tone and listens,
 * and both go through the base class recordPlayDecode. The method returns a Runnable, which the
 * base class posts to the main thread, and it reports either a timeout or a connection.
 */
package com.zallatia.unipaysdk.tasks;

import com.zallatia.unipay.Common;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipaysdk.UMLog;
import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.io.IOManager;
import com.zallatia.unipaysdk.io.ToneType;

import java.util.Objects;

public class ConnectTask extends Task
{
	public final boolean _connectWithCmd;

	public ConnectTask(UniMagManager manager, boolean connectWithCmd)
	{
		super(manager);
		_connectWithCmd = connectWithCmd;
	}

	@Override
	public UniMagManager.TaskType getType() {
		return UniMagManager.TaskType.Connect;
	}

	@Override
	public void taskSetup() {
		// unlike the base class, the current tone is not saved and stopped here
	}

	@Override
	public void taskCleanup() {_ioManager.notifyTaskFinished();}

	@Override
	public Runnable taskMain()
	{
		Common.PUSType pusType = null;
		short lookupTable[] = Common.crc_tabccitt;

		Common.beginTimeEachCmd = System.currentTimeMillis();

		// With a command there are up to 3 tries and each one sends it. Without, there are up to 5
		// tries: i=3 and i=4 send the command, while i=1, 2 and 5 play the tone.
		for (int i = 1, len = (_connectWithCmd? 3 : 5); i <= len; ++i)
		{
			boolean sendsCommand = (_connectWithCmd || i == 3 || i == 4);
			IOManager.RPDResult rpdr;
			if (sendsCommand)
			{
				UMLog.i(TAG, "set baud rate and channel level. baudrate = " + _config.baudRate + " , level = " + (int) _config.shuttleChannel);
				byte cmd[] = Common.makeSetBaudAndLevelCommand(_config, _config.baudRate);
				rpdr = recordPlayDecode(cmd, 2.0, false, true, true);
			}
			else
			{
				UMLog.i(TAG, "tone");
				_tonePlayer.setPlayingTone(ToneType.T_2400Hz);
				_ioManager.setDeviceMediaVolumeToMax();
				rpdr = recordPlayDecode(null, 2.6);
				_tonePlayer.setPlayingTone(null);
				if (rpdr.data != null)
					UMLog.i(TAG, "(2)result list data length = " + rpdr.data.size());
			}

			// A canceled or failed try ends the task with no Runnable, so no callback is posted.
			if (rpdr.isCanceledOrFailed())
				return null;

			if (rpdr.isParsed())
			{
				pusType = Common.PUSType.parse(rpdr.data);

				if (pusType != Common.PUSType.INVALID)
					break;
			}

			// safeWait returns true when woken before 0.4 s, and that is taken as a request to
			// stop.
			if (safeWait(0.4))
				return null;
		}

		if (_isCanceled)
			return null;

		// Null or INVALID here means no try produced a recognised reader type.
		if (pusType == null || pusType == Common.PUSType.INVALID) {
			UMLog.i(TAG, "timed out");
			final String msg = "Timeout error. Can't detect UniPay reader, please check the device connection.";
			return new Runnable() { public void run() {
				Common.strTimeCost = "";// for calculate new cost time
				Common.beginTimeEachCmd = System.currentTimeMillis();
				_umrMsg.onReceiveMsgTimeout(msg);
			}
			};
		}

		UMLog.i(TAG, "connected " + pusType.name);

		// Values above 1 set the media volume one step below the maximum that the tone path raised
		// it to.
		if (_config.volumeLevelAdjust > 1)
		{
			_ioManager.setDeviceMediaVolumeToMaxMinusArg(1);
		}

		final Common.PUSType finalPusType = pusType;
		return new Runnable() { public void run()
		{
			if (finalPusType.readerType != null) {
				Objects.requireNonNull(_uniMagManager);
			}

			Common.coverAllBaudRate = false;

			boolean isConnected = false;
			// The connected flag is set under _actLock and only while the reader is still
			// attached; the callback itself runs outside the lock.
			synchronized (_uniMagManager._actLock)
			{
				if (_uniMagManager._state_isAttached)
				{
					_uniMagManager._state_isConnected = true;
					isConnected = true;
				}
			}
			if (isConnected)
				_uniMagManager._umrMsg.onReceiveMsgConnected();

			Common.beginTimeEachCmd = System.currentTimeMillis();
			Common.strTimeCost = "";// for calculate new cost time
		}};
	}
}
