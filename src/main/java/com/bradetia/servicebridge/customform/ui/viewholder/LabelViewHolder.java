/*
 * Displays a read-only label row by copying the item's label text into a TextView.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.listitem.LabelListItem;

public class LabelViewHolder extends ListItemViewHolder<LabelListItem> {
    private final TextView _labelText;

    /**
     * Creates {@code LabelViewHolder} for given list item view.
     *
     * @param activity value representing fragment activity
     */
    public LabelViewHolder(View itemView, Activity activity) {
        super(itemView, activity);

        _labelText = itemView.findViewById(R.id.custom_form_label_list_item_label_text);
    }

    @Override
    public void bindListItem(LabelListItem listItem) {
        // The base binding is a no-op, so skipping super loses nothing; this row has no enabled
        // state or listeners to clear.
        _labelText.setText(listItem.getLabel());
    }
}
