/*
 * Checkable frame layout whose checked flag adds Android's state_checked to its drawable state.
 * setChecked and toggle change the flag and ask for the drawable state to be rebuilt, and
 * onCreateDrawableState merges the checked state in on each rebuild.
 */
package com.bradetia.apt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

// FrameLayout that exposes a checked state to its drawable state.
public class CheckableFrameLayout extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean _checked = false;

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // Reserves one extra slot, because mergeDrawableStates writes into the given array and
        // does not grow it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The refresh is skipped when the value does not change, so repeated calls with the same
        // value cause no redraw.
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
