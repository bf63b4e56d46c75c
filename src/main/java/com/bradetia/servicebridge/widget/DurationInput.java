/*
 * An Input holding a duration in seconds, set by the user through a DurationPickerDialog. A tap
 * builds a new dialog that starts on the current value. Its callback feeds the chosen seconds to
 * setDurationSeconds, which stores them and shows them formatted by
 * DateTimeHelper.formatDecimalDuration. Unlike the date inputs, state is always saved, even when
 * the duration is zero.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.widget.durationpicker.DurationPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DurationInput
    extends Input {
  /**
   * Starts at 0; the text stays as inflated until setDurationSeconds is first called.
   */
  private long _currentDurationSeconds;

  public DurationInput(Context context) {
    this(context, null);
  }

  public DurationInput(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DurationInput(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setOnClickListener(new InputOnClickListener() {
      @Override
      public void onClick() {
        new DurationPickerDialog.Builder(getContext())
                .setTile("Set Estimated Duration")
                .setInitialDurationSeconds(_currentDurationSeconds)
                .setOnDurationPickerAction(new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer duration) {
                      // The picked Integer is unboxed and widened to long; null is returned in
                      // place of a Unit value.
                      setDurationSeconds(duration);
                      return null;
                    }
                  })
                .build()
                .show();
      }
    });
  }

  public long getDurationSeconds() {
    return _currentDurationSeconds;
  }

  public void setDurationSeconds(long durationSeconds) {
    _currentDurationSeconds = durationSeconds;

    setText(DateTimeHelper.formatDecimalDuration(durationSeconds));
  }

  @Nullable
  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    // The parent state is always wrapped, even for a zero duration, so restore can cast without a
    // type check.
    SavedState savedState = new SavedState(superState);
    savedState.durationSeconds = _currentDurationSeconds;

    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast depends on onSaveInstanceState always producing a SavedState; a state of any other
    // type throws ClassCastException here.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());

    setDurationSeconds(savedState.durationSeconds);
  }

  public static class SavedState extends BaseSavedState {
    public long durationSeconds;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);

      out.writeLong(durationSeconds);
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

      // Reads the single long written after the parent state in writeToParcel.
      durationSeconds = in.readLong();
    }
  }
}
