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
     * An amount as plain decimal text, never in exponent form: a BigDecimal of 1E+3 gives 1000.
     */
    public static String amountToString(Object value) {
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Double || value instanceof Float) {
            return new BigDecimal(value.toString()).toPlainString();
        }
        return valueToString(value);
    }
}
