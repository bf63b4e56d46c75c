/*
 * Holder for a long where 0 means unset. After set(0) the holder is indistinguishable from one
 * that was cleared, and isSet returns false.
 */
package com.bradetia.core.entity;

public class LongProperty {
    private long _value;

    public static LongProperty withValue(long value) {
        LongProperty longWrapper = new LongProperty();
        longWrapper.set(value);
        return longWrapper;
    }

    public void clear() {
        _value = 0;
    }

    public long get() {
        return _value;
    }

    public boolean isSet() {
        return _value != 0;
    }

    public void set(long value) {
        _value = value;
    }
}
