/*
 * Shows one task as a form and hands each edit to a save call on the task as soon as it is made.
 * retrieveDataRunnable first fills the shared fields: the status map, the candidate assignee
 * lists, the task itself, its linked jobs and the past-due customer ids. onCreateContentView then
 * reads those fields to bind every row, so it needs that runnable to have found the task first.
 * Each listener changes _task, passes it to a matching GC.getDBHelper() method and updates its own
 * row, and under GC.TM() several edits also post TaskListFragment.reloadData. A task whose sync
 * status is Created is editable, while other statuses leave the form mostly read-only.
 */
package com.bradetia.sb.ui.fragment.task;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSResult;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaskSubstatus;
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink;
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink;
import com.bradetia.IServiceBridge.data.object.JobsWSParam;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.helpers.WidgetHelper;
import com.bradetia.sb.ui.activity.CustomersActivity;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.sb.ui.fragment.JobListFragment;
import com.bradetia.sb.ui.fragment.SBSpinnerAdapter;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.contact.ContactListDialog;
import com.bradetia.sb.ui.fragment.customer.CustomerSearchDialog;
import com.bradetia.sb.ui.fragment.job.JobListDialog;
import com.bradetia.sb.ui.fragment.location.LocationListDialog;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;
import com.bradetia.servicebridge.contact.data.ContactRepository;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.job.EmployeeInfoListDialog;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationRepository;
import com.bradetia.servicebridge.widget.durationpicker.DurationPickerDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

/**
 * Fills in the StateFragment hooks retrieveDataRunnable, onCreateContentView and isScrollable, and
 * calls the inherited reload after an id change or a submit.
 */
public class TaskFragment extends StateFragment {
    /**
     * Bundle key for the task id; it is built from the full class name, so the key reads
     * com.bradetia.sb.ui.fragment.task.TaskFragment.ARG_TASK_ID.
     */
    public static final String ARG_TASK_ID = TaskFragment.class.getName() + ".ARG_TASK_ID";

    /**
     * Set in onCreate and onResume and cleared in onPause. updateId does nothing while it is null.
     */
    private static TaskFragment Instance;

    /**
     * Maps a status id to its status and is replaced in retrieveDataRunnable. It feeds the status
     * spinner and gives the substatus list for the task's current status or a newly chosen one.
     */
    private Map<Long, TaskStatus> _statusIdToStatusMap = new HashMap<Long, TaskStatus>();
    /**
     * Ids of linked customers that are past due, added in retrieveDataRunnable and when a customer
     * is linked, and only while the past-due policy is not Hide. addCustomerLinkView shows a tag
     * for these ids, and submit checks the first linked customer against this set.
     */
    Set<Long> _pastDueCustomerIdSet = new HashSet<Long>();
    /**
     * The three repository fields are assigned nowhere in this class, so they depend on the inject
     * call in onAttach.
     */
    public ContactRepository _contactRepository;
    public CustomerRepository _customerRepository;
    public LocationRepository _locationRepository;

    /**
     * Candidate assignees by type, sorted in retrieveDataRunnable. showAddAssigneeDialog offers
     * each list minus those already on the task, and for a Created task an empty list hides that
     * section.
     */
    public List<TaskAssignee> _employees = new ArrayList<TaskAssignee>();
    public List<TaskAssignee> _logins = new ArrayList<TaskAssignee>();
    public List<TaskAssignee> _teams = new ArrayList<TaskAssignee>();
    public List<TaskAssignee> _userGroups = new ArrayList<TaskAssignee>();
    /**
     * Job id to job for the task's job links. addJobLinkView draws a row straight from this map
     * and loads the job over the network only when its id is absent.
     */
    private Map<Long, Job> _jobIdToJobMap = new HashMap<Long, Job>();

    /**
     * Id of the task to show. It comes from the arguments, may be remapped in onCreate, and is
     * replaced by changeId; it stays null when no argument was given.
     */
    private Long _taskId = null;
    /**
     * The shown task, picked by id in retrieveDataRunnable; every listener edits this same object.
     */
    Task _task = null;

    /**
     * Set true in onPause and false in onResume; the background job loader checks it before and
     * after its request and drops its work when it is true.
     */
    private boolean _isDestroyed = false;

    /**
     * Forwards to the live fragment if there is one, so the open form can follow a task whose id
     * was replaced. Example: updateId(42, 7) while task 7 is shown switches the form to task 42
     * and reloads it.
     */
    public static void updateId(long newId, long oldId) {
        if (Instance != null) {
            Instance.changeId(newId, oldId);
        }
    }

