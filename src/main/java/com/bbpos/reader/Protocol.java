package com.bbpos.reader;

/**
 * Demodulates the reader's F2F audio: a level change at every bit boundary, and one more in the
 * middle of a 1 bit. A frame is a preamble of 0 bits and one 1 bit, then the data; a silence of six
 * bit times ends it.
 */
public class Protocol {

    public enum Mode {
        NORMAL,
        DiffNew2K,
        DiffNew4K,
        SILENCE,
        LENGTH
    }

    public enum DecoderMode {
        NORMAL,
        DiffNew2K,
        DiffNew4K
    }

    /**
     * Hidden key material: the values are not known here.
     */
    public static final byte[] PROTOCOL_BYTES = new byte[4];

    /**
     * The number of 0 bits that must pass as preamble before the 1 bit that starts the data.
     */
    public static final int PREAMBLE_BITS = 8;

    public final BitDecoder bitDecoder;
    public final int threshold;
    public final int gain;
    public boolean level;
    public int sinceChange;
    public int preambleCount;
    public boolean halfBitPending;

    public Protocol(Mode mode, int threshold, int sampleRate, int decodeWindow, Tag[] tags, int gain) {
        int samplesPerBit = decodeWindow > 0 ? decodeWindow : 44;
        this.bitDecoder = new BitDecoder(mode, Math.max(1, 44100 / samplesPerBit), sampleRate, tags);
        this.threshold = threshold;
        this.gain = gain <= 0 ? 1 : gain;
    }

    /**
     * Takes one sample; true once a whole frame is ready in the bit decoder's other buffer.
     */
    public boolean feed(short sample) {
        BitDecoder d = bitDecoder;
        int value = sample * gain;
        sinceChange++;
        boolean changed = false;
        if (value > threshold && !level) {
            level = true;
            changed = true;
        } else if (value < -threshold && level) {
            level = false;
            changed = true;
        }
        if (!changed) {
            if (sinceChange > d.sixPeriod && d.getState() != BitDecoder.State2.IDLE) {
                d.setState(BitDecoder.State2.IDLE);
                halfBitPending = false;
            }
            return d.isBufferSwapped();
        }
        int interval = sinceChange;
        sinceChange = 0;
        switch (d.getState()) {
            case IDLE:
                preambleCount = 0;
                d.setState(BitDecoder.State2.PREAMBLE);
                break;
            case PREAMBLE:
                if (interval >= d.quarterPeriod && interval < d.threeQuartersPeriod && preambleCount >= PREAMBLE_BITS) {
                    if (halfBitPending) {
                        halfBitPending = false;
                        d.setState(BitDecoder.State2.DATA);
                    } else {
                        halfBitPending = true;
                    }
                } else if (interval >= d.threeQuartersPeriod && interval <= d.oneAndQuarterPeriod) {
                    preambleCount++;
                    halfBitPending = false;
                } else {
                    preambleCount = 0;
                    halfBitPending = false;
                }
                break;
            case DATA:
                if (interval >= d.quarterPeriod && interval < d.threeQuartersPeriod) {
                    if (halfBitPending) {
                        d.shiftBit((byte) 1);
                    }
                    halfBitPending = !halfBitPending;
                } else if (interval >= d.threeQuartersPeriod && interval <= d.oneAndThreeQuartersPeriod) {
                    halfBitPending = false;
                    d.shiftBit((byte) 0);
                } else {
                    halfBitPending = false;
                    d.setState(BitDecoder.State2.IDLE);
                }
                break;
        }
        return d.isBufferSwapped();
    }
}
