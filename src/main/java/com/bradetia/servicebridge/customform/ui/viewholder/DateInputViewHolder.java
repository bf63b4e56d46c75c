/*
 * Binds a date form input to its list item. The field shows the formatted stored date, and tapping
 * it opens a date picker. A picked date is written to the item, shown in the field and reported to
 * the view model, and then the base binding is refreshed.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;

import com.bradetia.core.ui.CoreDatePickerDialog;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.DateInputListItem;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.widget.Input;

import org.joda.time.LocalDate;

public class DateInputViewHolder extends RequiredInputListItemViewHolder<DateInputListItem> {
    private final Input _input;

    /**
     * Creates {@code DateInputViewHolder} for given list item view.
     *
     * @param model    value representing fragment view model
     * @param activity value representing fragment activity
     */
    public DateInputViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity) {
        super(itemView, model, activity,
                R.id.custom_form_date_input_list_item_required_indicator,
                R.id.custom_form_date_input_list_item_label_text);

        _input = itemView.findViewById(R.id.custom_form_date_input_list_item_input);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _input.setEnabled(enabled);
    }

    @Override
    public void bindListItem(DateInputListItem listItem) {
        super.bindListItem(listItem);

        _input.setText(DateTimeHelper.formatDate(getActivity(), listItem.getValue()));
        _input.setOnClickListener(new Input.InputOnClickListener() {
            @Override
            public void onClick() {
                LocalDate date = listItem.getValue();
                // With no stored date the picker opens on today's date; the item itself stays
                // empty until a date is picked.
                if (date == null) {
                    date = LocalDate.now();
                }

                new CoreDatePickerDialog(getActivity(), new CoreDatePickerDialog.CoreDatePickerDialogListener() {
                    @Override
                    public void onDateSet(LocalDate date) {
                        // The picker's date parameter hides the outer date, so this is the picked
                        // value, not the starting one.
                        listItem.setValue(date);
                        _input.setText(DateTimeHelper.formatDate(getActivity(), date));
                        _model.onDateInputValueChanged(listItem);
                        // Runs only the base class binding, so the click listener is not replaced
                        // and the field text set above stands.
                        DateInputViewHolder.super.bindListItem(listItem);
                    }
                }, date).show();
            }
        });
    }
}
