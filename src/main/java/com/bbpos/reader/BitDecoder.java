/*
 * Collects demodulated bits into one of two 2048-byte buffers, most significant bit first. A
 * three-state machine (IDLE, PREAMBLE, DATA) decides when a frame ends. At that point the buffers
 * swap: the filled one becomes otherBuffer, and new bits go into the other. The caller drives it
 * by calling setState as the signal changes and shiftBit for each bit. The timing thresholds are
 * fractions of samplesPerBit, and reset returns everything to a fresh IDLE state.
 */
package com.bbpos.reader;

import java.util.Objects;

public final class BitDecoder {

    public enum State2 {
        IDLE,
        PREAMBLE,
        DATA,
    }

    /**
     * bufferA and bufferB are the two halves of the swap; currentBuffer always points at one of
     * them and otherBuffer at the last completed one, or null before the first swap.
     */
    public byte[] bufferA = new byte[2048];
    public byte[] bufferB = new byte[2048];
    public byte[] currentBuffer = bufferA;
    public byte[] otherBuffer = null;
    public int writeIndex = 0;
    /**
     * Byte count of the frame just swapped out, captured from writeIndex in the SILENCE-mode swap.
     */
    public int lastWriteIndex = 0;
    public byte bitMask = (byte) 0x80;
    public State2 state = State2.IDLE;
    /**
     * Guards against a second swap for the same frame; only entering PREAMBLE clears it.
     */
    public boolean bufferSwapped = false;
    public int sampleRate;
    public int bitsPerSecond;
    public double samplesPerBit;
    public Protocol.Mode mode;
    public Tag[] tags;
    public double quarterPeriod;
    public double twoFifthsPeriod;
    public double threeFifthsPeriod;
    public double threeQuartersPeriod;
    public double oneAndQuarterPeriod;
    public double oneAndThreeQuartersPeriod;
    public double twoAndQuarterPeriod;
    public double sixPeriod;

    public static final byte[] TONE_PATTERN = {-73, 65, -80, 68};

    public BitDecoder(Protocol.Mode mode, int bitsPerSecond, int sampleRate, Tag[] tags) {
        this.tags = tags;
        this.mode = mode;
        // The sample rate is fixed at 44100 unless exactly 16000 is passed, so for example 1000
        // bits per second gives 44.1 samples per bit, or 16 when 16000 is requested.
        this.sampleRate = 44100;
        this.bitsPerSecond = bitsPerSecond;
        this.samplesPerBit = ((double) this.sampleRate) / ((double) this.bitsPerSecond);

        updateThresholds();

        if (sampleRate == 16000) {
            this.sampleRate = sampleRate;
            this.samplesPerBit = ((double) this.sampleRate) / ((double) this.bitsPerSecond);
            updateThresholds();
        }

        reset();
    }

    public void setState(State2 newState) {
        State2 oldState = this.state;
        if (newState != oldState) {
            this.state = newState;

            if (newState == State2.IDLE) {
                // In SILENCE mode a frame ends when DATA drops to IDLE; the swap hands the
                // finished buffer over and keeps it safe from the next frame's writes.
                if (this.mode == Protocol.Mode.SILENCE && oldState == State2.DATA && !this.bufferSwapped) {
                    if (this.currentBuffer == this.bufferA) {
                        this.currentBuffer = this.bufferB;
                        this.otherBuffer = this.bufferA;
                    } else {
                        this.currentBuffer = this.bufferA;
                        this.otherBuffer = this.bufferB;
                    }

                    this.bufferSwapped = true;
                    this.lastWriteIndex = this.writeIndex;
                    this.writeIndex = 0;
                    this.bitMask = (byte) 0x80;
                }
                this.writeIndex = 0;
                this.bitMask = (byte) 0x80;
            } else if (newState == State2.PREAMBLE) {
                // A new preamble re-arms the swap and restarts writing at the first bit of byte 0.
                this.bufferSwapped = false;
                this.writeIndex = 0;
                this.bitMask = (byte) 0x80;
            }
        }
    }

