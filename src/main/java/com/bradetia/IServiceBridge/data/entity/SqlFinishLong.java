/*
 * Appends the last column, operator and long value to a SQL builder and returns the finished
 * statement text.
 */
package com.bradetia.IServiceBridge.data.entity;

final class SqlFinishLong {

    public static String finish(StringBuilder stringBuilder, String column, String operator, long value) {
        stringBuilder.append(column);
        stringBuilder.append(operator);
        stringBuilder.append(value);
        return stringBuilder.toString();
    }

    private SqlFinishLong() {
    }
}
