/*
 * Shows a repeatable section instance's label with a remove button. Tapping the button asks for
 * confirmation, and only choosing Remove passes the item to the listener. The button is visible
 * only when the bound item allows deletion, and setEnabled also hides it while disabled.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionInstanceLabelListItem;

public class RepeatableSectionInstanceLabelViewHolder
        extends ListItemViewHolder<RepeatableSectionInstanceLabelListItem>
{
    private final TextView _labelText;
    private final Button _button;
    private RepeatableSectionInstanceLabelListItem _currentItem;
    /**
     * Copied from the item at bind time so setEnabled can combine it with the enabled flag without
     * reading the item again.
     */
    private boolean _allowDelete;

    public interface SectionLabelViewHolderListener
    {
        public void onButtonClicked(final RepeatableSectionInstanceLabelListItem listItem);
    }

    public RepeatableSectionInstanceLabelViewHolder(View itemView,
                                                    Activity activity,
                                                    final SectionLabelViewHolderListener listener)
    {
        super(itemView, activity);

        _labelText = itemView.findViewById(R.id.custom_form_section_label_list_item_label_text);

        _button = itemView.findViewById(R.id.custom_form_section_label_list_item_button);
        _button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                final RepeatableSectionInstanceLabelListItem tappedItem = _currentItem;
                // Cancel has a null listener, so it just closes the dialog and leaves the item
                // alone.
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.custom_form_repeatable_section_instance_remove_message)
                        .setNegativeButton(R.string.dlg_cancel, null)
                        .setPositiveButton(R.string.dlg_remove, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which)
                            {
                                // A null listener is allowed; the dialog still closes after
                                // Remove.
                                if (listener != null)
                                {
                                    // The item is captured when the button is tapped, so it is
                                    // the item the user chose even if the holder is rebound.
                                    listener.onButtonClicked(tappedItem);
                                }
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Visible only when both hold: disabling always hides it, and enabling shows it only for a
        // deletable item.
        _button.setVisibility(enabled && _allowDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindListItem(final RepeatableSectionInstanceLabelListItem listItem)
    {
        // Each bind refreshes the item, the delete flag and the button visibility together, so a
        // recycled holder does not keep the previous item's button state.
        _currentItem = listItem;
        _allowDelete = listItem.getAllowDelete();
        _labelText.setText(listItem.getLabel());
        _button.setVisibility(_allowDelete ? View.VISIBLE : View.GONE);
    }
}
