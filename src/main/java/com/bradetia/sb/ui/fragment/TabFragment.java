/*
 * StateFragment that hosts two child fragments: a tab control, and the content fragment of one tab
 * at a time, both built from a list of TabInfo descriptors. When the base class builds the content
 * view from the layout id given to the constructor, onContentViewCreated creates the current tab's
 * fragment through the fragment factory, wrapping it in ScrollFragment if it is not scrollable,
 * and instantiates the tab control class. Clicks on the control call goToTab, which saves the
 * outgoing fragment's state into its TabInfo and swaps in the new one. onSaveInstanceState saves
 * and removes both children, and onCreate restores tabs, index, layout id and control class, which
 * is what lets the no-arg constructor work after recreation.
 */
package com.bradetia.sb.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TabFragment hosts a tab control and shows the content fragment of one tab at a time. Tabs are added with TabFragment.addTab.
 * 
 */
public class TabFragment extends StateFragment
{
	/**
	 * Parcelable so the tab list, including each tab's last saved fragment state, can be stored in
	 * the saved instance bundle.
	 */
	public static class TabInfo implements Parcelable
	{

		public static final Parcelable.Creator<TabInfo> CREATOR = new Creator<TabInfo>()
																{
																	@Override
																	public TabInfo createFromParcel(Parcel source)
																	{
																		String title = source.readString();
																		Class<? extends StateFragment> fragmentClazz = (Class<? extends StateFragment>) source.readSerializable();
																		Bundle args = source.readBundle();
																		int iconResourceId = source.readInt();
																		// Fields are read in the same order writeToParcel
																		// writes them: title, class, arguments, icon, saved
																		// state, description.
																		Fragment.SavedState savedState = source.readParcelable(TabFragment.class.getClassLoader());
                                                                        String description = source.readString();
																		TabInfo tabInfo = new TabInfo(title, fragmentClazz, args, iconResourceId, description);
																		// The saved state is set after construction because
																		// the constructor does not take it.
																		tabInfo.fragmentSavedState = savedState;
																		return tabInfo;
																	}

																	@Override
																	public TabInfo[] newArray(int size)
																	{
																		return new TabInfo[size];
																	}
																};

		public String                    title             = null;
		public Class<? extends StateFragment> fragmentClass     = null;
		public Bundle                    fragmentArguments = null;
		public int                       iconResourceId    = 0;
		/**
		 * Filled when the tab is left or when the host saves its state, and passed to the factory
		 * the next time the tab's fragment is created.
		 */
		public Fragment.SavedState             fragmentSavedState          = null;
        public final String              contentDescription;

