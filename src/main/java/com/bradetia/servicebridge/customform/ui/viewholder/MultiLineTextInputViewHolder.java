/*
 * Binds a multi-line text field to its list item. Each edit writes the text, or null when empty,
 * to the current item and reports it to the view model, and gaining focus notifies a listener. One
 * text watcher is reused across binds and reads the item from _currentItem, so rebinding only has
 * to swap the item and reset the text.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.MultiLineTextInputListItem;

public class MultiLineTextInputViewHolder extends RequiredInputListItemViewHolder<MultiLineTextInputListItem> {
    private final MultiLineTextInputViewHolderListener _listener;
    private final EditText _inputEdit;
    private final TextWatcher _textWatcher;

    public interface MultiLineTextInputViewHolderListener {
        void onGotFocus();
    }

    /**
     * Creates {@code MultiLineTextInputViewHolder} for given list item view.
     *
     * @param model    value representing fragment view model
     * @param activity value representing fragment activity
     */
    public MultiLineTextInputViewHolder(View itemView, CustomFormFragmentViewModel model, Activity activity, MultiLineTextInputViewHolderListener listener) {
        super(itemView, model, activity,
                R.id.custom_form_multi_line_text_input_list_item_required_indicator,
                R.id.custom_form_multi_line_text_input_list_item_label_text);

        _listener = listener;

        _inputEdit = itemView.findViewById(R.id.custom_form_multi_line_text_input_list_item_edit);
        _inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    _listener.onGotFocus();
                }
            }
        });
        // Created once and never replaced, so removeTextChangedListener finds the same instance in
        // both bind and unbind.
        _textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean hasText = editable.length() > 0;
                // Empty text is stored as null, so clearing the field leaves the item without a
                // value rather than with an empty string.
                _currentItem.setValue(hasText ? editable.toString() : null);
                _model.onTextInputValueChanged(_currentItem);
            }
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _inputEdit.setEnabled(enabled);
    }

    @Override
    public void unbind() {
        _inputEdit.removeTextChangedListener(_textWatcher);
    }

    /**
     * Set on every bind and read by the watcher, so it has to be assigned before the watcher is
     * attached, which bind does.
     */
    MultiLineTextInputListItem _currentItem;

    @Override
    public void bindListItem(MultiLineTextInputListItem listItem) {
        super.bindListItem(listItem);

        _currentItem = listItem;

        // The watcher is removed while the stored text is put in, so loading the value is not
        // reported as an edit. It is added again afterwards, which keeps it from being attached
        // twice.
        _inputEdit.removeTextChangedListener(_textWatcher);
        _inputEdit.setText(listItem.getValue());
        _inputEdit.addTextChangedListener(_textWatcher);
    }
}
