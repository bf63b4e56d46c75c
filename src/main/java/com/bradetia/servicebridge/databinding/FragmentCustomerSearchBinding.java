/*
 * Declares the data-binding class for the fragment_customer_search layout, holding the filter
 * field, its TextInputLayout and the result RecyclerView, plus a CustomerSearchFragmentViewModel
 * variable. Every static inflate and bind ends in ViewDataBinding's own inflate or bind for
 * R.layout.fragment_customer_search. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customer.search.CustomerSearchFragmentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentCustomerSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText customerSearchFragmentFilterEdit;

  @NonNull
  public final TextInputLayout customerSearchFragmentFilterLayout;

  @NonNull
  public final RecyclerView customerSearchFragmentList;

  /**
   * Backing value for getModel; setModel is abstract, so a subclass decides how it stores the
   * model and refreshes the bound views.
   */
  public CustomerSearchFragmentViewModel mModel;

  public FragmentCustomerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText customerSearchFragmentFilterEdit,
      TextInputLayout customerSearchFragmentFilterLayout, RecyclerView customerSearchFragmentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerSearchFragmentFilterEdit = customerSearchFragmentFilterEdit;
    this.customerSearchFragmentFilterLayout = customerSearchFragmentFilterLayout;
    this.customerSearchFragmentList = customerSearchFragmentList;
  }

  public abstract void setModel(@Nullable CustomerSearchFragmentViewModel model);

  @Nullable
  public CustomerSearchFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomerSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes attachToRoot through, so when it is true the inflated view is added to root.
    return ViewDataBinding.<FragmentCustomerSearchBinding>inflateInternal(inflater, R.layout.fragment_customer_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomerSearchBinding>inflateInternal(inflater, R.layout.fragment_customer_search, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomerSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the given layout id; this cast assumes view was
    // inflated from fragment_customer_search.
    return (FragmentCustomerSearchBinding)bind(component, view, R.layout.fragment_customer_search);
  }
}
