package com.zallatia.unipay;

import android.content.Context;

import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.tasks.CommandTask;
import com.zallatia.unipaysdk.tasks.SwipeTask;

public class UniPayReader {

    public final UniMagManager _umMan;
    
    public static enum SupportStatus {
        UNSUPPORTED, SUPPORTED, MAYBE_SUPPORTED
    };

    public static enum ReaderType {
        UNKNOWN, UM_OR_PRO, UM, UM_PRO, UM_II, SHUTTLE, UNIPAY
    };

    public UniPayReader(UniPayReaderMsg umrMsg, Context context) {
        this._umMan = new UniMagManager (umrMsg, context);
        this._umMan._cfg_connectReaderWithCommand = true;
    }
    
    /**
     * Fails without connecting if the config is refused, which happens while any task is still
     * running.
     */
    public boolean connectWithProfile(StructConfigParameters pad){
        if (!_umMan.setCfg_config(pad))
            return false;
        return UniMagManager.TaskStartRet.SUCCESS == _umMan.task_start_connect();
    }
    
    public final boolean sendCommnad_helper(String command, int updateFWTimeoutSec){
        // touching the table makes sure Common is initialized
        short[] crcTable = Common.crc_tabccitt;
        Common.beginTimeEachCmd = System.currentTimeMillis();
        
        if (updateFWTimeoutSec == 104 || updateFWTimeoutSec == 105 || updateFWTimeoutSec == 113){
            Common.commandTime = 5;
        }else{
            Common.commandTime = 5;
        }
        
        // 200 is only a fallback; with no config loaded the status check below returns NO_CONFIG
        // and the built command is dropped.
        short retryCnt_cmd = 200;
        if (_umMan._cfg_config != null) retryCnt_cmd = _umMan._cfg_config.getPowerupLastBeforeCMD();
        
        byte[] cmd = Common.makeCommand(command, retryCnt_cmd);
        
        // Checks run in this order and the first failing one is logged and returned, so an
        // unattached reader reports NO_READER even when also disconnected.
        UniMagManager.TaskStartRet sendCmd_statusCheckResult = this._umMan.task_checkStatusAndWarn(
                UniMagManager.TaskStartRet.NO_READER,
                UniMagManager.TaskStartRet.SDK_BUSY,
                UniMagManager.TaskStartRet.NO_CONFIG,
                UniMagManager.TaskStartRet.NOT_CONNECTED
        );
        if (sendCmd_statusCheckResult == UniMagManager.TaskStartRet.SUCCESS){
            // The command runs on its own thread, so true means the task started, not that the
            // reader answered.
            this._umMan.task_setAndStart(new CommandTask(this._umMan, cmd, updateFWTimeoutSec));
        }
        
        return (sendCmd_statusCheckResult == UniMagManager.TaskStartRet.SUCCESS );
    }

    public boolean startSwipeCard() {
        UniMagManager.TaskStartRet startSwipeResult = this._umMan.task_checkStatusAndWarn(
                UniMagManager.TaskStartRet.NO_READER,
                UniMagManager.TaskStartRet.SDK_BUSY,
                UniMagManager.TaskStartRet.NO_CONFIG,
                UniMagManager.TaskStartRet.NOT_CONNECTED
        );
        if (startSwipeResult == UniMagManager.TaskStartRet.SUCCESS){
            this._umMan.task_setAndStart(new SwipeTask(this._umMan, this._umMan._cfg_swipeTimeoutSec));
            // The swipe prompt goes out only after the task thread is already running.
            this._umMan._umrMsg.onReceiveMsgToSwipeCard();
        }
        return (startSwipeResult == UniMagManager.TaskStartRet.SUCCESS);
    }

}
