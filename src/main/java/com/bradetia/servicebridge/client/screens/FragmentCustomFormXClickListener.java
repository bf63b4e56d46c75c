/*
 * Turns a positive-button tap on an Android dialog into a callback, for one of two dialogs chosen
 * at construction. The form-submit constructor passes the two checkbox states to a
 * SubmitDialogListener, while the duration constructor converts two NumberPicker values into a
 * total number of seconds for a Function1. One onClick serves both by switching on classId.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import kotlin.jvm.functions.Function1;

class FragmentCustomFormXClickListener implements DialogInterface.OnClickListener {

    /**
     * 0  FragmentCustomFormX$SubmitDialogListener
     * 1  DurationPickerDialog$Builder
     */
    private final int classId;

    /**
     * The meaning and runtime type of these three slots depend on classId, and onClick casts them
     * to match the constructor that filled them.
     */
    private final Object first;
    private final Object second;
    private final Object third;

    /**
     * SubmitDialogListener
     */
    FragmentCustomFormXClickListener(FragmentCustomFormX.SubmitDialogListener submitDialogListener, CheckBox report, CheckBox confirmation) {
        this.first = submitDialogListener;
        this.second = report;
        this.third = confirmation;
        this.classId = 0;
    }

    /**
     * Builder
     */
    FragmentCustomFormXClickListener(Function1 durationPick, NumberPicker minutesNumberPicker, NumberPicker hoursNumberPicker) {
        this.first = durationPick;
        this.second = minutesNumberPicker;
        this.third = hoursNumberPicker;
        this.classId = 1;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any classId other than 0 takes the duration branch.
        switch (classId) {
            case 0:
                ((FragmentCustomFormX.SubmitDialogListener) first).onSubmit(((CheckBox) second).isChecked(), ((CheckBox) third).isChecked());
                return;
            default:
                ((Function1) first).invoke(((NumberPicker) third).getValue() * 3600 + ((NumberPicker) second).getValue() * 60);
                return;
        }
    }
}
