// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls. A TextInputEditText, so
// the text-input box style of the TextInputLayout that holds it applies (its floating label stays clear of the text).
package com.mirivo.consumersdk.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.mirivo.consumersdk.domain.CCConsumerCardInfo;
import com.mirivo.consumersdk.utils.CCConsumerCardUtils;

public class CCConsumerExpirationDateEditText extends TextInputEditText {

    public interface ExpirationDateTextChangeListener {
        void onTextChanged();
    }

    public CCConsumerExpirationDateEditText(Context context) {
        super(context);
    }

    public CCConsumerExpirationDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCConsumerExpirationDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpirationDateTextChangeListener(ExpirationDateTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged();
            }
        });
    }

    /** MM/YY, or the digits typed so far. */
    public String getExpirationDate() {
        String digits = CCConsumerCardUtils.digitsOnly(getText());
        return digits.length() == 4 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
    }

    public boolean isExpirationDateValid() {
        return CCConsumerCardUtils.isValidExpirationDate(getText());
    }

    public void setExpirationDateOnCardInfo(CCConsumerCardInfo cardInfo) {
        cardInfo.setExpirationDate(getExpirationDate());
    }
}
