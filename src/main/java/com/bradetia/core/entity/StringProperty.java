/*
 * Holder for a String where isSet is false for both null and "".
 */
package com.bradetia.core.entity;

public class StringProperty {
    private String _value;

    public String get() {
        return _value;
    }

    public boolean isSet() {
        return (_value != null) && (_value.length() > 0);
    }

    public void set(String value) {
        _value = value;
    }
}
