/*
 * Plays command packets to the reader as 8-bit stereo PCM audio at 44100 Hz and resends them until
 * a reply arrives. enqueue adds packets to pendingQueue under queueLock, and SenderThread waits on
 * that lock, takes packets oldest first, sets the music stream volume, writes each packet's
 * toBytes() output to an AudioTrack, then arms a RetryTimer for the current Frame. The timer
 * either re-queues the command with volumeBoost flipped or, past the retry limit, reports an error
 * and clears it. handleResponse, clearCommand and retryCurrentCommand are driven by incoming
 * replies. resume must run before anything is sent; stop ends the thread. With
 * AudioConfig.reuseAudioTrack one streaming track stays open, otherwise every packet gets its own
 * static track.
 */
package com.bbpos.reader;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bbpos.reader.DeviceController2.CommandError;

import java.util.ArrayList;

public class AudioCommandSender
{
    public static final byte[] TONE_BYTES = {100, 100, 105, 110, 103, 0};
    public static final byte[] HEADER_BYTES = {-60, 75, -122, 110};

    /**
     * Receives the error, timeout, cancel-result and wake-up effects of failed sends.
     */
    public DeviceController listener;
    public AudioTrack audioTrack;
    /**
     * The Frame awaiting a reply. While it is set, enqueue refuses new Frames, and it is what
     * timers and retryCurrentCommand resend; only the sender thread sets it and clearCommand
     * clears it.
     */
    public Frame currentCommand;
    /**
     * At most one timer is meant to be live; replacing it sets the old one's cancelled flag
     * instead of interrupting it.
     */
    public RetryTimer retryTimer;
    public SenderThread senderThread;
    /**
     * Held for the whole volume change and audio write, so two sends never overlap on the speaker.
     */
    public final Object volumeLock = new Object();
    /**
     * Guards pendingQueue and is the monitor the sender thread waits on; every add is followed by
     * notify.
     */
    public final Object queueLock = new Object();
    public Context context;
    /**
     * Resends made for the current command; each accepted enqueue resets it to 0. The limit is 1
     * in confirm mode and 4 otherwise.
     */
    public int retryCount;
    public ArrayList<Packet> pendingQueue = new ArrayList<Packet>();
    /**
     * Flipped on every timed resend, so successive attempts alternate between normal and raised
     * volume.
     */
    public boolean volumeBoost;
    /**
     * Chooses the single-resend rules in RetryTimer and retryCurrentCommand; enqueuing a Frame
     * sets it back to false.
     */
    public boolean confirmSendMode = false;

