/*
 * Holds the reader's shared state and runs one task at a time on its own thread. Starting a task
 * means passing task_checkStatusAndWarn, setting _state_task and starting a thread. task_stop
 * cancels the task, wakes it, joins its thread and clears it. UMListener turns headset-plug and
 * noisy-audio broadcasts into attach and detach events: attaching with a config loaded asks the
 * user and starts a connect task, while detaching stops recording and any task and reports a
 * disconnect. _actLock guards the connected flag so that the disconnect callback fires once per
 * connection.
 */
package com.zallatia.unipaysdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zallatia.unipay.Common;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipay.UniPayReaderMsg;
import com.zallatia.unipaysdk.config.UniMagConfigHelper;
import com.zallatia.unipaysdk.io.IOManager;
import com.zallatia.unipaysdk.tasks.ConnectTask;
import com.zallatia.unipaysdk.tasks.Task;

import java.lang.reflect.Method;

public class UniMagManager {

    public enum TaskType {
        Connect, Swipe, Command, FwUpdate, AutoConfig
    };

    /**
     * Result of task_checkStatusAndWarn; each value other than SUCCESS names the check that
     * failed.
     */
    public enum TaskStartRet {
        SUCCESS,
        NO_READER,
        SDK_BUSY,
        NO_CONFIG,
        NOT_CONNECTED
    };

    public final IOManager _ioManager;
    /**
     * Guards clearing _state_isConnected and, on detach, _state_isAttached. Java monitors are
     * reentrant, so cxn_setDisconnected may be called while the lock is already held.
     */
    public final Object _actLock;
    public final UniPayReaderMsg _umrMsg;
    public final Context _context;
    public final UniMagConfigHelper _configHelper;
    public final BroadcastReceiver _listener;
    /**
     * These flags are volatile because task threads, the auto-config thread and the main thread
     * all read and write them.
     */
    public volatile boolean _state_isListenerRegistered;
    public volatile boolean _state_isAttached;
    public volatile boolean _state_isConnected;
    /**
     * Non-null means a task is running: start checks report SDK_BUSY and setCfg_config refuses
     * while it is set.
     */
    public volatile Task _state_task;
    public volatile Thread _state_task_thread;
    public StructConfigParameters _cfg_config;
    public double _cfg_swipeTimeoutSec;
    public boolean _cfg_connectReaderWithCommand = true;

