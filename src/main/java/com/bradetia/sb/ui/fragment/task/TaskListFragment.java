/*
 * Shows a list of tasks read with a SQL select passed in the arguments, grouped under date
 * headers. retrieveDataRunnable rebuilds _taskListItems as a flat list in which each run of tasks
 * with the same due date follows one header item. TaskListAdapter reads that list, using view type
 * 0 for tasks and 1 for headers. A tap on a task asks the listener through notifyTaskClicked and
 * marks the task as selected only if the listener agrees; a long press can report a delete. The
 * selected task id and the layout manager's scroll state (kept in bla) are saved with the instance
 * state and used on the next onCreateContentView, either to scroll to the selected task or to
 * restore the earlier scroll state.
 */
package com.bradetia.sb.ui.fragment.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.servicebridge.R;
import com.bradetia.apt.ui.widget.CheckableLinearLayout;
import com.bradetia.sb.ui.fragment.StateFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.base.BaseLocal;
import org.joda.time.format.DateTimeFormat;

public class TaskListFragment extends StateFragment {

    /**
     * Argument keys. The select SQL is passed unchanged to the database query in
     * retrieveDataRunnable.
     */
    public static final String ARG_KEY_SELECT_SQL =
            "com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_SELECT_SQL";
    public static final String ARG_KEY_SELECTED_TASK_ID =
            "com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_SELECTED_TASK_ID";
    public static final String ARG_KEY_ENABLE_DELETE =
            "com.bradetia.sb.ui.fragment.task.TaskListFragment.ARG_KEY_ENABLE_DELETE";
    /**
     * Used only for the saved instance state, not for the arguments.
     */
    private static final String KEY_SELECTED_TASK_ID =
            "com.bradetia.sb.ui.fragment.task.TaskListFragment.KEY_SELECTED_TASK_ID";

    /**
     * Set in onCreate and onResume and cleared in onPause. reloadData therefore reaches only a
     * fragment that is not paused and otherwise does nothing.
     */
    public static TaskListFragment _instance;

    public static void reloadData() {
        if (_instance != null) {
            _instance.reload();
        }
    }

    /**
     * Holds either a header, with HeaderTitle set, or a task, with Task set; HeaderTitle being
     * null is what marks an item as a task everywhere in this class.
     */
    public static class TaskListItem {
        public String HeaderTitle = null;
        public Task Task = null;

        private TaskListItem() {
        }
    }

    public interface TaskListFragmentListener {
        /**
         * The boolean result decides whether the tapped task becomes the selected one; returning
         * false leaves the selection as it is.
         */
        boolean onTaskClicked(long entityId);

        void onTaskDelete(long entityId);
    }

    /**
     * A single holder type serves both rows: task rows fill the four task fields, and header rows
     * fill only HeaderTitle.
     */
    public class TaskHolder extends RecyclerView.ViewHolder {

        public TextView HeaderTitle = null;
        public TextView TaskSummaryText = null;
        public TextView TaskDueTimeText = null;
        public TextView TaskOriginatorText = null;
        public TextView TaskNumberText = null;

        public TaskHolder(View itemView) {
            super(itemView);
        }
    }

    public class TaskListAdapter extends RecyclerView.Adapter<TaskHolder> {

        private TaskListAdapter() {
        }

        @Override
        public int getItemCount() {
            // Reads _taskListItems directly, so the adapter must be told about changes after
            // retrieveDataRunnable rebuilds that list.
            return _taskListItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 0 marks a task row and 1 marks a header row; onCreateViewHolder inflates a layout to
            // match.
            return _taskListItems.get(position).HeaderTitle == null ? 0 : 1;
        }

