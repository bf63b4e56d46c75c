/*
 * Declares the data-binding class for the location edit layout: three TextInputLayout references
 * plus a bindable slot for a LocationEditFragmentViewModel. The class is abstract, so every
 * instance is a concrete subclass that implements setModel. The non-deprecated inflate and bind
 * overloads forward to deprecated ones with DataBindingUtil.getDefaultComponent(). Those in turn
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.location.ui.edit.LocationEditFragmentViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Unlike the ViewBinding classes, this one has no private root field; the root is held and
 * returned by ViewDataBinding.
 */
public abstract class FragmentLocationEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout locationEditFragmentAddress1Layout;

  @NonNull
  public final TextInputLayout locationEditFragmentCityLayout;

  @NonNull
  public final TextInputLayout locationEditFragmentNameLayout;

  @Bindable
  public LocationEditFragmentViewModel mModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding along with the component and root. The three
   * layouts are stored as given, with no lookups or null checks.
   */
  public FragmentLocationEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout locationEditFragmentAddress1Layout,
      TextInputLayout locationEditFragmentCityLayout,
      TextInputLayout locationEditFragmentNameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationEditFragmentAddress1Layout = locationEditFragmentAddress1Layout;
    this.locationEditFragmentCityLayout = locationEditFragmentCityLayout;
    this.locationEditFragmentNameLayout = locationEditFragmentNameLayout;
  }

  /**
   * Abstract here; the concrete subclass decides how a new model, including null, reaches mModel
   * and the views.
   */
  public abstract void setModel(@Nullable LocationEditFragmentViewModel model);

  @Nullable
  public LocationEditFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component through the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached with the default component, by way of the two-argument deprecated overload.
   */
  @NonNull
  public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view with the default component; the view must come from the location edit
   * layout for the final cast to hold.
   */
  @NonNull
  public static FragmentLocationEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the non-deprecated three-argument inflate calls this with the
   * default one.
   */
  @Deprecated
  @NonNull
  public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates and binds in one step and receives attachToRoot directly, unlike
    // the ViewBinding classes that inflate detached and attach by hand.
    return ViewDataBinding.<FragmentLocationEditBinding>inflateInternal(inflater, R.layout.fragment_location_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationEditBinding>inflateInternal(inflater, R.layout.fragment_location_edit, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocationEditBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's three-argument static bind, which takes the component first,
    // not one of this class's overloads. Its base-typed result is cast down to this class.
    return (FragmentLocationEditBinding)bind(component, view, R.layout.fragment_location_edit);
  }
}
