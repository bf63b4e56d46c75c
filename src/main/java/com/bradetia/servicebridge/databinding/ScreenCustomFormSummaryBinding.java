/*
 * Wraps the LinearLayout root of the screen_custom_form_summary layout and exposes nothing else.
 * inflate(inflater) delegates with no parent and no attach, the three-argument inflate builds the
 * tree and calls bind, and bind checks the view and casts it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenCustomFormSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ScreenCustomFormSummaryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCustomFormSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCustomFormSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means getRoot returns the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.screen_custom_form_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCustomFormSummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new ScreenCustomFormSummaryBinding((LinearLayout) rootView);
  }
}
