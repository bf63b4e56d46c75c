/*
 * Inflates or binds screen_job_frequency and keeps its root LinearLayout. The short inflate
 * delegates to the three-argument form, which delegates to bind, so every path ends in the same
 * null check and cast.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobFrequencyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobFrequencyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobFrequencyBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no parent to take layout params from, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  public static ScreenJobFrequencyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_job_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobFrequencyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the supplied root is not a LinearLayout. No child
    // lookups happen, so a missing id can never fail here.
    return new ScreenJobFrequencyBinding((LinearLayout) rootView);
  }
}