		public TabInfo(String title, Class<? extends StateFragment> fragmentClazz, Bundle arguments, int iconResourceId, String contentDescription)
		{
			this.title = title;
			this.fragmentClass = fragmentClazz;
			this.fragmentArguments = arguments;
			this.iconResourceId = iconResourceId;
            this.contentDescription = contentDescription;
		}

		
        @Override
		public int describeContents()
		{
			return 0;
		}
		

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(title);
			dest.writeSerializable(fragmentClass);
			dest.writeBundle(fragmentArguments);
			dest.writeInt(iconResourceId);
			dest.writeParcelable(fragmentSavedState, 0);
            dest.writeString(contentDescription);
		}
	}

	public interface TabFragmentListener
	{
		public void onTabChanged();
	}

	private static final String KEY_CURRENT_FRAGMENT_INDEX  = "com.bradetia.sb.ui.fragment.TabFragment.KEY_CURRENT_FRAGMENT_INDEX";
	private static final String KEY_TAB_CONTROL_FRAGMENT_STATE = "com.bradetia.sb.ui.fragment.TabFragment.KEY_TAB_CONTROL_FRAGMENT_STATE";
	private static final String KEY_TAB_INFOS               = "com.bradetia.sb.ui.fragment.TabFragment.KEY_TAB_INFOS";
    private static final String KEY_LAYOUT_ID    = "com.bradetia.sb.ui.fragment.TabFragment.KEY_LAYOUT_ID";
    private static final String KEY_TAB_CONTROL_FRAGMENT_CLASS    = "com.bradetia.sb.ui.fragment.TabFragment.KEY_TAB_CONTROL_FRAGMENT_CLASS";

	private List<TabInfo>                   _tabInfos              = new ArrayList<TabInfo>();
	/**
	 * Index into _tabInfos of the shown tab. It starts at 0, so the first tab is shown initially,
	 * and onCreate restores it.
	 */
	public int                             _currentFragmentIndex  = 0;
	/**
	 * State of the tab control fragment, carried from onSaveInstanceState through onCreate into
	 * the next control instance.
	 */
	private Fragment.SavedState                  _tabControllSavesState = null;
	private Fragment                       _currentFragment       = null;
    private int _layoutId = 0;
    /**
     * Instantiated with newInstance in onContentViewCreated, so the class needs an accessible
     * no-argument constructor.
     */
    private Class<? extends TabControlFragment> _tabControlFragmentClass = null;
    private TabControlFragment _tabControlFragment = null;
	private TabFragmentListener             _listener              = null;

	public TabInfo addTab(String title, Class<? extends StateFragment> fragmentClazz, Bundle args, int drawable, String description)
	{
		// Returns the new TabInfo so the caller can adjust it. The tab control only receives the
		// list in onContentViewCreated, so tabs added later do not appear in it.
		_tabInfos.add(new TabInfo(title, fragmentClazz, args, drawable, description));
		return _tabInfos.get(_tabInfos.size() - 1);
	}

	public Fragment getCurrentTabFragment()
	{
		return _currentFragment;
	}

	public Class<? extends StateFragment> getCurrentTabFragmentClass()
	{
		// With an empty tab list this throws IndexOutOfBoundsException.
		return _tabInfos.get(_currentFragmentIndex).fragmentClass;
	}

	public boolean goToTab(int tabIndex)
	{
		// The veto hook runs before anything changes. The control is then told the selection even
		// when the index equals the current one; for example, goToTab(1) while on tab 1 reselects
		// 1 on the control and returns false.
		if (!onBeforeGoToTab(tabIndex))
		{
			return false;
		}

		_tabControlFragment.setSelectedTab(tabIndex);

		if (tabIndex == _currentFragmentIndex)
		{
			return false;
		}

		FragmentManager fragmentManager = getChildFragmentManager();
		@SuppressWarnings("deprecation")
		FragmentTransaction fragmentManagerTransaction = fragmentManager.beginTransaction();
		// Looks the fragment up by container id, so this may be the ScrollFragment wrapper rather
		// than the tab's own fragment.
		Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.tab_fragment_fragment_spot);

		if (currentFragment != null)
		{
			// If this is a scrolable fragment get saved state from itself
			// If this is not a scrollable fragment, get its saved state
			SavedState childSavedState = currentFragment instanceof ScrollFragment ? ((ScrollFragment) currentFragment).getChildSavedState() : getChildFragmentManager().saveFragmentInstanceState(currentFragment);
			// Stored on the outgoing tab so returning to it restores its state.
			_tabInfos.get(_currentFragmentIndex).fragmentSavedState = childSavedState;
			fragmentManagerTransaction.remove(currentFragment);
		}

		try
		{
			TabInfo tabInfo = _tabInfos.get(tabIndex);

			// Create fragment using the fragment factory
			StateFragment fragment = getFragmentFactory().create(tabInfo.fragmentClass, tabInfo.fragmentSavedState, tabInfo.fragmentArguments);
			Fragment contentFragment = fragment;

			// onShowFragment receives the unwrapped fragment, so getCurrentTabFragment returns the
			// tab's own fragment rather than its wrapper.
			onShowFragment(contentFragment, tabIndex);

			// Put the fragment into a scroll container if the fragment is not scrollable
			if (contentFragment instanceof StateFragment)
			{
				// Listen on state fragment events
				fragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
                    @Override
                    public void onDataLoaded() {
                        notifyTabChanged();
                    }

                    @Override
                    public void onDataLoadFailure() {
                        notifyTabChanged();
                    }
                });

				// If StatFragment is not scrollable we want to add some scrollable magic for it :)
				if (!fragment.isScrollable())
				{
					ScrollFragment scrollFragment = new ScrollFragment();
					scrollFragment.setFragment(contentFragment);
					contentFragment = scrollFragment;
				}
			}

            fragmentManagerTransaction.add(R.id.tab_fragment_fragment_spot, contentFragment);
		}
		catch (Exception e)
		{
            // If creating the fragment throws, the stack trace is printed and the commit below
            // still removes the old fragment, leaving the spot empty while the index moves to
            // tabIndex.
            e.printStackTrace();
		}

		fragmentManagerTransaction.commit();
		// Runs the transaction at once, so the new fragment is attached before the index changes
		// and the listener is notified.
		getChildFragmentManager().executePendingTransactions();


		_currentFragmentIndex = tabIndex;
		notifyTabChanged();

		return true;
	}

	public void notifyTabChanged()
	{
		if (_listener != null)
		{
			_listener.onTabChanged();
		}
	}

	@Override
	public void onContentViewCreated(View contentView)
	{
		super.onContentViewCreated(contentView);

		FragmentManager fragmentManager = getChildFragmentManager();
		@SuppressWarnings("deprecation")
		FragmentTransaction fragmentManagerTransaction = fragmentManager.beginTransaction();

		try
		{
			// After recreation this uses the restored index and that tab's saved state.
			TabInfo tabInfo = _tabInfos.get(_currentFragmentIndex);

			// Create fragment using the fragment factory
			StateFragment fragment = getFragmentFactory().create(tabInfo.fragmentClass, tabInfo.fragmentSavedState, tabInfo.fragmentArguments);
			Fragment contentFragment = fragment;

			onShowFragment(contentFragment, _currentFragmentIndex);

			// If StatFragment is not scrollable we want to add some scrollable magic for it :)
			if (contentFragment instanceof StateFragment)
			{
				// Listen on state fragment events
				fragment.setStateFragmentLsitener(new StateFragmentListener() {
                    @Override
                    public void onDataLoaded() {
                        notifyTabChanged();
                    }

                    @Override
                    public void onDataLoadFailure() {
                        notifyTabChanged();
                    }
                });

				// If StateFragment is not scrollable we want to add some scrollable magic for it :)
				if (!fragment.isScrollable())
				{
					ScrollFragment scrollFragment = new ScrollFragment();
					scrollFragment.setFragment(contentFragment);
					contentFragment = scrollFragment;
				}
			}

            fragmentManagerTransaction.add(R.id.tab_fragment_fragment_spot, contentFragment);
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}

        try {
            _tabControlFragment = _tabControlFragmentClass.newInstance();
        }
        catch (Exception e){
            e.printStackTrace();
        }

		// Gives the new control instance the state saved from its previous instance, if there was
		// one.
		_tabControlFragment.setInitialSavedState(_tabControllSavesState);
		List<IconTabControlFragment.IconTabInfo> fragmentTabInfos = new ArrayList<IconTabControlFragment.IconTabInfo>();

		// Tab order is kept, so an index clicked on the control maps to the same index in
		// _tabInfos.
		for (TabInfo tabInfo : _tabInfos)
		{
			fragmentTabInfos.add(new IconTabControlFragment.IconTabInfo(tabInfo.title, tabInfo.iconResourceId, tabInfo.contentDescription));
		}

		_tabControlFragment.setTabs(fragmentTabInfos);
        _tabControlFragment.setListener(new TabControlFragment.TabControlFragmentListener() {
            @Override
            public boolean onItemClicked(final int itemIndex) {
                // The clicked index goes straight to goToTab, and its result is returned to the
                // control.
                return goToTab(itemIndex);
            }
        });

        fragmentManagerTransaction.add(R.id.tab_fragment_tab_control_fragment_spot, _tabControlFragment);

		// Unlike goToTab, pending transactions are not executed here, so the children are attached
		// later by the fragment manager.
		fragmentManagerTransaction.commit();

		notifyTabChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
            if (savedInstanceState.containsKey(KEY_LAYOUT_ID)){
                _layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
            }

            if (savedInstanceState.containsKey(KEY_TAB_CONTROL_FRAGMENT_CLASS)){
                _tabControlFragmentClass = (Class<? extends TabControlFragment>) savedInstanceState.getSerializable(KEY_TAB_CONTROL_FRAGMENT_CLASS);
            }

			// getInt yields 0 when the key is absent.
			_currentFragmentIndex = savedInstanceState.getInt(KEY_CURRENT_FRAGMENT_INDEX);

			if (savedInstanceState.containsKey(KEY_TAB_CONTROL_FRAGMENT_STATE))
			{
				_tabControllSavesState = savedInstanceState.getParcelable(KEY_TAB_CONTROL_FRAGMENT_STATE);
			}

			if (savedInstanceState.containsKey(KEY_TAB_INFOS))
			{
				Parcelable[] tabInfosArr = savedInstanceState.getParcelableArray(KEY_TAB_INFOS);
				// Replaces the list entirely, so tabs added before onCreate are discarded in
				// favour of the saved ones.
				_tabInfos = new ArrayList<TabInfo>();

				for (Parcelable parcelable : tabInfosArr)
				{
					_tabInfos.add((TabInfo) parcelable);
				}
			}
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup container)
	{
		// The inflated layout must provide both child containers: the fragment spot and the tab
		// control spot.
		return layoutInflater.inflate(_layoutId, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
        FragmentManager fragmentManager = getChildFragmentManager();
        @SuppressWarnings("deprecation")
        FragmentTransaction fragmentManagerTransaction = fragmentManager.beginTransaction();
		// Starts from the state already held, so it is saved again even if no control is currently
		// attached.
		SavedState childSavedState = _tabControllSavesState;
        Fragment tabControllerFragment = getChildFragmentManager().findFragmentById(R.id.tab_fragment_tab_control_fragment_spot);

        if (tabControllerFragment != null) {
            childSavedState = getChildFragmentManager().saveFragmentInstanceState(tabControllerFragment);
            fragmentManagerTransaction.remove(tabControllerFragment);
        }

		Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.tab_fragment_fragment_spot);

		if (currentFragment != null)
		{
			// If this is a scrolable fragment get saved state from itself
			// If this is not a scrollable fragment, get its saved state
			SavedState contentSavedState = currentFragment instanceof ScrollFragment ? ((ScrollFragment) currentFragment).getChildSavedState() : getChildFragmentManager().saveFragmentInstanceState(currentFragment);
			_tabInfos.get(_currentFragmentIndex).fragmentSavedState = contentSavedState;
			fragmentManagerTransaction.remove(currentFragment);
		}

        // commitAllowingStateLoss is used because this runs while state is being saved, when a
        // plain commit can throw IllegalStateException.
        fragmentManagerTransaction.commitAllowingStateLoss();
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CURRENT_FRAGMENT_INDEX, _currentFragmentIndex);

		if (childSavedState != null)
		{
			outState.putParcelable(KEY_TAB_CONTROL_FRAGMENT_STATE, childSavedState);
		}

		// The TabInfo array carries each tab's saved fragment state, including the one just
		// captured.
		outState.putParcelableArray(KEY_TAB_INFOS, _tabInfos.toArray(new TabInfo[0]));
		outState.putInt(KEY_LAYOUT_ID, _layoutId);
        outState.putSerializable(KEY_TAB_CONTROL_FRAGMENT_CLASS, _tabControlFragmentClass);
	}

	public void onShowFragment(Fragment fragment, int tabIndex)
	{
		// Overrides should call super, or getCurrentTabFragment stops tracking the shown fragment.
		_currentFragment = fragment;
	}

	public void setTabFragmentListener(TabFragmentListener listener)
	{
		_listener = listener;
	}

	public void setTabsEnabled(final boolean enabled)
	{
        // Ignored until onContentViewCreated has created the control.
        if (_tabControlFragment != null) {
            _tabControlFragment.setTabsEnabled(enabled);
        }
	}

    /**
     * Used when the framework recreates the fragment; the layout id and control class then come
     * from the saved bundle in onCreate.
     */
    public TabFragment() {

    }
	/**
	 * The constructor values are not kept in the arguments bundle; onSaveInstanceState stores them
	 * instead.
	 */
	@SuppressLint("ValidFragment")
    public TabFragment(int tabFragmentView, Class<? extends TabControlFragment> tabControlFragmnetClazz)
    {
        _layoutId = tabFragmentView;
        _tabControlFragmentClass = tabControlFragmnetClazz;
    }

	@Override
	public boolean isScrollable() {
		// Returns true so a TabFragment shown as a tab's content is not wrapped in ScrollFragment.
		return true;
	}

	/**
	 * Gets called before going to a new tab.
	 * 
	 * @param tabIndex Index of the tab to go to.
	 * @return Returns true if you want to allow the fragment to go to the new
	 *         tab. Otherwise, false.
	 */
	public boolean onBeforeGoToTab(int tabIndex)
	{
		// Overrides returning false make goToTab return false without changing the control or the
		// content.
		return true;
	}

}
