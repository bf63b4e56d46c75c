/*
 * Edits job-list filter choices that are kept under prefixed keys. onCreate picks a key prefix (an
 * argument, else the work-order prefix), builds nine keys from it and loads each value through GC
 * with a default. onCreateView binds checkboxes and two date inputs to those fields, so the fields
 * hold the user's pending edits. Nothing is written until onSave, which passes every value back
 * under the same keys and then notifies the listener; cancel only notifies. onCreate must run
 * before onCreateView or onSave, because the keys and both dates are first set there.
 */
package com.bradetia.servicebridge.job.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.DateInput;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JobFilterFragment
        extends StateFragment {

    /**
     * The argument's value becomes the key prefix; for example PREFIX_ESTIMATE gives keys such as
     * "EST_PRF_JOBS_FILTER_ASSIGNED", which keeps estimate filters apart from work-order filters.
     */
    public static final String ARG_SETTING_PREFIX = "com.bradetia.ServiceBridge.job.filter.JobFilterFragment.ARG_SETTING_PREFIX";

    public static final String PREFIX_WORK_ORDER = "WO_";
    public static final String PREFIX_ESTIMATE = "EST_";

    /**
     * Set in onCreate, and also compared with PREFIX_WORK_ORDER in onCreateView to decide whether
     * the completed-status row is offered.
     */
    private String _prefix = "";

    /**
     * onSaveClicked fires only after onSave has written every value; onCancelClicked fires from
     * the cancel button with nothing written.
     */
    public interface JobFilterFragmentListener {
        void onSaveClicked();
        void onCancelClicked();
    }

    // ===========================================================================================
    // Preferences
    // ===========================================================================================
    private String _prfJobsFilterAssigned;
    private String _prfJobsFilterInProgress;
    private String _prfJobsFilterFinished;
    private String _prfJobsFilterCompleted;
    private String _prfJobsFilterSuspended;
    private String _prfJobsFilterAnytime;
    private String _prfJobsFilterDateRangeEnabled;
    /**
     * The two date keys hold LocalDate text in ISO form, which onCreate parses back; all nine keys
     * stay null until onCreate builds them.
     */
    private String _prfJobsFilterDateRangeFrom;
    private String _prfJobsFilterDateRangeTo;

    // ===========================================================================================
    // Fields
    // ===========================================================================================
    private boolean _filterStatusAssignedEnabled;
    private boolean _filterStatusInProgressEnabled;
    private boolean _filterStatusFinishedEnabled;
    private boolean _filterStatusCompletedEnabled;
    private boolean _filterStatusSuspendedEnabled;
    private boolean _filterDateAnytimeEnabled;
    private boolean _filterDateRangeEnabled;
    /**
     * Non-null after onCreate, which falls back to today; both dates are saved even while the date
     * range is disabled.
     */
    private LocalDate _filterDateFrom;
    private LocalDate _filterDateTo;

    // ===========================================================================================
    // Services
    // ===========================================================================================
    private JobFilterFragmentListener _listener;

    // ===========================================================================================
    // Constructors
    // ===========================================================================================
    public JobFilterFragment (){
        super();
    }

    // ===========================================================================================
    // Setters
    // ===========================================================================================

    public void setListener(JobFilterFragmentListener listener) {
        // Optional; when no listener is set, save still writes the values and cancel does nothing.
        _listener = listener;
    }

    // ===========================================================================================
    // Public Methods
    // ===========================================================================================
    public void onSave() {
        // Writes the fields, not the views; the checkbox listeners have already copied every
        // change into these fields.
        GC.putPrfBoolean(_prfJobsFilterAssigned, _filterStatusAssignedEnabled);
        GC.putPrfBoolean(_prfJobsFilterInProgress, _filterStatusInProgressEnabled);
        GC.putPrfBoolean(_prfJobsFilterFinished, _filterStatusFinishedEnabled);
        GC.putPrfBoolean(_prfJobsFilterCompleted, _filterStatusCompletedEnabled);
        GC.putPrfBoolean(_prfJobsFilterSuspended, _filterStatusSuspendedEnabled);
        GC.putPrfBoolean(_prfJobsFilterAnytime, _filterDateAnytimeEnabled);
        GC.putPrfBoolean(_prfJobsFilterDateRangeEnabled, _filterDateRangeEnabled);
        // toString gives the ISO date text that LocalDate.parse reads back in onCreate.
        GC.putPrfString(_prfJobsFilterDateRangeFrom, _filterDateFrom.toString());
        GC.putPrfString(_prfJobsFilterDateRangeTo, _filterDateTo.toString());

        // Notifies only after every value has been written, so the listener can act on the new
        // values.
        if (_listener != null) {
            _listener.onSaveClicked();
        }
    }

    /**
     * Edits are discarded only in the sense that nothing is written; the fields keep them, but a
     * new onCreate reloads the stored values.
     */
    private void onCancel() {
        if (_listener != null) {
            _listener.onCancelClicked();
        }
    }

    // ===========================================================================================
    // Super Overrides
    // ===========================================================================================
    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default prefix, replaced only when the arguments carry ARG_SETTING_PREFIX.
        _prefix = PREFIX_WORK_ORDER;

        Bundle args = getArguments();
        if(args != null){
            if(args.containsKey(ARG_SETTING_PREFIX)){
                _prefix = args.getString(ARG_SETTING_PREFIX);
            }
        }

        // Load preferences
        _prfJobsFilterAssigned = _prefix + "PRF_JOBS_FILTER_ASSIGNED";
        // Each key is the prefix plus a fixed name; with the default prefix this one is
        // "WO_PRF_JOBS_FILTER_INPROGRESS".
        _prfJobsFilterInProgress = _prefix + "PRF_JOBS_FILTER_INPROGRESS";
        _prfJobsFilterFinished = _prefix + "PRF_JOBS_FILTER_FINISHED";
        _prfJobsFilterCompleted = _prefix + "PRF_JOBS_FILTER_COMPLETED";
        _prfJobsFilterSuspended = _prefix + "PRF_JOBS_FILTER_SUSPENDED";
        _prfJobsFilterAnytime = _prefix + "PRF_JOBS_FILTER_ANYTIME";
        _prfJobsFilterDateRangeEnabled = _prefix + "PRF_JOBS_FILTER_DATE_RANGE_ENABLED";
        _prfJobsFilterDateRangeFrom = _prefix + "PRF_JOBS_FILTER_DATE_RANGE_FROM";
        _prfJobsFilterDateRangeTo = _prefix + "PRF_JOBS_FILTER_DATE_RANGE_TO";

        // Read preferences
        _filterStatusAssignedEnabled = GC.getPrfBoolean(_prfJobsFilterAssigned, true);
        _filterStatusInProgressEnabled = GC.getPrfBoolean(_prfJobsFilterInProgress, true);
        _filterStatusFinishedEnabled = GC.getPrfBoolean(_prfJobsFilterFinished, true);
        _filterStatusCompletedEnabled = GC.getPrfBoolean(_prfJobsFilterCompleted, true);
        _filterStatusSuspendedEnabled = GC.getPrfBoolean(_prfJobsFilterSuspended, true);
        _filterDateAnytimeEnabled = GC.getPrfBoolean(_prfJobsFilterAnytime, true);
        // On first use every status box and anytime start checked, while the date range starts
        // unchecked.
        _filterDateRangeEnabled = GC.getPrfBoolean(_prfJobsFilterDateRangeEnabled, false);

        {
            // A null default marks a date that was never saved, and today is used in its place.
            String prfFrom = GC.getPrfString(_prfJobsFilterDateRangeFrom, null);
            String prfTo = GC.getPrfString(_prfJobsFilterDateRangeTo, null);

            // LocalDate.parse expects ISO date text; a stored value in another form throws
            // IllegalArgumentException here.
            _filterDateFrom = (prfFrom != null) ? LocalDate.parse(prfFrom) : LocalDate.now();
            _filterDateTo = (prfTo != null) ? LocalDate.parse(prfTo) : LocalDate.now();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and does not add it to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_job_filter, container, false);

        // Same pattern for each status: set the initial state before attaching the listener (so no
        // callback fires), copy every change back into the field, and let a tap on the whole row
        // toggle the box.
        final CheckBox assignedCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_status_assigned_check_box);
        assignedCheckBox.setChecked(_filterStatusAssignedEnabled);
        assignedCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            _filterStatusAssignedEnabled = isChecked;
        });
        // toggle() fires the change listener above, so a row tap updates the field too.
        view.findViewById(R.id.job_filter_fragment_status_assigned_layout).setOnClickListener(view1 -> {
            assignedCheckBox.toggle();
        });

        final CheckBox inProgressCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_status_in_progress_check_box);
        inProgressCheckBox.setChecked(_filterStatusInProgressEnabled);
        inProgressCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            _filterStatusInProgressEnabled = isChecked;
        });
        view.findViewById(R.id.job_filter_fragment_status_in_progress_layout).setOnClickListener(view1 -> {
            inProgressCheckBox.toggle();
        });

        final CheckBox finishedCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_status_finished_check_box);
        finishedCheckBox.setChecked(_filterStatusFinishedEnabled);
        finishedCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            _filterStatusFinishedEnabled = isChecked;
        });
        view.findViewById(R.id.job_filter_fragment_status_finished_layout).setOnClickListener(view1 -> {
            finishedCheckBox.toggle();
        });

        // Completed status filter is enabled for work orders only and if corresponding setting is turned ON.
        if(_prefix.equals(PREFIX_WORK_ORDER) && GC.isCompletedWorkOrderEnabled()){
            final CheckBox completedCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_status_completed_check_box);
            completedCheckBox.setChecked(_filterStatusCompletedEnabled);
            completedCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
               _filterStatusCompletedEnabled = isChecked;
            });
            view.findViewById(R.id.job_filter_fragment_status_completed_layout).setOnClickListener(layout -> completedCheckBox.toggle());
        }
        else{
            // When the row is hidden, _filterStatusCompletedEnabled keeps its loaded value and
            // onSave writes it back unchanged.
            view.findViewById(R.id.job_filter_fragment_status_completed_layout).setVisibility(View.GONE);
        }

        final CheckBox suspendedCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_status_suspended_check_box);
        suspendedCheckBox.setChecked(_filterStatusSuspendedEnabled);
        suspendedCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            _filterStatusSuspendedEnabled = isChecked;
        });
        view.findViewById(R.id.job_filter_fragment_status_suspended_layout).setOnClickListener(view1 -> {
            suspendedCheckBox.toggle();
        });

        // Anytime filter
        final CheckBox anytimeCheckBox = (CheckBox) view.findViewById(R.id.job_filter_fragment_anytime_check_box);
        anytimeCheckBox.setChecked(_filterDateAnytimeEnabled);
        // The anytime field is bound even when its row is not made visible below.
        anytimeCheckBox.setOnCheckedChangeListener((v, isChecked) -> {
            _filterDateAnytimeEnabled = isChecked;
        });

        // Only this branch makes the row visible and clickable; otherwise the row keeps whatever
        // visibility the layout gives it.
        if(GC.allowAnyTimeJobs()) {
            View layoutAnytime = view.findViewById(R.id.job_filter_fragment_anytime_layout);
            layoutAnytime.setVisibility(View.VISIBLE);

            layoutAnytime.setOnClickListener(view1 -> {
                anytimeCheckBox.toggle();
            });
        }

        // ---- Date range filter ----
        // Init view
        final View layoutFrom = view.findViewById(R.id.job_filter_fragment_date_from_layout);
        // The from/to rows are shown only while the date range is enabled, both here and in the
        // checkbox listener below.
        layoutFrom.setVisibility(_filterDateRangeEnabled ? View.VISIBLE : View.GONE);

        final View layoutTo = view.findViewById(R.id.job_filter_fragment_date_to_layout);
        layoutTo.setVisibility(_filterDateRangeEnabled ? View.VISIBLE : View.GONE);

        // The window runs from today minus getJobDaysBack() days to today plus getJobDaysForward()
        // days; if the first returned 30, dateMin would be 30 days before today.
        final LocalDate dateMin = LocalDate.now().minusDays(GC.getJobDaysBack());
        final LocalDate dateMax = LocalDate.now().plusDays(GC.getJobDaysForward());

        // Init date inputs
        DateTimeFormatter formatter = DateTimeFormat.forPattern("d MMM yyyy");
        final DateInput dateFromDateInput = view.findViewById(R.id.job_filter_fragment_date_from_date_input);
        final DateInput dateToDateInput = view.findViewById(R.id.job_filter_fragment_date_to_date_input);

        // "d MMM yyyy" shows the day without padding, an abbreviated month name and a four-digit
        // year.
        dateFromDateInput.setFormatter(formatter);
        dateFromDateInput.setRange(dateMin, dateMax);

        dateToDateInput.setFormatter(formatter);
        dateToDateInput.setRange(dateMin, dateMax);

        final CheckBox daterangeCheckbox = (CheckBox) view.findViewById(R.id.job_filter_fragment_date_range_check_box);
        daterangeCheckbox.setChecked(_filterDateRangeEnabled);
        // Enabling the range resets both dates to the full window, discarding the loaded ones;
        // disabling hides the rows but leaves the dates as they are.
        daterangeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            layoutFrom.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            layoutTo.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            _filterDateRangeEnabled = isChecked;
            if(isChecked){
                _filterDateFrom = dateMin;
                _filterDateTo = dateMax;

                // The inputs must be updated by hand, because changing the fields does not refresh
                // the views.
                dateFromDateInput.setDate(_filterDateFrom);
                dateToDateInput.setDate(_filterDateTo);
            }
        });

        // A tap on the row goes through toggle(), so it runs the same listener as a tap on the
        // box.
        view.findViewById(R.id.job_filter_fragment_date_range_layout).setOnClickListener(layout -> {
            daterangeCheckbox.toggle();
        });

        // The loaded dates are placed as they are, even if a moving window now leaves them outside
        // dateMin..dateMax.
        dateFromDateInput.setDate(_filterDateFrom);
        // Each pick replaces the field; this code does not check that from comes before to.
        dateFromDateInput.setListener(selected -> {
            _filterDateFrom = selected;
        });

        dateToDateInput.setDate(_filterDateTo);
        dateToDateInput.setListener(selected -> {
            _filterDateTo = selected;
        });
        // ---- /Date range filter ----

        view.findViewById(R.id.job_filter_fragment_action_save_button).setOnClickListener(
                v -> {
                    // Writes all values and then notifies the listener.
                    onSave();
                }
        );

        view.findViewById(R.id.job_filter_fragment_action_cancel_button).setOnClickListener(
                v -> {
                    // Writes nothing and only notifies the listener.
                    onCancel();
                }
        );

        return view;
    }
}
