/*
 * Inflates or binds screen_job_ps and exposes only its root LinearLayout. Every entry point
 * reaches bind, which checks the root for null and casts it, with no child views to look up.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobPsBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobPsBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobPsBinding inflate(LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment. The caller must add the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  public static ScreenJobPsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_job_ps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobPsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException when the given view is not a LinearLayout.
    return new ScreenJobPsBinding((LinearLayout) rootView);
  }
}
