/*
 * Binds one equipment search result row: a LinearLayout root with five text fields for customer
 * name, location, manufacturer and model, serial and status. inflate expands
 * R.layout.list_item_equipment_search and hands the root to bind. bind looks the five views up in
 * that order and stops at the first absent one, throwing with its resource name. The private
 * constructor is reached only when all five are found, so every public field is non-null.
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

public final class ListItemEquipmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names carry an equipment_search_fragment prefix, but the views belong to this row
   * layout; bind searches for them under rootView.
   */
  @NonNull
  public final TextView equipmentSearchFragmentCustomerName;

  @NonNull
  public final TextView equipmentSearchFragmentLocation;

  @NonNull
  public final TextView equipmentSearchFragmentManufacturerModel;

  @NonNull
  public final TextView equipmentSearchFragmentSerial;

  @NonNull
  public final TextView equipmentSearchFragmentStatus;

  /**
   * Called only by bind, after all five views have been found.
   */
  private ListItemEquipmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView equipmentSearchFragmentCustomerName,
      @NonNull TextView equipmentSearchFragmentLocation,
      @NonNull TextView equipmentSearchFragmentManufacturerModel,
      @NonNull TextView equipmentSearchFragmentSerial,
      @NonNull TextView equipmentSearchFragmentStatus) {
    this.rootView = rootView;
    this.equipmentSearchFragmentCustomerName = equipmentSearchFragmentCustomerName;
    this.equipmentSearchFragmentLocation = equipmentSearchFragmentLocation;
    this.equipmentSearchFragmentManufacturerModel = equipmentSearchFragmentManufacturerModel;
    this.equipmentSearchFragmentSerial = equipmentSearchFragmentSerial;
    this.equipmentSearchFragmentStatus = equipmentSearchFragmentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build matching layout params
    // without adding the row to the parent.
    View root = inflater.inflate(R.layout.list_item_equipment_search, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEquipmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block, so the construction at its end is skipped
    // and the error path after the block runs.
    missingId: {
      id = R.id.equipment_search_fragment_customer_name;
      // The cast throws ClassCastException if a view with this id exists but is not a TextView.
      TextView equipmentSearchFragmentCustomerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentCustomerName == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_location;
      TextView equipmentSearchFragmentLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentLocation == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_manufacturer_model;
      TextView equipmentSearchFragmentManufacturerModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentManufacturerModel == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_serial;
      TextView equipmentSearchFragmentSerial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentSerial == null) {
        break missingId;
      }

      // Status is checked last, so it is reported only when the other four views were all found.
      id = R.id.equipment_search_fragment_status;
      TextView equipmentSearchFragmentStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ListItemEquipmentSearchBinding((LinearLayout) rootView,
          equipmentSearchFragmentCustomerName, equipmentSearchFragmentLocation,
          equipmentSearchFragmentManufacturerModel, equipmentSearchFragmentSerial,
          equipmentSearchFragmentStatus);
    }
    // For example, with the customer name and location found but no manufacturer and model text,
    // id holds R.id.equipment_search_fragment_manufacturer_model and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
