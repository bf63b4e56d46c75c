package com.zallatia.unipaysdk.io;

/**
 * The steady tones the reader is powered with.
 */
public enum ToneType {
    T_2400Hz(2400);

    public final int frequency;

    ToneType(int frequency) {
        this.frequency = frequency;
    }
}
