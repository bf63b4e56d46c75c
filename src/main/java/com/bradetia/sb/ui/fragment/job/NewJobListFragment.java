/*
 * Shows jobs in a RecyclerView grouped by day, with sticky day headers and optional per-day
 * duration and price totals. setItems sorts the incoming rows so jobs come first, ordered by date,
 * display order, time and id. It then rewrites the same list in place, putting a group title
 * before each new day and a totals row after each day. While doing so it fills two maps keyed by
 * display position, one for sticky headers and one for the "TODAY - " prefix, and records the
 * first today position for the jump link. JobListAdapter reads the rewritten list and the maps to
 * pick view types and bind rows, and a view model switches job rows between full and compact
 * layouts.
 */
package com.bradetia.sb.ui.fragment.job;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.JobListViewModel;
import com.bradetia.servicebridge.JobListViewModelFactory;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppController;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.client.screens.FragmentJobList;
import com.bradetia.servicebridge.job.list.JobListLinearLayoutManager;
import com.bradetia.servicebridge.job.list.StickHeaderItemDecoration;

import java.time.LocalDate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class NewJobListFragment extends StateFragment {
    /**
     * Display list after sorting and grouping; an index here is the adapter position.
     */
    private List<Item> _items = new ArrayList<>();
    private RecyclerView _recyclerView;
    /**
     * Maps each display position to the position of the group title heading its day; a title maps
     * to itself. getHeaderPositionForItem reads it for the sticky header.
     */
    private Map<Integer, Integer> _itemToHeaderPosition = new HashMap<>();
    /**
     * Maps each display position to whether its day is today; group titles use it for the "TODAY -
     * " prefix.
     */
    private Map<Integer, Boolean> _itemPositionToIsTodayItemMap = new HashMap<>();
    /**
     * Display index where the first today job's rows begin, or -1 when there is none. It is set to
     * 0 when the first job is today, otherwise to the next free index just before that job's group
     * title is added. setItems resets it.
     */
    private int _todayPosition = -1;

    public class DayTotalsViewHolder extends RecyclerView.ViewHolder {
        public final TextView durationText;
        public final View priceLayout;
        public final TextView priceText;

        public DayTotalsViewHolder(View itemView) {
            super(itemView);
            durationText = (TextView) itemView.findViewById(R.id.job_list_item_day_totals_duration_text);
            priceLayout = itemView.findViewById(R.id.job_list_item_day_totals_price_layout);
            priceText = (TextView) priceLayout.findViewById(R.id.job_list_item_day_totals_price_text);
        }
    }

    public class JobListGroupTitleItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public JobListGroupTitleItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }

    /**
     * Row kinds; each id doubles as the RecyclerView view type. JobItem always uses Job, and
     * getItemViewType reports JobCompact in its place when compact mode is on.
     */
    public enum ItemType {
        GroupTitle(0),
        Job(1),
        JobCompact(2),
        LoadMore(3),
        DayTotals(4);

        private int _id = 0;
        ItemType(int id) {
            _id = id;
        }

        @NonNull
        public static ItemType fromId(int id) {
            // Linear scan over the values; an unknown id falls back to GroupTitle, so fromId(9)
            // returns GroupTitle.
            ItemType ret = GroupTitle;
            for (ItemType itemType : ItemType.values()) {
                if (id == itemType.getId()) {
                    ret = itemType;
                }
            }
            return ret;
        }

        public int getId() {
            return _id;
        }
    }

    /**
     * Base row carrying only its type; subclasses add the data each kind of row binds.
     */
    public static class Item {
        private ItemType _type = null;

        public Item(ItemType type) {
            _type = type;
        }

        public ItemType getType() {
            return _type;
        }
    }

    // GROUP_TITLE
    public static class GroupTitleItem extends Item {
        public String _title = "";

        public GroupTitleItem(@NonNull String title) {
            super(ItemType.GroupTitle);
            _title = title;
        }
    }

    // DAY_TOTALS
    public static class DayTotalsItem extends Item {
        public final String durationTotal;
        public final String priceTotal;

        public DayTotalsItem(String durationTotal, String priceTotal) {
            super(ItemType.DayTotals);
            this.durationTotal = durationTotal;
            this.priceTotal = priceTotal;
        }
    }

    // JOB_ITEM;JOB_ITEM_COMPACT
    public static class JobItem extends Item {
        /**
         * May be null; onBindViewHolder checks it before comparing job ids.
         */
        public Job job = null;

        public JobItem() {
            super(ItemType.Job);
        }

        /**
         * Returned as Item so it can go straight into an Item list.
         */
        public static Item fromJob(Job job) {
            JobItem item = new JobItem();
            item.job = job;
            return item;
        }
    }

    // LOAD_MORE
    public static class LoadMoreItem extends Item {
        public LoadMoreItem() {
            super(ItemType.LoadMore);
        }
    }

    // LOAD_MORE_HOLDER
    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned after construction in onCreateViewHolder; it is the holder's own item view cast
         * to ViewSwitcher.
         */
        public ViewSwitcher switcher = null;

        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    // GROUPING
    @SuppressWarnings({ "unchecked", "rawtypes", "UseSparseArrays"})
    private void addDayGroups(@NonNull List<Item> fromItems) {
        // Builds the grouped rows in expItems, then copies them back into fromItems, so the
        // caller's list becomes the display list. Input must already be sorted with jobs first.
        // The maps are only added to here, so setItems clears them beforehand.
        List<Item> expItems = new ArrayList<>();

        // An empty list falls through to the clear and addAll and stays empty.
        if (fromItems.size() <= 0) {
        }
        else if (fromItems.size() > 0 && fromItems.get(0).getType() != ItemType.Job) {
            // Returns before the copy-back, so a list that does not start with a job is left as it
            // was, with no titles, totals or map entries.
            return;
        }
        else {
            // first item is JobItem
            int currentGroupTitleIndex = 0;

            Job jb = ((JobItem) fromItems.get(0)).job;
            boolean isToday = false;
            LocalDate jbDate = jb.getStartDate();
            // A job with no start date but a positive display order is treated as dated today.
            // "Due Anytime" is the title whenever the formatter returns an empty string.
            if (jbDate == null && jb.getDisplayOrder() > 0) {
                jbDate = LocalDate.now();
            }
            if (jbDate != null) {
                isToday = jbDate.isEqual(LocalDate.now());
                if (_todayPosition < 0 && isToday) {
                    _todayPosition = 0;
                }
            }
            // In the substitution case jbDate already holds today, so this passes jbDate either
            // way.
            String dayTitle = CFUtils.formatForJobDayTitle(jbDate == null && jb.getDisplayOrder() > 0 ? LocalDate.now() : jbDate);
            if (dayTitle.length() == 0) dayTitle = "Due Anytime";
            String lastDayTitle = dayTitle;
            // First day: its title goes at 0 and the first job at 1, both mapped to header 0.
            expItems.add(new GroupTitleItem(dayTitle));
            _itemToHeaderPosition.put(0, 0);
            _itemPositionToIsTodayItemMap.put(0, isToday);
            expItems.add(fromItems.get(0));
            _itemToHeaderPosition.put(1, 0);
            _itemPositionToIsTodayItemMap.put(1, isToday);
            long durationTotal = 0; double priceTotal = 0.0;
            // At least one and at most two decimals for hours. For example, 5400 s gives 1.5 and
            // prints "1.5h", 4500 s prints "1.25h", and 3600 s prints "1.0h".
            DecimalFormat hrsFormat = new DecimalFormat("0.0#");
            durationTotal += jb.getEstimatedDurationSeconds();
            priceTotal += jb.getGrandTotal();
            // Starts at 1 because the first job has already been placed.
            for (int i = 1; i < fromItems.size(); i++) {
                if (fromItems.get(i).getType() == ItemType.Job) {
                    jb = ((JobItem) fromItems.get(i)).job;
                    jbDate = jb.getStartDate();
                    if (jbDate == null && jb.getDisplayOrder() > 0) {
                        jbDate = LocalDate.now();
                    }
                    dayTitle = CFUtils.formatForJobDayTitle(jbDate);
                    if (dayTitle.length() == 0) dayTitle = "Due Anytime";
                    // insert DAY_TOTALS
                    if (GC.DisplayJobDurationAndPrice() && !dayTitle.equals(lastDayTitle)) {
                        String szDurationTotal = hrsFormat.format((double) durationTotal / 3600) + "h";
                        String szPriceTotal = CFUtils.fClientMoney(priceTotal);
                        expItems.add(new DayTotalsItem(szDurationTotal, szPriceTotal));
                        _itemToHeaderPosition.put(expItems.size() - 1, currentGroupTitleIndex);
                        _itemPositionToIsTodayItemMap.put(expItems.size() - 1, isToday);
                        durationTotal = 0; priceTotal = 0.0;
                    }
                    // Counted after the reset, so the current job's time and price belong to its
                    // own day.
                    durationTotal += jb.getEstimatedDurationSeconds();
                    priceTotal += jb.getGrandTotal();
                    // Recomputed for each job; it marks this job's row and, if the day is new, the
                    // new title.
                    isToday = false;
                    if (jbDate != null) {
                        isToday = jbDate.isEqual(LocalDate.now());
                        if (_todayPosition < 0 && isToday) {
                            _todayPosition = expItems.size();
                        }
                    }
                    // The comparison is on the formatted title, so two jobs start separate groups
                    // only when their titles differ.
                    if (!dayTitle.equals(lastDayTitle)) {
                        lastDayTitle = dayTitle;
                        expItems.add(new GroupTitleItem(dayTitle));
                        currentGroupTitleIndex = expItems.size() - 1;
                        _itemToHeaderPosition.put(currentGroupTitleIndex, currentGroupTitleIndex);
                        _itemPositionToIsTodayItemMap.put(currentGroupTitleIndex, isToday);
                    }
                }
                else if (GC.DisplayJobDurationAndPrice() && fromItems.get(i).getType() == ItemType.LoadMore && i + 1 == fromItems.size()) {
                    String szDurationTotal = hrsFormat.format((double) durationTotal / 3600) + "h";
                    String szPriceTotal = CFUtils.fClientMoney(priceTotal);
                    expItems.add(new DayTotalsItem(szDurationTotal, szPriceTotal));
                    _itemToHeaderPosition.put(expItems.size() - 1, currentGroupTitleIndex);
                    _itemPositionToIsTodayItemMap.put(expItems.size() - 1, isToday);
                }
                // Every row, job or not, is appended and mapped to the current header; a job
                // starting a new day lands right after its title.
                expItems.add(fromItems.get(i));
                _itemToHeaderPosition.put(expItems.size() - 1, currentGroupTitleIndex);
                _itemPositionToIsTodayItemMap.put(expItems.size() - 1, isToday);
            }
            // Closes the last day, unless the list ends with LoadMore, whose totals were already
            // added inside the loop.
            if (GC.DisplayJobDurationAndPrice() && expItems.get(expItems.size() - 1).getType() != ItemType.LoadMore) {
                String szDurationTotal = hrsFormat.format((double) durationTotal / 3600) + "h";
                String szPriceTotal = CFUtils.fClientMoney(priceTotal);
                expItems.add(new DayTotalsItem(szDurationTotal, szPriceTotal));
                _itemToHeaderPosition.put(expItems.size() - 1, currentGroupTitleIndex);
                _itemPositionToIsTodayItemMap.put(expItems.size() - 1, isToday);
            }
        }
        // Clear and addAll write the result into the caller's list object rather than a new one.
        fromItems.clear();
        fromItems.addAll(expItems);
    }

    /**
     * Jobs sort before every non-job row, and non-job rows compare equal to each other;
     * Collections.sort is stable, so their relative order is kept. Two jobs compare by date, then
     * by display order only when allowAnyTimeJobs is true, then by time, then by id; the first
     * non-zero result decides.
     */
    private void sortJobItems(List<Item> fromItems) {
        Collections.sort(fromItems, new Comparator<Item>() {
            @Override
            public int compare(Item lhs, Item rhs) {
                if (lhs.getType() == ItemType.Job || rhs.getType() == ItemType.Job) {
                    if (lhs.getType() != ItemType.Job) {
                        return +1;
                    }
                    else if (rhs.getType() != ItemType.Job) {
                        return -1;
                    }
                    else {
                        JobItem jbItem1 = (JobItem) lhs;
                        JobItem jbItem2 = (JobItem) rhs;

                        int compare = AppController.compareJobDate(jbItem1.job, jbItem2.job, true);
                        if (compare != 0) return compare;

                        compare = AppGlobal.getInstance().GC.allowAnyTimeJobs() ? AppController.compareDisplayOrder(jbItem1.job, jbItem2.job) : 0;
                        if (compare != 0) return compare;

                        compare = AppController.jobTimeCompare(jbItem1.job, jbItem2.job);
                        if (compare != 0) return compare;

                        compare = AppController.jobIdCompare(jbItem1.job, jbItem2.job);
                        if (compare != 0) return compare;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Called after the load-more row switches to its second child; it does nothing here, and
     * subclasses can override it to fetch more jobs.
     */
    public void onLoadMoreClicked() {}

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Inject
    public JobListViewModelFactory _jobListViewModelFactory;

    private JobListViewModel _model;
    private JobListAdapter _adapter = null;

    /**
     * Scrolls only when a today position exists, the data is reported loaded, the today map has
     * entries and the list view exists; otherwise it does nothing.
     */
    public void jumpToToday() {
        if (_todayPosition > -1) {
            if (isDataLoaded()) {
                if (_itemPositionToIsTodayItemMap.size() > 0) {
                    if (_recyclerView != null) {
                        _recyclerView.getLayoutManager().smoothScrollToPosition(_recyclerView, null, _todayPosition);
                    }
                }
            }
        }
    }

    /**
     * Valid only after onContentViewCreated, since _adapter is null until then.
     */
    public void notifyDataChanged() {
        _adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over _items that also answers the sticky header questions asked by
     * StickHeaderItemDecoration.
     */
    public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {

        /**
         * These flags are read once, when the adapter is built; later setting changes don't reach
         * this adapter.
         */
        private final boolean _showDurationAndPrice = GC.DisplayJobDurationAndPrice();
        private final boolean _showPrice = GC.showJobPrices();
        private final boolean _showBranches = GC.isCompanyBranchesEnabled();
        /**
         * Position of the last selected job row, or -1 before any selection; used to redraw the
         * old row when another job is picked.
         */
        private int _lastSelectedJobItemIndex = -1;
        /**
         * Mirrors the view model's compact style; it is changed only through setUserCompactView.
         */
        private boolean _useCompactView;

        /**
         * Private, so only the enclosing fragment builds the adapter.
         */
        private JobListAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is an ItemType id produced by getItemViewType.
            ItemType itemType = ItemType.fromId(viewType);
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder ret = null;

            switch (itemType) {
                case GroupTitle: {
                    View itemView = inflater.inflate(R.layout.job_list_item_day_header, parent, false);
                    ret = new JobListGroupTitleItemViewHolder(itemView);
                    break;
                }
                case DayTotals: {
                    View itemView = inflater.inflate(R.layout.job_list_item_day_totals, parent, false);
                    ret = new DayTotalsViewHolder(itemView);
                    break;
                }
                case Job:
                case JobCompact:
                    FragmentJobList.OnJobClickListener listener = new FragmentJobList.OnJobClickListener() {
                        @Override
                        public void onJobClicked(long jobId, int position) {
                            // The old index is taken before overwriting, so that row can be
                            // redrawn without its selected state.
                            int lastSelectedJobItemIndex = _lastSelectedJobItemIndex;
                            _lastSelectedJobItemIndex = position;
                            // jobSelected
                            GC.putSelectedJobId(jobId);
                            GC.setSelectedJobIdFirstFormToday(false);
                            if (lastSelectedJobItemIndex != -1)
                                JobListAdapter.this.notifyItemChanged(lastSelectedJobItemIndex);
                            GC.putPrfBoolean("VS_JOB_SHOW_NEW", false);
                            GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
                            GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
                            GC.setCurrentJobHistory(false);

                            // When TM() is false, the job view opens in place with
                            // dontUpdateHistory set true around the calls and reset after.
                            // Otherwise the id is stored in magicJobId and the activity finishes.
                            if (!GC.TM()) {
                                GlobalController.dontUpdateHistory = true;
                                AppGlobal.getInstance().controlJobViews();
                                GC.tempCreatedJob = null;
                                GlobalController.GCPublic().showState(GlobalController.STATE_JOB_J);
                                GlobalController.dontUpdateHistory = false;
                            } else {
                                GlobalController.magicJobId = jobId;
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onJobLongClicked(long jobId) {

                        }
                    };
                    if (itemType == ItemType.Job) {
                        ret = new FragmentJobList.JobListJobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job, parent, false), listener);
                    }
                    else {
                        ret = new FragmentJobList.JobListJobCompactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_compact, parent, false), listener);
                    }
                    break;
                case LoadMore:
                    // The inflated root must be a ViewSwitcher, because it is cast both here and
                    // in onClick. A click shows child 1 and calls onLoadMoreClicked, and binding
                    // restores child 0.
                    View itemView = inflater.inflate(R.layout.list_item_loader, parent, false);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewSwitcher) v).setDisplayedChild(1);
                            onLoadMoreClicked();
                        }
                    });
                    LoadMoreHolder holder = new LoadMoreHolder(itemView);
                    ret = holder;
                    holder.switcher = (ViewSwitcher) itemView;
                    break;
            }
            return ret;
        }

        @Override
        public int getItemViewType(int position) {
            // Job rows report JobCompact in compact mode, so the adapter inflates the compact
            // layout for them.
            ItemType fromType = _items.get(position).getType();
            if (fromType == ItemType.Job && _useCompactView) {
                return ItemType.JobCompact.getId();
            }

            return fromType.getId();
        }

        @Override
        public void bindHeaderData(View header, int headerPosition) {
            // Gives the sticky header the same text as the bound title row, including the "TODAY -
            // " prefix. A missing map entry counts as not today, and positions that are not titles
            // are left alone.
            Item item = _items.get(headerPosition);
            if (item instanceof GroupTitleItem) {
                GroupTitleItem groupTitleItem = (GroupTitleItem) item;
                TextView tvHeader = ((TextView) header);
                Boolean isToday = _itemPositionToIsTodayItemMap.get(headerPosition);
                if (isToday != null && isToday) {
                    tvHeader.setText("TODAY - " + groupTitleItem._title);
                }
                else {
                    tvHeader.setText(groupTitleItem._title);
                }
            }
        }

        @Override
        public int getHeaderLayout(int headerPosition) {
            // One layout serves every sticky header, the same one used for title rows.
            return R.layout.job_list_item_day_header;
        }

        @Override
        public boolean isHeader(int itemPosition) {
            // The bounds check lets the decoration probe any position without an index error.
            return itemPosition >= 0 && itemPosition < _items.size() && _items.get(itemPosition).getType() == ItemType.GroupTitle;
        }

        @Override
        public int getHeaderPositionForItem(int itemPosition) {
            // Positions missing from the map fall back to 0, the first group title.
            Integer ret = _itemToHeaderPosition.get(itemPosition);
            return ret != null ? ret : 0;
        }

        /**
         * Every row is rebound and asks for its view type again, so job rows move between the full
         * and compact layouts.
         */
        public void setUserCompactView(boolean useCompactView) {
            this._useCompactView = useCompactView;
            notifyItemRangeChanged(0, getItemCount());
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The type comes through getItemViewType, so it matches the holder created for this
            // position.
            ItemType fromType = ItemType.fromId(getItemViewType(position));

            switch (fromType) {
                case GroupTitle: {
                    GroupTitleItem item = (GroupTitleItem) _items.get(position);
                    JobListGroupTitleItemViewHolder lholder = (JobListGroupTitleItemViewHolder) holder;

                    Boolean isToday = _itemPositionToIsTodayItemMap.get(position);
                    if (isToday) {
                        lholder.title.setText("TODAY - " + item._title);
                    }
                    else {
                        lholder.title.setText(item._title);
                    }
                    break;
                }
                case DayTotals: {
                    DayTotalsViewHolder lholder = (DayTotalsViewHolder) holder;
                    DayTotalsItem item = (DayTotalsItem) _items.get(position);

                    lholder.durationText.setText(item.durationTotal);

                    // Visibility is set on every bind because holders are reused between day rows.
                    boolean displayPrice = !GlobalController.GCPublic().hideJobPrice();
                    lholder.priceLayout.setVisibility(displayPrice ? View.VISIBLE : View.GONE);
                    if (displayPrice) {
                        lholder.priceText.setText(item.priceTotal);
                    }
                    break;
                }
                case Job:
                case JobCompact:
                    JobItem item = (JobItem) _items.get(position);
                    // Remembers where the selected job sits, so the next selection can redraw this
                    // row.
                    if (item.job != null && item.job.getJobID() == GC.getSelectedJobId()) {
                        _lastSelectedJobItemIndex = position;
                    }

                    FragmentJobList.ViewListItem vItem = new FragmentJobList.ViewListItem(
                            item.job,
                            _showDurationAndPrice,
                            _showPrice,
                            _showBranches,
                            null
                            );
                    if (fromType == ItemType.Job) {
                        FragmentJobList.JobListJobViewHolder jobHolder = (FragmentJobList.JobListJobViewHolder) holder;
                        jobHolder.bind(vItem);
                    }
                    else {
                        FragmentJobList.JobListJobCompactViewHolder jobHolder = (FragmentJobList.JobListJobCompactViewHolder) holder;
                        jobHolder.bind(vItem);
                    }
                    break;
                case LoadMore:
                    LoadMoreHolder loadMoreHolder = (LoadMoreHolder) holder;
                    // Resets to child 0, since a reused holder may still show child 1 from an
                    // earlier click.
                    loadMoreHolder.switcher.setDisplayedChild(0);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return _items.size();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
        // The factory was injected on the line above, so it is set when the model is requested
        // here, before super.onCreate.
        _model = ViewModelProviders.of(this, _jobListViewModelFactory).get(JobListViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // _recyclerView is kept for onContentViewCreated and jumpToToday.
        View view = inflater.inflate(R.layout.fragment_job_list, container, false);
        _recyclerView = view.findViewById(R.id.job_list_fragment_list);
        return view;
    }

    @Override
    public void onContentViewCreated(@Nullable View view) {
        super.onContentViewCreated(view);

        // Created here, so notifyDataChanged and the compact observer work only after this point.
        _adapter = new JobListAdapter();
        JobListLinearLayoutManager layoutManager = new JobListLinearLayoutManager(getActivity());
        _recyclerView.setLayoutManager(layoutManager);
        _recyclerView.setAdapter(_adapter);
        // The decoration gets the adapter as its StickyHeaderInterface for header lookups.
        _recyclerView.addItemDecoration(new StickHeaderItemDecoration(_adapter, layoutManager));

        // The jump link appears only if setItems found a today job before the content view was
        // built; later calls to setItems do not show or hide it.
        if (_todayPosition > -1) {
            View layout = view.findViewById(R.id.job_list_fragment_jump_layout);
            layout.setVisibility(View.VISIBLE);
            View v = layout.findViewById(R.id.job_list_fragment_jump_to_today_text);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToToday();
                }
            });
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed; each value
        // redraws all rows.
        _model.getUseCompactViewStyle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean useCompactView) {
                _adapter.setUserCompactView(useCompactView);
            }
        });
    }

    /**
     * Clears the position state first, because addDayGroups only adds entries. It then sorts and
     * groups the caller's list in place and keeps that same object. The adapter is not notified
     * here, so a call to notifyDataChanged must follow.
     */
    public void setItems(List<Item> items) {
        _todayPosition = -1;
        _itemToHeaderPosition.clear();
        _itemPositionToIsTodayItemMap.clear();
        sortJobItems(items);
        addDayGroups(items);
        _items = items;
    }
}
