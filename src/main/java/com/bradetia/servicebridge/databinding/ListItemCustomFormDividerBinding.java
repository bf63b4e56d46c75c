/*
 * Wraps the divider row layout, whose root view is the divider itself, so binding needs no lookup
 * of child views. Both inflate overloads hand the inflated root to bind, which stores that one
 * View as both rootView and the divider field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View customFormDividerListItemDivider;

  private ListItemCustomFormDividerBinding(@NonNull View rootView,
      @NonNull View customFormDividerListItemDivider) {
    this.rootView = rootView;
    this.customFormDividerListItemDivider = customFormDividerListItemDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params and addView does any attaching.
    View root = inflater.inflate(R.layout.list_item_custom_form_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormDividerBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView instead of producing a binding that
    // holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to one object, so getRoot and customFormDividerListItemDivider return the
    // same view.
    View customFormDividerListItemDivider = rootView;

    return new ListItemCustomFormDividerBinding(rootView, customFormDividerListItemDivider);
  }
}
