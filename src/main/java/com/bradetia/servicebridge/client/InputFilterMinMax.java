package com.bradetia.servicebridge.client;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a numeric field within [min, max]. While typing, values between 0 and the bound are let
 * through, so a minimum of 10 can still be reached by typing "1" first.
 */
public class InputFilterMinMax implements InputFilter {
    private final double min;
    private final double max;

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.equals("-") || result.equals(".") || result.equals("-.")) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value >= Math.min(min, 0) && value <= Math.max(max, 0)) {
                return null;
            }
        } catch (NumberFormatException e) {
        }
        return "";
    }
}
