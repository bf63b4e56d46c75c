/*
 * Holds the root LinearLayout of screen_job_ps_list, whether freshly inflated or passed in. The
 * three-argument inflate inflates unattached, optionally adds to the parent, then defers to bind
 * for the null check and cast.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobPsListBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobPsListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobPsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobPsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and the parent is used only for layout
    // params. addView below attaches when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_job_ps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobPsListBinding bind(View rootView) {
    // Fails fast on a null root. With no child ids to resolve, this is the only failure bind
    // reports by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobPsListBinding((LinearLayout) rootView);
  }
}
