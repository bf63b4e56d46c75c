/*
 * Linear layout that implements Checkable by carrying its own checked flag into the drawable
 * state. The flag changes through setChecked or toggle, which trigger refreshDrawableState, and
 * onCreateDrawableState then appends state_checked while the flag is true.
 */
package com.bradetia.apt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

// LinearLayout that exposes a checked state to its drawable state.
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean _checked = false;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // Asks the superclass for one extra slot so that the single checked entry can be merged in
        // place.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Rebuilds the drawable state only on a real change of the flag.
        if (checked != _checked) {
            _checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!_checked);
    }
}
