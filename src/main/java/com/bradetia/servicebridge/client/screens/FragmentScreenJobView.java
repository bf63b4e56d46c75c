/*
 * Shows one job as a tabbed screen, with a bottom tab bar and a main area that holds one tab
 * fragment at a time. onCreate builds two parallel lists in the same order: the tab descriptors
 * handed to the IconTabControlFragment and the fragment classes in _fragmentClases, so a tab-bar
 * position is also an index into the class list. showFragment is the one place that swaps the main
 * fragment and saves the chosen position to preferences, and onCreate reads that position back. It
 * is reached from the tab listener and from openTab, which turns a JobTab constant into the
 * position that tab has on this screen. onResume registers this screen and a notes-title handler
 * with AppGlobal, and onPause clears both.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.ui.fragment.IconTabControlFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.asset.JobAssetListFragment;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragment;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemRepository;
import com.bradetia.servicebridge.logs.SysLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FragmentScreenJobView extends BaseScreen {
    /**
     * Logical tab ids taken by openTab; they are not positions in the tab bar, because that order
     * depends on which optional tabs are shown.
     */
    public static final int JobTabDetails = 0;
    public static final int JobTabSignature = 1;
    public static final int JobTabCustomFields = 2;
    public static final int JobTabNotes = 3;
    public static final int JobTabPics = 4;
    public static final int JobTabJobTodoItem = 5;

    @IntDef({JobTabDetails, JobTabSignature, JobTabCustomFields, JobTabNotes,
            JobTabPics, JobTabJobTodoItem})
    @Retention(RetentionPolicy.SOURCE)
    public @interface JobTab {
    }

    /**
     * Preference key for the last shown tab, stored as a position in _fragmentClases rather than
     * as a JobTab constant.
     */
    public static final String PREFERENCE_CURRENT_TAB_INDEX = "SELECTED_JOB_TAB";


    @Inject public JobTodoItemRepository _jobTodoItemRepository;

    private int _currentTabIndex;
    /**
     * Fragment class for each tab-bar position; entries are added in onCreate alongside the
     * matching tab descriptors.
     */
    private List<Class<? extends Fragment>> _fragmentClases = new ArrayList<>();
    private IconTabControlFragment _tabFragment;

    /**
     * Needs 0 <= index < _fragmentClases.size(), or the get call throws IndexOutOfBoundsException;
     * a fresh fragment of the class is created on every call.
     */
    private void showFragment(int index) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::showFragment()::index|" + index);

        _currentTabIndex = index;
        AppGlobal.getInstance().GC.putPrfInteger(PREFERENCE_CURRENT_TAB_INDEX, _currentTabIndex);

        // The old fragment is removed and the removal committed at once, so the add below finds
        // the spot empty and only one tab fragment occupies it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_screen_job_view_main_fragment_spot);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_screen_job_view_main_fragment_spot, _fragmentClases.get(index),
                null).commitNow();

        // Keeps the tab bar in step when the switch comes from openTab rather than from a click.
        _tabFragment.setSelectedTab(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ServiceBridgeApplication) getApplicationContext()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        GlobalController GC = AppGlobal.getInstance().GC;
        // Falls back to 0, the first tab, when no position has been saved.
        _currentTabIndex = GC.getPrfInteger(PREFERENCE_CURRENT_TAB_INDEX, 0);

        setContentView(R.layout.activity_fragment_screen_job_view);

        ArrayList<IconTabControlFragment.IconTabInfo> tabs = new ArrayList<>();

        // Every optional tab shifts the positions after it; with only the four fixed tabs, Notes
        // is at 2, but with Assets shown it moves to 3.
        tabs.add(new IconTabControlFragment.IconTabInfo("General", R.drawable.icon_tab_general,
                getString(R.string.job_tab_fragment_tab_content_description_template,
                        getString(R.string.job_tab_fragment_content_description_tab_name_general))));
        _fragmentClases.add(FragmentJobClient.class);

        tabs.add(new IconTabControlFragment.IconTabInfo("Details", R.drawable.icon_tab_details,
                getString(R.string.job_tab_fragment_tab_content_description_template,
                        getString(R.string.job_tab_fragment_content_description_tab_name_details))));
        _fragmentClases.add(FragmentJobDetail.class);

        if (AppGlobal.getInstance().GC.JobEquipmentVisibleNow) {
            tabs.add(new IconTabControlFragment.IconTabInfo("Assets", R.drawable.icon_tab_equipment,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_asset))));
            _fragmentClases.add(JobAssetListFragment.class);
        }

        tabs.add(new IconTabControlFragment.IconTabInfo("Notes", R.drawable.icon_tab_notes,
                getString(R.string.job_tab_fragment_tab_content_description_template,
                        getString(R.string.job_tab_fragment_content_description_tab_name_notes))));
        _fragmentClases.add(FragmentJobNotes.class);

        tabs.add(new IconTabControlFragment.IconTabInfo("Photos", R.drawable.icon_tab_pictures,
                getString(R.string.job_tab_fragment_tab_content_description_template,
                        getString(R.string.job_tab_fragment_content_description_tab_name_pictures))));
        _fragmentClases.add(FragmentJobPics.class);


        if (AppGlobal.getInstance().GC.JobDrawingVisibleNow) {
            tabs.add(new IconTabControlFragment.IconTabInfo("Sketch", R.drawable.icon_tab_sketch,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_sketch))));
            _fragmentClases.add(FragmentJobSketch.class);
        }

        if (AppGlobal.getInstance().GC.JobSignatureVisibleNow) {
            tabs.add(new IconTabControlFragment.IconTabInfo("Signature", R.drawable.icon_tab_signature,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_signature))));
            _fragmentClases.add(FragmentJobSignature.class);
        }


        if (AppGlobal.getInstance().GC.JobCustomFieldsVisibleNow) {
            tabs.add(new IconTabControlFragment.IconTabInfo("Job Fields", R.drawable.icon_tab_custom_fields,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_custom_fields))));
            _fragmentClases.add(FragmentJobCustomFields.class);
        }

        if (AppGlobal.getInstance().GC.JobGenDocVisibleNow) {
            tabs.add(new IconTabControlFragment.IconTabInfo("Documents", R.drawable.icon_tab_documents,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_documents))));
            _fragmentClases.add(FragmentJobGenDoc.class);
        }

        // The To-do tab appears only when a job is selected (id not negative) and either global
        // to-dos are active or the repository reports blocking to-do items.
        if(!(AppGlobal.getInstance().GC.getSelectedJobId() < 0) &&
                (AppGlobal.getInstance().GC.isGlobalTodosActive() || _jobTodoItemRepository.hasAnyTodoItemsBlocking())) {
            tabs.add(new IconTabControlFragment.IconTabInfo("To-do", R.drawable.icon_tab_to_do,
                    getString(R.string.job_tab_fragment_tab_content_description_template,
                            getString(R.string.job_tab_fragment_content_description_tab_name_to_do))));
            _fragmentClases.add(JobTabJobTodoItemListFragment.class);
        }

        // A saved position past the end falls back to 0; for example, 6 saved with five tabs shown
        // gives 0.
        _currentTabIndex = (_currentTabIndex < _fragmentClases.size()) ? _currentTabIndex : 0;


        // After recreation the FragmentManager has already restored the tab bar in the bottom
        // spot, so it is reused instead of adding a second one.
        if (savedInstanceState == null)
            _tabFragment = new IconTabControlFragment();
        else
            _tabFragment = (IconTabControlFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_screen_job_view_bottom_fragment_spot);

        // Tabs and listener are set again even on a restored tab bar, because the list and the
        // lambda belong to this activity instance.
        _tabFragment.setTabs(tabs);
        _tabFragment.setListener((int index) -> {
            SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::onItemClicked()::index|" + index + "::state|" +
                    getLifecycle().getCurrentState().name());
            // Clicks are handled only while resumed, so no fragment transaction is committed after
            // the activity's state may already have been saved; returning false tells the tab bar
            // the click was not handled.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                showFragment(index);
            } else {
                return false;
            }
            return true;
        });
        _tabFragment.setSelectedTab(_currentTabIndex);

        // On a fresh start both fragments go in one synchronous commit; after recreation the
        // restored main fragment is kept as it is.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_screen_job_view_main_fragment_spot, _fragmentClases.get(_currentTabIndex), null)
                    .add(R.id.fragment_screen_job_view_bottom_fragment_spot, _tabFragment)
                    .commitNow();
        }

        ((SBSoftKeyboardLayout) findViewById(R.id.fragment_screen_job_view_root_layout)).setSBSoftKeyboardHandler(
                (isOpen) -> findViewById(R.id.fragment_screen_job_view_bottom_fragment_spot).setVisibility((isOpen) ? View.GONE :
                        View.VISIBLE)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the references in AppGlobal so the paused screen gets no openTab or notes-title
        // calls from it.
        AppGlobal.getInstance().setJobTabsView(null);
        AppGlobal.getInstance().GC.setJobNotesIndicatorHandler(null);
        AppGlobal.getInstance().GC.setLastScreenOnPause(StringUtilis.getClassName(getClass()));
    }

    @Override
    public void onResume() {
        super.onResume();
        AppGlobal.getInstance().setContextNotNull(this);
        AppGlobal.getInstance().setJobTabsView(this);
        // The Notes position is looked up on each call because it depends on which optional tabs
        // were added; the title gets a check-mark prefix when done is true.
        AppGlobal.getInstance().GC.setJobNotesIndicatorHandler((boolean done) -> {
            final int index = _fragmentClases.indexOf(FragmentJobNotes.class);
            if (index != -1 && _tabFragment != null) {
                _tabFragment.changeTabTitle(index, (done) ? "\u2713 Notes" : "Notes");
            }
        });
    }

    /**
     * A constant whose tab is not shown on this screen, for example Signature when that tab is
     * turned off, leaves index at -1, and nothing happens. Unlike a tab click, this path does not
     * check the lifecycle state.
     */
    public void openTab(@JobTab int tab) {
        SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::openTab()::tab|" + tab);
        int index = -1;
        switch (tab) {
            case (JobTabDetails) -> index = _fragmentClases.indexOf(FragmentJobDetail.class);
            case (JobTabSignature) -> index = _fragmentClases.indexOf(FragmentJobSignature.class);
            case (JobTabCustomFields) -> index = _fragmentClases.indexOf(FragmentJobCustomFields.class);
            case (JobTabNotes) -> index = _fragmentClases.indexOf(FragmentJobNotes.class);
            case (JobTabPics) -> index = _fragmentClases.indexOf(FragmentJobPics.class);
            case (JobTabJobTodoItem) -> index = _fragmentClases.indexOf(JobTabJobTodoItemListFragment.class);
        }

        if (index != -1)
            showFragment(index);
    }
}
