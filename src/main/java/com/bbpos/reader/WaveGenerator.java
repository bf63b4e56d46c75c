package com.bbpos.reader;

import java.io.ByteArrayOutputStream;

/**
 * Encodes bytes as F2F audio, 16-bit little-endian mono PCM: silence, a preamble of 0 bits and a
 * 1 bit, the bytes most significant bit first, the level change that closes the last bit, then
 * silence again.
 */
public class WaveGenerator {
    /**
     * Hidden key material: the values are not known here.
     */
    public static final byte[] XOR_MASK_B = new byte[8];

    /**
     * duration is the number of samples in one bit, interval the samples of silence around the
     * data, amplitude the peak sample value; invert swaps the starting level.
     */
    public static byte[] generate(byte[] data, double sampleRate, boolean invert, int duration, int interval, int amplitude) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bitSamples = Math.max(2, duration);
        silence(out, interval);
        boolean[] level = {invert};
        for (int i = 0; i < Protocol.PREAMBLE_BITS + 2; i++) {
            bit(out, false, bitSamples, amplitude, level);
        }
        bit(out, true, bitSamples, amplitude, level);
        for (byte b : data) {
            for (int mask = 0x80; mask != 0; mask >>= 1) {
                bit(out, (b & mask) != 0, bitSamples, amplitude, level);
            }
        }
        bit(out, false, bitSamples, amplitude, level);
        silence(out, interval);
        return out.toByteArray();
    }

    private static void bit(ByteArrayOutputStream out, boolean one, int samples, int amplitude, boolean[] level) {
        level[0] = !level[0];
        int half = samples / 2;
        for (int i = 0; i < samples; i++) {
            if (one && i == half) {
                level[0] = !level[0];
            }
            sample(out, level[0] ? amplitude : -amplitude);
        }
    }

    private static void silence(ByteArrayOutputStream out, int samples) {
        for (int i = 0; i < samples; i++) {
            sample(out, 0);
        }
    }

    private static void sample(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
