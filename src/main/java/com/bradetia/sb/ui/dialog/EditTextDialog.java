/*
 * Shows a text-input dialog built with a fluent builder: the setters only record options, and
 * build() turns them into an AppCompat AlertDialog that inflates dialog_edit_text. The buttons and
 * the views inside that layout are only reachable once the dialog is shown, so hint, message,
 * input type, the empty-text rule, the validator and the initial text are all applied in an
 * OnShowListener. Each button click runs its listener and then hides the soft keyboard. The
 * positive button hands the typed text to an OnPositiveButtonClickListener. Two TextWatchers can
 * enable or disable that button as the user types.
 */
package com.bradetia.sb.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.bradetia.servicebridge.R;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EditTextDialog {

    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_EMAIL = 2;

    /**
     * Restricts setInputType to the three INPUT_TYPE constants; flag = false means they are single
     * choices, not bits to OR together.
     */
    @IntDef(
            flag = false,
            value = {
                    INPUT_TYPE_TEXT,
                    INPUT_TYPE_NUMBER,
                    INPUT_TYPE_EMAIL
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputType {}

    /**
     * Decides on every text change whether the positive button is enabled and whether the layout
     * shows the error message.
     */
    public interface TextValidator {

        public boolean isValid(String text);

    }

    public interface OnPositiveButtonClickListener {

        public void onClicked(String text);
    }

    /**
     * Setters may be called in any order and only overwrite the stored option; nothing reaches the
     * UI until build(). String resource setters resolve their text through _context at call time.
     */
    public static class Builder {

        private Context _context;

        private String _inputHint;
        private int _inputType;
        private String _message;

        private String _negativeButtonText;
        private Runnable _negativeButtonListener;
        private String _neutralButtonText;
        private Runnable _neutralButtonListener;
        private String _positiveButtonText;
        private OnPositiveButtonClickListener _positiveButtonListener;

        private int _themeId;

        private String _text;
        /**
         * When false, the positive button stays disabled while the trimmed text is empty, so "   "
         * counts as empty.
         */
        private boolean _saveEmptyText;
        private TextValidator _textValidator;
        private String _textValidatorErrorMessage;
        private String _title;
        private boolean _cancellable;

        /**
         * Defaults: empty text may be saved, plain text input, the SB alert theme, and the dialog
         * can be cancelled by back or an outside tap.
         */
        public Builder(Context context) {
            _saveEmptyText = true;
            _inputType = INPUT_TYPE_TEXT;
            _themeId = R.style.SBAlertDialogTheme;
            _cancellable = true;

            _context = context;
        }

        /**
         * Uses the application's InputMethodManager with the window token of the given view; flags
         * 0 means no special hide behaviour.
         */
        @SuppressWarnings("all")
        private void hideKeyboard(View view) {
            InputMethodManager _inputMethodManager = (InputMethodManager) CoreApplication
                    .get().getSystemService(Context.INPUT_METHOD_SERVICE);
            _inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        /**
         * Each call creates a new AlertDialog from the current options, so one builder can produce
         * several dialogs. The dialog is returned unshown.
         */
        public AlertDialog build() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_context, _themeId);

            alertDialogBuilder.setView(R.layout.dialog_edit_text);
            alertDialogBuilder.setCancelable(_cancellable);

            // A button is only added when its text is non-empty; a string resource that resolves
            // to "" leaves that button out entirely.
            if (StringHelper.isNotEmpty(_positiveButtonText)) {
                alertDialogBuilder.setPositiveButton(_positiveButtonText,
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        AppCompatEditText dialogEditText = alertDialog.findViewById(
                                R.id. edit_text_dialog_edit_text);

                        // The text is read at click time, so the listener gets what is in the
                        // field right then, not the initial text.
                        if (_positiveButtonListener != null) {
                            String text = dialogEditText.getText().toString();
                            _positiveButtonListener.onClicked(text);
                        }

                        // The keyboard is hidden even without a listener, because AlertDialog
                        // dismisses itself after a button click.
                        hideKeyboard(dialogEditText);
                    }
                });
            }

            if (StringHelper.isNotEmpty(_negativeButtonText)) {
                alertDialogBuilder.setNegativeButton(_negativeButtonText,
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        TextInputEditText dialogEditText = alertDialog.findViewById(
                                R.id. edit_text_dialog_edit_text);

                        if (_negativeButtonListener != null) {
                            _negativeButtonListener.run();
                        }

                        hideKeyboard(dialogEditText);
                    }
                });
            }

            if (StringHelper.isNotEmpty(_neutralButtonText)) {
                alertDialogBuilder.setNeutralButton(_neutralButtonText,
                        new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        AlertDialog alertDialog = (AlertDialog) dialogInterface;
                        TextInputEditText dialogEditText = alertDialog.findViewById(
                                R.id. edit_text_dialog_edit_text);

                        if (_neutralButtonListener != null) {
                            _neutralButtonListener.run();
                        }

                        hideKeyboard(dialogEditText);
                    }
                });
            }

            // A null title leaves the dialog without a title area; the other options are applied
            // after show.
            if (_title != null) {
                alertDialogBuilder.setTitle(_title);
            }

            final AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    AlertDialog alertDialog = (AlertDialog) dialogInterface;

                    // Looked up here rather than after create(), because the layout is only
                    // inflated into the dialog when it is shown.
                    final TextInputEditText editText = (TextInputEditText) alertDialog.findViewById(R.id.edit_text_dialog_edit_text);

                    assert editText != null;

                    if (StringHelper.isNotEmpty(_inputHint)) {
                        TextInputLayout editTextLayout = alertDialog.findViewById(R.id.edit_text_dialog_edit_text_layout);
                        assert editTextLayout != null;
                        editTextLayout.setHint(_inputHint);
                    }

                    if (StringHelper.isNotEmpty(_message)) {
                        TextView messageText = alertDialog.findViewById(R.id.edit_text_dialog_message_text);
                        assert messageText != null;
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(_message);
                    }

                    // The number type allows a sign and a decimal point, so values such as "-3.5"
                    // can be typed. INPUT_TYPE_TEXT keeps whatever the layout declares.
                    if (_inputType == INPUT_TYPE_NUMBER ) {
                        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                                | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED);
                        editText.setSingleLine(false);
                    } else if (_inputType == INPUT_TYPE_EMAIL) {
                        editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                                | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }

                    // Reserves room for the error line under the field up front, so the layout
                    // does not jump when an error first appears.
                    if (_textValidator != null) {
                        TextInputLayout editTextLayout = alertDialog.findViewById(R.id.edit_text_dialog_edit_text_layout);
                        assert editTextLayout != null;
                        editTextLayout.setErrorEnabled(true);
                    }

                    // Sets the button state from _text right away, then the watcher keeps it in
                    // step with each edit.
                    if (!_saveEmptyText) {
                        final Button saveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                        if (_text == null || _text.trim().isEmpty()) {
                            saveButton.setEnabled(false);
                        } else {
                            saveButton.setEnabled(true);
                        }

                        editText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editable.toString().trim().isEmpty()) {
                                    saveButton.setEnabled(false);
                                } else {
                                    saveButton.setEnabled(true);
                                }
                            }
                        });
                    }

                    // Runs after the empty-text block, so its watcher is registered second. When
                    // both options are set, its setEnabled call comes last on each edit and
                    // decides the button's final state.
                    if (_textValidator != null) {
                        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                        // Checks the field as it is before _text is applied below. If that content
                        // is invalid, the error is shown at once and the scroll view moves down so
                        // the error line is visible.
                        if (!_textValidator.isValid(editText.getText().toString())) {
                            TextInputLayout editTextLayout = alertDialog.findViewById(R.id.edit_text_dialog_edit_text_layout);
                            assert editTextLayout != null;
                            editTextLayout.setError(_textValidatorErrorMessage);

                            ScrollView scrollView = alertDialog.findViewById(R.id.edit_text_dialog_scroll_view);
                            assert scrollView != null;
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }

                        editText.addTextChangedListener(new TextWatcher() {

                            // Remembers the last validity so the error and scroll are only touched
                            // when validity flips. For example, going from "a" (invalid) to "ab"
                            // (still invalid) only disables the button again.
                            private boolean _isInputValid = _textValidator.isValid(editText.getText().toString());

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable editable) {
                                boolean isInputValid = _textValidator.isValid(editable.toString());
                                positiveButton.setEnabled(isInputValid);

                                if (_isInputValid != isInputValid) {
                                    TextInputLayout editTextLayout = alertDialog.findViewById(R.id.edit_text_dialog_edit_text_layout);
                                    assert editTextLayout != null;
                                    // A null error clears the message shown under the field.
                                    editTextLayout.setError(isInputValid ? null : _textValidatorErrorMessage);

                                    if (!isInputValid) {
                                        ScrollView scrollView = alertDialog.findViewById(R.id.edit_text_dialog_scroll_view);
                                        assert scrollView != null;
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                }

                                _isInputValid = isInputValid;
                            }
                        });
                    }

                    // Done last so every watcher added above sees the initial text and sets the
                    // button and error state for it. A null _text leaves the field empty.
                    editText.setText(_text);
                }
            });

            return alertDialog;
        }

        public Builder setCancellable(boolean cancellable) {
            _cancellable = cancellable;
            return this;
        }

        /**
         * Besides filling the field on show, a blank or null value here starts the positive button
         * disabled when empty text may not be saved.
         */
        public Builder setInitialText(String text) {
            _text = text;
            return this;
        }

        public Builder setInputHint(@StringRes int inputHintStringId) {
            _inputHint = _context.getString(inputHintStringId);
            return this;
        }

        /**
         * Only INPUT_TYPE_NUMBER and INPUT_TYPE_EMAIL change the field; any other value keeps the
         * layout's own input type.
         */
        public Builder setInputType(@InputType int inputType) {
            _inputType = inputType;
            return this;
        }

        public Builder setMessage(@StringRes int messageStringId) {
            _message = _context.getString(messageStringId);
            return this;
        }

        public Builder setNegativeButton(@StringRes int buttonTextStringId, Runnable listener) {
            _negativeButtonText = _context.getString(buttonTextStringId);
            _negativeButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int buttonTextStringId, Runnable listener) {
            _neutralButtonText = _context.getString(buttonTextStringId);
            _neutralButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int buttonTextStringId,
                                         OnPositiveButtonClickListener listener) {
            _positiveButtonText = _context.getString(buttonTextStringId);
            _positiveButtonListener = listener;
            return this;
        }

        public Builder setSaveEmptyText(boolean saveEmptyText) {
            _saveEmptyText = saveEmptyText;
            return this;
        }

        /**
         * Replaces any earlier validator and message; the other overload takes the message as a
         * plain string.
         */
        public Builder setTextValidator(TextValidator textValidator,
                                        @StringRes int errorMessageId) {
            _textValidator = textValidator;
            _textValidatorErrorMessage = _context.getString(errorMessageId);
            return this;
        }

        public Builder setTextValidator(TextValidator textValidator,
                                        String errorMessage) {
            _textValidator = textValidator;
            _textValidatorErrorMessage = errorMessage;
            return this;
        }

        public Builder setTheme(@StyleRes int themeId) {
            _themeId = themeId;
            return this;
        }

        public Builder setTitle(String title) {
            _title = title;
            return this;
        }

        public Builder setTitle(@StringRes int titleStringId) {
            _title = _context.getString(titleStringId);
            return this;
        }
    }

}
