/*
 * Hosts a two-tab screen, Task and Notes, for a single task id, handing that id to each child
 * fragment through its own argument bundle. onCreate reads the id from ARG_TASK_ID, swaps it
 * through OldIdToNewIdMap, and adds both tabs before calling super.onCreate. The static updateId
 * reaches the live instance held in Instance, rebuilds both bundles, and passes the same id pair
 * to the children's static updateId. The listener gets onChange when a shown child loads data or a
 * note changes, and onNavigateFromUnsavedNotes when leaving the Notes tab is blocked by an unsaved
 * edit.
 */
package com.bradetia.sb.ui.fragment.task;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.IconTabControlFragment;
import com.bradetia.sb.ui.fragment.NotesFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.TabFragment;

import java.util.HashMap;
import java.util.Map;

public class TaskTabFragment extends TabFragment {
    /**
     * Key for the id in this fragment's own arguments; each child tab is given the id under a
     * different key built from that child's class name.
     */
    public static final String ARG_TASK_ID = "com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID";

    /**
     * Static and shared by every instance; onCreate looks up the incoming id once, so with an
     * entry 5 → 12, arguments carrying 5 give both tabs 12.
     */
    public static Map<Long, Long> OldIdToNewIdMap = new HashMap<>();

    /**
     * Set in onCreate and onResume and cleared in onPause, so updateId only reaches a fragment
     * that is not paused.
     */
    private static TaskTabFragment Instance = null;


    /**
     * Stays null when the arguments lack ARG_TASK_ID, in which case both child bundles are left
     * empty.
     */
    private Long _taskId = null;
    /**
     * Both TabInfo references are kept so changeId can replace their fragmentArguments after the
     * tabs exist.
     */
    private TabInfo _taskTabInfo;
    private TabInfo _noteTabInfo;

    private TaskTabFragmentListener _listener = null;

    public TaskTabFragment() {
        super(R.layout.fragment_tab_bottom_control, IconTabControlFragment.class);
    }

    /**
     * Acts only when the held id equals oldId, then writes fresh bundles for both tabs; a
     * non-matching pair changes nothing.
     */
    private void changeId(long newId, long oldId) {
        if (_taskId == oldId) {
            _taskId = newId;
            Bundle taskFragmentBundle = new Bundle();
            taskFragmentBundle.putLong("com.bradetia.sb.ui.fragment.task.TaskFragment.ARG_TASK_ID", newId);
            _taskTabInfo.fragmentArguments = taskFragmentBundle;

            Bundle notesFragmentBundle = new Bundle();
            // _taskId already holds newId here, so both tabs get the same value.
            notesFragmentBundle.putLong("com.bradetia.sb.ui.fragment.task.TaskNotesFragment.ARG_TASK_ID", _taskId);
            _noteTabInfo.fragmentArguments = notesFragmentBundle;
        }
    }

    private void notifyChanged() {
        if (_listener != null) {
            _listener.onChange();
        }
    }

    /**
     * When Instance is null, because no instance is created or resumed, the call does nothing, and
     * the children's updateId is not called either.
     */
    public static void updateId(long newId, long oldId) {
        if (Instance != null) {
            Instance.changeId(newId, oldId);

            TaskFragment.updateId(newId, oldId);
            TaskNotesFragment.updateId(newId, oldId);
        }
    }

    /**
     * Asks whichever tab is showing; any current fragment that is not a TaskFragment is cast to
     * TaskNotesFragment.
     */
    public String getTaskNumber() {

        Fragment fragment = getCurrentTabFragment();

        if(fragment instanceof TaskFragment){
            return ((TaskFragment)fragment).getNumber();
        }else{
            return ((TaskNotesFragment)fragment).getNumber();
        }
    }

    @Override
    public boolean onBeforeGoToTab(int nextTabIndex) {
        Fragment fragment = getCurrentTabFragment();

        if (fragment instanceof TaskNotesFragment) {
            TaskNotesFragment taskNotesFragment = (TaskNotesFragment)fragment;

            boolean currentNoteEdited = taskNotesFragment.isCurrentNoteEdited();
            if (currentNoteEdited) {
                if (_listener != null) {
                    _listener.onNavigateFromUnsavedNotes(nextTabIndex);
                }
            }
            // The block applies even when no listener is set, in which case navigation is refused
            // without any callback.
            return !currentNoteEdited;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Instance = this;

        Bundle args = getArguments();
        // An id already held by this object takes precedence over the arguments.
        if (args != null && _taskId == null) {
            if (args.containsKey(ARG_TASK_ID)) {
                _taskId = args.getLong(ARG_TASK_ID);
            }
        }

        // One lookup, not a chain: with entries 5 → 12 and 12 → 20, an id of 5 becomes 12, not 20.
        if (OldIdToNewIdMap.containsKey(_taskId)) {
            _taskId = OldIdToNewIdMap.get(_taskId);
        }

        Bundle taskFragmentBundle = new Bundle();
        if (_taskId != null)
            taskFragmentBundle.putLong("com.bradetia.sb.ui.fragment.task.TaskFragment.ARG_TASK_ID", _taskId);
        _taskTabInfo = addTab("Task", TaskFragment.class, taskFragmentBundle, R.drawable.icon_tab_general,
                getString(R.string.task_tab_fragment_tab_content_description_template, getString(R.string.task_tab_fragment_content_description_tab_name_task)));

        Bundle notesFragmentBundle = new Bundle();
        if (_taskId != null)
            notesFragmentBundle.putLong("com.bradetia.sb.ui.fragment.task.TaskNotesFragment.ARG_TASK_ID", _taskId);
        _noteTabInfo = addTab("Notes", TaskNotesFragment.class, notesFragmentBundle, R.drawable.icon_tab_notes,
                getString(R.string.task_tab_fragment_tab_content_description_template, getString(R.string.task_tab_fragment_content_description_tab_name_notes)));

        // super.onCreate runs only after both tabs have been added with addTab.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this fragment after a pause, since onPause clears Instance.
        Instance = this;
    }

    @Override
    public void onPause() {
        super.onPause();

        Instance = null;
    }

    @Override
    public void onShowFragment(final Fragment fragment, int index) {
        super.onShowFragment(fragment, index);

        if (fragment.getClass().equals(TaskNotesFragment.class)) {
            ((TaskNotesFragment) fragment).setListener(new NotesFragment.NotesFragmentListener() {
                @Override
                public void onNoteChange(boolean isChanged) {
                    notifyChanged();
                }
            });
        }

        ((StateFragment) fragment).setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoaded() {
                notifyChanged();
            }

            @Override
            public void onDataLoadFailure() {
                // Load failures go to the base class's notifyDataLoadFailure rather than to this
                // fragment's listener.
                TaskTabFragment.this.notifyDataLoadFailure();
            }
        });
    }

    public void setListener(TaskTabFragmentListener listener) {
        _listener = listener;
    }

    /**
     * Implemented by the host to learn about child changes and about tab switches refused because
     * of unsaved notes.
     */
    public interface TaskTabFragmentListener {
        void onChange();

        void onNavigateFromUnsavedNotes(int nextTabIndex);
    }
}
