/*
 * Wraps the padding row layout, whose root view is the padding element itself, so binding involves
 * no lookup of child views. Both inflate overloads pass the inflated root to bind, which stores
 * the one View as both rootView and the padding field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormPaddingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View customFormPaddingListItemPadding;

  private ListItemCustomFormPaddingBinding(@NonNull View rootView,
      @NonNull View customFormPaddingListItemPadding) {
    this.rootView = rootView;
    this.customFormPaddingListItemPadding = customFormPaddingListItemPadding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_item_custom_form_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormPaddingBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView instead of yielding a binding over
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to one object, so getRoot and customFormPaddingListItemPadding return the
    // same view.
    View customFormPaddingListItemPadding = rootView;

    return new ListItemCustomFormPaddingBinding(rootView, customFormPaddingListItemPadding);
  }
}
