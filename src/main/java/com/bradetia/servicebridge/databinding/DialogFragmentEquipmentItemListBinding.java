/*
 * Collects the two child views of the equipment item list dialog layout into typed final fields,
 * rooted at a LinearLayout. inflate builds the tree and passes its root to bind. bind resolves
 * each child by id and throws a NullPointerException naming the first id not found. Only then does
 * it cast the root and call the private constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Holds the views of R.layout.dialog_fragment_equipment_item_list.
 */
public final class DialogFragmentEquipmentItemListBinding implements ViewBinding {



  public final FrameLayout equipmentItemListDialogFragmentFragmentSpot;
  /**
   * Typed as TextView, so bind casts the view with this id to TextView; any subclass of TextView
   * in the layout still fits.
   */
  public final TextView equipmentItemListNoParentButton;


  private final LinearLayout rootView;

  private DialogFragmentEquipmentItemListBinding(
      LinearLayout rootView ,
      FrameLayout equipmentItemListDialogFragmentFragmentSpot,
      TextView equipmentItemListNoParentButton) {
    this.rootView = rootView;
    
    this.equipmentItemListDialogFragmentFragmentSpot = equipmentItemListDialogFragmentFragmentSpot;
    this.equipmentItemListNoParentButton = equipmentItemListNoParentButton;
  }

  @Override
  public View getRoot() {
    return getRoot_2();
  }

  public LinearLayout getRoot_2() {
    return rootView;
  }



  public static DialogFragmentEquipmentItemListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentEquipmentItemListBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching the root; addView attaches it only when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_fragment_equipment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }



  public static DialogFragmentEquipmentItemListBinding bind(View rootView) {
    
   
    FrameLayout equipmentItemListDialogFragmentFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.equipment_item_list_dialog_fragment_fragment_spot);
    if(equipmentItemListDialogFragmentFragmentSpot  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.equipment_item_list_dialog_fragment_fragment_spot)));
    }
    
    TextView equipmentItemListNoParentButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.equipment_item_list_no_parent_button);
    if(equipmentItemListNoParentButton  == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.equipment_item_list_no_parent_button)));
    }
    

    // The root cast comes last, so a root that is not a LinearLayout fails with ClassCastException
    // only after both children were found.
    return new DialogFragmentEquipmentItemListBinding(

        (LinearLayout) rootView ,
        
        equipmentItemListDialogFragmentFragmentSpot,
        equipmentItemListNoParentButton    );
  }




}
