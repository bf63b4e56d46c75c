/*
 * Shows a capture input as a single tappable field whose text only says whether something has been
 * captured. Tapping an empty field asks the listener to start a capture. Tapping a filled field
 * first asks for confirmation; on confirm it clears the value, reports the removal to the view
 * model and then starts a new capture.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.CaptureInputListItem;
import com.bradetia.servicebridge.widget.Input;

public class CaptureInputViewHolder extends RequiredInputListItemViewHolder<CaptureInputListItem> {
    private final CaptureInputViewHolderListener _listener;
    private final Input _input;

    // region Private Methods

    private void triggerCapture(CaptureInputListItem captureInputListItem) {
        // A null listener makes the capture request a no-op.
        if (_listener != null) {
            _listener.onCapture(captureInputListItem);
        }
    }

    // endregion

    public CaptureInputViewHolder(View viewHolder, CustomFormFragmentViewModel model, Activity activity, CaptureInputViewHolderListener listener) {
        super(viewHolder, model, activity,
                R.id.custom_form_capture_input_list_item_required_indicator,
                R.id.custom_form_capture_input_list_item_label_text);
        _listener = listener;
        _input = viewHolder.findViewById(R.id.custom_form_capture_input_list_item_input);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _input.setEnabled(enabled);
    }

    @Override
    public void bindListItem(CaptureInputListItem listItem) {
        super.bindListItem(listItem);

        // The field shows only a captured or empty label, never the captured content itself.
        if (listItem.hasValue()) {
            _input.setText(getActivity().getString(R.string.custom_form_capture_input_captured_label));
        } else {
            _input.setText(getActivity().getString(R.string.custom_form_capture_input_empty_label));
        }

        _input.setOnClickListener(new Input.InputOnClickListener() {
            @Override
            public void onClick() {
                if (listItem.hasValue()) {
                    // Remove captured file confirmation
                    int messageId = R.string.custom_form_capture_input_remove_capture_dialog_message_signature;
                    // Picks the dialog text by input type: 0 signature, 1 drawing, 2 photo. Any
                    // other type keeps the signature message set just above.
                    switch (listItem.getInputType()) {
                        case 0:
                            messageId = R.string.custom_form_capture_input_remove_capture_dialog_message_signature;
                            break;
                        case 1:
                            messageId = R.string.custom_form_capture_input_remove_capture_dialog_message_drawing;
                            break;
                        case 2:
                            messageId = R.string.custom_form_capture_input_remove_capture_dialog_message_photo;
                            break;
                    }

                    // Only the positive button changes anything; cancelling leaves the captured
                    // value and the field text as they were.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(messageId)
                            .setPositiveButton(R.string.dlg_delete, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The field text, item value, base binding and view model are
                                    // all updated before a new capture is requested. This way the
                                    // removal is reported whatever the new capture does.
                                    _input.setText(getActivity().getString(R.string.custom_form_capture_input_empty_label));
                                    listItem.setValue(null);
                                    CaptureInputViewHolder.super.bindListItem(listItem);
                                    _model.onCaptureInputCaptured(listItem.getId(), null, listItem.getValueType());
                                    triggerCapture(listItem);
                                }
                            })
                            .setNegativeButton(R.string.dlg_cancel, null)
                            .show();
                } else {
                    triggerCapture(listItem);
                }
            }
        });
    }

    /**
     * Implemented by the host to start a capture for the given item; it is called both for a first
     * capture and for a retake after removal.
     */
    public interface CaptureInputViewHolderListener {
        void onCapture(CaptureInputListItem listItem);
    }
}
