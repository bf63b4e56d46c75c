/*
 * Row carrying a repeatable section id and a label alongside its section level. Both strings are
 * final and the copy constructor duplicates them, so a copy always matches the original.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class RepeatableSectionAddListItem extends ListItem {


    private final String _repeatableSectionId;
    private final String _label;



    public RepeatableSectionAddListItem(int sectionLevel, String repeatableSectionId, String label) {

        super(sectionLevel);

        _repeatableSectionId = repeatableSectionId;
        _label = label;
    }


    public String getLabel() {
        return _label;
    }



    /**
     * The id of the section this row belongs to, passed in unchanged at construction and never
     * modified afterwards.
     */
    public String getRepeatableSectionId() {
        return _repeatableSectionId;
    }



    @Override
    public RepeatableSectionAddListItem copy() {

        return new RepeatableSectionAddListItem(this);
    }


    public RepeatableSectionAddListItem(RepeatableSectionAddListItem original) {

        super(original);

        _repeatableSectionId = original._repeatableSectionId;
        _label = original._label;
    }
}
