/*
 * Binds a container row: a LinearLayout root holding one FrameLayout found by id. Both inflate
 * overloads end in bind, which throws with the missing id's resource name when that FrameLayout is
 * absent, so both public fields are non-null on any instance.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormSub0LevelContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout customFormSub0LevelContainerItemSpot;

  /**
   * Taken from the root itself rather than by id, so it is the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout customFormSub0LevelContainerListItem;

  private ListItemCustomFormSub0LevelContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customFormSub0LevelContainerItemSpot,
      @NonNull LinearLayout customFormSub0LevelContainerListItem) {
    this.rootView = rootView;
    this.customFormSub0LevelContainerItemSpot = customFormSub0LevelContainerItemSpot;
    this.customFormSub0LevelContainerListItem = customFormSub0LevelContainerListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormSub0LevelContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormSub0LevelContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_custom_form_sub_0_level_container, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormSub0LevelContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With one lookup, a break out of this block can only mean the item spot is missing, so id
    // always names that view in the error.
    missingId: {
      id = R.id.custom_form_sub_0_level_container_item_spot;
      FrameLayout customFormSub0LevelContainerItemSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormSub0LevelContainerItemSpot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout customFormSub0LevelContainerListItem = (LinearLayout) rootView;

      return new ListItemCustomFormSub0LevelContainerBinding((LinearLayout) rootView,
          customFormSub0LevelContainerItemSpot, customFormSub0LevelContainerListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
