/*
 * Form row that adds a fixed input label to the section level. The copy constructor carries the
 * label over, and copy returns a new LabeledInputListItem with the same label and level.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class LabeledInputListItem extends ListItem {


    public LabeledInputListItem(int sectionLevel, String inputLabel) {

        super(sectionLevel);

        _inputLabel = inputLabel;

    }

    /**
     * Final and assigned only in the constructors, so the label cannot change after creation.
     */
    private final String _inputLabel;

    public String getInputLabel() {
        return _inputLabel;
    }


    @Override
    public LabeledInputListItem copy() {

        return new LabeledInputListItem(this);
    }


    public LabeledInputListItem(LabeledInputListItem original) {

        super(original);

        _inputLabel = original._inputLabel;
    }
}