    public class UMListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.MEDIA_BUTTON")) {
                // MEDIA_BUTTON is an ordered broadcast, so aborting here stops lower-priority
                // receivers from getting the press.
                abortBroadcast();
            }

            if (action.equals("android.intent.action.HEADSET_PLUG")) {
                // -999 marks a missing extra. A broadcast carrying false_event is ignored; one
                // without state counts as a detach, state 0 counts as a detach, and any other
                // value counts as an attach.
                int state = intent.getIntExtra("state", -999);
                int source = intent.getIntExtra("false_event", -999);
                if (source == -999) {
                    if (state == -999) {
                        UMLog.w("SDK", "headset plug broadcast: failed to determine plug state");
                        processAttachmentStateChange(false);
                    } else {
                        if (state == 0) {
                            processAttachmentStateChange(false);
                        } else {
                            processAttachmentStateChange(true);
                        }
                    }
                }
            }

            if (action.equals("android.media.AUDIO_BECOMING_NOISY")) {
                processAttachmentStateChange(false);
            }
        }

        public final void processAttachmentStateChange(boolean attached) {
            // Events for the current state are dropped; for example, HEADSET_PLUG with state 0
            // followed by AUDIO_BECOMING_NOISY produces one detach.
            if (_state_isAttached == attached) {
                return;
            }

            UMLog.i("SDK", "headset " + (attached ? "attached" : "detached"));
            if (attached) {             // device attachment
                _state_isAttached = true;
                _ioManager.attached = true;

                // With no config loaded, the attachment is only recorded; a connect must be
                // started later.
                if (_cfg_config != null) {
                    boolean userAgree= _umrMsg.getUserGrant(0, "Device detected in headphone. Press Yes if it is UniPay.");
                    if (userAgree){
                        task_start_connect();
                    }
                }
            } else {
                _ioManager.attached = false;
                // Recording and any task are stopped before the state is cleared; task_stop blocks
                // until the task thread has ended.
                _ioManager.stopRecordThread();
                task_stop();
                // Captured before cxn_setDisconnected, which reports only when connected, so the
                // callback below covers the other case and the app hears of the detach either way.
                boolean isNotConnectedBeforeDetached = !_state_isConnected;

                // invoke implementation to tell the developer stuff
                synchronized (_actLock) {
                    _state_isAttached = false;
                    cxn_setDisconnected();
                }
                if (isNotConnectedBeforeDetached) {
                    _umrMsg.onReceiveMsgDisconnected();
                }
            }
        }
    }

    public final void listener_mediaButtonReceiver(boolean register) {
        AudioManager am = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        Exception failure = null;
        try {
            // The method is looked up by name, so a platform without it gives
            // NoSuchMethodException, which is logged like the other failures instead of thrown.
            Method method = AudioManager.class.getMethod(register ? "registerMediaButtonEventReceiver" : "unregisterMediaButtonEventReceiver", ComponentName.class);
            method.invoke(am, new ComponentName(_context, _listener.getClass()));
        } catch (java.lang.SecurityException e) {
            failure = e;
        } catch (NoSuchMethodException e) {
            failure = e;
        } catch (java.lang.IllegalArgumentException e) {
            failure = e;
        } catch (java.lang.IllegalAccessException e) {
            failure = e;
        } catch (java.lang.reflect.InvocationTargetException e) {
            failure = e;
        }
        if (failure != null) {
            UMLog.w("SDK", (register ? "register" : "unregister") + " media button receiver failed: " + failure);
        }
    }

    public boolean setCfg_config(StructConfigParameters newConfig) {
        if (this._state_task != null) {
            UMLog.w("SDK", "setting config: config not set, SDK busy running task");
            return false;
        }

        // Stores newConfig.clone() rather than the caller's object and hands that same instance to
        // the IO manager; a null newConfig throws NullPointerException here.
        this._cfg_config = newConfig.clone();

        this._ioManager.setConfig(this._cfg_config);
        return true;
    }

    public UniMagManager(UniPayReaderMsg msg_callback, Context context) {
        if ((msg_callback == null)
                || (context == null)) {
            // throw null raises a NullPointerException.
            throw null;
        }

        this._state_isListenerRegistered = false;
        this._state_isAttached = false;
        this._state_isConnected = false;
        this._state_task = null;
        this._state_task_thread = null;
        this._umrMsg = msg_callback;
        this._context = context;
        // touching the table makes sure Common is initialized
        short[] crcTable = Common.crc_tabccitt;
        this._listener = new UMListener();

        this._ioManager = new IOManager(msg_callback, context);

        this._configHelper = new UniMagConfigHelper(msg_callback, context, 4, 0);

        this._actLock = new Object();

        this._cfg_config = null;
        // Passed unchanged to each SwipeTask that startSwipeCard starts.
        this._cfg_swipeTimeoutSec = 32;
        this._cfg_connectReaderWithCommand = true;

        UMLog.i("SDK", "initialized");
        UMLog.i("SDK", "UniPay SDK Ver 0.12");
        UMLog.i("SDK", "Device Manufacturer: " + this._configHelper._strManufacture);
        UMLog.i("SDK", "Device Model: " + this._configHelper._strMP);
        UMLog.i("SDK", "Android version: " + Build.VERSION.RELEASE);
    }

    /**
     * Called on the task's thread once it has finished; the task is cleared on the main thread,
     * before the task's result is handed on there.
     */
    public void notifyTaskStopped() {
        new Handler(Looper.getMainLooper()).post(new ClearTaskRunnable(this));
    }

    /**
     * Does nothing unless connected, so repeated calls send onReceiveMsgDisconnected once per
     * connection. The callback runs outside this method's synchronized block.
     */
    public void cxn_setDisconnected() {
        synchronized (this._actLock) {
            if (!this._state_isConnected) {
                return;
            }

            this._state_isConnected = false;
            this._ioManager._tonePlayer.setPlayingTone(null);
        }
        _umrMsg.onReceiveMsgDisconnected();
    }

    /**
     * Runs the requested checks in the order given, logs a warning and returns the first that
     * fails. For example, (NO_READER, SDK_BUSY, NO_CONFIG) with the reader attached, a task
     * running and no config returns SDK_BUSY. Passing no checks returns SUCCESS; passing SUCCESS
     * throws IllegalArgumentException.
     */
    public final TaskStartRet task_checkStatusAndWarn(TaskStartRet... issues) {
        for (TaskStartRet issue : issues) {
            switch (issue) {
                case NO_READER:
                    if (!this._state_isAttached) {
                        UMLog.w("SDK", "Task not started: Reader not attached");
                        return issue;
                    }
                    break;
                case SDK_BUSY:
                    if (this._state_task != null) {
                        UMLog.w("SDK", "Task not started: SDK busy");
                        return issue;
                    }
                    break;
                case NO_CONFIG:
                    if (this._cfg_config == null) {
                        UMLog.w("SDK", "Task not started: SDK config not loaded");
                        return issue;
                    }
                    break;
                case NOT_CONNECTED:
                    if (!this._state_isConnected) {
                        UMLog.w("SDK", "Task not started: SDK connection state is disconnected");
                        return issue;
                    }
                    break;
                case SUCCESS:
                    throw new IllegalArgumentException();
            }
        }

        return TaskStartRet.SUCCESS;
    }

    /**
     * Makes no checks itself, so callers must clear SDK_BUSY first; otherwise the current task
     * reference is overwritten. The thread is named UMTask_ plus the task's type.
     */
    public final void task_setAndStart(Task t) {
        this._state_task = t;
        this._state_task_thread = new Thread(this._state_task);
        this._state_task_thread.setName("UMTask_" + this._state_task.getType().toString());
        this._state_task_thread.start();
    }

    /**
     * Requires attachment, idleness and a config but not a connection. An existing connection is
     * dropped first, which fires onReceiveMsgDisconnected.
     */
    public TaskStartRet task_start_connect() {
        TaskStartRet cxnStartResult = task_checkStatusAndWarn(
                TaskStartRet.NO_READER,
                TaskStartRet.SDK_BUSY,
                TaskStartRet.NO_CONFIG
        );
        if (cxnStartResult != TaskStartRet.SUCCESS) {
            return cxnStartResult;
        }
        if (this._state_isConnected) {
            this.cxn_setDisconnected();
        }

        // A RecordRunnable is started only when recording is not already flagged; isRecording is
        // set before the thread starts.
        if (!this._ioManager.isRecording) {
            this._ioManager.stopRecordThread();
            if(this._ioManager.isRecording){
                this._ioManager.stopRecordThread();
            }
            this._ioManager.isRecording = true;
            (this._ioManager.recordRunnable = this._ioManager.new RecordRunnable()).start();
        }
        
        // Set true here, whereas tryConnect clears it before its probe.
        Common.coverAllBaudRate = true;
        this._cfg_connectReaderWithCommand = true;
        this.task_setAndStart(new ConnectTask(this, true));
        // The callback fires after the task thread has started, so the task may already be running
        // when it arrives.
        this._umrMsg.onReceiveMsgToConnect();
        return TaskStartRet.SUCCESS;
    }

    /**
     * Blocks the caller until the task thread ends; does nothing when no task is set.
     */
    public void task_stop() {
        if (this._state_task == null) {
            return;
        }

        // cancel the task and wake it from any wait
        Task task = this._state_task;
        // Setting the flag and then waking both the IO manager and the sleep monitor lets a task
        // blocked in either wait see the cancel promptly.
        task._isCanceled = true;
        task._ioManager.notifyIoManager();
        synchronized (task._sleepMonitor) {
            task._sleepMonitor.notify();
        }
        // Interrupts of the calling thread are swallowed and the join is retried, so the caller
        // always waits for the thread to end.
        while (this._state_task_thread.isAlive()) {
            try {
                this._state_task_thread.join();
            } catch (InterruptedException e) {
            }
        }

        // Cleared here as well as by ClearTaskRunnable, so the SDK is idle as soon as this
        // returns.
        this._state_task = null;
        this._state_task_thread = null;
    }
}
