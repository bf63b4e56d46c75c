/*
 * Data-binding class for the fragment_about layout, holding three Buttons, a FrameLayout and a
 * slot for an AboutFragmentViewModel. Every static factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind and passes a binding component. That component is the default one unless
 * a deprecated overload is handed another. setModel is abstract; getModel reads the public mModel
 * field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.about.AboutFragmentViewModel;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final Button aboutFragmentDisconnectButton;

  @NonNull
  public final Button aboutFragmentPurgeDatabaseButton;

  @NonNull
  public final FrameLayout aboutFragmentShareDeviceIdButton;

  @NonNull
  public final Button aboutFragmentViewLicensesButton;

  /**
   * Returned by getModel; nothing in this class writes it, so it stays null until assigned
   * elsewhere.
   */
  public AboutFragmentViewModel mModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it for its observable-field tracking; the
   * four views are stored as given.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button aboutFragmentDisconnectButton, Button aboutFragmentPurgeDatabaseButton,
      FrameLayout aboutFragmentShareDeviceIdButton, Button aboutFragmentViewLicensesButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutFragmentDisconnectButton = aboutFragmentDisconnectButton;
    this.aboutFragmentPurgeDatabaseButton = aboutFragmentPurgeDatabaseButton;
    this.aboutFragmentShareDeviceIdButton = aboutFragmentShareDeviceIdButton;
    this.aboutFragmentViewLicensesButton = aboutFragmentViewLicensesButton;
  }

  public abstract void setModel(@Nullable AboutFragmentViewModel model);

  @Nullable
  public AboutFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default binding component; nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component. Attaching follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed through to data binding and may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and nothing attached.
   */
  @NonNull
  @Deprecated
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  /**
   * Binds an already inflated fragment_about view with the default component.
   */
  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(Object, View, int) returns a general ViewDataBinding, and the cast expects a view
    // inflated from fragment_about.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
