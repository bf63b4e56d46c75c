/*
 * Binds the views of the service-schedule details layout to typed fields: a button, four
 * LinearLayout containers, a FrameLayout and four TextViews. Both inflate methods end in bind,
 * which looks up the ten required children in a fixed order and throws a NullPointerException
 * naming the first absent id. On success the private constructor stores the root and each view in
 * final fields, which getRoot and direct field access then expose unchanged.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Instances come only from bind, so every field is non-null once an instance exists.
 */
public final class FragmentEquipmentItemServiceScheduleDetailsBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind; a layout whose top element is another view type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button equipmentItemServiceScheduleDetailsFragmentAddLineButton;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleDetailsFragmentBottomLayout;

  /**
   * A FrameLayout, the only one of its type here, so its cast is the one that fails if the layout
   * declares another container under this id.
   */
  @NonNull
  public final FrameLayout equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot;

  @NonNull
  public final TextView equipmentItemServiceScheduleDetailsFragmentSubtotalText;

  @NonNull
  public final TextView equipmentItemServiceScheduleDetailsFragmentTaxText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeButton;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout;

  @NonNull
  public final TextView equipmentItemServiceScheduleDetailsFragmentTaxTypeText;

  @NonNull
  public final TextView equipmentItemServiceScheduleDetailsFragmentTotalText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleDetailsFragmentTotalsLayout;

  /**
   * Stores its arguments by position without checks. Four parameters each share the LinearLayout
   * and TextView types, so their order must match the field list or the wrong view ends up in a
   * field.
   */
  private FragmentEquipmentItemServiceScheduleDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button equipmentItemServiceScheduleDetailsFragmentAddLineButton,
      @NonNull LinearLayout equipmentItemServiceScheduleDetailsFragmentBottomLayout,
      @NonNull FrameLayout equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot,
      @NonNull TextView equipmentItemServiceScheduleDetailsFragmentSubtotalText,
      @NonNull TextView equipmentItemServiceScheduleDetailsFragmentTaxText,
      @NonNull LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeButton,
      @NonNull LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout,
      @NonNull TextView equipmentItemServiceScheduleDetailsFragmentTaxTypeText,
      @NonNull TextView equipmentItemServiceScheduleDetailsFragmentTotalText,
      @NonNull LinearLayout equipmentItemServiceScheduleDetailsFragmentTotalsLayout) {
    this.rootView = rootView;
    this.equipmentItemServiceScheduleDetailsFragmentAddLineButton = equipmentItemServiceScheduleDetailsFragmentAddLineButton;
    this.equipmentItemServiceScheduleDetailsFragmentBottomLayout = equipmentItemServiceScheduleDetailsFragmentBottomLayout;
    this.equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot = equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot;
    this.equipmentItemServiceScheduleDetailsFragmentSubtotalText = equipmentItemServiceScheduleDetailsFragmentSubtotalText;
    this.equipmentItemServiceScheduleDetailsFragmentTaxText = equipmentItemServiceScheduleDetailsFragmentTaxText;
    this.equipmentItemServiceScheduleDetailsFragmentTaxTypeButton = equipmentItemServiceScheduleDetailsFragmentTaxTypeButton;
    this.equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout = equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout;
    this.equipmentItemServiceScheduleDetailsFragmentTaxTypeText = equipmentItemServiceScheduleDetailsFragmentTaxTypeText;
    this.equipmentItemServiceScheduleDetailsFragmentTotalText = equipmentItemServiceScheduleDetailsFragmentTotalText;
    this.equipmentItemServiceScheduleDetailsFragmentTotalsLayout = equipmentItemServiceScheduleDetailsFragmentTotalsLayout;
  }

  /**
   * Returns the root handed to bind; whether it has a parent depends on how inflate was called.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return the parent rather
    // than the new root, and bind must receive the new root. The parent is still passed so layout
    // parameters suited to it are created.
    View root = inflater.inflate(R.layout.fragment_equipment_item_service_schedule_details, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, and only the first absent view is reported even when several
   * are missing.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.equipment_item_service_schedule_details_fragment_add_line_button;
      // A view found under this id but of another class makes the cast throw ClassCastException; a
      // null result passes the cast and reaches the check below.
      Button equipmentItemServiceScheduleDetailsFragmentAddLineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentAddLineButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_bottom_layout;
      LinearLayout equipmentItemServiceScheduleDetailsFragmentBottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentBottomLayout == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_items_fragment_spot;
      FrameLayout equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_subtotal_text;
      TextView equipmentItemServiceScheduleDetailsFragmentSubtotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentSubtotalText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_tax_text;
      TextView equipmentItemServiceScheduleDetailsFragmentTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTaxText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_tax_type_button;
      LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTaxTypeButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_tax_type_layout;
      LinearLayout equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_tax_type_text;
      TextView equipmentItemServiceScheduleDetailsFragmentTaxTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTaxTypeText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_details_fragment_total_text;
      TextView equipmentItemServiceScheduleDetailsFragmentTotalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTotalText == null) {
        break missingId;
      }

      // Last of the ten checks. For example, a layout with every view except the totals container
      // ends here with id set to the totals-layout id.
      id = R.id.equipment_item_service_schedule_details_fragment_totals_layout;
      LinearLayout equipmentItemServiceScheduleDetailsFragmentTotalsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleDetailsFragmentTotalsLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new FragmentEquipmentItemServiceScheduleDetailsBinding((LinearLayout) rootView,
          equipmentItemServiceScheduleDetailsFragmentAddLineButton,
          equipmentItemServiceScheduleDetailsFragmentBottomLayout,
          equipmentItemServiceScheduleDetailsFragmentItemsFragmentSpot,
          equipmentItemServiceScheduleDetailsFragmentSubtotalText,
          equipmentItemServiceScheduleDetailsFragmentTaxText,
          equipmentItemServiceScheduleDetailsFragmentTaxTypeButton,
          equipmentItemServiceScheduleDetailsFragmentTaxTypeLayout,
          equipmentItemServiceScheduleDetailsFragmentTaxTypeText,
          equipmentItemServiceScheduleDetailsFragmentTotalText,
          equipmentItemServiceScheduleDetailsFragmentTotalsLayout);
    }
    // id still holds the value set just before the failed lookup, so its resource name, such as
    // "com.bradetia.servicebridge:id/equipment_item_service_schedule_details_fragment_tax_text",
    // points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same for every absent view; the message, the fixed prefix followed
    // by the resource name, is what identifies it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
