/*
 * Wraps the platform date picker so that a listener gets a Joda LocalDate only when the positive
 * button is pressed. The inner OnDateSetListener writes each date the platform reports into the
 * listener's private _changedDate field, which the constructor first sets to the starting date.
 * onClick then passes that stored value to onDateSet.
 */
package com.bradetia.core.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import org.joda.time.LocalDate;

public class CoreDatePickerDialog
        extends DatePickerDialog
{
    private CoreDatePickerDialogListener _listener;

    public CoreDatePickerDialog(final Context context, final CoreDatePickerDialogListener listener, LocalDate date)
    {
        // Joda months run from 1 to 12 but the platform picker counts from 0, so a month of 3 is
        // passed as 2.
        super(context,
                new OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // Month is indexed from 0 in java calendars
                        listener._changedDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
                    }

                }, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        _listener = listener;

        // Setting this first means a positive click with no change still reports the starting
        // date.
        listener._changedDate = date;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The superclass handles the click first, so the platform's date-set callback can store
        // the picker's value before it is read here.
        super.onClick(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            _listener.onDateSet(_listener._changedDate);
        }
    }

    public void setRange(LocalDate minRange, LocalDate maxRange)
    {
        if(minRange != null)
        {
            // Limits are given in milliseconds from the date's java.util.Date form, and a null
            // bound leaves that side unchanged.
            this.getDatePicker().setMinDate(minRange.toDate().getTime());
        }

        if(maxRange != null)
        {
            this.getDatePicker().setMaxDate(maxRange.toDate().getTime());
        }
    }

    public static abstract class CoreDatePickerDialogListener
    {
        private LocalDate _changedDate;
        abstract public void onDateSet(LocalDate localDate);
    }
}
