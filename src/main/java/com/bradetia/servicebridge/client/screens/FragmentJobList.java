/*
 * Shows jobs as a scrolling list grouped under date headers, or under team and date headers for
 * the supervisor filter, with optional per-group and grand duration and price totals, and sends a
 * tapped job to whichever details fragment is open. The presenter hands raw jobs to setJobList.
 * compileGroups flattens them into one Job sequence with separator and footer entries, prepareList
 * wraps each entry in a ViewListItem and records the position of its header, and refreshList swaps
 * that data into the adapter and scrolls. A generation counter drops any deferred build that a
 * newer list has overtaken. StickHeaderItemDecoration reads headerData through the adapter to pin
 * the header of the current group, and onJobSelected tries the known details fragment types in
 * turn and either refreshes one or opens a new job fragment.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobListView;
import com.bradetia.IServiceBridge.presenter.JobListPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment;
import com.bradetia.servicebridge.JobListViewModel;
import com.bradetia.servicebridge.JobListViewModelFactory;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatus;
import com.bradetia.servicebridge.job.filter.JobFilterActivity;
import com.bradetia.servicebridge.job.filter.JobFilterFragmentTM;
import com.bradetia.servicebridge.job.list.JobListLinearLayoutManager;
import com.bradetia.servicebridge.job.list.StickHeaderItemDecoration;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTabJobTodoItemListFragmentFragment;
import com.bradetia.servicebridge.location.LocationCustomFieldsFragment;
import com.bradetia.servicebridge.location.LocationKnowledgeBaseItemsFragment;
import com.bradetia.servicebridge.location.data.LocationAddressHolderKt;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.time.LocalDate;
import java.time.LocalDateTime;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Lifecycle order matters here: onCreate builds the adapter and presenter before onCreateView runs
 * initAndSetUI, which passes the adapter to the sticky-header decoration and to the RecyclerView.
 */