    /**
     * Acts only when the form shows oldId. reload goes through runOnUiThread, so it runs on the
     * main thread whichever thread called updateId.
     */
    private void changeId(long newId, long oldId) {
        if (_taskId == oldId) {
            _taskId = newId;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    }

    /**
     * Returns null until retrieveDataRunnable has found the task.
     */
    public String getNumber() {
        return ((_task != null) ? _task.getNumber() : null);
    }

    /**
     * Injection runs before super.onAttach, so the repository fields are set before any later
     * lifecycle step reads them.
     */
    @Override
    public void onAttach(Context context) {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Instance = this;

        // The id argument is optional; without it, _taskId stays null.
        if (getArguments() != null
                && getArguments().containsKey(ARG_TASK_ID))
            _taskId = getArguments().getLong(ARG_TASK_ID);

        // An id that is a key in TaskTabFragment.OldIdToNewIdMap is swapped for its mapped value.
        // For example, a map entry 7 to 42 turns an argument of 7 into 42, so a form created with
        // the old id still finds the task.
        if (TaskTabFragment.OldIdToNewIdMap.containsKey(_taskId)) {
            _taskId = TaskTabFragment.OldIdToNewIdMap.get(_taskId);
        }
    }

    /**
     * Builds the loading step whose results onCreateContentView reads. It assigns
     * _statusIdToStatusMap, splits all assignees into the four candidate lists, and picks _task
     * from GC.getTasks() by id. It then collects the linked jobs it can find without a request and
     * marks the past-due linked customers.
     */
    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                _statusIdToStatusMap = GC.getTaskStatusMap();

                try {
                    // All assignees are read in one query. A failure is printed and leaves the
                    // candidate lists empty or partly filled, and the rest of the load still runs.
                    Vector<TaskAssignee> assignees = GC.getDBHelper().dbService().getEnitiesDB(
                            TaskAssignee.getSelectSQL(),
                            TaskAssignee.class,
                            null);

                    for (TaskAssignee assignee : assignees) {
                        // An employee is kept only when GC.findEmployee returns a non-null, active
                        // employee for the id. Logins, teams and user groups are kept as they are,
                        // and any other type is dropped.
                        if (assignee.getType() == TaskAssignee.TaskAssigneeType.Employee) {
                            Employee employee = GC.findEmployee(assignee.getId());
                            if (employee != null && employee.isActive()) {
                                _employees.add(assignee);
                            }
                        } else if (assignee.getType() == TaskAssignee.TaskAssigneeType.Login) {
                            _logins.add(assignee);
                        } else if (assignee.getType() == TaskAssignee.TaskAssigneeType.Team) {
                            _teams.add(assignee);
                        } else if (assignee.getType() == TaskAssignee.TaskAssigneeType.UserGroup) {
                            _userGroups.add(assignee);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Linear search by id; the first match is kept.
                List<Task> tasks = GC.getTasks();
                for (Task task : tasks) {
                    if (task.getId() == _taskId) {
                        _task = task;
                        break;
                    }
                }

                // Jobs come first from GC.getJobsCash() and then from the static
                // GlobalController.JobIdToTaskJobMap, which addJobLinkView's loader fills.
                // Example: links to jobs 5 and 9 with only 5 in the cache leave 9 in jobIdSet. Job
                // 9 is then taken from the static map if it is there, and otherwise addJobLinkView
                // loads it later.
                if (_task.getJobLinks().size() > 0) {
                    ArrayList<Long> jobIdSet = new ArrayList<Long>();
                    for (TaskToJobLink link : _task.getJobLinks()) {
                        jobIdSet.add(link.getJobId());
                    }

                    Vector<Job> jobs = GC.getJobsCash();
                    for (Job job : jobs) {
                        if (jobIdSet.contains(job.getJobID())) {
                            _jobIdToJobMap.put(job.getJobID(), job);
                        }
                    }
                    // Leaves only the ids the cache did not supply.
                    jobIdSet.removeAll(_jobIdToJobMap.keySet());
                    if (jobIdSet.size() > 0) {
                        for (Long id : jobIdSet) {
                            if (GlobalController.JobIdToTaskJobMap.containsKey(id)) {
                                _jobIdToJobMap.put(id, GlobalController.JobIdToTaskJobMap.get(id));
                            }
                        }
                    }
                }

                try {

                    // Customer ids are collected in link order. Under policy Hide no customer is
                    // read and the set stays empty, so no tag and no past-due prompt appear.
                    if (_task.getCustomerLinks().size() > 0) {
                        ArrayList<Long> customerIdSet = new ArrayList<Long>();
                        for (int i = 0; i < _task.getCustomerLinks().size(); i++) {
                            customerIdSet.add(_task.getCustomerLinks().get(i).getCustomerId());
                        }

                        if (GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide.INSTANCE) {
                            List<Customer> customers = _customerRepository.getByIds(customerIdSet);
                            for (Customer customer : customers) {
                                if (customer.isPastDue())
                                    _pastDueCustomerIdSet.add(customer.getId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the customers cannot be read, linked customers count as past due so
                    // submit still applies the policy.
                    if (GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide.INSTANCE) {
                        for (TaskToCustomerLink link : _task.getCustomerLinks()) {
                            _pastDueCustomerIdSet.add(link.getCustomerId());
                        }
                    }
                }
            }
        };
    }

    /**
     * Builds the form from the loaded fields and wires every edit listener. It dereferences _task
     * and the status for its id, so retrieveDataRunnable must have found both. The visibility
     * blocks at the end run in sequence, and a later block can undo an earlier one.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {

        final View rootView = inflater.inflate(R.layout.fragment_task, container, false);

        final TextView dueDateText = (TextView) rootView.findViewById(R.id.task_fragment_due_date_text);
        final TextView dueTimeText = (TextView) rootView.findViewById(R.id.task_fragment_due_time_text);

        // Copies the map values into a list for the spinner adapter.
        ArrayList<TaskStatus> statuses = new ArrayList<TaskStatus>();
        for (TaskStatus status : _statusIdToStatusMap.values()) {
            statuses.add(status);
        }

        // Under IsBackendSB360 the substatus row is hidden; otherwise the location and contact
        // groups are hidden, which the last block of this method does again.
        if (GC.IsBackendSB360()) {
            rootView.findViewById(R.id.task_fragment_substatus_layout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.task_fragment_linked_location_group).setVisibility(View.GONE);
            rootView.findViewById(R.id.task_fragment_linked_contact_group).setVisibility(View.GONE);
        }

        // The substatus spinner starts with the substatuses of the task's current status.
        TaskStatus result = _statusIdToStatusMap.get(_task.getStatusId());
        List<TaskSubstatus> substatuses = result.getSubstatuses();
        SBSpinnerAdapter substatusSpinnerAdapter = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
            @Override
            public long getIdForItem(Object item) {
                TaskSubstatus substatus = (TaskSubstatus) item;
                return substatus.getId();
            }

            @Override
            public String getTitleForItem(Object item) {
                TaskSubstatus substatus = (TaskSubstatus) item;
                return substatus.getName();
            }
        };
        substatusSpinnerAdapter.setData(substatuses);

        final Spinner substatusSpinner = (Spinner) rootView.findViewById(R.id.task_fragment_substatus_spinner);
        substatusSpinner.setAdapter(substatusSpinnerAdapter);

        WidgetHelper.selectSpinnerItemById(substatusSpinner, _task.getSubstatusId());

        // Android also calls onItemSelected for the first selection, so each spinner listener
        // compares the id with the task's value and saves only on a real change.
        substatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (_task.getSubstatusId() != id) {
                    _task.setSubstatusId(id);
                    GC.getDBHelper().saveTaskSubstatus(_task);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        SBSpinnerAdapter statusSpinnerAdapter = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
            @Override
            public long getIdForItem(Object item) {
                TaskStatus status = (TaskStatus) item;
                return status.getId();
            }

            @Override
            public String getTitleForItem(Object item) {
                TaskStatus status = (TaskStatus) item;
                return status.getName();
            }
        };
        statusSpinnerAdapter.setData(statuses);

        final Spinner statusSpinner = (Spinner) rootView.findViewById(R.id.task_fragment_status_spinner);
        statusSpinner.setAdapter(statusSpinnerAdapter);

        WidgetHelper.selectSpinnerItemById(statusSpinner, _task.getStatusId());

        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A status change saves the status and then installs a new substatus adapter built
                // from the new status, because each status carries its own substatus list.
                if (_task.getStatusId() != id) {
                    _task.setStatusId(id);
                    GC.getDBHelper().saveTaskStatus(_task);

                    List<TaskSubstatus> substatuses = _statusIdToStatusMap.get(id).getSubstatuses();
                    SBSpinnerAdapter substatusSpinnerAdapter = new SBSpinnerAdapter(getActivity().getLayoutInflater()) {
                        @Override
                        public long getIdForItem(Object item) {
                            TaskSubstatus substatus = (TaskSubstatus) item;
                            return substatus.getId();
                        }

                        @Override
                        public String getTitleForItem(Object item) {
                            TaskSubstatus substatus = (TaskSubstatus) item;
                            return substatus.getName();
                        }
                    };
                    substatusSpinnerAdapter.setData(substatuses);
                    substatusSpinner.setAdapter(substatusSpinnerAdapter);

                    // The task list is reloaded only when GC.TM() holds and the task is Synced.
                    // The reload is posted as a runnable through GC.getAppController() instead of
                    // being called directly.
                    if (GC.TM() && _task.getSyncStatus() == IEntity.SyncStatus.Synced) {
                        GC.getAppController().postMainRunnable(new Runnable() {
                            @Override
                            public void run() {
                                TaskListFragment.reloadData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        View dueDateLayout = rootView.findViewById(R.id.task_fragment_due_date_layout);
        // Opens a date picker at the current due date, or at today when there is none.
        dueDateLayout.setOnClickListener(view -> {
            LocalDate dueDate = _task.getDueDate();
            if (dueDate == null) {
                dueDate = LocalDate.now();
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        // Android's picker months run from 0 to 11 and Joda's run from 1 to 12,
                        // hence the +1 here and the -1 when the dialog is opened. For example,
                        // picking March gives monthOfYear 2 and a LocalDate with month 3.
                        LocalDate date = new LocalDate(year, monthOfYear + 1, dayOfMonth);
                        // The save and the text update run only for a new date, but the list
                        // reload below runs on every pick while GC.TM() holds.
                        if (!date.equals(_task.getDueDate())) {
                            _task.setDueDate(date);
                            GC.getDBHelper().saveTaskDueDate(_task);
                            // DateTimeFormat.fullDate gives the locale's long form, with weekday,
                            // month name, day and year.
                            dueDateText.setText(_task.getDueDate() != null ? _task.getDueDate().toString(DateTimeFormat.fullDate()) : "<None>");
                        }

                        if (GC.TM()) {
                            GC.getAppController().postMainRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    TaskListFragment.reloadData();
                                }
                            });
                        }
                    },
                    dueDate.getYear(),
                    dueDate.getMonthOfYear() - 1,
                    dueDate.getDayOfMonth());
            dialog.show();
        });

        View dueDateClearButton = rootView.findViewById(R.id.task_fragment_due_date_clear_button);
        // Clears the date and shows <None>. The blocks at the end keep this button visible only
        // for a Created task where neither IsBackendServiceCEO nor IsBackendSB360 holds.
        dueDateClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _task.setDueDate(null);
                GC.getDBHelper().saveTaskDueDate(_task);
                dueDateText.setText("<None>");
            }
        });

        String duration = null;
        org.joda.time.Duration jodaDuration =  _task.getDuration();
        if (jodaDuration != null) {
            // Milliseconds divided by 3,600,000 give hours, which are rounded to two places. For
            // example, 5,400,000 ms gives 1.5, shown as "1.50 h". HALF_DOWN sends an exact tie
            // down, so 450,000 ms (0.125 h) shows as "0.12 h".
            duration = BigDecimal.valueOf(_task.getDuration().getMillis() / 3.6E06).setScale(2, RoundingMode.HALF_DOWN).toString() + " h";
        } else {
            duration = "<None>";
        }
        final TextView durationText = (TextView) rootView.findViewById(R.id.task_fragment_duration_text);
        durationText.setText(duration);

        View durationClearButton = rootView.findViewById(R.id.task_fragment_duration_clear_button);
        durationClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _task.setDuration(null);
                GC.getDBHelper().saveTaskDuration(_task);
                durationText.setText("<None>");

                // Under IsBackendServiceCEO, clearing the duration also clears the due time.
                // Together with the two pickers below, this keeps due time and duration set or
                // unset together on that backend.
                if (GC.IsBackendServiceCEO()) {
                    _task.setDueTime(null);
                    GC.getDBHelper().saveTaskDueTime(_task);
                    dueTimeText.setText("<None>");
                }
            }
        });

        View dueTimeLayout = rootView.findViewById(R.id.task_fragment_due_time_layout);
        // Opens a time picker at the due time, or at the current time when there is none. The
        // picker follows the device's 24-hour setting.
        dueTimeLayout.setOnClickListener(view -> {
            LocalTime dueTime = _task.getDueTime();
            if (dueTime == null) {
                dueTime = LocalTime.now();
            }
            TimePickerDialog dialog = new TimePickerDialog(getActivity(),
                    (view1, hourOfDay, minute) -> {
                        LocalTime time = new LocalTime(hourOfDay, minute);
                        if (!time.equals(_task.getDueTime())) {
                            _task.setDueTime(time);
                            GC.getDBHelper().saveTaskDueTime(_task);

                            // Under IsBackendServiceCEO, a new due time gives a task without a
                            // duration a zero duration, which displays as "0.00 h".
                            if (GC.IsBackendServiceCEO() && _task.getDuration() == null) {
                                _task.setDuration(org.joda.time.Duration.ZERO);
                                GC.getDBHelper().saveTaskDuration(_task);
                                durationText.setText(_task.getDuration() != null ? BigDecimal.valueOf(_task.getDuration().getMillis() / 3.6E06).setScale(2, RoundingMode.HALF_DOWN).toString() + " h" : "<None>");
                            }

                            String dueTimeString = "<None>";
                            if (_task.getDueTime() != null) {
                                // The text always uses a 12-hour pattern, whatever the picker
                                // showed; for example, 14:05 is shown as "2:05 PM" in an English
                                // locale.
                                DateTimeFormatter formatter = DateTimeFormat.forPattern("h:mm a");
                                dueTimeString = _task.getDueTime().toString(formatter);
                            }
                            dueTimeText.setText(dueTimeString);
                        }

                        // As with the date, the list reload runs on every pick while GC.TM()
                        // holds, even when the time did not change.
                        if (GC.TM()) {
                            GC.getAppController().postMainRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    TaskListFragment.reloadData();
                                }
                            });
                        }
                    },
                    dueTime.getHourOfDay(), dueTime.getMinuteOfHour(),
                    DateFormat.is24HourFormat(getActivity()));
            dialog.show();
        });

        View dueTimeClearButton = rootView.findViewById(R.id.task_fragment_due_time_clear_button);
        dueTimeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the due time; under IsBackendServiceCEO the duration is cleared with it,
                // the mirror of the duration clear button.
                _task.setDueTime(null);
                GC.getDBHelper().saveTaskDueTime(_task);
                dueTimeText.setText("<None>");

                if (GC.IsBackendServiceCEO()) {
                    _task.setDuration(null);
                    GC.getDBHelper().saveTaskDuration(_task);
                    durationText.setText("<None>");
                }
            }
        });

        // Initial texts use the same formats as the listeners, with <None> shown for an empty
        // value.
        dueDateText.setText(_task.getDueDate() != null ? _task.getDueDate().toString(DateTimeFormat.fullDate()) : "<None>");

        String dueTimeString = "<None>";
        if (_task.getDueTime() != null) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern("h:mm a");
            dueTimeString = _task.getDueTime().toString(formatter);
        }
        dueTimeText.setText(dueTimeString);

        final TextView summaryText = (TextView) rootView.findViewById(R.id.task_fragment_summary_text);
        summaryText.setText(_task.getSummary());

        final View summaryLayout = rootView.findViewById(R.id.task_fragment_summary_layout);
        // Opens a text dialog for the summary. It saves and refreshes the row on Save and does
        // nothing on Cancel.
        summaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditTextDialog.Builder builder = new EditTextDialog.Builder(getActivity());

                builder.setTitle("Summary");
                // A summary that is exactly "New Task" is not prefilled, so the field opens empty
                // for it.
                if (!_task.getSummary().equals("New Task")) {
                    builder.setInitialText(_task.getSummary());
                }
                builder.setTextValidator(new EditTextDialog.TextValidator() {
                    @Override
                    public boolean isValid(String text) {
                        // The limit is 300 characters under IsBackendSB360 and 100 otherwise, so a
                        // 150-character summary passes only on the first. The character-limit
                        // label resource is shown when the text fails.
                        return GC.IsBackendSB360() ? (text.length() > 300 ? false : true) : (text.length() > 100 ? false : true);
                    }
                }, R.string.custom_fields_fragment_value_edit_dialog_character_limit_validation_label);
                builder.setPositiveButton(R.string.str_save, new EditTextDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClicked(String string) {

                        // The summary is flagged as edited by the user along with the new text,
                        // before both are saved.
                        _task.setSummary(string);
                        _task.setSummaryEditedByUser(true);
                        GC.getDBHelper().saveTaskSummary(_task);
                        summaryText.setText(_task.getSummary());

                        if (GC.TM()) {
                            GC.getAppController().postMainRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    TaskListFragment.reloadData();
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton(R.string.dlg_cancel, null);

                builder.build().show();

            }
        });

        final TextView originatorText = (TextView) rootView.findViewById(R.id.task_fragment_originator_text);
        originatorText.setText(_task.getOriginator());

        View durationLayout = rootView.findViewById(R.id.task_fragment_duration_layout);
        // Opens the duration picker and applies the picked value at once.
        durationLayout.setOnClickListener(view -> {
            DurationPickerDialog.Builder builder =
                    new DurationPickerDialog.Builder(getActivity())
                            .setTile("Set Duration");

            if (_task.getDuration() != null) {
                // The starting value is given in whole seconds; for example, 1.5 hours starts the
                // picker at 5,400.
                int seconds = (int) _task.getDuration().getStandardSeconds();
                builder.setInitialDurationSeconds(seconds);
            }

            // The picked seconds become a standard Duration; for example, 5,400 s shows as "1.50
            // h". The callback type returns a value, so the lambda ends with return null.
            builder.setOnDurationPickerAction(selectedDurationInS -> {
                Duration newDuration =
                        org.joda.time.Duration.standardSeconds(selectedDurationInS);
                _task.setDuration(newDuration);
                durationText.setText(BigDecimal.valueOf(_task.getDuration().getMillis() / 3.6E06).setScale(2, RoundingMode.HALF_DOWN).toString() + " h");
                GC.getDBHelper().saveTaskDuration(_task);

                if (GC.IsBackendServiceCEO() && _task.getDueTime() == null) {
                    // Under IsBackendServiceCEO, a task without a due time gets the current time
                    // cut to whole minutes, so 14:05:37.250 becomes 14:05.
                    _task.setDueTime(LocalTime.now().withSecondOfMinute(0).withMillisOfSecond(0));
                    GC.getDBHelper().saveTaskDueTime(_task);

                    DateTimeFormatter formatter = DateTimeFormat.forPattern("h:mm a");
                    dueTimeText.setText(_task.getDueTime().toString(formatter));
                }

                return null;
            });

            builder.build().show();

        });

        // The priority list depends on the backend: Backend.CEO when IsBackendServiceCEO holds,
        // and Backend.SB360 otherwise.
        TaskPriorityAdapter priorityAdapter = new TaskPriorityAdapter(getActivity().getLayoutInflater(),
                GC.IsBackendServiceCEO() ? Backend.CEO : Backend.SB360);

        final Spinner prioritySpinner = (Spinner) rootView.findViewById(R.id.task_fragment_prioroty_spinner);
        prioritySpinner.setAdapter(priorityAdapter);

        WidgetHelper.selectSpinnerItemById(prioritySpinner, _task.getPriorityId());

        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id check keeps the initial selection callback from saving an unchanged
                // priority.
                if (id != _task.getPriorityId()) {
                    _task.setPriorityId(id);
                    GC.getDBHelper().saveTaskPriority(_task);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each of the four assignee sections follows one pattern. It draws rows for the task's
        // current assignees of that type and wires an add button that offers the matching
        // candidate list minus those assignees.
        final LinearLayout employeesLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_assigned_employees_layout);
        final View addEmployeeButton = rootView.findViewById(R.id.task_fragment_add_employee_button);
        for (TaskAssignee assignee : _task.getAssignees(TaskAssignee.TaskAssigneeType.Employee)) {
            addAssigneeToLayout(employeesLayout, assignee, addEmployeeButton);
        }
        addEmployeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAssigneeDialog(
                        "Assign Employee",
                        _task.getAssignees(TaskAssignee.TaskAssigneeType.Employee),
                        _employees,
                        employeesLayout,
                        addEmployeeButton);
            }
        });

        final LinearLayout loginsLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_assigned_logins_layout);
        final View addLoginButton = rootView.findViewById(R.id.task_fragment_add_login_button);
        for (TaskAssignee assignee : _task.getAssignees(TaskAssignee.TaskAssigneeType.Login)) {
            addAssigneeToLayout(loginsLayout, assignee, addLoginButton);
        }
        addLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAssigneeDialog(
                        "Assign Login",
                        _task.getAssignees(TaskAssignee.TaskAssigneeType.Login),
                        _logins,
                        loginsLayout,
                        addLoginButton);
            }
        });

        final LinearLayout teamsLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_assigned_teams_layout);
        final View addTeamButton = rootView.findViewById(R.id.task_fragment_add_team_button);
        for (TaskAssignee assignee : _task.getAssignees(TaskAssignee.TaskAssigneeType.Team)) {
            addAssigneeToLayout(teamsLayout, assignee, addTeamButton);
        }
        addTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAssigneeDialog(
                        "Assign Team",
                        _task.getAssignees(TaskAssignee.TaskAssigneeType.Team),
                        _teams,
                        teamsLayout,
                        addTeamButton);
            }
        });

        final LinearLayout userGroupsLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_assigned_user_groups_layout);
        final View addGroupButton = rootView.findViewById(R.id.task_fragment_add_group_button);
        for (TaskAssignee assignee : _task.getAssignees(TaskAssignee.TaskAssigneeType.UserGroup)) {
            addAssigneeToLayout(userGroupsLayout, assignee, addGroupButton);
        }
        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddAssigneeDialog(
                        "Assign Group",
                        _task.getAssignees(TaskAssignee.TaskAssigneeType.UserGroup),
                        _userGroups,
                        userGroupsLayout,
                        addGroupButton);
            }
        });

        // Job link rows are drawn at once when the job is known; otherwise a progress row shows
        // until the job loads.
        final View linkJobButton = rootView.findViewById(R.id.task_fragment_link_job_button);
        final LinearLayout linkedJobsLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_linked_jobs_layout);
        for (TaskToJobLink link : _task.getJobLinks()) {
            addJobLinkView(linkedJobsLayout, link, linkJobButton, null);
        }

        // These views are final because the customer, job and remove listeners below show or hide
        // them later.
        final View linkedLocationGroup = rootView.findViewById(R.id.task_fragment_linked_location_group);
        final View linkedContactGroup = rootView.findViewById(R.id.task_fragment_linked_contact_group);
        final View linkCustomerButton = rootView.findViewById(R.id.task_fragment_link_customer_button);
        final LinearLayout linkedCustomersLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_linked_customers_layout);
        for (TaskToCustomerLink link : _task.getCustomerLinks()) {
            addCustomerLinkView(linkedCustomersLayout, link, linkCustomerButton, linkedLocationGroup, linkedContactGroup);
        }

        final View linkLocationButton = rootView.findViewById(R.id.task_fragment_link_location_button);
        final LinearLayout linkedLocationLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_linked_location_layout);

        final View linkContactButton = rootView.findViewById(R.id.task_fragment_link_contact_button);
        final LinearLayout linkedContactLayout = (LinearLayout) rootView.findViewById(R.id.task_fragment_linked_contact_layout);

        linkCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search dialog uses the child fragment tag "dialog", which onPause removes.
                CustomerSearchDialog dialog = new CustomerSearchDialog();
                dialog.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener() {
                    @Override
                    public void onCustomerSelected(final long customerId) {
                        // Looks up the picked customer and builds a link whose description is the
                        // customer's full name.
                        final Customer customer = _customerRepository.getById(customerId);

                        TaskToCustomerLink link = new TaskToCustomerLink(true);
                        link.setTaskId(_task.getId());
                        link.setCustomerId(customer.getId());
                        link.setCustomerDescription(CustomerKt.getFullName(customer));

                        // Links are compared by customer id, so picking a customer that is already
                        // linked adds no second link or row.
                        boolean alreadyLinked = false;
                        for (TaskToCustomerLink customerLink : _task.getCustomerLinks()) {
                            if (customer.getId() == customerLink.getCustomerId()) {
                                alreadyLinked = true;
                                break;
                            }
                        }

                        if (!alreadyLinked) {
                            _task.addCustomerLink(link);
                            GC.getDBHelper().dbService().linkCustomerToTask(link);

                            if (GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide.INSTANCE && customer.isPastDue()) {
                                _pastDueCustomerIdSet.add(customer.getId());
                            }

                            addCustomerLinkView(linkedCustomersLayout, link, linkCustomerButton, linkedLocationGroup, linkedContactGroup);
                        }

                        // Under IsBackendSB360 a task holds one customer. The link button hides,
                        // the location and contact groups show and are emptied, and the customer's
                        // first location is linked. A contact is linked only when a location was
                        // found, and it is then the customer's first contact. This block runs even
                        // when the customer was already linked, so it resets the location and
                        // contact to those first entries.
                        if (GC.IsBackendSB360()) {
                            linkCustomerButton.setVisibility(View.GONE);
                            linkedLocationGroup.setVisibility(View.VISIBLE);
                            linkedContactGroup.setVisibility(View.VISIBLE);

                            linkedLocationLayout.removeAllViews();
                            linkedContactLayout.removeAllViews();

                            // select first default contact and location
                            List<Location> locations = _locationRepository.getByCustomerId(customerId);
                            if (locations.size() > 0) {
                                Location location = locations.get(0);

                                addLocationView(linkedLocationLayout, location.getId(), location.getName(), linkLocationButton);
                                _task.setLocationId(location.getId());
                                GC.getDBHelper().saveTaskLocationAndSummary(_task);
                                // The summary row is re-read from the task after
                                // saveTaskLocationAndSummary.
                                summaryText.setText(_task.getSummary());

                                List<Contact> contacts = _contactRepository.getByCustomerId(customerId);
                                if (contacts.size() > 0) {
                                    Contact contact = contacts.get(0);

                                    addContactView(linkedContactLayout, contact.getId(), ContactKt.getFullName(contact), linkContactButton);
                                    _task.setContactId(contact.getId());
                                    GC.getDBHelper().saveTaskContact(_task);
                                }
                            }
                        }
                    }

                    @Override public void onEdit(long customerId) {

                    }
                });
                dialog.setNeutralButton("Cancel", null);

                dialog.show(getChildFragmentManager(), "dialog");
            }
        });

        View.OnClickListener jobClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under IsBackendSB360 the job list is filtered by the first linked customer;
                // otherwise, or when there is no linked customer, 0 is passed.
                final long customerId = (GC.IsBackendSB360() && _task.getCustomerLinks().size() > 0) ? _task.getCustomerLinks().get(0).getCustomerId() : 0;
                Bundle jobListDialogArguments = new Bundle();
                jobListDialogArguments.putLong("com.bradetia.sb.ui.fragment.job.JobListDialog.ARG_KEY_FILTER_CUSTOMER_ID", customerId);

                JobListDialog dialog = new JobListDialog();
                dialog.setArguments(jobListDialogArguments);
                dialog.setListener(new JobListFragment.JobListFragmentListener() {
                    @Override
                    public void onJobClick(Job job) {
                        TaskToJobLink link = new TaskToJobLink(true);
                        link.setTaskId(_task.getId());
                        link.setJobId(job.getJobID());
                        link.setJobDescription(job.getSummary());

                        // Links are compared by job id, so a job that is already linked is
                        // ignored.
                        boolean alreadyLinked = false;
                        for (TaskToJobLink jobLink : _task.getJobLinks()) {
                            if (job.getJobID() == jobLink.getJobId()) {
                                alreadyLinked = true;
                                break;
                            }
                        }

                        if (!alreadyLinked) {
                            _task.addJobLink(link);
                            GC.getDBHelper().dbService().linkJobToTask(link);
                            // The job goes into _jobIdToJobMap before addJobLinkView, so its row
                            // is drawn at once without a network load.
                            _jobIdToJobMap.put(job.getJobID(), job);
                            addJobLinkView(linkedJobsLayout, link, linkJobButton, null);

                            // Under IsBackendSB360 a task holds one job, so the link button hides.
                            // A task with no customer also gets the job's customer linked, with
                            // the company and customer names joined by a space, for example "A B".
                            if (GC.IsBackendSB360()) {
                                linkJobButton.setVisibility(View.GONE);

                                if (_task.getCustomerLinks().size() == 0) {
                                    TaskToCustomerLink customerLink = new TaskToCustomerLink(true);

                                    customerLink.setTaskId(_task.getId());
                                    customerLink.setCustomerId(job.getCustomerID());
                                    customerLink.setCustomerDescription(job.getCompanyName() + " " + job.getCustomerName());

                                    _task.addCustomerLink(customerLink);
                                    GC.getDBHelper().dbService().linkCustomerToTask(customerLink);
                                    addCustomerLinkView(linkedCustomersLayout, customerLink, linkCustomerButton, linkedLocationGroup, linkedContactGroup);
                                    linkCustomerButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

                dialog.show(getChildFragmentManager(), "dialog");
            }
        };
        linkJobButton.setOnClickListener(jobClickListener);

        linkLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the first customer link, so it needs at least one. The location group is
                // hidden when there is no customer at build time and again whenever a customer row
                // is removed.
                LocationListDialog.create(getActivity(), _task.getCustomerLinks().get(0).getCustomerId(), new LocationListDialog.LocationListDialogListener() {
                    @Override
                    public void onLocationSelected(long id, String description) {
                        _task.setLocationId(id);
                        GC.getDBHelper().saveTaskLocationAndSummary(_task);
                        summaryText.setText(_task.getSummary());
                        addLocationView(linkedLocationLayout, id, description, linkLocationButton);
                    }
                }).show();
            }
        });
        // The stored location gets a row only when the repository still returns it; otherwise the
        // row and the hidden link button are left untouched.
        if (_task.getLocationId() != null) {
            final Location location = _locationRepository.getById(_task.getLocationId());
            if (location != null) {
                addLocationView(linkedLocationLayout, _task.getLocationId(), location.getName(), linkLocationButton);
            }
        }

        linkContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the first customer link, as the location button does, and saves only the
                // contact id.
                ContactListDialog.create(getActivity(), _task.getCustomerLinks().get(0).getCustomerId(), new ContactListDialog.ContactListDialogListener() {
                    @Override
                    public void onContactSelected(long id, String description) {
                        _task.setContactId(id);
                        GC.getDBHelper().saveTaskContact(_task);
                        addContactView(linkedContactLayout, id, description, linkContactButton);
                    }
                }).show();
            }
        });
        // The stored contact gets a row only when the repository still returns it.
        if (_task.getContactId() != null) {
            final Contact contact = _contactRepository.getById(_task.getContactId());
            if (contact != null) {
                addContactView(linkedContactLayout, _task.getContactId(), ContactKt.getFullName(contact), linkContactButton);
            }
        }

        final View submitButton = rootView.findViewById(R.id.task_fragment_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only summary blocks the submit and shows a message.
                if (StringHelper.isEmptyOrWhiteSpace(_task.getSummary())) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Task summary is required")
                            .setPositiveButton("Ok", null)
                            .show();
                    return;
                }

                // Only the first linked customer is checked. Policy Refuse shows its message with
                // Cancel alone, so the task cannot be submitted from here. Any other policy that
                // is not Hide adds an Ok button, which submits.
                if (GC.getPastDuePolicy() != Customer.PastDuePolicy.Hide.INSTANCE
                        && _task.getCustomerLinks().size() > 0
                        && _pastDueCustomerIdSet.contains(_task.getCustomerLinks().get(0).getCustomerId())) {
                    int messageResourceId;
                    boolean showOkButton;

                    if (GC.getPastDuePolicy() == Customer.PastDuePolicy.Refuse.INSTANCE) {
                        messageResourceId = R.string.customer_past_due_refuse;
                        showOkButton = false;
                    } else {
                        messageResourceId = R.string.customer_past_due_warning;
                        showOkButton = true;
                    }

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                            .setMessage(messageResourceId)
                            .setNegativeButton("Cancel", null);

                    if (showOkButton) {
                        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                submitTask();
                            }
                        });
                    }

                    dialogBuilder.show();
                } else {
                    submitTask();
                }
            }
        });

        // Any sync status other than Created makes the form read-only. Edit controls are disabled,
        // the add, link and clear buttons and the arrows are hidden, and sections with nothing to
        // show are hidden. The blocks after this one override parts of it, so their order matters.
        if (_task.getSyncStatus() != IEntity.SyncStatus.Created) {

            statusSpinner.setEnabled(false);
            substatusSpinner.setEnabled(false);

            submitButton.setVisibility(View.GONE);
            dueDateLayout.setEnabled(false);
            dueTimeLayout.setEnabled(false);
            summaryLayout.setEnabled(false);
            durationLayout.setEnabled(false);
            prioritySpinner.setEnabled(false);

            addEmployeeButton.setVisibility(View.GONE);
            addLoginButton.setVisibility(View.GONE);
            addTeamButton.setVisibility(View.GONE);
            addGroupButton.setVisibility(View.GONE);
            linkJobButton.setVisibility(View.GONE);
            linkCustomerButton.setVisibility(View.GONE);

            rootView.findViewById(R.id.task_fragment_due_date_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.task_fragment_due_time_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.task_fragment_summary_arrow).setVisibility(View.GONE);
            rootView.findViewById(R.id.task_fragment_duration_arrow).setVisibility(View.GONE);

            if (_task.getAssignees(TaskAssignee.TaskAssigneeType.Employee).size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_employee_group).setVisibility(View.GONE);
            if (_task.getAssignees(TaskAssignee.TaskAssigneeType.Login).size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_login_group).setVisibility(View.GONE);
            if (_task.getAssignees(TaskAssignee.TaskAssigneeType.Team).size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_team_group).setVisibility(View.GONE);
            if (_task.getAssignees(TaskAssignee.TaskAssigneeType.UserGroup).size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_group_group).setVisibility(View.GONE);
            if (_task.getCustomerLinks().size() == 0)
                rootView.findViewById(R.id.task_fragment_linked_customer_group).setVisibility(View.GONE);
            if (_task.getJobLinks().size() == 0)
                rootView.findViewById(R.id.task_fragment_linked_jobs_group).setVisibility(View.GONE);
            if (_task.getLocationId() == null)
                linkedLocationGroup.setVisibility(View.GONE);
            if (_task.getContactId() == null)
                linkedContactGroup.setVisibility(View.GONE);

            dueTimeClearButton.setVisibility(View.GONE);
            durationClearButton.setVisibility(View.GONE);

            linkLocationButton.setVisibility(View.GONE);
            linkContactButton.setVisibility(View.GONE);
        } else if (_task.getCustomerLinks().isEmpty()) {
            linkedLocationGroup.setVisibility(View.GONE);
            linkedContactGroup.setVisibility(View.GONE);
        }

        // Together these two blocks leave the due date clear button only for a Created task where
        // neither backend flag holds. The due time and duration clear buttons remain only for a
        // Created task without IsBackendSB360.
        if (_task.getSyncStatus() != IEntity.SyncStatus.Created || GC.IsBackendServiceCEO()) {
            dueDateClearButton.setVisibility(View.GONE);
        }

        if (_task.getSyncStatus() != IEntity.SyncStatus.Created || GC.IsBackendSB360()) {
            dueDateClearButton.setVisibility(View.GONE);
            dueTimeClearButton.setVisibility(View.GONE);
            durationClearButton.setVisibility(View.GONE);
        }

        // The originator row shows only for a Synced task.
        if (_task.getSyncStatus() != IEntity.SyncStatus.Synced) {
            final View originatorLayout = rootView.findViewById(R.id.task_fragment_originator_layout);
            originatorLayout.setVisibility(View.GONE);
        }

        // A Synced task can still change status and substatus, so this re-enables the spinners
        // that the read-only block disabled.
        if (_task.getSyncStatus() == IEntity.SyncStatus.Synced) {
            statusSpinner.setEnabled(true);
            substatusSpinner.setEnabled(true);
        }

        // For a Created task, a section with no candidates is hidden, because nothing could be
        // added to it.
        if (_task.getSyncStatus() == IEntity.SyncStatus.Created) {
            if (_employees.size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_employee_group).setVisibility(View.GONE);
            if (_logins.size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_login_group).setVisibility(View.GONE);
            if (_teams.size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_team_group).setVisibility(View.GONE);
            if (_userGroups.size() == 0)
                rootView.findViewById(R.id.task_fragment_assigned_group_group).setVisibility(View.GONE);
        }

        // Under IsBackendSB360 an existing job or customer link hides its link button. Other
        // backends never show the location or contact groups.
        if (GC.IsBackendSB360()) {
            if (_task.getJobLinks().size() > 0) {
                linkJobButton.setVisibility(View.GONE);
            }

            if (_task.getCustomerLinks().size() > 0) {
                linkCustomerButton.setVisibility(View.GONE);
            }
        } else {
            linkedLocationGroup.setVisibility(View.GONE);
            linkedContactGroup.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Adds one assignee row to layout; button is the section's add button, which a removal shows
     * again.
     */
    private void addAssigneeToLayout(final ViewGroup layout, final TaskAssignee assignee, final View button) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View assigneeView = inflater.inflate(R.layout.list_item_task_assignee, layout, false);

        // Tapping an employee row opens an info dialog only when GC.AllowViewCoworkers() holds and
        // GC.findEmployee finds the employee; otherwise the row has no click action.
        if (assignee.getType() == TaskAssignee.TaskAssigneeType.Employee && GC.AllowViewCoworkers()) {
            Employee employee = GC.findEmployee(assignee.getId());
            if (employee != null) {
                assigneeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Employee> employees = new ArrayList<Employee>();
                        employees.add(employee);
                        EmployeeInfoListDialog.create(getActivity(), employees, "Employee info").show();
                    }
                });
            }
        }

        TextView textView = (TextView) assigneeView.findViewById(R.id.task_assignee_list_item_title_text);
        textView.setText(assignee.getName());

        final View removeButton = assigneeView.findViewById(R.id.task_assignee_list_item_remove_button);
        // Rows can be removed only while the task is Created.
        removeButton.setVisibility(_task.getSyncStatus() == IEntity.SyncStatus.Created ? View.VISIBLE : View.GONE);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a row shows the add button again, because the removed assignee becomes
                // a candidate once more.
                layout.removeView(assigneeView);
                _task.removeAssignee(assignee);
                GC.getDBHelper().removeTaskAssignee(_task, assignee);
                button.setVisibility(View.VISIBLE);
            }
        });

        layout.addView(assigneeView);
    }

    /**
     * Adds a contact row and hides the link button, so the button stays hidden while a contact is
     * shown. Removing the row clears the contact id, saves it, and shows the button again.
     */
    final void addContactView(final LinearLayout layout, final long contactId, String contactName, final View button) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View contactView = inflater.inflate(R.layout.list_item_task_assignee, layout, false);

        TextView textView = (TextView) contactView.findViewById(R.id.task_assignee_list_item_title_text);
        textView.setText(contactName);

        final View removeButton = contactView.findViewById(R.id.task_assignee_list_item_remove_button);
        removeButton.setVisibility(_task.getSyncStatus() == IEntity.SyncStatus.Created ? View.VISIBLE : View.GONE);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _task.setContactId(null);
                GC.getDBHelper().saveTaskContact(_task);
                layout.removeView(contactView);
                button.setVisibility(View.VISIBLE);
            }
        });

        layout.addView(contactView);

        button.setVisibility(View.GONE);
    }

    /**
     * Same pattern as addContactView, for the location. Removing the row goes through
     * saveTaskLocation, not saveTaskLocationAndSummary, so the summary row is not refreshed.
     */
    final void addLocationView(final LinearLayout layout, final long locationId, String locationName, final View button) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View locationView = inflater.inflate(R.layout.list_item_task_assignee, layout, false);

        TextView textView = (TextView) locationView.findViewById(R.id.task_assignee_list_item_title_text);
        textView.setText(locationName);

        final View removeButton = locationView.findViewById(R.id.task_assignee_list_item_remove_button);
        removeButton.setVisibility(_task.getSyncStatus() == IEntity.SyncStatus.Created ? View.VISIBLE : View.GONE);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _task.setLocationId(null);
                GC.getDBHelper().saveTaskLocation(_task);
                layout.removeView(locationView);
                button.setVisibility(View.VISIBLE);
            }
        });

        layout.addView(locationView);

        button.setVisibility(View.GONE);
    }

    /**
     * Adds one customer link row. customerButton, locationGroup and contactGroup are the views
     * that a removal resets.
     */
    final void addCustomerLinkView(final ViewGroup layout, final TaskToCustomerLink link, final View customerButton, final View locationGroup, final View contactGroup) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View linkView = inflater.inflate(R.layout.list_item_task_assignee, layout, false);

        // When GC.allowCustomersGroup() holds, tapping the row opens CustomersActivity at the
        // customer's first location.
        if (GC.allowCustomersGroup()) {
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Location> locations = new ArrayList<Location>();
                    // A failed lookup leaves the list empty, so the tap then does nothing.
                    try {
                        locations = _locationRepository.getByCustomerId(link.getCustomerId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (locations.size() > 0) {
                        Intent intent = new Intent(getActivity(), CustomersActivity.class);
                        intent.putExtra("com.bradetia.sb.ui.activity.CustomersActivity.EXTRA_CUSTOMER_ID", link.getCustomerId());
                        intent.putExtra("com.bradetia.sb.ui.activity.CustomersActivity.EXTRA_LOCATION_ID", locations.get(0).getId());
                        startActivity(intent);
                    }
                }
            });
        }

        TextView textView = (TextView) linkView.findViewById(R.id.task_assignee_list_item_title_text);
        textView.setText(link.getCustomerDescription());

        final View removeButton = linkView.findViewById(R.id.task_assignee_list_item_remove_button);
        removeButton.setVisibility(_task.getSyncStatus() == IEntity.SyncStatus.Created ? View.VISIBLE : View.GONE);
        // Removing a customer shows the link button again, hides the location and contact groups,
        // and makes their link buttons visible for the next customer.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.removeView(linkView);
                _task.removeCustomerLink(link);
                GC.getDBHelper().removeTaskLinkedCustomer(_task, link);
                customerButton.setVisibility(View.VISIBLE);
                locationGroup.setVisibility(View.GONE);
                locationGroup.findViewById(R.id.task_fragment_link_location_button).setVisibility(View.VISIBLE);
                contactGroup.setVisibility(View.GONE);
                contactGroup.findViewById(R.id.task_fragment_link_contact_button).setVisibility(View.VISIBLE);

                // Under IsBackendSB360 the location and contact belong to the single customer, so
                // both are cleared and saved with it.
                if (GC.IsBackendSB360()) {
                    _task.setLocationId(null);
                    _task.setContactId(null);
                    GC.getDBHelper().saveTaskLocation(_task);
                    GC.getDBHelper().saveTaskContact(_task);
                }
            }
        });

        // The past-due tag reflects the set as it is when the row is drawn.
        if (_pastDueCustomerIdSet.contains(link.getCustomerId())) {
            linkView.findViewById(R.id.task_assignee_list_item_tag).setVisibility(View.VISIBLE);
        }

        layout.addView(linkView);
    }

    /**
     * Draws the row for one job link. It inserts the row at index, or appends it when index is
     * null, and loads a job that is not in _jobIdToJobMap first.
     */
    @SuppressLint("NewApi")
    private void addJobLinkView(final ViewGroup layout, final TaskToJobLink link, final View linkJobButton, Integer index) {
        Job job = _jobIdToJobMap.get(link.getJobId());
        if (job == null) {
            // Job not cached yet: show a progress row, load the job and then replace the row with it
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View progressBar = inflater.inflate(R.layout.list_item_spinner, layout, false);
            layout.addView(progressBar);

            // The placeholder's position is kept so the loaded row can take its place; for
            // example, a placeholder at child 2 is removed and the job row is added at 2.
            final int progressBarViewIndex = layout.indexOfChild(progressBar);
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                public Boolean doInBackground(Void... voids) {
                    Boolean result = Boolean.FALSE;

                    // Returns early after onPause, both before the request and once it returns.
                    if (_isDestroyed) {
                        return result;
                    }

                    String requestBody = new JobsWSParam().postGetJob(link.getJobId());
                    try {
                        WSResult wsResult = GC.getWSP().sendAPIRequest(requestBody, null);
                        if (_isDestroyed) {
                            return result;
                        }

                        Job job = new Job(true);
                        // The job parsed from the response is marked IsHistory and stored in the
                        // static map and in this fragment's map. A later retrieveDataRunnable
                        // therefore finds it without another request.
                        job.inflateJSON((JSONObject) wsResult.getData());
                        job.IsHistory = true;

                        GlobalController.JobIdToTaskJobMap.put(job.getJobID(), job);

                        _jobIdToJobMap.put(job.getJobID(), job);

                        result = Boolean.TRUE;
                    } catch (Exception e) {
                        // A failed request leaves the result FALSE, so onPostExecute does nothing
                        // and the progress row stays.
                        e.printStackTrace();
                    }

                    return result;
                }

                @Override
                public void onPostExecute(Boolean aBoolean) {
                    if (aBoolean) {
                        if (_isDestroyed) {
                            return;
                        }

                        layout.removeViewAt(progressBarViewIndex);
                        // The recursive call now finds the job in _jobIdToJobMap, takes the
                        // drawing branch, and inserts at the placeholder's position.
                        addJobLinkView(layout, link, linkJobButton, progressBarViewIndex);
                    }
                }
            }.execute((Void) null);
        } else {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View linkView = inflater.inflate(R.layout.list_item_task_job, layout, false);
            linkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a job row selects the job and sets these flags false before
                    // switching.
                    GC.putSelectedJobId(link.getJobId());

                    GC.setSelectedJobIdFirstFormToday(false);
                    GC.putPrfBoolean("VS_JOB_SHOW_NEW", false);
                    GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
                    GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);

                    GC.setCurrentJobHistory(false);

                    // Without GC.TM() the job state is shown in place, with
                    // GlobalController.dontUpdateHistory set true around the switch. With GC.TM(),
                    // the id goes to GlobalController.magicJobId and the activity finishes.
                    if (!GC.TM()) {
                        GlobalController.dontUpdateHistory = true;
                        AppGlobal.getInstance().controlJobViews();
                        GC.tempCreatedJob = null;
                        GlobalController.GCPublic().showState(GlobalController.STATE_JOB_J);
                        GlobalController.dontUpdateHistory = false;
                    } else {
                        GlobalController.magicJobId = link.getJobId();
                        getActivity().finish();
                    }
                }
            });

            String description = "";

            // A regular job gets "V: " when its batch id is positive and "WO: " otherwise. An
            // estimate gets "EST: ", which overrides any earlier prefix.
            if (job.isRegular()) {
                description = (job.getBatchJobID() > 0) ? "V: " : "WO: ";
            }

            if (job.isEstimate()) {
                description = "EST: ";
            }

            description += job.getSummary();

            TextView textView = (TextView) linkView.findViewById(R.id.job_list_item_summary_text);
            textView.setText(description);

            // The customer line joins the non-blank, trimmed company and customer names with ", ",
            // so company "A" and customer "B" give "A, B". A single name appears alone.
            description = "";
            if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCompanyName()))
                description += (StringUtilis.strIsEmptyOrWhiteSpace(description) ? "" : ", ") + job.getCompanyName().trim();
            if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCustomerName()))
                description += (StringUtilis.strIsEmptyOrWhiteSpace(description) ? "" : ", ") + job.getCustomerName().trim();

            textView = (TextView) linkView.findViewById(R.id.job_list_item_customer_text);
            textView.setText(description);


            textView = (TextView) linkView.findViewById(R.id.job_list_item_substatus_text);
            textView.setText(job.getSubStatusName());

            textView = (TextView) linkView.findViewById(R.id.job_list_item_number_text);
            // Estimates show their estimate number, and other jobs show their job number text,
            // each after "#".
            textView.setText("#" + (job.isEstimate() ? job.getEstimateNr() : job.getJobNumText()));

            // The duration, time and divider parts of the job row are hidden here.
            linkView.findViewById(R.id.job_list_item_duration_total_layout).setVisibility(View.GONE);
            linkView.findViewById(R.id.job_list_item_time_layout).setVisibility(View.GONE);
            linkView.findViewById(R.id.job_list_item_time_layout_divider).setVisibility(View.GONE);
            linkView.findViewById(R.id.job_list_item_divider_top).setVisibility(View.GONE);
            linkView.findViewById(R.id.job_list_item_divider_bottom).setVisibility(View.GONE);

            final View removeButton = linkView.findViewById(R.id.job_list_item_remove_button);
            removeButton.setVisibility(_task.getSyncStatus() == IEntity.SyncStatus.Created ? View.VISIBLE : View.GONE);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout.removeView(linkView);
                    _task.removeJobLink(link);
                    GC.getDBHelper().removeTaskLinkedJob(_task, link);
                    linkJobButton.setVisibility(View.VISIBLE);
                }
            });

            // A null index comes from first drawing and from a new link; a loaded placeholder
            // passes its own position.
            if (index == null) {
                layout.addView(linkView);
            } else {
                layout.addView(linkView, index);
            }
        }
    }

    /**
     * Offers addList minus the assignees in removeList, compared by id, and adds the picked one to
     * the task, the saver and layout.
     */
    private void showAddAssigneeDialog(
            String title,
            List<TaskAssignee> removeList,
            List<TaskAssignee> addList,
            final ViewGroup layout,
            final View button) {
        List<Long> excludeList = new ArrayList<Long>();
        for (TaskAssignee assignee : removeList) {
            excludeList.add(assignee.getId());
        }
        final List<TaskAssignee> validAssignees = new ArrayList<TaskAssignee>();
        for (TaskAssignee assignee : addList) {
            if (!excludeList.contains(assignee.getId())) {
                validAssignees.add(assignee);
            }
        }

        // Returns without a dialog when every candidate is already assigned.
        if (validAssignees.size() == 0)
            return;

        int arrayLenth = validAssignees.size();
        String[] arrayOfStrings = new String[arrayLenth];
        for (int i = 0; i < arrayLenth; i++) {
            TaskAssignee assignee = validAssignees.get(i);
            arrayOfStrings[i] = assignee.getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setItems(arrayOfStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TaskAssignee assignee = validAssignees.get(which);
                _task.addAssignee(assignee);
                GC.getDBHelper().addTaskAssignee(_task, assignee);
                addAssigneeToLayout(layout, assignee, button);
                // With one candidate left, picking it leaves none, so the add button hides. With
                // more, the button stays and the next dialog excludes the new assignee. Example: 3
                // employees with 2 assigned offer 1 name, and picking it hides the button.
                if (validAssignees.size() == 1) {
                    button.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Marks the task Submited, passes it to the submit call, and then calls reload and
     * TaskListFragment.reloadData.
     */
    private void submitTask() {
        _task.setSyncStatus(IEntity.SyncStatus.Submited);
        GC.getDBHelper().submitTask(_task);

        reload();
        TaskListFragment.reloadData();
    }

    /**
     * Clears the stop flag and registers this form again for updateId before the super call.
     */
    @Override
    public synchronized void onResume() {
        _isDestroyed = false;
        Instance = this;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Set first, so any job loader still running drops its result.
        _isDestroyed = true;

        // Both the customer search and job list dialogs use the child tag "dialog". The removal is
        // executed at once instead of being left pending.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            getChildFragmentManager().executePendingTransactions();
        }

        super.onPause();

        // Cleared after the super call, so updateId stops reaching this form once it is paused.
        Instance = null;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

}
