/*
 * Boolean form input in which a missing value reads as false, so an unset item and an unchecked
 * item look the same to callers.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class BooleanInputListItem extends RequiredLabeledInputListItem<Boolean> {


    public BooleanInputListItem(int sectionLevel, String inputLabel) {

        super(sectionLevel, inputLabel);
    }


    /**
     * Counts as filled only when the value is true; false and null both give false.
     */
    @Override
    public boolean hasValue() {

        Boolean value = getValue();

        return value != null? value.booleanValue() : false;
    }


    /**
     * Maps a null stored value to false, so callers never receive null.
     */
    @Override
    public Boolean getValue() {

        Boolean booleanValue = super.getValue();

        return booleanValue == null ? false : booleanValue;
    }


    public BooleanInputListItem(BooleanInputListItem original) {
        super(original);
    }


    @Override
    public BooleanInputListItem copy() {

        return new BooleanInputListItem(this);
    }
}
