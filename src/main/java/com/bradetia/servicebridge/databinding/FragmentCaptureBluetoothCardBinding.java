/*
 * Wraps the inflated fragment_capture_bluetooth_card layout, whose root is a ScrollView, and
 * exposes its single trouble button as a field. Both inflate overloads funnel into bind. bind
 * looks the button up under the root and either builds the holder or throws a NullPointerException
 * naming the missing id. The constructor is private, so bind is the only way to get an instance.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCaptureBluetoothCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton captureBluetoothCardFragmentTroubleButton;

  private FragmentCaptureBluetoothCardBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton captureBluetoothCardFragmentTroubleButton) {
    this.rootView = rootView;
    this.captureBluetoothCardFragmentTroubleButton = captureBluetoothCardFragmentTroubleButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureBluetoothCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureBluetoothCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while still letting the parent supply layout params; attaching is then done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_capture_bluetooth_card, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureBluetoothCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.capture_bluetooth_card_fragment_trouble_button;
      MaterialButton captureBluetoothCardFragmentTroubleButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (captureBluetoothCardFragmentTroubleButton == null) {
        break missingId;
      }

      return new FragmentCaptureBluetoothCardBinding((ScrollView) rootView,
          captureBluetoothCardFragmentTroubleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
