/*
 * Holds the root LinearLayout of screen_tc. The caller may inflate it, optionally attached to a
 * parent, or pass an existing view to bind, which null-checks and casts it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenTcBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenTcBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenTcBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenTcBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Keeping attach false makes the inflater return the layout root, which is then attached
    // manually if requested. A null parent with attach true throws at addView.
    View root = inflater.inflate(R.layout.screen_tc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenTcBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ScreenTcBinding((LinearLayout) rootView);
  }
}
