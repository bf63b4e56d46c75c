/*
 * Holds the label row of one instance of a repeatable form section. It keeps the instance's id,
 * its display label, a nesting level passed to the base item, a delete-allowed flag that starts
 * true, and the list items that belong to the instance. copy() builds a new item through the copy
 * constructor.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

import java.util.List;

public class RepeatableSectionInstanceLabelListItem extends ListItem {
    private List<ListItem> _listItems;
    private boolean _allowDelete = true;
    private final String _label;
    private final String _id;

    public RepeatableSectionInstanceLabelListItem(int level, String id, String label) {
        super(level);
        _label = label;
        _id = id;
    }

    public boolean getAllowDelete() {
        return _allowDelete;
    }

    public String getId() {
        return _id;
    }

    public String getLabel() {
        return _label;
    }

    public List<ListItem> getListItems() {
        return _listItems;
    }

    public void setAllowDelete(boolean allowDelete) {
        _allowDelete = allowDelete;
    }

    public void setItems(List<ListItem> listItems) {
        _listItems = listItems;
    }

    @Override
    public RepeatableSectionInstanceLabelListItem copy() {
        return new RepeatableSectionInstanceLabelListItem(this);
    }

    public RepeatableSectionInstanceLabelListItem(RepeatableSectionInstanceLabelListItem list) {
        super(list);
        _label = list._label;
        _id = list._id;
        _allowDelete = list._allowDelete;
        // The copy refers to the same list object, so items added or removed through one item are
        // seen by the other.
        _listItems = list._listItems;
    }
}
