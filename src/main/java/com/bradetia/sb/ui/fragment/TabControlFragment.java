/*
 * Abstract base for a tab bar fragment: it holds the tab descriptors passed to setTabs and a
 * listener that subclasses call when a tab item is clicked, and leaves selection and enabling to
 * subclasses.
 */
package com.bradetia.sb.ui.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

abstract public class TabControlFragment<T extends TabControlFragment.SimpleTabInfo>
    extends Fragment
{
    public static class SimpleTabInfo
    {

        public String title;

        public SimpleTabInfo(String title)
        {
            this.title = title;
        }

    }

    /**
     * This listener will be called on various tab control fragment's events
     *
     */
    public interface TabControlFragmentListener
    {

        /**
         * The listener's boolean goes back to the subclass; TabFragment returns the result of
         * goToTab, which is false when the tab did not change.
         */
        public boolean onItemClicked(int itemIndex);

    }

    public List<T>                    _tabs     = new ArrayList<T>();
    public TabControlFragmentListener _listener = null;

    public void setListener(TabControlFragmentListener listener)
    {
        _listener = listener;
    }

    public abstract void setSelectedTab(int tabIndex);

    public abstract void setTabsEnabled(boolean enabled);

    public void setTabs(List<T> tabs)
    {
        _tabs = tabs;
    }

}
