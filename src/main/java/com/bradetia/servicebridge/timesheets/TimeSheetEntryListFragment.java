/*
 * Shows the entries of one time sheet as a list. Each row gives the start and end times, the entry
 * code name, the sorted tag names, the notes and the customer name. The data runnable loads the
 * entries for the sheet id taken from the arguments, sorts them by start time and builds
 * id-to-name maps for codes, tags and customers. onBindViewHolder reads only that list and those
 * maps, so binding depends on a finished load. Taps and confirmed long-press deletes reach the
 * listener as the entry's local id, and a TimeSheetService change listener triggers a reload on
 * the UI thread.
 */
package com.bradetia.servicebridge.timesheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.ui.listfragment.ListFragment;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@SuppressWarnings("Convert2Diamond")
public class TimeSheetEntryListFragment extends ListFragment<TimeSheetEntry> {
    /**
     * Argument key holding the local id of the time sheet whose entries are listed; when the key
     * is absent the id stays 0.
     */
    public static final String ARG_TIME_SHEET_LOCAL_ID = "com.bradetia.ServiceBridge.timesheets.TimeSheetEntryListFragment.ARG_TIME_SHEET_LOCAL_ID";
    /**
     * Only the presence of this key matters: any value stored under it, even false, turns off the
     * long-press delete.
     */
    public static final String ARG_DISABLE_DELETE = "com.bradetia.ServiceBridge.timesheets.TimeSheetEntryListFragment.ARG_DISABLE_DELETE";

    /**
     * Implemented by the host to act on rows; both methods receive the entry's LocalEntityId, not
     * its Id.
     */
    public interface TimeSheetEntryListFragmentListener {
        void onTimeSheetEntryClicked(long timeSheetEntryLocalId);
        void onTimeSheetEntryDelete(long timeSheetEntryLocalId);
    }

    public TimeSheetEntryListFragment() {
        super();
    }

    private TimeSheetEntryListFragmentListener _listener;
    private long _timeSheetLocalId;
    /**
     * Set from ARG_DISABLE_DELETE in onCreate; when true, rows get no long-click handler and so no
     * delete dialog.
     */
    private boolean _disableEdit;
    private List<TimeSheetEntry> _timeSheetEntries;
    /**
     * These maps are rebuilt on every data load and read while binding; an id with no key in its
     * map yields null there.
     */
    private Map<Long, String> _entryCodeIdToEntryCodeNameMap;
    private Map<Long, String> _entryTagToEntryTagNameMap;
    private Map<Long, String> _customerIdToCustomerNameMap;

    @Inject
    @SuppressWarnings("unused")
    public CustomerRepository _customerRepository;

