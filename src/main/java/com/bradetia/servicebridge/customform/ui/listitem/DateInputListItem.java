/*
 * Date form input holding a Joda LocalDate that counts as filled whenever a date is set. Copying
 * adds nothing beyond the base copy constructor.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import org.joda.time.LocalDate;

public class DateInputListItem extends RequiredLabeledInputListItem<LocalDate> {


    public DateInputListItem(int sectionLevel, String inputLabel) {

        super(sectionLevel, inputLabel);
    }


    @Override
    public boolean hasValue() {

        return getValue() != null;
    }


    public DateInputListItem(DateInputListItem original) {
        super(original);
    }


    @Override
    public DateInputListItem copy() {

        return new DateInputListItem(this);
    }
}
