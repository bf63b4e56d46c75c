/*
 * Base of the reader tasks, which run on a worker thread. run calls taskSetup, taskMain and
 * taskCleanup, tells the manager the task stopped, then posts any Runnable from taskMain to the
 * Android main looper so callbacks run there. Subclasses do their I/O through recordPlayDecode. It
 * plays an optional command, registers the task as IOManager's response processor, and waits on
 * IOManager's data-ready monitor until a reply is processed, a cancel arrives or time runs out.
 * Cancellation is shared through the volatile _isCanceled flag and the _sleepMonitor used by
 * safeWait.
 */
package com.zallatia.unipaysdk.tasks;

import android.os.Handler;
import android.os.Looper;

import com.zallatia.unipay.Common;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipay.UniPayReaderMsg;
import com.zallatia.unipaysdk.UMLog;
import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.io.IOManager;
import com.zallatia.unipaysdk.io.TonePlayer;
import com.zallatia.unipaysdk.io.ToneType;

import java.util.Arrays;
import java.util.List;

public abstract class Task implements Runnable, IOManager.ResponseProcessor
{
	public final UniMagManager _uniMagManager;
	public final UniPayReaderMsg _umrMsg;
	public final IOManager _ioManager;
	public final TonePlayer _tonePlayer;
	public final StructConfigParameters _config;

	public final String TAG;

	/**
	 * recordPlayDecode reads this before and during its waits, and a set flag turns its result
	 * into CANCELED.
	 */
	public volatile boolean _isCanceled = false;
	public final Object _sleepMonitor = new Object();
	public ToneType _originalTone;

	public Task(UniMagManager manager)
	{
		_uniMagManager = manager;
		_umrMsg = manager._umrMsg;
		_ioManager = manager._ioManager;
		_tonePlayer = _ioManager._tonePlayer;
		_config = manager._cfg_config;

		// getType runs here before subclass fields are set, so overrides must not depend on them.
		TAG = getType().name() + "Task";
	}

	public abstract UniMagManager.TaskType getType();
	public void taskSetup() {
		tone_saveAndStop();
	}
	abstract public Runnable taskMain();
	public void taskCleanup() {_ioManager.notifyTaskFinished();}

	public IOManager.RPDResult recordPlayDecode(byte[] commandBuf, double timeout) {
		return recordPlayDecode(commandBuf, timeout, false, false, true);
	}

	public void run()
	{
		UMLog.i(TAG, "started");
		Runnable r = null;
		try {
			taskSetup();
			r = taskMain();
		} finally {
			taskCleanup();
			_uniMagManager.notifyTaskStopped();
			UMLog.i(TAG, "stopped");
		}

		if (r != null)
			new Handler(Looper.getMainLooper()).post(r);
	}

	public boolean safeWait(double seconds)
	{
		long timeoutInMs = (long)(seconds * 1000);
		long beginTime = System.currentTimeMillis();
		try {synchronized (_sleepMonitor) {_sleepMonitor.wait(timeoutInMs);}} catch (InterruptedException ignored) {}
		// Returns true when the wait ended early, for example through a notify on _sleepMonitor or
		// an interrupt, and false when the full time passed.
		return System.currentTimeMillis() - beginTime < timeoutInMs;
	}

	public void tone_saveAndStop()
	{
		synchronized(_tonePlayer)
		{
			_originalTone = _tonePlayer.tone_state;
		}
		_tonePlayer.setPlayingTone(null);
	}

	public boolean processResponse(List<byte[]> data)
	{
		return true;
	}

	public void processSound() {}

