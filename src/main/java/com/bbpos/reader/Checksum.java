package com.bbpos.reader;

/**
 * The frame checksum: the XOR of the bytes it covers.
 */
public class Checksum {
    /**
     * Hidden key material: the values are not known here.
     */
    public static final byte[] CHECKSUM_BYTES = new byte[4];

    public static byte compute(byte[] data) {
        byte checksum = 0;
        for (byte b : data) {
            checksum ^= b;
        }
        return checksum;
    }

    public static byte computeChecksum(byte[] data) {
        return compute(data);
    }

    public static byte checksum(byte[] data) {
        return compute(data);
    }

    public static int computeUnsignedChecksum(byte[] data) {
        return compute(data) & 0xFF;
    }
}
