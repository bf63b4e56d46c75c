/*
 * Wraps the list_item_job_part_divider_short layout and holds only its FrameLayout root, since no
 * child views are looked up. Both inflate overloads end in bind, which rejects null and casts the
 * root.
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

public final class ListItemJobPartDividerShortBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemJobPartDividerShortBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the root typed as FrameLayout; getRoot hands back the same object as a View to satisfy
   * ViewBinding.
   */
  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ListItemJobPartDividerShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJobPartDividerShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_job_part_divider_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJobPartDividerShortBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so this check reports it by parameter name
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view passed in is not a FrameLayout, for example
    // a view inflated from another layout.
    return new ListItemJobPartDividerShortBinding((FrameLayout) rootView);
  }
}
