/*
 * Shows a Material alert dialog with two number pickers for picking a duration in hours and
 * minutes. The nested builder gathers the title, the starting duration in seconds and a callback.
 * It then inflates the picker layout and wires the OK button. Time goes in and out as seconds, and
 * any leftover seconds are dropped.
 */
package com.bradetia.servicebridge.widget.durationpicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.bradetia.servicebridge.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DurationPickerDialog {
    /**
     * Setters return the builder for chaining. Each build() call inflates a new view, so one
     * builder can produce separate dialogs.
     */
    class Builder(private val _context: Context) {
        private var _title: String? = null
        private var _initialSeconds: Long? = null
        /**
         * Receives the picked duration in whole seconds, as an Int, although the initial value is
         * given as a Long.
         */
        private var _onDurationPicked: ((Int) -> Unit)? = null

        fun setTile(title: String) = apply {
            _title = title
        }

        fun setInitialDurationSeconds(durationSeconds: Long) = apply {
            _initialSeconds = durationSeconds
        }

        fun setOnDurationPickerAction(action: (Int) -> Unit) = apply {
            _onDurationPicked = action
        }

        @SuppressLint("InflateParams")
        private fun createView(): CreateViewResult {
            val view = LayoutInflater.from(_context)
                .inflate(R.layout.widget_duration_picker, null, false)
            val hourPicker =
                view.findViewById<NumberPicker>(R.id.duration_picker_widget_hour_picker)
            val minutePicker =
                view.findViewById<NumberPicker>(R.id.duration_picker_widget_minute_picker)
            // Pads single digits so values show as two digits, e.g. 5 shows as "05" and 12 stays
            // "12".
            val formatter = NumberPicker.Formatter { i ->
                when {
                    i < 10 -> "0$i"
                    else -> "$i"
                }
            }
            hourPicker.setFormatter(formatter)
            hourPicker.minValue = 0
            // Hours run 0 to 23 and minutes 0 to 59.
            hourPicker.maxValue = 23
            minutePicker.setFormatter(formatter)
            minutePicker.minValue = 0
            minutePicker.maxValue = 59
            if (_initialSeconds != null) {
                // Splits seconds into hours and minutes, e.g. 5430 gives 5430 / 3600 = 1 hour and
                // (5430 % 3600) / 60 = 1830 / 60 = 30 minutes. The remaining 30 seconds are
                // dropped.
                hourPicker.value = (_initialSeconds!! / 3600).toInt()
                minutePicker.value = ((_initialSeconds!! % 3600) / 60).toInt()
            }
            return CreateViewResult(view, hourPicker, minutePicker)
        }

        fun build(): AlertDialog {
            // The pickers are kept from createView so the click listener reads their values when
            // OK is pressed, not when the dialog is built.
            val createViewResult = createView()
            val view = createViewResult.view
            val hourPicker = createViewResult.hourPicker
            val minutePicker = createViewResult.minutePicker
            // OK reports hours * 3600 + minutes * 60, e.g. 1 h 30 min gives 5400. With no callback
            // set, the listener is null and OK only closes the dialog.
            val dialogBuilder = MaterialAlertDialogBuilder(_context)
                .setView(view)
                .setPositiveButton(
                    "Ok",
                    _onDurationPicked?.let { f ->
                        DialogInterface.OnClickListener { _, _ ->
                            f(hourPicker.value * 3600 + minutePicker.value * 60)
                        }
                    })
                .setNegativeButton("Cancel", null)
            // Without a title, the dialog is created with no title set.
            if (_title != null) dialogBuilder.setTitle(_title)
            return dialogBuilder.create()
        }

        data class CreateViewResult(
            val view: View,
            val hourPicker: NumberPicker,
            val minutePicker: NumberPicker
        )
    }
}
