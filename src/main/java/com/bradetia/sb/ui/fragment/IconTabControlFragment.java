/*
 * Builds a horizontal, scrollable strip of tabs, each showing a tinted icon and a title, from the
 * `_tabs` list of the base class. `onCreate` restores the selected index and enabled flag,
 * `onCreateView` inflates one tab view per entry, and `onSaveInstanceState` writes both values
 * back. A click first asks `_listener`, and only moves the selection if the listener accepts.
 * Several places post a request to scroll the selected tab into view, so it stays visible after
 * layouts and programmatic selection.
 */
package com.bradetia.sb.ui.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bradetia.servicebridge.R;

import java.util.ArrayList;
import java.util.List;

public class IconTabControlFragment extends TabControlFragment<IconTabControlFragment.IconTabInfo>
{
    /**
     * Alpha out of 255 for the white overlay shown while disabled; 96 gives roughly 38% opaque
     * white over the tabs.
     */
    private static final int DISABLED_BACKGROUND_OPACITY = 96;
    private static final String KEY_SELECTED_TAB_INDEX = "com.bradetia.sb.ui.fragment.IconTabControlFragment.KEY_SELECTED_TAB_INDEX";
    private static final String KEY_ENABLED = "com.bradetia.sb.ui.fragment.IconTabControlFragment.KEY_ENABLED";

    /**
     * Index into `_tabs` and into each view list below; it changes on an accepted click, through
     * `setSelectedTab`, or by restore.
     */
    private int _selectedTabIndex = 0;
    private boolean _enabled = true;
    /**
     * These three lists run in parallel: position i in each belongs to `_tabs` entry i, and they
     * are refilled on every `onCreateView`.
     */
    private List<ImageView> _tabImages = new ArrayList<ImageView>();
    private List<TextView> _tabTitles = new ArrayList<TextView>();
    private List<View> _tabViews = new ArrayList<View>();

    private HorizontalScrollView _scrollView;

    public static class IconTabInfo extends SimpleTabInfo
    {
        /**
         * Drawable resource loaded and tinted for this tab in `onCreateView`.
         */
        public int iconResourceId;
        /**
         * Set on the whole tab view, so accessibility services announce it for the tab.
         */
        public final String contentDescription;

        public IconTabInfo(String title, int iconResourceId, String contentDescription)
        {
            super(title);
            this.iconResourceId = iconResourceId;
            this.contentDescription = contentDescription;
        }
    }

    /**
     * Only the icon at `_selectedTabIndex` is marked selected, which lets the `color_tab_icon`
     * state list tint it differently from the others.
     */
    private void updateTabImageStates()
    {
        for (int i = 0; i < _tabImages.size(); i++)
            _tabImages.get(i).setSelected(i == _selectedTabIndex);
    }

