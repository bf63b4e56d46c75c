/*
 * Wraps the barcode-scan screen, whose whole layout is one FragmentContainerView. inflate creates
 * that view and hands it to bind, which checks it for null, casts it and keeps it both as the root
 * and as camera2ActivityFragmentSpot.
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

public final class ActivityBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView camera2ActivityFragmentSpot;

  /**
   * Only bind calls this, and it passes the same view for both parameters.
   */
  private ActivityBarcodeScanBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView camera2ActivityFragmentSpot) {
    this.rootView = rootView;
    this.camera2ActivityFragmentSpot = camera2ActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, inflation returns the layout's root without
    // adding it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater never attaches the view. The optional attach happens
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    // A null view is rejected with the message "rootView" before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's root is not a FragmentContainerView.
    FragmentContainerView camera2ActivityFragmentSpot = (FragmentContainerView) rootView;

    return new ActivityBarcodeScanBinding((FragmentContainerView) rootView,
        camera2ActivityFragmentSpot);
  }
}