	public IOManager.RPDResult recordPlayDecode(byte[] commandBuf,double timeout,boolean ttsOnly,boolean muteTone,boolean isProcessSound)
	{
		long beginTime = System.currentTimeMillis();

		if (_ioManager._cfg_config == null)
			throw new IllegalStateException("not configured");

		// If the task is already canceled, no sound is played or recorded and the result is
		// CANCELED.
		boolean isCanceled = _isCanceled;
		boolean isTimedOut = false;
		boolean isFailed = false;

		Common.strTimeCost += "\r\nrecordPlayDecode beging time = " + Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
		if (!isCanceled)
		{
			try
			{
				_ioManager._rWaveParser.logClear();
				_ioManager._rWaveParser.logBegin();
				Common.strTimeCost += "\r\nrecordPlayDecode record time = " + Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";

				if (commandBuf != null) {
					if (_ioManager._cfg_config.forceHeadsetPlug == 1) {
						// delay 700ms before playing the command
						try {Thread.sleep(700);} catch(InterruptedException e) {UMLog.w("IOMan", "wait before play interrupted");}
					}

					// isProcessSound decides both the start of command playback here and its stop
					// in the finally block.
					if (isProcessSound)
						_ioManager._player.startPlayingCommand2(commandBuf);

					if (muteTone)
						_ioManager.setDeviceMediaVolumeToMax();
				}

				_ioManager._rpd_responseProcessor = this;

				if (_isCanceled)
					isCanceled = true;

				boolean isDone = false;
				long timeoutInMs = (long)(timeout * 1000);
				long beginTimeToWaitNotification = System.currentTimeMillis();
				// When a data-ready monitor exists, each pass waits up to the whole timeout;
				// without one, the loop polls every 30 ms.
				while (true)
				{
					Object mutex = _ioManager.mutexNotifyDataReady;
					if (mutex != null)
					{
						synchronized (mutex)
						{
							try {
								UMLog.i("IOMan", "*>>>>>wait here to get resp... ");
								_ioManager.mutexNotifyDataReady.wait(timeoutInMs);
								UMLog.i("IOMan", "<<<<<<<get resp, waited " + Common.getTimeInfoMs(beginTimeToWaitNotification) + " s. (timeLimit="+timeoutInMs+")");
								if(_ioManager.isForceTerminateTask){
									// The force-terminate flag is cleared so that it ends only
									// this one wait, treated as a cancel.
									_ioManager.isForceTerminateTask = false;
									isCanceled = true;
									break;
								}else{
									if (_isCanceled)
									{
										isCanceled = true;
										break;
									}
								}
							}
							catch (InterruptedException ignored) {}
						}
					}
					else
						try {Thread.sleep(30);} catch (InterruptedException ignored) {}

					long now = System.currentTimeMillis();
					// The limit counts from the start of waiting, not per pass. Once it is
					// reached, isTimedOut stays set even if a response then ends the loop, so the
					// status becomes TIMEDOUT.
					if (now - beginTimeToWaitNotification >= timeoutInMs)
					{
						isDone = true;
						isTimedOut = true;
					}

					// a processed response decides whether waiting goes on, even after the time limit
					List<byte[]> parseResults = _ioManager._rpd_responseParseResults;
					synchronized (parseResults)
					{
						if (!parseResults.isEmpty())
							isDone = processResponse(parseResults);
					}
					if (isDone)
						break;
				}
			}
			catch (Exception e)
			{
				UMLog.e("IOMan", e.toString());
				isFailed = true;
			}
			finally
			{
				if (isProcessSound)
					_ioManager._player.stopCommand();
			}
		}

		IOManager.RPDResult rr = new IOManager.RPDResult();
		rr.packetDetected = _ioManager._rWaveParser._sd_snd;
		rr.data = null;

		// Cancel comes first, then timeout, then parsed data without an exception, and anything
		// else is FAILED. An exception therefore gives FAILED even when data arrived.
		if (isCanceled)
			rr.status = IOManager.RPDStatus.CANCELED;
		else if (isTimedOut)
			rr.status = IOManager.RPDStatus.TIMEDOUT;
		else if (!isFailed && !_ioManager._rpd_responseParseResults.isEmpty())
		{
			rr.status = IOManager.RPDStatus.PARSED;
			rr.packetDetected = true;
			// data is IOManager's own result list, not a copy.
			rr.data = _ioManager._rpd_responseParseResults;
		}
		else
			rr.status = IOManager.RPDStatus.FAILED;

		_ioManager._rpd_responseProcessor = null;
		long endTime = System.currentTimeMillis();

		StringBuilder resultStr = new StringBuilder();
		if (rr.data != null)
		{
			resultStr.append("Read " + Common.getByteArrDesc(rr.data.get(0)));
			// The second packet is logged only when its bytes differ from the first.
			if (rr.data.size() > 1
					&& !Arrays.equals(rr.data.get(0), rr.data.get(1)))
				resultStr.append(" ").append(Common.getByteArrDesc(rr.data.get(1)));
		}

		Common.strTimeCost += "\r\nTask,after recordPlayDecode time = " + Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
		UMLog.i("RPD", String.format("%s after %.3fs. %s", rr.status.name(), (endTime - beginTime) / 1000.0, resultStr));

		return rr;
	}
}
