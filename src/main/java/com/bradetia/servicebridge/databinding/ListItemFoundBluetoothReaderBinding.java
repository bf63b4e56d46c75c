/*
 * Binds a row whose whole layout is one TextView, which is reachable only through getRoot. inflate
 * expands R.layout.list_item_found_bluetooth_reader, and bind checks the root for null and casts
 * it.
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

public final class ListItemFoundBluetoothReaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemFoundBluetoothReaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFoundBluetoothReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFoundBluetoothReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the row is added with addView
    // directly.
    View root = inflater.inflate(R.layout.list_item_found_bluetooth_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFoundBluetoothReaderBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up, and a root that is not a TextView throws ClassCastException.
    return new ListItemFoundBluetoothReaderBinding((TextView) rootView);
  }
}