        /**
         * Scans only task rows. Returns 0 when no task has the id, so callers treat 0 as "not
         * found", even though 0 is also a real position.
         */
        public int getPositionById(long entityId) {
            for (int i = 0; i < _taskListItems.size(); i++) {
                if (_taskListItems.get(i).HeaderTitle == null
                        && _taskListItems.get(i).Task.getId() == entityId) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(TaskHolder holder, int position) {
            TaskListItem taskItem = _taskListItems.get(position);

            // Header rows get only their title, and task rows get all four text fields.
            if (taskItem.HeaderTitle == null) {
                Task task = taskItem.Task;
                holder.TaskSummaryText.setText(task.getSummary());
                holder.TaskOriginatorText.setText(task.getOriginator());
                BaseLocal time = task.getDueTime();
                if (time != null) {
                    // The Joda style "-S" leaves out the date and gives a short time, because the
                    // date is already shown in the group header.
                    holder.TaskDueTimeText.setText(time.toString(DateTimeFormat
                            .forStyle("-S")));
                } else {
                    holder.TaskDueTimeText.setText("");
                }
                // The "#" prefix is added only when the task number is not empty, so tasks without
                // a number show a blank field.
                String number = "";
                if (task.getNumber().length() > 0) {
                    number = "#" + task.getNumber();
                }
                holder.TaskNumberText.setText(number);

                ((CheckableLinearLayout) holder.itemView).setChecked(GC.TM()
                        && _selectedTaskId != null && task.getId() == _selectedTaskId);

                // The long-press menu is attached only when the ENABLE_DELETE argument was true;
                // otherwise no long-click listener is set on the row.
                if (_isDeleteEnabled) {

                    // Copied into a final local so that the listener inside the dialog can use it
                    // after this bind call has returned.
                    final long taskId = task.getId();

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                                                               @Override
                                                               public boolean onLongClick(View v) {
                                                                   AlertDialog.Builder builder = new AlertDialog.Builder(
                                                                           getActivity());
                                                                   builder.setTitle("Choose Action");
                                                                   String[] actionsArray = new String[] {
                                                                           "Delete"
                                                                   };
                                                                   // The menu has one entry, so any choice made in it
                                                                   // means Delete.
                                                                   builder.setItems(
                                                                           actionsArray,
                                                                           new DialogInterface.OnClickListener() {

                                                                               @Override
                                                                               public void onClick(
                                                                                       DialogInterface dialog,
                                                                                       int which) {
                                                                                   // Any exception thrown by the listener's delete
                                                                                   // handling is caught here and shown as a short
                                                                                   // "Delete failed" toast instead of escaping the
                                                                                   // dialog.
                                                                                   try {
                                                                                       notifyOnDelete(taskId);
                                                                                   } catch (Exception e) {
                                                                                       e.printStackTrace();
                                                                                       Toast.makeText(getActivity(), "Delete failed", Toast.LENGTH_SHORT).show();
                                                                                   }
                                                                               }
                                                                           });
                                                                   builder.show();
                                                                   return true;
                                                               }
                                                           }
                    );
                }

            } else {
                holder.HeaderTitle.setText(taskItem.HeaderTitle);
            }
        }

