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

public class CCConsumerCreditCardNumberEditText extends TextInputEditText {

    public interface CreditCardTextChangeListener {
        void onTextChanged();
    }

    public CCConsumerCreditCardNumberEditText(Context context) {
        super(context);
    }

    public CCConsumerCreditCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCConsumerCreditCardNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCreditCardTextChangeListener(CreditCardTextChangeListener listener) {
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

    public String getCleanCardNumber() {
        return CCConsumerCardUtils.digitsOnly(getText());
    }

    public boolean isCardNumberValid() {
        return CCConsumerCardUtils.isValidCardNumber(getText());
    }

    public void setCardNumberOnCardInfo(CCConsumerCardInfo cardInfo) {
        cardInfo.setCardNumber(getCleanCardNumber());
    }
}
