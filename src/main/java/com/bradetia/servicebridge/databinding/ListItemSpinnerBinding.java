/*
 * Binds a list row whose whole layout is one ProgressBar, exposed through getRoot. bind looks up
 * no children; it throws a NullPointerException labelled "rootView" on null and casts any other
 * view to ProgressBar.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

import java.util.Objects;

public final class ListItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ListItemSpinnerBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ProgressBar itself. A true attachToParent adds it to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSpinnerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ListItemSpinnerBinding((ProgressBar) rootView);
  }
}