    /**
     * Writes one bit at the current mask position: 0 clears it, 1 sets it, and any other value
     * leaves it untouched but still advances the position.
     */
    public void shiftBit(byte bitValue) {
        if (bitValue == 0) {
            byte[] buffer = this.currentBuffer;
            int index = this.writeIndex;
            buffer[index] = (byte) (buffer[index] & ~this.bitMask);
        } else if (bitValue == 1) {
            byte[] buffer = this.currentBuffer;
            int index = this.writeIndex;
            buffer[index] = (byte) (buffer[index] | this.bitMask);
        }

        // The cast byte is signed, so a plain shift of 0x80 yields 0xC0; masking with 0x7F gives
        // 0x40, then 0x20 and so on down to 0x01 and finally 0, which marks a full byte.
        this.bitMask = (byte) (((byte) (this.bitMask >> 1)) & Byte.MAX_VALUE);
        int index = this.writeIndex;

        if (index < 2) {
            if (!(index == 0 || index != 1)) {
                byte b = this.currentBuffer[0];
            }
        }

        if (this.bitMask == 0) {
            this.bitMask = (byte) 0x80;
            // writeIndex stops at 2047, so bits beyond the buffer keep overwriting the last byte
            // rather than running past the end.
            if (this.writeIndex < 2047) {
                this.writeIndex++;
            }

            if (this.mode == Protocol.Mode.SILENCE) {
            } else if (this.mode == Protocol.Mode.LENGTH && this.tags != null) {
                State2 idle = State2.IDLE;
                byte firstByte = this.currentBuffer[0];
                int writtenBytes = this.writeIndex;
                if (writtenBytes == 1) {
                    if (this.tags.length > 0) {
                        Objects.requireNonNull(this.tags[0]);
                        throw null;
                    }
                    setState(idle);
                } else if (writtenBytes == 4) {
                    if (this.tags.length > 0) {
                        Objects.requireNonNull(this.tags[0]);
                        throw null;
                    }
                } else if (writtenBytes > 4 && writtenBytes >= 0) {
                        setState(idle);
                        if (!this.bufferSwapped) {
                            if (this.currentBuffer == this.bufferA) {
                                this.currentBuffer = this.bufferB;
                                this.otherBuffer = this.bufferA;
                            } else {
                                this.currentBuffer = this.bufferA;
                                this.otherBuffer = this.bufferB;
                            }
                            this.bufferSwapped = true;
                            this.writeIndex = 0;
                            this.bitMask = (byte) 0x80;
                            this.lastWriteIndex = 0;
                        }
                }
            }
        }
    }

    /**
     * Example with 16 samples per bit: quarter 4, two-fifths 6.4, three-fifths 9.6, three-quarters
     * 12, 1.25 gives 20, 1.75 gives 28, 2.25 gives 36 and six periods 96.
     */
    public final void updateThresholds() {
        double period = this.samplesPerBit;
        this.quarterPeriod = 0.25d * period;
        this.twoFifthsPeriod = 0.4d * period;
        this.threeFifthsPeriod = 0.6d * period;
        this.threeQuartersPeriod = 0.75d * period;
        this.oneAndQuarterPeriod = 1.25d * period;
        this.oneAndThreeQuartersPeriod = 1.75d * period;
        this.twoAndQuarterPeriod = 2.25d * period;
        this.sixPeriod = period * 6.0d;
    }

    public State2 getState() {
        return this.state;
    }

    public boolean isBufferSwapped() {
        return this.bufferSwapped;
    }

    public int getBitsPerSecond() {
        return this.bitsPerSecond;
    }

    public double getSixPeriod() {
        return this.sixPeriod;
    }

    /**
     * Allocates new arrays instead of clearing the old ones, so a buffer a caller took from
     * otherBuffer keeps its contents.
     */
    public void reset() {
        this.state = State2.IDLE;
        this.bufferA = new byte[2048];
        this.bufferB = new byte[2048];
        this.currentBuffer = this.bufferA;
        this.otherBuffer = null;
        this.writeIndex = 0;
        this.lastWriteIndex = 0;
        this.bitMask = (byte) 0x80;
        this.bufferSwapped = false;
    }

}
