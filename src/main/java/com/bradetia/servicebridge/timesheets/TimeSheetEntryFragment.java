/*
 * Shows one time sheet entry as rows for start time, end time, customer, code, tags and notes.
 * Unless edit is disabled, it lets the user change each row through a dialog and hands the edited
 * entry to a listener on save or cancel. onCreate reads the arguments that pick the entry id, the
 * fallback date and read-only mode. retrieveDataRunnable then loads the entry, the code and tag
 * lists with their id-to-name maps, and the customer name; onCreateContentView reads all of these
 * without null checks, so they must be filled first. The static StoredEntry carries the entry
 * being edited across recreation of the fragment.
 */
package com.bradetia.servicebridge.timesheets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.customer.CustomerSearchDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerKt;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragment;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class TimeSheetEntryFragment extends StateFragment {
    /**
     * Bundle keys read in onCreate. For ARG_DISABLE_EDIT only the key's presence is checked, so
     * putting false under it still switches the screen to read-only.
     */
    public static final String ARG_DISABLE_EDIT = "com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_DISABLE_EDIT";
    public static final String ARG_TIME_SHEET_ENTRY_LOCAL_ID = "com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_TIME_SHEET_ENTRY_LOCAL_ID";
    public static final String ARG_TIME_SHEET_DATE = "com.bradetia.ServiceBridge.timesheets.TimeSheetEntryFragment.ARG_TIME_SHEET_DATE";

    //
    // STATIC FIELDS
    //
    private static TimeSheetEntry StoredEntry;

    //
    // FIELDS
    //
    private TimeSheetEntryFragmentListener _listener;

    /**
     * Stays 0 when the argument is missing; it is passed to TimeSheetService.getEntry, and a null
     * result there starts a new, empty entry.
     */
    private long _entryLocalId;
    /**
     * Only date source for a time picker when the entry has no start or end value yet.
     */
    private LocalDate _timeSheetDate;
    private boolean _disableEdit;

    /**
     * Edited in place by every dialog and passed as-is to onSaveClicked, so the listener receives
     * this same object with all accepted changes.
     */
    private TimeSheetEntry _entry;
    private List<TimeSheetEntryCode> _entryCodes;
    private List<TimeSheetEntryTag> _entryTags;
    /**
     * Id-to-name lookups built in retrieveDataRunnable; the code map fills the code row, and the
     * tag map fills and sorts the tags row.
     */
    private Map<Long, String> _entryCodeIdToEntryCodeNameMap;
    private Map<Long, String> _entryTagToEntryTagNameMap;
    /**
     * Filled only when the entry has a customer and the repository lookup succeeds; otherwise it
     * stays empty.
     */
    private String _customerName = "";

    //
    // DEPENDENCIES
    //
    @Inject
    public CustomerRepository _customerRepository;

    /**
     * Injection runs here, before onCreate, so _customerRepository is ready for
     * retrieveDataRunnable and the customer dialog.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ServiceBridgeApplication) CoreApplication.get())
                .getAppComponent()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(ARG_TIME_SHEET_ENTRY_LOCAL_ID)) {
                _entryLocalId = bundle.getLong(ARG_TIME_SHEET_ENTRY_LOCAL_ID);
            }
            if (bundle.containsKey(ARG_TIME_SHEET_DATE)) {
                _timeSheetDate = (LocalDate) bundle.getSerializable(ARG_TIME_SHEET_DATE);
            }
            // containsKey alone decides, so the stored boolean value is never read.
            if (bundle.containsKey(ARG_DISABLE_EDIT)) {
                _disableEdit = true;
            }
        }

        // A null saved state means a fresh start rather than recreation, so any entry another
        // instance left in the static StoredEntry is dropped and retrieveDataRunnable loads from
        // the service instead.
        if (savedInstanceState == null) {
            StoredEntry = null;
        }
    }

    @Override
    public View onCreateContentView(@NonNull final LayoutInflater inflater, ViewGroup container) {
        final View contentView = inflater.inflate(R.layout.fragment_time_sheet_entry, container, false);

        final TextView startDateTimeText = contentView.findViewById(R.id.time_sheet_entry_fragment_start_time_text);
        final TextView endDateTimeText = contentView.findViewById(R.id.time_sheet_entry_fragment_end_time_text);
        final TextView codeText = contentView.findViewById(R.id.time_sheet_entry_fragment_code_text);
        final TextView tagsText = contentView.findViewById(R.id.time_sheet_entry_fragment_tags_text);
        final TextView notesText = contentView.findViewById(R.id.time_sheet_entry_fragment_notes_text);
        final TextView customerText = contentView.findViewById(R.id.time_sheet_entry_fragment_customer_text);

        // Each row shows "<None>" when its value is unset, so an empty row still has visible text
        // to tap.
        if (_entry.StartDateTime.isSet()) {
            startDateTimeText.setText(DateTimeHelper.formatTime(getActivity(), _entry.StartDateTime.get()));
        } else {
            startDateTimeText.setText("<None>");
        }
        if (_entry.EndDateTime.isSet()) {
            endDateTimeText.setText(DateTimeHelper.formatTime(getActivity(), _entry.EndDateTime.get()));
        } else {
            endDateTimeText.setText("<None>");
        }
        if (_entry.CustomerId.isSet()) {
            customerText.setText(_customerName);
        } else {
            customerText.setText("<None>");
        }
        if (_entry.CodeId.isSet()) {
            codeText.setText(_entryCodeIdToEntryCodeNameMap.get(_entry.CodeId.get()));
        } else {
            codeText.setText("<None>");
        }
        // Tags are judged by list size, not isSet, because a new entry always gets an empty list
        // in retrieveDataRunnable.
        if (_entry.TagIds.getValues().size() > 0) {
            setTagsText(tagsText);
        } else {
            tagsText.setText("<None>");
        }
        if (_entry.Notes.isSet()) {
            notesText.setText(_entry.Notes.get());
        } else {
            notesText.setText("<None>");
        }

        // All edit listeners are attached only in this branch; in read-only mode the rows get no
        // click handling at all.
        if (!_disableEdit) {
            contentView.findViewById(R.id.time_sheet_entry_fragment_customer_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    CustomerSearchDialog dialog = new CustomerSearchDialog();
                    dialog.setTitle("Select Customer");
                    dialog.setTimeLoggingFilter(!GC.allowTimeLoggingForAllCustomers());
                    dialog.setListener(new CustomerSearchFragment.CustomerSearchFragmentListener() {
                        @Override
                        public void onCustomerSelected(long customerId) {
                            Customer customer = _customerRepository.getById(customerId);
                            _entry.CustomerId.set(customer.getId());
                            customerText.setText(CustomerKt.getFullName(customer));
                        }

                        @Override
                        public void onEdit(long id) {

                        }
                    });
                    dialog.setNeutralButton("Cancel", null);
                    // The Clear button is offered only when there is a customer to clear and the
                    // time-sheet-customer check on GC returns false; otherwise the dialog has only
                    // Cancel.
                    if (_entry.CustomerId.isSet() && !GC.timeSheetCustomerRequired()) {
                        dialog.setPositiveButton("Clear", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing stores 0 as the customer id and shows "<None>" right
                                // away, without reloading the customer.
                                _entry.CustomerId.set(0L);
                                customerText.setText("<None>");
                            }
                        });
                    }
                    // With cancelling off, the dialog closes only through its buttons or a
                    // selection. It is shown under the tag "dialog", which onPause uses to find
                    // and remove it.
                    dialog.setCancelable(false);
                    dialog.show(getChildFragmentManager(), "dialog");
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_fragment_code_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Select Time Code");

                    String[] items = new String[_entryCodeIdToEntryCodeNameMap.values().size()];
                    // -1 tells the AlertDialog that no item starts checked; it stays -1 when the
                    // entry has no code or its code is not in _entryCodes.
                    int checkedItem = -1;
                    int index = 0;
                    for (TimeSheetEntryCode entryCode : _entryCodes) {
                        items[index] = entryCode.Name.get();
                        if (_entry != null && _entry.CodeId.isSet() && entryCode.Id.get() == _entry.CodeId.get()) {
                            checkedItem = index;
                        }
                        index++;
                    }

                    builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is a position in items, which was filled in _entryCodes order,
                            // so the same index gives the chosen code. Picking an item saves it
                            // and closes the dialog at once, with no OK step.
                            codeText.setText(_entryCodes.get(which).Name.get());
                            _entry.CodeId.set(_entryCodes.get(which).Id.get());
                            dialog.dismiss();
                        }
                    });
                    builder.setNeutralButton(R.string.dlg_cancel, null);

                    builder.show();
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_fragment_tags_layout).setOnClickListener(new View.OnClickListener() {
                // This list is copied afresh from _entry on each click. Toggles
                // edit only the copy, and only OK writes it into _entry.
                private List<LongProperty> _currentTagIdList = new ArrayList<>(_entry.TagIds.getValues());

                @Override
                public void onClick(View view) {
                    // Reset from _entry on every open, so ticks from a dialog closed with Cancel
                    // never carry over to the next one.
                    _currentTagIdList = new ArrayList<>(_entry.TagIds.getValues());
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Select Entry Tags");

                    String[] items = new String[_entryTags.size()];
                    for (int i = 0; i < _entryTags.size(); i++) {
                        items[i] = _entryTags.get(i).Name.get();
                    }
                    boolean[] checkedItems = new boolean[_entryTags.size()];
                    // Pre-ticks each tag whose id appears in the entry's current tag list,
                    // comparing every tag against every id.
                    for (int i = 0; i < _entryTags.size(); i++) {
                        for (int j = 0; j < _entry.TagIds.getValues().size(); j++) {
                            if (_entry.TagIds.getValues().get(j).get() == _entryTags.get(i).Id.get()) {
                                checkedItems[i] = true;
                                break;
                            }
                        }
                    }
                    builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            TimeSheetEntryTag selectedTag = _entryTags.get(which);
                            // Ticking adds the id only if it is not already present, and unticking
                            // removes the first match. For example, with ids [4, 7], ticking 7
                            // leaves the list as is, and unticking 4 leaves [7].
                            if (isChecked) {
                                for (int i = 0; i < _currentTagIdList.size(); i++) {
                                    if (_currentTagIdList.get(i).get() == selectedTag.Id.get()) {
                                        return;
                                    }
                                }
                                _currentTagIdList.add(LongProperty.withValue(selectedTag.Id.get()));
                            } else {
                                for (int i = 0; i < _currentTagIdList.size(); i++) {
                                    if (_currentTagIdList.get(i).get() == selectedTag.Id.get()) {
                                        _currentTagIdList.remove(i);
                                        return;
                                    }
                                }
                            }
                        }
                    });
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only OK replaces the entry's tag list with the edited copy and
                            // redraws the row through setTagsText.
                            _entry.TagIds.setValues(_currentTagIdList);
                            setTagsText(tagsText);
                        }
                    });
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_fragment_notes_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditTextDialog.Builder builder = new EditTextDialog.Builder(getActivity());
                    builder.setTitle("Edit Notes");
                    builder.setInitialText(_entry != null ? _entry.Notes.get() : "");
                    builder.setPositiveButton(R.string.dlg_ok, new EditTextDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClicked(String text) {
                            // Empty text shows "<None>", but the text is still written to Notes as
                            // entered, so empty notes replace the old ones.
                            if (StringHelper.isNotEmpty(text)) {
                                notesText.setText(text);
                            } else {
                                notesText.setText("<None>");
                            }
                            _entry.Notes.set(text);
                        }
                    });
                    builder.setNeutralButton(R.string.dlg_cancel, null);
                    builder.build().show();
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_start_date_time_layout).setOnClickListener(new View.OnClickListener() {
                private int _selectedYear;
                private int _selectedMonth;
                private int _selectedDay;

                @Override
                public void onClick(View view) {
                    // The date comes from the existing start value, else from the time-sheet date.
                    // The time comes from the existing start, else the current time with seconds
                    // and millis zeroed.
                    final LocalDate dateToUse;
                    if (_entry.StartDateTime.isSet()) {
                        dateToUse = _entry.StartDateTime.get().toLocalDate();
                    } else {
                        dateToUse = _timeSheetDate;
                    }

                    final LocalTime timeToUse;
                    if (_entry.StartDateTime.isSet()) {
                        timeToUse = _entry.StartDateTime.get().toLocalTime();
                    } else {
                        timeToUse = LocalTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
                    }
                    _selectedYear = dateToUse.getYear();
                    _selectedMonth = dateToUse.getMonthOfYear();
                    _selectedDay = dateToUse.getDayOfMonth();

                    TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The picker only changes hour and minute; date fields come from
                            // dateToUse, and seconds and millis come from timeToUse. For example,
                            // timeToUse 09:30:00 with 14:05 picked gives 14:05:00 on dateToUse.
                            _entry.StartDateTime.set(dateToUse.toLocalDateTime(timeToUse).withYear(_selectedYear).withMonthOfYear(_selectedMonth).withDayOfMonth(_selectedDay).withHourOfDay(hourOfDay).withMinuteOfHour(minute));
                            startDateTimeText.setText(DateTimeHelper.formatTime(getActivity(), _entry.StartDateTime.get()));
                        }
                    }, timeToUse.getHourOfDay(), timeToUse.getMinuteOfHour(), DateFormat.is24HourFormat(getContext()));
                    dialog.setTitle("Start Time");
                    // TimePickerDialog is itself a DialogInterface.OnClickListener and calls
                    // onTimeSet on its positive button. The cast on the null listener selects the
                    // setButton overload that takes a listener rather than a Message.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dlg_ok), dialog);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dlg_cancel), (DialogInterface.OnClickListener) null);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_end_date_time_layout).setOnClickListener(new View.OnClickListener() {
                private int _selectedYear;
                private int _selectedMonth;
                private int _selectedDay;

                @Override
                public void onClick(View view) {
                    final LocalDate dateToUse;
                    if (_entry.EndDateTime.isSet()) {
                        dateToUse = _entry.EndDateTime.get().toLocalDate();
                    } else {
                        dateToUse = _timeSheetDate;
                    }

                    // The end time defaults to the existing end, else one minute after the start,
                    // else now with seconds zeroed. A start of 09:59 proposes 10:00; a start of
                    // 23:59 wraps to 00:00 while the date stays dateToUse.
                    final LocalTime timeToUse;
                    if (_entry.EndDateTime.isSet()) {
                        timeToUse = _entry.EndDateTime.get().toLocalTime();
                    } else if (_entry.StartDateTime.isSet()) {
                        timeToUse = _entry.StartDateTime.get().toLocalTime().plusMinutes(1);
                    } else {
                        timeToUse = LocalTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
                    }
                    _selectedYear = dateToUse.getYear();
                    _selectedMonth = dateToUse.getMonthOfYear();
                    _selectedDay = dateToUse.getDayOfMonth();

                    TimePickerDialog dialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // Same merge as for the start time: only hour and minute come from the
                            // picker. End is not checked against start here.
                            _entry.EndDateTime.set(dateToUse.toLocalDateTime(timeToUse).withYear(_selectedYear).withMonthOfYear(_selectedMonth).withDayOfMonth(_selectedDay).withHourOfDay(hourOfDay).withMinuteOfHour(minute));
                            endDateTimeText.setText(DateTimeHelper.formatTime(getActivity(), _entry.EndDateTime.get()));
                        }
                    }, timeToUse.getHourOfDay(), timeToUse.getMinuteOfHour(), DateFormat.is24HourFormat(getContext()));
                    dialog.setTitle("End Time");
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dlg_ok), dialog);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dlg_cancel), (DialogInterface.OnClickListener) null);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_fragment_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional; without one, Cancel and Save do nothing.
                    if (_listener != null) {
                        _listener.onCancelClicked();
                    }
                }
            });
            contentView.findViewById(R.id.time_sheet_entry_fragment_save_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the class name and this fragment's hash code so separate instances can
                    // be told apart in the log.
                    SysLog.print(getClass().getSimpleName() + "@" + hashCode() + "::save_button::onClick()");
                    if (_listener != null) {
                        _listener.onSaveClicked(_entry);
                    }
                }
            });
        } else {
            // Read-only mode hides the Save and Cancel row as well as leaving every row without
            // listeners.
            contentView.findViewById(R.id.time_sheet_entry_fragment_action_layout).setVisibility(View.GONE);
        }
        return contentView;
    }

    /**
     * Joins the entry's tag names, sorted case-insensitively, with ", ". For example, ids whose
     * names are "beta" and "Alpha" give "Alpha, beta"; an empty list gives "<None>".
     */
    private void setTagsText(final TextView tagsText) {
        String tagsString = "<None>";
        if (_entry.TagIds.getValues().size() > 0) {
            // Sorts a copy, so the order of the entry's own TagIds list is left unchanged.
            List<LongProperty> sortedTagIds = new ArrayList<>(_entry.TagIds.getValues());
            Collections.sort(sortedTagIds, new Comparator<LongProperty>() {
                @Override
                public int compare(LongProperty lhs, LongProperty rhs) {
                    return _entryTagToEntryTagNameMap.get(lhs.get()).compareToIgnoreCase(_entryTagToEntryTagNameMap.get(rhs.get()));
                }
            });
            tagsString = _entryTagToEntryTagNameMap.get(sortedTagIds.get(0).get());
            if (sortedTagIds.size() > 1) {
                for (int i = 1; i < sortedTagIds.size(); i++) {
                    tagsString += ", " + _entryTagToEntryTagNameMap.get(sortedTagIds.get(i).get());
                }
            }
        }
        tagsText.setText(tagsString);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Looks up the customer dialog by the tag used when it was shown.
        // executePendingTransactions makes the removal happen now, before the fragment's state can
        // be saved, instead of later.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            getChildFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the in-progress entry, with unsaved edits, in the static field so the recreated
        // instance can pick it up in retrieveDataRunnable.
        StoredEntry = _entry;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // Fills every field that onCreateContentView reads, in this order: the entry, the
                // code and tag maps, the code and tag lists, then the customer name.
                TimeSheetService service = CoreApplication.get().requestService(TimeSheetService.class);
                _entry = service.getEntry(_entryLocalId);

                // No stored entry for the id gives a new one with an empty tag list, so later size
                // checks on TagIds have a list to read.
                if (_entry == null) {
                    _entry = new TimeSheetEntry();
                    _entry.TagIds.setValues(new ArrayList<LongProperty>());
                }

                _entryCodeIdToEntryCodeNameMap = new HashMap<>();
                // The maps and the lists come from separate getEntryCodes and getEntryTags calls,
                // each called twice.
                for (TimeSheetEntryCode entryCode : service.getEntryCodes()) {
                    _entryCodeIdToEntryCodeNameMap.put(entryCode.Id.get(), entryCode.Name.get());
                }
                _entryTagToEntryTagNameMap = new HashMap<>();
                for (TimeSheetEntryTag entryTag : service.getEntryTags()) {
                    _entryTagToEntryTagNameMap.put(entryTag.Id.get(), entryTag.Name.get());
                }

                _entryCodes = service.getEntryCodes();
                _entryTags = service.getEntryTags();

                // Prefer the entry kept from a saved instance state over the stored one
                if (StoredEntry != null) {
                    _entry = StoredEntry;
                }

                // The name is looked up for whichever entry won above, so a restored entry shows
                // its own customer. A missing customer or an exception only leaves _customerName
                // unchanged.
                if (_entry.CustomerId.isSet()) {
                    try {
                        Customer customer = _customerRepository.getById(_entry.CustomerId.get());
                        if (customer != null) {
                            _customerName = CustomerKt.getFullName(customer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    //
    // TIME SHEET ENTRY FRAGMENT LISTENER INTERFACE
    //
    public void setListener(TimeSheetEntryFragmentListener listener) {
        // Not required; both buttons check for null before calling it.
        _listener = listener;
    }

    /**
     * Both methods are called from the action buttons; onSaveClicked receives the edited _entry
     * object itself.
     */
    public interface TimeSheetEntryFragmentListener {
        void onCancelClicked();

        void onSaveClicked(TimeSheetEntry timeSheetEntry);
    }

    /**
     * Always true, regardless of state or content.
     */
    @Override
    public boolean isScrollable() {
        return true;
    }
}