public class FragmentJobList extends BaseFragment implements IJobListView, IAView,
        IAView.IActionButtonOwner {

    /**
     * Root view inflated in onCreateView; the findViewById override below dereferences it, so no
     * view lookup may happen before onCreateView.
     */
    public View thisFragmentView;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    public JobListPresenter presenter;
    /**
     * Read by initializePresenter during onCreate, so it must be assigned before the fragment is
     * created for the presenter to switch to history mode; later it also selects the paged footer
     * and the progress display.
     */
    public boolean isJobHistoyKind = false;
    public JobListAdapter adapter;
    public GlobalController GC;
    public ProgressBar pb_job;
    @Inject
    public JobListViewModelFactory _modelFactory;
    /**
     * Short time style of the default locale, shared by both job holders to print times and to
     * measure the widest time for the time column.
     */
    private static final DateTimeFormatter FORMATTER_TIME = DateTimeFormat.shortTime();
    /**
     * Formats hours with one to two decimals: 5400 s / 3600 = 1.5 gives "1.5", and 1000 s gives
     * 0.277… which prints as "0.28".
     */
    private static final DecimalFormat FORMATTER_DURATION = new DecimalFormat("0.0#");
    /**
     * Filter kind set through setFilterTitle; per the comments below, 1 is jobs due today, 4 work
     * orders, 8 estimates, 9 supervisor, and 5 and 7 are the draft lists. It decides titles,
     * grouping, the filter button and the jump bar.
     */
    private int _filter;
    private CheckableImageView job_top_action_filter;

    private LinearLayout l_top, l_bot, l_pb_list;
    private Button bt_addNewJob;
    private TextView _fixedDayHeaderText;
    private TextView _fixedDayFooterDurationText;
    private TextView _fixedDayFooterPriceText;
    private View _fixedDayFooterLayout;
    private View _fixedDayFooterPriceLayout;

    private RecyclerView _list;
    private StickHeaderItemDecoration _decor;
    /**
     * Index in joblistData of the first header flagged as today, or -1 when there is none; it is
     * set only from a result inside refreshList.
     */
    private int _todayPosition = -1;
    private PagedListFooter plFooter;
    private ProgressBar pb_list;

    private LinearLayout ll_top_bar_title;  ///  TOP BAR
    private TextView tv_top_bar_label;
    private CheckableImageView job_top_action_view_style;
    private View job_list_jump_layout;
    private View jumpToTodayButton;
    private View jumpToAnytimeButton;
    private long currentJobID = -1;

    /**
     * True when the applied list has a job with no start date and display order 0, which turns on
     * the jump-to-anytime button.
     */
    private boolean _hasAnytimeJob;
    /**
     * List size from the previous setJobList call, handed to the paged footer before it is
     * overwritten so the footer can compare the old size with the new one.
     */
    private int prevListSize = 0;
    /**
     * Incremented on each setJobList call; a deferred build captures the value it started with and
     * is thrown away if the counter has moved on by the time it finishes.
     */
    private int listGeneration = 0;
    /**
     * Scratch values written by compileGroups while a list is being built and copied into the
     * JobListItemResult, so the UI fields above change only when refreshList applies a result.
     */
    private int _preparedTodayPosition = -1;
    private boolean _preparedHasAnytimeJob;

    /**
     * Backing data for the adapter; every adapter position indexes straight into this vector, and
     * refreshList replaces it as a whole.
     */
    private Vector<ViewListItem> joblistData = new Vector<ViewListItem>();
    /**
     * Maps every item position to the position of its group header, which the sticky-header
     * decoration uses; built in prepareList with an entry for each position.
     */
    private Map<Integer, Integer> headerData = new HashMap<Integer, Integer>();

    /**
     * Carries a built list from prepareList to refreshList; onResume also refills one from the
     * current fields to redisplay the list without loading again.
     */
    public static class JobListItemResult {
        public Vector<ViewListItem> listItems;
        public Map<Integer, Integer> headerInfo;
        public int todayPosition = -1;
        public boolean hasAnytimeJob;

        private JobListItemResult() {
        }
    }

    private JobListViewModel _model;

    /**
     * Looks up views inside this fragment's inflated root only.
     */
    public <T extends View> T findViewById(int resId) {
        return thisFragmentView.findViewById(resId);
    }

    private boolean showGrandTotal = false;
    private boolean showGroupTotal = false;
    private boolean showBottomBar = false;
    private boolean showTopBar = false;

    @Override
    public void showBars(boolean top, boolean bottom, boolean total_grand, boolean total_group) {
        SysLog.print("JobList...showBars - top = "+top + ",  bottom ="+bottom + ",  grandTotals ="+total_grand+ ",  groupTotals ="+total_group);
        // The pinned header is dropped while the top bar is visible and restored when it is
        // hidden; the decoration count is used as the only guard, so _decor is treated as the
        // list's only decoration and is never added twice.
        if(top && _list.getItemDecorationCount() > 0) {
            _list.removeItemDecoration(_decor);
        }
        if(!top && _list.getItemDecorationCount() == 0) {
            _list.addItemDecoration(_decor);
        }
        showTopBar = top;
        showBottomBar = bottom;
        showGrandTotal = total_grand;
        showGroupTotal = total_group;

        l_top.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
        l_bot.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
        _fixedDayFooterLayout.setVisibility(showGrandTotal ? View.VISIBLE : View.GONE);

        // Only job history lists page their results, so other lists drop the paged footer.
        if (!isJobHistoyKind) plFooter.RemoveFooter();
    }


    @Override
    public void initAndSetUI() {
        _fixedDayHeaderText = (TextView) findViewById(R.id.job_list_fragment_fixed_day_header);

        _fixedDayFooterLayout = findViewById(R.id.job_list_fragment_fixed_day_footer_layout);
        _fixedDayFooterPriceLayout = _fixedDayFooterLayout.findViewById(R.id.job_list_item_day_totals_price_layout);
        _fixedDayFooterDurationText = (TextView) _fixedDayFooterLayout.findViewById(R.id.job_list_item_day_totals_duration_text);
        _fixedDayFooterPriceText = (TextView) _fixedDayFooterPriceLayout.findViewById(R.id.job_list_item_day_totals_price_text);

        job_list_jump_layout = findViewById(R.id.job_list_jump_layout);
        jumpToTodayButton = findViewById(R.id.job_list_jump_today);
        jumpToTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToToday();
            }
        });
        jumpToAnytimeButton = findViewById(R.id.job_list_jump_anytime);
        jumpToAnytimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls smoothly to the very first list position rather than to a computed
                // anytime position.
                _list.getLayoutManager().smoothScrollToPosition(_list, null, 0);
            }
        });

        pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
        pb_job.setVisibility(View.GONE);

        ll_top_bar_title = (LinearLayout) findViewById(R.id.ll_the_top_bar);
        // When GC.TM() is true the title row is hidden and onResume puts the label on AppGlobal's
        // list bar instead.
        ll_top_bar_title.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
        tv_top_bar_label = (TextView) findViewById(R.id.tv_job_number);
        tv_top_bar_label.setText(""); //reset label text
        job_top_action_filter = (CheckableImageView) findViewById(R.id.job_top_action_filter);
        job_top_action_view_style = (CheckableImageView) findViewById(R.id.job_top_action_view_style);
        job_top_action_view_style.setVisibility(View.VISIBLE);

        FrameLayout tv_job_list_footer = (FrameLayout) findViewById(R.id.tv_job_list_footer_container);
        _list = (RecyclerView) findViewById(R.id.lv_job_list);
        JobListLinearLayoutManager layoutManager = new JobListLinearLayoutManager(getActivity());
        _list.setLayoutManager(layoutManager);
        _list.addItemDecoration(_decor = new StickHeaderItemDecoration(adapter, layoutManager));
        // The footer gets two callbacks that both ask the presenter for the next history page, one
        // from a click passing false and one as a Runnable passing true.
        plFooter = new PagedListFooter(thisFragmentView, theInflater, tv_job_list_footer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getNextJobHistoryPage(false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                presenter.getNextJobHistoryPage(true);
            }
        });
        if (!isJobHistoyKind) plFooter.setOfflineCheckerImportant(false);

        _list.setAdapter(adapter);

        l_top = (LinearLayout) findViewById(R.id.l_job_list_top);
        pb_list = (ProgressBar) findViewById(R.id.pb_job_list);
        l_pb_list = (LinearLayout) findViewById(R.id.ll_pb_list);
        l_bot = (LinearLayout) findViewById(R.id.ll_job_list_bar);
        l_bot.setVisibility(View.GONE);
        bt_addNewJob = (Button) findViewById(R.id.btn_add_new_job);
        bt_addNewJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnNewJob();
            }
        });

        // Starts with an empty day header and both spinners hidden.
        resetUI();

    }

    @Override
    public void resetUI() {
        _fixedDayHeaderText.setText("");

        pb_list.setVisibility(View.GONE);
        l_pb_list.setVisibility(View.GONE);

        plFooter.checkOffline();
    }

    @Override
    public void initializePresenter() {
        presenter = new JobListPresenter(this, AppGlobal.getInstance().GC);
        if (isJobHistoyKind){
            presenter.setIsHistoryList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        super.onCreate(savedInstanceState);
        _model = ViewModelProviders.of(this, _modelFactory).get(JobListViewModel.class);

        GC = AppGlobal.getInstance().GC;
        setHasOptionsMenu(!GC.TM());

        adapter = new JobListAdapter();
        // Observed with the fragment as owner, matching the adapter's life, which lasts as long as
        // the fragment; the button observer in onCreateView uses the view lifecycle instead.
        _model.getUseCompactViewStyle().observe(this, b -> adapter.setUseCompactView(b));

        initializePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        theInflater = inflater;
        theContainer = container;
        // Inflated without attaching to the container, as the fragment framework attaches the
        // returned view; a null result finishes the host activity and returns no view.
        thisFragmentView = inflater.inflate(R.layout.job_list, container, false);

        if (thisFragmentView == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
        initAndSetUI();

        // The button's checked state follows the model, and a click toggles the model, which then
        // updates both the button and the adapter through their observers.
        _model.getUseCompactViewStyle().observe(getViewLifecycleOwner(),
                b -> job_top_action_view_style.setChecked(b));
        job_top_action_view_style.setOnClickListener(view -> _model.toggleViewStyle());
        return thisFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        SysLog.print("::JOBLIST:: GC.TM_POPUP_OPENED_4L=" + GC.TM_POPUP_OPENED_4L);
        // Normally restores the presenter state and refreshes; when GC.TM_POPUP_OPENED_4L is set,
        // the presenter is restored and the cached list is shown again without reloading. The flag
        // is cleared afterwards, so only the next resume skips the reload.
        if (!GC.TM_POPUP_OPENED_4L) {
            presenter.onRestoreState();
            presenter.onRefresh(false);
        } else {
            presenter.restoreJobListPresenter();
            // refreshList copies the vector and map it receives, so passing the live fields here
            // does not alias them.
            JobListItemResult result = new JobListItemResult();
            result.listItems = joblistData;
            result.headerInfo = headerData;
            result.todayPosition = _todayPosition;
            result.hasAnytimeJob = _hasAnytimeJob;
            refreshList(result);
        }
        GC.TM_POPUP_OPENED_4L = false;

        AppGlobal.getInstance().setListBarState(GlobalController.STATE_JOB_LIST);
        if (!GC.TM()) {
            AppGlobal.getInstance().checkJobNotesSaved(GC.lastJobNotesJob);
        }

        // Sets the title either on AppGlobal's list bar or on this fragment's own top bar,
        // depending on GC.TM().
        if (isJobHistoyKind) {
            if (GC.TM()) {
                AppGlobal.getInstance().setListBarLable("Job History");
                ll_top_bar_title.setVisibility(View.GONE);
            } else {
                tv_top_bar_label.setText("Job History");
                ll_top_bar_title.setVisibility(View.VISIBLE);
            }

        } else {

            if (_filter == 9) { // supervisor
                if (GC.TM()) {
                    AppGlobal.getInstance().setListBarLable(getString(R.string.dashboard_supervisor));
                    AppGlobal.getInstance().setFilterButtonAction(() -> presenter.onShowSupervisorSettings());
                } else {
                    tv_top_bar_label.setText(getString(R.string.dashboard_supervisor));
                    job_top_action_filter.setVisibility(View.VISIBLE);
                    job_top_action_filter.setOnClickListener(v -> presenter.onShowSupervisorSettings());
                }
            }

            if (_filter == 4) { // work orders
                if (GC.TM()) {
                    AppGlobal.getInstance().setListBarLable(getString(R.string.dashboard_work_orders));

                    // The "WO_" prefix selects the work-order filter preferences; the shared
                    // filter button is shown as active when at least one filter is enabled.
                    GlobalController.PrefNames.JobsFilterSettings prefs =
                            new GlobalController.PrefNames.JobsFilterSettings(GC, "WO_");

                    int activeFilterCount = prefs.getEnabledFilterCount();
                    AppGlobal.getInstance().setFilterButtonAction(() -> presenter.onShowJobListFilter());
                    AppGlobal.getInstance().setFilterButtonActiveState(activeFilterCount > 0);
                } else {
                    tv_top_bar_label.setText(getString(R.string.dashboard_work_orders));

                    job_top_action_filter.setVisibility(View.VISIBLE);
                    job_top_action_filter.setOnClickListener(v -> presenter.onShowJobListFilter());
                }
            }

            // Every other filter only sets a title; a filter value not listed below leaves the
            // title empty.
            if (_filter != 9 && _filter != 4) {
                String titleText = "";

                if (_filter == 1) { // jobs due today
                    titleText = getString(R.string.dashboard_jobs_due_today);
                } else if (_filter == 8) { // estimates
                    titleText = getString(R.string.dashboard_estimates);

                    if (GC.TM()) {
                        GlobalController.PrefNames.JobsFilterSettings prefs =
                                new GlobalController.PrefNames.JobsFilterSettings(GC, "EST_");

                        int activeFilterCount = prefs.getEnabledFilterCount();
                        AppGlobal.getInstance().setListBarLable(getString(R.string.dashboard_estimates));
                        AppGlobal.getInstance().setFilterButtonAction(() -> presenter.onShowEstimatesListFilter());
                        AppGlobal.getInstance().setFilterButtonActiveState(activeFilterCount > 0);
                    } else {
                        job_top_action_filter.setVisibility(View.VISIBLE);
                        job_top_action_filter.setOnClickListener(v -> presenter.onShowEstimatesListFilter());
                    }

                } else if (_filter == 5) {
                    titleText = "Draft Work Orders";
                } else if (_filter == 7) {
                    titleText = "Draft Estimates";
                }

                if (GC.TM()) {
                    AppGlobal.getInstance().setListBarLable(titleText);
                    ll_top_bar_title.setVisibility(View.GONE);
                } else {
                    tv_top_bar_label.setText(titleText);
                    ll_top_bar_title.setVisibility(View.VISIBLE);
                }

            }

        }
        // Paired with unhookOfflineCheker in onPause.
        plFooter.hookUpOfflineChecker();
    }

    @Override
    public void onShowEstimatesListFilter() {

        if (!GC.TM()) {

            Intent intent = new Intent(CoreApplication.get(), JobFilterActivity.class);
            intent.putExtra("com.bradetia.ServiceBridge.job.filter.JobFilterActivity.EXTRA_FILTER_TYPE", "ESTIMATE");
            startActivity(intent);
        } else {
            Bundle args = new Bundle();
            args.putString("com.bradetia.ServiceBridge.job.filter.JobFilterFragment.ARG_SETTING_PREFIX", "EST_");
            Fragment fragment = new JobFilterFragmentTM();
            fragment.setArguments(args);
            AppGlobal.getInstance().showListFragment(fragment);

        }
    }

    @Override
    public void setFilterTitle(int filter) {
        _filter = filter;
        if (bt_addNewJob != null) {
            if (filter == 5) {
                bt_addNewJob.setText("Add New Job");
            }
            if (_filter == 7) {
                bt_addNewJob.setText("Add New Estimate");
            }
        }
        if (job_top_action_filter != null) {
            int activeFilterCount;
            if (_filter == 4) {
                activeFilterCount = new GlobalController.PrefNames.JobsFilterSettings(GC, "WO_").getEnabledFilterCount();
            } else if (_filter == 8) {
                activeFilterCount = new GlobalController.PrefNames.JobsFilterSettings(GC, "EST_").getEnabledFilterCount();
            } else {
                activeFilterCount = 0;
            }
            job_top_action_filter.setChecked(activeFilterCount > 0);
        }
    }

    @Override
    public boolean shouldShowFilterButton() {
        return (_filter == 9) ||
                ((_filter == 4 || _filter == 8) && !isJobHistoyKind);
    }

    @Override
    public boolean shouldShowViewStyleButton() {
        return true;
    }

    /**
     * The header layout's root is the TextView itself, so the item view is cast straight to it.
     */
    public static class JobListViewHeaderHolder extends JobListViewHolder {

        public TextView title;

        public JobListViewHeaderHolder(View itemView) {
            super(itemView);

            this.title = (TextView) itemView;
        }

        @Override
        public void bind(ViewListItem dItem) {
            Job job = dItem.job;
            if (job.isJobListHeaderForToday) {
                title.setText("TODAY - " + dItem.job._sepDate);
            } else title.setText(job._sepDate);
        }
    }

    /**
     * Totals for one footer row: duration in seconds and price in client money.
     */
    public static class DayTotal {
        public final int duration;
        public final double price;
        public DayTotal(int duration, double price) {
            this.duration = duration;
            this.price = price;
        }
    }

    /**
     * Either a job or header row, with dayTotal null, or a totals footer, with job null and
     * dayTotal set. getItemViewType checks dayTotal first, so footer rows never touch the null
     * job.
     */
    public static class ViewListItem {
        public final Job job;
        public final boolean showDurationAndPrice;
        public final boolean showBranch;
        public final boolean showPrice;

        public final DayTotal dayTotal;

        /**
         * The parameter order (showDurationAndPrice, showPrice, showBranch) differs from the field
         * order; prepareList passes its arguments in this parameter order.
         */
        public ViewListItem(
                Job job,
                boolean showDurationAndPrice,
                boolean showPrice,
                boolean showBranch,
                DayTotal dayTotal
        ) {
            this.job = job;
            this.showDurationAndPrice = showDurationAndPrice;
            this.showPrice = showPrice;
            this.showBranch = showBranch;

            this.dayTotal = dayTotal;
        }
    }

    /**
     * Shows one group's totals: 7200 s becomes "2.0h". prepareList builds footers with showPrice
     * false, so their price line stays hidden.
     */
    public static class JobListViewDayFooterHolder extends JobListViewHolder {
        private static final DecimalFormat DATE_FORMAT = new DecimalFormat("0.0#");

        private final TextView _durationText;
        private final View _priceLayout;
        private final TextView _priceText;

        public JobListViewDayFooterHolder(View itemView) {
            super(itemView);

            _durationText = (TextView) itemView.findViewById(R.id.job_list_item_day_totals_duration_text);

            _priceLayout = itemView.findViewById(R.id.job_list_item_day_totals_price_layout);
            _priceText = (TextView) _priceLayout.findViewById(R.id.job_list_item_day_totals_price_text);
        }

        @Override
        public void bind(ViewListItem dItem) {
            DayTotal dayTotal = dItem.dayTotal;

            _durationText.setText(DATE_FORMAT.format(dayTotal.duration / 3600d) + "h");
            _priceLayout.setVisibility(dItem.showPrice ? View.VISIBLE : View.GONE);
            if(dItem.showPrice) {
                _priceText.setText(CFUtils.fClientMoney(dayTotal.price));
            }
        }
    }

    /**
     * Common base so the adapter can bind every row type through one bind call.
     */
    public static abstract class JobListViewHolder extends RecyclerView.ViewHolder {
        public JobListViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ViewListItem item);
    }

    /**
     * Compact job row with single-line address and no branch or location name.
     */
    public static class JobListJobCompactViewHolder extends JobListViewHolder {
        private final TextView _timeWindowStartText;
        private final TextView _timeWindowEndText;

        private final View _jobNumberStatusLayout;
            private final TextView _jobNumberText;
            private final TextView _jobStatusText;
        private final TextView _customerText;
        private final TextView _locationAddressText;
        private final TextView _summaryText;
        private final View _durationPriceLayout;
            private final TextView _durationText;
            private final View _priceLayout;
            private final TextView _priceText;

        private OnJobClickListener _jobClickListener;

        /**
         * Measured once, for the first compact holder created, then shared by all of them, so the
         * time column has the same width in every row.
         */
        private static int TIME_COLUMN_WIDTH;

        public JobListJobCompactViewHolder(View itemView, OnJobClickListener jobClickListener) {
            super(itemView);

            _jobClickListener = jobClickListener;

            View timeWindowLayout = itemView.findViewById(R.id.job_list_item_compact_time_window_layout);
            _timeWindowStartText = (TextView)timeWindowLayout.findViewById(
                R.id.job_list_item_compact_time_window_start);
            _timeWindowEndText = (TextView)timeWindowLayout.findViewById(
                R.id.job_list_item_compact_time_window_end);
            _jobNumberStatusLayout  = itemView.findViewById(R.id.job_list_item_compact_number_status_layout);
                _jobNumberText = (TextView)_jobNumberStatusLayout.findViewById(R.id.job_list_item_compact_job_number_text);
                _jobStatusText = (TextView)_jobNumberStatusLayout.findViewById(R.id.job_list_item_compact_job_status_text);
            _customerText = (TextView)itemView.findViewById(R.id.job_list_item_compact_customer_text);
            _locationAddressText = (TextView)itemView.findViewById(R.id.job_list_item_compact_location_address_text);
            _summaryText = (TextView)itemView.findViewById(R.id.job_list_item_compact_summary_text);
            _durationPriceLayout = itemView.findViewById(R.id.job_list_item_compact_location_duration_price_layout);
                _durationText = (TextView)_durationPriceLayout.findViewById(R.id.job_list_item_compact_duration_text);
                _priceLayout = _durationPriceLayout.findViewById(R.id.job_list_item_compact_location_price_layout);
                    _priceText = (TextView)_priceLayout.findViewById(R.id.job_list_item_compact_location_price_text);

            if(TIME_COLUMN_WIDTH == 0) {
                // Width is the printed 23:59:59 (short style shows hours and minutes) plus a small
                // margin and the layout's horizontal padding.
                TIME_COLUMN_WIDTH = Math.round(_timeWindowStartText.getPaint().measureText(
                    FORMATTER_TIME.print(LocalTime.MIDNIGHT.minusSeconds(1)))) +
                    CoreApplication.get().getResources().getDimensionPixelSize(R.dimen.margin_small_extra) +
                    timeWindowLayout.getPaddingLeft() +
                    timeWindowLayout.getPaddingRight();
            }
            timeWindowLayout.getLayoutParams().width = TIME_COLUMN_WIDTH;

        }


        @Override
        public void bind(ViewListItem dItem) {
            Job job = dItem.job;

            // Seconds since midnight, for example 09:30 gives 34200; dividing by 3600 gives hour 9
            // and the remainder 1800 / 60 gives minute 30.
            Integer timeWindowStart = job.getStartTime() != null ? job.getStartTime().toSecondOfDay() : null;

            if(timeWindowStart != null) {
                _timeWindowStartText.setText(FORMATTER_TIME.print(LocalTime.MIDNIGHT.
                        withHourOfDay(timeWindowStart / 3600).
                        withMinuteOfHour((timeWindowStart % 3600) / 60)));
                _timeWindowStartText.setVisibility(View.VISIBLE);

            } else {
                // With no start time the text is kept but made INVISIBLE, so the row still
                // reserves the column's space.
                _timeWindowStartText.setText(FORMATTER_TIME.print(LocalTime.MIDNIGHT));
                _timeWindowStartText.setVisibility(View.INVISIBLE);
            }
            String timeWindowEndString = null;
            // The end time is start plus the arrive window in hours: 34200 s plus 1.5 h (5400 s)
            // is 39600 s, printed as 11:00. Joda LocalTime wraps past midnight, so 23:00 plus 2 h
            // prints 01:00.
            if(timeWindowStart != null) {
                Double arriveWindow = job.getArriveWindow();
                if(arriveWindow != null && arriveWindow > 0.0d) {
                    int timeWindowEnd = Math.round(arriveWindow.floatValue() * 60f * 60f);
                    if(timeWindowStart != timeWindowEnd) {
                        timeWindowEndString = FORMATTER_TIME.print(LocalTime.MIDNIGHT.
                                plusSeconds(timeWindowStart + timeWindowEnd));
                    }
                }
            }
            _timeWindowEndText.setText(timeWindowEndString != null ? timeWindowEndString : "");

            // Drafts carry negative job IDs; they show no number or status, and only they can be
            // deleted by a long press.
            boolean isDraft = job.getJobID() < 0;

            _jobNumberStatusLayout.setVisibility(isDraft ? View.GONE : View.VISIBLE);
            if(!isDraft) {
                _jobNumberText.setText(job.getJobNumber());

                // Positive sub-status IDs map to fixed labels and colors, and any positive ID
                // other than 1, 4 or 2 shows as finished; zero or below falls back to the job's
                // sub-status name.
                long jobsubstatusid = job.getSubStatusID();
                if (jobsubstatusid > 0) {
                    int job_status_name, b_color;
                    b_color = R.color.job_list_item_text;
                    if (jobsubstatusid == 1) { //assigned
                        job_status_name = R.string.job_status_name_assigned;
                    } else {
                        if (jobsubstatusid == 4) { //in progress
                            job_status_name = R.string.job_status_name_in_progress;
                            b_color = R.color.green1;
                        } else {
                            if (jobsubstatusid == 2) {
                                job_status_name = R.string.job_status_name_suspended;
                                b_color = R.color.red1;
                            } else {
                                job_status_name = R.string.job_status_name_finished;
                            }
                        }
                    }
                    _jobStatusText.setText(job_status_name);
                    _jobStatusText.setTextColor(ContextCompat.getColor(_jobStatusText.getContext(), b_color));
                } else {
                    _jobStatusText.setText(job.getSubStatusName());
                }
            }


            _customerText.setText(job.getCustomerDisplayName());
            _locationAddressText.setText(LocationAddressHolderKt.getAddressSingleLine(job));
            _summaryText.setText(job.getSummary());

            _durationPriceLayout.setVisibility(dItem.showDurationAndPrice ? View.VISIBLE : View.GONE);
            if(dItem.showDurationAndPrice) {
                _durationText.setText(FORMATTER_DURATION.format(job.getEstimatedDurationSeconds() / 3600d) + "h");

                _priceLayout.setVisibility(dItem.showPrice ? View.VISIBLE : View.GONE);
                if(dItem.showPrice) {
                    _priceText.setText(CFUtils.fClientMoney(job.getGrandTotal(), StateFragment.Backend.SB360));
                }
            }

            // Background precedence: the selected job first, then in-progress, suspended, and
            // finished or completed colors, and white otherwise.
            long subStatusId = job.getSubStatusID();
            int bgResId;
            if(job.getJobID() == AppGlobal.getInstance().GC.getSelectedJobId()) {
                bgResId = R.color.list_item_selected;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_InProgress) { //INPROGRESS
                bgResId = R.color.job_list_item_status_in_progress;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_Suspended) { //SUSPENDED
                bgResId = R.color.job_list_item_status_suspended;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_Finished || subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_Completed) { //FINISHED
                bgResId = R.color.job_list_item_status_finished;
            } else {
                bgResId = android.R.color.white;
            }
            itemView.setBackgroundResource(bgResId);
            final long jobId = job.getJobID();
            // The listeners are replaced on each bind to capture this row's job ID; a click paints
            // the selected color at once, and the adapter then rebinds the row that was selected
            // before.
            itemView.setOnClickListener(v -> {
                _jobClickListener.onJobClicked(jobId, getAdapterPosition());
                itemView.setBackgroundResource(R.color.list_item_selected);
            });
            itemView.setOnLongClickListener(v -> {
                _jobClickListener.onJobLongClicked(jobId);
                return true;
            });
        }
    }

    /**
     * Full job row, which adds the location name, a multiline address, an optional branch and
     * fixed-width label columns.
     */
    public static class JobListJobViewHolder extends JobListViewHolder {
        private final TextView _timeWindowStartText;
        private final TextView _timeWindowEndText;

        private final View _jobNumberStatusLayout;
            private final TextView _jobNumberText;
            private final TextView _jobStatusText;
        private final TextView _customerText;
        private final TextView _locationNameText;
        private final TextView _locationAddressText;
        private final TextView _summaryText;
        private final View _summaryBottomMargin;
        private final View _branchLayout;
            private final TextView _branchText;
        private final View _durationPriceLayout;
            private final TextView _durationText;
            private final View _priceLayout;
                private final TextView _priceText;

        private OnJobClickListener _jobClickListener;

        /**
         * Both widths are static and are computed only by the first full holder, then reused by
         * every later one.
         */
        private static int TIME_COLUMN_WIDTH;
        private static int LABEL_COLUMN_WIDTH;

        public JobListJobViewHolder(View itemView, OnJobClickListener jobClickListener) {
            super(itemView);

            _jobClickListener = jobClickListener;

            View timeWindowLayout = itemView.findViewById(R.id.job_list_item_time_window_layout);
                _timeWindowStartText = (TextView)timeWindowLayout.findViewById(
                    R.id.job_list_item_time_window_start);
                _timeWindowEndText = (TextView)timeWindowLayout.findViewById(
                    R.id.job_list_item_time_window_end);
            _jobNumberStatusLayout  = itemView.findViewById(R.id.job_list_item_number_status_layout);
                _jobNumberText = (TextView)_jobNumberStatusLayout.findViewById(R.id.job_list_item_job_number_text);
                _jobStatusText = (TextView)_jobNumberStatusLayout.findViewById(R.id.job_list_item_job_status_text);
            _customerText = (TextView)itemView.findViewById(R.id.job_list_item_customer_text);
            _locationNameText = (TextView)itemView.findViewById(R.id.job_list_item_location_name_text);
            _locationAddressText = (TextView)itemView.findViewById(R.id.job_list_item_location_address_text);
            _summaryText = (TextView)itemView.findViewById(R.id.job_list_item_summary_text);
            _summaryBottomMargin = itemView.findViewById(R.id.job_list_item_summary_bottom_margin);
            _branchLayout = itemView.findViewById(R.id.job_list_item_branch_layout);
                _branchText = (TextView)_branchLayout.findViewById(R.id.job_list_item_branch_text);
            _durationPriceLayout = itemView.findViewById(R.id.job_list_item_location_duration_price_layout);
                _durationText = (TextView)_durationPriceLayout.findViewById(R.id.job_list_item_duration_text);
                _priceLayout = _durationPriceLayout.findViewById(R.id.job_list_item_location_price_layout);
                    _priceText = (TextView)_priceLayout.findViewById(R.id.job_list_item_location_price_text);

            if(TIME_COLUMN_WIDTH == 0) {
                TIME_COLUMN_WIDTH = Math.round(_timeWindowStartText.getPaint().measureText(
                    FORMATTER_TIME.print(LocalTime.MIDNIGHT.minusSeconds(1)))) +
                    CoreApplication.get().getResources().getDimensionPixelSize(R.dimen.margin_small_extra) +
                    timeWindowLayout.getPaddingLeft() +
                    timeWindowLayout.getPaddingRight();
            }
            timeWindowLayout.getLayoutParams().width = TIME_COLUMN_WIDTH;

            TextView locationNameLabelText = (TextView)itemView.findViewById(R.id.job_list_item_location_name_label);
            TextView locationAddressLabelText = (TextView)itemView.findViewById(R.id.job_list_item_location_address_label);
            TextView branchLabelText = (TextView)itemView.findViewById(R.id.job_list_item_branch_label);
            TextView durationLabelText = (TextView)itemView.findViewById(R.id.job_list_item_duration_label);

            // The label column takes the widest of the four label texts, rounded, plus 1 px; for
            // example, texts measuring 61.4 and 70.6 px give 71 + 1 = 72.
            if(LABEL_COLUMN_WIDTH == 0) {
                Paint paint = _timeWindowStartText.getPaint();

                // widest label text decides the label column width
                for(String label : new String[] { locationNameLabelText.getText().toString(),
                        locationAddressLabelText.getText().toString(),
                        branchLabelText.getText().toString(),
                        durationLabelText.getText().toString() }) {
                    int width = Math.round(paint.measureText(label)) + 1;
                    if(width > LABEL_COLUMN_WIDTH) {
                        LABEL_COLUMN_WIDTH = width;
                    }
                }
            }
            locationNameLabelText.getLayoutParams().width = LABEL_COLUMN_WIDTH;
            locationAddressLabelText.getLayoutParams().width = LABEL_COLUMN_WIDTH;
            branchLabelText.getLayoutParams().width = LABEL_COLUMN_WIDTH;
            durationLabelText.getLayoutParams().width = LABEL_COLUMN_WIDTH;
        }

        @Override
        public void bind(ViewListItem dItem) {
            Job job = dItem.job;

            Integer timeWindowStart = job.getStartTime() != null ? job.getStartTime().toSecondOfDay() : null;

            if(timeWindowStart != null) {
                _timeWindowStartText.setText(FORMATTER_TIME.print(LocalTime.MIDNIGHT.
                        withHourOfDay(timeWindowStart / 3600).
                        withMinuteOfHour((timeWindowStart % 3600) / 60)));
                _timeWindowStartText.setVisibility(View.VISIBLE);

            } else {
                _timeWindowStartText.setText(FORMATTER_TIME.print(LocalTime.MIDNIGHT));
                _timeWindowStartText.setVisibility(View.INVISIBLE);
            }
            String timeWindowEndString = null;
            if(timeWindowStart != null) {
                Double arriveWindow = job.getArriveWindow();
                if(arriveWindow != null && arriveWindow > 0.0d) {
                    int timeWindowEnd = Math.round(arriveWindow.floatValue() * 60f * 60f);
                    if(timeWindowStart != timeWindowEnd) {
                        timeWindowEndString = FORMATTER_TIME.print(LocalTime.MIDNIGHT.
                                plusSeconds(timeWindowStart + timeWindowEnd));
                    }
                }
            }
            _timeWindowEndText.setText(timeWindowEndString != null ? timeWindowEndString : "");

            boolean isDraft = job.getJobID() < 0;

            _jobNumberStatusLayout.setVisibility(isDraft ? View.GONE : View.VISIBLE);
            if(!isDraft) {
                _jobNumberText.setText(job.getJobNumber());

                long jobsubstatusid = job.getSubStatusID();
                if (jobsubstatusid > 0) {
                    int job_status_name, b_color;
                    b_color = R.color.job_list_item_text;
                    if (jobsubstatusid == 1) { //assigned
                        job_status_name = R.string.job_status_name_assigned;
                    } else {
                        if (jobsubstatusid == 4) { //in progress
                            job_status_name = R.string.job_status_name_in_progress;
                            b_color = R.color.green1;
                        } else {
                            if (jobsubstatusid == 2) {
                                job_status_name = R.string.job_status_name_suspended;
                                b_color = R.color.red1;
                            } else {
                                if (jobsubstatusid == 6) {
                                    job_status_name = R.string.job_status_name_completed;
                                } else {
                                    job_status_name = R.string.job_status_name_finished;
                                }
                            }
                        }
                    }
                    _jobStatusText.setText(job_status_name);
                    _jobStatusText.setTextColor(ContextCompat.getColor(_jobStatusText.getContext(), b_color));
                } else {

                    // For estimates the status title comes from the estimate schema lookup; any
                    // exception from it is ignored and the name fallbacks below are used.
                    String estimateSchemaWoTitle = null;
                    try {
                        if (job.isEstimate())
                            estimateSchemaWoTitle = EstimateStatus.getJobSubStatusNameForEstimateSchemaStatus((int) job.getStatusID());
                    } catch (Exception ex) {
                    }

                    //no subStatus, use the sub status name or else the status name
                    if (estimateSchemaWoTitle == null) {
                        if (!StringHelper.isEmptyOrWhiteSpace(job.getSubStatusName()))
                            estimateSchemaWoTitle = job.getSubStatusName();
                        else
                            estimateSchemaWoTitle = job.getStatusName();
                    }

                    _jobStatusText.setText(estimateSchemaWoTitle);
                    _jobStatusText.setTextColor(ContextCompat.getColor(_jobStatusText.getContext(), R.color.job_list_item_text));
                }
            }

            _customerText.setText(job.getCustomerDisplayName());
            _locationNameText.setText(job.getLocationName());
            _locationAddressText.setText(LocationAddressHolderKt.getAddressMultiline(job));
            // Spaces become non-breaking spaces, so the summary never wraps at a space.
            _summaryText.setText(job.getSummary().replace(" ", "\u00A0"));

            CompanyBranch branch = null;
            // The branch row shows only when the item allows branches and the branch ID resolves;
            // the assignment inside the condition runs only when the flag is true.
            boolean showBranch = dItem.showBranch && (branch = AppGlobal.getInstance().GC.findCompanyBranch(job.getCompanyBranchId())) != null;
            if(showBranch) {
                _branchText.setText(branch.getName());
            }
            _branchLayout.setVisibility(showBranch ? View.VISIBLE : View.GONE);

            _durationPriceLayout.setVisibility(dItem.showDurationAndPrice ? View.VISIBLE : View.GONE);
            if(dItem.showDurationAndPrice) {
                _durationText.setText(FORMATTER_DURATION.format(job.getEstimatedDurationSeconds() / 3600d) + "h");

                _priceLayout.setVisibility(dItem.showPrice ? View.VISIBLE : View.GONE);
                if(dItem.showPrice) {
                    _priceText.setText(CFUtils.fClientMoney(job.getGrandTotal(), StateFragment.Backend.SB360));
                }
            }

            // The spacer under the summary appears only when a branch line or duration line
            // follows it.
            _summaryBottomMargin.setVisibility(showBranch || dItem.showDurationAndPrice ? View.VISIBLE : View.GONE);

            long subStatusId = job.getSubStatusID();
            int bgResId;
            if(job.getJobID() == AppGlobal.getInstance().GC.getSelectedJobId()) {
                bgResId = R.color.list_item_selected;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_InProgress) { //INPROGRESS
                bgResId = R.color.job_list_item_status_in_progress;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_Suspended) { //SUSPENDED
                bgResId = R.color.job_list_item_status_suspended;
            } else if(subStatusId == EnumSB.JobTaskStatuses.JobSubStatus_Finished) { //FINISHED
                bgResId = R.color.job_list_item_status_finished;
            } else {
                bgResId = android.R.color.white;
            }
            itemView.setBackgroundResource(bgResId);
            final long jobId = job.getJobID();
            itemView.setOnClickListener(v -> {
                _jobClickListener.onJobClicked(jobId, getAdapterPosition());
                itemView.setBackgroundResource(R.color.list_item_selected);
            });
            itemView.setOnLongClickListener(v -> {
                _jobClickListener.onJobLongClicked(jobId);
                return true;
            });
        }
    }

    /**
     * Inner class because it reads joblistData, headerData, presenter and GC from the fragment;
     * positions must match indexes in joblistData.
     */
    public class JobListAdapter extends RecyclerView.Adapter<JobListViewHolder>
            implements StickHeaderItemDecoration.StickyHeaderInterface {
        private int _lastSelectedJobItemIndex = -1;
        private boolean _useCompactView;

        private JobListAdapter() {
        }

        public void setUseCompactView(Boolean value) {
            // Notifies every row as changed, so rebinding picks up the new view type (3 compact, 0
            // full) from getItemViewType.
            _useCompactView = value;
            notifyItemRangeChanged(0, getItemCount());
        }

        @Override
        public JobListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Types 0 and 3 are job rows that get a click listener; 2 is a totals footer and any
            // other type is a day header.
            if (viewType == 0 || viewType == 3) {
                OnJobClickListener jobClickListener = new OnJobClickListener() {
                    @Override
                    public void onJobClicked(long jobId, int position) {
                        // Keeps the previous selected index, records the new one, tells the
                        // presenter, and when GC.TM() is true also opens details; the old row is
                        // then rebound so its background is recomputed from GC.getSelectedJobId().
                        int lastSelectedJobItemIndex = _lastSelectedJobItemIndex;
                        _lastSelectedJobItemIndex = position;

                        presenter.onJobSelected(jobId, true);

                        if (GC.TM()) {
                            onJobSelected(jobId);
                        }

                        if (lastSelectedJobItemIndex != -1) {
                            notifyItemChanged(lastSelectedJobItemIndex);
                        }
                    }

                    @Override
                    public void onJobLongClicked(long jobId) {
                        // Only draft rows (negative ID) react, and only with a confirmation dialog
                        // before presenter.deleteJob.
                        if (jobId < 0) {
                            FragmentActivity context = getActivity();

                            if (context != null) {
                                new MaterialAlertDialogBuilder(context)
                                        .setTitle("Confirm")
                                        .setMessage("Are you sure you want to delete this?")
                                        .setPositiveButton(getString(R.string.dlg_yes), (dialog, which) -> presenter.deleteJob(jobId))
                                        .setNegativeButton(getString(R.string.dlg_no), (dialog, which) -> dialog.cancel())
                                        .show();
                            }
                        }
                    }
                };
                if (viewType == 0) {
                    return new JobListJobViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_job, viewGroup, false), jobClickListener);
                } else {
                    return new JobListJobCompactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_job_compact, viewGroup, false), jobClickListener);
                }
            } else if (viewType == 2) {
                return new JobListViewDayFooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_list_item_day_totals, viewGroup, false));
            } else {
                return new JobListViewHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_list_item_day_header, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(JobListViewHolder jobListViewHolder, int i) {
            // Notes which position holds the selected job while binding, so the next click can
            // rebind it and clear its highlight.
            ViewListItem dItem = joblistData.get(i);
            Job job = dItem.job;
            if(job != null) {
                if(job.getJobID() == GC.getSelectedJobId()) {
                    _lastSelectedJobItemIndex = i;
                }
            }
            jobListViewHolder.bind(dItem);
        }

        @Override
        public int getItemCount() {
            return joblistData.size();
        }

        @Override
        public boolean isHeader(int itemPosition) {
            // Range-checked; dayTotal is tested before the job, because footer rows have no job.
            return itemPosition >= 0 && itemPosition < joblistData.size() && joblistData.get(itemPosition).dayTotal == null && joblistData.get(itemPosition).job._asSeparator;
        }

        @Override
        public int getHeaderPositionForItem(int itemPosition) {
            // Every position gets an entry in prepareList, so the lookup is defined for any
            // position inside the current list.
            return headerData.get(itemPosition);
        }

        @Override
        public int getHeaderLayout(int headerPosition) {
            return R.layout.job_list_item_day_header;
        }

        @Override
        public void bindHeaderData(View header, int headerPosition) {
            TextView title = (TextView)header;
            ViewListItem dItem = joblistData.get(headerPosition);
            Job job = dItem.job;
            if (job.isJobListHeaderForToday) {
                title.setText("TODAY - " + dItem.job._sepDate);
            } else title.setText(job._sepDate);
        }

        @Override
        public int getItemViewType(int position) {
            ViewListItem dItem = joblistData.get(position);
            // Footer first because it has no job, then separator headers, then the compact or full
            // job row.
            if(dItem.dayTotal != null) {
                return 2;
            } else if(dItem.job._asSeparator) {
                return 1;
            } else if(_useCompactView) {
                return 3;
            }
            return 0;
        }
    }

    public static interface OnJobClickListener {
        void onJobClicked(long jobID, int position);
        void onJobLongClicked(long jobID);
    }

    @Override
    public void setCurrentDate(LocalDateTime _currentDate) {
        if (_currentDate != null)
            _fixedDayHeaderText.setText(CFUtils.formatForJobDayTitle(_currentDate.toLocalDate()));
        else _fixedDayHeaderText.setText("No Date");
    }


    @Override
    public void showJobsFilter() {
        if (!GC.TM()) {
            Intent intent = new Intent(CoreApplication.get(), JobFilterActivity.class);
            intent.putExtra("com.bradetia.ServiceBridge.job.filter.JobFilterActivity.EXTRA_FILTER_TYPE", "WO");
            startActivity(intent);

        } else {
            Bundle args = new Bundle();
            args.putString("com.bradetia.ServiceBridge.job.filter.JobFilterFragment.ARG_SETTING_PREFIX", "WO_");
            Fragment fragment = new JobFilterFragmentTM();
            fragment.setArguments(args);
            AppGlobal.getInstance().showListFragment(fragment);
        }
    }


    @Override
    public void onJobSelected(long _selectedJobID) {
        Fragment currentDetailsFragment = AppGlobal.getInstance().getCurrentDetailsFragment();
        
        if(currentDetailsFragment instanceof JobScheduleEstimateWorkOrderFragment){
            AppGlobal.getInstance().popDetailsFragment();
        }

        // currentJobID starts at -1, so the first selection is simply adopted; later switches to
        // another job first run the note checks for the job being left.
        if (currentJobID < 0)
            currentJobID = _selectedJobID;


        if (currentJobID != _selectedJobID) {
            AppGlobal.getInstance().checkJobNotesSaved(GC.lastJobNotesJob);
            AppGlobal.getInstance().checkEntityNotesSaved(GC.lastEntityNote);
        }

        currentJobID = _selectedJobID;

        // check the current detail fragment to add the required fragment only once
        FragmentJob fj = null;
        // A failed cast throws and leaves the variable null, and a null fragment casts to null, so
        // each block below tests whether the open fragment is of its type.
        try {
            fj = (FragmentJob) currentDetailsFragment;
        } catch (Exception ex) {
        }

        if (fj != null) {
            // Refreshes the visibility flags first; a job fragment whose section is now hidden is
            // not reused, and the signature fragment is also popped.
            callControlJobViews();
            if (!GC.JobCustomFieldsVisibleNow && fj instanceof FragmentJobCustomFields) {
                fj = null;
            }
            if (!GC.JobSignatureVisibleNow && fj instanceof FragmentJobSignature) {
                fj = null;
                AppGlobal.getInstance().popDetailsFragment();
            }
            if (!GC.JobDrawingVisibleNow && fj instanceof FragmentJobSketch) {
                fj = null;
            }
            if (!GC.JobGenDocVisibleNow && fj instanceof FragmentJobGenDoc) {
                fj = null;
            }

        }

        if (fj == null) {
            FragmentEquipmentItemsList fEq;
            try {
                fEq = (FragmentEquipmentItemsList) currentDetailsFragment;
            } catch (Exception ex) {
                fEq = null;
            }
            if (fEq != null) {
                callControlJobViews();
                // If equipment is hidden, the method goes on; none of the later types match, so a
                // new job client fragment ends up being shown.
                if (GC.JobEquipmentVisibleNow) {
                    AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_EQ_LIST);
                    fEq.presenter.setCurrentJobID(_selectedJobID);
                    fEq.presenter.refreshByJob();
                    return;
                }
            }
        }

        if (fj == null) {
            CustomerCustomFieldsFragment fCCF;
            try {
                fCCF = (CustomerCustomFieldsFragment) currentDetailsFragment;
            } catch (Exception ex) {
                fCCF = null;
            }
            if (fCCF != null) {
                fCCF.reload();
                if (GC.TM()) {
                    // Sets the title bar label through a throwaway TextView.
                    FragmentJob.setTitleBarJobLabel(new TextView(getActivity()), GC.findJob(_selectedJobID), GC, "Customer Custom Fields");
                }
                return;
            }
        }

        if (fj == null) {
            FragmentEntityNotes fJN;

            try {
                fJN = (FragmentJobCustomerNotes) currentDetailsFragment;
            } catch (Exception ex) {
                fJN = null;
            }
            if (fJN != null) {
                callControlJobViews();
                if (GC.JobCustomerNotesVisibleNow) {
                    AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Notes);
                    fJN.presenter.setCurrentJobID(_selectedJobID);
                    fJN.presenter.onRefresh();
                    return;
                }
            }
        }
        if (fj == null) {
            FragmentEntityNotes fJN;

            try {
                fJN = (FragmentJobLocationNotes) currentDetailsFragment;
            } catch (Exception ex) {
                fJN = null;
            }
            if (fJN != null) {
                callControlJobViews();
                if (GC.JobLocationNotesVisibleNow) {
                    AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Notes);
                    fJN.presenter.setCurrentJobID(_selectedJobID);
                    fJN.presenter.onRefresh();
                    return;
                }
            }
        }
        if (fj == null) {
            FragmentJobKBList fKBL;

            try {
                fKBL = (FragmentJobKBList) currentDetailsFragment;
            } catch (Exception ex) {
                fKBL = null;
            }
            if (fKBL != null) {
                callControlJobViews();
                if (GC.JobKBVisibleNow) {
                    AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_KB_List);
                    fKBL.presenter.setCurrentJobID(_selectedJobID);
                    fKBL.presenter.onRefresh();
                    return;
                }
            }
        }
        if (fj == null) {
            FragmentJobAttachments fJA;

            try {
                fJA = (FragmentJobAttachments) currentDetailsFragment;
            } catch (Exception ex) {
                fJA = null;
            }
            if (fJA != null) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Attachments);
                fJA.presenter.setCurrentJobID(_selectedJobID);
                fJA.presenter.onRefresh();
                return;
            }
        }
        if (fj == null) {
            CustomerKnowledgeBaseItemsFragment fCA;

            try {
                fCA = (CustomerKnowledgeBaseItemsFragment) currentDetailsFragment;
            } catch (Exception ex) {
                fCA = null;
            }
            if (fCA != null) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Attachments);
                // The query is built from GC.getSelectedJobId().
                fCA.setQuery(KBItem.getSelectByJobId(GC.getSelectedJobId()));
                fCA.reload();
                if (GC.TM()) {
                    FragmentJob.setTitleBarJobLabel(new TextView(getActivity()), GC.findJob(_selectedJobID), GC, "Customer Attachments");
                }
                return;
            }
        }

        if (fj == null) {
            LocationCustomFieldsFragment lCCF;
            try {
                lCCF = (LocationCustomFieldsFragment) currentDetailsFragment;
            } catch (Exception ex) {
                lCCF = null;
            }
            if (lCCF != null) {
                lCCF.reload();
                if (GC.TM()) {
                    FragmentJob.setTitleBarJobLabel(new TextView(getActivity()), GC.findJob(_selectedJobID), GC, "Location Custom Fields");
                }

                return;
            }
        }


        if (fj == null) {
            LocationKnowledgeBaseItemsFragment lCA;

            try {
                lCA = (LocationKnowledgeBaseItemsFragment) currentDetailsFragment;
            } catch (Exception ex) {
                lCA = null;
            }
            if (lCA != null) {
                AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Attachments);

                lCA.setQuery(KBItem.getSelectByJobIdAndType(GC.getSelectedJobId(), EnumSB.KBItemType.Location));
                lCA.reload();
                if (GC.TM()) {
                    FragmentJob.setTitleBarJobLabel(new TextView(getActivity()), GC.findJob(_selectedJobID), GC, "Location Attachments");
                }
                return;
            }
        }


        // With the help guide on, only a FragmentJobClient is reused, flagged with
        // FirstTimeAfterResume; any other job fragment is replaced.
        if (GC.HelpGuideEnabled()) {
            FragmentJobClient fJC = null;
            try {
                fJC = (FragmentJobClient) fj;
            } catch (Exception ex) {
            }

            if (fJC != null) {
                //if it is job client fragment and guide enabled, set up
                fJC.FirstTimeAfterResume = true;
                fj = fJC;
            } else {
                // with the help guide on, only the job client fragment is reused
                fj = null;
            }
        }

        if (fj == null) {

            // An open to-do list is replaced by a new instance of the same type, and the method
            // returns without registering a job fragment.
            if(currentDetailsFragment instanceof TabletJobTabJobTodoItemListFragmentFragment){
                AppGlobal.getInstance().showDetailFragment(new TabletJobTabJobTodoItemListFragmentFragment());
                return;
            }

            FragmentJobClient newJobClient = new FragmentJobClient();
            newJobClient.initializePresenter();

            AppGlobal.getInstance().showDetailFragment(newJobClient);
            fj = newJobClient;
        } else {
            // reuse the shown job fragment for the selected job
            fj.presenter.setCurrentJobID(_selectedJobID);
            fj.presenter.onRefresh();
        }


        // Both paths end with the fragment registered in AppGlobal and the detail bar matching its
        // presenter's state.
        AppGlobal.getInstance().setFragmentJob(fj);
        AppGlobal.getInstance().setDetailBarState(fj.presenter.getInWhatState());

    }

    @Override
    public void callControlJobViews() {
        AppGlobal.getInstance().controlJobViews();
    }

    @Override
    public void showProgress() {
        if (isJobHistoyKind) {
            plFooter.showProgress();
        } else {

            if (l_top.getVisibility() == View.VISIBLE) {
                pb_list.setVisibility(View.VISIBLE);
                l_pb_list.setVisibility(View.GONE);
            } else {
                l_pb_list.setVisibility(View.VISIBLE);
                pb_list.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void hideProgress() {

        if (isJobHistoyKind) {
            plFooter.hideProgress();
        } else {
            pb_list.setVisibility(View.GONE);
            l_pb_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnNewJob() {
        presenter.onNewJob();

        if (GC.TM()) {
            onJobSelected(0);
        }

    }

    @Override
    public void onPause() {
        // Stops the offline checker started in onResume; the saved presenter state is restored in
        // onResume.
        plFooter.unhookOfflineCheker();
        super.onPause();
        presenter.onSaveState();
    }

    @Override
    public void setJobList(Vector _joblist, boolean afterRetrieval) {
        // Null becomes an empty list. Vector.clone copies only references, so compileGroups'
        // writes to each Job's _asFooterTotal reach the caller's Job objects.
        Vector<Job> list = _joblist == null ? new Vector<Job>() : (Vector<Job>) _joblist.clone();
        AppGlobal.getInstance().refreshFilterButtonVisibility();
        // The footer receives the previous size before prevListSize is updated.
        plFooter.ListDataChanged(list, afterRetrieval, prevListSize);
        prevListSize = OtherUtils.vempty(list) ? 0 : list.size();
        plFooter.checkOffline();

        // Lists over 20 jobs are built through postLoginRunnable and applied through
        // postMainRunnable; 20 or fewer are built and shown inline. If calls 3 and 4 overlap, the
        // result of call 3 arrives after the counter reached 4 and is discarded.
        final int generation = ++listGeneration;
        if (list.size() > 20) {
            GC.getAppController().postLoginRunnable(new Runnable() {
                public void run() {
                    final JobListItemResult jobListItemResult = prepareList(list); //heavy-weight work rebuilding the list

                    GC.getAppController().postMainRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != listGeneration) return;
                            hideProgress();
                            refreshList(jobListItemResult);

                        }
                    });
                }
            });
        } else {
            JobListItemResult jobListItemResult = prepareList(list);
            hideProgress();
            refreshList(jobListItemResult);

        }
    }

    /**
     * Synchronized on the fragment, so overlapping builds run one at a time and each reads back
     * the _prepared values its own compileGroups call wrote.
     */
    private synchronized JobListItemResult prepareList(Vector<Job> jobList) {
        JobListItemResult jobListResult = new JobListItemResult();
        HashMap<Integer, Integer> jobListHeaderInfo = new HashMap<Integer, Integer>();
        Vector<ViewListItem> jobListItems = new Vector<ViewListItem>();

        Vector<Job> compiledJobList = compileGroups(jobList);
        boolean showDayTotals = showGroupTotal || showGrandTotal;

        boolean showPrices = GC.showJobPrices();
        boolean showBranches = GC.isCompanyBranchesEnabled();

        // Each compiled entry becomes exactly one item, so indexes in the compiled list stay
        // valid. For [header A, job, job, footer, header B, job] the map is {0:0, 1:0, 2:0, 3:0,
        // 4:4, 5:4}, which points a footer at the header of the group it closes.
        int headerPosition = 0;
        for (int i = 0; i < compiledJobList.size(); i++) {
            Job compiledJob = compiledJobList.get(i);
            if (compiledJob._asFooterTotal) {
                DayTotal dayTotal = new DayTotal(compiledJob._durationTotal, compiledJob._priceTotal);
                jobListItems.addElement(new ViewListItem(null, false, false, false, dayTotal));
                jobListHeaderInfo.put(jobListItems.size() - 1, headerPosition);
            } else {
                if (compiledJob._asSeparator) {
                    headerPosition = jobListItems.size();
                }
                // The day-total flags also turn on the per-job duration and price line.
                jobListItems.addElement(new ViewListItem(compiledJob, showDayTotals, showPrices, showBranches, null));
                jobListHeaderInfo.put(jobListItems.size() - 1, headerPosition);
            }
        }

        jobListResult.listItems = jobListItems;
        jobListResult.headerInfo = jobListHeaderInfo;
        jobListResult.todayPosition = _preparedTodayPosition;
        jobListResult.hasAnytimeJob = _preparedHasAnytimeJob;
        return jobListResult;
    }

    private void refreshList(JobListItemResult joblistDataResult) {
        // Copies the result, so later use of the passed vector or map cannot change the displayed
        // data.
        joblistData = new Vector<ViewListItem>(joblistDataResult.listItems);
        headerData = new HashMap<Integer, Integer>(joblistDataResult.headerInfo);
        _todayPosition = joblistDataResult.todayPosition;
        _hasAnytimeJob = joblistDataResult.hasAnytimeJob;

        // The jump bar appears only for estimates, work orders, supervisor or history lists, and
        // only when there is a today header or an anytime job; each button shows only for the case
        // it serves.
        if (_todayPosition > -1 || _hasAnytimeJob) {
            // estimates, work orders, supervisor or job history
            if (_filter == 8 || _filter == 4 || _filter == 9 || isJobHistoyKind) {
                job_list_jump_layout.setVisibility(View.VISIBLE);
                if (_todayPosition > -1) {
                    jumpToTodayButton.setVisibility(View.VISIBLE);
                } else {
                    jumpToTodayButton.setVisibility(View.GONE);
                }
                if (_hasAnytimeJob) {
                    jumpToAnytimeButton.setVisibility(View.VISIBLE);
                } else {
                    jumpToAnytimeButton.setVisibility(View.GONE);
                }
            } else {
                job_list_jump_layout.setVisibility(View.GONE);
            }
        } else {
            job_list_jump_layout.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();

        plFooter.NotifyDataSetChanged();

        // Outside history, the list scrolls to the selected job if it is present, otherwise to
        // today's header.
        if (!isJobHistoyKind) {
            long jobIdToScrollTo = GC.getSelectedJobId();
            if (jobIdToScrollTo > 0) {
                boolean jobFound = false;
                int scrollToIndex = 0;
                for (int i = 0; i < joblistData.size(); i++) {
                    Job job = joblistData.elementAt(i).job;
                    if (job != null) {
                        if (job.getJobID() == jobIdToScrollTo) {
                            jobFound = true;
                            scrollToIndex = i;
                            // Setting i past any real size ends the loop at the first match.
                            i = 99999;
                        }
                    }
                }
                if (jobFound) {
                    final int scrollPos = scrollToIndex;
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) _list.getLayoutManager();

                    final int firstItem = layoutManager.findFirstVisibleItemPosition();
                    final int lastItem = layoutManager.findLastVisibleItemPosition();

                    // Scrolls only when the row is outside the visible range. The second scroll,
                    // posted to run after the current main-thread work, adds the sticky header's
                    // height as an offset so the row is not hidden under it.
                    if (firstItem > scrollPos || lastItem <= scrollPos) {
                        layoutManager.scrollToPositionWithOffset(scrollPos, 0);
                        final Activity context = getActivity();
                        if (context != null) {
                            Handler handler = new Handler(context.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    layoutManager.scrollToPositionWithOffset(scrollPos, _decor.getHeaderHeight());
                                }
                            }, 0);
                        }
                    }
                } else {
                    // A today position of 0 is already at the top, so only positive positions
                    // scroll.
                    if (_todayPosition > 0) {
                        _list.scrollToPosition(_todayPosition);
                    }
                }
            } else {
                if (_todayPosition > 0) {
                    _list.scrollToPosition(_todayPosition);
                }
            }
        }
    }

    private void jumpToToday() {
        // Ignored when there is no today header or before the list view exists.
        if (_todayPosition > -1 && _list != null) {
            _list.getLayoutManager().smoothScrollToPosition(_list, null, _todayPosition);
        }
    }

    /**
     * Precondition: jobs sharing a group expression must be adjacent in list2convert. Groups are
     * collected in first-seen order, and the fill loop takes consecutive matching jobs from index
     * j, stopping at the first mismatch. For [Mon, Mon, Tue], group Mon takes indexes 0–1 and Tue
     * takes 2.
     */
    private Vector<Job> compileGroups(Vector<Job> list2convert) {
        // The fixed footer changes are posted to the main thread because this can run inside a
        // deferred build.
        if (GC.getPrfBoolean("HIDE_PRICES", false)) {
            GC.getAppController().postMainRunnable(() -> _fixedDayFooterPriceLayout.setVisibility(View.GONE));
        }
        DecimalFormat FORMATTER = new DecimalFormat("0.0#");
        // The fixed grand-total footer is zeroed first and then filled at the end with the new
        // totals.
        if (showGrandTotal) {
            GC.getAppController().postMainRunnable(() -> {
                _fixedDayFooterDurationText.setText(FORMATTER.format(0.0) + "h");
                _fixedDayFooterPriceText.setText(CFUtils.fClientMoney(0.0));
            });
        }
        GlobalController.PrefNames.SupervisorRoleSettings supSettings = null;
        // Only the supervisor filter creates supSettings, which getGroupExpresion dereferences
        // only for filter 9.
        if (_filter == 9) {
            supSettings = new GlobalController.PrefNames.SupervisorRoleSettings(GC);
        }
        // group headers are shown for work orders, estimates, drafts, supervisor
        // and for jobs due today when work day hours are enabled
        boolean isJobList = _filter == 4
                || _filter == 8
                || _filter == 5
                || _filter == 7
                || _filter == 9
                || (_filter == 1 && GC.isWorkDayHoursEnabled());
        // History lists always get group headers.
        if (isJobHistoyKind) isJobList = true;

        Vector<Job> joblistItems = new Vector<Job>();
        Vector<String> groups = new Vector<String>();
        Vector<Boolean> jlIsTodayes = new Vector<Boolean>();
        String newGroupExp = "";
        _preparedTodayPosition = -1;

        _preparedHasAnytimeJob = false;

        // STEP 1 PREPARE GROUPS VECTOR INFO
        for (int i = 0; i < list2convert.size(); i++) {
            Job job = list2convert.get(i);
            newGroupExp = getGroupExpresion(job, supSettings, _filter);
            // A job with no date and display order 0 counts as due anytime.
            if (job.getStartDate() == null && job.getDisplayOrder() == 0) {
                _preparedHasAnytimeJob = true;
            }
            if (groups.indexOf(newGroupExp) == -1) {
                groups.add(newGroupExp);
                LocalDate jlDueDate = job.getStartDate();
                if (jlDueDate != null) {
                    // Dated groups are today when the date equals LocalDate.now(); undated groups
                    // count as today when the display order is nonzero, matching
                    // getGroupExpresion's use of today's date for them.
                    jlIsTodayes.add(LocalDate.now().compareTo(jlDueDate) == 0);
                } else {
                    // jobs without a date but with a display order count as today
                    jlIsTodayes.add(job.getDisplayOrder() != 0);
                }

            }
        }

        Double subtotalPrice = 0D;
        Double grandPrice = 0D;
        Job lastjob = null;
        int size = list2convert.size();
        int grandTotalDuration = 0;
        int j = 0;
        for (int i = 0; i < groups.size(); i++) {
            //STEP 2 ADDING SEPARATORS (GROUP HEADERS)
            Job separator = new Job(true);
            separator._asSeparator = true;
            separator._sepDate = groups.get(i);
            separator.isJobListHeaderForToday = jlIsTodayes.get(i);
            // Records the index of the first today group; when headers are not added, this points
            // at that group's first job.
            if (_preparedTodayPosition < 0 && jlIsTodayes.get(i)) {
                _preparedTodayPosition = joblistItems.size();
            }

            if (isJobList) {
                joblistItems.add(separator);
            }
            // Duration resets for each group; the group price resets at the end of each pass.
            int joblistfooterduration = 0;
            for (int jteacher = j; jteacher < size; jteacher++) {
                //STEP 3 gradually filling the groups
                Job _job = list2convert.get(jteacher);
                _job._asFooterTotal = false;
                if (StringUtilis.strEqual(getGroupExpresion(_job, supSettings, _filter), separator._sepDate)) {
                    joblistItems.add(_job);
                    ++j;
                    joblistfooterduration += _job.getEstimatedDurationSeconds();
                    subtotalPrice += _job.getGrandTotal();

                    lastjob = _job;
                } else {
                    // Jumping past size ends the fill at the first job of another group.
                    jteacher = size + 1;
                }
            }

            // After any job has been consumed lastjob stays non-null, so each later group also
            // gets a footer when group totals are on.
            if (lastjob != null && showGroupTotal) {
                //STEP 4 add the group footer with the group totals
                Job joblistfooter = new Job();
                joblistfooter._asFooterTotal = true;
                joblistfooter._durationTotal = joblistfooterduration;
                joblistfooter._priceTotal = subtotalPrice;

                joblistItems.add(joblistfooter);

            }
            // Grand totals add every group, for example 7200 s + 3600 s = 10800 s, shown as
            // "3.0h".
            grandTotalDuration += joblistfooterduration;
            grandPrice += subtotalPrice;
            subtotalPrice = 0D;
        }

        if (showGrandTotal) {
            double grandTotalHours = (double) grandTotalDuration / 3600;
            final Double grandTotalPrice = grandPrice;
            GC.getAppController().postMainRunnable(() -> {
                _fixedDayFooterDurationText.setText(FORMATTER.format(grandTotalHours) + "h");
                _fixedDayFooterPriceText.setText(CFUtils.fClientMoney(grandTotalPrice));
            });
        }
        return joblistItems;
    }

    private static String getGroupExpresion(Job job, GlobalController.PrefNames.SpecialJobFilterRoleSettings supSettings, int filterType) {
        // Undated jobs with a positive display order are grouped under today's date.
        LocalDate date = job.getStartDate();
        if (date == null && job.getDisplayOrder() > 0) {
            date = LocalDate.now();
        }
        String defaultTeamTitle = "No Team";

        // Supervisor jobs with no date group by team: sort 1 gives "Team - Due Anytime" and sort 2
        // gives "Due Anytime - Team"; a blank team becomes "No Team".
        if (filterType == 9 && date == null) {
            String team = job.getTeamName();
            if (StringUtilis.strIsEmptyOrWhiteSpace(team)) team = defaultTeamTitle;
            if (supSettings.getSortBy() == 1L) {
                return team + " - Due Anytime";
            } else if (supSettings.getSortBy() == 2L) {
                return "Due Anytime" + " - " + team;
            }
        } else {
            if (date == null) {
                return "Due Anytime";
            }
        }

        // Dated jobs use the day title; for the supervisor filter, sort 1 or 2 places the team
        // before or after the supervisor day title.
        String groupName = CFUtils.formatForJobDayTitle(date);
        if (filterType == 9) {
            String team = job.getTeamName();
            if (StringUtilis.strIsEmptyOrWhiteSpace(team)) team = defaultTeamTitle;
            if (supSettings.getSortBy() == 1L) {
                groupName = team + " - " + CFUtils.formatForSupervisorJobDayTitle(date);
            } else if (supSettings.getSortBy() == 2L) {
                groupName = CFUtils.formatForSupervisorJobDayTitle(date) + " - " + team;
            }
        }
        return groupName;
    }

}
