/*
 * Declares the binding type for the add-role layout. The included contact card binding and the
 * model variable are held here, while the concrete subclass does the view updates. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_add_role, using either the given component or DataBindingUtil's default one.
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
import com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragmentViewModel;

public abstract class FragmentAddRoleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LayoutContactCardBinding addRoleFragmentContactCard;

  /**
   * The subclass's setModel assigns this field and also schedules the rebind; writing the public
   * field directly skips that step.
   */
  public AddRoleFragmentViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers.
   */
  public FragmentAddRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutContactCardBinding addRoleFragmentContactCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRoleFragmentContactCard = addRoleFragmentContactCard;
  }

  public abstract void setModel(@Nullable AddRoleFragmentViewModel model);

  @Nullable
  public AddRoleFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fetch DataBindingUtil's default component and hand it on.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here makes every inflate overload produce this one layout.
    return ViewDataBinding.<FragmentAddRoleBinding>inflateInternal(inflater, R.layout.fragment_add_role, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddRoleBinding>inflateInternal(inflater, R.layout.fragment_add_role, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAddRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding belongs to another layout type.
    return (FragmentAddRoleBinding)bind(component, view, R.layout.fragment_add_role);
  }
}
