/*
 * Wraps the list_item_job_part_divider layout, which needs no child lookups, so the binding keeps
 * only the root view. inflate builds that root and bind wraps it; the root is stored as a plain
 * View, so any type of top element is accepted.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ListItemJobPartDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListItemJobPartDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemJobPartDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJobPartDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_job_part_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJobPartDividerBinding bind(@NonNull View rootView) {
    // @NonNull is an annotation and is not checked at run time, so this explicit test is what
    // rejects a null root, with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemJobPartDividerBinding(rootView);
  }
}
