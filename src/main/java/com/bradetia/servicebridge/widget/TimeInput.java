/*
 * Time field that opens a time picker on click and shows the chosen LocalTime as formatted text.
 * Each picked value goes through setTime, which keeps _currentTime and the shown text in step. The
 * picker starts from _currentTime, or from the current time when none is set. Across state saves,
 * the time is carried in a SavedState parcel as seconds of day, and that parcel is only written
 * when a time is set.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.bradetia.core.ui.CoreTimePickerDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.helper.DateTimeHelper;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalTime;

public class TimeInput extends Input {
    public static class SavedState extends BaseSavedState {
        /**
         * Null means no time; the parcel then carries only a 0 flag byte.
         */
        public LocalTime time;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Parcel layout is one flag byte, then the time as seconds of day when the flag is 1;
            // for example, 13:30:00 is written as 48600. Milliseconds are dropped.
            if (this.time != null) {
                out.writeByte((byte) 1);
                out.writeInt(this.time.get(DateTimeFieldType.secondOfDay()));

            } else {
                out.writeByte((byte) 0);
            }
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            // Reads the fields in the same order writeToParcel wrote them; 48600 becomes MIDNIGHT
            // plus 48600 seconds, which is 13:30:00.
            boolean hasDate = in.readByte() == 1;
            if (hasDate) {
                int seconds = in.readInt();
                if (seconds == 0) {
                    this.time = LocalTime.MIDNIGHT;
                } else {
                    this.time = LocalTime.MIDNIGHT.plusSeconds(seconds);
                }
            }
        }
    }

    /**
     * Null until a time is set; the click handler and onSaveInstanceState both read it.
     */
    private LocalTime _currentTime;

    public TimeInput(Context context) {
        this(context, null);
    }

    public TimeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TimeInput, 0, 0);
        // Index 0 of the TimeInput styleable; false when the attribute is not set.
        final boolean isPickerForced24h = styledAttributes.getBoolean(0, false);

        styledAttributes.recycle();

        setOnClickListener(new InputOnClickListener() {
            @Override
            public void onClick() {
                // The picker opens at the set time if there is one, and at the current time
                // otherwise.
                LocalTime time = LocalTime.now();
                if (_currentTime != null) {
                    time = _currentTime;
                }

                CoreTimePickerDialog dialog;
                // The two branches differ only in the constructor used: this one passes true,
                // while the other leaves the format to the dialog's own default.
                if (isPickerForced24h) {
                    dialog = new CoreTimePickerDialog(
                            getContext(),
                            new CoreTimePickerDialog.CoreOnTimeSetListener() {
                                @Override
                                public void onTimeSet(int hourOfDay, int minute) {
                                    // Building from MIDNIGHT zeroes the seconds and milliseconds,
                                    // so picking 14:05 gives 14:05:00.
                                    setTime(LocalTime.MIDNIGHT.withHourOfDay(hourOfDay).withMinuteOfHour(minute));
                                }
                            }, time.getHourOfDay(), time.getMinuteOfHour(), isPickerForced24h);
                } else {
                    dialog = new CoreTimePickerDialog(
                            getContext(),
                            new CoreTimePickerDialog.CoreOnTimeSetListener() {
                                @Override
                                public void onTimeSet(int hourOfDay, int minute) {
                                    setTime(LocalTime.MIDNIGHT.withHourOfDay(hourOfDay).withMinuteOfHour(minute));
                                }
                            }, time.getHourOfDay(), time.getMinuteOfHour());
                }

                dialog.show();
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other parcelable means this class saved nothing (no time was set), so that state
        // goes straight to super.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            // Calling setTime rather than assigning the field also refreshes the shown text to the
            // restored time.
            if (savedState.time != null) setTime(savedState.time);
            return;
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // The state is wrapped only when a time is set; otherwise super's state is returned
        // unchanged.
        if (_currentTime != null) {
            SavedState savedState = new SavedState(superState);
            savedState.time = this._currentTime;
            superState = savedState;
        }
        return superState;
    }


    /**
     * Picker callbacks and restore both set the time here, so the field and the shown text change
     * together.
     */
    public void setTime(LocalTime time) {
        _currentTime = time;
        setText(DateTimeHelper.formatTime(getContext(), _currentTime));
    }
}
