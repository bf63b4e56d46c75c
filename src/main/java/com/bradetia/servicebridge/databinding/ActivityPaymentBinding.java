/*
 * Wraps the payment screen layout, whose root is a plain FrameLayout. inflate creates it and bind
 * casts it, keeping the same view as getRoot() and as paymentActivityFragmentSpot.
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

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout paymentActivityFragmentSpot;

  /**
   * Both parameters receive the same FrameLayout from bind.
   */
  private ActivityPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout paymentActivityFragmentSpot) {
    this.rootView = rootView;
    this.paymentActivityFragmentSpot = paymentActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout paymentActivityFragmentSpot = (FrameLayout) rootView;

    return new ActivityPaymentBinding((FrameLayout) rootView, paymentActivityFragmentSpot);
  }
}
