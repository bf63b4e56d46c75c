/*
 * Nullable holder for one enum value of type T, where isSet reports whether it is non-null.
 */
package com.bradetia.core.entity;

public class EnumProperty<T extends Enum> {
    private T _value;

    public void clear() {
        _value = null;
    }

    public T get() {
        return _value;
    }

    public boolean isSet() {
        return _value != null;
    }

    public void set(T value) {
        _value = value;
    }
}
