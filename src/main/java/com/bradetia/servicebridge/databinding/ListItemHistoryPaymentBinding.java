/*
 * Links the list_item_history_payment layout to a holder that exposes its three TextViews as
 * fields. The layout's root must be a LinearLayout. Both inflate overloads build the view tree and
 * pass its root to bind. Callers that already have the view can call bind directly. bind looks up
 * each child ID in turn and builds the instance only when all three are found; otherwise it throws
 * a NullPointerException naming the first missing ID.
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

public final class ListItemHistoryPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyPaymentListItemAmount;

  @NonNull
  public final TextView historyPaymentListItemDate;

  @NonNull
  public final TextView historyPaymentListItemPaymentMethodName;

  /**
   * Private, so every instance comes from bind, which has already checked that all three children
   * exist.
   */
  private ListItemHistoryPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyPaymentListItemAmount,
      @NonNull TextView historyPaymentListItemDate,
      @NonNull TextView historyPaymentListItemPaymentMethodName) {
    this.rootView = rootView;
    this.historyPaymentListItemAmount = historyPaymentListItemAmount;
    this.historyPaymentListItemDate = historyPaymentListItemDate;
    this.historyPaymentListItemPaymentMethodName = historyPaymentListItemPaymentMethodName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's own root rather than
    // the parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_history_payment, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryPaymentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.history_payment_list_item_amount;
      TextView historyPaymentListItemAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyPaymentListItemAmount == null) {
        break missingId;
      }

      id = R.id.history_payment_list_item_date;
      TextView historyPaymentListItemDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyPaymentListItemDate == null) {
        break missingId;
      }

      id = R.id.history_payment_list_item_payment_method_name;
      TextView historyPaymentListItemPaymentMethodName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyPaymentListItemPaymentMethodName == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ListItemHistoryPaymentBinding((LinearLayout) rootView, historyPaymentListItemAmount,
          historyPaymentListItemDate, historyPaymentListItemPaymentMethodName);
    }
    // Reached only through a break. For example, if the date view is absent, id is
    // R.id.history_payment_list_item_date and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
