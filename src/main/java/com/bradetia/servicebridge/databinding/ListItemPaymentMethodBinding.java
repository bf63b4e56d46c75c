/*
 * Binds a payment-method row whose whole layout is a single TextView, so the root is the only view
 * exposed, through getRoot. bind looks up no children; it rejects a null view with a
 * NullPointerException labelled "rootView" and casts any other view to TextView.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

import java.util.Objects;

public final class ListItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemPaymentMethodBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the TextView itself; a true attachToParent then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.list_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentMethodBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ListItemPaymentMethodBinding((TextView) rootView);
  }
}
