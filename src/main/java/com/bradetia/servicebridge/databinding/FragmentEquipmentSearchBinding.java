/*
 * Gives typed access to the equipment search layout: a barcode button, a result flipper, a result
 * list and a search field, all under a LinearLayout root. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up each required child by ID and throws if any is absent,
 * so a binding that is returned holds four non-null views. Callers keep the object, read its
 * public fields, and use getRoot as the view to place on screen.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentEquipmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton equipmentSearchFragmentBarcodeButton;

  @NonNull
  public final ViewFlipper equipmentSearchFragmentResultFlipper;

  @NonNull
  public final RecyclerView equipmentSearchFragmentResultList;

  @NonNull
  public final EditText equipmentSearchFragmentSearchEdit;

  private FragmentEquipmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton equipmentSearchFragmentBarcodeButton,
      @NonNull ViewFlipper equipmentSearchFragmentResultFlipper,
      @NonNull RecyclerView equipmentSearchFragmentResultList,
      @NonNull EditText equipmentSearchFragmentSearchEdit) {
    this.rootView = rootView;
    this.equipmentSearchFragmentBarcodeButton = equipmentSearchFragmentBarcodeButton;
    this.equipmentSearchFragmentResultFlipper = equipmentSearchFragmentResultFlipper;
    this.equipmentSearchFragmentResultList = equipmentSearchFragmentResultList;
    this.equipmentSearchFragmentSearchEdit = equipmentSearchFragmentSearchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and layout params that a
    // parent would generate are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; it still gets the parent so the root's layout
    // attributes can be resolved against it. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_equipment_search, parent, false);
    // When attachToParent is true, parent has to be non-null even though it is marked @Nullable,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentSearchBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID that
    // was not found and can be named in the exception.
    int id;
    // Lookups run in a fixed order and the block is left at the first missing view. When several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.equipment_search_fragment_barcode_button;
      ImageButton equipmentSearchFragmentBarcodeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentBarcodeButton == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_result_flipper;
      ViewFlipper equipmentSearchFragmentResultFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentResultFlipper == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_result_list;
      RecyclerView equipmentSearchFragmentResultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentResultList == null) {
        break missingId;
      }

      id = R.id.equipment_search_fragment_search_edit;
      EditText equipmentSearchFragmentSearchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentSearchFragmentSearchEdit == null) {
        break missingId;
      }

      // Every lookup succeeded here. The root is cast to LinearLayout, so binding a view of any
      // other type throws ClassCastException.
      return new FragmentEquipmentSearchBinding((LinearLayout) rootView,
          equipmentSearchFragmentBarcodeButton, equipmentSearchFragmentResultFlipper,
          equipmentSearchFragmentResultList, equipmentSearchFragmentSearchEdit);
    }
    // getResourceName turns the numeric ID into its readable "package:id/name" form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
