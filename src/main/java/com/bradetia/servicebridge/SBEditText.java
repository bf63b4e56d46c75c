/*
 * An EditText whose constructors only pass through to the platform, plus one public field where a
 * caller can attach any object.
 */
package com.bradetia.servicebridge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SBEditText extends EditText {
    public Object SBTag;

    public SBEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBEditText(Context context) {
        super(context);
    }
}
