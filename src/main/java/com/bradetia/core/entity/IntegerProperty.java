/*
 * Holder for an int. isSet always returns true, so a value that was cleared reads the same as a
 * stored 0.
 */
package com.bradetia.core.entity;

public class IntegerProperty {
    private int _value;

    public static IntegerProperty withValue(int value) {
        IntegerProperty integerWrapper = new IntegerProperty();
        integerWrapper.set(value);
        return integerWrapper;
    }

    public void clear() {
        _value = 0;
    }

    public int get() {
        return _value;
    }

    public void set(int value) {
        _value = value;
    }

    public boolean isSet() {
        return true;
    }
}
