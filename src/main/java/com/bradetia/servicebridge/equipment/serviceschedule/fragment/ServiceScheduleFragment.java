/*
 * Android fragment for editing an equipment item's service schedule: frequency, before and after
 * thresholds, target date and time, estimated duration, arrival and departure window, and notes.
 * Edits live in the _edited fields rather than in the schedule itself. onCreate fills them first
 * from the saved bundle and then from the schedule. onCreateView binds them to text fields and
 * picker dialogs, and each edit reports through notifyChange. onSaveInstanceState stores them for
 * recreation, isChanged compares them with the schedule, and getServiceSchedule writes them back.
 * _serviceSchedule must be assigned before onCreate runs, because onCreate reads it without a null
 * check.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetia.core.ui.CoreDatePickerDialog;
import com.bradetia.core.ui.CoreTimePickerDialog;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class ServiceScheduleFragment extends StateFragment
{
	/**
	 * Callback raised after every edit the user makes in any field, including clearing a time, so
	 * the host can react, for example by checking isChanged.
	 */
	public interface ServiceScheduleFragmentListener
	{
		void onChange();
	}
	
	/**
	 * Bundle keys for the edited values. Counts and notes are stored as strings, the date in ISO
	 * form, and times as seconds of the day.
	 */
	private static final String KEY_THRESHOLD_BEFORE = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_THRESHOLD_BEFORE";
	private static final String KEY_THRESHOLD_AFTER = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_THRESHOLD_AFTER";
	private static final String KEY_FREQUENCY = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_FREQUENCY";
	private static final String KEY_TARGET_DATE = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_TARGET_DATE";
	private static final String KEY_TARGET_TIME = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_TARGET_TIME";
	private static final String KEY_ESTIMATED_DURATION = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_ESTIMATED_DURATION";
	private static final String KEY_EARLIEST_ARRIVAL = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_EARLIEST_ARRIVAL";
	private static final String KEY_LATEST_DEPARTURE = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_LATEST_DEPARTURE";
	private static final String KEY_NOTES = "com.bradetia.ServiceBridge.equipment.serviceschedule.fragment.ServiceScheduleFragment.KEY_NOTES";
	
	/**
	 * Schedule being edited, assigned from outside. It is read as the baseline in onCreate and
	 * isChanged, and getServiceSchedule overwrites it in place.
	 */
	public ServiceSchedule _serviceSchedule;
	private ServiceScheduleFragmentListener _listener;
	
	/**
	 * Numeric fields are held as the raw text typed by the user, so input that is not a number can
	 * sit here until getServiceSchedule parses it.
	 */
	private String _editedFrequency;
	private String _editedThresholdBefore;
	private String _editedThresholdAfter;
	private LocalDate _editedTargetDate;
	private LocalTime _editedTargetTime;
	private String _editedEstimatedDuration;
	private LocalTime _editedEarliestArrival;
	private LocalTime _editedLatestDeparture;
	private String _editedNotes;
	
	/**
	 * Copies every edited value into the same schedule object and returns that object, not a copy,
	 * so later isChanged calls compare against the new values. Example: frequency "12", before
	 * "3", after "x" gives frequency 12 and thresholdBefore 3, because it is assigned before the
	 * second parse throws. thresholdAfter stays -1 and estimatedDuration stays 0.
	 */
	public ServiceSchedule getServiceSchedule()
	{
		// Defaults written when parsing fails: 0 for frequency and duration, -1 for both
		// thresholds.
		int frequency = 0;
		int thresholdBefore = -1;
		int thresholdAfter = -1;
		int estimatedDuration = 0;
		
		// A value that fails to parse leaves all following numeric fields at their defaults
		parse:
		{
			try { frequency = Integer.valueOf(_editedFrequency); } catch (Exception ex) { break parse; }
			try { thresholdBefore = Integer.valueOf(_editedThresholdBefore); thresholdAfter = Integer.valueOf(_editedThresholdAfter); } catch (Exception e) { break parse; }
			try { estimatedDuration = Integer.valueOf(_editedEstimatedDuration); } catch (Exception ex) {}
		}
		
		// Date, time and notes fields are copied as they are, so a cleared arrival or departure is
		// stored as null.
		_serviceSchedule.setFrequency(frequency);
		_serviceSchedule.setThresholdBefore(thresholdBefore);
		_serviceSchedule.setThresholdAfter(thresholdAfter);
		_serviceSchedule.setTargetDate(_editedTargetDate);
		_serviceSchedule.setTargetTime(_editedTargetTime);
		_serviceSchedule.setEstimatedDuration(estimatedDuration);
		_serviceSchedule.setEarliestArrival(_editedEarliestArrival);
		_serviceSchedule.setLatestDeparture(_editedLatestDeparture);
		_serviceSchedule.setSchedulingNotes(_editedNotes);
		
		return _serviceSchedule;
	}
	
	/**
	 * Compares the numeric fields as strings against the schedule's int values, so "05" counts as
	 * changed against 5. Before onCreate has filled the fields, a null string throws inside the
	 * comparison, and the catch turns that into true.
	 */
	public boolean isChanged()
	{
		try
		{
			return !
				(
					_editedFrequency.equals(String.valueOf(_serviceSchedule.getFrequency()))
					&& _editedThresholdBefore.equals(String.valueOf(_serviceSchedule.getThresholdBefore()))
					&& _editedThresholdAfter.equals(String.valueOf(_serviceSchedule.getThresholdAfter()))
					&& datesEqual(_editedTargetDate, _serviceSchedule.getTargetDate())
					&& timeEqual(_editedTargetTime, _serviceSchedule.getTargetTime())
					&& _editedEstimatedDuration.equals(String.valueOf(_serviceSchedule.getEstimatedDuration()))
					&& timeEqual(_editedEarliestArrival, _serviceSchedule.getEarliestArrival())
					&& timeEqual(_editedLatestDeparture, _serviceSchedule.getLatestDeparture())
					&& (_editedNotes == null ? _serviceSchedule.getSchedulingNotes() == null : _editedNotes.equals(_serviceSchedule.getSchedulingNotes()))
				);
		}
		catch (Exception ex) { return true; }
	}
	
	@Override
	public boolean isScrollable() { return false; }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A key is present only if its value was non-null when saved, so each field that is absent
		// stays null here and is filled from the schedule below.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey(KEY_FREQUENCY)) { _editedFrequency = savedInstanceState.getString(KEY_FREQUENCY); }
			if (savedInstanceState.containsKey(KEY_THRESHOLD_BEFORE)) { _editedThresholdBefore = savedInstanceState.getString(KEY_THRESHOLD_BEFORE); }
			if (savedInstanceState.containsKey(KEY_THRESHOLD_AFTER)) { _editedThresholdAfter = savedInstanceState.getString(KEY_THRESHOLD_AFTER); }
			if (savedInstanceState.containsKey(KEY_TARGET_DATE)) { _editedTargetDate = LocalDate.parse(savedInstanceState.getString(KEY_TARGET_DATE)); }
			// Times come back as seconds after midnight. For example, 52200 gives 14:30.
			if (savedInstanceState.containsKey(KEY_TARGET_TIME)) { _editedTargetTime = LocalTime.MIDNIGHT.plusSeconds(savedInstanceState.getInt(KEY_TARGET_TIME, 0)); }
			if (savedInstanceState.containsKey(KEY_ESTIMATED_DURATION)) { _editedEstimatedDuration = savedInstanceState.getString(KEY_ESTIMATED_DURATION); }
			if (savedInstanceState.containsKey(KEY_EARLIEST_ARRIVAL)) { _editedEarliestArrival = LocalTime.MIDNIGHT.plusSeconds(savedInstanceState.getInt(KEY_EARLIEST_ARRIVAL, 0)); }
			if (savedInstanceState.containsKey(KEY_LATEST_DEPARTURE)) { _editedLatestDeparture = LocalTime.MIDNIGHT.plusSeconds(savedInstanceState.getInt(KEY_LATEST_DEPARTURE, 0)); }
			if (savedInstanceState.containsKey(KEY_NOTES)) { _editedNotes = savedInstanceState.getString(KEY_NOTES); }
		}
		
		// Fields not restored from the bundle start from the schedule, so a fresh fragment begins
		// with the stored values.
		if (_editedFrequency == null) { _editedFrequency = String.valueOf(_serviceSchedule.getFrequency()); }
		if (_editedThresholdBefore == null) { _editedThresholdBefore = String.valueOf(_serviceSchedule.getThresholdBefore()); }
		if (_editedThresholdAfter == null) { _editedThresholdAfter = String.valueOf(_serviceSchedule.getThresholdAfter()); }
		if (_editedTargetDate == null) { _editedTargetDate = _serviceSchedule.getTargetDate(); }
		if (_editedTargetTime == null) { _editedTargetTime = _serviceSchedule.getTargetTime(); }
		if (_editedEstimatedDuration == null) { _editedEstimatedDuration = String.valueOf(_serviceSchedule.getEstimatedDuration()); }
		if (_editedEarliestArrival == null) { _editedEarliestArrival = _serviceSchedule.getEarliestArrival(); }
		if (_editedLatestDeparture == null) { _editedLatestDeparture = _serviceSchedule.getLatestDeparture(); }
		if (_editedNotes == null) { _editedNotes = _serviceSchedule.getSchedulingNotes(); }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Each widget below is shown from its _edited field and writes back to that same field, so
		// a recreated view shows the edits that survived in the bundle.
		View view = inflater.inflate(R.layout.fragment_equipment_item_service_schedule, container, false);
		
		
		
		EditText frequencyText = (EditText) view.findViewById(R.id.equipment_item_service_schedule_fragment_frequency_text);
		frequencyText.setText(String.valueOf(_editedFrequency));
		frequencyText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void onTextChanged(String newText)
			{
				_editedFrequency = newText;
				// Calls the listener through notifyChange, so edits made before setListener pass
				// without a call.
				notifyChange();
			}
		});
		
		TextView thresholdBeforeText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_threshold_before_text);
		thresholdBeforeText.setText(String.valueOf(_editedThresholdBefore));
		thresholdBeforeText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void onTextChanged(String newText)
			{
				_editedThresholdBefore = newText;
				notifyChange();
			}
		});
		
		TextView thresholdAfterText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_threshold_after_text);
		thresholdAfterText.setText(String.valueOf(_editedThresholdAfter));
		thresholdAfterText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void onTextChanged(String newText)
			{
				_editedThresholdAfter = newText;
				notifyChange();
			}
		});
		
		final TextView targetDateText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_target_date_text);
		targetDateText.setText(DateTimeHelper.formatDate(getActivity(), _editedTargetDate));
		View targetDateButton = view.findViewById(R.id.equipment_item_service_schedule_fragment_target_date_button);
		// The date picker can't be opened while the schedule reports its target date as locked.
		// The date shown is still displayed.
		targetDateButton.setEnabled(!_serviceSchedule.isTargetDateLocked());
		targetDateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An unset date opens the picker on today, and an unset time opens it at midnight.
				// Neither default is stored unless the user confirms a choice.
				LocalDate date = _editedTargetDate != null ? _editedTargetDate : LocalDate.now();
				
				DatePickerDialog dialog = new CoreDatePickerDialog(getActivity(), new CoreDatePickerDialog.CoreDatePickerDialogListener()
				{
					@Override
					public void onDateSet(LocalDate date)
					{
						_editedTargetDate = date;
						targetDateText.setText(DateTimeHelper.formatDate(getActivity(), _editedTargetDate));
						notifyChange();
					}
				},
				date);
				
				dialog.setTitle("Target Date");
				dialog.show();
			}
		});
		
		final TextView targetTimeText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_target_time_text);
		targetTimeText.setText(DateTimeHelper.formatTime(getActivity(), _editedTargetTime));
		view.findViewById(R.id.equipment_item_service_schedule_fragment_target_time_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				LocalTime time = _editedTargetTime != null ? _editedTargetTime : LocalTime.MIDNIGHT;
				
				TimePickerDialog dialog = new CoreTimePickerDialog(getActivity(), new CoreTimePickerDialog.CoreOnTimeSetListener()
				{
					@Override
					public void onTimeSet(int hour, int minute)
					{
						// Only hour and minute are kept, so any seconds in the previous value are
						// dropped once the user picks a time.
						_editedTargetTime = new LocalTime(hour, minute);
						targetTimeText.setText(DateTimeHelper.formatTime(getActivity(), _editedTargetTime));
						notifyChange();
					}
				},
				time.getHourOfDay(), time.getMinuteOfHour());

				dialog.setTitle("Target Time");
				dialog.show();
			}
		});

		final TextView estimatedDurationText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_estimated_duration_text);
		// The duration text always holds digits, because onCreate and onTimeSet set it from an
		// int. It is parsed here as seconds for display.
		estimatedDurationText.setText(DateTimeHelper.formatDuration(Integer.valueOf(_editedEstimatedDuration)));
		view.findViewById(R.id.equipment_item_service_schedule_fragment_estimated_duration_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The duration in seconds is shown as a clock time from midnight. For example,
				// 5400 opens the picker at 01:30. LocalTime wraps at a full day, so 90000 opens at
				// 01:00, and confirming then stores 3600.
				LocalTime time = LocalTime.MIDNIGHT;
				try { time = time.plusSeconds(Integer.valueOf(_editedEstimatedDuration)); } catch (Exception ex) {}

				TimePickerDialog dialog = new CoreTimePickerDialog(getActivity(), new CoreTimePickerDialog.CoreOnTimeSetListener()
				{
					@Override
					public void onTimeSet(int hour, int minute)
					{
						// Converts the picked hour and minute back to seconds. For example, 1 and
						// 30 give 30*60 + 1*3600 = 5400.
						int duration = minute * 60 + hour * 60 * 60;
						_editedEstimatedDuration = String.valueOf(duration);
						estimatedDurationText.setText(DateTimeHelper.formatDuration(duration));
						notifyChange();
					}
				},
				time.getHourOfDay(), time.getMinuteOfHour(), true);

				dialog.setTitle(R.string.schedule_estimate_work_order_fragment_duration_picker_title);
				dialog.show();
			}
		});
		
		final TextView earliestArrivalText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_earliest_arrival_text);
		earliestArrivalText.setText(DateTimeHelper.formatTime(getActivity(), _editedEarliestArrival));
		view.findViewById(R.id.equipment_item_service_schedule_fragment_earliest_arrival_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				LocalTime time = _editedEarliestArrival != null ? _editedEarliestArrival : LocalTime.MIDNIGHT;
				
				CoreTimePickerDialog dialog = new CoreTimePickerDialog(getActivity(), new CoreTimePickerDialog.CoreOnTimeSetListener()
				{
					@Override
					public void onTimeSet(int hour, int minute)
					{
						_editedEarliestArrival = new LocalTime(hour, minute);
						earliestArrivalText.setText(DateTimeHelper.formatTime(getActivity(), _editedEarliestArrival));
						notifyChange();
					}
				},
				time.getHourOfDay(), time.getMinuteOfHour());
				
				dialog.setTitle("Earliest Arrival");
				// The neutral button clears the bound instead of picking a time. The field becomes
				// null, its text becomes empty, and listeners are notified like any other edit.
				dialog.setNeutralButton("Clear", new Runnable()
				{
					@Override
					public void run()
					{
						_editedEarliestArrival = null;
						earliestArrivalText.setText("");
						notifyChange();
					}
				});
				
				dialog.show();
			}
		});
		
		final TextView latestDepartureText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_latest_departure_text);
		latestDepartureText.setText(DateTimeHelper.formatTime(getActivity(), _editedLatestDeparture));
		view.findViewById(R.id.equipment_item_service_schedule_fragment_latest_departure_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				LocalTime time = _editedLatestDeparture != null ? _editedLatestDeparture : LocalTime.MIDNIGHT;
				
				CoreTimePickerDialog dialog = new CoreTimePickerDialog(getActivity(), new CoreTimePickerDialog.CoreOnTimeSetListener()
				{
					@Override
					public void onTimeSet(int hour, int minute)
					{
						_editedLatestDeparture = new LocalTime(hour, minute);
						latestDepartureText.setText(DateTimeHelper.formatTime(getActivity(), _editedLatestDeparture));
						notifyChange();
					}
				},
				time.getHourOfDay(), time.getMinuteOfHour());
				
				dialog.setTitle("Latest Departure");
				// Clears the latest departure the same way the earliest arrival is cleared above.
				dialog.setNeutralButton("Clear", new Runnable()
				{
					@Override
					public void run()
					{
						_editedLatestDeparture = null;
						latestDepartureText.setText("");
						notifyChange();
					}
				});
				
				dialog.show();
			}
		});
		
		TextView notesText = (TextView) view.findViewById(R.id.equipment_item_service_schedule_fragment_notes_text);
		notesText.setText(_editedNotes);
		// Notes carry no parsing, so the raw text, including an empty string, is what
		// getServiceSchedule stores.
		notesText.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void onTextChanged(String newText)
			{
				_editedNotes = newText;
				notifyChange();
			}
		});
		
		return view;
	}
	
	/**
	 * Null fields are skipped, and onCreate then treats their keys as missing. Times are saved as
	 * seconds of the day, which drops any milliseconds.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
    	
		if (_editedFrequency != null) { outState.putString(KEY_FREQUENCY, _editedFrequency); }
		if (_editedThresholdBefore != null) { outState.putString(KEY_THRESHOLD_BEFORE, _editedThresholdBefore); }
		if (_editedThresholdAfter != null) { outState.putString(KEY_THRESHOLD_AFTER, _editedThresholdAfter); }
		if (_editedTargetDate != null) { outState.putString(KEY_TARGET_DATE, _editedTargetDate.toString()); }
		if (_editedTargetTime != null) { outState.putInt(KEY_TARGET_TIME, _editedTargetTime.get(DateTimeFieldType.secondOfDay())); }
		if (_editedEstimatedDuration != null) { outState.putString(KEY_ESTIMATED_DURATION, _editedEstimatedDuration); }
		if (_editedEarliestArrival != null) { outState.putInt(KEY_EARLIEST_ARRIVAL, _editedEarliestArrival.get(DateTimeFieldType.secondOfDay())); }
		if (_editedLatestDeparture != null) { outState.putInt(KEY_LATEST_DEPARTURE, _editedLatestDeparture.get(DateTimeFieldType.secondOfDay())); }
		if (_editedNotes != null) { outState.putString(KEY_NOTES, _editedNotes); }
	}
	
	/**
	 * Replaces any earlier listener. Passing null stops notifications, because notifyChange checks
	 * for null.
	 */
	public void setListener(ServiceScheduleFragmentListener l)
	{
		_listener = l;
	}
	
	private void notifyChange()
	{
		if (_listener != null) { _listener.onChange(); }
	}
	
	/**
	 * Null-safe equality. Two nulls match, exactly one null does not, and otherwise
	 * LocalDate.equals decides.
	 */
	private static boolean datesEqual(LocalDate date1, LocalDate date2)
	{
		if (date1 == null && date2 == null) { return true; }
		else if (date1 == null && date2 != null) { return false; }
		else if (date1 != null && date2 == null) { return false; }
		else { return date1.equals(date2); }
	}
	
	/**
	 * Same null handling as datesEqual, applied to LocalTime.
	 */
	private static boolean timeEqual(LocalTime time1, LocalTime time2)
	{
		if (time1 == null && time2 == null) { return true; }
		else if (time1 == null && time2 != null) { return false; }
		else if (time1 != null && time2 == null) { return false; }
		else { return time1.equals(time2); }
	}
	
	/**
	 * Reduces TextWatcher to one callback that receives the full text after each change. The
	 * framework's own onTextChanged overload is left as a no-op.
	 */
	public static abstract class SimpleTextWatcher implements TextWatcher
	{
		/**
		 * The private constructor means only classes declared inside this file, such as the
		 * anonymous watchers above, can subclass it.
		 */
		private SimpleTextWatcher() {}
		
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
		/**
		 * Runs after every change, including the setText calls in onCreateView, and passes on the
		 * whole current text, not just the changed range.
		 */
		@Override public void afterTextChanged(Editable s) { onTextChanged(s.toString()); }
		public abstract void onTextChanged(String newText);
	}
}