    public AudioCommandSender(DeviceController listener, Context context)
    {
        this.listener = listener;
        this.context = context;

        // In reuse mode a streaming track is opened and started once here, so the sender thread
        // can write packets straight into it; errors while creating or starting it are swallowed.
        if (AudioConfig.reuseAudioTrack) {
            if (audioTrack!=null) {
                try {
                    audioTrack.stop();
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Exception e) {
                }
            }
            int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minSize, AudioTrack.MODE_STREAM);
                audioTrack.setStereoVolume(1f, 1f);
                audioTrack.play();
            } catch(Exception e) {}
        }
    }

    // Schedules a packet to send. A new command is rejected while another command is pending
    public boolean enqueue(Packet packet) {
        if (currentCommand != null && packet instanceof Frame ) {
            return false;
        } else {
            if (packet instanceof Frame) {
                confirmSendMode = false;
            }
            retryCount = 0;
            synchronized(queueLock) {
                pendingQueue.add(packet);
                queueLock.notify();
            }
            return true;
        }
    }

    /**
     * Only the newest send keeps a timeout running, since any earlier timer is cancelled first.
     * Example: command 0x7A sent with subcommand 0 is retried as 0x7A with subcommand 1, while
     * 0x50 keeps its own subcommand.
     */
    public final void rescheduleRetry(Frame command) {
        if (retryTimer!=null) {
            retryTimer.cancelled = true;
            retryTimer = null;
        }

        // Retry with a copy of the command; except for 0x50 the copy uses subcommand 1
        Frame retryCommand = (Frame)command.copy();
        if (retryCommand.command!=0x50) {
            retryCommand.subcommand = 1;
        }

        retryTimer = new RetryTimer(retryCommand);
        retryTimer.start();
    }

    /**
     * Sleeps once and then acts. Cancellation is only a flag read after waking, so a cancelled
     * timer still sleeps its full time but then does nothing.
     */
    public class RetryTimer extends Thread {

        public Frame command;
        public boolean cancelled = false;

        public RetryTimer(Frame command) {
            this.command = command;
        }

        @Override
        public void run() {
            int timeout;
            timeout = 1000;
            // Frames with more than 200 data bytes take longer to play and answer, so they wait
            // 1500 ms instead of 1000 ms.
            if (command.data != null && command.data.length > 200) {
                timeout = 1500;
            }
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Skipped if a newer command cancelled this timer
            if (!cancelled) {

                // Confirm mode allows one resend. After it, waiters on DeviceController.lock are
                // woken and the command is dropped without an error callback.
                if (confirmSendMode) {
                    if (retryCount >= 1) {
                        // Already retried once, so give up
                        synchronized (DeviceController.lock) {
                            DeviceController.lock.notify();
                        }
                        clearCommand();
                    } else {
                        volumeBoost = !volumeBoost;
                        retryCount++;
                        synchronized (queueLock) {
                            pendingQueue.add(command);
                            queueLock.notify();
                        }
                    }
                } else {
                    // Normal mode allows four resends, five sends in all. At the limit a pending
                    // cancel reports CRC_ERROR, command 0x7E reports a failed cancel, and any
                    // other command reports TIMEOUT, with 0x50 also waking lock waiters first.
                    if (retryCount >= 4) {
                        if (DeviceController.cancelPending) {
                            listener.notifyErrorCode(CommandError.CRC_ERROR, "");
                        } else {
                            if (command.command == 0x7E) {
                                listener.onReturnCancelCheckCardResult(false);
                            } else {
                                if (command.command==0x50) {
                                    synchronized (DeviceController.lock) {
                                        DeviceController.lock.notify();
                                    }
                                }
                                listener.notifyErrorCode(CommandError.TIMEOUT, "");
                            }
                        }
                        clearCommand();
                    } else {
                        // The re-queued frame goes back through the sender thread, which makes it
                        // current again and arms a new timer, so resends chain until retryCount
                        // reaches the limit.
                        volumeBoost = !volumeBoost;
                        retryCount++;
                        synchronized (queueLock) {
                            pendingQueue.add(command);
                            queueLock.notify();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ending the current command also disarms its timer, so no later resend or timeout fires for
     * it, and enqueue accepts the next Frame.
     */
    public void clearCommand() {
        currentCommand = null;
        if (retryTimer!=null) {
            retryTimer.cancelled = true;
            retryTimer = null;
        }
    }

    /**
     * Always releases the existing track but opens and starts a new streaming one only in reuse
     * mode; unlike the constructor, failures while creating it are not caught.
     */
    public void resetAudioTrack() {
        if (audioTrack != null) {
            try {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            } catch (Exception e) {
            }
        }

        if (AudioConfig.reuseAudioTrack) {
            int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1f, 1f);
            audioTrack.play();
        }
    }

    /**
     * Resends the pending command at once, without waiting for the timer. clearCommand runs first
     * so the frame can be re-queued; the sender thread makes it current again. Unlike the timer
     * path, volumeBoost is left unchanged.
     */
    public void retryCurrentCommand() {
        Frame command = this.currentCommand;
        if (command != null) {
            if (retryTimer!=null) {
                retryTimer.cancelled = true;
                retryTimer = null;
            }

            clearCommand();

            if (confirmSendMode) {
                if (retryCount >= 1) {
                    // Already retried once, so give up
                    synchronized (DeviceController.lock) {
                        DeviceController.lock.notify();
                    }
                } else {
                    retryCount++;
                    Frame frame = command;
                    synchronized (queueLock) {
                        pendingQueue.add(frame);
                        queueLock.notify();
                    }
                }
            } else {
                // After four resends CRC_ERROR is reported, and the command stays cleared since
                // nothing re-queues it.
                if (retryCount >= 4) {
                    listener.notifyErrorCode(CommandError.CRC_ERROR, "");
                } else {
                    retryCount++;
                    Frame frame = command;
                    synchronized (queueLock) {
                        pendingQueue.add(frame);
                        queueLock.notify();
                    }
                }
            }
        }
    }

    /**
     * stop clears currentCommand, so the pending frame is saved first and restored afterwards. Its
     * timer is re-armed without sending it again, so it still times out or gets resent later.
     */
    public void resume() {
        Frame pending = currentCommand;
        stop();

        senderThread = new SenderThread();
        senderThread.start();

        if (AudioConfig.reuseAudioTrack) {
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                    audioTrack.release();
                } catch (Exception e) {
                }
            }
            int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minSize, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1f, 1f);
            audioTrack.play();
        }

        // Restart the retry timer for a pending command
        if (pending != null) {
            currentCommand = pending;
            rescheduleRetry(pending);
        }
    }

    /**
     * Setting the flag and notifying lets a waiting sender thread wake and exit; a thread in the
     * middle of a write finishes that packet first. pendingQueue is left as is, so queued packets
     * go out after the next resume.
     */
    public void stop() {
        if (senderThread != null) {
            senderThread.cancelled = true;
            synchronized(queueLock) {
                queueLock.notify();
            }
            senderThread = null;
        }
        clearCommand();
    }

    public void handleResponse(CommandPacket packet) {
        // A response to the current command ends its retries
        if (currentCommand != null && (packet.command == currentCommand.command ||
            (packet.command == (byte)0x86 && currentCommand.command == (byte)0x87)))
        {
            // Example: a current command 0x87 is ended by a reply with command 0x86. Any reply
            // whose subcommand is 0xF1 ends whatever command is pending, matching or not.
            clearCommand();
        } else if (packet.subcommand == (byte)0xF1) {
            // Status 0xF1 also ends the current command
            clearCommand();
        }
    }

    /**
     * Runs until cancelled, sending one packet per loop, so packets go out strictly in queue
     * order.
     */
    public class SenderThread extends Thread {
        public boolean cancelled = false;

        @Override
        public void run() {
            while (!cancelled) {
                Packet packet = null;
                synchronized(queueLock) {
                    // The loop absorbs spurious wakeups; after stop's notify no packet is taken,
                    // so it stays queued.
                    while (!cancelled && pendingQueue.size() <= 0) {
                        try {
                            queueLock.wait();
                        } catch (InterruptedException e) {}
                    }
                    if (!cancelled) {
                        packet = pendingQueue.remove(0);
                    }
                }
                if (packet != null) {

                    // The timer from the previous send is disarmed before a new packet plays, so
                    // it cannot fire during this send.
                    if (retryTimer!=null) {
                        retryTimer.cancelled = true;
                        retryTimer = null;
                    }

                    // Only Frames become current. A non-Frame sent while a Frame is pending still
                    // re-arms that Frame's timer.
                    if (packet instanceof Frame) {
                        currentCommand = (Frame) packet;
                    }

                    byte[] buffer = packet.toBytes();

                    synchronized(volumeLock) {
                        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                        // Target volume is the stream maximum minus AudioConfig.volumeOffset, plus
                        // 4 on boosted attempts but capped at the maximum. Example: maximum 15 and
                        // offset 5 give 10, boosted 14; offset 2 gives 13, boosted 15 rather than
                        // 17.
                        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset;
                        if (volumeBoost) {
                            volume = Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume + 4);
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        // If the system did not apply the volume, a warning is reported and the
                        // volume is set again with the volume UI shown.
                        if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != volume) //check if volume set
                        {
                            listener.notifyErrorCode(CommandError.VOLUME_WARNING_NOT_ACCEPTED, "");
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                        }

                        // Without reuse, each packet gets a fresh static track whose buffer is at
                        // least the packet size, so the whole buffer is written before play.
                        if (!AudioConfig.reuseAudioTrack) {
                            if (audioTrack != null) {
                                try {
                                    audioTrack.stop();
                                    audioTrack.release();
                                    audioTrack = null;
                                } catch (Exception e) {
                                }
                            }

                            // Create audioTrack object
                            int minSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
                            minSize = Math.max(minSize, buffer.length);
                            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minSize, AudioTrack.MODE_STATIC);
                            audioTrack.setStereoVolume(1f, 1f);
                            audioTrack.write(buffer, 0, buffer.length);
                            try {
                                audioTrack.play();
                            } catch (Exception e) {
                            }
                            try {
                                // Waits for playback to finish: bytes / 44100 / 2 channels
                                // seconds, rounded up to whole milliseconds, plus 30 ms. Example:
                                // 8820 bytes give 100 ms, so the thread sleeps 130 ms while still
                                // holding volumeLock.
                                Thread.sleep((int) Math.ceil(1000.0 * (double) buffer.length / 44100.0 / 2.0) + 30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // In reuse mode the bytes are queued on the already playing streaming
                            // track, and write errors are ignored.
                            try {
                                audioTrack.write(buffer, 0, buffer.length);
                            } catch(Exception e) {}
                        }
                    }

                    // The timer is armed only after the audio has been handed to the track, so the
                    // timeout counts from the end of the write.
                    if (currentCommand != null) {
                        rescheduleRetry(currentCommand);
                    }
                }
            }
        }
    }

}
