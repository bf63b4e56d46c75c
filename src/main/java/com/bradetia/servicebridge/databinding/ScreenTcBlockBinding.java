/*
 * Wraps the root LinearLayout of screen_tc_block, with no child views exposed. inflate creates the
 * view and may attach it to a parent. bind, reached from every path, checks for null and casts.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenTcBlockBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenTcBlockBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenTcBlockBinding inflate(LayoutInflater inflater) {
    // The one-argument form leaves the view unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  public static ScreenTcBlockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_tc_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenTcBlockBinding bind(View rootView) {
    // Null is refused here, before the cast, so a binding never holds a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenTcBlockBinding((LinearLayout) rootView);
  }
}
