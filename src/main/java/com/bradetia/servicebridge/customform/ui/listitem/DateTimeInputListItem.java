/*
 * Date-and-time form input holding a Joda LocalDateTime that counts as filled whenever a value is
 * set. Copying adds nothing beyond the base copy constructor.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import org.joda.time.LocalDateTime;

public class DateTimeInputListItem extends RequiredLabeledInputListItem<LocalDateTime> {


    public DateTimeInputListItem(int sectionLevel, String inputLabel) {

        super(sectionLevel, inputLabel);
    }


    @Override
    public boolean hasValue() {

        return getValue() != null;
    }


    public DateTimeInputListItem(DateTimeInputListItem original) {
        super(original);
    }


    @Override
    public DateTimeInputListItem copy() {

        return new DateTimeInputListItem(this);
    }
}
