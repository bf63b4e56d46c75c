/*
 * Binds a single-line text field of a custom form to an EditText, writing each edit back to the
 * item and the view model and re-applying required styling. One TextWatcher is made in the
 * constructor and detached while bindListItem loads the item's value, so loading does not count as
 * an edit; unbind detaches it too. A focus listener reports focus gains. A scan button, shown only
 * for scannable items, emits the bound item through a static subject shared by all holders.
 */
package com.bradetia.servicebridge.customform.ui.viewholder;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customform.ui.CustomFormFragmentViewModel;
import com.bradetia.servicebridge.customform.ui.listitem.SingleLineTextInputListItem;

import io.reactivex.subjects.PublishSubject;

public class SingleLineTextInputViewHolder
        extends RequiredInputListItemViewHolder<SingleLineTextInputListItem>
{
    private final EditText _inputEdit;
    /**
     * Item from the last bind; the watcher and the scan button act on it, so bindListItem must run
     * before either fires.
     */
    SingleLineTextInputListItem _currentItem;
    private final View _scanButton;
    private int _scanButtonVisibility;
    private final TextWatcher _textWatcher;
    private final SingleLineTextInputViewHolderListener _listener;


    public final static PublishSubject<SingleLineTextInputListItem> ScanBarcodePublisher = PublishSubject.create();

    public SingleLineTextInputViewHolder(View itemView, CustomFormFragmentViewModel model, FragmentActivity activity, SingleLineTextInputViewHolderListener listener)
    {
        super(itemView, model, activity, R.id.custom_form_single_line_text_input_list_item_required_indicator, R.id.custom_form_single_line_text_input_list_item_label_text);

        _listener = listener;

        _inputEdit = itemView.findViewById(R.id.custom_form_single_line_text_input_list_item_edit);
        _inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean isFocused)
            {
                if (isFocused)
                {
                    // There is no null check here, so the listener given to the constructor must
                    // not be null.
                    _listener.onGotFocus();
                }
            }
        });
        _textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Runs on every keystroke, so the item and the view model see each intermediate
                // value, not just the final text.
                _currentItem.setValue(s.toString());

                _model.onTextInputValueChanged(_currentItem);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Reset item validation styling
                SingleLineTextInputViewHolder.super.bindListItem(_currentItem);
            }
        };

        _scanButton = itemView.findViewById(R.id.custom_form_single_line_text_input_list_item_scan_button);
        _scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ScanBarcodePublisher.onNext(_currentItem);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _inputEdit.setEnabled(enabled);
        _scanButton.setVisibility(enabled ? _scanButtonVisibility : View.GONE);
    }

    /**
     * Detaching here stops edits in a recycled view from reaching an item it no longer shows.
     */
    @Override
    public void unbind()
    {
        _inputEdit.removeTextChangedListener(_textWatcher);
    }

    @Override
    public void bindListItem(SingleLineTextInputListItem listItem)
    {
        super.bindListItem(listItem);

        _currentItem = listItem;

        // Removing the watcher first keeps setText from writing the same value back and calling
        // onTextInputValueChanged; it is re-added right after so user typing is tracked.
        _inputEdit.removeTextChangedListener(_textWatcher);
        _inputEdit.setText(listItem.getValue());
        _inputEdit.addTextChangedListener(_textWatcher);

        // Restriction 1 is integer input, 2 and 3 are decimal input
        switch (listItem.getInputRestriction())
        {
            case 1:
                // Neither numeric type includes TYPE_NUMBER_FLAG_SIGNED, so the input type does
                // not accept a minus sign.
                _inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
            case 3:
                _inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                _inputEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
        }
        _inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Stored so setEnabled can restore it; disabling forces the scan button GONE.
        _scanButtonVisibility = listItem.isScannable() ? View.VISIBLE : View.GONE;

        _scanButton.setVisibility(_scanButtonVisibility);
    }

    public interface SingleLineTextInputViewHolderListener
    {
        public void onGotFocus();
    }
}
