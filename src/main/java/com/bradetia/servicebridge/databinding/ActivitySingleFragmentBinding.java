/*
 * Wraps a layout whose root is a single FrameLayout used as the spot for one fragment. inflate
 * builds it and bind null-checks and casts it, storing the same view as getRoot() and as
 * singleFragmentActivityFragmentSpot.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ActivitySingleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout singleFragmentActivityFragmentSpot;

  /**
   * bind passes the same view for both parameters, so the fields are interchangeable.
   */
  private ActivitySingleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout singleFragmentActivityFragmentSpot) {
    this.rootView = rootView;
    this.singleFragmentActivityFragmentSpot = singleFragmentActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching. The caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_single_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleFragmentBinding bind(@NonNull View rootView) {
    // A null root fails with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    FrameLayout singleFragmentActivityFragmentSpot = (FrameLayout) rootView;

    return new ActivitySingleFragmentBinding((FrameLayout) rootView,
        singleFragmentActivityFragmentSpot);
  }
}
