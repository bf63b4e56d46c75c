/*
 * Declares the binding for the non-card payment layout: references to the amount input, the record
 * button, and the reference edit text with its layout, plus a model field that concrete subclasses
 * fill through `setModel`. The static `inflate` and `bind` overloads without a component pass the
 * default binding component to the deprecated overloads. Those overloads inflate or bind
 * `R.layout.fragment_non_card_payment` through `ViewDataBinding` and return the binding class
 * matched to that layout.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentNonCardPaymentBinding extends ViewDataBinding {
  @NonNull
  public final PaymentAmountEdit nonCardPaymentFragmentAmountInput;

  @NonNull
  public final MaterialButton nonCardPaymentFragmentRecordButton;

  @NonNull
  public final TextInputEditText nonCardPaymentFragmentReferenceEdit;

  @NonNull
  public final TextInputLayout nonCardPaymentFragmentReferenceLayout;

  /**
   * Written by subclass `setModel` implementations and returned by `getModel`; it is null until a
   * model is set.
   */
  public NonCardPaymentViewModel mModel;

  /**
   * `_localFieldCount` sizes the observer slots the subclass uses for its observed fields; the
   * view arguments come from the bindings array built during inflation.
   */
  public FragmentNonCardPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PaymentAmountEdit nonCardPaymentFragmentAmountInput,
      MaterialButton nonCardPaymentFragmentRecordButton,
      TextInputEditText nonCardPaymentFragmentReferenceEdit,
      TextInputLayout nonCardPaymentFragmentReferenceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nonCardPaymentFragmentAmountInput = nonCardPaymentFragmentAmountInput;
    this.nonCardPaymentFragmentRecordButton = nonCardPaymentFragmentRecordButton;
    this.nonCardPaymentFragmentReferenceEdit = nonCardPaymentFragmentReferenceEdit;
    this.nonCardPaymentFragmentReferenceLayout = nonCardPaymentFragmentReferenceLayout;
  }

  /**
   * Subclasses store the model, mark it dirty and request a rebind, as the saved-card binding's
   * `setModel` does.
   */
  public abstract void setModel(@Nullable NonCardPaymentViewModel model);

  @Nullable
  public NonCardPaymentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentNonCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNonCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNonCardPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentNonCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the layout into `root`, attaching it only when `attachToRoot` is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentNonCardPaymentBinding>inflateInternal(inflater, R.layout.fragment_non_card_payment, root, attachToRoot, component);
  }

  /**
   * Takes the DataBindingComponent as a plain Object.
   */
  @NonNull
  @Deprecated
  public static FragmentNonCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentNonCardPaymentBinding>inflateInternal(inflater, R.layout.fragment_non_card_payment, null, false, component);
  }

  /**
   * Takes the DataBindingComponent as a plain Object.
   */
  @Deprecated
  public static FragmentNonCardPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (FragmentNonCardPaymentBinding)bind(component, view, R.layout.fragment_non_card_payment);
  }
}
