/*
 * Binds a time field of a custom form to an Input box that opens a time picker. A picked hour and
 * minute become the item's LocalTime, the view model is notified, the box text is reformatted and
 * required styling is re-applied.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bradetia.core.ui.CoreTimePickerDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.TimeInputListItem;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.widget.Input;

import org.joda.time.LocalTime;

public class TimeInputViewHolder
        extends RequiredInputListItemViewHolder<TimeInputListItem>
{
    private final Input _input;

    public TimeInputViewHolder(View itemView, CustomFormFragmentViewModel viewModel, FragmentActivity activity)
    {
        super(itemView, viewModel, activity, R.id.custom_form_time_input_list_item_required_indicator, R.id.custom_form_time_input_list_item_label_text);

        _input = itemView.findViewById(R.id.custom_form_time_input_list_item_input);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _input.setEnabled(enabled);
    }

    @Override
    public void bindListItem(final TimeInputListItem listItem)
    {
        super.bindListItem(listItem);

        _input.setText(DateTimeHelper.formatTime(getActivity(), listItem.getValue()));
        // Recreated on each bind and capturing that listItem, so the picker edits the item that
        // was bound when the listener was set.
        _input.setOnClickListener(new Input.InputOnClickListener()
        {
            @Override
            public void onClick()
            {
                // An empty item starts the picker at the current time only; the item stays null
                // until the user sets a time.
                LocalTime value = listItem.getValue();
                if (value == null)
                {
                    value = LocalTime.now();
                }

                CoreTimePickerDialog dialog = new CoreTimePickerDialog(getActivity(),
                        new CoreTimePickerDialog.CoreOnTimeSetListener()
                        {
                            @Override
                            public void onTimeSet(int hourOfDay, int minute)
                            {
                                // Built from midnight so only hour and minute are kept, with
                                // seconds at zero: hour 14 and minute 30 give 14:30:00.
                                LocalTime time = LocalTime.MIDNIGHT.plusHours(hourOfDay).plusMinutes(minute);
                                listItem.setValue(time);

                                // The view model is notified before the box text changes, with the
                                // item already holding the new time.
                                _model.onTimeInputValueChanged(listItem);

                                _input.setText(DateTimeHelper.formatTime(getActivity(), time));

                                // Reset item validation styling
                                TimeInputViewHolder.super.bindListItem(listItem);
                            }
                        }, value.getHourOfDay(), value.getMinuteOfHour());

                dialog.show();
            }
        });
    }
}
