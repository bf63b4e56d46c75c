/*
 * Wraps the view_items_not_available layout, whose root is a single TextView, so callers get that
 * view already typed. Both inflate overloads end in bind, which only checks for null and casts the
 * root, because there are no child views to look up.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ViewItemsNotAvailableBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewItemsNotAvailableBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemsNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemsNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // to the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_items_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemsNotAvailableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewItemsNotAvailableBinding((TextView) rootView);
  }
}
