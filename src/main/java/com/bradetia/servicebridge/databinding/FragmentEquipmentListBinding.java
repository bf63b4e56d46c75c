/*
 * Binds the equipment-list layout, a LinearLayout root with a RecyclerView, an ImageButton and an
 * EditText, to typed fields. Both inflate methods end in bind, which checks the three children in
 * order and throws a NullPointerException naming the first absent id. The private constructor
 * stores each view in a final field, so callers use the fields for the lifetime of the binding.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentEquipmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView equipmentListFragmentList;

  @NonNull
  public final ImageButton equipmentListFragmentSearchBarcodeButton;

  @NonNull
  public final EditText equipmentListFragmentSearchEdit;

  /**
   * Stores the three views by position without checks; the three parameter types differ, so an
   * order mistake fails to compile.
   */
  private FragmentEquipmentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView equipmentListFragmentList,
      @NonNull ImageButton equipmentListFragmentSearchBarcodeButton,
      @NonNull EditText equipmentListFragmentSearchEdit) {
    this.rootView = rootView;
    this.equipmentListFragmentList = equipmentListFragmentList;
    this.equipmentListFragmentSearchBarcodeButton = equipmentListFragmentSearchBarcodeButton;
    this.equipmentListFragmentSearchEdit = equipmentListFragmentSearchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquipmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root for bind. parent, when given,
    // shapes the root's layout parameters and, with attachToParent true, must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_equipment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquipmentListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.equipment_list_fragment_list;
      // Checked first, so if the list and the search field are both absent, only the list's id is
      // reported.
      RecyclerView equipmentListFragmentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListFragmentList == null) {
        break missingId;
      }

      id = R.id.equipment_list_fragment_search_barcode_button;
      ImageButton equipmentListFragmentSearchBarcodeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListFragmentSearchBarcodeButton == null) {
        break missingId;
      }

      id = R.id.equipment_list_fragment_search_edit;
      EditText equipmentListFragmentSearchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentListFragmentSearchEdit == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view; the root cast requires a LinearLayout
      // as the top element.
      return new FragmentEquipmentListBinding((LinearLayout) rootView, equipmentListFragmentList,
          equipmentListFragmentSearchBarcodeButton, equipmentListFragmentSearchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the fixed prefix followed by the resource name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
