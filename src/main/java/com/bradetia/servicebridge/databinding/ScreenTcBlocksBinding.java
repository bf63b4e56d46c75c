/*
 * Exposes the root LinearLayout of screen_tc_blocks through a binding. Inflation is unattached,
 * followed by optional manual attachment, and bind performs the only validation: a null check
 * followed by the cast.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenTcBlocksBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenTcBlocksBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenTcBlocksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenTcBlocksBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params at this call. If attachToParent is true, addView
    // needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_tc_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenTcBlocksBinding bind(View rootView) {
    // With no child views to find, a null root and a failed cast are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenTcBlocksBinding((LinearLayout) rootView);
  }
}
