/*
 * Binds the list_item_custom_form_0_level_container layout, whose FrameLayout root is exposed both
 * through getRoot and as the child spot field. Both inflate overloads end in bind, which needs
 * only a non-null FrameLayout and does no id lookups, so it cannot fail on a missing child.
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

public final class ListItemCustomForm0LevelContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customForm0LevelContainerListItemChildSpot;

  private ListItemCustomForm0LevelContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customForm0LevelContainerListItemChildSpot) {
    this.rootView = rootView;
    this.customForm0LevelContainerListItemChildSpot = customForm0LevelContainerListItemChildSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomForm0LevelContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomForm0LevelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent set the layout params. The addView below needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_custom_form_0_level_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomForm0LevelContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as the child spot.
    FrameLayout customForm0LevelContainerListItemChildSpot = (FrameLayout) rootView;

    // Both arguments are the same object, so getRoot and
    // customForm0LevelContainerListItemChildSpot return one FrameLayout. A cast failure here means
    // the root is another type.
    return new ListItemCustomForm0LevelContainerBinding((FrameLayout) rootView,
        customForm0LevelContainerListItemChildSpot);
  }
}
