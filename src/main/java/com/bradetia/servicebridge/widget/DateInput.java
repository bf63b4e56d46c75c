/*
 * An Input holding one date picked through a dialog, with an optional formatter, an optional
 * allowed range and an optional change listener. A tap opens a picker that starts on the held date
 * or on today, limited to the range when either bound is set. A picked date is stored and shown
 * through setDate, then reported to the listener. Calling setDate directly updates the text
 * without notifying anyone. The date survives configuration changes through SavedState, written as
 * a presence byte followed by ISO text.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bradetia.core.ui.CoreDatePickerDialog;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;

public class DateInput
    extends Input {
  /**
   * Null until a date is set; getDate does not exist here, so the value leaves this class only
   * through the listener and saved state.
   */
  private LocalDate _currentDate;

  private DateTimeFormatter _formatter;
  /**
   * Either bound may be null, meaning that side is open.
   */
  private LocalDate _rangeStart;
  private LocalDate _rangeEnd;

  private DateInputChangeListener _listener;

  public DateInput(Context context) {
    this(context, null);
  }

  public DateInput(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DateInput(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setOnClickListener(new InputOnClickListener() {
      @Override
      public void onClick() {
        LocalDate now = LocalDate.now();
        LocalDate initDate = _currentDate != null ? _currentDate : now;

        CoreDatePickerDialog dialog = new CoreDatePickerDialog(getContext(), new CoreDatePickerDialog.CoreDatePickerDialogListener() {
          @Override
          public void onDateSet(LocalDate date) {
            setDate(date);

            // The listener is called only for dates picked in the dialog, after setDate has
            // already updated the text.
            if (_listener != null)
              _listener.onDateChanged(date);
          }
        }, initDate);

        // The range is applied only when at least one bound is set, and the other bound may still
        // be null.
        if (_rangeStart != null || _rangeEnd != null)
          dialog.setRange(_rangeStart, _rangeEnd);

        dialog.show();
      }
    });
  }

  /**
   * Changing the formatter does not redraw text already shown; it takes effect on the next setDate
   * call.
   */
  public void setFormatter(DateTimeFormatter formatter) {
    _formatter = formatter;
  }

  public void setRange(@Nullable LocalDate start, @Nullable LocalDate end) {
    _rangeStart = start;
    _rangeEnd = end;
  }

  public void setListener(@Nullable DateInputChangeListener listener) {
    _listener = listener;
  }

  public void setDate(LocalDate date) {
    _currentDate = date;

    // A set formatter prints the date; otherwise DateTimeHelper formats it for the context.
    String text  =
        _formatter != null
            ? _formatter.print(date)
            : DateTimeHelper.formatDate(getContext(), _currentDate);

    setText(text);
  }

  @Nullable
  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    // With no date only the parent state is saved, so restore sees a non-SavedState and just
    // delegates.
    if (_currentDate == null)
      return superState;

    SavedState savedState = new SavedState(superState);
    savedState.date = _currentDate;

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

    if (savedState.date != null)
      setDate(savedState.date);
  }

  public static class SavedState extends BaseSavedState {
    public LocalDate date;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);

      if (date != null) {
        out.writeByte((byte) 1);
        out.writeString(date.toString());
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

    private SavedState(Parcel in) {
      super(in);

      // A presence byte of 1 means the ISO date string follows; any other value leaves date null.
      if (in.readByte() == 1)
        date = LocalDate.parse(in.readString());
    }
  }

  public interface DateInputChangeListener {
    void onDateChanged(LocalDate date);
  }
}
