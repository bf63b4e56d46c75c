/*
 * Divider row that carries only its section level, which copy preserves unchanged.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class DividerListItem extends ListItem {
    public DividerListItem(int sectionLevel) {
        super(sectionLevel);
    }


    public DividerListItem(DividerListItem origianl) {

        super(origianl);
    }

    @Override
    public DividerListItem copy() {
        return new DividerListItem(this);
    }
}
