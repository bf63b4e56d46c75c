/*
 * Binds one equipment list row: a FrameLayout root holding a level indicator view and four text
 * fields for manufacturer and model, serial, status and substatus. inflate expands
 * R.layout.list_item_equipment and passes the root to bind, which finds the five children in a
 * fixed order. The first one not found makes bind throw with that view's resource name. Only a
 * fully found set reaches the private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * The row root is a FrameLayout, so bind requires the view it is given to be one.
 */
public final class ListItemEquipmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so callers can change only what View itself offers, such as its
   * background or visibility.
   */
  @NonNull
  public final View equipmentListItemLevelView;

  @NonNull
  public final TextView equipmentListItemManufacturerAndModelText;

  @NonNull
  public final TextView equipmentListItemSerialText;

  @NonNull
  public final TextView equipmentListItemStatusText;

  @NonNull
  public final TextView equipmentListItemSubstatusText;

  /**
   * Reached only from bind, after every view has been checked for null.
   */
  private ListItemEquipmentBinding(@NonNull FrameLayout rootView,
      @NonNull View equipmentListItemLevelView,
      @NonNull TextView equipmentListItemManufacturerAndModelText,
      @NonNull TextView equipmentListItemSerialText, @NonNull TextView equipmentListItemStatusText,
      @NonNull TextView equipmentListItemSubstatusText) {
    this.rootView = rootView;
    this.equipmentListItemLevelView = equipmentListItemLevelView;
    this.equipmentListItemManufacturerAndModelText = equipmentListItemManufacturerAndModelText;
    this.equipmentListItemSerialText = equipmentListItemSerialText;
    this.equipmentListItemStatusText = equipmentListItemStatusText;
    this.equipmentListItemSubstatusText = equipmentListItemSubstatusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.list_item_equipment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEquipmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block without returning means one lookup came back null, and the code after it
    // reports which id that was.
    missingId: {
      id = R.id.equipment_list_item_level_view;
      // No cast is needed because the field type is View, so any view type with this id is
      // accepted.
      View equipmentListItemLevelView = ViewBindings.findChildViewById(rootView, id);
      if (equipmentListItemLevelView == null) {
        break missingId;
      }

      id = R.id.equipment_list_item_manufacturer_and_model_text;
      // Throws ClassCastException if the view found under this id is not a TextView.
      TextView equipmentListItemManufacturerAndModelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListItemManufacturerAndModelText == null) {
        break missingId;
      }

      id = R.id.equipment_list_item_serial_text;
      TextView equipmentListItemSerialText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListItemSerialText == null) {
        break missingId;
      }

      id = R.id.equipment_list_item_status_text;
      TextView equipmentListItemStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListItemStatusText == null) {
        break missingId;
      }

      id = R.id.equipment_list_item_substatus_text;
      TextView equipmentListItemSubstatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListItemSubstatusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a FrameLayout.
      return new ListItemEquipmentBinding((FrameLayout) rootView, equipmentListItemLevelView,
          equipmentListItemManufacturerAndModelText, equipmentListItemSerialText,
          equipmentListItemStatusText, equipmentListItemSubstatusText);
    }
    // For example, with the level view and the model text present but no serial text, id is
    // R.id.equipment_list_item_serial_text and the status ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
