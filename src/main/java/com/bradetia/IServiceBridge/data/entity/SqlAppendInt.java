package com.bradetia.IServiceBridge.data.entity;

final class SqlAppendInt {

    /**
     * Appends "column op value" and then a joiner such as " AND ", so that another condition can
     * follow.
     */
    public static void append(StringBuilder stringBuilder, String str, String str2, int i, String str3) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        stringBuilder.append(i);
        stringBuilder.append(str3);
    }

    private SqlAppendInt() {
    }
}
