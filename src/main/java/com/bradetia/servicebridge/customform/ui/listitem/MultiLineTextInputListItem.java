/*
 * Multi-line text input that counts as filled when StringHelper finds its string non-empty.
 * Copying relies only on the base copy constructor.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import com.bradetia.sb.helpers.StringHelper;

public class MultiLineTextInputListItem extends RequiredLabeledInputListItem<String> {


    public MultiLineTextInputListItem (int sectionLevel, String inputLabel) {

        super(sectionLevel, inputLabel);
    }


    @Override
    public boolean hasValue() {

        return StringHelper.isNotEmpty(getValue());
    }


    public MultiLineTextInputListItem(MultiLineTextInputListItem original) {
        super(original);
    }


    @Override
    public MultiLineTextInputListItem copy() {

        return new MultiLineTextInputListItem(this);
    }
}
