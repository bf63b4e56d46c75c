/*
 * Wraps the camera screen layout, whose root is a single FrameLayout. inflate produces the view,
 * and bind casts it and stores it as both getRoot() and cameraActivityContent, so the two always
 * point to the same view.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraActivityContent;

  /**
   * bind passes the same FrameLayout for both parameters, so the fields are aliases.
   */
  private ActivityCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraActivityContent) {
    this.rootView = rootView;
    this.cameraActivityContent = cameraActivityContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    FrameLayout cameraActivityContent = (FrameLayout) rootView;

    return new ActivityCameraBinding((FrameLayout) rootView, cameraActivityContent);
  }
}
