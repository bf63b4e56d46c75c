/*
 * Adapter that shows a list of data items and, while the loader is enabled, one extra loader row
 * after them. The extra row is always the last position: getItem returns null for it, getItemId
 * returns -1, and getView inflates a ViewSwitcher that shows child 1 while loading and child 0
 * otherwise. Subclasses supply the ids and views of the real items. Each setter calls
 * notifyDataSetChanged so the list redraws. For example, 3 items with the loader enabled give a
 * count of 4, and position 3 is the loader.
 */
package com.bradetia.sb.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ViewSwitcher;

import com.bradetia.servicebridge.R;

import java.util.Vector;

public abstract class LoadablePageAdapter extends BaseAdapter
{
    private LayoutInflater _layoutInflater = null;
    /**
     * Raw Vector that setData replaces and getData returns as the same instance, so changes made
     * through getData show only after another notify.
     */
    private Vector _data = new Vector();
    private boolean _loading = false;
    private boolean _loaderEnabled = true;

    public LoadablePageAdapter(LayoutInflater layoutInflater)
    {
        _layoutInflater = layoutInflater;
    }

    public abstract long getIdForItem(Object item, int position);

    @Override
    public int getCount()
    {
        return _loaderEnabled ? _data.size() + 1 : _data.size();
    }

    public Vector getData()
    {
        return _data;
    }

    @Override
    public Object getItem(int position)
    {
        // The position + 1 == getCount() test picks out the loader row: with 3 items the count is
        // 4 and the loader sits at position 3.
        if (_loaderEnabled && position + 1 == getCount())
        {
            return null;
        }
        return _data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        if (_loaderEnabled && position + 1 == getCount())
        {
            return -1;
        }
        return getIdForItem(getItem(position), position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        // The recycled view is ignored, so the loader row is inflated again on every call.
        if (_loaderEnabled && position + 1 == getCount())
        {
            ViewSwitcher viewSwitcher = (ViewSwitcher) _layoutInflater.inflate(R.layout.list_item_loader, viewGroup, false);
            viewSwitcher.setDisplayedChild(_loading ? 1 : 0);
            return viewSwitcher;
        }
        return getViewForItem(_layoutInflater, viewGroup, position, getItem(position));
    }

    /**
     * Called only for real items, never for the loader row.
     */
    public abstract View getViewForItem(LayoutInflater layoutInflater, ViewGroup viewGroup, int position, Object item);

    public void setData(Vector data)
    {
        _data = data;
        notifyDataSetChanged();
    }

    public void setLoaderEnabled(boolean loaderEnabled)
    {
        _loaderEnabled = loaderEnabled;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading)
    {
        _loading = loading;
        notifyDataSetChanged();
    }
}
