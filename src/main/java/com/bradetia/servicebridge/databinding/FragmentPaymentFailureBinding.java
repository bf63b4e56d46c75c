/*
 * Wraps the payment failure layout: a LinearLayout root holding one required error TextView.
 * inflate builds the view tree and hands it to bind, which throws with the view's resource name if
 * the view is absent.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentPaymentFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentFailureFragmentErrorText;

  private FragmentPaymentFailureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentFailureFragmentErrorText) {
    this.rootView = rootView;
    this.paymentFailureFragmentErrorText = paymentFailureFragmentErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself, so the parent only supplies
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_failure_fragment_error_text;
      TextView paymentFailureFragmentErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentFailureFragmentErrorText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type throws.
      return new FragmentPaymentFailureBinding((LinearLayout) rootView,
          paymentFailureFragmentErrorText);
    }
    // Only reached through the break above, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
