/*
 * Binds a payment-error list row: a LinearLayout root holding one error TextView for callers to
 * fill. Inflation always ends in bind, which looks up that child by id and throws a
 * NullPointerException naming the id when it is absent.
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

public final class ListItemPaymentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentErrorListItemErrorText;

  private ListItemPaymentErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentErrorListItemErrorText) {
    this.rootView = rootView;
    this.paymentErrorListItemErrorText = paymentErrorListItemErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row itself. The row is added to parent afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Because there is only one lookup, any failure reports this id.
      id = R.id.payment_error_list_item_error_text;
      TextView paymentErrorListItemErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorListItemErrorText == null) {
        break missingId;
      }

      // If the layout's top element is not a LinearLayout, this cast fails with
      // ClassCastException.
      return new ListItemPaymentErrorBinding((LinearLayout) rootView, paymentErrorListItemErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
