/*
 * Padding row that carries only its section level, which copy preserves unchanged.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class PaddingListItem extends ListItem {
    public PaddingListItem(int sectionLevel) {
        super(sectionLevel);
    }


    public PaddingListItem(PaddingListItem origianl) {

        super(origianl);
    }

    @Override
    public PaddingListItem copy() {
        return new PaddingListItem(this);
    }
}
