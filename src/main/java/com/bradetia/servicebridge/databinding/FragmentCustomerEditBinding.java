/*
 * Binding for the customer edit layout that holds typed references to its input fields, checkbox
 * widgets and their rows, plus the bindable view model. The static inflate and bind factories
 * either inflate R.layout.fragment_customer_edit or attach to a view already inflated from it, and
 * they supply the default binding component when the caller gives none. The constructor only
 * forwards the component, root and local field count to ViewDataBinding and stores the view
 * references. Storing the model and scheduling a rebind is left to the subclass's setModel.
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
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragmentViewModel;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCustomerEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout customerEditFragmentBillingLocationLayout;

  @NonNull
  public final CheckableImageView customerEditFragmentBillingSameAsServiceCheckbox;

  @NonNull
  public final LinearLayout customerEditFragmentBillingSameAsServiceLayout;

  @NonNull
  public final TextInputLayout customerEditFragmentCompanyNameLayout;

  @NonNull
  public final TextInputLayout customerEditFragmentDefaultServiceLocationLayout;

  @NonNull
  public final TextInputLayout customerEditFragmentDisplayNameLayout;

  @NonNull
  public final TextInputLayout customerEditFragmentMarketingCampaignNameLayout;

  @NonNull
  public final TextInputLayout customerEditFragmentTaxLayout;

  @NonNull
  public final CheckableImageView customerEditFragmentTaxableCheckbox;

  @NonNull
  public final LinearLayout customerEditFragmentTaxableLayout;

  /**
   * Written only by the subclass's setModel and read back through getModel; stays null until a
   * model is set.
   */
  @Bindable
  public CustomerEditFragmentViewModel mModel;

  /**
   * The subclass passes the views in exactly this parameter order, so reordering parameters here
   * silently swaps fields of the same type; _localFieldCount is the number of observer slots the
   * subclass registers (it passes 3).
   */
  public FragmentCustomerEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout customerEditFragmentBillingLocationLayout,
      CheckableImageView customerEditFragmentBillingSameAsServiceCheckbox,
      LinearLayout customerEditFragmentBillingSameAsServiceLayout,
      TextInputLayout customerEditFragmentCompanyNameLayout,
      TextInputLayout customerEditFragmentDefaultServiceLocationLayout,
      TextInputLayout customerEditFragmentDisplayNameLayout,
      TextInputLayout customerEditFragmentMarketingCampaignNameLayout,
      TextInputLayout customerEditFragmentTaxLayout,
      CheckableImageView customerEditFragmentTaxableCheckbox,
      LinearLayout customerEditFragmentTaxableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerEditFragmentBillingLocationLayout = customerEditFragmentBillingLocationLayout;
    this.customerEditFragmentBillingSameAsServiceCheckbox = customerEditFragmentBillingSameAsServiceCheckbox;
    this.customerEditFragmentBillingSameAsServiceLayout = customerEditFragmentBillingSameAsServiceLayout;
    this.customerEditFragmentCompanyNameLayout = customerEditFragmentCompanyNameLayout;
    this.customerEditFragmentDefaultServiceLocationLayout = customerEditFragmentDefaultServiceLocationLayout;
    this.customerEditFragmentDisplayNameLayout = customerEditFragmentDisplayNameLayout;
    this.customerEditFragmentMarketingCampaignNameLayout = customerEditFragmentMarketingCampaignNameLayout;
    this.customerEditFragmentTaxLayout = customerEditFragmentTaxLayout;
    this.customerEditFragmentTaxableCheckbox = customerEditFragmentTaxableCheckbox;
    this.customerEditFragmentTaxableLayout = customerEditFragmentTaxableLayout;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted and
   * clears every bound input model.
   */
  public abstract void setModel(@Nullable CustomerEditFragmentViewModel model);

  @Nullable
  public CustomerEditFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default component, so the two-step call ends in inflateInternal with the same layout
   * id.
   */
  @NonNull
  public static FragmentCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout with root as the parent for layout params; attachToRoot
   * decides whether the result is added to root.
   */
  @NonNull
  @Deprecated
  public static FragmentCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerEditBinding>inflateInternal(inflater, R.layout.fragment_customer_edit, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflating with no parent and attachToRoot false, so the caller must add the root
   * view itself.
   */
  @NonNull
  public static FragmentCustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerEditBinding>inflateInternal(inflater, R.layout.fragment_customer_edit, null, false, component);
  }

  /**
   * For a view already inflated from fragment_customer_edit; the default component is passed
   * through to the two-argument overload.
   */
  public static FragmentCustomerEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomerEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a ViewDataBinding keyed by layout id, so the cast holds only when
    // the view comes from this layout.
    return (FragmentCustomerEditBinding)bind(component, view, R.layout.fragment_customer_edit);
  }
}
