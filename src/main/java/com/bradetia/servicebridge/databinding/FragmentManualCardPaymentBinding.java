/*
 * Declares the binding type for the manual card payment layout, exposing its views as final fields
 * and a bindable ManualCardPaymentFragmentViewModel slot. The card number, expiration and CVV
 * fields are editor views from an external consumer SDK, each paired with a Material
 * TextInputLayout, while the amount uses the app's PaymentAmountEdit. Static inflate and bind
 * methods build an instance for the fragment_manual_card_payment layout, and a subclass supplies
 * setModel.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText;
import com.mirivo.consumersdk.views.CCConsumerCvvEditText;
import com.mirivo.consumersdk.views.CCConsumerExpirationDateEditText;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.PaymentAmountEdit;
import com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragmentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentManualCardPaymentBinding extends ViewDataBinding {
  /**
   * Amount entry as the app's own PaymentAmountEdit view rather than a plain text field.
   */
  @NonNull
  public final PaymentAmountEdit manualCardPaymentFragmentAmountEdit;

  /**
   * CVV entry view from the consumer SDK; its TextInputLayout wrapper is the next field, and card
   * number and expiration follow the same pairing.
   */
  @NonNull
  public final CCConsumerCvvEditText manualCardPaymentFragmentCardCodeEdit;

  @NonNull
  public final TextInputLayout manualCardPaymentFragmentCardCodeEditLayout;

  /**
   * Image view in the layout; nothing in this class binds it to the model.
   */
  @NonNull
  public final ImageView manualCardPaymentFragmentCardConnectLogo;

  @NonNull
  public final CCConsumerCreditCardNumberEditText manualCardPaymentFragmentCardNumberEdit;

  @NonNull
  public final TextInputLayout manualCardPaymentFragmentCardNumberEditLayout;

  @NonNull
  public final CCConsumerExpirationDateEditText manualCardPaymentFragmentExpirationEdit;

  @NonNull
  public final TextInputLayout manualCardPaymentFragmentExpirationEditLayout;

  /**
   * The name uses a standard TextInputEditText, while the postal code is exposed only through its
   * layout, with no edit field of its own.
   */
  @NonNull
  public final TextInputEditText manualCardPaymentFragmentNameEdit;

  @NonNull
  public final TextInputLayout manualCardPaymentFragmentNameEditLayout;

  @NonNull
  public final TextInputLayout manualCardPaymentFragmentPostalCodeEditLayout;

  /**
   * This class attaches no click handling to either MaterialButton.
   */
  @NonNull
  public final MaterialButton manualCardPaymentFragmentProcessButton;

  @NonNull
  public final ScrollView manualCardPaymentFragmentScroll;

  @NonNull
  public final MaterialButton manualCardPaymentFragmentUseCardReaderButton;

  /**
   * Holds whatever setModel stores; null until one is set.
   */
  @Bindable
  public ManualCardPaymentFragmentViewModel mModel;

  /**
   * Stores each view, already located by the subclass, in its matching final field. The parameter
   * order must match the subclass's call: the five TextInputLayout and two MaterialButton
   * parameters share types, so a swap would still compile.
   */
  public FragmentManualCardPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PaymentAmountEdit manualCardPaymentFragmentAmountEdit,
      CCConsumerCvvEditText manualCardPaymentFragmentCardCodeEdit,
      TextInputLayout manualCardPaymentFragmentCardCodeEditLayout,
      ImageView manualCardPaymentFragmentCardConnectLogo,
      CCConsumerCreditCardNumberEditText manualCardPaymentFragmentCardNumberEdit,
      TextInputLayout manualCardPaymentFragmentCardNumberEditLayout,
      CCConsumerExpirationDateEditText manualCardPaymentFragmentExpirationEdit,
      TextInputLayout manualCardPaymentFragmentExpirationEditLayout,
      TextInputEditText manualCardPaymentFragmentNameEdit,
      TextInputLayout manualCardPaymentFragmentNameEditLayout,
      TextInputLayout manualCardPaymentFragmentPostalCodeEditLayout,
      MaterialButton manualCardPaymentFragmentProcessButton, ScrollView manualCardPaymentFragmentScroll,
      MaterialButton manualCardPaymentFragmentUseCardReaderButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.manualCardPaymentFragmentAmountEdit = manualCardPaymentFragmentAmountEdit;
    this.manualCardPaymentFragmentCardCodeEdit = manualCardPaymentFragmentCardCodeEdit;
    this.manualCardPaymentFragmentCardCodeEditLayout = manualCardPaymentFragmentCardCodeEditLayout;
    this.manualCardPaymentFragmentCardConnectLogo = manualCardPaymentFragmentCardConnectLogo;
    this.manualCardPaymentFragmentCardNumberEdit = manualCardPaymentFragmentCardNumberEdit;
    this.manualCardPaymentFragmentCardNumberEditLayout = manualCardPaymentFragmentCardNumberEditLayout;
    this.manualCardPaymentFragmentExpirationEdit = manualCardPaymentFragmentExpirationEdit;
    this.manualCardPaymentFragmentExpirationEditLayout = manualCardPaymentFragmentExpirationEditLayout;
    this.manualCardPaymentFragmentNameEdit = manualCardPaymentFragmentNameEdit;
    this.manualCardPaymentFragmentNameEditLayout = manualCardPaymentFragmentNameEditLayout;
    this.manualCardPaymentFragmentPostalCodeEditLayout = manualCardPaymentFragmentPostalCodeEditLayout;
    this.manualCardPaymentFragmentProcessButton = manualCardPaymentFragmentProcessButton;
    this.manualCardPaymentFragmentScroll = manualCardPaymentFragmentScroll;
    this.manualCardPaymentFragmentUseCardReaderButton = manualCardPaymentFragmentUseCardReaderButton;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the model triggers a
   * rebind.
   */
  public abstract void setModel(@Nullable ManualCardPaymentFragmentViewModel model);

  @Nullable
  public ManualCardPaymentFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default binding component; root may be null, and attachToRoot behaves as for
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentManualCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
    		androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Overload with an explicit component; inflateInternal inflates fragment_manual_card_payment and
   * returns its binding.
   */
  @NonNull
  @Deprecated
  public static FragmentManualCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManualCardPaymentBinding>inflateInternal(inflater, R.layout.fragment_manual_card_payment, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, using the default component.
   */
  @NonNull
  public static FragmentManualCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Without a parent the view is detached, and the layout params of its root element are not
   * applied.
   */
  @NonNull
  @Deprecated
  public static FragmentManualCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentManualCardPaymentBinding>inflateInternal(inflater, R.layout.fragment_manual_card_payment, null, false, component);
  }
  /**
   * Binds an already inflated view using the default component.
   */
  @NonNull
  public static FragmentManualCardPaymentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must belong to fragment_manual_card_payment for the cast to this type to hold.
   */
  @NonNull
  @Deprecated
  public static FragmentManualCardPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentManualCardPaymentBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_manual_card_payment);
  }
}
