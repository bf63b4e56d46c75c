/*
 * Shows up to three form action buttons (submit, edit, preview) in one list row and forwards their
 * clicks to a listener. Click handlers are wired once in the constructor, so binding only decides
 * which buttons are visible. That choice comes from the item's per-button visibility flags.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.listitem.FormActionListItem;

public class FormActionViewHolder extends ListItemViewHolder<FormActionListItem> {
    private final FormActionViewHolderListener _listener;
    private final Button _submitButton;
    private final Button _editButton;
    private final Button _previewButton;

    /**
     * Each callback runs on a click of the matching button, and only when a listener was supplied.
     */
    public interface FormActionViewHolderListener {
        void onSubmitClicked();
        void onEditClicked();
        void onPreviewClicked();
    }

    public FormActionViewHolder(View itemView, FragmentActivity activity, FormActionViewHolderListener listener) {
        super(itemView, activity);
        _listener = listener;

        _submitButton = itemView.findViewById(R.id.custom_field_form_actions_list_item_submit_button);
        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes every button a no-op rather than failing.
                if (_listener != null) {
                    _listener.onSubmitClicked();
                }
            }
        });

        _editButton = itemView.findViewById(R.id.custom_field_form_actions_list_item_edit_button);
        _editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listener != null) {
                    _listener.onEditClicked();
                }
            }
        });

        _previewButton = itemView.findViewById(R.id.custom_field_form_actions_list_item_preview_button);
        _previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_listener != null) {
                    _listener.onPreviewClicked();
                }
            }
        });
    }

    @Override
    public void bindListItem(FormActionListItem listItem) {
        super.bindListItem(listItem);
        // Button types: 0 - submit, 1 - edit, 2 - preview
        if (listItem.getButtonVisibility(0)) {
            // GONE rather than INVISIBLE takes a hidden button out of the layout, so it uses no
            // space in the row.
            _submitButton.setVisibility(View.VISIBLE);
        } else {
            _submitButton.setVisibility(View.GONE);
        }

        if (listItem.getButtonVisibility(1)) {
            _editButton.setVisibility(View.VISIBLE);
        } else {
            _editButton.setVisibility(View.GONE);
        }

        if (listItem.getButtonVisibility(2)) {
            _previewButton.setVisibility(View.VISIBLE);
        } else {
            _previewButton.setVisibility(View.GONE);
        }
    }
}
