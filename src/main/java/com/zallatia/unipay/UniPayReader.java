/*
 * Drives a card reader through one shared UniMagManager. Each public call checks the manager's
 * attachment, busy, config and connection state, then either starts a task on its own thread or,
 * for auto-configuration, probes baud rates on a background thread. The manager's current-task
 * field is the busy flag the start paths check, and setCfg_config refuses to replace a config
 * while it is set, so tryConnect sets and clears that field itself. Results reach the app through
 * the UniPayReaderMsg callbacks.
 */
package com.zallatia.unipay;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.zallatia.unipaysdk.UniMagManager;
import com.zallatia.unipaysdk.tasks.CommandTask;
import com.zallatia.unipaysdk.tasks.SwipeTask;

public class UniPayReader {

    /**
     * Holds all shared reader state; the methods below read and change its fields directly.
     */
    public final UniMagManager _umMan;
    
    public static enum SupportStatus {
        UNSUPPORTED, SUPPORTED, MAYBE_SUPPORTED
    };

    public static enum ReaderType {
        UNKNOWN, UM_OR_PRO, UM, UM_PRO, UM_II, SHUTTLE, UNIPAY
    };

    /**
     * The manager's constructor throws NullPointerException when either argument is null.
     */
    public UniPayReader(UniPayReaderMsg umrMsg, Context context) {
        this._umMan = new UniMagManager (umrMsg, context);
        this._umMan._cfg_connectReaderWithCommand = true;
    }
    
    /**
     * Returns false without connecting when a task is running, because setCfg_config then keeps
     * the old config. True means only that the connect task was started, not that the reader
     * answered.
     */
    public boolean connectWithProfile(StructConfigParameters profile){
        if (!_umMan.setCfg_config(profile))
            return false;
        return UniMagManager.TaskStartRet.SUCCESS == _umMan.task_start_connect();
    }
    
    /**
     * Returns true once a CommandTask has been started on its own thread; the reply arrives later
     * through the callbacks. The checks reject in this order: reader not attached, a task already
     * running, no config, not connected.
     */
    public final boolean sendCommnad_helper(String command, int updateFWTimeoutSec){
        // touching the table makes sure Common is initialized
        short[] crcTable = Common.crc_tabccitt;
        // Stamped before the checks below, so it is updated even when the command is rejected.
        Common.beginTimeEachCmd = System.currentTimeMillis();
        
        if (updateFWTimeoutSec == 104 || updateFWTimeoutSec == 105 || updateFWTimeoutSec == 113){
            Common.commandTime = 5;
        }else{
            Common.commandTime = 5;
        }
        
        short retryCnt_cmd = 200;
        // 200 is used only when no config is loaded; otherwise the count comes from the config.
        if (_umMan._cfg_config != null) retryCnt_cmd = _umMan._cfg_config.getPowerupLastBeforeCMD();
        
        byte[] cmd = Common.makeCommand(command, retryCnt_cmd);
        
        UniMagManager.TaskStartRet sendCmd_statusCheckResult = this._umMan.task_checkStatusAndWarn(
                UniMagManager.TaskStartRet.NO_READER,
                UniMagManager.TaskStartRet.SDK_BUSY,
                UniMagManager.TaskStartRet.NO_CONFIG,
                UniMagManager.TaskStartRet.NOT_CONNECTED
        );
        // The task starts only on SUCCESS; otherwise the command bytes built above are discarded.
        if (sendCmd_statusCheckResult == UniMagManager.TaskStartRet.SUCCESS){
            this._umMan.task_setAndStart(new CommandTask(this._umMan, cmd, updateFWTimeoutSec));
        }
        
        return (sendCmd_statusCheckResult == UniMagManager.TaskStartRet.SUCCESS );
    }

    /**
     * Runs the same four checks in the same order as sendCommnad_helper. On success the swipe task
     * gets the manager's swipe timeout (32 unless changed), and onReceiveMsgToSwipeCard fires
     * after its thread has started.
     */
    public boolean startSwipeCard() {
        UniMagManager.TaskStartRet startSwipeResult = this._umMan.task_checkStatusAndWarn(
                UniMagManager.TaskStartRet.NO_READER,
                UniMagManager.TaskStartRet.SDK_BUSY,
                UniMagManager.TaskStartRet.NO_CONFIG,
                UniMagManager.TaskStartRet.NOT_CONNECTED
        );
        if (startSwipeResult == UniMagManager.TaskStartRet.SUCCESS){
            this._umMan.task_setAndStart(new SwipeTask(this._umMan, this._umMan._cfg_swipeTimeoutSec));
            this._umMan._umrMsg.onReceiveMsgToSwipeCard();
        }
        return (startSwipeResult == UniMagManager.TaskStartRet.SUCCESS);
    }


    public String _configFilePath;

    /**
     * Only stores the path; loadConfigurationSettingsByModel reads it.
     */
    public void setConfigurationFileNameWithExtension(String path) {
        _configFilePath = path;
    }

    /**
     * Loads the profile the configuration file holds for this phone's model.
     */
    public boolean loadConfigurationSettingsByModel() {
        StructConfigParameters profile = _umMan._configHelper.loadProfileByModel(_configFilePath);
        // False both when the file has no profile for this model and when setCfg_config refuses
        // because a task is running.
        return profile != null && _umMan.setCfg_config(profile);
    }

