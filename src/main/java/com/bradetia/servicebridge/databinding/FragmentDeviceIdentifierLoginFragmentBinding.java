/*
 * Wraps a layout whose root is a FragmentContainerView that also serves as the login fragment
 * slot. bind casts the root and stores the same object in both rootView and
 * deviceIdentifierLoginFragmentFragmentSpot. inflate creates the layout unattached and adds it to
 * the parent itself when asked.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class FragmentDeviceIdentifierLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView deviceIdentifierLoginFragmentFragmentSpot;

  private FragmentDeviceIdentifierLoginFragmentBinding(
      @NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView deviceIdentifierLoginFragmentFragmentSpot) {
    this.rootView = rootView;
    this.deviceIdentifierLoginFragmentFragmentSpot = deviceIdentifierLoginFragmentFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceIdentifierLoginFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceIdentifierLoginFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root is returned; if attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_identifier_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceIdentifierLoginFragmentBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root from producing a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The slot and the root are one view, so both fields share it; a root that is not a
    // FragmentContainerView throws ClassCastException.
    FragmentContainerView deviceIdentifierLoginFragmentFragmentSpot = (FragmentContainerView) rootView;

    return new FragmentDeviceIdentifierLoginFragmentBinding((FragmentContainerView) rootView,
        deviceIdentifierLoginFragmentFragmentSpot);
  }
}
