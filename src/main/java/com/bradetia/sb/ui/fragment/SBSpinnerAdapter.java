/*
 * Spinner adapter over a plain list, where subclasses supply each item's id and title. getView and
 * getDropDownView each inflate a fresh platform spinner layout (simple_spinner_item and
 * simple_spinner_dropdown_item), ignore the recycled view, and put the item's title in it. setData
 * swaps the list and tells the spinner to redraw.
 */
package com.bradetia.sb.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SBSpinnerAdapter extends BaseAdapter
{
    private LayoutInflater _layoutInflater = null;
    private List<?> _data = new ArrayList<Object>();

    public SBSpinnerAdapter(LayoutInflater layoutInflater)
    {
        _layoutInflater = layoutInflater;
    }

    /**
     * Called by getItemId with the item at the requested position.
     */
    public abstract long getIdForItem(Object item);

    @Override
    public int getCount()
    {
        return _data.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup)
    {
        TextView textView = (TextView) _layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
        textView.setText(getTitleForItem(getItem(position)));
        return textView;
    }

    @Override
    public Object getItem(int position)
    {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return getIdForItem(_data.get(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        TextView textView = (TextView) _layoutInflater.inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        textView.setText(getTitleForItem(getItem(position)));
        return textView;
    }

    public abstract String getTitleForItem(Object item);

    /**
     * The given list is held by reference, so later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setData(List<?> data)
    {
        _data = data;
        notifyDataSetChanged();
    }
}
