/*
 * Sends one command through recordPlayDecode and turns the decoded reply into a callback that
 * carries the command ID it was built with. Each stage appends its elapsed time to the shared
 * Common.strTimeCost log, measured from Common.beginTimeEachCmd.
 */
package com.zallatia.unipaysdk.tasks;

import com.zallatia.unipay.Common;
import com.zallatia.unipaysdk.UMLog;
import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.io.IOManager;

public class CommandTask extends Task {
	public final byte[] _cmd;
	public final int _cmdID;

public CommandTask(UniMagManager manager, byte[] cmd, int commandID) {
	super(manager);
	_cmd = cmd;
	_cmdID = commandID;
}

	@Override
	public UniMagManager.TaskType getType() {
		return UniMagManager.TaskType.Command;
	}

	@Override
	public void processSound() {
		UMLog.i(TAG, "command detected");
		Common.strTimeCost += "\r\ncommand data detected, time = "
				+ Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
		System.currentTimeMillis();
		short[] crc_tabccitt = Common.crc_tabccitt;
	}

	@Override
	public Runnable taskMain() {
		Common.strTimeCost += "\r\ncommand taskMain time = "
				+ Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
		IOManager.RPDResult _result = recordPlayDecode(_cmd, Common.commandTime);
		Common.strTimeCost += "\r\nrecordPlayDecode time = "
				+ Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
		// Returning null means a canceled or failed exchange produces no callback.
		if (_result.isCanceledOrFailed())
			return null;

		final byte[] returnedData;
		// Only the first decoded packet is reported; a result that is not parsed yields a single
		// zero byte instead.
		if (_result.isParsed()) {
			returnedData = _result.data.get(0);
		} else {
			returnedData = new byte[1];
		}

		return new Runnable() {
			@Override
			public void run() {
				// The accumulated timing log is printed once and then cleared, so the next command
				// starts a fresh log.
				UMLog.i("sdkclient", Common.strTimeCost += "\r\nCommand time totally cost: "
						+ Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ");
				Common.strTimeCost = "";
				_umrMsg.onReceiveMsgCommandResult(_cmdID, returnedData);
			}
		};
	}
}
