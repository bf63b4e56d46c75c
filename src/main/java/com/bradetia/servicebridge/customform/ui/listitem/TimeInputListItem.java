/*
 * Form input whose value is a LocalTime; it counts as filled whenever the value is not null, and
 * copy() duplicates it through the base copy constructor.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import org.joda.time.LocalTime;

public class TimeInputListItem extends RequiredLabeledInputListItem<LocalTime> {

    public TimeInputListItem(int level, String inputLabel) {
        super(level, inputLabel);
    }

    @Override
    public boolean hasValue() {
        return getValue() != null;
    }

    @Override
    public TimeInputListItem copy() {
        return new TimeInputListItem(this);
    }

    public TimeInputListItem(TimeInputListItem list) {
        super(list);
    }
}
