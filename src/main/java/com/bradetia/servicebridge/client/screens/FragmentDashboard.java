/*
 * Builds and drives the dashboard screen: a presenter pushes job counts and section flags into
 * setJobTaskList, refreshList turns them into a flat vector of DashboardListItem rows, and the
 * inner adapter renders each row according to which flag is set, while the item click listener
 * routes taps to activities, the presenter or onJobSelected. The time-sheet tracker row runs a
 * small state machine on TimeSheetService (idle, clock-in, running ticker, then finish through
 * customer, time code and tag dialogs). Between onResume and onPause a handler loop polls the
 * pending upload count every second, and an observer on the sync state toggles the progress bar
 * and sync text. Any live ticker runnable is referenced from _currentTicker and stopped through
 * its canceled flag.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.DashBoardJob;
import com.bradetia.IServiceBridge.iview.IDashBoardView;
import com.bradetia.IServiceBridge.presenter.DashBoardPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.timetracker.TimeTracker;
import com.bradetia.sb.ui.activity.CustomersActivity;
import com.bradetia.sb.ui.activity.DailyRouteActivity;
import com.bradetia.sb.ui.activity.TaskActivity;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.sb.ui.fragment.customer.CustomerSearchDialog;
import com.bradetia.servicebridge.FsmIntercom;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.about.AboutActivity;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.sync.SyncState;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryCode;
import com.bradetia.servicebridge.timesheets.TimeSheetEntryTag;
import com.bradetia.servicebridge.timesheets.TimeSheetService;
import com.bradetia.servicebridge.timesheets.TimeSheetsActivity;
import com.bradetia.servicebridge.user.UserService;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;

/**
 * Fragment that owns the row data, the adapter over it and the tracker, sync and navigation
 * callbacks; it is also the view the DashBoardPresenter calls back into through IDashBoardView.
 */
public class FragmentDashboard extends BaseFragment implements IDashBoardView, IAView {
    /**
     * Request code used when DailyRouteActivity is started for a result; onActivityResult matches
     * it to read the chosen job id.
     */
    private static final int ROUTE_REQUEST_CODE = 654;
    /**
     * Minimum gap between accepted list clicks. Example: a click accepted at 5000 ms makes a click
     * at 5800 ms fail the test (5000 + 1000 > 5800) and be dropped, while one at 6000 ms passes
     * because 6000 > 6000 is false.
     */
    private final static long ITEM_CLICK_THROTTLING_IN_MS = 1000;

    /**
     * Filled by the app component in onAttach; the finish-tracking customer picker uses it to
     * resolve the selected id into a Customer.
     */
    @Inject
    public CustomerRepository _customerRepository;
    /**
     * Injected in onAttach; the header row reads the company logo URL from it when it is bound.
     */
    @Inject
    public UserService _userService;
    /**
     * SystemClock.elapsedRealtime value of the last accepted click; starting at 0 means the first
     * click is accepted as soon as uptime passes one second.
     */
    private long _lastItemClickTime;
    /**
     * Created with the fragment, it schedules mUpdateTimeTask so the sync-status poll repeats
     * about once a second until onPause removes the callback.
     */
    private Handler mHandler = new Handler();


    /**
     * Created in onCreate, before onCreateView runs initAndSetUI, so the list can be given it
     * immediately.
     */
    public DashboardListAdapter adapter;
    public ListView list;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    /**
     * Root of the inflated dashboard layout; this fragment's findViewById resolves every id
     * against it, so lookups only work after onCreateView.
     */
    public View thisFragmentView;
    public TextView tvNoItems;
    public ImageButton bt_refresh;
    public ProgressBar pb_dash;
    /**
     * Created in initializePresenter during onCreate; it is told to refresh, save and restore
     * state, and to open the time card, custom field and job screens.
     */
    private DashBoardPresenter presenter;

    /**
     * Shared controller taken from AppGlobal in onCreate; header rendering, list building, click
     * routing and the sync poll all read settings and caches from it.
     */
    public GlobalController GC;

    /**
     * Sync strip at the top of the screen; timeElapsed shows it in yellow while uploads are
     * pending or the device is offline and hides it in green otherwise.
     */
    public LinearLayout ll_sync_status;
    public TextView tv_not_sync;
    public TextView tv_sync_online;

    /**
     * Rows currently displayed; refreshList clears and rebuilds it in full, and the adapter
     * indexes it directly, so every change must be followed by notifyDataSetChanged.
     */
    private Vector<DashboardListItem> dashboardData = new Vector<DashboardListItem>();
    /**
     * Snapshot of the job counts from the presenter; refreshList turns each entry into a job row.
     */
    private Vector<DashBoardJob> jobList = new Vector<DashBoardJob>();

    /**
     * Last view bound for the time-sheet tracker row; the recycler listener compares scrapped
     * views against it to know when to stop the ticker.
     */
    private View _timeSheetTrackerView;
    /**
     * Ticker most recently scheduled for the tracker row; the cancel, finish and recycle paths
     * mark it canceled and clear this field.
     */
    public TickerUpdateRunnable _currentTicker;

    /**
     * Per-second refresher for the time-sheet tracker row. Each run rewrites the elapsed text from
     * the service's start time and reposts itself after 1000 ms; setting canceled ends the loop,
     * since the callback already queued runs once more and returns without reposting.
     */
    public class TickerUpdateRunnable implements Runnable {
        private View _view;
        private TextView _tickerText;
        private View _finishButton;
        private TimeSheetService _timeSheetService;
        /**
         * Checked first in run; written by the cancel dialog, finishTracking and the list's
         * recycler listener.
         */
        public boolean canceled;

        public TickerUpdateRunnable(
                View view,
                TextView tickerText,
                TimeSheetService timeSheetService,
                View finishButton) {

            _view = view;
            _tickerText = tickerText;
            _timeSheetService = timeSheetService;
            _finishButton = finishButton;
        }

        @Override
        public void run() {
            // Returning before touching the views or reposting is what ends the chain of
            // postDelayed calls.
            if (canceled)
                return;

            // Start time is re-read on every tick, so a tracking session restarted or cancelled in
            // the service is reflected on the next second.
            LocalDateTime startTime = _timeSheetService.getTrackerTimeSheetEntryStartDateTime();
            _tickerText.setText(formatTimeSheetEntryTrackerTickerText(startTime));

            // The finish button is only ever enabled here, never disabled. Example: start 10:00:00
            // and now 10:01:00 gives 60 seconds, which is more than 59, so finishing becomes
            // possible after a full minute.
            if (!_finishButton.isEnabled()) {
                if (startTime != null && Seconds.secondsBetween(startTime, LocalDateTime.now()).getSeconds() > 59)
                    _finishButton.setEnabled(true);
            }

            // Posting on the row's own view keeps the ticks on the UI thread where the text views
            // can be updated.
            _view.postDelayed(this, 1000);
        }
    }

    /**
     * Section switches copied from setJobTaskList: ShowTC adds the time card section, ShowNJ and
     * ShowNE admit job rows of status 5 and 7, ShowCF adds the custom fields row and ShowSuperV
     * the supervisor row.
     */
    private boolean ShowTC = false, ShowNJ = false, ShowNE = false, ShowCF = false, ShowSuperV = false;

    /**
     * Same intent is used for a plain start and for startActivityForResult, depending on GC.TM().
     */
    private Intent getRouteIntent() {
        return new Intent(getActivity(), DailyRouteActivity.class);
    }

    /**
     * One dashboard row. Its boolean flags select the kind of row; getView, getItemViewType and
     * the click listener test them in their own fixed orders, so the first matching flag decides
     * how a row is shown and what a tap does.
     */
    public static class DashboardListItem {
        /**
         * separator rows act as section headings: a non-blank title is shown as heading text, a
         * blank one as an empty spacer.
         */
        public boolean isHeader, separator = false, lastItem = false;
        public boolean isActiveTimeSheets, isArchivedTimeSheets;
        /**
         * jType holds the DashBoardJob status for job rows and chooses both the icon and the value
         * passed to presenter.onGotoJob; tType is only read by the icon switch for non-job rows.
         */
        public int jType, tType;
        public String title, num, jobNumber, client, summary;
        public boolean jobItem;
        /**
         * Set only for job-in-progress rows, so a tap on one can open that exact job.
         */
        public long jobId;
        public boolean isTC = false, isTCHistory = false;
        public boolean isCF = false, isSuperV = false;
        public boolean isAbout = false, isIntercom = false, isCustomers = false, isDailyRoute = false;
        public boolean isTimeInactive = false, isTimeTrackerActive = false, isTimeSheetTimeTracker, isTimeTrackerBlocked = false;
        public boolean isTaskNew = false, isTaskTotal = false, isTaskActive = false, isTaskCompleted = false;
    }

    /**
     * Adapter over the enclosing fragment's dashboardData; it keeps no copy of the rows, so counts
     * and items always reflect the vector as it stands.
     */
    public class DashboardListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Icons decoded once in the constructor and shared by every generic row.
         */
        private Bitmap jIcon1, jIcon4, jIconCR;
        private Bitmap tIcon1, tIcon2, tIcon3, tIcon4, tIconTC,tIconCF, tIconAbout, tDailyRoute;
        public Activity _activity;

