/*
 * A composite view that lets the user pick a start date and a start time separately, and either
 * one may stay empty. Tapping the date or time button opens a picker that starts on the held
 * value, or on today or now when none is set. The picked value, like a tap on a clear button, goes
 * through setDate or setTime. These store it and show either formatted text or a placeholder in
 * the matching label. The clear buttons are made visible only when the global controller allows
 * any-time jobs. Both values survive configuration changes through SavedState.
 */
package com.bradetia.servicebridge.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradetia.core.ui.CoreDatePickerDialog;
import com.bradetia.core.ui.CoreTimePickerDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class AnytimeAwareDateTimeInput
    extends FrameLayout {
  /**
   * Null means no date is chosen; getDate then returns null and the label shows the start-date
   * placeholder.
   */
  private LocalDate _currentDate;
  /**
   * Null means no time is chosen; getTime then returns null and the label shows the start-time
   * placeholder.
   */
  private LocalTime _currentTime;

  private final View _dateButton;
  private final View _timeButton;
  private final View _dateClearButton;
  private final View _timeClearButton;

  private final TextView _dateText;
  private final TextView _timeText;

  public AnytimeAwareDateTimeInput(Context context) {
    this(context, null);
  }

  public AnytimeAwareDateTimeInput(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnytimeAwareDateTimeInput(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout is inflated with this view as root and attached, so the views found below are
    // children of this FrameLayout; all final view fields must be assigned here.
    View layout = inflater.inflate(R.layout.widget_anytime_aware_date_time_input, this, true);

    _dateButton = layout.findViewById(R.id.anytime_aware_date_time_input_widget_date_button);
    _timeButton = layout.findViewById(R.id.anytime_aware_date_time_input_widget_time_button);
    _dateClearButton = layout.findViewById(R.id.anytime_aware_date_time_input_widget_clear_date_button);
    _timeClearButton = layout.findViewById(R.id.anytime_aware_date_time_input_widget_clear_time_button);

    _dateText = layout.findViewById(R.id.anytime_aware_date_time_input_widget_date_text);
    _timeText = layout.findViewById(R.id.anytime_aware_date_time_input_widget_time_text);

    // Clearing date/time is only offered when "any time" jobs are allowed
    if (AppGlobal.getInstance().GC.allowAnyTimeJobs()) {
      _dateClearButton.setVisibility(VISIBLE);
      _timeClearButton.setVisibility(VISIBLE);
    }

    _dateButton.setOnClickListener(this::onDateButtonClick);
    _dateClearButton.setOnClickListener(this::onDateClearClick);

    _timeButton.setOnClickListener(this::onTimeButtonClick);
    _timeClearButton.setOnClickListener(this::onTimeClearClick);
  }

  private void onDateButtonClick(View v) {
    LocalDate now = LocalDate.now();
    // A new dialog is built on every tap, starting on the held date or on today when none is set.
    LocalDate initDate = _currentDate != null ? _currentDate : now;

    DatePickerDialog dialog = new CoreDatePickerDialog(getContext(), new CoreDatePickerDialog.CoreDatePickerDialogListener() {
      @Override
      public void onDateSet(LocalDate date) {
        setDate(date);
      }
    }, initDate);
    dialog.setTitle(R.string.anytime_aware_date_time_input_widget_start_date_picker_dialog_title);
    dialog.show();
  }

  private void onDateClearClick(View v) {
    setDate(null);
  }

  private void onTimeButtonClick(View v) {
    LocalTime now = LocalTime.now();
    LocalTime initTime = _currentTime != null ? _currentTime : now;

    TimePickerDialog dialog = new CoreTimePickerDialog(getContext(),
        new CoreTimePickerDialog.CoreOnTimeSetListener() {
          @Override
          public void onTimeSet(int h, int m) {
            // The picker reports only hour and minute, so the time is rebuilt from midnight with
            // seconds and millis at zero; for example h=14, m=5 gives 14:05:00.000.
            setTime(LocalTime.MIDNIGHT.withHourOfDay(h).withMinuteOfHour(m));
          }
        }, initTime.getHourOfDay(), initTime.getMinuteOfHour());
    dialog.setTitle(R.string.anytime_aware_date_time_input_widget_start_time_picker_dialog_title);
    dialog.show();
  }

  private void onTimeClearClick(View v) {
    setTime(null);
  }

  public LocalDate getDate() {
    return _currentDate;
  }

  public LocalTime getTime() {
    return _currentTime;
  }

  /**
   * The picker and clear callbacks call this, and outside code can too; it notifies nothing, and
   * passing null clears the value and shows the placeholder text.
   */
  public void setDate(LocalDate date) {
    _currentDate = date;

    if (_currentDate != null) {
      _dateText.setText(DateTimeHelper.formatDate(getContext(), _currentDate));
    } else {
      _dateText.setText(R.string.anytime_aware_date_time_input_widget_start_date_placeholder);
    }
  }

  /**
   * Same pattern as setDate. Null clears the time and shows the start-time placeholder; otherwise
   * DateTimeHelper formats the time for the label.
   */
  public void setTime(LocalTime time) {
    _currentTime = time;

    if (_currentTime != null) {
      _timeText.setText(DateTimeHelper.formatTime(getContext(), _currentTime));
    } else {
      _timeText.setText(R.string.anytime_aware_date_time_input_widget_start_time_placeholder);
    }
  }

  @Nullable
  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    // With neither value set only the parent state is returned, so onRestoreInstanceState gets a
    // non-SavedState and just delegates to super.
    if (_currentDate == null && _currentTime == null)
      return superState;

    SavedState savedState = new SavedState(superState);
    savedState.date = _currentDate;
    savedState.time = _currentTime;

    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    // Null fields are skipped rather than passed on, so a restored state that holds only a time
    // leaves the date label as it currently is.
    if (savedState.date != null)
      setDate(savedState.date);

    if (savedState.time != null)
      setTime(savedState.time);
  }

  /**
   * Carries the date and time across configuration changes; each value is written after a presence
   * byte, and the read order must match the write order exactly.
   */
  public static class SavedState extends BaseSavedState {
    public LocalDate date;
    public LocalTime time;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    // Each value is preceded by a presence byte (1 = present, 0 = absent)
    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);

      if (date != null) {
        out.writeByte((byte) 1);
        // LocalDate.toString gives ISO text that LocalDate.parse reads back in the Parcel
        // constructor.
        out.writeString(date.toString());
      } else {
        out.writeByte((byte) 0);
      }

      if (time != null) {
        out.writeByte((byte) 1);
        // The time is stored as whole seconds since midnight, so millis are dropped; 14:05:30
        // becomes 14*3600 + 5*60 + 30 = 50730.
        out.writeInt(time.get(DateTimeFieldType.secondOfDay()));
      } else {
        out.writeByte((byte) 0);
      }
    }

    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    /**
     * Reads in the order writeToParcel wrote: parent state, date presence byte and string, then
     * time presence byte and seconds. Changing one side without the other misaligns the parcel.
     */
    private SavedState(Parcel in) {
      super(in);

      if (in.readByte() == 1)
        date = LocalDate.parse(in.readString());

      if (in.readByte() == 1)
        time = LocalTime.MIDNIGHT.plusSeconds(in.readInt());
    }
  }
}
