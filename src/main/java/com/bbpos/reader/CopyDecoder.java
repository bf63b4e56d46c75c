package com.bbpos.reader;

public final class CopyDecoder {
    // Copies the given range, then returns the work buffer as a string
    public static String copyAndDecode(byte[] src, int srcPos, byte[] dest, int destPos, int length, byte[] workBuffer) {
        System.arraycopy(src, srcPos, dest, destPos, length);
        return new String(workBuffer);
    }
}
