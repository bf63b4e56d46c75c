/*
 * Declares the data-binding holder for the device registration layout: eight view fields plus the
 * bindable model mModel. A concrete subclass passes in views it has already located, and the
 * constructor assigns all eight. Every static inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_device_registration. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setModel is abstract so the subclass can flag and
 * schedule rebinding, while getModel just reads the field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentDeviceRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton deviceRegistrationFragmentConnectButton;

  @NonNull
  public final MaterialButton deviceRegistrationFragmentGoToEmailLoginButton;

  @NonNull
  public final TextView deviceRegistrationFragmentManualRegistrationModeButton;

  @NonNull
  public final TextView deviceRegistrationFragmentQrRegistrationModeButton;

  @NonNull
  public final ViewSwitcher deviceRegistrationFragmentRegistrationModeSwitcher;

  @NonNull
  public final MaterialButton deviceRegistrationFragmentScanQrCodeButton;

  @NonNull
  public final FrameLayout deviceRegistrationFragmentShareDeviceId;

  @NonNull
  public final Button deviceRegistrationFragmentSignUpButton;

  @Bindable
  public DeviceRegistrationFragmentViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and
   * FragmentDeviceRegistrationBindingImpl passes 0; the view arguments arrive already cast from
   * its bindings array.
   */
  public FragmentDeviceRegistrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton deviceRegistrationFragmentConnectButton,
      MaterialButton deviceRegistrationFragmentGoToEmailLoginButton,
      TextView deviceRegistrationFragmentManualRegistrationModeButton,
      TextView deviceRegistrationFragmentQrRegistrationModeButton,
      ViewSwitcher deviceRegistrationFragmentRegistrationModeSwitcher,
      MaterialButton deviceRegistrationFragmentScanQrCodeButton,
      FrameLayout deviceRegistrationFragmentShareDeviceId,
      Button deviceRegistrationFragmentSignUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceRegistrationFragmentConnectButton = deviceRegistrationFragmentConnectButton;
    this.deviceRegistrationFragmentGoToEmailLoginButton = deviceRegistrationFragmentGoToEmailLoginButton;
    this.deviceRegistrationFragmentManualRegistrationModeButton = deviceRegistrationFragmentManualRegistrationModeButton;
    this.deviceRegistrationFragmentQrRegistrationModeButton = deviceRegistrationFragmentQrRegistrationModeButton;
    this.deviceRegistrationFragmentRegistrationModeSwitcher = deviceRegistrationFragmentRegistrationModeSwitcher;
    this.deviceRegistrationFragmentScanQrCodeButton = deviceRegistrationFragmentScanQrCodeButton;
    this.deviceRegistrationFragmentShareDeviceId = deviceRegistrationFragmentShareDeviceId;
    this.deviceRegistrationFragmentSignUpButton = deviceRegistrationFragmentSignUpButton;
  }

  public abstract void setModel(@Nullable DeviceRegistrationFragmentViewModel Model);

  @Nullable
  public DeviceRegistrationFragmentViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step and handles attachToRoot itself, unlike the
    // view-binding classes here, which attach manually with addView.
    return ViewDataBinding.<FragmentDeviceRegistrationBinding>inflateInternal(inflater, R.layout.fragment_device_registration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeviceRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is never attached and gets no parent layout
    // params.
    return ViewDataBinding.<FragmentDeviceRegistrationBinding>inflateInternal(inflater, R.layout.fragment_device_registration, null, false, component);
  }

  public static FragmentDeviceRegistrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceRegistrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Relies on ViewDataBinding.bind returning the binding the library maps to
    // fragment_device_registration; the cast to this type depends on that mapping.
    return (FragmentDeviceRegistrationBinding)bind(component, view, R.layout.fragment_device_registration);
  }
}
