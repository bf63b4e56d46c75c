/*
 * Builds a scrolling list of the current user's jobs, grouped by day, and opens a job when one is
 * tapped. The runnable from retrieveDataRunnable filters and sorts the shared job cache into the
 * flat _jobs vector, which mixes String day headers, Job rows and DayTotalsItem summaries. It
 * fills two position maps alongside that vector. JobAdapter reads the vector to pick view types
 * and bind rows, and StickHeaderItemDecoration asks the adapter which header covers a position.
 * The arguments and clean-state flag set in onCreate drive the initial scroll, and the today and
 * anytime state set by the last rebuild decides which jump buttons appear.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IAppController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.JobListViewModel;
import com.bradetia.servicebridge.JobListViewModelFactory;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.client.screens.FragmentJobList;
import com.bradetia.servicebridge.job.list.JobListLinearLayoutManager;
import com.bradetia.servicebridge.job.list.StickHeaderItemDecoration;

import java.time.LocalDate;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;

public class JobListFragment extends StateFragment {
	/**
	 * Optional argument keys; when a key is absent, its filter stays off (null or false).
	 */
	public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_LOCATION_ID";
	public static final String ARG_KEY_FILTER_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_FILTER_CUSTOMER_ID";
	public static final String ARG_KEY_ESTIMATES_ONLY = "com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_ESTIMATES_ONLY";

	@Inject
	public JobListViewModelFactory _jobListViewModelFactory;

	/**
	 * Built through the injected factory, so injection must happen before it is requested.
	 */
	private JobListViewModel _model;

	private RecyclerView _recyclerView;
	private boolean _startedWithCleanState;

	/**
	 * Raw vector of String headers, Job rows and DayTotalsItem rows in display order;
	 * getItemViewType picks the row kind from each element's runtime class.
	 */
	private Vector _jobs = new Vector();
	/**
	 * Maps each list position to the position of the header above it, and headers map to
	 * themselves; e.g. a header at 3 with jobs at 4 and 5 gives 3->3, 4->3, 5->3.
	 */
	private Map<Integer, Integer> _itemToHeaderPosition = new HashMap<>();
	/**
	 * True for positions in a day whose date is today; header binding reads it to add the "TODAY -
	 * " prefix.
	 */
	private Map<Integer, Boolean> _itemPositionToIsTodayItemMap = new HashMap<>();
	/**
	 * Position of the header for today's group, or 0 when the first group is today, or -1 when
	 * there is none.
	 */
	private int _todayPosition = -1;
	public boolean _hasAnytimeJob;
	private JobAdapter _jobAdapter = new JobAdapter();

	private Long _locationId = null;
	private JobListFragmentListener _listener = null;
	private Long _filterCustomerId = null;
	private boolean _estimatesOnly = false;

	/**
	 * Does nothing until data is loaded, a today position exists and the view has been created.
	 */
	public void jumpToToday() {
		if (_todayPosition > -1 && isDataLoaded() && _itemPositionToIsTodayItemMap.size() > 0 && _recyclerView != null) {
			_recyclerView.getLayoutManager().smoothScrollToPosition(_recyclerView, null, _todayPosition);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

		// The factory field is only set by the inject call above, so this line must stay after it.
		_model = ViewModelProviders.of(this, _jobListViewModelFactory).get(JobListViewModel.class);

		super.onCreate(savedInstanceState);

		// A null bundle means a fresh start rather than a restore, and only then does the list
		// auto-scroll to today.
		_startedWithCleanState = savedInstanceState == null;

		if (getArguments() != null) {
			if (getArguments().containsKey(ARG_KEY_LOCATION_ID)) {
				// Reading only after containsKey keeps an absent key as null instead of 0.
				_locationId = getArguments().getLong(ARG_KEY_LOCATION_ID);
			}
			if (getArguments().containsKey(ARG_KEY_FILTER_CUSTOMER_ID)) {
				_filterCustomerId = getArguments().getLong(ARG_KEY_FILTER_CUSTOMER_ID);
			}
			if (getArguments().containsKey(ARG_KEY_ESTIMATES_ONLY)) {
				_estimatesOnly = getArguments().getBoolean(ARG_KEY_ESTIMATES_ONLY);
			}
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		View contentView = inflater.inflate(R.layout.fragment_job_list, container, false);

		_recyclerView = contentView.findViewById(R.id.job_list_fragment_list);

		LinearLayoutManager layoutManager = new JobListLinearLayoutManager(getActivity());

		// A today position of 0 needs no scroll because it is already the first row.
		if (_startedWithCleanState && _todayPosition > 0) {
			layoutManager.scrollToPosition(_todayPosition);
		}

		_recyclerView.setLayoutManager(layoutManager);
		_recyclerView.setAdapter(_jobAdapter);
		// The decoration draws the pinned header through the adapter's StickyHeaderInterface
		// methods.
		_recyclerView.addItemDecoration(new StickHeaderItemDecoration(_jobAdapter, layoutManager));

		// The jump bar reflects state from the last completed rebuild at the time the view is
		// created.
		if (_todayPosition > -1 || _hasAnytimeJob) {
			View jumpLayout = contentView.findViewById(R.id.job_list_fragment_jump_layout);
			jumpLayout.setVisibility(View.VISIBLE);

			if (_todayPosition > -1) {
				View todayTextView = jumpLayout.findViewById(R.id.job_list_fragment_jump_to_today_text);
				todayTextView.setVisibility(View.VISIBLE);

				todayTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToToday();
					}
				});
			}

			if (_hasAnytimeJob) {
				View anytimeJobsTextView = jumpLayout.findViewById(R.id.job_list_fragment_jump_to_anytime_text);
				anytimeJobsTextView.setVisibility(View.VISIBLE);

				anytimeJobsTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						_recyclerView.getLayoutManager().smoothScrollToPosition(_recyclerView, null, 0);
					}
				});
			}
		}

		// Observing with the view lifecycle owner drops the observer when the view is destroyed;
		// each change rebinds every row in the other layout.
		_model.getUseCompactViewStyle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				_jobAdapter.setUserCompactView(aBoolean);
			}
		});

		return contentView;
	}

	@Override
	public Runnable retrieveDataRunnable() {
		return new Runnable() {
			@Override
			public void run() {
				// Cloning lets sorting and iterating happen without reordering the shared cache
				// vector.
				Vector allJobs = (Vector) GC.getJobsCash().clone();
				final IAppController appController = GC.getAppController();

				// Sorting by date keeps jobs of the same day adjacent, so one header is added per
				// run of equal day titles.
				appController.SortJobsByDate(allJobs, true);

				Vector<Job> jobs = new Vector<>();

				for (Object jobObj : allJobs) {
					Job job = (Job) jobObj;

					//Skip created jobs that are not synced yet
					if (job.isCreated() && (!job.isCreated() || !job.isSynced())) {
						continue;
					}

					// _locationId is unboxed to compare with the job's id.
					if (_locationId != null && job.getLocationId() != _locationId)
						continue;

					if (_filterCustomerId != null && job.getCustomerID() != _filterCustomerId) {
						continue;
					}

					if (!job.isMyJob()) {
						continue;
					}

					// In estimates mode only estimates pass; otherwise only regular jobs pass.
					if (_estimatesOnly ? !job.isEstimate() : !job.isRegular()) {
						continue;
					}

					// Only these five sub-statuses are kept; a job with any other sub-status is
					// dropped.
					if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned
						|| job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished
						|| job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed
						|| job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress
						|| job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Suspended
						) {
						jobs.add(job);
					}
				}

				// The rebuild starts from an empty vector and recomputes the today position and
				// the anytime flag.
				_jobs.clear();
				_todayPosition = -1;
				_hasAnytimeJob = false;

				// The first job is handled separately because it always opens the first header at
				// position 0 and seeds the running totals.
				if (jobs.size() > 0) {
					int headerPosition = 0;
					Job job = jobs.get(0);
					LocalDate jobDate = job.getStartDate();
					boolean isTodayItem = false;

					if (jobDate != null) {
						isTodayItem = jobDate.isEqual(LocalDate.now());

						if (_todayPosition < 0 && isTodayItem) {
							_todayPosition = 0;
						}
					} else {
						// A job with no start date and display order 0 counts as an anytime job.
						if (job.getDisplayOrder() == 0) {
							_hasAnytimeJob = true;
						}
					}

					// A job with no start date but a positive display order is filed under today.
					if (jobDate == null && job.getDisplayOrder() > 0) {
						jobDate = LocalDate.now();
						isTodayItem = true;
						if (_todayPosition < 0) {
							_todayPosition = 0;
						}
					}

					String headerDisplay = CFUtils.formatForJobDayTitle(jobDate);

					if (headerDisplay.length() == 0) {
						headerDisplay = "Due Anytime";
					}

					_jobs.add(headerDisplay);
					// Both the header at 0 and the first job at 1 map to header 0.
					_itemToHeaderPosition.put(0, 0);
					_itemPositionToIsTodayItemMap.put(0, isTodayItem);

					_jobs.add(job);

					_itemToHeaderPosition.put(1, 0);
					_itemPositionToIsTodayItemMap.put(1, isTodayItem);

					// "0.0#" prints one or two decimals, e.g. 5400 s -> "1.5h", 3600 s -> "1.0h",
					// 4000 s -> "1.11h".
					DecimalFormat df = new DecimalFormat("0.0#");

					long totalEstimatedDuration = job.getEstimatedDurationSeconds();
					double totalGrandTotal = job.getGrandTotal();

					// For each later job, a change of day title closes the previous day with a
					// totals row (when enabled) and opens a new header; e.g. A(Mon), B(Mon),
					// C(Tue) with totals on gives [Mon, A, B, totals(A+B), Tue, C, totals(C)].
					for (int i = 1; i < jobs.size(); ++i) {
						job = jobs.get(i);

						jobDate = job.getStartDate();

						if (jobDate == null && job.getDisplayOrder() > 0) {
							jobDate = LocalDate.now();
						}

						String jobDisplay = CFUtils.formatForJobDayTitle(jobDate);

						if (jobDisplay.length() == 0) {
							jobDisplay = "Due Anytime";
						}

						// The totals row goes before the new header and still belongs to the
						// previous day: it maps to the old header and uses isTodayItem before that
						// flag is updated below.
						if (GC.DisplayJobDurationAndPrice() && !jobDisplay.equals(headerDisplay)) {
							_jobs.add(new DayTotalsItem(
								df.format(totalEstimatedDuration / 3600d) + "h",
								CFUtils.fClientMoney(totalGrandTotal)
							));

							_itemToHeaderPosition.put(_jobs.size() - 1, headerPosition);
							_itemPositionToIsTodayItemMap.put(_jobs.size() - 1, isTodayItem);

							// After the reset, the current job's values are added below, so it
							// starts the new day's sum.
							totalEstimatedDuration = 0;
							totalGrandTotal = 0;
						}

						totalEstimatedDuration += job.getEstimatedDurationSeconds();
						totalGrandTotal += job.getGrandTotal();

						if (jobDate != null) {
							isTodayItem = jobDate.isEqual(LocalDate.now());
							if (_todayPosition < 0 && isTodayItem) {
								// _jobs.size() is where the next element will go; since the day
								// title changes when today is first reached, that element is
								// today's header.
								_todayPosition = _jobs.size();
							}
						} else {
							// Dated-null jobs with a positive display order were given today's
							// date above, so only display order 0 reaches this branch.
							_hasAnytimeJob = true;
						}

						if (!jobDisplay.equals(headerDisplay)) {

							_jobs.add(jobDisplay);
							headerPosition = _jobs.size() - 1;

							// A header maps to its own position so the sticky decoration can
							// resolve it directly.
							_itemToHeaderPosition.put(headerPosition, headerPosition);
							_itemPositionToIsTodayItemMap.put(headerPosition, isTodayItem);

							headerDisplay = jobDisplay;
						}

						_jobs.add(job);

						_itemToHeaderPosition.put(_jobs.size() - 1, headerPosition);
						_itemPositionToIsTodayItemMap.put(_jobs.size() - 1, isTodayItem);
					}

					// The last day has no following day change to trigger its totals row, so it is
					// added here.
					if (GC.DisplayJobDurationAndPrice()) {
						_jobs.add(new DayTotalsItem(
							df.format(totalEstimatedDuration / 3600d) + "h",
							CFUtils.fClientMoney(totalGrandTotal)
						));

						_itemToHeaderPosition.put(_jobs.size() - 1, headerPosition);
						_itemPositionToIsTodayItemMap.put(_jobs.size() - 1, isTodayItem);
					}

				}
			}
		};
	}

	@Override
	public boolean isScrollable() {
		return true;
	}

	public void setListener(JobListFragmentListener listener) {
		_listener = listener;
	}

	public interface JobListFragmentListener {
		void onJobClick(Job job);

	}

	public class JobGroupHolder extends RecyclerView.ViewHolder {
		public final TextView title;

		public JobGroupHolder(View itemView) {
			super(itemView);

			title = (TextView) itemView;
		}
	}

	/**
	 * Serves _jobs to the RecyclerView and answers the sticky decoration's header queries from the
	 * same vector and maps.
	 */
	public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickHeaderItemDecoration.StickyHeaderInterface {
		private final static int VIEW_TYPE_GROUP = 0;
		private final static int VIEW_TYPE_JOB = 1;
		private final static int VIEW_TYPE_DAY_TOTALS = 2;
		private final static int VIEW_TYPE_COMPACT_JOB = 3;

		private boolean _useCompactView;

		/**
		 * These settings are read once when the adapter is built at fragment construction, so
		 * later changes are not seen by this adapter.
		 */
		private final boolean _showDurationAndPrice;
		private final boolean _showPrice;
		private final boolean _showBranches;
		/**
		 * Position of the last selected job row, or -1 when none; used to rebind the old row after
		 * a new click.
		 */
		private int _lastSelectedJobItemIndex = -1;

		private JobAdapter() {
			_showDurationAndPrice = JobListFragment.this.GC.DisplayJobDurationAndPrice();
			_showPrice = GC.showJobPrices();
			_showBranches = GC.isCompanyBranchesEnabled();
		}

		/**
		 * A String is a header, a DayTotalsItem is a totals row, and anything else is a job shown
		 * full or compact.
		 */
		@Override
		public int getItemViewType(int position) {
			if (_jobs.get(position) instanceof String) {
				return VIEW_TYPE_GROUP;
			} else if (_jobs.get(position) instanceof DayTotalsItem) {
				return VIEW_TYPE_DAY_TOTALS;
			} else {
				if (_useCompactView) {
					return VIEW_TYPE_COMPACT_JOB;
				} else {
					return VIEW_TYPE_JOB;
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());

			if (viewType == VIEW_TYPE_JOB || viewType == VIEW_TYPE_COMPACT_JOB) {

				FragmentJobList.OnJobClickListener onJobClickListener = new FragmentJobList.OnJobClickListener() {
					@Override
					public void onJobClicked(long jobId, int cellType) {
						// The old value is kept before overwriting so that row can be rebound
						// below.
						int selectedIndex = _lastSelectedJobItemIndex;
						_lastSelectedJobItemIndex = cellType;
						// A set listener takes over the click; otherwise the selection is stored
						// and the job screen is shown from here.
						if(_listener != null) {
							_listener.onJobClick(GC.findJob(jobId));
						} else {
							GC.putSelectedJobId(jobId);

							GC.setSelectedJobIdFirstFormToday(false);

							if (selectedIndex != -1) {
								notifyItemChanged(selectedIndex);
							}

							// Reset the job form flags
							GC.putPrfBoolean("VS_JOB_SHOW_NEW", false);
							GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
							GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);

							// This job isn't history
							GC.setCurrentJobHistory(false);

							// When GC.TM() is false, the job view is shown here with
							// dontUpdateHistory raised around the switch; otherwise the id is left
							// in GlobalController.magicJobId and the activity is closed.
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
					}

					@Override
					public void onJobLongClicked(long jobId) {
					}
				};

				if (viewType == VIEW_TYPE_JOB) {
					return new FragmentJobList.JobListJobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job, parent, false), onJobClickListener);
				} else {
					return new FragmentJobList.JobListJobCompactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_job_compact, parent, false), onJobClickListener);
				}
			} else if (viewType == VIEW_TYPE_DAY_TOTALS) {
				return new DayTotalsViewHolder(inflater.inflate(R.layout.job_list_item_day_totals, parent, false));
			} else {
				View view = inflater.inflate(R.layout.job_list_item_day_header, parent, false);
				return new JobGroupHolder(view);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			int viewType = getItemViewType(position);

			if (viewType == VIEW_TYPE_JOB || viewType == VIEW_TYPE_COMPACT_JOB) {
				Job job = (Job) _jobs.get(position);

				// Binding the selected job's row records its position so the next click can
				// refresh it.
				if (job.getJobID() == GC.getSelectedJobId()) {
					_lastSelectedJobItemIndex = position;
				}

				FragmentJobList.ViewListItem item = new FragmentJobList.ViewListItem(job, _showDurationAndPrice, _showPrice, _showBranches, null);
				if (holder instanceof FragmentJobList.JobListJobViewHolder) {
					((FragmentJobList.JobListJobViewHolder) holder).bind(item);
				} else if (holder instanceof FragmentJobList.JobListJobCompactViewHolder) {
					((FragmentJobList.JobListJobCompactViewHolder) holder).bind(item);
				}
			} else if (viewType == VIEW_TYPE_DAY_TOTALS) {
				DayTotalsViewHolder dayTotalsViewHolder = (DayTotalsViewHolder) holder;

				DayTotalsItem item = (DayTotalsItem) _jobs.get(position);

				dayTotalsViewHolder.durationText.setText(item.durationTotal);
				dayTotalsViewHolder.priceText.setText(item.priceTotal);
			} else {
				Object groupObj = _jobs.get(position);

				JobGroupHolder groupHolder = (JobGroupHolder) holder;

				// Unboxing relies on each header position having been put in the map during the
				// rebuild.
				boolean isDateEquals = _itemPositionToIsTodayItemMap.get(position);

				if (isDateEquals) {
					groupHolder.title.setText("TODAY - " + groupObj.toString());
				} else {
					groupHolder.title.setText(groupObj.toString());
				}
			}
		}

		@Override
		public int getItemCount() {
			return _jobs.size();
		}

		@Override
		public boolean isHeader(int itemPosition) {
			// The bounds check lets the decoration probe positions outside the list, which just
			// count as non-headers.
			return itemPosition >= 0 && itemPosition<_jobs.size() && getItemViewType(itemPosition) == VIEW_TYPE_GROUP;
		}

		@Override
		public int getHeaderPositionForItem(int itemPosition) {
			// Unboxing requires the position to have been recorded by the last rebuild.
			int headerPosition = _itemToHeaderPosition.get(itemPosition);

			return headerPosition;
		}

		@Override
		public void bindHeaderData(View header, int headerPosition) {
			// Header text is built the same way as in onBindViewHolder, so the pinned copy matches
			// the row.
			Object groupObj = _jobs.get(headerPosition);

			TextView textView = (TextView) header;
			boolean isDateEquals = _itemPositionToIsTodayItemMap.get(headerPosition);

			if (isDateEquals) {
				textView.setText("TODAY - " + groupObj.toString());
			} else {
				textView.setText(groupObj.toString());
			}
		}

		@Override
		public int getHeaderLayout(int headerPosition) {
			return R.layout.job_list_item_day_header;
		}

		public void setUserCompactView(boolean useCompactView) {
			_useCompactView = useCompactView;

			// Rebinding every row makes the RecyclerView reread view types, so jobs switch between
			// full and compact layouts.
			notifyItemRangeChanged(0, getItemCount());
		}
	}


	/**
	 * Immutable totals row: the duration is in hours, like "1.5h", and the price is formatted by
	 * CFUtils.fClientMoney.
	 */
	public static class DayTotalsItem {
		public final String durationTotal;
		public final String priceTotal;

		public DayTotalsItem(String durationTotal, String priceTotal) {
			this.durationTotal = durationTotal;
			this.priceTotal = priceTotal;
		}
	}

	public class DayTotalsViewHolder extends RecyclerView.ViewHolder {
		public final TextView durationText;
		public final View priceLayout;
		public final TextView priceText;

		public DayTotalsViewHolder(View itemView) {
			super(itemView);

			durationText = itemView.findViewById(R.id.job_list_item_day_totals_duration_text);
			priceLayout = itemView.findViewById(R.id.job_list_item_day_totals_price_layout);
			priceText = itemView.findViewById(R.id.job_list_item_day_totals_price_text);

			// Price visibility is fixed once per holder, when it is created.
			priceLayout.setVisibility(GC.hideJobPrice() ? View.GONE : View.VISIBLE);
		}
	}
}