    /**
     * Registers the headset plug, media button and noisy-audio receiver, which attaches and
     * detaches the reader.
     */
    public void enableMediaButtonBroadcastReceiver(boolean enable) {
        // A call that asks for the current state returns here, so the receiver is never registered
        // twice.
        if (enable == _umMan._state_isListenerRegistered) {
            return;
        }
        if (enable) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.media.AUDIO_BECOMING_NOISY");
            filter.addAction("android.intent.action.MEDIA_BUTTON");
            // SYSTEM_HIGH_PRIORITY is 1000, so 999 puts this receiver ahead of normal-priority
            // receivers of ordered broadcasts. That lets UMListener abort MEDIA_BUTTON before they
            // see it.
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
            _umMan._context.registerReceiver(_umMan._listener, filter);
        } else {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // it is ignored so the flag update below still happens.
                _umMan._context.unregisterReceiver(_umMan._listener);
            } catch (IllegalArgumentException ignored) {
            }
        }
        _umMan._state_isListenerRegistered = enable;
        // Also registers or unregisters the listener with AudioManager for media buttons; failures
        // there are only logged.
        _umMan.listener_mediaButtonReceiver(enable);
    }

    /**
     * Tries the profile of the configuration file, or the default one, at each baud rate and
     * completes with the first the attached reader connects with.
     */
    public boolean autoConfig(String path) {
        // Only attachment and idleness are required, since a profile is loaded below and a
        // connection is what is being sought.
        if (UniMagManager.TaskStartRet.SUCCESS != _umMan.task_checkStatusAndWarn(
                UniMagManager.TaskStartRet.NO_READER,
                UniMagManager.TaskStartRet.SDK_BUSY)) {
            return false;
        }
        StructConfigParameters base = _umMan._configHelper.loadProfileByModel(path);
        // Falls back to a default-constructed profile when the file yields none.
        final StructConfigParameters profile = base != null ? base : new StructConfigParameters();
        final UniPayReaderMsg msg = _umMan._umrMsg;
        final Handler main = new Handler(Looper.getMainLooper());
        // The method returns true as soon as this thread starts; the outcome arrives only through
        // callbacks posted to the main looper.
        new Thread(() -> {
            // The profile's own rate is tried first, then the fixed rates; if it equals one of
            // them, that rate is tried twice.
            int[] baudRates = {profile.baudRate, 9600, 4800, 2400};
            for (int i = 0; i < baudRates.length; i++) {
                // Progress is spread over length plus one steps so that only success reports 100;
                // with four rates it posts 20, 40, 60 and 80.
                final int progress = (i + 1) * 100 / (baudRates.length + 1);
                main.post(() -> msg.onReceiveMsgAutoConfigProgress(progress));
                // Each try works on a fresh clone, so a failed rate does not carry into the next
                // candidate or into profile.
                StructConfigParameters candidate = profile.clone();
                candidate.baudRate = baudRates[i];
                if (tryConnect(candidate)) {
                    main.post(() -> {
                        msg.onReceiveMsgAutoConfigProgress(100);
                        msg.onReceiveMsgAutoConfigCompleted(candidate);
                    });
                    return;
                }
            }
            // Reached only after every rate has failed.
            main.post(() -> msg.onReceiveMsgTimeout("Auto config failed. Can't detect UniPay reader."));
        }, "UMAutoConfig").start();
        return true;
    }

    /**
     * Runs synchronously on the calling thread and returns whether the reply to the set-baud probe
     * was parsed.
     */
    public boolean tryConnect(StructConfigParameters candidate) {
        // Setting the config restarts the recording thread of the attached reader.
        if (!_umMan.setCfg_config(candidate)) {
            return false;
        }
        // Cleared here, whereas task_start_connect sets it to true.
        Common.coverAllBaudRate = false;
        CommandTask probe = new CommandTask(_umMan, Common.makeSetBaudAndLevelCommand(candidate, candidate.baudRate), 0);
        // Setting the task marks the SDK busy, so other start calls are refused while the probe
        // runs.
        _umMan._state_task = probe;
        try {
            return probe.recordPlayDecode(probe._cmd, 2.0, false, true, true).isParsed();
        } finally {
            // Cleared in finally, even if decoding throws; otherwise the next candidate's
            // setCfg_config would see a running task and fail.
            _umMan._state_task = null;
            _umMan._ioManager.notifyTaskFinished();
        }
    }

    public void cancelSwipeCard() {
        // Only a swipe is cancelled; a running command or connect task is left alone.
        if (_umMan._state_task instanceof SwipeTask) {
            _umMan.task_stop();
        }
    }

    /**
     * Unregistering first keeps a headset broadcast from starting a connect task during teardown.
     * cxn_setDisconnected reports a disconnect only if the reader was connected.
     */
    public void uninit() {
        enableMediaButtonBroadcastReceiver(false);
        _umMan.task_stop();
        _umMan._ioManager.stopRecordThread();
        _umMan._ioManager._tonePlayer.release();
        _umMan._ioManager._player.stopCommand();
        _umMan.cxn_setDisconnected();
    }
}
