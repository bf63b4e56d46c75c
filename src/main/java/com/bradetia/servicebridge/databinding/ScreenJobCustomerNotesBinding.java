/*
 * Wraps the root LinearLayout of screen_job_customer_notes in a binding object. Both inflate
 * overloads end in bind, which only null-checks and casts the root, because this layout exposes no
 * child views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobCustomerNotesBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobCustomerNotesBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobCustomerNotesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobCustomerNotesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while attach is false still lets the parent supply layout params, and
    // root stays the inflated view rather than the parent. If attachToParent is true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.screen_job_customer_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobCustomerNotesBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobCustomerNotesBinding((LinearLayout) rootView);
  }
}