        @Override
        public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // The task layout needs its four text views looked up; the header layout's root view
            // is itself the TextView.
            if (viewType == 0) {
                View v = inflater
                        .inflate(R.layout.list_item_task, parent, false);
                TaskHolder holder = new TaskHolder(v);
                holder.TaskSummaryText = (TextView) v
                        .findViewById(R.id.task_list_item_summary_text);
                holder.TaskDueTimeText = (TextView) v
                        .findViewById(R.id.task_list_item_due_time_text);
                holder.TaskOriginatorText = (TextView) v
                        .findViewById(R.id.task_list_item_originator_text);
                holder.TaskNumberText = (TextView) v
                        .findViewById(R.id.task_list_item_number_text);
                return holder;
            } else {
                TextView view = (TextView) inflater.inflate(
                        R.layout.list_item_header, parent, false);
                TaskHolder holder = new TaskHolder(view);
                holder.HeaderTitle = view;
                return holder;
            }
        }
    }

    /**
     * Rebuilt in place by retrieveDataRunnable; the adapter and the touch listener both read this
     * one list.
     */
    private List<TaskListItem> _taskListItems = new ArrayList<TaskListItem>();
    private String _selectSQL = null;
    private boolean _isDeleteEnabled;
    private TaskListFragmentListener _listener = null;

    /**
     * Selected task id. onBindViewHolder compares each row against it to set the checked state.
     */
    private Long _selectedTaskId = null;

    private TaskListAdapter _adapter = null;

    private RecyclerView _list = null;

    public void setListener(TaskListFragmentListener listener) {
        _listener = listener;
    }

    /**
     * Registers _instance before super.onCreate so that reloadData can reach this fragment as
     * early as possible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        _instance = this;

        super.onCreate(savedInstanceState);

        _selectSQL = getArguments().getString(ARG_KEY_SELECT_SQL);

        // Bundle.getLong returns 0 when the key is missing, so after this line _selectedTaskId is
        // never null.
        _selectedTaskId = getArguments().getLong(
                ARG_KEY_SELECTED_TASK_ID);

        _isDeleteEnabled = getArguments().getBoolean(
                ARG_KEY_ENABLE_DELETE, false);

        // A saved selection overrides the one from the arguments, so a selection made by the user
        // survives recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_SELECTED_TASK_ID)) {
                _selectedTaskId = savedInstanceState.getLong(KEY_SELECTED_TASK_ID);
            }
            // bla is read from the saved state only if nothing has set it yet, so a value already
            // held in memory is kept.
            if (bla == null) {
                if (savedInstanceState.containsKey("bla")) {
                    bla = savedInstanceState.getParcelable("bla");
                }
            }
        }
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.fragment_job_list, container, false);

        _list = (RecyclerView) view.findViewById(R.id.job_list_fragment_list);
        // Turns off the RecyclerView's own state saving; its scroll state is instead kept in bla
        // and saved under the "bla" key.
        _list.setSaveEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        _list.setLayoutManager(layoutManager);

        _adapter = new TaskListAdapter();
        _list.setAdapter(_adapter);

        // Catches taps without consuming them, because onInterceptTouchEvent always returns false
        // and scrolling keeps working.
        _list.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returns true, so onTouchEvent on the detector returns true only for a
            // finished single tap, not for scrolls or long presses.
            private GestureDetector _gestureDetector = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    }
            );

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && _gestureDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // Guards rows that are being added or removed and have no adapter position
                    // yet.
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // Taps on header rows are ignored.
                    if (_taskListItems.get(position).HeaderTitle != null) {
                        return false;
                    }
                    Task task = _taskListItems.get(position).Task;
                    // With no listener set, notifyTaskClicked returns true, so the tapped task
                    // becomes selected; the full refresh redraws the checked state on every row.
                    if (notifyTaskClicked(task.getId())) {
                        _selectedTaskId = task.getId();
                        _adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // If the selected task is found at a nonzero position, the list scrolls to it; otherwise
        // the scroll state saved in bla is restored. Because a not-found id also gives 0, a
        // selected task that sits at position 0 falls back to bla.
        int position = 0;

        if (_selectedTaskId != null) {
            position = _adapter.getPositionById(_selectedTaskId);
        }

        if (position != 0) {
            _list.getLayoutManager().scrollToPosition(position);
        } else {
            layoutManager.onRestoreInstanceState(bla);
        }

        return view;
    }

    /**
     * Scroll state of the layout manager: filled by reload and by the saved instance state, and
     * used by onCreateContentView.
     */
    private Parcelable bla = null;

    @Override
    public void onResume() {
        super.onResume();
        _instance = this;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so reloadData does nothing while this fragment is paused.
        _instance = null;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The selection and the scroll state are written only when a task is selected; since
        // onCreate always sets a value, in practice this holds once onCreate has run.
        if (_selectedTaskId != null) {
            outState.putLong(KEY_SELECTED_TASK_ID, _selectedTaskId);
            if (_list != null) {
                outState.putParcelable("bla", _list.getLayoutManager().onSaveInstanceState());
            }
        }
    }

    /**
     * Records the current scroll state before the reload so that the list can return to it instead
     * of jumping to the top.
     */
    @Override
    public void reload() {
        if (_list != null) {
            RecyclerView.LayoutManager lm = _list.getLayoutManager();
            if (lm != null) {
                bla = lm.onSaveInstanceState();
            }
        }

        super.reload();
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                // Starts as an empty list so that a failed query clears the items instead of
                // leaving old ones.
                List<Task> enities = Collections.emptyList();

                try {
                    enities = GC.getDBHelper().dbService()
                            .getEnityList(Task.class, _selectSQL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The shared list is cleared and refilled inside this runnable; the adapter sees
                // the new contents the next time it reads the list.
                _taskListItems.clear();

                // Adds a header only when the title differs from the one before, so grouping
                // relies on the query returning tasks in due-date order. For example, tasks due on
                // Monday, on Monday and with no date give a Monday header, two tasks, a "Due
                // Anytime" header and one task.
                String lastTitle = null;
                for (Task enity : enities) {
                    BaseLocal date = enity.getDueDate();
                    String title;
                    if (date == null) {
                        title = "Due Anytime";
                    } else {
                        title = date.toString(DateTimeFormat.fullDate());
                    }
                    if (!title.equals(lastTitle)) {
                        TaskListItem titleItem = new TaskListItem();
                        titleItem.HeaderTitle = title;
                        _taskListItems.add(titleItem);
                        lastTitle = title;
                    }
                    TaskListItem item = new TaskListItem();
                    item.Task = enity;
                    _taskListItems.add(item);
                }
            }
        };
    }

    /**
     * With no listener set, every tap is accepted as a selection.
     */
    private boolean notifyTaskClicked(long entityId) {
        if (_listener != null) {
            return _listener.onTaskClicked(entityId);
        }
        return true;
    }

    /**
     * Does nothing when no listener is set, so the delete dialog then has no effect.
     */
    private void notifyOnDelete(long entityId) {
        if (_listener != null) {
            _listener.onTaskDelete(entityId);
        }
    }

    /**
     * Refreshes only if the view has been created; before that, the id is simply used when the
     * list is first built.
     */
    public void setSelectedTaskId(long id) {
        _selectedTaskId = id;
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }
    }

}
