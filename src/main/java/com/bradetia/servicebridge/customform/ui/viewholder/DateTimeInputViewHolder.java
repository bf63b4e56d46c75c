/*
 * Binds a date-and-time form input to its list item through two fields, one for the date part and
 * one for the time part of a single LocalDateTime. Each field opens its own picker and keeps the
 * other part of the stored value. A pick writes the combined value to the item, tells the view
 * model, rewrites both fields and refreshes the base binding.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;

import com.bradetia.core.ui.CoreDatePickerDialog;
import com.bradetia.core.ui.CoreTimePickerDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.DateTimeInputListItem;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.widget.Input;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DateTimeInputViewHolder extends RequiredInputListItemViewHolder<DateTimeInputListItem> {
    private final Input _dateInput;
    private final Input _timeInput;

    /**
     * Creates {@code DateTimeInputViewHolder} for given list item view.
     *
     * @param model    value representing fragment view model
     * @param activity value representing fragment activity
     */
    public DateTimeInputViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity) {
        super(itemView, model, activity,
                R.id.custom_form_date_time_input_list_item_required_indicator,
                R.id.custom_form_date_time_input_list_item_label_text);

        _dateInput = itemView.findViewById(R.id.custom_form_date_time_input_list_item_date_input);
        _timeInput = itemView.findViewById(R.id.custom_form_date_time_input_list_item_time_input);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _dateInput.setEnabled(enabled);
        _timeInput.setEnabled(enabled);
    }

    @Override
    public void bindListItem(DateTimeInputListItem listItem) {
        super.bindListItem(listItem);

        // Both fields are formatted from the same value, so they show the date and time parts of
        // one LocalDateTime.
        _dateInput.setText(DateTimeHelper.formatDate(getActivity(), listItem.getValue()));
        _timeInput.setText(DateTimeHelper.formatTime(getActivity(), listItem.getValue()));
        _dateInput.setOnClickListener(new Input.InputOnClickListener() {
            @Override
            public void onClick() {
                LocalDateTime dateTime = listItem.getValue();
                LocalDate date = dateTime != null ? dateTime.toLocalDate() : LocalDate.now();
                // The stored time is kept as is when only the date changes. With no stored value
                // it stays null here, and the current time is taken at the moment the date is set.
                LocalTime timeToUse = dateTime != null ? dateTime.toLocalTime() : null;

                new CoreDatePickerDialog(getActivity(), new CoreDatePickerDialog.CoreDatePickerDialogListener() {
                    @Override
                    public void onDateSet(LocalDate date) {
                        LocalDateTime dateTime = date.toLocalDateTime(
                                timeToUse != null ? timeToUse : LocalTime.now());
                        listItem.setValue(dateTime);
                        _model.onDateTimeInputValueChanged(listItem);
                        _dateInput.setText(DateTimeHelper.formatDate(getActivity(), dateTime));
                        _timeInput.setText(DateTimeHelper.formatTime(getActivity(), dateTime));
                        DateTimeInputViewHolder.super.bindListItem(listItem);
                    }
                }, date).show();
            }
        });
        _timeInput.setOnClickListener(new Input.InputOnClickListener() {
            @Override
            public void onClick() {
                LocalDateTime dateTime = listItem.getValue();

                // The date part falls back to today, and the picker opens on the stored hour and
                // minute, or the current ones when the item is empty.
                LocalDate date = dateTime != null ? dateTime.toLocalDate() :
                        LocalDate.now();
                LocalTime time = dateTime != null ? dateTime.toLocalTime() :
                        LocalTime.now();

                LocalDate dateToUse = date;
                new CoreTimePickerDialog(getActivity(), new CoreTimePickerDialog.CoreOnTimeSetListener() {
                    @Override
                    public void onTimeSet(int hourOfDay, int minute) {
                        // Building the time from midnight leaves seconds and milliseconds at zero.
                        // Picking hour 9, minute 45 gives 09:45:00.000 on the kept date, which
                        // drops any seconds the stored time had.
                        LocalDateTime dateTime = dateToUse.toLocalDateTime(LocalTime.MIDNIGHT.plusHours(hourOfDay).plusMinutes(minute));
                        listItem.setValue(dateTime);
                        _model.onDateTimeInputValueChanged(listItem);
                        _dateInput.setText(DateTimeHelper.formatDate(getActivity(), dateTime));
                        _timeInput.setText(DateTimeHelper.formatTime(getActivity(), dateTime));
                        DateTimeInputViewHolder.super.bindListItem(listItem);
                    }
                }, time.getHourOfDay(), time.getMinuteOfHour()).show();
            }
        });
    }
}
