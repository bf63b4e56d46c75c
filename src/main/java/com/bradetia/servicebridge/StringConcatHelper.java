/*
 * Joins a message prefix with a value's string form, giving "null" for a null value.
 */
package com.bradetia.servicebridge;

public final class StringConcatHelper {
    public static String concat(String text, Object value) {
        return text +  value;
    }
}
