package com.bbpos.reader;

import java.math.BigDecimal;

public class Utils {

    /**
     * Null stays null; a String is returned as it is and a number as its decimal text. Anything
     * else throws IllegalArgumentException.
     */
    public static String valueToString(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number) {
            return value.toString();
        }
        throw new IllegalArgumentException(value.getClass().getName());
    }

    /**
     * An amount as plain decimal text, for example 12.50 for a BigDecimal of 12.50 or for the
     * double 12.5 only as 12.5.
     */
    public static String amountToString(Object value) {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Double || value instanceof Float) {
            return BigDecimal.valueOf(((Number) value).doubleValue()).toPlainString();
        }
        return valueToString(value);
    }
}
