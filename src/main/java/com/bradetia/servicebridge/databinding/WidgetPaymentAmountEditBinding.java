/*
 * Binds the widget_payment_amount_edit layout: a LinearLayout root with a balance-due TextView, a
 * Material TextInputEditText and a TextInputLayout. inflate builds the view tree, attaches it if
 * asked, and passes the root to bind. bind resolves the three children in turn and builds the
 * binding only when all of them exist. The first id that does not resolve is converted to its
 * resource name for a NullPointerException message.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class WidgetPaymentAmountEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentAmountEditWidgetBalanceDueText;

  @NonNull
  public final TextInputEditText paymentAmountEditWidgetTextInputEdit;

  /**
   * Looked up last, after the edit text. The lookups do not depend on each other, so their order
   * only decides which id a failure names.
   */
  @NonNull
  public final TextInputLayout paymentAmountEditWidgetTextInputLayout;

  private WidgetPaymentAmountEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentAmountEditWidgetBalanceDueText,
      @NonNull TextInputEditText paymentAmountEditWidgetTextInputEdit,
      @NonNull TextInputLayout paymentAmountEditWidgetTextInputLayout) {
    this.rootView = rootView;
    this.paymentAmountEditWidgetBalanceDueText = paymentAmountEditWidgetBalanceDueText;
    this.paymentAmountEditWidgetTextInputEdit = paymentAmountEditWidgetTextInputEdit;
    this.paymentAmountEditWidgetTextInputLayout = paymentAmountEditWidgetTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPaymentAmountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPaymentAmountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Adding is done by hand below, before bind, so a failed
    // bind leaves the view already in parent.
    View root = inflater.inflate(R.layout.widget_payment_amount_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPaymentAmountEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id stays in scope after the block so the throw below can name whichever lookup failed.
    missingId: {
      id = R.id.payment_amount_edit_widget_balance_due_text;
      TextView paymentAmountEditWidgetBalanceDueText = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountEditWidgetBalanceDueText == null) {
        break missingId;
      }

      // The edit text is found by its own id among all views under the root, not through the input
      // layout.
      id = R.id.payment_amount_edit_widget_text_input_edit;
      TextInputEditText paymentAmountEditWidgetTextInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountEditWidgetTextInputEdit == null) {
        break missingId;
      }

      id = R.id.payment_amount_edit_widget_text_input_layout;
      TextInputLayout paymentAmountEditWidgetTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountEditWidgetTextInputLayout == null) {
        break missingId;
      }

      return new WidgetPaymentAmountEditBinding((LinearLayout) rootView,
          paymentAmountEditWidgetBalanceDueText, paymentAmountEditWidgetTextInputEdit,
          paymentAmountEditWidgetTextInputLayout);
    }
    // Example: with the balance text present but the edit text absent, id is
    // R.id.payment_amount_edit_widget_text_input_edit, and the layout's id is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
