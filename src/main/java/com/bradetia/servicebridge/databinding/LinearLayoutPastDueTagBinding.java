/*
 * Holds the inflated linear_layout_past_due_tag view, exposing no child views, only its
 * LinearLayout root through getRoot. Both inflate overloads end in bind, which checks for null and
 * casts the root.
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

public final class LinearLayoutPastDueTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearLayoutPastDueTagBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutPastDueTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearLayoutPastDueTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params. The
    // addView below attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_layout_past_due_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutPastDueTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new LinearLayoutPastDueTagBinding((LinearLayout) rootView);
  }
}
