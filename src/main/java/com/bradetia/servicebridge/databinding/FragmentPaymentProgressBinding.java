/*
 * View binding for fragment_payment_progress. inflate creates the layout, and bind looks up the
 * one required ImageView under the LinearLayout root. The resulting object holds both in final
 * fields, with no model or observers involved.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentPaymentProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentProgressFragmentProgress;

  private FragmentPaymentProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView paymentProgressFragmentProgress) {
    this.rootView = rootView;
    this.paymentProgressFragmentProgress = paymentProgressFragmentProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves attaching to addView below; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentProgressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view jump to the shared error path, where id still names
    // the view that was not found.
    missingId: {
      id = R.id.payment_progress_fragment_progress;
      ImageView paymentProgressFragmentProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentProgressFragmentProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws
      // ClassCastException.
      return new FragmentPaymentProgressBinding((LinearLayout) rootView,
          paymentProgressFragmentProgress);
    }
    // Turns the id into its resource name for the exception message; this is reached only after a
    // break, because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
