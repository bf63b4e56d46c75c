/*
 * Declares the binding type for the location search layout. It exposes the list RecyclerView and a
 * bindable model slot. Its static inflate and bind methods build an instance for
 * fragment_location_search through the data binding library, and a subclass implements setModel.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.location.ui.search.LocationSearchFragmentViewModel;

public abstract class FragmentLocationSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView locationSearchFragmentList;

  /**
   * Written by subclasses in setModel and read back by getModel; null until a model is set.
   */
  @Bindable
  public LocationSearchFragmentViewModel mModel;

  public FragmentLocationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView locationSearchFragmentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationSearchFragmentList = locationSearchFragmentList;
  }

  /**
   * Each implementation decides whether storing a model also schedules a rebind.
   */
  public abstract void setModel(@Nullable LocationSearchFragmentViewModel model);

  @Nullable
  public LocationSearchFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default binding component; root may be null, and attachToRoot behaves as for
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot,
    		androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Overload with an explicit component; inflateInternal inflates the layout and returns its
   * binding.
   */
  @NonNull
  @Deprecated
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationSearchBinding>inflateInternal(inflater, R.layout.fragment_location_search, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent, so the view is attached nowhere.
   */
  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationSearchBinding>inflateInternal(inflater, R.layout.fragment_location_search, null, false, component);
  }
  /**
   * Binds an already inflated view using the default component; the view must come from
   * fragment_location_search.
   */
  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentLocationSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentLocationSearchBinding)bind(component, view, com.bradetia.servicebridge.R.layout.fragment_location_search);
  }
}
