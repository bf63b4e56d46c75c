/*
 * Nullable holder for a Joda LocalDateTime, where isSet is true exactly while a non-null value is
 * stored.
 */
package com.bradetia.core.entity;

import org.joda.time.LocalDateTime;

public class DateTimeProperty {
    private LocalDateTime _value;

    public void clear() {
        _value = null;
    }

    public LocalDateTime get() {
        return _value;
    }

    public boolean isSet() {
        return _value != null;
    }

    public void set(LocalDateTime value) {
        _value = value;
    }
}
