/*
 * Records mono 16-bit audio at 44100 Hz, turns the samples into byte frames with Protocol, checks
 * each frame's length and checksum, and dispatches it. start opens an AudioRecord and runs a
 * thread that reads 4096-byte blocks, feeds them to the decoder one sample at a time, and copies
 * out each completed frame from its BitDecoder. Four-byte frames starting 0xF1 are acks, turned
 * into CommandPackets that act on DeviceController.audioPlayer and the listener; other frames
 * become Frames passed to DeviceController.transport. Three bad frames in a row raise COMM_ERROR.
 * stop ends the loop and waits for the thread before releasing the recorder.
 */
package com.bbpos.reader;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.bbpos.reader.DeviceController2.BatteryLevel;
import com.bbpos.reader.DeviceController2.CheckCardMode;
import com.bbpos.reader.DeviceController2.CommandError;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class AudioReceiver
{
    public static final byte[] HEADER_BYTES = {(byte)0x56, (byte)0x69, (byte)0xb5, (byte)0x87};

    public AudioRecord audioRecord;
    public Thread recordThread;
    /**
     * Static, so start and stop of every receiver are serialised against each other.
     */
    public final static Object recordLock = new Object();
    public DeviceController listener;
    public Protocol decoder;
    /**
     * Fifty times the platform minimum, so audio is buffered if the reading thread falls behind.
     */
    public static final int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 50;
    /**
     * Read by the record thread without the lock; clearing it makes the loop exit after its
     * current read.
     */
    public volatile boolean recording = false;
    /**
     * Counted down by the byte count of each read. The start value 26460 is 13230 16-bit samples,
     * 0.3 s at 44100 Hz.
     */
    public int skipSamples;
    public ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
    /**
     * Reset by any good frame, so only an unbroken run of failures counts.
     */
    public int consecutiveErrors = 0;

    public AudioReceiver(DeviceController listener)
    {
        this.listener = listener;
        resetDecoder();
    }

    /**
     * Replaces the decoder and with it any half-decoded frame; the constructor calls it to create
     * the first one.
     */
    public void resetDecoder() {
        decoder = new Protocol(Protocol.Mode.SILENCE, AudioConfig.threshold, 44100, AudioConfig.decodeWindow, null, AudioConfig.gain);
    }

    public enum ParseResult {
        SUCCESS, CRC_ERROR, LENGTH_INCORRECT
    }

    /**
     * Returns at once if already recording. The lock covers only recorder setup; the thread is
     * started after the lock is released.
     */
    public void start()
    {
        synchronized(recordLock) {
            if (recording) {
                return;
            } else {
                recording = true;
            }

            try {
                if (audioRecord != null) audioRecord.stop();
            } catch(Exception e) {}
            audioRecord = new AudioRecord(AudioConfig.audioSource, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            // Give AudioRecord time to initialise if it is not ready yet
            if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            audioRecord.startRecording();
        }

        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] audioData = new byte[4096];
                skipSamples = 26460;

                while (recording) {

                    // Read recorded audio
                    int readSize = audioRecord.read(audioData, 0, audioData.length);

                    // Discard audio at the start of a session
                    if (skipSamples>0) {
                        // A whole block is dropped even when it overshoots. Example: after six
                        // 4096-byte reads 1884 remain, so the seventh read is also discarded,
                        // 28672 bytes in all.
                        skipSamples -= readSize;
                        continue;
                    }

                    if (readSize>0) {

                        // Feed the decoder sample by sample
                        for (int i=0; i<readSize-1; i+=2) {
                            // Little-endian: the low byte is masked and the high byte keeps the
                            // sign. The loop bound skips a trailing odd byte.
                            short sample = (short) ((audioData[i] & 0xFF) | (audioData[i + 1] << 8));
                            byte[] copy = null;

                            // When feed reports a finished frame, the first lastWriteIndex bytes
                            // of otherBuffer are copied out before any further sample is fed.
                            if (decoder.feed(sample)) {
                                BitDecoder bd = decoder.bitDecoder;
                                int count = bd.lastWriteIndex;
                                copy = new byte[count];
                                System.arraycopy(bd.otherBuffer, 0, copy, 0, count);
                                bd.bufferSwapped = false;
                            }

                            // No frame decoded so nothing to do
                            if (copy == null) continue;

                            byte[] frame = copy;
                            byte[] expected;

                            ParseResult result = ParseResult.SUCCESS;

                            // An ack is three bytes plus a checksum of them; bytes after the
                            // fourth are dropped from the frame.
                            if (copy.length<4) result = ParseResult.LENGTH_INCORRECT;
                            else if (copy[0]==(byte)0xF1) {
                                // Ack response 4 bytes long
                                byte[] data = new byte[3];
                                System.arraycopy(copy, 0, data, 0, 3);
                                if (Checksum.compute(data)==copy[3]) {
                                    result = ParseResult.SUCCESS;
                                    frame = new byte[4];
                                    System.arraycopy(copy, 0, frame, 0, 4);
                                } else {
                                    result = ParseResult.CRC_ERROR;
                                }
                            } else {

                                if (copy.length < 5) {
                                    result = ParseResult.LENGTH_INCORRECT;
                                } else {
                                    // Other frames carry a big-endian data length in bytes 2 and
                                    // 3, and a full frame is four header bytes, the data and one
                                    // checksum byte. Example: length 3 means 8 bytes, with the
                                    // checksum of bytes 0-6 at index 7.
                                    int lengthOfData = (copy[3] & 0xff) | ((copy[2] << 8) & 0xff00);

                                    if (copy.length < (5 + lengthOfData)) {

                                        // 0x51 frames with the high bit set in the second byte may carry one data byte less than the length says
                                        if (copy[0]==(byte)0x51 && (copy[1] & 0x80) != 0) {

                                            // The shorter variant puts the checksum right after 3
                                            // + length bytes. Example: length 3 gives a checksum
                                            // of bytes 0-5 at index 6 and a 7-byte frame. A
                                            // mismatch here counts as LENGTH_INCORRECT, not
                                            // CRC_ERROR.
                                            expected = new byte[3+lengthOfData];
                                            if (copy.length >= expected.length + 1) {
                                                System.arraycopy(copy, 0, expected, 0, expected.length);
                                                if (Checksum.compute(expected) == copy[expected.length]) {
                                                    result = ParseResult.SUCCESS;
                                                    frame = new byte[expected.length + 1];
                                                    System.arraycopy(copy, 0, frame, 0, frame.length);
                                                } else {
                                                    result = ParseResult.LENGTH_INCORRECT;
                                                }
                                            } else {
                                                result = ParseResult.LENGTH_INCORRECT;
                                            }
                                        } else {
                                            result = ParseResult.LENGTH_INCORRECT;
                                        }
                                    } else {

                                        expected = new byte[4+lengthOfData];
                                        System.arraycopy(copy, 0, expected, 0, expected.length);
                                        if (Checksum.compute(expected)==copy[expected.length]) {
                                            result = ParseResult.SUCCESS;
                                            frame = new byte[5+lengthOfData];
                                            System.arraycopy(copy, 0, frame, 0, frame.length);
                                        } else {
                                            result = ParseResult.CRC_ERROR;
                                        }
                                    }
                                }
                            }

                            String debugString = "in: " + HexUtil.toHex(frame);
                            if (result != ParseResult.SUCCESS &&
                                    (debugString.toLowerCase(Locale.ENGLISH).startsWith("4b0000fe") ||
                                     debugString.toLowerCase(Locale.ENGLISH).startsWith("0212"))) {
                            }

                            if (result == ParseResult.SUCCESS) {
                                consecutiveErrors = 0;

                                // Check if Ack
                                if (frame[0]==(byte)0xF1) {
                                    CommandPacket ack = new CommandPacket(frame[1], frame[2]);
                                    CheckCardMode checkCardMode = CheckCardMode.SWIPE_OR_INSERT;
                                    DeviceController.cancelPending = false;
                                    if (!DeviceController.ignoreResponses) {
                                        byte status = ack.subcommand;
                                        if (status == (byte)0xF0) {
                                            DeviceController.cancelPending = true;
                                        } else if (status == (byte)0xF2) {
                                            DeviceController.audioPlayer.retryCurrentCommand();
                                        } else if (status == (byte)0xF1) {
                                            // The first 0xF1 ack, seen while ackData is null, ends
                                            // the command and wakes lock waiters. Once ackData is
                                            // set, a later 0xF1 reports CMD_NOT_AVAILABLE only if
                                            // it names the pending command and is otherwise
                                            // ignored.
                                            if (DeviceController.ackData == null) {
                                                DeviceController.audioPlayer.handleResponse(ack);
                                                // Making ackData non-null routes later 0xF1 acks to
                                                // the other branch.
                                                DeviceController.ackData = HexUtil.fromHex("000000");
                                                synchronized (DeviceController.lock) {
                                                    DeviceController.lock.notify();
                                                }
                                            } else {
                                                byte pendingCommand = -1;
                                                Packet current = DeviceController.audioPlayer.currentCommand;
                                                if (current != null) {
                                                    pendingCommand = current.command;
                                                }
                                                if (pendingCommand == ack.command) {
                                                    listener.notifyErrorCode(CommandError.CMD_NOT_AVAILABLE, "");
                                                    DeviceController.audioPlayer.handleResponse(ack);
                                                }
                                            }
                                        } else if (status == (byte)0xF3) {
                                            listener.notifyErrorCode(CommandError.TIMEOUT, "");
                                            DeviceController.audioPlayer.handleResponse(ack);
                                        } else if (status != (byte)0xF4) {
                                            if (status == (byte)0xF5) {
                                                listener.notifyBatteryLevel(BatteryLevel.LOW);
                                                DeviceController.audioPlayer.handleResponse(ack);
                                                byte command = ack.command;
                                                if (command == 0x7A) {
                                                    listener.notifyCardType(checkCardMode);
                                                } else if (command == 0x7E) {
                                                    listener.onReturnCancelCheckCardResult(true);
                                                } else if (command == 0x68) {
                                                    listener.sendNextBlock();
                                                }
                                            } else if (status == (byte)0xF6) {
                                                listener.notifyBatteryLevel(BatteryLevel.CRITICALLY_LOW);
                                                DeviceController.audioPlayer.handleResponse(ack);
                                            } else {
                                                DeviceController.audioPlayer.handleResponse(ack);
                                                byte command = ack.command;
                                                if (command == 0x7A) {
                                                    listener.notifyCardType(checkCardMode);
                                                } else if (command == 0x7E) {
                                                    listener.onReturnCancelCheckCardResult(true);
                                                } else if (command == 0x68) {
                                                    listener.sendNextBlock();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    try {

                                        // The data length is read from bytes 2 and 3 again and the
                                        // data copied from byte 4. Any exception while building or
                                        // handling the response drops the frame silently.
                                        byte[] data = new byte[(frame[3] & 0xff) | ((frame[2] << 8) & 0xff00)];
                                        System.arraycopy(frame, 4, data, 0, data.length);
                                        Frame response = new Frame(frame[0], frame[1], data);
                                        if (!DeviceController.ignoreResponses) {
                                            byte command = response.command;
                                            // A 0x4E frame is dropped while any command is
                                            // pending; continue moves on to the next sample.
                                            if (command == 0x4E) {
                                                Packet current = DeviceController.audioPlayer.currentCommand;
                                                if ((current != null ? current.command : (byte) -1) != -1) {
                                                    continue;
                                                }
                                            }
                                            // The pending command is kept only when the frame
                                            // repeats transport.lastCommand with a nonzero
                                            // subcommand; any other reply ends it before the
                                            // transport handles the response.
                                            if (DeviceController.transport.lastCommand != command || response.subcommand == 0) {
                                                DeviceController.audioPlayer.clearCommand();
                                            }
                                            DeviceController.transport.handleResponse(response);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                consecutiveErrors++;
                                // Reported only when the count reaches exactly 3, not again on
                                // further failures, until a good frame resets it.
                                if (consecutiveErrors==3) {
                                    listener.notifyErrorCode(CommandError.COMM_ERROR, "");
                                }
                            }
                        }
                    }
                }
            }
        });
        recordThread.start();
    }

    /**
     * The join runs under recordLock, so a new start waits until the old thread has exited. The
     * recorder is released only after that thread stops reading from it.
     */
    public void stop()
    {
        synchronized(recordLock) {
            recording = false;

            if (recordThread!=null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {}
            }

            if (audioRecord!=null) {
                try {
                    audioRecord.stop();
                } catch(Exception e) {}
                audioRecord.release();
                audioRecord = null;
            }
        }
    }
}
