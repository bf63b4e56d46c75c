/*
 * Binds a saved-card row for adding a new card. The binding exposes only its LinearLayout root, so
 * callers reach any inner views through getRoot. bind looks up no children: null gives a
 * NullPointerException labelled "rootView", and any other view is cast to LinearLayout.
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

import java.util.Objects;

public final class ListItemSavedCardNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemSavedCardNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSavedCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so this call returns the row; it is added to parent only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.list_item_saved_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedCardNewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ListItemSavedCardNewBinding((LinearLayout) rootView);
  }
}
