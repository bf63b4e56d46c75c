/*
 * Builds a grid of text tabs from the parent's `_tabs` list, two per row, with thin dividers
 * between tabs and between rows. Each tab is a checkable frame wrapping a centred `TextView`. A
 * click tells the parent's `_listener`, stores the index and checks only that tab. The selected
 * index and the enabled flag are kept in the saved instance state, so they come back when the
 * fragment is recreated. `setSelectedTab` only stores the index, which shows as a check mark when
 * the view is next built, while `setTabsEnabled` changes the current views at once and views built
 * later.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.apt.ui.widget.CheckableFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TextTabControlFragment extends TabControlFragment<TabControlFragment.SimpleTabInfo>
{
    /**
     * Set from a resource in `onCreate` and used as padding on all four sides of each tab's text.
     */
    private int _tabViewPadding = 0;
    private int _dividerHeight = 0;
    /**
     * If this index is past the last tab, no tab is checked when the view is built.
     */
    private int _currentTabIndex = 0;
    private boolean _enabled = true;

    /**
     * Holds the tab views so as to update their state when the user clicks on one of them
     */
    private final List<CheckableFrameLayout> _tabViews = new ArrayList<>();

    /**
     * Both keys are written in `onSaveInstanceState` and read back in `onCreate`.
     */
    private static final String KEY_TAB_INDEX = "com.bradetia.sb.ui.fragment.TabControlFragment.KEY_TAB_INDEX";
    private static final String KEY_ENABLED =   "com.bradetia.sb.ui.fragment.TabControlFragment.KEY_ENABLED";

    /**
     * Changing this changes the row count formula below and how many vertical dividers each row
     * gets.
     */
    private static final int ROW_TAB_COUNT = 2;

    /*********************************************
     * Begin Android lifecycle methods
     *********************************************/
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _tabViewPadding = getResources().getDimensionPixelSize(R.dimen.margin_small);
        _dividerHeight = getResources().getDimensionPixelSize(com.bradetia.servicebridge.R.dimen.width_divider);

        if (savedInstanceState != null)
        {
            // `getInt` returns 0 when the key is missing, so the first tab is selected by default.
            _currentTabIndex = savedInstanceState.getInt(KEY_TAB_INDEX);
            _enabled = savedInstanceState.getBoolean(KEY_ENABLED, true);
        }
    }

    @Override
    public View onCreateView (
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // Enumerate the tabs, placing ROW_TAB_COUNT of them on each row, separated by dividers of dimension _dividerHeight
        LinearLayout tabLayout = (LinearLayout) inflater.inflate(com.bradetia.servicebridge.R.layout.fragment_text_tab_control, container, false);
        // The view can be built more than once, so frames from an earlier view are dropped;
        // afterwards the list position of each frame equals its tab index.
        _tabViews.clear();
        // For an even count the division is exact; for an odd count it ends in .5, which
        // `Math.round` rounds up. With 5 tabs, 2.5 gives 3 rows; with 4 tabs, 2.0 gives 2 rows;
        // with none, the layout stays empty.
        long rowCount = Math.round(_tabs.size() / (ROW_TAB_COUNT*1.0));
        for (int i=0; i<rowCount; ++i)
        {
            LinearLayout rowLayout = new LinearLayout(getActivity());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int x=0; x<ROW_TAB_COUNT; ++x)
            {
                // tabIndex is declared as final so as to be used within the onClick() event handler below
                final int tabIndex = i * ROW_TAB_COUNT + x;
                // Only the last row of an odd count stops early, and its single tab, with weight
                // 1, fills the whole row.
                if (tabIndex >= _tabs.size())
                {
                    break;
                }
                // A vertical divider goes before every tab except the first in its row.
                if (x != 0)
                {
                    View divider = new View(getActivity());
                    divider.setLayoutParams(new LinearLayout.LayoutParams(_dividerHeight, FrameLayout.LayoutParams.MATCH_PARENT));
                    divider.setBackgroundResource(com.bradetia.servicebridge.R.color.divider);
                    rowLayout.addView(divider);
                }
                TabControlFragment.SimpleTabInfo tabInfo = _tabs.get(tabIndex);
                // Zero width with weight 1 splits the row evenly between its tabs.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                TextView textView = new TextView(getActivity());
                textView.setText(tabInfo.title);
                textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(_tabViewPadding, _tabViewPadding, _tabViewPadding, _tabViewPadding);
                textView.setTextColor(0xff000000);
                CheckableFrameLayout frameLayout = new CheckableFrameLayout(getActivity());
                frameLayout.setBackgroundResource(com.bradetia.servicebridge.R.drawable.background_toggle_layout);
                frameLayout.setLayoutParams(params);
                frameLayout.addView(textView);
                // Applies the stored flag, so views built after `setTabsEnabled(false)` start out
                // disabled.
                frameLayout.setEnabled(_enabled);
                frameLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick (View v)
                    {
                        // The listener is called before the selection and the check marks change.
                        if (_listener != null)
                        {
                            _listener.onItemClicked(tabIndex);
                        }
                        _currentTabIndex = tabIndex;
                        // This works because `_tabViews` is in tab-index order, so it unchecks
                        // every other tab and checks the clicked one.
                        for (int i=0; i<_tabViews.size(); ++i)
                        {
                            _tabViews.get(i).setChecked(i == tabIndex);
                        }
                    }
                });
                rowLayout.addView(frameLayout);
                _tabViews.add(frameLayout);
                if (tabIndex == _currentTabIndex)
                {
                    frameLayout.setChecked(true);
                }
            }
            tabLayout.addView(rowLayout);

            // Place a horizontal separator if not at the last row
            if (i != rowCount-1)
            {
                // A full-width horizontal line, `_dividerHeight` tall, separates rows.
                View divider = new View(getActivity());
                divider.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, _dividerHeight));
                divider.setBackgroundResource(com.bradetia.servicebridge.R.color.divider);
                tabLayout.addView(divider);
            }
        }

        return tabLayout;
    }

    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB_INDEX, _currentTabIndex);
        outState.putBoolean(KEY_ENABLED, _enabled);
    }

    /*********************************************
     * Begin public methods
     *********************************************/
    /**
     * Remembers the index of the selected tab
     * @param index The index of the tab that should be selected
     */
    @Override
    public void setSelectedTab (int index)
    {
        // Tab views already built keep their check state; the new index shows only when
        // `onCreateView` runs again.
        _currentTabIndex = index;
    }

    /**
     * Enables or disables all the tabs
     * @param enabled True to set them enabled, false to disable them
     */
    @Override
    public void setTabsEnabled (boolean enabled)
    {
        // The flag is stored as well as applied, so it also reaches tabs built later and survives
        // recreation.
        _enabled = enabled;
        for (CheckableFrameLayout tabView : _tabViews)
        {
            tabView.setEnabled(enabled);
        }
    }
}
