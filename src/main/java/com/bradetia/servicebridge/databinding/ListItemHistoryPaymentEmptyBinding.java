/*
 * Wraps the list_item_history_payment_empty layout, whose root is itself a TextView, so bind has
 * no child lookups and getRoot returns that TextView.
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

public final class ListItemHistoryPaymentEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemHistoryPaymentEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryPaymentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryPaymentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the view passed to bind is the layout's TextView and
    // not the parent.
    View root = inflater.inflate(R.layout.list_item_history_payment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryPaymentEmptyBinding bind(@NonNull View rootView) {
    // Without this check the cast would let null through, and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new ListItemHistoryPaymentEmptyBinding((TextView) rootView);
  }
}
