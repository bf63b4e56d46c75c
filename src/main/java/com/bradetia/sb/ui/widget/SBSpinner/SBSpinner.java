/*
 * setItems and setSelectedItem both rebuild one shown list and hand it to the adapter, so any
 * change of items or selection refills the adapter the same way. The adapter casts every entry to
 * SBSpinnerItem to read its id and title.
 */
package com.bradetia.sb.ui.widget.SBSpinner;

import android.view.LayoutInflater;
import android.widget.Spinner;

import com.bradetia.sb.ui.fragment.SBSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a Spinner with SBSpinnerItems. Hidden items stay out of the list unless one of them is
 * the selected item; with addEmptyItem an empty entry with id 0 comes first.
 */
public class SBSpinner {
    private final Spinner _spinner;
    private final boolean _addEmptyItem;
    private final SBSpinnerAdapter _adapter;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<SBSpinnerItem> _items = new ArrayList<>();
    private final List<SBSpinnerItem> _shown = new ArrayList<>();

    public SBSpinner(Spinner spinner, LayoutInflater layoutInflater, boolean addEmptyItem) {
        _spinner = spinner;
        _addEmptyItem = addEmptyItem;
        _adapter = new SBSpinnerAdapter(layoutInflater) {
            @Override
            public long getIdForItem(Object item) {
                return ((SBSpinnerItem) item)._id;
            }

            @Override
            public String getTitleForItem(Object item) {
                return ((SBSpinnerItem) item)._title;
            }
        };
        _spinner.setAdapter(_adapter);
    }

    public void setItems(List<SBSpinnerItem> items) {
        _items = items;
        // The current selection is kept across new items. With nothing selected the id is
        // AdapterView.INVALID_ROW_ID, no item matches, and position 0 is chosen.
        setSelectedItem(_spinner.getSelectedItemId());
    }

    public void setSelectedItem(long id) {
        _shown.clear();
        if (_addEmptyItem)
            _shown.add(new SBSpinnerItem());
        int position = 0;
        for (SBSpinnerItem item : _items) {
            if (item._isHidden && item._id != id)
                continue;
            // Example: ids 5 (hidden), 7 and 9 with the empty item give [empty, 5, 7, 9] at
            // position 1 for id 5. For id 9 they give [empty, 7, 9] at position 2. With duplicate
            // ids the last match wins.
            if (item._id == id)
                position = _shown.size();
            _shown.add(item);
        }
        _adapter.setData(_shown);
        if (!_shown.isEmpty())
            _spinner.setSelection(position);
    }
}
