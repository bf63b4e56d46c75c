/*
 * Wraps the root of the screen_equipment_item_search layout, a LinearLayout with no bound
 * children, so the binding exposes only getRoot. inflate creates the view and bind wraps it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenEquipmentItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ScreenEquipmentItemSearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEquipmentItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEquipmentItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToRoot false so that the new root, not parent, is what bind
    // receives; attaching is done separately below.
    View root = inflater.inflate(R.layout.screen_equipment_item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEquipmentItemSearchBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this check is what stops a null view from
    // producing a binding with a null root, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any class other than LinearLayout throws ClassCastException here.
    return new ScreenEquipmentItemSearchBinding((LinearLayout) rootView);
  }
}
