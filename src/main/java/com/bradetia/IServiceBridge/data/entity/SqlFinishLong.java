package com.bradetia.IServiceBridge.data.entity;

final class SqlFinishLong {

    /**
     * Appends the last "column op value" and returns the whole statement. The long is appended as
     * digits, so it needs no quoting.
     */
    public static String finish(StringBuilder stringBuilder, String str, String str2, long j) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(j);
        return stringBuilder.toString();
    }

    private SqlFinishLong() {
    }
}
