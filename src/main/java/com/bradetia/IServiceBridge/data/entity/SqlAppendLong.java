/*
 * Appends column, operator and long value to a SQL fragment with nothing after, leaving the caller
 * to add the next keyword.
 */
package com.bradetia.IServiceBridge.data.entity;

final class SqlAppendLong {

    public static void append(StringBuilder stringBuilder, String column, String operator, long value) {
        stringBuilder.append(column);
        stringBuilder.append(operator);
        stringBuilder.append(value);
    }

    private SqlAppendLong() {
    }
}
