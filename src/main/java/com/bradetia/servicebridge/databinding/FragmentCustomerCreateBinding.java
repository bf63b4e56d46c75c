/*
 * Defines the binding for the customer create layout. It exposes sixteen views for the display
 * name, marketing campaign, service contact and location, and billing contact and location, plus a
 * CustomerCreateFragmentViewModel variable. Callers get an instance through the static factories.
 * The non-deprecated overloads add DataBindingUtil's default component and forward to the
 * deprecated ones, which hand R.layout.fragment_customer_create to ViewDataBinding.inflateInternal
 * or to the inherited bind. Assigning the model is left to the abstract setModel, so only a
 * concrete subclass decides how a new model triggers a rebind, while getModel returns the stored
 * mModel as it stands.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentCustomerCreateBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout customerCreateFragmentBillingContactEmailLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentBillingContactFirstNameLayout;

  /**
   * Unlike most fields here, this is a LinearLayout container rather than an input layout.
   */
  @NonNull
  public final LinearLayout customerCreateFragmentBillingLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentBillingLocationAddress1Layout;

  @NonNull
  public final TextInputLayout customerCreateFragmentBillingLocationCityLayout;

  /**
   * A plain TextView label, not an input, among the billing location views.
   */
  @NonNull
  public final TextView customerCreateFragmentBillingLocationLabel;

  @NonNull
  public final TextInputLayout customerCreateFragmentBillingLocationNameLayout;

  /**
   * A CheckableImageView; its own layout is held separately in the next field.
   */
  @NonNull
  public final CheckableImageView customerCreateFragmentBillingSameAsServiceCheckbox;

  @NonNull
  public final LinearLayout customerCreateFragmentBillingSameAsServiceCheckboxLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentDisplayNameLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentMarketingCampaignLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentServiceContactEmailLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentServiceContactFirstNameLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentServiceLocationAddress1Layout;

  @NonNull
  public final TextInputLayout customerCreateFragmentServiceLocationCityLayout;

  @NonNull
  public final TextInputLayout customerCreateFragmentServiceLocationNameLayout;

  @Bindable
  public CustomerCreateFragmentViewModel mModel;

  /**
   * The views follow the field names in alphabetical order. A subclass must pass them in exactly
   * this order: two TextInputLayouts in swapped positions would still compile but would leave each
   * field holding the wrong view. _localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  public FragmentCustomerCreateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout customerCreateFragmentBillingContactEmailLayout,
      TextInputLayout customerCreateFragmentBillingContactFirstNameLayout,
      LinearLayout customerCreateFragmentBillingLayout,
      TextInputLayout customerCreateFragmentBillingLocationAddress1Layout,
      TextInputLayout customerCreateFragmentBillingLocationCityLayout,
      TextView customerCreateFragmentBillingLocationLabel,
      TextInputLayout customerCreateFragmentBillingLocationNameLayout,
      CheckableImageView customerCreateFragmentBillingSameAsServiceCheckbox,
      LinearLayout customerCreateFragmentBillingSameAsServiceCheckboxLayout,
      TextInputLayout customerCreateFragmentDisplayNameLayout,
      TextInputLayout customerCreateFragmentMarketingCampaignLayout,
      TextInputLayout customerCreateFragmentServiceContactEmailLayout,
      TextInputLayout customerCreateFragmentServiceContactFirstNameLayout,
      TextInputLayout customerCreateFragmentServiceLocationAddress1Layout,
      TextInputLayout customerCreateFragmentServiceLocationCityLayout,
      TextInputLayout customerCreateFragmentServiceLocationNameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerCreateFragmentBillingContactEmailLayout = customerCreateFragmentBillingContactEmailLayout;
    this.customerCreateFragmentBillingContactFirstNameLayout = customerCreateFragmentBillingContactFirstNameLayout;
    this.customerCreateFragmentBillingLayout = customerCreateFragmentBillingLayout;
    this.customerCreateFragmentBillingLocationAddress1Layout = customerCreateFragmentBillingLocationAddress1Layout;
    this.customerCreateFragmentBillingLocationCityLayout = customerCreateFragmentBillingLocationCityLayout;
    this.customerCreateFragmentBillingLocationLabel = customerCreateFragmentBillingLocationLabel;
    this.customerCreateFragmentBillingLocationNameLayout = customerCreateFragmentBillingLocationNameLayout;
    this.customerCreateFragmentBillingSameAsServiceCheckbox = customerCreateFragmentBillingSameAsServiceCheckbox;
    this.customerCreateFragmentBillingSameAsServiceCheckboxLayout = customerCreateFragmentBillingSameAsServiceCheckboxLayout;
    this.customerCreateFragmentDisplayNameLayout = customerCreateFragmentDisplayNameLayout;
    this.customerCreateFragmentMarketingCampaignLayout = customerCreateFragmentMarketingCampaignLayout;
    this.customerCreateFragmentServiceContactEmailLayout = customerCreateFragmentServiceContactEmailLayout;
    this.customerCreateFragmentServiceContactFirstNameLayout = customerCreateFragmentServiceContactFirstNameLayout;
    this.customerCreateFragmentServiceLocationAddress1Layout = customerCreateFragmentServiceLocationAddress1Layout;
    this.customerCreateFragmentServiceLocationCityLayout = customerCreateFragmentServiceLocationCityLayout;
    this.customerCreateFragmentServiceLocationNameLayout = customerCreateFragmentServiceLocationNameLayout;
  }

  /**
   * Abstract, so storing the model and requesting a rebind are done by the concrete subclass.
   */
  public abstract void setModel(@Nullable CustomerCreateFragmentViewModel model);

  @Nullable
  public CustomerCreateFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * Supplies the default binding component and delegates to the four-argument inflate.
   */
  @NonNull
  public static FragmentCustomerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root view.
   */
  @NonNull
  public static FragmentCustomerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated from this layout, using the default component.
   */
  @NonNull
  public static FragmentCustomerCreateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding typed as this class; root and
    // attachToRoot are passed through unchanged.
    return ViewDataBinding.<FragmentCustomerCreateBinding>inflateInternal(inflater, R.layout.fragment_customer_create, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false for attach, so the result always comes back detached.
    return ViewDataBinding.<FragmentCustomerCreateBinding>inflateInternal(inflater, R.layout.fragment_customer_create, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerCreateBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding for this layout id, and the result is cast to this
    // class.
    return (FragmentCustomerCreateBinding)bind(component, view, R.layout.fragment_customer_create);
  }
}
