/*
 * Shows the label of an add-section row with a plus icon and reports taps on the enclosing
 * container to a listener, passing the item from the last bindListItem.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionAddListItem;

public class RepeatableSectionAddViewHolder
        extends ListItemViewHolder<RepeatableSectionAddListItem>
{
    private final TextView _labelText;
    private RepeatableSectionAddListItem _currentListItem;

    public interface RepeatableSectionAddViewHolderOnClickListener
    {
        public void onClicked(final RepeatableSectionAddListItem listItem);
    }

    public RepeatableSectionAddViewHolder(View itemView,
                                          Activity activity,
                                          FrameLayout parentContainer,
                                          final RepeatableSectionAddViewHolderOnClickListener listener)
    {
        super(itemView, activity);

        _labelText = itemView.findViewById(R.id.custom_form_repeatable_section_add_list_item_label_text);

        // The vector icon is placed at the start of the label, separated from the text by the
        // small margin dimension.
        VectorDrawableCompat plusDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.icon_add, null);
        _labelText.setCompoundDrawablesWithIntrinsicBounds(plusDrawable, null, null, null);
        _labelText.setCompoundDrawablePadding(getActivity().getResources().getDimensionPixelSize(R.dimen.margin_small));

        // The click target is the passed parent container rather than the label, so the whole row
        // responds to taps.
        parentContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A null listener is allowed and makes taps do nothing.
                if (listener != null)
                {
                    listener.onClicked(_currentListItem);
                }
            }
        });
    }

    @Override
    public void bindListItem(final RepeatableSectionAddListItem listItem)
    {
        // The base class's bindListItem is not called; this holder only updates its label and the
        // item that taps report.
        _labelText.setText(listItem.getLabel());
        _currentListItem = listItem;
    }
}
