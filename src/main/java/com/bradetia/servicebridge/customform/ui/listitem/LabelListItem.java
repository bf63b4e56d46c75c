/*
 * Display-only label row built on the required-input base, with an empty input label and its own
 * label text. Whatever value is set, it never reports one.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class LabelListItem extends RequiredLabeledInputListItem<String> {


    private final String _label;



    public LabelListItem(int sectionLevel, String label) {

        super(sectionLevel, "");

        _label = label;
    }


    public String getLabel() {
        return _label;
    }



    /**
     * Fixed at false, so any value stored through the base class is never treated as filled.
     */
    @Override
    public boolean hasValue() {

        return false;
    }


    public LabelListItem(LabelListItem original) {

        super(original);

        _label = original._label;
    }


    @Override
    public LabelListItem copy() {

        return new LabelListItem(this);
    }
}
