/*
 * Appends column, operator, int value and joiner to a SQL fragment with no added spacing, so
 * callers supply " = " and " AND " themselves.
 */
package com.bradetia.IServiceBridge.data.entity;

final class SqlAppendInt {

    public static void append(StringBuilder stringBuilder, String column, String operator, int value, String joiner) {
        stringBuilder.append(column);
        stringBuilder.append(operator);
        stringBuilder.append(value);
        stringBuilder.append(joiner);
    }

    private SqlAppendInt() {
    }
}
