package com.bradetia.IServiceBridge.data.entity;

final class SqlAppendLong {

    /**
     * Appends "column op value" with nothing after it. The caller adds the next clause.
     */
    public static void append(StringBuilder stringBuilder, String str, String str2, long j) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(j);
    }

    private SqlAppendLong() {
    }
}
