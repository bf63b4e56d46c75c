/*
 * Drives a master/detail screen with a task list as master and a tabbed task view as detail, built
 * on the State stacks of fragment states. The constructors push the list onto the master stack and
 * can create a blank task and open it in the detail stack at once. bindFragment wires listeners
 * into each fragment as it appears, and those callbacks change the stacks, always between
 * beginTransaction and commitTransaction. Titles, toolbar actions and back handling are all
 * derived from whichever fragment is on top of each stack. An unsaved note on the notes tab is
 * guarded on every path that leaves it: task click, tab switch and back.
 */
package com.bradetia.sb.ui.state;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.NotesFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.TabFragment;
import com.bradetia.sb.ui.fragment.task.TaskListFragment;
import com.bradetia.sb.ui.fragment.task.TaskNotesFragment;
import com.bradetia.sb.ui.fragment.task.TaskTabFragment;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class TaskState extends State {
    /**
     * SQL handed to the list fragment as its query; it is also compared with the not-synced query
     * to decide whether to auto-create a task.
     */
    private String _selectSQL = null;
    /**
     * Returned as the master title while the list is on top.
     */
    private String _filterTitle = "";
    /**
     * Set only by the five-argument constructor; it is the sole gate for the add-task action.
     */
    private boolean _addNewTaskEnabled = false;
    /**
     * Passed to the list as its initial selection; when a blank task is auto-created, it is
     * replaced by that task's id.
     */
    private Long _selectedTaskId = null;
    private boolean _isDeleteEnabled;

    public TaskState() {
    }

    /**
     * Static hand-off between the auto-create step and the detail push in the same constructor
     * call; it is cleared right after use, so each non-null value opens the detail only once.
     */
    public static Long MagicId = null;

    @Override
    public void bindFragment(StateFragment fragment, final boolean master) {
        // Exact class match, so only TaskListFragment itself gets this listener, whereas the tab
        // check below also accepts subclasses.
        if (fragment.getClass().equals(TaskListFragment.class)) {
            final TaskListFragment taskListFragment = (TaskListFragment)fragment;
            taskListFragment.setListener(new TaskListFragment.TaskListFragmentListener() {
                @Override
                public boolean onTaskClicked(final long taskId) {
                    FragmentState topDetailState = getTopDetailState();
                    StateFragment topDetailStateFragment = getFragmentForState(topDetailState);

                    Fragment tabFragmentCurrent = null;
                    boolean unsavedNotes = false;
                    // Unsaved text can exist only when the detail on top is a task tab view whose
                    // current tab is the notes tab; any other detail counts as clean.
                    if (topDetailStateFragment instanceof TaskTabFragment) {
                        tabFragmentCurrent = ((TaskTabFragment) topDetailStateFragment).getCurrentTabFragment();
                        if (tabFragmentCurrent instanceof TaskNotesFragment) {
                            unsavedNotes = ((TaskNotesFragment) tabFragmentCurrent).isCurrentNoteEdited();
                        }
                    }
                    if (unsavedNotes) {
                        final TaskNotesFragment taskNotesFragment = (TaskNotesFragment) tabFragmentCurrent;

                        // The first Runnable saves and then opens the task, and the second
                        // discards and opens it. Either way nothing changes until the user
                        // answers.
                        _listener.showDialog("Notes Not Saved", "Save edited notes?", new Runnable() {
                            @Override
                            public void run() {
                                //save notes
                                taskNotesFragment.setNotes(taskNotesFragment.getCurrentNote());
                                // getCurrentNote was read into setNotes first, so the edited text
                                // is captured before undoCurrentNote resets the edit.
                                taskNotesFragment.undoCurrentNote();

                                Task task = taskNotesFragment.getTask();
                                AppGlobal.getInstance().GC.getDBHelper().saveTaskNotes(task);

                                //continue opening new task
                                taskListFragment.setSelectedTaskId(taskId);
                                beginTransaction();
                                Bundle detailArgs = new Bundle();
                                detailArgs.putLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", taskId);
                                // Clearing first leaves the detail stack holding only the newly
                                // chosen task, so clicking through many tasks does not build up a
                                // back history.
                                clearDetails();
                                pushDetailsState(new FragmentState(TaskTabFragment.class, null, detailArgs));
                                commitTransaction();
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                //just open new task
                                taskListFragment.setSelectedTaskId(taskId);
                                beginTransaction();
                                Bundle detailArgs = new Bundle();
                                detailArgs.putLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", taskId);
                                clearDetails();
                                pushDetailsState(new FragmentState(TaskTabFragment.class, null, detailArgs));
                                commitTransaction();
                            }
                        });
                    } else {
                        beginTransaction();
                        Bundle detailArgs = new Bundle();
                        detailArgs.putLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", taskId);
                        clearDetails();
                        pushDetailsState(new FragmentState(TaskTabFragment.class, null, detailArgs));
                        commitTransaction();

                        return true;
                    }
                    return false;
                }

                @Override
                public void onTaskDelete(long taskId) {
                    try {
                        // Deletion runs as plain SQL. If it throws, the catch below skips both the
                        // reload and the pop, so the list and the details stay as they were.
                        AppGlobal.getInstance().GC.getDBHelper().dbService().executePlainSQL(Task.getDeleteSQLById(taskId));
                        taskListFragment.reload();

                        //get task from details
                        FragmentState topDetailState = getTopDetailState();
                        if (topDetailState != null) {
                            Bundle fragmentArgs = topDetailState.getFragmentArguments();
                            // A detail without the key gives the default 0, so it matches only
                            // when the deleted id is 0. For example, deleting task 42 while task
                            // 42 is open pops that detail, and deleting 42 while 17 is open leaves
                            // it.
                            if (fragmentArgs.getLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", 0) == taskId) {
                                //details fragment was open for this item!
                                //need to pop it from details
                                beginTransaction();
                                popDetail();
                                commitTransaction();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // isAssignableFrom lets subclasses of TaskTabFragment receive these listeners too.
        if (TaskTabFragment.class.isAssignableFrom(fragment.getClass())) {
            final TaskTabFragment taskTabFragment = (TaskTabFragment)fragment;
            taskTabFragment.setTabFragmentListener(new TabFragment.TabFragmentListener() {
                @Override
                public void onTabChanged() {
                    // Both a tab switch and a change inside the tab can alter which actions apply
                    // (notes actions appear only on the notes tab) and the title (the task
                    // number), so both are refreshed.
                    notifyActionsChanged();
                    notifyTitleChanged();
                }
            });
            taskTabFragment.setListener(new TaskTabFragment.TaskTabFragmentListener() {
                @Override
                public void onChange() {
                    notifyActionsChanged();
                    notifyTitleChanged();
                }

                @Override
                public void onNavigateFromUnsavedNotes(final int nextTabIndex) {
                    // The save branch stores the notes and the discard branch only undoes them.
                    // Both then move to nextTabIndex, so the tab change waits until the dialog is
                    // answered.
                    _listener.showDialog("Notes Not Saved", "Save edited notes?", new Runnable() {
                        @Override
                        public void run() {
                            //save notes
                            TaskNotesFragment taskNotesFragment = (TaskNotesFragment) taskTabFragment.getCurrentTabFragment();
                            taskNotesFragment.setNotes(taskNotesFragment.getCurrentNote());
                            taskNotesFragment.undoCurrentNote();

                            Task task = taskNotesFragment.getTask();
                            AppGlobal.getInstance().GC.getDBHelper().saveTaskNotes(task);

                            //continue navigation
                            taskTabFragment.goToTab(nextTabIndex);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            //just undo notes
                            TaskNotesFragment taskNotesFragment = (TaskNotesFragment)taskTabFragment.getCurrentTabFragment();
                            taskNotesFragment.undoCurrentNote();

                            //and continue navigation
                            taskTabFragment.goToTab(nextTabIndex);
                        }
                    });
                }
            });
        }


        // Installed on every bound fragment, master or detail, whatever its class.
        fragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoadFailure() {
                //if has dataloading problems, disallow to stay here !!!
                beginTransaction();
                // The master flag captured at bind time decides which stack to pop, so a fragment
                // that fails to load removes itself from the stack it was pushed to.
                if (master)
                    popMaster();
                else
                    popDetail();
                commitTransaction();
            }

            @Override
            public void onDataLoaded() {
                // getDetailFragmentActions yields notes actions only once data is loaded, so the
                // action bar is rebuilt at this point.
                notifyActionsChanged();
            }
        });
    }

    @Override
    public String getDetailFragmentTitle() {
        FragmentState detailState = getTopDetailState();
        if (detailState != null) {
            if (detailState.getFragmentClass().equals(TaskTabFragment.class)) {
                StateFragment detailsFragment = getFragmentForState(detailState);
                if (detailsFragment != null) {
                    String taskNumber = ((TaskTabFragment) detailsFragment).getTaskNumber();
                    if (taskNumber != null && taskNumber.length() > 0) {
                        return taskNumber;
                    }
                }
                return "Task";
            }
            return "";
        }
        return null;
    }

    @Override
    public List<FragmentBaseAction> getDetailFragmentActions() {
        // Returns null unless the top detail is a loaded TaskTabFragment (exact class) showing
        // TaskNotesFragment. In that case it returns a list that stays empty until the notes have
        // loaded and been edited. It then holds, in order, an optional templates pop-up, undo and
        // accept.
        if (getDetailHistorySize() > 0) {
            FragmentState topState = getTopDetailState();
            topState.getFragmentClass();
            final StateFragment fragment = getFragmentForState(topState);
            if (fragment != null) {
                if (fragment.isDataLoaded()) {
                    if (fragment.getClass().equals(TaskTabFragment.class)) {
                        //go thru tabs & find all actions
                        Fragment tabFragmentCurrent = ((TaskTabFragment) fragment).getCurrentTabFragment();
                        if (tabFragmentCurrent.getClass().equals(TaskNotesFragment.class)) {
                            List<FragmentBaseAction> actions = new ArrayList<>();
                            final TaskNotesFragment taskNotesFragment = (TaskNotesFragment) tabFragmentCurrent;
                            if (taskNotesFragment.isDataLoaded()) {
                                if (taskNotesFragment.isCurrentNoteEdited()) {
                                    //add notes templates
                                    List<NotesFragment.NoteTemplateInfo> templateInfos = taskNotesFragment.getTemplateInfos();
                                    // The templates pop-up is added only when at least one
                                    // template exists, so an edited note with no templates gets
                                    // just undo and accept.
                                    if (templateInfos.size() > 0) {
                                        FragmentPopUpAction actionTemplates = new FragmentPopUpAction();
                                        actionTemplates.iconResourceId = R.drawable.action_show_templates;
                                        for (NotesFragment.NoteTemplateInfo info : templateInfos) {
                                            // Copied into a per-iteration final local so that each
                                            // pop-up item inserts its own template, not the last
                                            // one in the loop.
                                            final long templateId = info.id;
                                            FragmentPopUpAction.PopUpActionItem item = new FragmentPopUpAction.PopUpActionItem();
                                            item.title = info.Name;
                                            item.listener = new FragmentPopUpAction.FragmentPopUpActionItemListener() {
                                                @Override
                                                public void onItemClicked() {
                                                    taskNotesFragment.insertTemplate(templateId);
                                                }
                                            };
                                            actionTemplates.items.add(item);
                                        }
                                        actions.add(actionTemplates);
                                    }

                                    //add undo
                                    FragmentSimpleAction actionUndo = new FragmentSimpleAction();
                                    actionUndo.listener = new FragmentSimpleAction.OnFragmentSimpleActionClickedListener() {
                                        @Override
                                        public void onClicked(ImageView imageView) {
                                            taskNotesFragment.undoCurrentNote();
                                        }
                                    };
                                    actionUndo.iconResourceId = R.drawable.action_undo;
                                    actions.add(actionUndo);

                                    //add accept
                                    FragmentSimpleAction actionAccept = new FragmentSimpleAction();
                                    actionAccept.listener = new FragmentSimpleAction.OnFragmentSimpleActionClickedListener() {
                                        @Override
                                        public void onClicked(ImageView imageView) {
                                            //save notes
                                            taskNotesFragment.setNotes(taskNotesFragment.getCurrentNote());
                                            taskNotesFragment.undoCurrentNote();

                                            Task task = taskNotesFragment.getTask();
                                            AppGlobal.getInstance().GC.getDBHelper().saveTaskNotes(task);
                                        }
                                    };
                                    actionAccept.iconResourceId = R.drawable.icon_action_accept_white;
                                    actions.add(actionAccept);
                                }
                            }
                            return actions;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getMasterFragmentTitle() {
        FragmentState masterTopState = getTopMasterState();
        // Assumes the master stack is non-empty; the constructors always push the list onto it.
        Class<? extends StateFragment> clazz = masterTopState.getFragmentClass();
        if (clazz.equals(TaskListFragment.class)) {
            return _filterTitle;
        }
        return "Task";
    }

    @Override
    public String getMasterFragmentSubtitle() {
        return null;
    }

    @Override
    public String getDetailFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        if (getMasterHistorySize() > 0) {
            FragmentState masterState = getTopMasterState();
            Class<? extends StateFragment> fragmentClass = masterState.getFragmentClass();
            // Only the list fragment gets an action, and only when add-task was enabled at
            // construction. Every other case returns null.
            if (_addNewTaskEnabled) {
                //only add new task action
                if (fragmentClass.equals(TaskListFragment.class)) {
                    List<FragmentBaseAction> result = new ArrayList<>();
                    FragmentSimpleAction actionNew = new FragmentSimpleAction();
                    actionNew.listener = new FragmentSimpleAction.OnFragmentSimpleActionClickedListener() {
                        @Override
                        public void onClicked(final ImageView imageView) {
                            //create new task and open details fragment

                            Task task = Task.create(AppGlobal.getInstance().GC.IsBackendSB360() ? StateFragment.Backend.SB360 : StateFragment.Backend.CEO, AppGlobal.getInstance().GC);
                            try {
                                AppGlobal.getInstance().GC.getDBHelper().dbService().saveTask(task);
                                AppGlobal.getInstance().GC.refreshTasks();
                                if (AppGlobal.getInstance().GC.TM()) {
                                    final Task finalTask = task;
                                    final FragmentState finalMasterState = masterState;
                                    // The selection and reload are posted as a Runnable. The list
                                    // fragment is resolved from the captured master state only
                                    // when it runs, not when the click happens.
                                    AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            TaskListFragment listFragment = (TaskListFragment) getFragmentForState(finalMasterState);
                                            listFragment.setSelectedTaskId(finalTask.getId());
                                            TaskListFragment.reloadData();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This sits after the try block, so the new task is opened in the
                            // details even if saving it threw. Clearing first makes it the only
                            // detail.
                            beginTransaction();
                            clearDetails();
                            Bundle args = new Bundle();
                            args.putLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", task.getId());
                            pushDetailsState(new FragmentState(TaskTabFragment.class, null, args));
                            commitTransaction();
                        }
                    };
                    actionNew.iconResourceId = R.drawable.icon_action_add_white;
                    result.add(actionNew);

                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public List<FragmentBaseAction> getTopFragmentActions() {
        // While any detail exists, its actions win even when they are null; master actions are
        // used only when the detail stack is empty.
        if (getDetailHistorySize() > 0) {
            return getDetailFragmentActions();
        } else {
            return getMasterFragmentActions();
        }
    }

    @Override
    public boolean onBackPressed() {
        {
            boolean showUnsavedNotesMessage = false;
            if (getDetailHistorySize() > 0) {
                FragmentState topState = getTopDetailState();
                topState.getFragmentClass();
                final StateFragment fragment = getFragmentForState(topState);
                if (fragment != null && fragment.isDataLoaded()) {
                    if (fragment.getClass().equals(TaskTabFragment.class)) {
                        Fragment tabFragmentCurrent = ((TaskTabFragment) fragment).getCurrentTabFragment();
                        if (tabFragmentCurrent.getClass().equals(TaskNotesFragment.class)) {
                            final TaskNotesFragment taskNotesFragment = (TaskNotesFragment) tabFragmentCurrent;
                            if (taskNotesFragment.isDataLoaded()) {
                                if (taskNotesFragment.isCurrentNoteEdited()) {
                                    _listener.showDialog("Notes Not Saved", "Save edited notes?", new Runnable() {
                                        @Override
                                        public void run() {
                                            //save notes
                                            taskNotesFragment.setNotes(taskNotesFragment.getCurrentNote());
                                            taskNotesFragment.undoCurrentNote();

                                            Task task = taskNotesFragment.getTask();
                                            AppGlobal.getInstance().GC.getDBHelper().saveTaskNotes(task);

                                            //continue back navigation
                                            beginTransaction();
                                            popDetail();
                                            commitTransaction();
                                        }
                                    }, new Runnable() {
                                        @Override
                                        public void run() {
                                            //just continue back navigation
                                            beginTransaction();
                                            popDetail();
                                            commitTransaction();
                                        }
                                    });

                                    // The dialog's Runnables take over the pop, so this flag stops
                                    // the immediate pop below from removing the detail twice.
                                    showUnsavedNotesMessage = true;
                                }
                            } else {
                                //notes are still loading, stay here
                                showUnsavedNotesMessage = true;
                            }
                        }
                    }
                }
                if (!showUnsavedNotesMessage) {
                    beginTransaction();
                    popDetail();
                    commitTransaction();
                }
                return true;
            } else if (getMasterHistorySize() > 1) {
                beginTransaction();
                popMaster();
                commitTransaction();
                return true;
            }
            return false;
        }
    }

    /**
     * Builds the master list state and may also open a detail. When the new-task list is empty and
     * the query is the not-synced SQL, it creates and saves a blank task and selects it. MagicId
     * then makes the constructor open that task's detail straight away.
     */
    public TaskState(String selectSQL, String filterTitle, Long selectedTaskId, boolean isDeleteEnabled) {
        super();
        this._selectSQL = selectSQL;
        this._filterTitle = filterTitle;
        this._selectedTaskId = selectedTaskId;
        this._isDeleteEnabled = isDeleteEnabled;

        GlobalController gc = AppGlobal.getInstance().GC;

        // The equals call is made on the not-synced SQL, so a null _selectSQL just fails the
        // check.
        if(gc.getTasksNew().size() == 0 && Task.getSelectNotSyncedSQL().equals(_selectSQL)){
            try {

                Task task = Task.create(gc.IsBackendSB360() ?
                        StateFragment.Backend.SB360 :
                        StateFragment.Backend.CEO, gc);

                AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().saveTask(task);
                AppGlobal.getInstance().GC.refreshTasks();
                // Assigned only after saveTask and refreshTasks return, so if either throws, no id
                // is selected and no detail is pushed.
                _selectedTaskId = task.getId();
                MagicId = task.getId();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //set master
        {
            Bundle args = new Bundle();
            args.putString("com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_SELECT_SQL", _selectSQL);
            args.putBoolean("com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_ENABLE_DELETE", _isDeleteEnabled);

            // The selected-id key is left out entirely when there is no selection, since
            // Bundle.putLong cannot take null.
            if (_selectedTaskId != null) {
                args.putLong("com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_SELECTED_TASK_ID", _selectedTaskId);
            }

            pushMasterState(new FragmentState(
                    TaskListFragment.class,
                    null,
                    args));
        }

        // Pushed after the master, so the detail stack starts with the auto-created task.
        // Resetting MagicId stops a later TaskState from reopening it.
        if(MagicId != null){
            Bundle args = new Bundle();
            args.putLong("com.bradetia.sb.ui.fragment.task.TaskTabFragment.ARG_TASK_ID", MagicId);
            pushDetailsState(new FragmentState(
                    TaskTabFragment.class,
                    null,
                    args));
            MagicId = null;
        }

    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        _filterTitle = in.readString();
        _selectSQL = in.readString();
        _addNewTaskEnabled = in.readByte() != 0;

        boolean isSelectedId = in.readByte() != 0;
        if (isSelectedId)
            _selectedTaskId = in.readLong();

        _isDeleteEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(_filterTitle);
        dest.writeString(_selectSQL);
        dest.writeByte((byte) (_addNewTaskEnabled ? 1 : 0));
        dest.writeByte((byte) (_selectedTaskId != null ? 1 : 0));
        if (_selectedTaskId != null)
            dest.writeLong(_selectedTaskId);

        dest.writeByte((byte) (_isDeleteEnabled ? 1 : 0));
    }

    public TaskState(String selectSQL, String filterTitle, boolean addNewTaskEnabled, Long selectedTaskId, boolean isDeleteEnabled) {
        // Delegates first, so the four-argument constructor runs with _addNewTaskEnabled still
        // false, though nothing in it reads that field. The flag only affects
        // getMasterFragmentActions, which is called later.
        this(selectSQL, filterTitle, selectedTaskId, isDeleteEnabled);

        this._addNewTaskEnabled = addNewTaskEnabled;
    }
}
