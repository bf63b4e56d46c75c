/*
 * Declares the data-binding type for the payment history layout: one LinearLayout item container
 * plus a bindable PaymentHistoryViewModel that subclasses set through the abstract setModel. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.fragment_payment_history, which builds the binding for that layout.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.history.PaymentHistoryViewModel;

public abstract class FragmentPaymentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout paymentHistoryFragmentItemContainer;

  @Bindable
  public PaymentHistoryViewModel mModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks, and it is passed unchanged
   * to ViewDataBinding.
   */
  public FragmentPaymentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout paymentHistoryFragmentItemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paymentHistoryFragmentItemContainer = paymentHistoryFragmentItemContainer;
  }

  /**
   * FragmentPaymentHistoryBindingImpl implements this by storing into mModel, marking it dirty and
   * scheduling a rebind.
   */
  public abstract void setModel(@Nullable PaymentHistoryViewModel model);

  @Nullable
  public PaymentHistoryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPaymentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentHistoryBinding>inflateInternal(inflater, R.layout.fragment_payment_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentHistoryBinding>inflateInternal(inflater, R.layout.fragment_payment_history, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPaymentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from this layout.
    return (FragmentPaymentHistoryBinding)bind(component, view, R.layout.fragment_payment_history);
  }
}
