/*
 * Binds a history row showing one property change as a name text and a value text inside a
 * LinearLayout root. inflate expands R.layout.list_item_equipment_hisotry_property_change and
 * passes the root to bind. bind finds the name text first and then the value text. If either is
 * absent it throws with that view's resource name; otherwise it builds the binding through the
 * private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemEquipmentHisotryPropertyChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This row has no separate container, so hiding the row means hiding the root.
   */
  @NonNull
  public final TextView listItemEquipmentHisotryPropertyChangePropertyNameText;

  @NonNull
  public final TextView listItemEquipmentHisotryPropertyChangePropertyValueText;

  private ListItemEquipmentHisotryPropertyChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemEquipmentHisotryPropertyChangePropertyNameText,
      @NonNull TextView listItemEquipmentHisotryPropertyChangePropertyValueText) {
    this.rootView = rootView;
    this.listItemEquipmentHisotryPropertyChangePropertyNameText = listItemEquipmentHisotryPropertyChangePropertyNameText;
    this.listItemEquipmentHisotryPropertyChangePropertyValueText = listItemEquipmentHisotryPropertyChangePropertyValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEquipmentHisotryPropertyChangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEquipmentHisotryPropertyChangeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to build layout params; attaching happens below and only on request.
    View root = inflater.inflate(R.layout.list_item_equipment_hisotry_property_change, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEquipmentHisotryPropertyChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the code after it runs only when a view was
    // not found.
    missingId: {
      id = R.id.list_item_equipment_hisotry_property_change_property_name_text;
      TextView listItemEquipmentHisotryPropertyChangePropertyNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEquipmentHisotryPropertyChangePropertyNameText == null) {
        break missingId;
      }

      id = R.id.list_item_equipment_hisotry_property_change_property_value_text;
      // The name text was already found by this point, so a failure here always reports the value
      // text id.
      TextView listItemEquipmentHisotryPropertyChangePropertyValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEquipmentHisotryPropertyChangePropertyValueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ListItemEquipmentHisotryPropertyChangeBinding((LinearLayout) rootView,
          listItemEquipmentHisotryPropertyChangePropertyNameText,
          listItemEquipmentHisotryPropertyChangePropertyValueText);
    }
    // With only the name text missing, id is
    // R.id.list_item_equipment_hisotry_property_change_property_name_text and the value text is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
