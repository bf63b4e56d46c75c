/*
 * Wraps the platform time picker so that a listener gets the chosen hour and minute only on the
 * positive button. An inner OnTimeSetListener copies each time the platform reports into the
 * listener's public _changedHourOfDay and _changedMinute fields. The constructor first sets those
 * fields to the starting time, and onClick reads them back on the positive button. An optional
 * neutral button runs a Runnable from the caller.
 */
package com.bradetia.core.ui;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.TimePicker;

public class CoreTimePickerDialog
        extends TimePickerDialog
{
    private CoreOnTimeSetListener _listener;

    public CoreTimePickerDialog(Context context, final CoreOnTimeSetListener listener, int hourOfDay, int minute)
    {
        // Picks 24-hour or 12-hour display from the device setting read through the context.
        this(context, listener, hourOfDay, minute, DateFormat.is24HourFormat(context));
    }

    public CoreTimePickerDialog(Context context, final CoreOnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView)
    {
        super(context, new OnTimeSetListener()
        {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute)
            {
                listener._changedHourOfDay = hourOfDay;
                listener._changedMinute = minute;
            }
        },
                hourOfDay, minute, is24HourView);

        _listener = listener;
        // Setting these first means a positive click with no change still reports the starting
        // hour and minute.
        listener._changedHourOfDay = hourOfDay;
        listener._changedMinute = minute;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The superclass runs first so the platform's time-set callback can store the picker
        // values before they are read.
        super.onClick(dialog, which);
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            _listener.onTimeSet(_listener._changedHourOfDay, _listener._changedMinute);
        }
    }

    public void setNeutralButton(String title, final Runnable onClick)
    {
        // A neutral click only runs the Runnable and never reaches onTimeSet, which onClick calls
        // for the positive button alone.
        setButton(DialogInterface.BUTTON_NEUTRAL, title,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        onClick.run();
                    }
                });
    }

    public static abstract class CoreOnTimeSetListener
    {
        /**
         * These fields are public, so code outside this class can also change what the positive
         * click reports.
         */
        public int _changedHourOfDay;
        public int _changedMinute;

        abstract public void onTimeSet(int hourOfDay, int minute);
    }
}
