/*
 * Declares the views and the model variable shared by the PIN login screen's bindings, plus the
 * static entry points that create a binding from R.layout.fragment_pin_login. Subclasses supply
 * setModel and the rebinding work. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The overloads without a component
 * argument pass DataBindingUtil's default component.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.login.PinLoginFragmentViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentPinLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton pinLoginFragmentAboutButton;

  @NonNull
  public final ImageView pinLoginFragmentCompanyLogo;

  @NonNull
  public final ViewSwitcher pinLoginFragmentLoginButtonSwitcher;

  @NonNull
  public final MaterialButton pinLoginFragmentLoginWithEmail;

  @NonNull
  public final MaterialButton pinLoginFragmentSignInButton;

  /**
   * Subclasses read it while rebinding, getModel returns it, and setModel in a subclass assigns
   * it.
   */
  @Bindable
  public PinLoginFragmentViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register; the view
   * arguments are stored exactly as given.
   */
  public FragmentPinLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton pinLoginFragmentAboutButton, ImageView pinLoginFragmentCompanyLogo,
      ViewSwitcher pinLoginFragmentLoginButtonSwitcher,
      MaterialButton pinLoginFragmentLoginWithEmail, MaterialButton pinLoginFragmentSignInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinLoginFragmentAboutButton = pinLoginFragmentAboutButton;
    this.pinLoginFragmentCompanyLogo = pinLoginFragmentCompanyLogo;
    this.pinLoginFragmentLoginButtonSwitcher = pinLoginFragmentLoginButtonSwitcher;
    this.pinLoginFragmentLoginWithEmail = pinLoginFragmentLoginWithEmail;
    this.pinLoginFragmentSignInButton = pinLoginFragmentSignInButton;
  }

  /**
   * Implementations store the model and schedule a rebind, so callers do not need to trigger one
   * themselves.
   */
  public abstract void setModel(@Nullable PinLoginFragmentViewModel model);

  @Nullable
  public PinLoginFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and the default data binding component, so the view is not attached.
    return FragmentPinLoginBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fills in the default component; when attachToRoot is true the inflated view is added to root.
   */
  @NonNull
  public static FragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentPinLoginBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is typed Object and is passed to inflateInternal without any check here.
   */
  @NonNull
  @Deprecated
  public static FragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPinLoginBinding>inflateInternal(inflater, R.layout.fragment_pin_login, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPinLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPinLoginBinding>inflateInternal(inflater, R.layout.fragment_pin_login, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component instead of inflating a new one.
   */
  public static FragmentPinLoginBinding bind(@NonNull View view) {
    return FragmentPinLoginBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pin_login layout.
    return (FragmentPinLoginBinding) ViewDataBinding.bind(component, view, R.layout.fragment_pin_login);
  }
}
