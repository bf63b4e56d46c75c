/*
 * Base holder for labeled form inputs that shows a required indicator and turns the label and the
 * indicator red and bold while a required item has no value. Subclasses call bindListItem again
 * after each value change to re-apply this styling, and use the public label and view model
 * fields.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.RequiredLabeledInputListItem;

public class RequiredInputListItemViewHolder<T extends RequiredLabeledInputListItem>
        extends ListItemViewHolder<T>
{
    private final TextView _requiredIndicator;
    public final TextView _inputLabelText;
    private final int _normalLabelColor;
    public final CustomFormFragmentViewModel _model;

    public RequiredInputListItemViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity, int requiredIndicatorResource, int labelResource)
    {
        super(itemView, activity);
        _model = model;

        _requiredIndicator = itemView.findViewById(requiredIndicatorResource);
        _inputLabelText = itemView.findViewById(labelResource);

        // Read in the constructor, before any bind changes it, so it is the layout's own color and
        // lets a filled or optional field return to it.
        _normalLabelColor = _inputLabelText.getCurrentTextColor();
    }

    @Override
    public void bindListItem(T listItem)
    {
        // The indicator is hidden for optional items, but its color and weight are still set, so
        // it is ready if a later bind makes the item required.
        _requiredIndicator.setVisibility(listItem.isRequired() ? View.VISIBLE : View.GONE);

        _requiredIndicator.setTextColor(listItem.isRequired() && !listItem.hasValue() ?
                ResourcesCompat.getColor(getActivity().getResources(), R.color.red, null) :
                _normalLabelColor);

        _requiredIndicator.setTypeface(null, listItem.isRequired() && !listItem.hasValue() ?
                Typeface.BOLD :
                Typeface.NORMAL);

        _inputLabelText.setText(listItem.getInputLabel());

        _inputLabelText.setTextColor(listItem.isRequired() && !listItem.hasValue() ?
                ResourcesCompat.getColor(getActivity().getResources(), R.color.red, null) :
                _normalLabelColor);

        _inputLabelText.setTypeface(null, listItem.isRequired() && !listItem.hasValue() ?
                Typeface.BOLD :
                Typeface.NORMAL);
    }
}
