/*
 * Holds the root LinearLayout of screen_job_kb_list after inflating it or binding an existing
 * view. Attaching to a parent happens only after inflation, and bind wraps whichever view the
 * inflater returned.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobKbListBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobKbListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobKbListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobKbListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; attaching happens by hand below, so the returned root is
    // always the layout's own view.
    View root = inflater.inflate(R.layout.screen_job_kb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobKbListBinding bind(View rootView) {
    // A null root is rejected with a NullPointerException naming rootView, before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobKbListBinding((LinearLayout) rootView);
  }
}
