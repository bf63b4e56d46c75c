/*
 * Describes the data-bound form of the job asset list layout: an included toolbar binding, an add
 * button, a fragment container, a no-location text, a spot layout, and a slot for the list's view
 * model. Every static factory routes into ViewDataBinding, which inflates or binds
 * R.layout.fragment_job_asset_list and creates the concrete subclass. setModel is abstract.
 * FragmentJobAssetListBindingImpl implements it by storing into mModel and scheduling a rebind,
 * and that rebind pushes model values into the views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.asset.JobAssetListFragmentViewModel;

public abstract class FragmentJobAssetListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding jobAssetListFragmentToolbar;

  @NonNull
  public final ImageView jobEquipmentListFragmentAddButton;

  @NonNull
  public final FragmentContainerView jobEquipmentListFragmentFragmentSpot;

  @NonNull
  public final TextView jobEquipmentListFragmentNoLocationText;

  @NonNull
  public final LinearLayout jobEquipmentListFragmentSpotLayout;

  /**
   * Written by the subclass's setModel and read by getModel without locking. It stays null until a
   * model is set.
   */
  public JobAssetListFragmentViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for change
   * listeners. The subclass passes one slot for each LiveData or included binding it watches.
   */
  public FragmentJobAssetListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding jobAssetListFragmentToolbar, ImageView jobEquipmentListFragmentAddButton,
      FragmentContainerView jobEquipmentListFragmentFragmentSpot,
      TextView jobEquipmentListFragmentNoLocationText,
      LinearLayout jobEquipmentListFragmentSpotLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobAssetListFragmentToolbar = jobAssetListFragmentToolbar;
    this.jobEquipmentListFragmentAddButton = jobEquipmentListFragmentAddButton;
    this.jobEquipmentListFragmentFragmentSpot = jobEquipmentListFragmentFragmentSpot;
    this.jobEquipmentListFragmentNoLocationText = jobEquipmentListFragmentNoLocationText;
    this.jobEquipmentListFragmentSpotLayout = jobEquipmentListFragmentSpotLayout;
  }

  public abstract void setModel(@Nullable JobAssetListFragmentViewModel model);

  @Nullable
  public JobAssetListFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentJobAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's default component, which is
    // null unless one has been set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJobAssetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJobAssetListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJobAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding. With attachToRoot true, root
    // has to be non-null.
    return ViewDataBinding.<FragmentJobAssetListBinding>inflateInternal(inflater, R.layout.fragment_job_asset_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentJobAssetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<FragmentJobAssetListBinding>inflateInternal(inflater, R.layout.fragment_job_asset_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentJobAssetListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the base class match the view to this layout's binding. The result is
    // cast to this type.
    return (FragmentJobAssetListBinding)bind(component, view, R.layout.fragment_job_asset_list);
  }
}
