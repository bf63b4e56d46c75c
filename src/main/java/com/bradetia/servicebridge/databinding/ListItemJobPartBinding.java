/*
 * Binds the list_item_job_part layout. inflate builds the view tree, then bind finds fifteen
 * id-bearing child views under its FrameLayout root and hands them to the private constructor,
 * which exposes them as public final fields. A lookup that comes back empty stops bind with a
 * NullPointerException naming that view's resource entry, so a returned binding never carries a
 * null field. The child views mix TextView, ImageView, LinearLayout, ViewSwitcher and plain View
 * types, and each lookup result is cast to its field's type.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemJobPartBinding implements ViewBinding {
  /**
   * The layout's top view, typed FrameLayout because bind casts whatever root it receives to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView jobPartListAssetLabel;

  @NonNull
  public final TextView jobPartListItemDescription;

  @NonNull
  public final ImageView jobPartListItemDragIcon;

  @NonNull
  public final TextView jobPartListItemGlobalTaxText;

  @NonNull
  public final ImageView jobPartListItemIcon;

  /**
   * Held as a plain View rather than a subclass, so bind accepts any view carrying this id;
   * jobPartListItemPriceTotalDivider works the same way.
   */
  @NonNull
  public final View jobPartListItemKitItemPadding;

  @NonNull
  public final LinearLayout jobPartListItemMainClickArea;

  /**
   * Typed ViewSwitcher, so bind requires the view with this id to be one, and callers reach its
   * switching methods without a cast; jobPartListItemQuantityDragSwitcher follows the same rule.
   */
  @NonNull
  public final ViewSwitcher jobPartListItemPriceDragSwitcher;

  @NonNull
  public final TextView jobPartListItemPriceSingle;

  @NonNull
  public final TextView jobPartListItemPriceTotal;

  @NonNull
  public final View jobPartListItemPriceTotalDivider;

  @NonNull
  public final TextView jobPartListItemQuantity;

  @NonNull
  public final ImageView jobPartListItemQuantityDragIcon;

  @NonNull
  public final ViewSwitcher jobPartListItemQuantityDragSwitcher;

  @NonNull
  public final TextView jobPartListItemTitle;

  /**
   * Private, so only bind creates instances, and only after all fifteen views were found.
   */
  private ListItemJobPartBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobPartListAssetLabel, @NonNull TextView jobPartListItemDescription,
      @NonNull ImageView jobPartListItemDragIcon, @NonNull TextView jobPartListItemGlobalTaxText,
      @NonNull ImageView jobPartListItemIcon, @NonNull View jobPartListItemKitItemPadding,
      @NonNull LinearLayout jobPartListItemMainClickArea,
      @NonNull ViewSwitcher jobPartListItemPriceDragSwitcher,
      @NonNull TextView jobPartListItemPriceSingle, @NonNull TextView jobPartListItemPriceTotal,
      @NonNull View jobPartListItemPriceTotalDivider, @NonNull TextView jobPartListItemQuantity,
      @NonNull ImageView jobPartListItemQuantityDragIcon,
      @NonNull ViewSwitcher jobPartListItemQuantityDragSwitcher,
      @NonNull TextView jobPartListItemTitle) {
    this.rootView = rootView;
    this.jobPartListAssetLabel = jobPartListAssetLabel;
    this.jobPartListItemDescription = jobPartListItemDescription;
    this.jobPartListItemDragIcon = jobPartListItemDragIcon;
    this.jobPartListItemGlobalTaxText = jobPartListItemGlobalTaxText;
    this.jobPartListItemIcon = jobPartListItemIcon;
    this.jobPartListItemKitItemPadding = jobPartListItemKitItemPadding;
    this.jobPartListItemMainClickArea = jobPartListItemMainClickArea;
    this.jobPartListItemPriceDragSwitcher = jobPartListItemPriceDragSwitcher;
    this.jobPartListItemPriceSingle = jobPartListItemPriceSingle;
    this.jobPartListItemPriceTotal = jobPartListItemPriceTotal;
    this.jobPartListItemPriceTotalDivider = jobPartListItemPriceTotalDivider;
    this.jobPartListItemQuantity = jobPartListItemQuantity;
    this.jobPartListItemQuantityDragIcon = jobPartListItemQuantityDragIcon;
    this.jobPartListItemQuantityDragSwitcher = jobPartListItemQuantityDragSwitcher;
    this.jobPartListItemTitle = jobPartListItemTitle;
  }

  /**
   * Returns the same object as getRoot_2, widened to View as ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  /**
   * No parent is given, so the row is neither attached nor given layout params by any container.
   */
  @NonNull
  public static ListItemJobPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater create matching layout params; attach is always
   * false here, so the inflater returns the layout's own root for bind. Attachment is done
   * separately through addView and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ListItemJobPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_job_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from the asset label to the title; the first missing id in that order is the one
   * reported, even if later ones are also absent.
   */
  @NonNull
  public static ListItemJobPartBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set for the error message.
    int id;
    // Every failed lookup breaks out of this block with id set to the failing resource, so a
    // single error path serves all fifteen checks.
    missingId: {
      id = R.id.job_part_list_asset_label;
      TextView jobPartListAssetLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListAssetLabel == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_description;
      TextView jobPartListItemDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemDescription == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_drag_icon;
      ImageView jobPartListItemDragIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemDragIcon == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_global_tax_text;
      TextView jobPartListItemGlobalTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemGlobalTaxText == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_icon;
      ImageView jobPartListItemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemIcon == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_kit_item_padding;
      // No cast here: the field type is View, so any view found under this id is accepted.
      View jobPartListItemKitItemPadding = ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemKitItemPadding == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_main_click_area;
      LinearLayout jobPartListItemMainClickArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemMainClickArea == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_price_drag_switcher;
      // A view with this id that is not a ViewSwitcher throws ClassCastException rather than the
      // missing-view NullPointerException.
      ViewSwitcher jobPartListItemPriceDragSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemPriceDragSwitcher == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_price_single;
      TextView jobPartListItemPriceSingle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemPriceSingle == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_price_total;
      TextView jobPartListItemPriceTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemPriceTotal == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_price_total_divider;
      View jobPartListItemPriceTotalDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemPriceTotalDivider == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_quantity;
      TextView jobPartListItemQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemQuantity == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_quantity_drag_icon;
      ImageView jobPartListItemQuantityDragIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemQuantityDragIcon == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_quantity_drag_switcher;
      ViewSwitcher jobPartListItemQuantityDragSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemQuantityDragSwitcher == null) {
        break missingId;
      }

      id = R.id.job_part_list_item_title;
      TextView jobPartListItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPartListItemTitle == null) {
        break missingId;
      }

      // Runs only once all lookups have succeeded; the FrameLayout cast of the root comes last.
      return new ListItemJobPartBinding((FrameLayout) rootView, jobPartListAssetLabel,
          jobPartListItemDescription, jobPartListItemDragIcon, jobPartListItemGlobalTaxText,
          jobPartListItemIcon, jobPartListItemKitItemPadding, jobPartListItemMainClickArea,
          jobPartListItemPriceDragSwitcher, jobPartListItemPriceSingle, jobPartListItemPriceTotal,
          jobPartListItemPriceTotalDivider, jobPartListItemQuantity, jobPartListItemQuantityDragIcon,
          jobPartListItemQuantityDragSwitcher, jobPartListItemTitle);
    }
    // getResourceName yields package:type/entry, so a missing title is reported by its entry
    // job_part_list_item_title instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