    /**
     * `tab` indexes `_tabTitles`, so this works only after `onCreateView` has created that tab.
     */
    public void changeTabTitle(int tab, String title)
    {
        _tabTitles.get(tab).setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fallback values match the field initializers, so a bundle without these keys behaves
        // like a fresh fragment.
        if (savedInstanceState != null)
        {
            // re-initialize state
            _selectedTabIndex = savedInstanceState.getInt(KEY_SELECTED_TAB_INDEX, 0);
            _enabled = savedInstanceState.getBoolean(KEY_ENABLED, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_tab_control, container, false);

        // set initial background
        rootView.setBackgroundColor(_enabled ? Color.TRANSPARENT : Color.argb(DISABLED_BACKGROUND_OPACITY, 255, 255, 255));

        _scrollView = (HorizontalScrollView) rootView.findViewById(R.id.icon_tab_control_fragment_scroll_view);
        LinearLayout tabLayout = (LinearLayout) _scrollView.findViewById(R.id.tab_control_fragment_tab_layout);

        // drop views of a previously created view hierarchy
        _tabTitles.clear();
        _tabImages.clear();
        _tabViews.clear();

        for (int i = 0; i < _tabs.size(); i++)
        {
            // Captured as a final copy so each click listener keeps its own tab position.
            final int index = i;
            IconTabInfo tabInfo = _tabs.get(index);

            // create tab view
            View tabView = inflater.inflate(R.layout.layout_tab, _scrollView, false);
            tabView.setContentDescription(tabInfo.contentDescription);

            TextView titleView = (TextView) tabView.findViewById(R.id.tab_layout_title_text);
            _tabTitles.add(titleView);
            titleView.setText(tabInfo.title);

            // load the icon drawable, mutate it and change its tint
            Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), tabInfo.iconResourceId).mutate());
            icon.setTintList(getResources().getColorStateList(R.color.color_tab_icon));
            icon.setTintMode(PorterDuff.Mode.SRC_IN);

            ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_layout_icon_image);
            _tabImages.add(tabIcon);
            tabIcon.setImageDrawable(icon);

            // Runs on every pass, updating the icons added so far; after the last pass all icons
            // show the current selection.
            updateTabImageStates();

            // Setup the tab listener
            tabView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (index == _selectedTabIndex)
                        // already selected: don't notify the listener again
                        return;

                    if (_listener != null && !_listener.onItemClicked(index))
                        // listener rejected the change
                        return;

                    _selectedTabIndex = index;
                    updateTabImageStates();
                }
            });

            tabView.setEnabled(_enabled);

            // Add view to parent layout
            _tabViews.add(tabView);
            tabLayout.addView(tabView);
        }

        // assure selected view is on screen
        _scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                View selectedTab = _tabViews.get(_selectedTabIndex);
                Rect selectedTabRect = new Rect(0, 0, selectedTab.getWidth(), selectedTab.getHeight());
                _scrollView.requestChildRectangleOnScreen(selectedTab, selectedTabRect, true);
            }
        });

        // keep the selected tab on screen every time the scroll view gets laid out again
        _scrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Posting rather than scrolling inside the callback defers the scroll until the
            // current layout pass has finished.
            _scrollView.post(this::onScrollViewAttach);
        });
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_SELECTED_TAB_INDEX, _selectedTabIndex);
        outState.putBoolean(KEY_ENABLED, _enabled);
    }

    @Override
    public void setSelectedTab(int tabIndex)
    {
        // Indices at or above the tab count fall back to the first tab; with 3 tabs,
        // `setSelectedTab(5)` selects index 0.
        _selectedTabIndex = tabIndex >= _tabs.size() ? 0 : tabIndex;
        updateTabImageStates();
        // Before the view exists, only the index and icon states change; `onCreateView` scrolls to
        // the stored index later.
        if (_scrollView != null)
        {
            _scrollView.post(() -> {
                View activeTab = _tabViews.get(_selectedTabIndex);
                Rect currentRect = new Rect(0, 0, activeTab.getWidth(), activeTab.getHeight());
                _scrollView.requestChildRectangleOnScreen(activeTab, currentRect, true);
            });
        }
    }

    @Override
    public void setTabsEnabled(boolean enabled)
    {
        _enabled = enabled;

        // set background; note that we use transparency
        getView().setBackgroundColor(enabled ? Color.TRANSPARENT : Color.argb(DISABLED_BACKGROUND_OPACITY, 255, 255, 255));
        for (View tabView : _tabViews)
            tabView.setEnabled(enabled);
    }

    /**
     * Same scroll request as the one posted from `onCreateView`, reused by the layout-change
     * listener after each relayout.
     */
    private void onScrollViewAttach()
    {
        // assure the selected tab view gets to the screen.
        // scrolls the view if necessary.
        View selectedView = _tabViews.get(_selectedTabIndex);

        Rect visibleViewRectangle = new Rect(0, 0, selectedView.getWidth(), selectedView.getHeight());
        _scrollView.requestChildRectangleOnScreen(selectedView, visibleViewRectangle, true);
    }
}
