/*
 * Wraps the focus marker layout, with a FrameLayout root holding a container and fill and outline
 * ImageViews. Both inflate overloads end in bind, which looks up each required child by ID and
 * builds the holder only when all three are found.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class LayoutFocusMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout focusMarkerContainer;

  @NonNull
  public final ImageView focusMarkerLayoutFill;

  @NonNull
  public final ImageView focusMarkerLayoutOutline;

  private LayoutFocusMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout focusMarkerContainer, @NonNull ImageView focusMarkerLayoutFill,
      @NonNull ImageView focusMarkerLayoutOutline) {
    this.rootView = rootView;
    this.focusMarkerContainer = focusMarkerContainer;
    this.focusMarkerLayoutFill = focusMarkerLayoutFill;
    this.focusMarkerLayoutOutline = focusMarkerLayoutOutline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFocusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means bind always receives the
    // layout's own root, not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_focus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusMarkerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null, breaking out of the block leaves
    // id naming the first missing view.
    missingId: {
      id = R.id.focus_marker_container;
      FrameLayout focusMarkerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (focusMarkerContainer == null) {
        break missingId;
      }

      id = R.id.focus_marker_layout_fill;
      ImageView focusMarkerLayoutFill = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (focusMarkerLayoutFill == null) {
        break missingId;
      }

      id = R.id.focus_marker_layout_outline;
      ImageView focusMarkerLayoutOutline = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (focusMarkerLayoutOutline == null) {
        break missingId;
      }

      return new LayoutFocusMarkerBinding((FrameLayout) rootView, focusMarkerContainer,
          focusMarkerLayoutFill, focusMarkerLayoutOutline);
    }
    // The ID is turned into its resource name, so the exception text names the missing view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
