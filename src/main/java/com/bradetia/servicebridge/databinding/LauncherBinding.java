/*
 * Declares the binding for the launcher layout: a ViewDataBinding with one variable, a
 * LauncherActivityViewModel kept in mModel. setModel is abstract; LauncherBindingImpl implements
 * it by storing the model, marking bindings dirty and requesting a rebind. The static factories
 * all end in ViewDataBinding.inflateInternal or the static bind with R.layout.launcher. They use
 * DataBindingUtil's default component unless a caller passes one in.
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
import com.bradetia.servicebridge.client.LauncherActivityViewModel;

public abstract class LauncherBinding extends ViewDataBinding {
  /**
   * Holds the model last passed to setModel and is returned by getModel. It is null until setModel
   * runs.
   */
  public LauncherActivityViewModel mModel;

  public LauncherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable LauncherActivityViewModel Model);

  @Nullable
  public LauncherActivityViewModel getModel() {
    return mModel;
  }

  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calling into DataBindingUtil makes sure it is initialized.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.launcher and builds its binding in one step. root and attachToRoot keep
    // their usual LayoutInflater meaning.
    return ViewDataBinding.<LauncherBinding>inflateInternal(inflater, R.layout.launcher, root, attachToRoot, component);
  }

  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same initialization read as above, then inflates detached with the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LauncherBinding>inflateInternal(inflater, R.layout.launcher, null, false, component);
  }

  public static LauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LauncherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.launcher, because the layout id passed
    // selects which binding is built.
    return (LauncherBinding)bind(component, view, R.layout.launcher);
  }
}