        /**
         * Cached children of the generic icon/text/arrow layout, stored as the view's tag so
         * recycled rows skip repeated findViewById calls.
         */
        public class ViewHolder {
            public TextView text;
            public TextView title;
            public TextView no_title;
            public TextView num;
            public ImageView icon;
            public ImageView arrow;
            public LinearLayout ll3;
        }

        /**
         * Decodes every icon bitmap from the activity's resources up front; the activity is also
         * kept for dialogs and for posting back to the UI thread.
         */
        public DashboardListAdapter(Activity activity) {
            super();
            mInflater = LayoutInflater.from(activity);
            _activity = activity;
            jIcon1 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_jobs_due);
            jIcon4 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_jobs_total);
            jIconCR = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_job_create);
            tIcon1 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_task_due);
            tIcon2 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_task_completed);
            tIcon3 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_task_canceled);
            tIcon4 = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_task_total);
            tIconTC = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_time);
            tIconCF = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_cf);
            tIconAbout = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.icn_info);
            tDailyRoute = BitmapFactory.decodeResource(_activity.getResources(), R.drawable.daily_route);
        }

        @Override
        public int getCount() {
            return dashboardData.size();
        }

        @Override
        public Object getItem(int position) {
            return dashboardData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change whenever refreshList inserts or removes rows.
            return position;
        }

        /**
         * Two recyclable kinds exist: 0 for generic rows and 1 for the time-sheet tracker; every
         * other kind opts out of recycling.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * A return of -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so header, legacy tracker,
         * job-in-progress and time-sheet link rows are never handed back as convertView and are
         * inflated anew. Keeping types 0 and 1 apart is what lets the generic branch cast a
         * recycled view's tag to ViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            DashboardListItem dashboardData_tmp;
            dashboardData_tmp = dashboardData.get(position);
            if ( dashboardData_tmp.isHeader || dashboardData_tmp.isTimeInactive || dashboardData_tmp.isTimeTrackerActive || dashboardData_tmp.isTimeTrackerBlocked || dashboardData_tmp.isActiveTimeSheets || dashboardData_tmp.isArchivedTimeSheets )
                return -1;
            else
                if( dashboardData_tmp.isTimeSheetTimeTracker )
                    return 1;
                else
                    return 0;
        }

        /**
         * Position 0 is always the header row that refreshList adds first, so it cannot be
         * clicked; separators stay enabled, and the click listener skips them itself.
         */
        @Override
        public boolean isEnabled(int position) {
            return position != 0;
        }

        /**
         * Picks a layout by testing the row flags in order: header, active time sheets, archived
         * time sheets, time-sheet tracker, legacy tracker active, job in progress, then the
         * generic row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent1) {
            ViewHolder holder;
            View ourView = null;
            DashboardListItem dashboardData_tmp;

            dashboardData_tmp = dashboardData.get(position);

            if (dashboardData_tmp.isHeader) {
                // The header is never recycled, so company, employee, team and logo are read fresh
                // each time it scrolls into view.
                View headerView = mInflater.inflate(R.layout.list_item_dashboard_header, parent1, false);

                TextView companyText = (TextView)headerView.findViewById(R.id.dashboard_list_item_company_text);
                companyText.setText(GC.getCompanyName());

                TextView employeeText = (TextView)headerView.findViewById(R.id.dashboard_list_item_employee_text);
                employeeText.setText(GC.getDeviceEmployeeName());

                TextView teamText = (TextView)headerView.findViewById(R.id.dashboard_list_item_team_text);
                String teamName = GC.getDeviceTeamName();
                // With no team name, the team line is removed from the layout instead of being
                // shown blank.
                if (StringHelper.isNotEmpty(teamName))
                    teamText.setText(teamName);
                else
                    teamText.setVisibility(View.GONE);

                // The logo URL is read from the user service at bind time; a change to it only
                // shows once the header is bound again.
                String companyLogoUrl = _userService.getCompanyLogoUrl().getValue();
                if (StringHelper.isNotEmpty(companyLogoUrl)) {
                    final ImageView image = headerView.findViewById(R.id.dashboard_list_item_company_logo);
                    // The logo is made visible only after Picasso loads it; on a load error its
                    // visibility is left as the layout set it.
                    Callback callback = new Callback() {
                        @Override
                        public void onSuccess() {
                            image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            return;
                        }
                    };
                    Picasso.get().load(companyLogoUrl).into(image, callback);
                }
                ourView = headerView;
            } else if (dashboardData_tmp.isActiveTimeSheets) {
                // Both time-sheet link rows share one layout; only the archived variant overwrites
                // the title text.
                View view = mInflater.inflate(R.layout.list_item_dashboard_time_sheets, parent1, false);
                ourView = view;
            } else if (dashboardData_tmp.isArchivedTimeSheets) {
                View view = mInflater.inflate(R.layout.list_item_dashboard_time_sheets, parent1, false);

                TextView timeSheetTitleText = view.findViewById(R.id.list_item_dashboard_time_sheet_title_text);
                timeSheetTitleText.setText("Archived Timesheets");

                ourView = view;
            } else if (dashboardData_tmp.isTimeSheetTimeTracker) {
                View view;
                // This row kind is type 1, so any convertView is an earlier tracker row; every
                // listener below is assigned again on each bind so it captures the current views.
                if (convertView != null)
                    view = convertView;
                else
                    view = mInflater.inflate(R.layout.list_item_dashboard_time_sheet_entry_tracker, parent1, false);

                View trackerRoot = view.findViewById(R.id.dashboard_list_item_time_sheet_entry_tracker_root);

                // The service is looked up per bind, and the closures below capture this instance
                // together with the row's child views.
                TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                View tickerLayout = trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_ticker_layout);
                TextView timeCodeText = (TextView) trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_code_text);
                TextView tickerText = (TextView) trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_ticker_text);
                TextView notesText = (TextView) trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_notes_text);
                // Tapping the notes opens an edit dialog prefilled with the stored notes; OK saves
                // the text in the service and shows it right away, Cancel changes nothing.
                notesText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditTextDialog.Builder dialogBuilder = new EditTextDialog.Builder(getActivity());
                        dialogBuilder.setTitle("Edit Notes");

                        String currentNotes = timeSheetService.getTimeSheetTrackerNotes();
                        if (StringHelper.isNotEmpty(currentNotes))
                            dialogBuilder.setInitialText(currentNotes);

                        dialogBuilder.setNeutralButton(R.string.dlg_cancel, null);
                        dialogBuilder.setPositiveButton(R.string.dlg_ok, new EditTextDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClicked(String text) {
                                timeSheetService.setTimeSheetTrackerNotes(text);
                                notesText.setText(text);
                            }
                        });
                        dialogBuilder.build().show();
                    }
                });

                // Cancel button
                trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirms before discarding the running entry; answering no leaves
                        // tracking and the ticker untouched.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Cancel time tracking?");
                        builder.setPositiveButton(R.string.dlg_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Stopping the ticker first keeps it from rewriting the ticker
                                // text after the layout has been hidden.
                                if (_currentTicker != null) {
                                    _currentTicker.canceled = true;
                                    _currentTicker = null;
                                }

                                // After the service cancels, the row is returned to its idle,
                                // clickable clock-in look.
                                timeSheetService.cancelTracking();

                                trackerRoot.setClickable(true);
                                trackerRoot.setBackgroundResource(R.drawable.list_bg_nb);
                                // Padding is set again after the background change because setting
                                // a background drawable can replace a view's padding with the
                                // drawable's own.
                                final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
                                trackerRoot.setPadding(margins, margins, margins, margins);

                                tickerLayout.setVisibility(View.GONE);
                                timeCodeText.setVisibility(View.GONE);
                            }
                        });
                        builder.setNegativeButton(R.string.dlg_no, null);
                        builder.show();
                    }
                });

                // Finishing runs a chain of dialogs: pick or skip a customer, then a time code if
                // none was chosen at clock-in, then tags if the service defines any, and finally
                // finishTracking.
                View finishButton = trackerRoot.findViewById(R.id.list_item_dashboard_time_sheet_time_tracker_finish_button);
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomerSearchDialog d = new CustomerSearchDialog();
                        d.setNeutralButton("Cancel", null);
                        d.setTitle("Select Customer");
                        // The customer list is filtered to customers allowed for time logging
                        // unless the controller allows logging for all customers.
                        d.setTimeLoggingFilter(!GC.allowTimeLoggingForAllCustomers());

                        // Skip appears only when a customer is not required, and it continues the
                        // chain with customer id 0.
                        if (!GC.timeSheetCustomerRequired()) {
                            d.setPositiveButton("Skip", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Same three-way branch as onCustomerSelected: no code yet
                                    // leads to the code dialog, existing code plus defined tags to
                                    // the tag dialog, otherwise tracking finishes with no tags.
                                    if (timeSheetService.getTimeSheetTrackerCodeId() == null)
                                        showTimeCodeDialog(timeSheetService, trackerRoot, tickerLayout, timeCodeText, 0);
                                    else if (!timeSheetService.getEntryTags().isEmpty())
                                        showEntryTagsDialog(timeSheetService, trackerRoot, tickerLayout, timeCodeText, 0, timeSheetService.getTimeSheetTrackerCodeId());
                                    else
                                        finishTracking(timeSheetService, trackerRoot, tickerLayout, timeCodeText, 0, timeSheetService.getTimeSheetTrackerCodeId(), new long[0]);
                                }
                            });
                        }

                        d.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener() {
                            @Override
                            public void onCustomerSelected(long id) {
                                // Only the customer's id is used below; the repository lookup
                                // turns the picked id into the Customer object it comes from.
                                Customer customer = _customerRepository.getById(id);

                                if (timeSheetService.getTimeSheetTrackerCodeId() == null)
                                    showTimeCodeDialog(timeSheetService, trackerRoot, tickerLayout, timeCodeText, customer.getId());
                                else if (!timeSheetService.getEntryTags().isEmpty())
                                    showEntryTagsDialog(timeSheetService, trackerRoot, tickerLayout, timeCodeText, customer.getId(), timeSheetService.getTimeSheetTrackerCodeId());
                                else
                                    finishTracking(timeSheetService, trackerRoot, tickerLayout, timeCodeText, customer.getId(), timeSheetService.getTimeSheetTrackerCodeId(), new long[0]);
                            }

                            @Override
                            public void onEdit(long id) {
                            }
                        });

                        // The dialog cannot be dismissed by tapping outside, so the user must
                        // choose Cancel, Skip or a customer.
                        d.setCancelable(false);
                        d.show(getChildFragmentManager(), "dialog");
                    }
                });

                // Tapping the idle row clocks in; the row is made non-clickable while tracking, so
                // this dialog only opens from the idle state.
                trackerRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Select Time Code");

                        // Dialog items are built from the service's entry codes in list order, so
                        // the clicked index maps straight back to codes.get(i).
                        final List<TimeSheetEntryCode> codes = timeSheetService.getEntryCodes();
                        String[] items = new String[codes.size()];
                        for (int i = 0; i < codes.size(); i++)
                            items[i] = codes.get(i).Name.get();

                        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Tracking is started before the start time is read, so the ticker
                                // text is computed from the new start.
                                timeSheetService.startTimeSheetEntryTracking();
                                timeSheetService.setTimeSheetTrackerCodeId(codes.get(i).Id.get());

                                tickerLayout.setVisibility(View.VISIBLE);
                                timeCodeText.setVisibility(View.VISIBLE);
                                timeCodeText.setText(codes.get(i).Name.get());
                                LocalDateTime startTime = timeSheetService.getTrackerTimeSheetEntryStartDateTime();
                                tickerText.setText(formatTimeSheetEntryTrackerTickerText(startTime));

                                String notes = timeSheetService.getTimeSheetTrackerNotes();
                                if (!StringHelper.isNotEmpty(notes))
                                    notes = "Notes";
                                notesText.setText(notes);
                                notesText.invalidate();

                                // The text was filled in just above, so the first tick is
                                // scheduled one second later.
                                _currentTicker = new TickerUpdateRunnable(trackerRoot, tickerText, timeSheetService, finishButton);
                                trackerRoot.postDelayed(_currentTicker, 1000);

                                // While tracking, the row is not clickable and gets the
                                // running-state background, which blocks a second clock-in.
                                trackerRoot.setClickable(false);
                                trackerRoot.setBackgroundResource(R.drawable.container2sides);
                                final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
                                trackerRoot.setPadding(margins, margins, margins, margins);

                                // Finish stays disabled until the ticker sees more than 59 seconds
                                // of tracking.
                                finishButton.setEnabled(false);
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNeutralButton(R.string.dlg_cancel, null);
                        // Later starts tracking with no time code; the finish chain will then ask
                        // for one through showTimeCodeDialog.
                        builder.setPositiveButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clearing the stored code first means a code left from an earlier
                                // session cannot be reused.
                                timeSheetService.setTimeSheetTrackerCodeId(null);
                                timeCodeText.setVisibility(View.GONE);

                                timeSheetService.startTimeSheetEntryTracking();

                                tickerLayout.setVisibility(View.VISIBLE);
                                timeCodeText.setVisibility(View.GONE);
                                LocalDateTime startTime = timeSheetService.getTrackerTimeSheetEntryStartDateTime();
                                tickerText.setText(formatTimeSheetEntryTrackerTickerText(startTime));

                                String notes = timeSheetService.getTimeSheetTrackerNotes();
                                if (!StringHelper.isNotEmpty(notes))
                                    notes = "Notes";
                                notesText.setText(notes);
                                notesText.invalidate();

                                _currentTicker = new TickerUpdateRunnable(trackerRoot, tickerText, timeSheetService, finishButton);
                                trackerRoot.postDelayed(_currentTicker, 1000);

                                trackerRoot.setClickable(false);
                                trackerRoot.setBackgroundResource(R.drawable.container2sides);
                                final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
                                trackerRoot.setPadding(margins, margins, margins, margins);

                                finishButton.setEnabled(false);
                            }
                        });
                        builder.show();
                    }
                });

                // An empty or missing note shows the placeholder text Notes so the field can still
                // be tapped.
                String notes = timeSheetService.getTimeSheetTrackerNotes();
                if (!StringHelper.isNotEmpty(notes))
                    notes = "Notes";
                notesText.setText(notes);

                // Binding restores the view from the service, so a row re-created by scrolling or
                // a new fragment still shows an entry that is already running.
                if (timeSheetService.isTimeSheetEntryStarted()) {
                    tickerLayout.setVisibility(View.VISIBLE);
                    LocalDateTime startTime = timeSheetService.getTrackerTimeSheetEntryStartDateTime();
                    tickerText.setText(formatTimeSheetEntryTrackerTickerText(startTime));

                    // The code name is found by matching ids in the service's code list; when none
                    // matches, the code text keeps whatever this view showed before.
                    Long tsCodeId = timeSheetService.getTimeSheetTrackerCodeId();
                    if (tsCodeId != null) {
                        final List<TimeSheetEntryCode> codes = timeSheetService.getEntryCodes();
                        for (TimeSheetEntryCode code : codes) {
                            if (code.Id.get() == tsCodeId) {
                                timeCodeText.setText(code.Name.get());
                                timeCodeText.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    else
                        timeCodeText.setVisibility(View.GONE);

                    // Every bind of a running entry schedules a fresh ticker for the views just
                    // bound.
                    _currentTicker = new TickerUpdateRunnable(trackerRoot, tickerText, timeSheetService, finishButton);
                    trackerRoot.postDelayed(_currentTicker, 1000);

                    trackerRoot.setClickable(false);
                    trackerRoot.setBackgroundResource(R.drawable.container2sides);
                    final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
                    trackerRoot.setPadding(margins, margins, margins, margins);

                    // Same more-than-59-seconds rule as the ticker. Example: an entry started 90
                    // seconds ago binds with finish enabled, one started 20 seconds ago binds it
                    // disabled until the ticker enables it.
                    if (startTime != null && Seconds.secondsBetween(startTime, LocalDateTime.now()).getSeconds() > 59)
                        finishButton.setEnabled(true);
                    else
                        finishButton.setEnabled(false);
                }
                else {
                    // Idle state: ticker and code hidden, row clickable so it can clock in.
                    tickerLayout.setVisibility(View.GONE);
                    timeCodeText.setVisibility(View.GONE);

                    trackerRoot.setClickable(true);
                    trackerRoot.setBackgroundResource(R.drawable.list_bg_nb);
                    final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
                    trackerRoot.setPadding(margins, margins, margins, margins);
                }

                ourView = view;
                // Remembered so the recycler listener can tell when this view is scrapped.
                _timeSheetTrackerView = view;
            } else if (dashboardData_tmp.isTimeTrackerActive) {
                // Row for the TimeTracker session: it shows the action name and notes, a stop
                // button, a notes editor and the elapsed time, and keeps that time current by
                // re-rendering the list about once a second.
                final TimeTracker timeTracker = TimeTracker.get();
                View view = mInflater.inflate(R.layout.list_item_dashboard_time_tracker_active, parent1, false);

                ((TextView)view.findViewById(R.id.list_item_dashboard_action_text)).setText(timeTracker.getActionName());
                ((TextView)view.findViewById(R.id.list_item_dashboard_action_note_text)).setText(timeTracker.getActionNotes());
                // Stopping goes straight to the tracker; this row only changes after the list is
                // rebuilt.
                view.findViewById(R.id.list_item_dashboard_stop_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimeTracker.get().stopStracking();
                    }
                });
                // The notes editor writes into the tracker on OK; the text on the row updates on
                // the next re-render.
                view.findViewById(R.id.list_item_dashboard_edit_notes_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(_activity);
                        final EditText input = new EditText(_activity);
                        input.setText(timeTracker.getActionNotes());
                        builder.setTitle("Action notes")
                                .setView(input)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        timeTracker.setActionNotes(input.getText().toString());
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                });

                // Elapsed time from the tracker's action start to now, formatted by DateUtils.
                String trackingTime = DateUtils.getDurationFromStart(timeTracker.getActionStart(), Calendar.getInstance(), 0, false);
                ((TextView)view.findViewById(R.id.list_item_dashboard_action_time_text)).setText(trackingTime);

                // Locked on the adapter. A non-null _updateThread means a refresh is already
                // pending, so the many getView calls within one second start at most one thread.
                synchronized (this) {
                    if (_updateThread == null) {
                        Runnable r = new Runnable()
                        {
                            @Override
                            public void run() {
                                try {
                                    // The thread sleeps for one second off the UI thread, then
                                    // hops back to the UI thread to refresh.
                                    Thread.sleep(1000);
                                    _activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The field is cleared before notifying, so the
                                            // getView calls caused by notifyDataSetChanged
                                            // schedule the next one-second refresh, which keeps
                                            // the loop running while this row is shown.
                                            _updateThread = null;
                                            notifyDataSetChanged();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        _updateThread = new Thread(r);
                        _updateThread.start();
                    }
                }
                ourView = view;
            } else if (dashboardData_tmp.isTimeTrackerBlocked) {
                // Job-in-progress rows reuse the job list layout, filled with the client, summary
                // and job number that refreshList put on the item.
                View view = mInflater.inflate(R.layout.job_list_item_dashboard, parent1, false);
                ((TextView)view.findViewById(R.id.job_list_item_dashboard_client_text)).setText(dashboardData_tmp.client);
                ((TextView)view.findViewById(R.id.job_list_item_dashboard_summary_text)).setText(dashboardData_tmp.summary);
                ((TextView)view.findViewById(R.id.job_list_item_dashboard_job_number_text)).setText(dashboardData_tmp.jobNumber);
                ourView = view;
            } else {
                // Generic rows go through the ViewHolder; a recycled view is always of type 0, so
                // its tag holds a holder.
                if (convertView == null) {
                    ourView = mInflater.inflate( R.layout.list_item_icon_text_arrow,parent1,false);
                    holder = new ViewHolder();
                    holder.text = (TextView) ourView.findViewById(R.id.list_item_text);
                    holder.title = (TextView) ourView.findViewById(R.id.list_item_text_title);
                    holder.no_title = (TextView) ourView.findViewById(R.id.list_item_text_no_title);
                    holder.icon = (ImageView) ourView.findViewById(R.id.list_item_icon);
                    holder.num = (TextView) ourView.findViewById(R.id.list_item_num);
                    holder.ll3 = (LinearLayout) ourView.findViewById(R.id.ll_list_item_3);
                    holder.arrow = (ImageView) ourView.findViewById(R.id.imageView1);
                    ourView.setTag(holder);
                } else {
                    ourView = convertView;
                    holder = (ViewHolder)ourView.getTag();
                }
                // Separator rows hide the content area; a blank or whitespace title swaps the
                // heading for the no_title spacer.
                if (dashboardData_tmp.separator) {
                    holder.ll3.setVisibility(View.GONE);
                    holder.title.setVisibility(View.VISIBLE);
                    holder.no_title.setVisibility(View.GONE);

                    if(StringUtilis.strIsEmptyOrWhiteSpace(dashboardData_tmp.title)){
                        holder.title.setVisibility(View.GONE);
                        holder.no_title.setVisibility(View.VISIBLE);
                    }
                    holder.title.setText(dashboardData_tmp.title);
                } else if (dashboardData_tmp.lastItem) {
                    holder.ll3.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                    holder.no_title.setVisibility(View.VISIBLE);
                } else {
                    // Holders are shared between row kinds through recycling, so each branch sets
                    // all three visibilities instead of relying on earlier state.
                    holder.ll3.setVisibility(View.VISIBLE);
                    holder.title.setVisibility(View.GONE);
                    holder.no_title.setVisibility(View.GONE);
                    holder.num.setText(dashboardData_tmp.num);
                    holder.text.setText(dashboardData_tmp.title);

                    if(dashboardData_tmp.isTimeTrackerBlocked){
                        holder.arrow.setVisibility(View.GONE);
                    }

                    // The first matching flag picks the icon; customers use a drawable resource
                    // instead of one of the preloaded bitmaps.
                    if (dashboardData_tmp.isTC || dashboardData_tmp.isTCHistory ) holder.icon.setImageBitmap(tIconTC);

                    else if (dashboardData_tmp.isCF) holder.icon.setImageBitmap(tIconCF);

                    else if (dashboardData_tmp.isAbout) holder.icon.setImageBitmap(tIconAbout);

                    else if (dashboardData_tmp.isIntercom) holder.icon.setImageBitmap(tIconAbout);

                    else if (dashboardData_tmp.isSuperV) holder.icon.setImageBitmap(tIcon4);

                    else if (dashboardData_tmp.isDailyRoute) holder.icon.setImageBitmap(tDailyRoute);

                    else if (dashboardData_tmp.isTimeInactive || dashboardData_tmp.isTimeTrackerActive) holder.icon.setImageBitmap(tIconTC);

                    else if (dashboardData_tmp.isCustomers) holder.icon.setImageResource(R.drawable.icon_tab_customer);

                    else if (dashboardData_tmp.isTaskNew) holder.icon.setImageBitmap(jIconCR);

                    else if (dashboardData_tmp.isTaskTotal) holder.icon.setImageBitmap(tIcon4);

                    else if (dashboardData_tmp.isTaskActive) holder.icon.setImageBitmap(tIcon1);

                    else if (dashboardData_tmp.isTaskCompleted) holder.icon.setImageBitmap(tIcon2);

                    else {
                        // Job rows take their icon from the job status; a status with no case
                        // leaves whatever image the recycled view held.
                        if (dashboardData_tmp.jobItem) {
                            switch (dashboardData_tmp.jType) {
                                case 1:
                                    holder.icon.setImageBitmap(jIcon1);
                                    break;
                                case 4:
                                    holder.icon.setImageBitmap(jIcon4);
                                    break;
                                case 5:
                                    holder.icon.setImageBitmap(jIconCR);
                                    break;
                                case 7:
                                    holder.icon.setImageBitmap(jIconCR);
                                    break;
                                case 8:
                                    holder.icon.setImageBitmap(jIcon4);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Non-job rows that reach this point are matched on tType, with the same
                        // effect for unmatched values.
                        if (!dashboardData_tmp.jobItem) {
                            switch (dashboardData_tmp.tType) {
                                case 1:
                                    holder.icon.setImageBitmap(tIcon1);
                                    break;
                                case 2:
                                    holder.icon.setImageBitmap(tIcon2);
                                    break;
                                case 3:
                                    holder.icon.setImageBitmap(tIcon3);
                                    break;
                                case 4:
                                    holder.icon.setImageBitmap(tIcon4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            return ourView;
        }

        /**
         * Pending one-second refresh thread of the legacy tracker row, read and written under the
         * adapter's lock in getView.
         */
        public Thread _updateThread = null;
    }

    /**
     * Resolves ids against the fragment's inflated root, so it only works once onCreateView has
     * set thisFragmentView.
     */
    public View findViewById(int id) {
        return thisFragmentView.findViewById(id);
    }

    /**
     * One poll of the sync status: the pending upload count is read on the heavy background
     * runner, then the strip is updated on the main thread and the next poll is scheduled one
     * second later, giving the loop that onPause stops.
     */
    private void timeElapsed() {
        GC.getAppController().postHeavyRunnable(new Runnable() {
            public void run() {
                // Database count of uploads that are still pending, taken off the main thread.
                final int q = GC.getDBHelper().dbService().getTableRecordCount(Upload.getPendingCountSQL());
                GC.getAppController().postMainRunnable(new Runnable() {
                    public void run() {
                        // Exceptions from the views are swallowed so the reschedule below still
                        // runs.
                        try {
                            if (GC.isOnline()) {
                                tv_sync_online.setText("Online" + (GC.isBGRunning() ? " | Syncing" : ""));
                            } else {
                                tv_sync_online.setText("Offline");
                            }
                            // Example: q = 3 while offline shows 3 and Offline and brings the
                            // strip in yellow; q = 0 while online fades it out and sets it back to
                            // green.
                            tv_not_sync.setText("" + q);
                            if (q <= 0 && GC.isOnline()) {
                                // Visibility checks make the animations run only when the state
                                // changes, not on every one-second poll.
                                if (ll_sync_status.getVisibility() != View.GONE) {
                                    CFUtils.disappearAnim(ll_sync_status);
                                    ll_sync_status.setBackgroundResource(R.color.cl_sync_green);
                                }
                            } else {
                                if( ll_sync_status.getVisibility() != View.VISIBLE ){
                                    ll_sync_status.setBackgroundResource(R.color.cl_sync_yellow);
                                    CFUtils.appearAnim(ll_sync_status);
                                }
                            }

                        } catch ( Exception e ){ }

                        // Scheduled from inside the main-thread callback, so each poll starts only
                        // after the previous one has finished.
                        mHandler.postDelayed(mUpdateTimeTask, 1000);
                    }
                });
            }
        });
    }

    /**
     * Entry point posted on mHandler by onResume and by each finished poll.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            timeElapsed();
        }
    };


    /**
     * Binds the views, attaches the adapter and the listeners, then resets the sync strip;
     * onCreateView calls it right after inflating the layout.
     */
    @Override
    public void initAndSetUI() {
        tvNoItems = (TextView) findViewById(R.id.tv_dashboard_no_items);

        bt_refresh = (ImageButton) findViewById(R.id.bt_dash_refresh);
        bt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button passes true to the presenter, while onResume passes false.
                presenter.onRefresh(true);
            }
        });

        list = (ListView) findViewById(R.id.lv_dashboard);
        pb_dash = (ProgressBar) findViewById(R.id.pb_dashboard);
        // Progress starts hidden; the sync state observer in onResume switches it with the refresh
        // button.
        pb_dash.setVisibility(View.GONE);
        list.setAdapter(adapter);

        // When the tracker row is scrapped, its ticker is stopped so it does not keep rescheduling
        // against a recycled view.
        list.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Stop the ticker when the time sheet tracker row is recycled.
                if (view == _timeSheetTrackerView) {
                    if (_currentTicker != null) {
                        _currentTicker.canceled = true;
                        _currentTicker = null;
                    }
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Elapsed realtime is used because it is not affected by changes to the wall
                // clock.
                long clickTime = SystemClock.elapsedRealtime();
                if (_lastItemClickTime + ITEM_CLICK_THROTTLING_IN_MS > clickTime)
                    return;

                _lastItemClickTime = clickTime;

                DashboardListItem dashboardData_tmp = (DashboardListItem) list.getItemAtPosition(position);
                // Separator taps do nothing; every other row kind is routed by its flags, tested
                // in this order.
                if (!dashboardData_tmp.separator) {
                    if (dashboardData_tmp.isTCHistory) {
                        presenter.onGotoTCHistory();
                    } else if (dashboardData_tmp.isTC) {
                        presenter.onGotoTC();
                    } else if (dashboardData_tmp.isCF) {
                        presenter.onGotoCF();
                    } else if (dashboardData_tmp.isSuperV) {
                        // The supervisor row passes a fixed value to onGotoJob, while job rows
                        // pass their own jType.
                        presenter.onGotoJob(9);
                    } else if (dashboardData_tmp.isAbout) {
                        Intent intent = new Intent(requireActivity(), AboutActivity.class);
                        requireActivity().startActivity(intent);
                    } else if (dashboardData_tmp.isIntercom) {
                        FsmIntercom.INSTANCE.displayMessenger();
                    } else if (dashboardData_tmp.isTimeInactive) {
                        // A cloned snapshot keeps codes and codeNames in step with the dialog
                        // items, so the clicked index selects the matching code.
                        final Vector<TimeCardCode> codes =
                                (Vector<TimeCardCode>) GC.get_TimeCardCodesCash().clone();
                        List<String> codeNames = new ArrayList<>();
                        for (TimeCardCode code : codes) {
                            codeNames.add(code.getCodeName());
                        }
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                        builder.setItems(codeNames.toArray(new String[]{}),
                                new DialogInterface.OnClickListener(){
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TimeTracker.get().setTracking(
                                                codes.get(which).getTimeCodeId(),
                                                codeNames.get(which));
                                    }
                                }
                        );
                        android.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    } else if (dashboardData_tmp.isTimeTrackerBlocked) {
                        // Three job-view preferences are switched off before the selected job is
                        // opened.
                        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_NEW", false);
                        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
                        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
                        // When GC.TM() is true the job opens through onJobSelected, which
                        // refreshes or replaces the detail pane; otherwise the job id is stored
                        // and the controller switches to the job state.
                        if (GC.TM()) {
                            onJobSelected(dashboardData_tmp.jobId);
                        } else {
                            GlobalController.GCPublic().putSelectedJobId(dashboardData_tmp.jobId);
                            GlobalController.GCPublic().setSelectedJobIdFirstFormToday(false);
                            AppGlobal.getInstance().controlJobViews();
                            GlobalController.GCPublic().showState(GlobalController.STATE_JOB_J);
                        }
                    } else if (dashboardData_tmp.isCustomers) {
                        Intent intent = new Intent(getActivity(), CustomersActivity.class);
                        startActivity(intent);
                    } else if (dashboardData_tmp.isTaskTotal) {
                        // Each task row opens TaskActivity with a query chosen from Task and a
                        // title; the draft row also enables adding and deleting.
                        Intent intent = new Intent(getActivity(), TaskActivity.class);
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL", Task.getSelectNotNewSQL());
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE", "Tasks Total");
                        startActivity(intent);
                    } else if (dashboardData_tmp.isTaskActive) {
                        Intent intent = new Intent(getActivity(), TaskActivity.class);
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL", Task.getSelectActiveSQL());
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE", "Active Tasks");
                        startActivity(intent);
                    } else if (dashboardData_tmp.isTaskCompleted) {
                        Intent intent = new Intent(getActivity(), TaskActivity.class);
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL", Task.getSelectCompletedSQL());
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE", "Completed Tasks");
                        startActivity(intent);
                    } else if (dashboardData_tmp.isTaskNew) {
                        Intent intent = new Intent(getActivity(), TaskActivity.class);
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL", Task.getSelectNotSyncedSQL());
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE", "Draft Tasks");
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_ADD", true);
                        intent.putExtra("com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_DELETE", true);
                        startActivity(intent);
                    } else if (dashboardData_tmp.isActiveTimeSheets) {
                        Intent intent = new Intent(getActivity(), TimeSheetsActivity.class);
                        startActivity(intent);
                    } else if (dashboardData_tmp.isArchivedTimeSheets) {
                        Intent intent = new Intent(getActivity(), TimeSheetsActivity.class);
                        intent.putExtra("com.bradetia.ServiceBridge.timesheets.TimeSheetsActivity.EXTRA_KEY_SHOW_ARCHIVED", true);
                        startActivity(intent);
                    } else if (dashboardData_tmp.isDailyRoute) {
                        // When GC.TM() is true the route screen is started for a result, so a job
                        // picked there opens through onActivityResult.
                        if (!GC.TM()) {
                            startActivity(getRouteIntent());
                        } else {
                            startActivityForResult(getRouteIntent(), ROUTE_REQUEST_CODE);
                        }
                    } else if (dashboardData_tmp.jobItem) {
                        presenter.onGotoJob(dashboardData_tmp.jType);
                    }
                }
            }
        });

        // The sync strip views are bound before resetUI, which writes to them.
        ll_sync_status = (LinearLayout) findViewById(R.id.ll_sync_status);
        tv_not_sync = (TextView) findViewById(R.id.tv_sync_not_ok);
        tv_sync_online = (TextView) findViewById(R.id.tv_sync_online);

        resetUI();
    }

    /**
     * Formats elapsed time since startDateTime as HH:MM:SS, or an empty string when no start
     * exists.
     */
    private static String formatTimeSheetEntryTrackerTickerText(LocalDateTime startDateTime) {
        if (startDateTime == null) {
            return "";
        }
        Seconds seconds = Seconds.secondsBetween(startDateTime, LocalDateTime.now());
        int secs = seconds.getSeconds();
        // Example: 3725 seconds gives h = 1, 125 left, m = 2, 5 left, which prints 01:02:05; hours
        // are not wrapped, so 90000 seconds prints 25:00:00.
        int h = secs / 3600;
        secs -= h * 3600;
        int m = secs / 60;
        secs -= m * 60;
        int s = secs;
        // Locale.US keeps the digits as ASCII whatever the device locale.
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }


    /**
     * Swaps the progress bar back to the refresh button; any exception, such as views not yet
     * bound, is ignored.
     */
    private void hideProgress() {
        try {
            if (pb_dash.getVisibility() != View.GONE) {
                pb_dash.setVisibility(View.GONE);
            }
            if (bt_refresh.getVisibility() != View.VISIBLE) {
                bt_refresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            //Do nothing here
        }
    }

    /**
     * Inverse of hideProgress: the spinner replaces the refresh button while a sync runs.
     */
    private void showProgress() {
        try {
            if (pb_dash.getVisibility() != View.VISIBLE) {
                pb_dash.setVisibility(View.VISIBLE);
            }
            if (bt_refresh.getVisibility() != View.GONE) {
                bt_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //Do nothing here
        }
    }

    /**
     * The presenter gets this view and the shared controller; onCreate calls this after GC is set.
     */
    @Override
    public void initializePresenter() {
        presenter = new DashBoardPresenter(this, AppGlobal.getInstance().GC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result except RESULT_CANCELED counts as a choice, and the job id extra defaults to
        // -1 when it is absent.
        if (ROUTE_REQUEST_CODE == requestCode && resultCode != Activity.RESULT_CANCELED) {
            onJobSelected(data.getLongExtra("com.bradetia.sb.ui.activity.DailyRouteActivity.EXTRA_KEY_JOB_ID", -1));
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Injection happens in onAttach, so the injected repository and service are set before
     * onCreate and any binding.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ServiceBridgeApplication)CoreApplication.get()).getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GC is set first because the adapter's header rendering and the presenter both rely on
        // it.
        GC = AppGlobal.getInstance().GC;
        // The options menu is enabled only when GC.TM() is false.
        setHasOptionsMenu(!GC.TM());
        adapter = new DashboardListAdapter(getActivity());
        initializePresenter();
    }

    /**
     * Inflates the dashboard layout and wires it up; if inflation returns null the host activity
     * is finished instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;
        thisFragmentView = inflater.inflate(R.layout.dashboard, container, false);
        if (thisFragmentView == null) {
            closeSelf();
        } else {
            initAndSetUI();
        }
        return thisFragmentView;
    }

    /**
     * State is saved and the sync poll loop stopped whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onSaveState();
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Earlier observers for this owner are removed first so repeated resumes do not stack
        // duplicate handlers.
        CoreApplication.get().requestService(SyncStateService.class).getSyncState().removeObservers(this);
        CoreApplication.get().requestService(SyncStateService.class).getSyncState().observe(this, new Observer<SyncState>() {
            @Override
            public void onChanged(SyncState syncState) {
                // Views are looked up on each change through getView(), the fragment's current
                // root view.
                TextView syncText = (TextView) getView().findViewById(R.id.dashboard_fragment_sync_text);
                TextView syncFailureText = (TextView) getView().findViewById(R.id.dashboard_fragment_sync_failure_text);
                if (syncState.isSyncing()) {
                    showProgress();
                    syncFailureText.setVisibility(View.GONE);
                    syncText.setText(syncState.getStep());
                } else {
                    hideProgress();
                    // Example: a failed sync whose last success was today at 09:15 shows Last Sync
                    // Success: followed by the short time, plus the failure reason; a successful
                    // sync with no recorded success time shows Data Synced: never.
                    String text = syncState.isSyncSuccess() ? "Data Synced: " : "Last Sync Success: ";
                    LocalDateTime lastSyncSuccessDateTime = syncState.getLastSyncSuccessDateTime();
                    if (lastSyncSuccessDateTime != null) {
                        // Joda's toCalendar with a null locale uses the default locale.
                        Calendar c = lastSyncSuccessDateTime.toDateTime().toCalendar(null);
                        // Same calendar day as now shows the time only; otherwise the date is
                        // shown as well.
                        if (DateUtils.CalDateEquals(Calendar.getInstance(), c)) {
                            text += CFUtils.fClientDate(c, DateFormat.getTimeInstance(DateFormat.SHORT));
                        } else {
                            text += CFUtils.fClientDate(c, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT));
                        }
                    } else {
                        text += "never";
                    }
                    syncText.setText(text);
                    if (!syncState.isSyncSuccess()) {
                        syncFailureText.setVisibility(View.VISIBLE);
                        syncFailureText.setText(syncState.getFailureReason());
                    } else {
                        syncFailureText.setVisibility(View.GONE);
                    }
                }
            }
        });
        // State is restored before refresh(false), so the refresh works from the restored state.
        presenter.onRestoreState();
        presenter.onRefresh(false);

        // A delay of 0 runs the first sync poll as soon as the main thread is free.
        mHandler.postDelayed(mUpdateTimeTask, 0);

        SysLog.print("FragmentDashboard >> onResume >> !!");

        // Tells the app-wide list bar that the dashboard is the current state.
        AppGlobal.getInstance().setListBarState(GlobalController.STATE_DASHBOARD);
    }

    /**
     * Initial sync strip: hidden, green, zero pending and Online; an IllegalStateException while
     * doing so is ignored.
     */
    @Override
    public void resetUI() {
        try {
            tvNoItems.setVisibility(View.INVISIBLE);
            ll_sync_status.setBackgroundResource(R.color.cl_sync_green);
            tv_not_sync.setText("0");
            tv_sync_online.setText("Online");
            ll_sync_status.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            //Do nothing
        }
    }

    /**
     * Rebuilds every row from the current flags and controller data, in this order: header,
     * supervisor, customers, jobs, daily route, tasks, add task, time cards, timesheets, custom
     * fields, about, support and a final separator, then notifies the adapter.
     */
    @Override
    public void refreshList() {
        dashboardData.clear();
        // The header is always the first row, which isEnabled relies on to make position 0
        // unclickable.
        DashboardListItem dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.isHeader = true;
        dashboardData.addElement(dashboardData_tmp);

        if (ShowSuperV) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            // An empty title makes this separator render as a spacer, not a heading.
            dashboardData_tmp.title = "";
            dashboardData.addElement(dashboardData_tmp);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.isSuperV = true;
            dashboardData_tmp.separator = false;
            dashboardData_tmp.title = getString(R.string.dashboard_supervisor);
            dashboardData.addElement(dashboardData_tmp);
        }

        if (GC.allowCustomersGroup()) {
            // Customers tab
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = "Customers";
            dashboardData.addElement(dashboardData_tmp);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.title = "Customers";
            dashboardData_tmp.isCustomers = true;
            dashboardData.addElement(dashboardData_tmp);
        }

        // The jobs heading appears when any job entry exists, even if the status filters below
        // leave no job row under it.
        if (jobList.size() > 0) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = getString(R.string.dashboard_jobs);
            dashboardData.addElement(dashboardData_tmp);
        }

        for (int i = 0; i < jobList.size(); i++) {
            DashBoardJob jd = jobList.get(i);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.jobItem = true;
            dashboardData_tmp.separator = false;
            dashboardData_tmp.jType = jd.getStatus();
            // Each known status has its own title resource and shows the count; an unknown status
            // gets ??? and no count.
            switch (jd.getStatus()) {
                case 1:
                    dashboardData_tmp.title = getString(R.string
                            .dashboard_jobs_due_today);
                    dashboardData_tmp.num = "" + jd.getCount();
                    break;
                case 4:
                    dashboardData_tmp.title = getString(R.string
                            .dashboard_work_orders);
                    dashboardData_tmp.num = "" + jd.getCount();
                    break;
                case 5:
                    dashboardData_tmp.title = getString(R.string
                            .dashboard_work_order_drafts);
                    dashboardData_tmp.num = "" + jd.getCount();
                    break;
                case 7:
                    dashboardData_tmp.title = getString(R.string
                            .dashboard_estimate_drafts);
                    dashboardData_tmp.num = "" + jd.getCount();
                    break;
                case 8:
                    dashboardData_tmp.title = getString(R.string
                            .dashboard_estimates);
                    dashboardData_tmp.num = "" + jd.getCount();
                    break;
                default:
                    dashboardData_tmp.title = "???";
                    break;

            }
            // Status 8 and statuses other than 5 and 7 are always added; 5 needs ShowNJ and 7
            // needs ShowNE.
            if (jd.getStatus() == 8) {
                dashboardData.addElement(dashboardData_tmp);
            } else if (jd.getStatus() == 5) {
                if (ShowNJ) {
                    dashboardData.addElement(dashboardData_tmp);
                }
            } else if (jd.getStatus() == 7) {
                if (ShowNE) {
                    dashboardData.addElement(dashboardData_tmp);
                }
            } else {
                dashboardData.addElement(dashboardData_tmp);
            }

        }

        // The daily route row needs the DAILY_ROUTE preference and at least one job entry.
        if (GC.getPrfBoolean("DAILY_ROUTE", false) && jobList.size() > 0) {
            // Daily route
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = "";
            dashboardData.addElement(dashboardData_tmp);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = false;
            dashboardData_tmp.title = "Daily route";
            dashboardData_tmp.isDailyRoute = true;

            dashboardData.addElement(dashboardData_tmp);
        }

        // Example: no tasks but creation allowed gives a tasks heading, a Tasks Total row showing
        // 0 and, further down, Add New Task; the active and completed rows only appear when their
        // counts are above zero.
        if (GC.getTasks().size() > 0 || GC.allowTaskCreation()) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = getString(R.string.dashboard_tasks);
            dashboardData.addElement(dashboardData_tmp);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.title = getString(R.string.dashboard_tasks_total);
            dashboardData_tmp.num = String.valueOf(GC.getTasksTotal().size());
            dashboardData_tmp.isTaskTotal = true;
            dashboardData.addElement(dashboardData_tmp);

            List<Task> activeTasks = GC.getTasksActive();
            if (activeTasks.size() > 0) {
                dashboardData_tmp = new DashboardListItem();
                dashboardData_tmp.title = "Active Tasks";
                dashboardData_tmp.num = String.valueOf(activeTasks.size());
                dashboardData_tmp.isTaskActive = true;
                dashboardData.addElement(dashboardData_tmp);
            }

            List<Task> completedTasks = GC.getTasksCompleted();
            if (completedTasks.size() > 0) {
                dashboardData_tmp = new DashboardListItem();
                dashboardData_tmp.title = "Completed Tasks";
                dashboardData_tmp.num = String.valueOf(completedTasks.size());
                dashboardData_tmp.isTaskCompleted = true;
                dashboardData.addElement(dashboardData_tmp);
            }
        }

        // Add New Task shows the count of GC.getTasksNew() and opens the draft task list when
        // tapped.
        if (GC.allowTaskCreation()) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.title = "Add New Task";
            dashboardData_tmp.num = String.valueOf(GC.getTasksNew().size());
            dashboardData_tmp.isTaskNew = true;
            dashboardData.addElement(dashboardData_tmp);
        }

        if (ShowTC) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = getString(R.string.dashboard_tc);
            dashboardData.addElement(dashboardData_tmp);

            // On the SB360 backend the time card section starts with a live tracker row:
            // job-in-progress rows, an active tracker row or a Clock in row.
            if (GC.IsBackendSB360()) {
                boolean timeTrackerActive = false;
                boolean timeTrackerHasBlockingJob = false;
                // Jobs are scanned only when the job cache is ready and the tracker is not already
                // tracking.
                if (GC.isJobCacheReady()) {
                    timeTrackerActive = TimeTracker.get().isTracking();
                    if (!timeTrackerActive) {
                        for (Job job : (Vector<Job>) GC.getJobsCash()) {
                            // A blocking job is one of the user's own jobs with sub-status 4 that
                            // is scheduled with a start date and time, unless the controller
                            // allows jobs at any time.
                            if (job.getSubStatusIDStrict() == 4L && job.isMyJob()
                                    && (GC.allowAnyTimeJobs() || (job.getStartDate() != null && job.getStartTime() != null))) {
                                timeTrackerHasBlockingJob = true;

                                dashboardData_tmp = new DashboardListItem();
                                dashboardData_tmp.isTimeTrackerBlocked = true;
                                dashboardData_tmp.title = "Job in progress";

                                // Example: company Alpha and customer Beta join as Alpha, Beta;
                                // when only one is present it appears alone with no comma.
                                String customerName = "";
                                if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCompanyName()))
                                    customerName = customerName + (StringUtilis.strIsEmptyOrWhiteSpace(customerName) ? "" : ", ") + job.getCompanyName().trim();
                                if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCustomerName()))
                                    customerName = customerName + (StringUtilis.strIsEmptyOrWhiteSpace(customerName) ? "" : ", ") + job.getCustomerName().trim();

                                dashboardData_tmp.client = customerName;
                                // Regular jobs get V: when they have a batch id above zero and WO:
                                // otherwise, estimates get EST:, and the PBT backend drops the
                                // prefix and shows the order type in place of the summary.
                                String extraSummaryText = "";
                                if (job.isRegular())
                                    extraSummaryText = job.getBatchJobID() > 0 ? "V: " : "WO: ";
                                if (job.isEstimate())
                                    extraSummaryText = "EST: ";
                                if (GC.IsBackendPBT())
                                    extraSummaryText = "";
                                dashboardData_tmp.summary = extraSummaryText
                                        + (!GC.IsBackendPBT() ? job.getSummary() : job.getOrderType());

                                // A # is prefixed only to a non-blank number; estimates show their
                                // estimate number instead.
                                dashboardData_tmp.jobNumber = (!StringUtilis.strIsEmptyOrWhiteSpace(job.getJobNumText()) ? "#" : "") + job.getJobNumText();
                                if ( job.isEstimate() ) {
                                    dashboardData_tmp.jobNumber = (StringUtilis.strIsEmptyOrWhiteSpace(job.getEstimateNr()) ? "" : "#") + job.getEstimateNr();
                                }

                                dashboardData_tmp.jobId = job.getJobID();
                                dashboardData.addElement(dashboardData_tmp);
                            }
                        }
                    }
                }

                // Blocking jobs leave only their own rows; active tracking with no blocking job
                // adds the active tracker row; otherwise a Clock in row is added.
                if (timeTrackerActive || timeTrackerHasBlockingJob) {
                    if (!timeTrackerHasBlockingJob) {
                        dashboardData_tmp = new DashboardListItem();
                        dashboardData_tmp.isTimeTrackerActive = true;
                        dashboardData.addElement(dashboardData_tmp);
                    }
                } else {
                    dashboardData_tmp = new DashboardListItem();
                    dashboardData_tmp.isTimeInactive = true;
                    dashboardData_tmp.title = "Clock in";
                    dashboardData.addElement(dashboardData_tmp);
                }
            }

            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.isTC = true;
            dashboardData_tmp.separator = false;
            dashboardData_tmp.title = getString(R.string.dashboard_tc);
            dashboardData.addElement(dashboardData_tmp);

            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.isTCHistory = true;
            dashboardData_tmp.separator = false;
            dashboardData_tmp.title = "Time Cards History";
            dashboardData.addElement(dashboardData_tmp);
        }

        // The timesheet section always has a tracker row, two link rows and a heading; the tracker
        // row's title is not read by getView, which takes its state from the service at bind time.
        if ( GC.isTimeSheetsEnabled() ) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = "Timesheets";
            dashboardData.addElement(dashboardData_tmp);

            TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);

            if (timeSheetService.isTimeSheetEntryStarted()) {
                dashboardData_tmp = new DashboardListItem();
                dashboardData_tmp.title = "";
                dashboardData_tmp.isTimeSheetTimeTracker = true;
                dashboardData.addElement(dashboardData_tmp);
            }
            else {
                dashboardData_tmp = new DashboardListItem();
                dashboardData_tmp.title = "Clock In";
                dashboardData_tmp.isTimeSheetTimeTracker = true;
                dashboardData.addElement(dashboardData_tmp);
            }

            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.title = "Active Timesheets";
            dashboardData_tmp.isActiveTimeSheets = true;
            dashboardData.addElement(dashboardData_tmp);

            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.title = "Archived Timesheets";
            dashboardData_tmp.isArchivedTimeSheets = true;
            dashboardData.addElement(dashboardData_tmp);
        }

        // The custom fields row is added only when the presenter asked for it through
        // setJobTaskList.
        if (ShowCF) {
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.separator = true;
            dashboardData_tmp.title = getString(R.string.dashboard_cf);
            dashboardData.addElement(dashboardData_tmp);
            dashboardData_tmp = new DashboardListItem();
            dashboardData_tmp.isCF = true;
            dashboardData_tmp.separator = false;
            dashboardData_tmp.title = getString(R.string.dashboard_cf);
            dashboardData.addElement(dashboardData_tmp);
        }

        dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.separator = true;
        dashboardData_tmp.title = "About";
        dashboardData.addElement(dashboardData_tmp);

        dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.isAbout = true;
        dashboardData_tmp.separator = false;
        dashboardData_tmp.title = getString(R.string.dashboard_about);
        dashboardData.addElement(dashboardData_tmp);

        // Untitled separators frame the Support row and close the list.
        dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.separator = true;
        dashboardData.addElement(dashboardData_tmp);

        dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.isIntercom = true;
        dashboardData_tmp.title = "Support";
        dashboardData.addElement(dashboardData_tmp);

        dashboardData_tmp = new DashboardListItem();
        dashboardData_tmp.separator = true;
        dashboardData.addElement(dashboardData_tmp);
        // The adapter reads dashboardData directly, so this notify is what makes the rebuilt rows
        // appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Entry point for the presenter: stores a copy of the job counts and the section flags, then
     * rebuilds the list.
     */
    @Override
    public void setJobTaskList(Vector JobList, boolean bShowTimeCards, boolean bShowNewJob, boolean bShowCustomFields, boolean bShowNewEstimate, boolean bShowSuperVisor) {
        // A null list becomes empty, so refreshList only adds the non-job sections.
        if (JobList == null) {
            jobList = new Vector<DashBoardJob>();
        } else {
            // Vector.clone gives a shallow copy, so later changes to the presenter's vector do not
            // change the rows.
            jobList = (Vector<DashBoardJob>) JobList.clone();
        }
        ShowTC = bShowTimeCards;
        ShowNJ = bShowNewJob;
        ShowNE = bShowNewEstimate;
        ShowCF = bShowCustomFields;
        ShowSuperV = bShowSuperVisor;
        // Exceptions from rebuilding, for example resource lookups while the fragment is not
        // attached, are swallowed.
        try {
            refreshList();
        } catch (Exception e) {
            //Do nothing here
        }
    }

    /**
     * Shows a non-cancelable update prompt when the fragment is attached to an activity.
     */
    @Override
    public void showNewerVersionAvailable() {
        Activity activity = getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.SBAlertDialogTheme);
            builder.setTitle(R.string.app_update_dialog_title)
                    .setMessage(R.string.app_update_dialog_message)
                    .setCancelable(false);

            // The store link is offered only if some activity can handle it; otherwise the dialog
            // has just an OK button.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.bradetia.ServiceBridge"));

            PackageManager pm = activity.getPackageManager();
            if (pm == null || intent.resolveActivity(pm) == null) {
                builder.setPositiveButton(R.string.dlg_ok, null);
            } else {
                builder.setPositiveButton(R.string.app_update_dialog_positive_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(intent);
                    }
                }).setNeutralButton(R.string.app_update_dialog_negative_text, null);
            }

            builder.show();
        }
    }

    /**
     * Finishes the host activity, and does nothing when the fragment is detached.
     */
    @Override
    public void closeSelf() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void showNoItemsMessage(boolean show) {
        try {
            int count = dashboardData.size();
            // refreshList always adds a header row, so the count is zero only before the first
            // rebuild.
            if (show && count == 0) {
                tvNoItems.setVisibility(View.VISIBLE);
            } else {
                tvNoItems.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            //Do nothing here
        }

    }

    /**
     * Opens a job in the detail pane. The id is stored first; the current detail fragment is
     * reused when it is a job fragment whose section is still visible, or refreshed in place and
     * returned early when it is one of several job-related lists; otherwise a new
     * FragmentJobClient is shown.
     */
    public void onJobSelected(long id) {
        GC.putSelectedJobId(id);

        FragmentJob fragment = null;

        // try to get the current job fragment
        FragmentJob _tmpJob = null;
        try {
            // The cast throws when the current detail fragment is of another type, and the catch
            // turns that into null.
            _tmpJob = (FragmentJob) AppGlobal.getInstance()
                    .getCurrentDetailsFragment();
        } catch (Exception e) {
            _tmpJob = null;
        }
        if (_tmpJob != null) {
            // A job sub-fragment whose section is not currently visible is not reused.
            if (!GC.JobCustomFieldsVisibleNow
                    && _tmpJob instanceof FragmentJobCustomFields) {
                _tmpJob = null;
            }
            if (!GC.JobSignatureVisibleNow
                    && _tmpJob instanceof FragmentJobSignature) {
                _tmpJob = null;
            }
            if (!GC.JobDrawingVisibleNow
                    && _tmpJob instanceof FragmentJobSketch) {
                _tmpJob = null;
            }
            if (!GC.JobGenDocVisibleNow
                    && _tmpJob instanceof FragmentJobGenDoc) {
                _tmpJob = null;
            }
        }

        // The equipment list, customer notes, location notes, knowledge base list and attachments
        // are checked in order; the first match is pointed at the new job, refreshed and returned.
        if (_tmpJob == null) {
            FragmentEquipmentItemsList _tmp = null;
            try {
                _tmp = (FragmentEquipmentItemsList) AppGlobal
                        .getInstance().getCurrentDetailsFragment();
            } catch (Exception e) {
                _tmp = null;
            }
            if (_tmp != null && GC.JobEquipmentVisibleNow) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_EQ_LIST);
                _tmp.presenter.setCurrentJobID(id);
                _tmp.presenter.refreshByJob();
                return;
            }
        }
        if (_tmpJob == null) {
            FragmentEntityNotes _tmp = null;
            try {
                _tmp = (FragmentJobCustomerNotes) AppGlobal.getInstance()
                        .getCurrentDetailsFragment();
            } catch (Exception e) {
                _tmp = null;
            }
            if (_tmp != null && GC.JobCustomerNotesVisibleNow) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Notes);
                _tmp.presenter.setCurrentJobID(id);
                _tmp.presenter.onRefresh();
                return;
            }
        }
        if (_tmpJob == null) {
            FragmentEntityNotes _tmp = null;
            try {
                _tmp = (FragmentJobLocationNotes) AppGlobal.getInstance()
                        .getCurrentDetailsFragment();
            } catch (Exception e) {
                _tmp = null;
            }
            if (_tmp != null && GC.JobLocationNotesVisibleNow) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Notes);
                _tmp.presenter.setCurrentJobID(id);
                _tmp.presenter.onRefresh();
                return;
            }
        }
        if (_tmpJob == null) {
            FragmentJobKBList _tmp = null;
            try {
                _tmp = (FragmentJobKBList) AppGlobal.getInstance()
                        .getCurrentDetailsFragment();
            } catch (Exception e) {
                _tmp = null;
            }
            if (_tmp != null && GC.JobKBVisibleNow) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_KB_List);
                _tmp.presenter.setCurrentJobID(id);
                _tmp.presenter.onRefresh();
                return;
            }
        }
        if (_tmpJob == null) {
            FragmentJobAttachments _tmp = null;
            try {
                _tmp = (FragmentJobAttachments) AppGlobal.getInstance()
                        .getCurrentDetailsFragment();
            } catch (Exception e) {
                _tmp = null;
            }
            // Attachments are reused without checking a visibility flag.
            if (_tmp != null) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Attachments);
                _tmp.presenter.setCurrentJobID(id);
                _tmp.presenter.onRefresh();
                return;
            }
        }

        // With the help guide on, only a FragmentJobClient is reused and it is flagged as first
        // shown after resume; without the guide any reusable job fragment is refreshed.
        if (GC.HelpGuideEnabled()) {
            if (_tmpJob instanceof FragmentJobClient) {
                _tmpJob.FirstTimeAfterResume = true;
                fragment = _tmpJob;
            }
        } else {
            fragment = _tmpJob;
        }

        // A new fragment is shown without a setCurrentJobID call; the id was stored through
        // GC.putSelectedJobId at the start.
        if (fragment == null) {
            fragment = new FragmentJobClient();
            AppGlobal.getInstance().showDetailFragment(fragment);
        } else {
            fragment.presenter.setCurrentJobID(id);
            fragment.presenter.onRefresh();
        }
        AppGlobal.getInstance().setFragmentJob(fragment);

        // The detail bar state is updated only when the fragment already has a presenter.
        if(fragment.presenter != null)
            AppGlobal.getInstance().setDetailBarState(fragment.presenter.getInWhatState());
    }

    /**
     * Lets the user pick a time code while finishing; the choice goes to the tag dialog when tags
     * exist, otherwise straight to finishTracking with no tags.
     */
    private void showTimeCodeDialog(final TimeSheetService timeSheetService, final View clockInView, final View tickerLayout, final View timeCodeText, final long customerId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Time Code");

        final List<TimeSheetEntryCode> codes = timeSheetService.getEntryCodes();
        String[] items = new String[codes.size()];
        for (int i = 0; i < codes.size(); i++)
            items[i] = codes.get(i).Name.get();

        // The dialog is dismissed before the next step so the two dialogs do not stack.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                if (!timeSheetService.getEntryTags().isEmpty())
                    showEntryTagsDialog(timeSheetService, clockInView, tickerLayout, timeCodeText, customerId, codes.get(i).Id.get());
                else
                    finishTracking(timeSheetService, clockInView, tickerLayout, timeCodeText, customerId, codes.get(i).Id.get(), new long[0]);
            }
        });
        builder.setNeutralButton(R.string.dlg_cancel, null);
        builder.show();
    }

    /**
     * Multi-choice tag picker; OK finishes tracking with the checked tag ids, while Cancel leaves
     * tracking running with nothing saved.
     */
    private void showEntryTagsDialog(final TimeSheetService timeSheetService, final View clockInView, final View tickerLayout, final View timeCodeText, final long customerId, final long codeId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Entry Tags");

        final List<TimeSheetEntryTag> tags = timeSheetService.getEntryTags();
        String[] items = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++)
            items[i] = tags.get(i).Name.get();

        // Ids are kept in the order they were checked. Example: checking B then A gives [B, A];
        // unchecking B then leaves [A].
        final List<Long> currentTagIdList = new ArrayList<>();

        builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                TimeSheetEntryTag tag = tags.get(i);
                if (b) {
                    // A tag already in the list is not added twice.
                    for (int j = 0; j < currentTagIdList.size(); j++) {
                        if (currentTagIdList.get(j) == tag.Id.get())
                            return;
                    }

                    currentTagIdList.add(tag.Id.get());
                }
                else {
                    for (int j = 0; j < currentTagIdList.size(); j++) {
                        if (currentTagIdList.get(j) == tag.Id.get()) {
                            currentTagIdList.remove(j);
                            break;
                        }
                    }
                }
            }
        });

        // The checked ids are copied into a long array in list order for finishTracking.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final long[] tagIds = new long[currentTagIdList.size()];
                for (int j = 0; j < currentTagIdList.size(); j++) {
                    tagIds[j] = currentTagIdList.get(j);
                }

                finishTracking(timeSheetService, clockInView, tickerLayout, timeCodeText, customerId, codeId, tagIds);
            }
        });

        builder.setNeutralButton("Cancel", null);
        builder.show();
    }

    /**
     * Final step of every finish path: stores customer (0 when skipped), code and tags on the
     * service, stops the ticker, restores the idle row, then closes the entry and warns about
     * problems the service reports.
     */
    public void finishTracking(
        TimeSheetService timeSheetService,
        View clockInView,
        View tickerLayout,
        View timeCodeText,
        long customerId,
        long codeId,
        long[] tagIds) {

        // The tracker fields are set before finishTimeSheetTracking, which runs last.
        timeSheetService.setTimeSheetTrackerCustomerId(customerId);
        timeSheetService.setTimeSheetTrackerCodeId(codeId);

        ArrayList<Long> currentTagIdList = new ArrayList<>();
        for (long tagId : tagIds)
            currentTagIdList.add(tagId);

        timeSheetService.setTimeSheetTrackerTagIds(currentTagIdList);

        // The ticker stops here, so the hidden ticker text is not updated again.
        if (_currentTicker != null) {
            _currentTicker.canceled = true;
            _currentTicker = null;
        }

        // Padding is reapplied after the background change for the same reason as in the cancel
        // path.
        clockInView.setClickable(true);
        clockInView.setBackgroundResource(R.drawable.list_bg_nb);
        final int margins = getResources().getDimensionPixelOffset(R.dimen.list_margins_half);
        clockInView.setPadding(margins, margins, margins, margins);

        tickerLayout.setVisibility(View.GONE);
        timeCodeText.setVisibility(View.GONE);

        // A null result means no warning dialog is shown.
        TimeSheetService.TrackingFinishResult result = timeSheetService.finishTimeSheetTracking();
        if (result == null)
            return;

        // Example: both flags set join the two warnings with a newline; a single flag shows only
        // its own sentence.
        if (result.HadFreezedTimeSheets || result.HadOverlappingEntries) {
            String message = "";

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Attention");

            if (result.HadFreezedTimeSheets)
                message = "Timecards for tracked period which fall into submitted timesheets have not been created";

            if (result.HadOverlappingEntries) {
                message += result.HadFreezedTimeSheets ? "\n" : "";
                message += "Some timesheets now have overlapping time cards which will need to be fixed before submitting them";
            }

            builder.setMessage(message);
            builder.setPositiveButton(R.string.dlg_ok, null);
            builder.show();
        }
    }
}