    /**
     * The reload is posted to the activity's UI thread so it runs there whatever thread the
     * service calls from.
     */
    private Runnable _timeSheetChangeListener = new Runnable() {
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

    @Override
    public void onAttach(Context context) {
        // Injection runs here, ahead of onCreate, so _customerRepository is already set when the
        // data runnable needs it.
        super.onAttach(context);
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TimeSheetEntry timeSheetEntry = _timeSheetEntries.get(position);
        TimeSheetEntryViewHolder timeSheetEntryViewHolder = (TimeSheetEntryViewHolder) holder;

        // Start and end times share one text view, on two lines.
        timeSheetEntryViewHolder._timeFrameText.setText(
                DateTimeHelper.formatTime(getActivity(), timeSheetEntry.StartDateTime.get()) + "\n" +
                DateTimeHelper.formatTime(getActivity(), timeSheetEntry.EndDateTime.get()));

        timeSheetEntryViewHolder._timeCodeText.setText(_entryCodeIdToEntryCodeNameMap.get(timeSheetEntry.CodeId.get()));

        String tagsText = "";
        // Tags are sorted by name ignoring case and joined with ", ". For tag names "beta" and
        // "Alpha" the row shows "Alpha, beta". With no tags, tagsText stays "" and the view is
        // hidden.
        if (timeSheetEntry.TagIds.getValues().size() > 0) {
            // The sort works on a copy, so the entry's own tag order is untouched.
            List<LongProperty> tagIds = new ArrayList<LongProperty>(timeSheetEntry.TagIds.getValues());
            Collections.sort(tagIds, new Comparator<LongProperty>() {
                @Override
                public int compare(LongProperty lhs, LongProperty rhs) {
                    return _entryTagToEntryTagNameMap.get(lhs.get()).compareToIgnoreCase(_entryTagToEntryTagNameMap.get(rhs.get()));
                }
            });

            tagsText = _entryTagToEntryTagNameMap.get(tagIds.get(0).get());
            if (tagIds.size() > 1) {
                for (int i = 1; i < tagIds.size(); i++) {
                    tagsText += ", " + _entryTagToEntryTagNameMap.get(tagIds.get(i).get());
                }
            }
        }
        if (StringHelper.isNotEmpty(tagsText)) {
            timeSheetEntryViewHolder._timeTagsText.setText(tagsText);
            timeSheetEntryViewHolder._timeTagsText.setVisibility(View.VISIBLE);
        }
        else {
            timeSheetEntryViewHolder._timeTagsText.setText("");
            timeSheetEntryViewHolder._timeTagsText.setVisibility(View.GONE);
        }

        timeSheetEntryViewHolder._notesText.setText(timeSheetEntry.Notes.get());

        String customerName = null;
        // A customer id of 0 or below means no customer. A positive id whose lookup failed in the
        // loader also gives null, and in both cases the customer line is hidden.
        if (timeSheetEntry.CustomerId.get() > 0) {
            customerName = _customerIdToCustomerNameMap.get(timeSheetEntry.CustomerId.get());
        }
        if (customerName != null) {
            timeSheetEntryViewHolder._customerText.setVisibility(View.VISIBLE);
            timeSheetEntryViewHolder._customerText.setText(customerName);
        }
        else {
            timeSheetEntryViewHolder._customerText.setVisibility(View.GONE);
            timeSheetEntryViewHolder._customerText.setText("");
        }

        // Held in a final local so the anonymous click and dialog handlers below can use it.
        final long timeSheetEntryLocalId =
                _timeSheetEntries.get(position).LocalEntityId.get();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null) {
                    _listener.onTimeSheetEntryClicked(timeSheetEntryLocalId);
                }
            }
        });

        // The dialog only asks for confirmation: the delete itself is left to the listener, and
        // choosing no does nothing. Returning true marks the long press as handled.
        if (!_disableEdit) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Delete Time Card?")
                            .setPositiveButton(R.string.dlg_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (_listener != null) {
                                        _listener.onTimeSheetEntryDelete(timeSheetEntryLocalId);
                                    }
                                }
                            }).setNegativeButton(R.string.dlg_no, null).show();
                    return true;
                }
            });
        }
    }

    @Override
    public void onContentViewCreated(View view) {
        // Hands the loaded entries to the base list, then registers for service changes;
        // onDestroyView removes that registration.
        setListItems(_timeSheetEntries);

        TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
        timeSheetService.addChangeListener(_timeSheetChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_TIME_SHEET_LOCAL_ID)) {
                _timeSheetLocalId = args.getLong(ARG_TIME_SHEET_LOCAL_ID);
            }

            if (args.containsKey(ARG_DISABLE_DELETE)) {
                _disableEdit = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The five text views are looked up once per holder, so binding only sets their contents.
        View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_time_sheet_entry, parent, false);
        TimeSheetEntryViewHolder viewHolder = new TimeSheetEntryViewHolder(view);

        viewHolder._timeFrameText =
                (TextView) view.findViewById(R.id.time_sheet_entry_list_item_time_frame_text);
        viewHolder._timeCodeText =
                (TextView) view.findViewById(R.id.time_sheet_entry_list_item_code_text);
        viewHolder._timeTagsText =
                (TextView) view.findViewById(R.id.time_sheet_entry_list_item_tags_text);
        viewHolder._notesText =
                (TextView) view.findViewById(R.id.time_sheet_entry_list_item_notes_text);
        viewHolder._customerText =
                (TextView) view.findViewById(R.id.time_sheet_entry_list_item_customer_text);

        return viewHolder;
    }

    @Override
    public synchronized void onDestroyView() {
        super.onDestroyView();

        TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
        timeSheetService.removeChangeListener(_timeSheetChangeListener);
    }

    @Override
    public void reload() {
        TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
        // The change listener is removed before the base reload runs; in this class it is added
        // again only in onContentViewCreated.
        timeSheetService.removeChangeListener(_timeSheetChangeListener);

        super.reload();
    }

    public void setListener(TimeSheetEntryListFragmentListener listener) {
        _listener = listener;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                TimeSheetService timeSheetService = CoreApplication.get().requestService(TimeSheetService.class);
                _timeSheetEntries = new ArrayList<TimeSheetEntry>(timeSheetService.getTimeSheetEntries(_timeSheetLocalId));

                // Orders entries by ascending start time. Entries with equal starts keep the
                // service's order, since Collections.sort is stable.
                Collections.sort(_timeSheetEntries, new Comparator<TimeSheetEntry>() {
                    @Override
                    public int compare(TimeSheetEntry lhs, TimeSheetEntry rhs) {
                        return lhs.StartDateTime.get().compareTo(rhs.StartDateTime.get());
                    }
                });

                List<TimeSheetEntryCode> entryCodes = timeSheetService.getEntryCodes();
                _entryCodeIdToEntryCodeNameMap = new HashMap<Long, String>();
                // If two codes share an id, the later one's name overwrites the earlier one in the
                // map; the tag loop below works the same way.
                for (TimeSheetEntryCode entryCode : entryCodes) {
                    _entryCodeIdToEntryCodeNameMap.put(entryCode.Id.get(), entryCode.Name.get());
                }

                List<TimeSheetEntryTag> entryTags = timeSheetService.getEntryTags();
                _entryTagToEntryTagNameMap = new HashMap<Long, String>();
                for (TimeSheetEntryTag entryTag : entryTags) {
                    _entryTagToEntryTagNameMap.put(entryTag.Id.get(), entryTag.Name.get());
                }

                _customerIdToCustomerNameMap = new HashMap<Long, String>();
                for (TimeSheetEntry timeSheetEntry : _timeSheetEntries) {
                    Long customerId = timeSheetEntry.CustomerId.get();
                    // Each distinct set customer id is looked up once, and an id already in the
                    // map is skipped. A lookup that throws or returns null leaves the id out of
                    // the map, so its rows hide the customer line, and a later entry with the same
                    // id tries the lookup again.
                    if (timeSheetEntry.CustomerId.isSet() && !_customerIdToCustomerNameMap.containsKey(customerId)) {
                        try {
                            Customer customer = _customerRepository.getById(timeSheetEntry.CustomerId.get());
                            if (customer != null) {
                                // The key is the id the repository returns, and the full name is
                                // the text shown in the row.
                                _customerIdToCustomerNameMap.put(customer.getId(), CustomerKt.getFullName(customer));
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    /**
     * Holds a row's text views, filled in onCreateViewHolder and set in onBindViewHolder.
     */
    public static class TimeSheetEntryViewHolder extends RecyclerView.ViewHolder {
        public TextView _timeFrameText;
        public TextView _timeCodeText;
        public TextView _timeTagsText;
        public TextView _notesText;
        public TextView _customerText;

        public TimeSheetEntryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
