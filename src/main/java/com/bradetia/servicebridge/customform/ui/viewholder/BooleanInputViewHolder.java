/*
 * Binds a checkbox form input to its list item. The checkbox shows the item's value, and each
 * check change writes the new value back to the item, reports it to the view model and refreshes
 * the base binding. Taps anywhere on the surrounding container also toggle the checkbox, and
 * setEnabled turns both paths on or off together.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.BooleanInputListItem;

public class BooleanInputViewHolder extends RequiredInputListItemViewHolder<BooleanInputListItem> {
    private final CheckBox _inputCheckBox;
    private final FrameLayout _parentContainer;
    private View.OnClickListener _onClickListener;

    /**
     * Creates {@code BooleanInputViewHolder} for given list item view.
     *
     * @param model    value representing fragment view model
     * @param activity value representing fragment activity
     */
    public BooleanInputViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity, FrameLayout parentContainer) {
        super(itemView, model, activity,
                R.id.custom_form_boolean_input_list_item_required_indicator,
                R.id.custom_form_boolean_input_list_item_label_text);

        _inputCheckBox = itemView.findViewById(R.id.custom_form_boolean_input_list_item_checkbox);
        _parentContainer = parentContainer;
        // A single listener instance is kept so setEnabled can attach it again after removing it.
        _onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _inputCheckBox.toggle();
            }
        };

        _parentContainer.setOnClickListener(_onClickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _inputCheckBox.setEnabled(enabled);
        // setClickable comes after setOnClickListener because attaching any listener, even null,
        // marks an Android view clickable; without it a disabled container would still react to
        // taps.
        _parentContainer.setOnClickListener(enabled ? _onClickListener : null);
        _parentContainer.setClickable(enabled);
    }

    @Override
    public void unbind() {
        // Clearing the listener before the view is reused keeps a later setChecked from reporting
        // to an item that is no longer shown.
        _inputCheckBox.setOnCheckedChangeListener(null);
    }

    @Override
    public void bindListItem(BooleanInputListItem listItem) {
        super.bindListItem(listItem);

        // The state is set before the new listener is attached, so showing the stored value is not
        // reported as a user change.
        _inputCheckBox.setChecked(listItem.getValue());
        _inputCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
                listItem.setValue(checked);
                _model.onBooleanInputValueChanged(listItem);
                // Calls only the base class binding, not this override, so the checkbox and its
                // listener are not reset while the change is being handled.
                BooleanInputViewHolder.super.bindListItem(listItem);
            }
        });
    }
}
