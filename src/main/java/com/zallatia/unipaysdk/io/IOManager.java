/*
 * Runs the audio-jack link to the reader: setConfig copies one configuration into the tone player,
 * command player, recorder and wave parser, then restarts the background record thread if attached
 * is true. That thread polls the recorder's frame queue and feeds each frame to RWaveParser, then
 * checks the shared _rpd_responseParseResults list. ICC notification packets go to UniPayReaderMsg
 * and are cleared. Any other content wakes threads waiting on mutexNotifyDataReady, and the record
 * thread then waits up to 300 ms on mutexNotifyTaskDown for notifyTaskFinished. stopRecordThread
 * clears isRecording and joins the thread.
 */
package com.zallatia.unipaysdk.io;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;

import com.zallatia.unipay.Common;
import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipay.UniPayReaderMsg;
import com.zallatia.unipaysdk.UMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class IOManager implements RWaveParser.Client {
    public enum RPDStatus {
        PARSED,
        TIMEDOUT,
        CANCELED,
        FAILED;
    }


    /**
     * Outcome of one record/parse step: whether a packet was seen, how the step ended, and the
     * parsed packets.
     */
    public static class RPDResult {
        public boolean packetDetected;
        public RPDStatus status;
        public List<byte[]> data;

        public boolean isCanceledOrFailed() {
            return status == RPDStatus.CANCELED ||
                    status == RPDStatus.FAILED;
        }

        public boolean isParsed() { return status==RPDStatus.PARSED; }

        /**
         * Compares by content with Arrays.equals, so an equal copy matches; returns false for an
         * empty list and throws when data was never set.
         */
        public boolean matches(byte[] match) {
            if (data == null) {
                throw new RuntimeException("no parsed data");
            }
            for (final byte[] self : data) {
                if (Arrays.equals(self, match)) {
                    return true;
                }
            }
            return false;
        }
    }

    public  interface ResponseProcessor {
        public boolean processResponse(List<byte[]> parseResult);

        public void processSound();
    }


    public final Context _context;
    public final UniPayReaderMsg _umrMsg;
    public final TonePlayer _tonePlayer;
    public final CommandPlayer _player;
    public final Recorder _recorder;
    public final RWaveParser _rWaveParser;
    public ResponseProcessor _rpd_responseProcessor;
    /**
     * Null until the record thread first runs, then a fresh list on each run; it also serves as
     * its own lock in the record loop and notifyTaskFinished.
     */
    public List<byte[]> _rpd_responseParseResults = null;
    /**
     * Null means unconfigured; a record thread started in that state throws at once and ends.
     */
    public StructConfigParameters _cfg_config;

    public boolean attached = false;

    public String _rWaveParserLogPrefix;

    /**
     * Set to true by the record thread when an ICC notification carries status byte 17, together
     * with a wake-up on mutexNotifyDataReady.
     */
    public boolean isForceTerminateTask = false;
    public Object mutexNotifyDataReady = new Object();
    public Object mutexNotifyTaskDown = new Object();
    public RecordRunnable recordRunnable = null;
    /**
     * Volatile because setConfig and stopRecordThread write it from other threads while the record
     * loop reads it on every poll.
     */
    public volatile boolean isRecording = false;

    /**
     * Background loop that decodes recorded audio until isRecording turns false, the poll is
     * interrupted or an exception is thrown.
     */
    public class RecordRunnable extends Thread {
        @Override
        public void run() {
            boolean has_data = false;
            try {
                this.setName("Decode Background");
                StructConfigParameters config = _cfg_config;
                if (config == null) {
                    throw new IllegalStateException("not configured");
                }
                _recorder.setConfig(config);
                _recorder.start();
                BlockingQueue<short[]> recQ = _recorder._dataQueue;
                // Discards parser state left from an earlier session before new frames arrive.
                _rWaveParser.purge();
                Common.strTimeCost += "\r\nrecordPlayDecode purge time = " + Common.getTimeInfoMs(Common.beginTimeEachCmd) + " s. ";
                _rpd_responseParseResults = new ArrayList<byte[]>();
                long recordStartTime = System.currentTimeMillis();
                long lastLogPeriod = 0;

                recordLoop:
                while (IOManager.this.isRecording) {
                    short[] dataFrame;
                    // Poll until a frame arrives or recording stops.
                    do {
                        if (!IOManager.this.isRecording) {
                            break recordLoop;
                        }
                        try {
                            // The 250 ms bound means a cleared isRecording is seen within about a
                            // quarter second even when no audio arrives.
                            dataFrame = recQ.poll(250, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            break recordLoop;
                        }
                        // Log at most once per 5-second period.
                        long period = (System.currentTimeMillis() - recordStartTime) / 5000;
                        if (lastLogPeriod < period) {
                            if (null != dataFrame) {
                                UMLog.i("IOMan", "recQ.poll, len = " + dataFrame.length + ",isRecording=" + IOManager.this.isRecording);
                            }
                            lastLogPeriod = period;
                        }
                    } while (null == dataFrame && IOManager.this.isRecording);

                    if (!IOManager.this.isRecording || null == dataFrame) {
                        break;
                    }
                    has_data = true;
                    _rWaveParser.parseWaveData(dataFrame, dataFrame.length);
                    if (!_rpd_responseParseResults.isEmpty()) {
                        boolean bNotifyTask = false;
                        if (mutexNotifyDataReady != null) {
                            synchronized (mutexNotifyDataReady) {
                                boolean bFindDeviceNotify = false;
                                synchronized (_rpd_responseParseResults) {
                                    for (final byte[] packet : _rpd_responseParseResults) {
                                        // A candidate frame must begin with byte 2 and end with
                                        // byte 3; other packets are left for the waiting task.
                                        if (packet.length < 2) {
                                            continue;
                                        }
                                        if (2 != packet[0] ||
                                                3 != packet[packet.length - 1]) {
                                            continue;
                                        }
                                        if (packet.length > 6) {
                                            // Little-endian payload length
                                            short size = (short) (((packet[2] & 0xff) << 8) | (packet[1] & 0xff));
                                            if (packet.length == (6 + size) &&
                                                    2 == size &&
                                                    78 == packet[3]) {
                                                bFindDeviceNotify = true;
                                                UMLog.i("IOMan", "ICCNotification: " + Common.getHexStringFromBytes(packet));
                                                switch (packet[4]) {
                                                    case 1:
                                                        _umrMsg.onReceiveMsgICCNotifyInfo(packet, "ICC Card Seated.");
                                                        break;
                                                    case 0:
                                                        _umrMsg.onReceiveMsgICCNotifyInfo(packet, "ICC Card Not Seated.");
                                                        break;
                                                    case 16:
                                                        _umrMsg.onReceiveMsgICCNotifyInfo(packet, "ICC Card Not Seated and Power off ICC.");
                                                        break;
                                                    case 17:
                                                        // notifyAll is legal here because the loop already
                                                        // holds mutexNotifyDataReady.
                                                        IOManager.this.isForceTerminateTask = true;
                                                        mutexNotifyDataReady.notifyAll();
                                                        _umrMsg.onReceiveMsgICCNotifyInfo(packet, "ICC Card Seated and Disable Swipe MSR Card");
                                                        break;
                                                    default:
                                                        _umrMsg.onReceiveMsgICCNotifyInfo(packet, "ICC Card Seated status changed.");
                                                        break;
                                                }
                                                // Breaking right after clear stops the for-each,
                                                // which would otherwise fail on a list changed
                                                // mid-iteration; every other packet in the list is
                                                // dropped with the notification.
                                                _rpd_responseParseResults.clear();
                                                break;
                                            }
                                        }
                                    }
                                }
                                // No notification was found, so the packets are a command response
                                // and the waiting task is woken to read them.
                                if (!bFindDeviceNotify) {
                                    UMLog.i("IOMan", ">>>>to notify the waiting task get resp.");
                                    mutexNotifyDataReady.notifyAll();
                                    bNotifyTask = true;
                                }
                            }
                        }
                        if (bNotifyTask) {
                            Thread.sleep(10);
                            UMLog.i("IOMan", ">>>>to wait task finished.");
                            long waitTimeBegin = System.currentTimeMillis();
                            if (mutexNotifyTaskDown != null) {
                                synchronized (mutexNotifyTaskDown) {
                                    try {
                                        // If the task does not signal within 300 ms, recording
                                        // resumes with the list still filled, so the next frame
                                        // notifies the task again.
                                        mutexNotifyTaskDown.wait(300);
                                        UMLog.i("IOMan", "<<<<record waited " + Common.getTimeInfoMs(waitTimeBegin) + " s. ");
                                    } catch (InterruptedException e) {
                                        // continue recording
                                    }
                                }
                            } else {
                                try {
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    // continue recording
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                UMLog.i("IOMan", "record exception:" + e.toString());
                e.printStackTrace();
            } finally {
                // The recorder is always stopped and released, however the loop ended.
                if (!has_data) {
                    UMLog.e("IOMan", "No audio was recorded");
                }
                _recorder.stop();
                _recorder.release();
            }
        }
    }

    /**
     * Wakes every thread waiting on mutexNotifyDataReady without any new data.
     */
    public void notifyIoManager() {
        if (null != mutexNotifyDataReady) {
            synchronized (mutexNotifyDataReady) {
                mutexNotifyDataReady.notifyAll();
            }
        }
    }

    /**
     * Called when a task has consumed the response: clears the shared list under its lock, then
     * wakes the record thread from its 300 ms wait.
     */
    public void notifyTaskFinished() {
        if (_rpd_responseParseResults != null) {
            synchronized (_rpd_responseParseResults) {
                _rpd_responseParseResults.clear();
            }
        }
        if (null != mutexNotifyTaskDown) {
            synchronized (mutexNotifyTaskDown) {
                UMLog.i("IOMan", "Task finished, to notify the record thread continue.");
                mutexNotifyTaskDown.notifyAll();
            }
        }
    }


    /**
     * Parser logging starts off, and logs go under external storage when Common reports it
     * present, else the app's files directory; no configuration is set until setConfig.
     */
    public IOManager(UniPayReaderMsg umrMsg, Context context) {
        //
        // The UM message object. IO manager informs you of info via this
        // object.
        //
        _context = context;
        _umrMsg = umrMsg;
        _tonePlayer = new TonePlayer();
        _player = new CommandPlayer(3);
        _recorder = new Recorder(context);
        //
        // _rWaveParser stands for Reader Wave Parser.
        //
        _rWaveParser = new RWaveParser(this);
        _rWaveParser._cfg_log = false;
        _rWaveParser._cfg_logAll = false;

        File dir = Common.isStorageExist() ?
                Environment.getExternalStorageDirectory() :
                context.getFilesDir();

        _rWaveParserLogPrefix = dir.getAbsolutePath() + "/UniPayLog_";
        _cfg_config = null;
    }

    /**
     * A null config only clears _cfg_config and leaves the components and any running thread as
     * they are.
     */
    public  void setConfig(final StructConfigParameters config) {
        if (null == config) {
            _cfg_config = null;
            return;
        }
        // Refuse to reconfigure while a command is playing, before anything is changed.
        if (null != _player && _player.track != null
                && _player.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            throw new IllegalStateException();
        }
        // The old thread is stopped before the config changes, so it never records with
        // half-applied settings.
        stopRecordThread();
        _cfg_config = config.clone();
        if (null != _tonePlayer) {
            synchronized (_tonePlayer) {
                StructConfigParameters current = _tonePlayer.config;
                // With no earlier config this is false, so the first call always rebuilds the
                // tone.
                boolean sameOutput = current != null
                        && current.frequencyOutput == _cfg_config.frequencyOutput
                        && current.directionOutputWave == _cfg_config.directionOutputWave;
                _tonePlayer.config = _cfg_config.clone();
                // Rebuild the tone only when the output settings changed.
                if (!sameOutput) {
                    ToneType tone_state = _tonePlayer.tone_state;
                    _tonePlayer.release();
                    // The tone that was playing is saved and set again, so it is rebuilt with the
                    // new output settings.
                    _tonePlayer.setPlayingTone(tone_state);
                }
            }
        }
        if (null != _player) {
            // The current command is stopped and its AudioTrack released and nulled, dropping a
            // track built for the old settings.
            _player.stopCommand();
            AudioTrack track = _player.track;
            if (track != null) {
                track.release();
                _player.track = null;
            }
            _player.player.config = config.clone();
        }
        if (null != _recorder) {
            _recorder.setConfig(config);
        }

        if (null != _rWaveParser) {
            // The parser decodes with the input sampling rate and baud rate from the same config.
            _rWaveParser._cfg_samplingRate = config.frequencyInput;
            _rWaveParser._cfg_baud = config.baudRate;
        }
        String modelName = Build.MODEL;
        // One device model gets fixed threshold-resolve flags; every other model keeps the
        // parser's current values.
        if (modelName.equalsIgnoreCase("samsung-sgh-i337")) {
            _rWaveParser._cfg_sdThresholdResolve_high = true;
            _rWaveParser._cfg_sdThresholdResolve_low = false;
        }


        // The thread was already stopped above, so this normally just starts a fresh thread with
        // the new config.
        if (attached) { // Update record thread status after set audio config
            if (isRecording) {
                stopRecordThread();
            }
            isRecording = true;
            recordRunnable = new RecordRunnable();
            recordRunnable.start();
        }
    }

    /**
     * Example: with volumeLevelAdjust 3 and a media maximum of 15, the volume becomes 12; without
     * a config it becomes 15.
     */
    public  void setDeviceMediaVolumeToMax() {
        int device_max_volume_minus_arg = 0;
        if (null != _cfg_config) {
            device_max_volume_minus_arg = (int) _cfg_config.volumeLevelAdjust;
        }
        setDeviceMediaVolumeToMaxMinusArg(device_max_volume_minus_arg);
    }

    public  void setDeviceMediaVolumeToMaxMinusArg(int arg) {
        int stream = AudioManager.STREAM_MUSIC; //Media stream.
        final AudioManager manager = (AudioManager) (_context.getSystemService(Context.AUDIO_SERVICE));

        // Negative or zero arguments set the maximum volume itself.
        arg = arg <= 0 ? 0 : arg;
        int value = manager.getStreamMaxVolume(stream) - arg;
        // Flags 0 change the volume without showing any system UI, and an equal value skips the
        // call.
        if (manager.getStreamVolume(stream) != value) {
            manager.setStreamVolume(stream, value, 0);
        }
    }

    /**
     * Does nothing when no recording is active; otherwise it clears the flag, waits 200 ms, then
     * joins until the thread has ended, retrying after an interrupt.
     */
    public void stopRecordThread()
    {
        if (!isRecording) {
            return;
        }
        isRecording = false;

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (null != recordRunnable) {
            while (recordRunnable.isAlive()) {
                try {
                    UMLog.i("IOMan", "recordRunnable.join");
                    recordRunnable.join();
                    UMLog.i("IOMan", "recordRunnable.join ok");
                } catch (InterruptedException e) {
                    UMLog.i("IOMan", "recordRunnable.join failed," + e.toString());
                }
            }
            recordRunnable = null;
        }
    }
}
