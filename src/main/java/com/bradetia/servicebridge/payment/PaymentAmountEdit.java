/*
 * Provides a compound view for entering a payment amount. It inflates a layout holding a
 * balance-due label and a text input, and draws the default locale's currency symbol as the
 * input's start icon. An input filter limits typing to two decimal places. After every text
 * change, amountValidityObservable gets whether the text parses to a number above zero. Callers
 * can add listeners that receive the parsed amount, which is zero when the text does not parse.
 * setAmount writes text in a fixed "0.00" pattern, while setBalanceDue uses the default locale's
 * currency format.
 */
package com.bradetia.servicebridge.payment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.ExtensionsKt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class PaymentAmountEdit extends LinearLayout {
    /**
     * Uses the default locale at construction time, so the balance shows that locale's currency
     * symbol and separators.
     */
    private final NumberFormat _currencyFormat = NumberFormat.getCurrencyInstance();
    private final TextView _balanceDueText;
    private final TextInputEditText _amountEdit;
    /**
     * Has no value until the text first changes; after that, new subscribers get the latest
     * validity at once.
     */
    private final BehaviorSubject<Boolean> _amountValiditySubject = BehaviorSubject.create();
    public final Observable<Boolean> amountValidityObservable = _amountValiditySubject;
    /**
     * Not final because the constructor may assign it once in the try and again in the catch
     * fallback.
     */
    private DecimalFormat _amountFormat;

    public PaymentAmountEdit(Context context) {
        this(context, null);
    }

    /**
     * Each call adds another watcher and none are removed, so every registered listener fires on
     * each change.
     */
    public void addOnChangeListener(PaymentAmountOnChangedListener listener) {
        //noinspection ConstantConditions
        _amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BigDecimal amount = BigDecimal.ZERO;
                try {
                    // Empty text or a lone "." throws here, and the listener gets 0 instead;
                    // "12.5" gives 12.5.
                    amount = new BigDecimal(s.toString());
                } catch (Exception e) {
                    // do nothing, amount will remain 0
                }
                listener.onChanged(amount);
            }
        });
    }

    /**
     * Parses the current text the same way as the listeners; on failure it prints the stack trace
     * and returns zero.
     */
    public BigDecimal getAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        try {
            amount = new BigDecimal(_amountEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        // Always two fraction digits: 5 becomes "5.00". Setting the text also fires the validity
        // watcher and any added listeners.
        final String formattedValue = _amountFormat.format(amount);
        _amountEdit.setText(formattedValue);
        // Moves the cursor to the end of the new text.
        _amountEdit.setSelection(formattedValue.length());
    }

    public void setBalanceDue(BigDecimal balance) {
        //noinspection ConstantConditions
        _balanceDueText.setText(_currencyFormat.format(balance));
    }

    public PaymentAmountEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentAmountEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            // Locale.US keeps '.' as the decimal separator, which is what BigDecimal parsing and
            // the input filter's split expect. If the cast or pattern fails, the catch falls back
            // to a plain "0.00" format.
            _amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.US);
            _amountFormat.applyPattern("0.00");
        } catch (Exception e) {
            _amountFormat = new DecimalFormat("0.00");
        }

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching; the view is added as a child at the end of the constructor.
        final View view = inflater.inflate(R.layout.widget_payment_amount_edit, this, false);

        _balanceDueText = view.findViewById(R.id.payment_amount_edit_widget_balance_due_text);

        _amountEdit = view.findViewById(R.id.payment_amount_edit_widget_text_input_edit);
        _amountEdit.setGravity(Gravity.RIGHT);
        _amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // "0.01" gives true; "0", "0.00", "" and non-numeric text give false.
                    _amountValiditySubject.onNext(new BigDecimal(s.toString()).compareTo(BigDecimal.ZERO) > 0);
                } catch (Exception e) {
                    _amountValiditySubject.onNext(false);
                }
            }
        });
        // The new filter goes first in the array so it sees each edit before any filters already
        // set on the field.
        InputFilter[] filterArray = _amountEdit.getFilters();
        InputFilter[] newInputFilters = new InputFilter[filterArray.length + 1];
        System.arraycopy(filterArray, 0, newInputFilters, 1, filterArray.length);
        newInputFilters[0] = new PaymentAmountInputFilter();
        _amountEdit.setFilters(newInputFilters);

        TextInputLayout inputLayout = view.findViewById(R.id.payment_amount_edit_widget_text_input_layout);
        final Locale defaultLocale = Locale.getDefault();
        // The symbol is drawn with a copy of the input's paint, so it matches the typed text's
        // size.
        inputLayout.setStartIconDrawable(new TextDrawable(Currency.getInstance(defaultLocale).getSymbol(defaultLocale), _amountEdit.getPaint()));

        ExtensionsKt.applySbHintColor(inputLayout, context);

        addView(view);
    }

    /**
     * Draws a single string centred in the canvas clip bounds; used here for the currency symbol.
     */
    public static class TextDrawable extends Drawable {
        private final String _text;
        private final Paint _paint;
        private final Rect _tmpRect = new Rect();

        public TextDrawable(String text, Paint paint) {
            _text = text;
            // Copies the paint so the grey colour and typeface change do not alter the input's own
            // text.
            _paint = new Paint(paint);
            _paint.setColor(CoreApplication.get().getResources().getColor(R.color.grey3));
            _paint.setTypeface(Typeface.create(_paint.getTypeface(), Typeface.NORMAL));
        }

        @Override
        public void draw(Canvas canvas) {
            // _tmpRect is reused: the centre is read from the clip bounds before the text bounds
            // overwrite it.
            canvas.getClipBounds(_tmpRect);
            float centerY = _tmpRect.height() / 2f;
            float centerX = _tmpRect.width() / 2f;

            _paint.setTextAlign(Paint.Align.LEFT);
            _paint.getTextBounds(_text, 0, _text.length(), _tmpRect);
            // Example: a 48x48 clip gives centre (24,24); text bounds left=1, width=10, bottom=2,
            // height=16 give x=24-5-1=18 and y=24+8-2=30.
            float x = centerX - _tmpRect.width() / 2f - _tmpRect.left;
            float y = centerY + _tmpRect.height() / 2f - _tmpRect.bottom;
            canvas.drawText(_text, x, y, _paint);
        }

        /**
         * Alpha and colour filter are ignored; the colour stays the one set in the constructor.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public interface PaymentAmountOnChangedListener {
        void onChanged(BigDecimal amount);
    }

    public static class PaymentAmountInputFilter implements InputFilter {

        /**
         * Private, so only the enclosing view creates the filter.
         */
        private PaymentAmountInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text the edit would produce. Example: dest "12.34" with "5" typed at the
            // end gives "12.345".
            String finalValue = dest.toString().substring(0, dstart) + source + dest.toString().substring(dend);
            if (finalValue.contains(".")) {
                String[] parts = finalValue.split("\\.");
                // Three fraction digits reject the edit by returning "", while null keeps it as
                // typed. "12." splits into one part and passes.
                if (parts.length == 2 && parts[1].length() > 2) {
                    return "";
                }
            }
            return null;
        }
    }
}
