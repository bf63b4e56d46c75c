/*
 * Wraps the root LinearLayout of screen_job_location_notes. Inflate adds the view to the parent
 * only when asked, then hands it to bind. That null-checks it and stores it as the sole reference
 * the binding holds.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobLocationNotesBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobLocationNotesBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobLocationNotesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobLocationNotesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Supplying the parent here gives the root the parent's layout params without adding it.
    // attachToParent true with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.screen_job_location_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobLocationNotesBinding bind(View rootView) {
    // Rejecting null first keeps the cast below from producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobLocationNotesBinding((LinearLayout) rootView);
  }
}
