/*
 * Wraps the list_item_horizontal_divider layout in a binding whose only content is its root view.
 * bind accepts any non-null View, since it casts nothing and looks up no children.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ListItemHorizontalDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemHorizontalDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the divider's root. addView then attaches
    // it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_horizontal_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHorizontalDividerBinding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView"; without this check the binding would hold a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemHorizontalDividerBinding(rootView);
  }
}
