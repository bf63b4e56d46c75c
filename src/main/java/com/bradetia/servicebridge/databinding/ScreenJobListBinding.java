/*
 * Gives typed access to the root LinearLayout of screen_job_list. Inflation goes through the
 * inflater first, then optional attachment, then bind, which performs the only check: that the
 * root is non-null.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobListBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only shapes layout params at this step. Attachment is decided next by
    // attachToParent, and a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.screen_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobListBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobListBinding((LinearLayout) rootView);
  }
}
