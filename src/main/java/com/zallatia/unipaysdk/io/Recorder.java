/*
 * Captures 16-bit mono PCM from an AudioRecord on a background thread and hands it on as short[]
 * frames through _dataQueue. setConfig must come before start, which builds a fresh AudioRecord
 * from the copied config and starts a loop that reads frames until _running is cleared or a read
 * fails. stop clears the flag, waits briefly for the thread and stops recording, and release also
 * frees the AudioRecord. start, stop and release are synchronized and share _audioRecord and
 * _thread, while the reading thread uses only its captured record and the queue.
 */
package com.zallatia.unipaysdk.io;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zallatia.unipay.StructConfigParameters;
import com.zallatia.unipaysdk.UMLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Records 16-bit mono audio at the profile's input rate and queues it in frames for the parser.
 */
public class Recorder {
    public final Context _context;
    /**
     * Unbounded, so offer never blocks the reading thread or drops a frame; frames wait here until
     * the consumer takes them.
     */
    public final BlockingQueue<short[]> _dataQueue = new LinkedBlockingQueue<>();
    public StructConfigParameters _config;
    public AudioRecord _audioRecord;
    public Thread _thread;
    /**
     * Volatile so the reading thread sees the false written by stop on another thread.
     */
    public volatile boolean _running;

    public Recorder(Context context) {
        _context = context;
    }

    public void setConfig(StructConfigParameters config) {
        // A copy, so later changes to the caller's object do not alter a running or future
        // recording.
        _config = config == null ? null : config.clone();
    }

    public synchronized void start() {
        if (_running) {
            return;
        }
        if (_config == null) {
            throw new IllegalStateException("not configured");
        }
        int rate = _config.frequencyInput;
        int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // AudioRecord rejects buffers below the platform minimum, so the configured size only ever
        // enlarges it.
        int bufferSize = Math.max(minSize, _config.iRecordBufferSize);
        // Only the value 1 selects the voice-recognition source; every other value records from
        // the plain microphone.
        int source = _config.useVOICE_RECOGNIZITION == 1
                ? MediaRecorder.AudioSource.VOICE_RECOGNITION : MediaRecorder.AudioSource.MIC;
        if (_audioRecord != null) {
            _audioRecord.release();
        }
        _audioRecord = new AudioRecord(source, rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // On a failed initialization the record is released and _running stays false, so a later
        // start can try again.
        if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            _audioRecord.release();
            _audioRecord = null;
            throw new IllegalStateException("recorder not initialized");
        }
        // The buffer size is in bytes and each sample takes two, so a 4096-byte buffer gives
        // 2048-sample frames when no read size is configured.
        final int frameSize = _config.iRecordReadBufferSize > 0 ? _config.iRecordReadBufferSize : bufferSize / 2;
        _dataQueue.clear();
        _running = true;
        _audioRecord.startRecording();
        // The thread keeps its own reference, so release nulling the field does not change which
        // record it reads.
        final AudioRecord record = _audioRecord;
        _thread = new Thread(() -> {
            while (_running) {
                short[] frame = new short[frameSize];
                int read = record.read(frame, 0, frame.length);
                if (read < 0) {
                    UMLog.e("Recorder", "read failed: " + read);
                    break;
                }
                if (read > 0) {
                    // A short read is trimmed, so the consumer never sees the unfilled zero tail
                    // of the frame.
                    if (read < frame.length) {
                        short[] part = new short[read];
                        System.arraycopy(frame, 0, part, 0, read);
                        frame = part;
                    }
                    _dataQueue.offer(frame);
                }
            }
        }, "Recorder");
        _thread.start();
    }

    public synchronized void stop() {
        _running = false;
        if (_thread != null) {
            try {
                // Waits at most 500 ms for the current blocking read to end; after that the method
                // goes on and stops recording anyway.
                _thread.join(500);
            } catch (InterruptedException ignored) {
            }
            _thread = null;
        }
        if (_audioRecord != null && _audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            _audioRecord.stop();
        }
    }

    public synchronized void release() {
        // The thread is stopped and joined first, so the record is not released while it is being
        // read.
        stop();
        if (_audioRecord != null) {
            _audioRecord.release();
            _audioRecord = null;
        }
    }
}
