// Stand-in for the audio-jack card reader that DeviceController talks to (hardware, not to be had here):
// it hears the commands the phone plays on its AudioTrack and answers into the phone's microphone input
// (AudioRecord), both in F2F audio frames with an XOR checksum. It answers the firmware version, device
// info and key serial number requests, acknowledges a check-card request and then sends a swiped card.
// Its keys are unknown, so the encrypted tracks it sends are empty (zeros). It is plugged in before each
// application starts (stubs.robolectric.StandIns); the phone learns of it from the headset broadcast.
package com.bbpos.reader;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

public class AudioJackReaderStandIn implements ShadowAudioTrack.OnAudioDataWrittenListener, ShadowAudioRecord.AudioRecordSource {
    static final byte[] FIRMWARE = {7, 9, 0x63};
    static final String TRACK_KSN = "FFFF9876543210E00001";

    private final ConcurrentLinkedQueue<byte[]> replies = new ConcurrentLinkedQueue<>();
    private byte[] playing = new byte[0];
    private int played;
    private volatile boolean waitingForCard;

    private static AudioJackReaderStandIn plugged;

    /** A reader on the audio jack: it hears what the phone plays and answers into its microphone input. */
    public static void plugIn() {
        plugged = new AudioJackReaderStandIn();
        ShadowAudioTrack.addAudioDataListener(plugged);
        ShadowAudioRecord.setSource(plugged);
    }

    /** The reader on the jack. */
    static AudioJackReaderStandIn plugged() {
        return plugged;
    }

    /** A card swiped through the reader; false when it isn't waiting for one. */
    boolean swipe(String track1) {
        if (!waitingForCard) return false;
        waitingForCard = false;
        String pan = track1.substring(2, track1.indexOf('^'));
        String[] fields = track1.split("\\^");
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        card.write(0x04);
        card.write(0x16);
        card.write(pan.length());
        card.writeBytes(HexUtil.hexToBytes(pan.substring(0, 4)));
        card.writeBytes(HexUtil.hexToBytes(pan.substring(pan.length() - 4)));
        card.writeBytes(HexUtil.hexToBytes(fields[2].substring(0, 4)));
        card.writeBytes(Arrays.copyOf(fields[1].getBytes(), 26));
        card.writeBytes(HexUtil.hexToBytes(TRACK_KSN));
        card.writeBytes(new byte[64]);
        answer(0, 0x7B, card.toByteArray());
        return true;
    }

    @Override
    public void onAudioDataWritten(AudioTrack track, byte[] audio, AudioFormat format) {
        Protocol decoder = new Protocol(Protocol.Mode.SILENCE, 1000, 44100, 37, null, 1);
        for (int i = 0; i + 1 < audio.length; i += 2) {
            if (decoder.feed((short) ((audio[i] & 0xFF) | (audio[i + 1] << 8)))) {
                BitDecoder bits = decoder.bitDecoder;
                hear(Arrays.copyOf(bits.otherBuffer, bits.lastWriteIndex), audio.length);
                bits.bufferSwapped = false;
            }
        }
    }

    /** A frame from the phone; it answers once the phone has played it all. */
    private void hear(byte[] frame, int playTime) {
        if (frame.length < 4 || Checksum.compute(Arrays.copyOf(frame, frame.length - 1)) != frame[frame.length - 1]) {
            return;
        }
        if (frame[0] == 0x50) {
            answer(playTime, 0x51, FIRMWARE);
        } else if (frame[0] == 0x08) {
            answer(playTime, 0x09, new byte[]{0, 0x0C, 1, 0, 1, 0, FIRMWARE[0], FIRMWARE[1], 0, 0, 0x0F, 0x00});
        } else if (frame[0] == 0x2A) {
            ByteArrayOutputStream keys = new ByteArrayOutputStream();
            keys.writeBytes(new byte[10]);
            keys.writeBytes(HexUtil.hexToBytes(TRACK_KSN));
            keys.writeBytes(new byte[22]);
            answer(playTime, 0x2B, keys.toByteArray());
        } else if (frame[0] == 0x7A) {
            byte[] ack = {(byte) 0xF1, 0x7A, 0};
            send(playTime, new byte[]{ack[0], ack[1], ack[2], Checksum.compute(ack)});
            waitingForCard = true;
        }
    }

    private void answer(int after, int command, byte[] data) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(command);
        frame.write(0);
        frame.write(data.length >> 8);
        frame.write(data.length);
        frame.writeBytes(data);
        frame.write(Checksum.compute(frame.toByteArray()));
        send(after, frame.toByteArray());
    }

    private void send(int after, byte[] frame) {
        replies.add(new byte[after]);
        replies.add(WaveGenerator.generate(frame, 44100, false, 44, 600, 12000));
    }

    /** The microphone input: the queued answers, else silence. */
    @Override
    public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
        if (played == playing.length) {
            byte[] next = replies.poll();
            if (next == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(buffer, offset, offset + size, (byte) 0);
                return size;
            }
            playing = next;
            played = 0;
        }
        int count = Math.min(size, playing.length - played);
        System.arraycopy(playing, played, buffer, offset, count);
        played += count;
        return count;
    }
}
