/*
 * Binds a history row made of a single TextView: inflate expands
 * R.layout.list_item_equipment_hisotry_job_use and bind casts that root, storing it both as the
 * root and as the named text field.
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

public final class ListItemEquipmentHisotryJobUseBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, so setting its text changes the root view.
   */
  @NonNull
  public final TextView listItemEquipmentHisotryJobUseText;

  private ListItemEquipmentHisotryJobUseBinding(@NonNull TextView rootView,
      @NonNull TextView listItemEquipmentHisotryJobUseText) {
    this.rootView = rootView;
    this.listItemEquipmentHisotryJobUseText = listItemEquipmentHisotryJobUseText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEquipmentHisotryJobUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEquipmentHisotryJobUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below is the only place the row is attached.
    View root = inflater.inflate(R.layout.list_item_equipment_hisotry_job_use, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEquipmentHisotryJobUseBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    TextView listItemEquipmentHisotryJobUseText = (TextView) rootView;

    return new ListItemEquipmentHisotryJobUseBinding((TextView) rootView,
        listItemEquipmentHisotryJobUseText);
  }
}
