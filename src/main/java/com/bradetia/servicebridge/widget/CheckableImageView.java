/*
 * An image view with a checked flag. The flag is exposed as the android state_checked drawable
 * state, so state-list drawables can react to it, and to accessibility services as a checkable
 * node. setChecked and toggle change the flag and ask for the drawable state to be rebuilt, which
 * runs onCreateDrawableState.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView
    extends AppCompatImageView
    implements Checkable {
  private static final int[] CHECKED_STATE_SET = {
      android.R.attr.state_checked
  };

  private boolean _checked;

  public CheckableImageView(Context context) {
    super(context);
  }

  public CheckableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean isChecked() {
    return _checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // The refresh runs only on a real change, so setting the same value again does not rebuild the
    // drawable state.
    if (_checked != checked) {
      _checked = checked;
      refreshDrawableState();
    }

  }

  @Override
  public void toggle() {
    setChecked(!_checked);
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // One extra slot is requested so mergeDrawableStates has room for state_checked in the
    // returned array.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setChecked(_checked);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setCheckable(true);
    info.setChecked(_checked);
  }
}
