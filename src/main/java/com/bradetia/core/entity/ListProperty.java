/*
 * Holds a list reference as given; isSet is false only while the list is null.
 */
package com.bradetia.core.entity;

import java.util.List;

public class ListProperty<T> {
    private List<T> _values;

    public List<T> getValues() {
        return _values;
    }

    public boolean isSet() {
        return _values != null;
    }

    public void setValues(List<T> values) {
        _values = values;
    }
}
