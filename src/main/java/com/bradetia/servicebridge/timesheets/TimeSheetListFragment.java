/*
 * Shows either active or archived time sheets in a recycler list, each row with its start date,
 * its number of entries and its total logged hours. `retrieveDataRunnable` loads the sheets and
 * all entries from `TimeSheetService`, then builds two maps keyed by local sheet id: total seconds
 * and entry count. `onBindViewHolder` reads those maps for each row. `onContentViewCreated` hands
 * the list to the base class, scrolls to the sheet starting today and subscribes to service
 * changes, which trigger a reload on the UI thread. Row taps, submit and delete actions are passed
 * to a `TimeSheetListFragmentListener`.
 */
package com.bradetia.servicebridge.timesheets;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.ui.listfragment.ListFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Duration;
import org.joda.time.LocalDate;

public class TimeSheetListFragment
      extends ListFragment<TimeSheet> {
    /**
     * True when the arguments contain `ARG_KEY_SHOW_ARCHIVED`, whatever value is stored under it.
     * It switches loading to archived sheets and turns off the long-press menu.
     */
    private boolean _showArchived;

    /**
     * The service may invoke this from any thread, so the reload is posted onto the activity's UI
     * thread.
     */
    private Runnable _changeListener = new Runnable() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    };

    private TimeSheetListFragmentListener _listener;

    /**
     * Both maps are keyed by the sheet's local entity id and are replaced on every load. Durations
     * are in seconds. A sheet with no entries has no key, which `onBindViewHolder` shows as zero.
     */
    private Map<Long, Long> _timeSheetIdToDurationMap;
    private Map<Long, Integer> _timeSheetIdToEntryCountMap;

    private List<TimeSheet> _timeSheets;

    /**
     * Position of the first loaded sheet whose start date is today, or 0 if there is none. It is
     * set during loading and used in `onContentViewCreated`.
     */
    private int _indexToJumpTo;

    public static class TimeSheetViewHolder
          extends RecyclerView.ViewHolder {
        public TextView _timeFrameText;

        public TextView _entryCountText;

        public TextView _hoursLoggedText;

        public TimeSheetViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final String ARG_KEY_SHOW_ARCHIVED = "com.bradetia.ServiceBridge.timesheets.TimeSheetListFragment.ARG_KEY_SHOW_ARCHIVED";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the presence of the key is checked, so a stored false still shows archived sheets.
        if (getArguments() != null && getArguments().containsKey(ARG_KEY_SHOW_ARCHIVED)) {
            _showArchived = true;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSheetViewHolder typedHolder = (TimeSheetViewHolder) holder;
        // The position indexes `_timeSheets`, the same list given to `setListItems`.
        TimeSheet ts = _timeSheets.get(position);

        typedHolder._timeFrameText.setText(DateTimeHelper.formatDate(getActivity(),
                                                                     ts.StartDateTime.get()));

        String entryCountStr = "0";
        if (_timeSheetIdToEntryCountMap.containsKey(ts.LocalEntityId.get())) {
            entryCountStr = String.valueOf(_timeSheetIdToEntryCountMap.get(ts.LocalEntityId.get()));
        }

        typedHolder._entryCountText.setText(entryCountStr);


        long durationSeconds = 0L;
        if (_timeSheetIdToDurationMap.containsKey(ts.LocalEntityId.get())) {
            durationSeconds = _timeSheetIdToDurationMap.get(ts.LocalEntityId.get());
        }

        // Seconds are divided as a double, then scaled to two places. For example, 4500 s gives
        // "1.25 h", and 3601 s (1.000277…) gives "1.00 h".
        BigDecimal hours = BigDecimal.valueOf(durationSeconds / 3600.0)
                                     .setScale(2, RoundingMode.HALF_DOWN);

        String hoursStr = hours.toString() + " h";

        typedHolder._hoursLoggedText.setText(hoursStr);

        // Declared final so the anonymous click listeners below can capture the id of the sheet
        // bound to this row.
        final long timeSheetId = ts.LocalEntityId.get();

        typedHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listener != null) {
                    _listener.onTimeSheetClicked(timeSheetId);
                }
            }
        });

        // Archived sheets get no long-press menu, so they cannot be submitted or deleted from
        // here.
        if (!_showArchived) {
            typedHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog.Builder(TimeSheetListFragment.this.getActivity())
                          .setTitle("Select Action")
                          .setItems(new String[]{"Submit", "Delete"}, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                                  if (_listener != null) {
                                      if (which == 0) {
                                          _listener.onTimeSheetSubmit(timeSheetId);
                                      } else {
                                          new AlertDialog.Builder(getActivity()).setTitle(
                                                "Delete timesheet?")
                                                                                                      .setPositiveButton(
                                                                                                            R.string.dlg_yes,
                                                                                                            new DialogInterface.OnClickListener() {

                                                                                                                @Override
                                                                                                                public void onClick(
                                                                                                                      DialogInterface dialog,
                                                                                                                      int which) {
                                                                                                                    _listener.onDeleteTimeSheet(
                                                                                                                          timeSheetId);
                                                                                                                }
                                                                                                            })
                                                                                                      .setNegativeButton(
                                                                                                            R.string.dlg_no,
                                                                                                            null)
                                                                                                      .show();
                                      }
                                  }
                              }
                          })
                          .setNeutralButton("Cancel",
                                            null)
                          .show();

                    return true;
                }
            });
        }
    }

    @Override
    public void onContentViewCreated(View view) {
        setListItems(_timeSheets);

        // Uses the index computed by the last load, so the list opens on today's sheet when one
        // exists.
        jumpToItem(_indexToJumpTo);

        // The change listener is added here and removed in `reload` and `onDestroyView`.
        CoreApplication.get().requestService(TimeSheetService.class).addChangeListener(_changeListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Passing false for attachToRoot leaves attaching the item view to the RecyclerView.
        View itemView = inflater.inflate(R.layout.list_item_time_sheet, parent, false);

        TimeSheetViewHolder vh = new TimeSheetViewHolder(itemView);
        vh._timeFrameText = (TextView) itemView.findViewById(R.id.time_sheet_list_item_time_frame_text);
        vh._entryCountText = (TextView) itemView.findViewById(R.id.time_sheet_list_item_entry_count_text);
        vh._hoursLoggedText = (TextView) itemView.findViewById(R.id.time_sheet_list_item_hours_logged_text);

        return vh;
    }

    @Override
    public synchronized void onDestroyView() {
        super.onDestroyView();

        CoreApplication.get().requestService(TimeSheetService.class).removeChangeListener(_changeListener);
    }

    @Override
    public void reload() {
        // The change listener is unsubscribed before the base reload runs; `onContentViewCreated`
        // adds it again.
        CoreApplication.get().requestService(TimeSheetService.class).removeChangeListener(_changeListener);

        super.reload();
    }

    /**
     * Stamped with the wall-clock time whenever a load runnable is created. Inside that runnable,
     * a local DateTime also named `start` shadows this field.
     */
    public long start = 0;

    @Override
    public Runnable retrieveDataRunnable() {
        start = System.currentTimeMillis();
        return new Runnable() {
            @Override
            public void run() {
                _timeSheetIdToEntryCountMap = new HashMap<>();
                _timeSheetIdToDurationMap = new HashMap<>();

                TimeSheetService service = CoreApplication.get().requestService(TimeSheetService.class);

                if (_showArchived) {
                    _timeSheets = service.getArchivedTimeSheets();
                } else {
                    _timeSheets = service.getActiveTimeSheets();
                }

                // Entries are summed for every sheet, whether or not it was loaded. Only totals
                // for sheets in `_timeSheets` are ever looked up.
                List<TimeSheetEntry> timeSheetEntries = service.getTimeSheetEntries();
                for (TimeSheetEntry entry : timeSheetEntries) {
                    DateTime start = entry.StartDateTime.get().toDateTime();
                    DateTime end = entry.EndDateTime.get().toDateTime();

                    long startMillis = DateTimeUtils.getInstantMillis(start);
                    long endMillis = DateTimeUtils.getInstantMillis(end);
                    // An entry ending before it starts is rejected outright
                    if (endMillis < startMillis) {
                        // Skipping leaves this entry out of the totals; later entries are still
                        // summed.
                        continue;
                    }

                    // `getStandardSeconds` drops any sub-second remainder, so 90.9 s counts as 90.
                    long durationSeconds = new Duration(startMillis, endMillis).getStandardSeconds();

                    // Adds to any existing totals. For example, entries of 1800 s and 2700 s on
                    // sheet 7 leave 4500 s and a count of 2 under key 7.
                    _timeSheetIdToDurationMap.put(entry.LocalTimeSheetId.get(), _timeSheetIdToDurationMap.containsKey(
                          entry.LocalTimeSheetId.get()) ? _timeSheetIdToDurationMap.get(entry.LocalTimeSheetId.get()) + durationSeconds : durationSeconds);
                    _timeSheetIdToEntryCountMap.put(entry.LocalTimeSheetId.get(), _timeSheetIdToEntryCountMap.containsKey(
                          entry.LocalTimeSheetId.get()) ? _timeSheetIdToEntryCountMap.get(entry.LocalTimeSheetId.get()) + 1 : 1);
                }

                LocalDate today = LocalDate.now();

                // Reset before the search so an index from an earlier load is not kept when no
                // sheet matches.
                _indexToJumpTo = 0;
                for (int i = 0; i < _timeSheets.size(); i++) {
                    TimeSheet ts = _timeSheets.get(i);
                    // Compares only the date part of the sheet's start with the device's current
                    // local date. The first match wins.
                    if (today.equals(ts.StartDateTime.get().toLocalDate())) {
                        _indexToJumpTo = i;
                        break;
                    }
                }
            }
        };
    }

    /**
     * May be null; every handler that uses it checks for null first.
     */
    public void setListener(TimeSheetListFragmentListener listener) {
        _listener = listener;
    }

    /**
     * Callbacks for row actions, each given the sheet's local entity id.
     */
    public static interface TimeSheetListFragmentListener {
        void onTimeSheetClicked(long timeSheetId);

        void onTimeSheetSubmit(long timeSheetId);

        void onDeleteTimeSheet(long timeSheetId);
    }
}
