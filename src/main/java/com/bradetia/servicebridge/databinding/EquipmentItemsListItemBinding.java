/*
 * Collects typed, final references to the 27 required views of the equipment_items_list_item
 * layout for code that fills one list entry. inflate creates the view tree and always passes its
 * root to bind. bind can also wrap a row view that was inflated earlier, so an existing view tree
 * can be reused without inflating again. bind searches for each id in a fixed order and casts each
 * hit to its field type, except two ids that it keeps as plain View. It builds the binding only
 * when every search succeeds; the first id it cannot find ends in a NullPointerException that
 * names it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Every field is final and assigned once, so each binding describes exactly one inflated row; to
 * wrap a different row, call bind on it and get a new instance.
 */
public final class EquipmentItemsListItemBinding implements ViewBinding {
  /**
   * The row's top view, kept as the view passed to bind after a LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageView04;

  @NonNull
  public final ImageView ImageView05;

  @NonNull
  public final ImageView ImageView06;

  @NonNull
  public final ImageView ImageView07;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final LinearLayout LinearLayout04;

  @NonNull
  public final LinearLayout LinearLayout05;

  @NonNull
  public final LinearLayout LinearLayout06;

  @NonNull
  public final LinearLayout LinearLayout07;

  @NonNull
  public final LinearLayout LinearLayout08;

  @NonNull
  public final LinearLayout LinearLayout09;

  @NonNull
  public final LinearLayout LinearLayout10;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView listItemEqInstallDate;

  @NonNull
  public final TextView listItemEqName;

  @NonNull
  public final TextView listItemEqSerial;

  @NonNull
  public final TextView listItemEqStatus;

  @NonNull
  public final TextView listItemEqSubstatus;

  /**
   * Declared as plain View: bind stores whatever view carries ll_eq_level without a cast, so the
   * layout may use any view class for it, and callers must cast before using anything beyond View
   * methods.
   */
  @NonNull
  public final View llEqLevel;

  /**
   * Also plain View, found under ll_eq_level_divider without a cast, so any view class in the
   * layout is accepted here.
   */
  @NonNull
  public final View llEqLevelDivider;

  @NonNull
  public final LinearLayout llEqListHeader;

  @NonNull
  public final LinearLayout llEqListItem;

  @NonNull
  public final TextView tvEquipListItemHeaderSubstatus;

  /**
   * Reached only from bind, after all 27 lookups have returned non-null views; the constructor
   * stores them without checking again.
   */
  private EquipmentItemsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ImageView04, @NonNull ImageView ImageView05, @NonNull ImageView ImageView06,
      @NonNull ImageView ImageView07, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout LinearLayout02, @NonNull LinearLayout LinearLayout04,
      @NonNull LinearLayout LinearLayout05, @NonNull LinearLayout LinearLayout06,
      @NonNull LinearLayout LinearLayout07, @NonNull LinearLayout LinearLayout08,
      @NonNull LinearLayout LinearLayout09, @NonNull LinearLayout LinearLayout10,
      @NonNull TextView TextView01, @NonNull TextView TextView03, @NonNull TextView TextView04,
      @NonNull LinearLayout linearLayout5, @NonNull TextView listItemEqInstallDate,
      @NonNull TextView listItemEqName, @NonNull TextView listItemEqSerial,
      @NonNull TextView listItemEqStatus, @NonNull TextView listItemEqSubstatus,
      @NonNull View llEqLevel, @NonNull View llEqLevelDivider,
      @NonNull LinearLayout llEqListHeader, @NonNull LinearLayout llEqListItem,
      @NonNull TextView tvEquipListItemHeaderSubstatus) {
    this.rootView = rootView;
    this.ImageView04 = ImageView04;
    this.ImageView05 = ImageView05;
    this.ImageView06 = ImageView06;
    this.ImageView07 = ImageView07;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout04 = LinearLayout04;
    this.LinearLayout05 = LinearLayout05;
    this.LinearLayout06 = LinearLayout06;
    this.LinearLayout07 = LinearLayout07;
    this.LinearLayout08 = LinearLayout08;
    this.LinearLayout09 = LinearLayout09;
    this.LinearLayout10 = LinearLayout10;
    this.TextView01 = TextView01;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.linearLayout5 = linearLayout5;
    this.listItemEqInstallDate = listItemEqInstallDate;
    this.listItemEqName = listItemEqName;
    this.listItemEqSerial = listItemEqSerial;
    this.listItemEqStatus = listItemEqStatus;
    this.listItemEqSubstatus = listItemEqSubstatus;
    this.llEqLevel = llEqLevel;
    this.llEqLevelDivider = llEqLevelDivider;
    this.llEqListHeader = llEqListHeader;
    this.llEqListItem = llEqListItem;
    this.tvEquipListItemHeaderSubstatus = tvEquipListItemHeaderSubstatus;
  }

  /**
   * Gives back the root as LinearLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached row with no parent, so the root's layout_* attributes yield no layout
   * params until the caller adds the row to a container.
   */
  @NonNull
  public static EquipmentItemsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentItemsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root even when parent is given;
    // parent, if present, only supplies the root's layout params.
    View root = inflater.inflate(R.layout.equipment_items_list_item, parent, false);
    // Attaching is done manually after inflation, so attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Either returns a fully populated binding or throws, because bind rejects a layout missing
    // any listed child.
    return bind(root);
  }

  /**
   * Accepts a view from any earlier inflation of this row layout. A view whose id matches but
   * whose class differs from the field type fails the cast with ClassCastException, before the
   * missing-view check runs.
   */
  @NonNull
  public static EquipmentItemsListItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A break from any lookup lands after this block with id unchanged; success leaves by the
    // return at the end, so code after the block runs only on failure.
    missingId: {
      // id is refreshed before every search, so the value reported on failure is always the one
      // just tried. With ImageView05 and ll_eq_list_item both absent, the error names ImageView05,
      // because it is searched first.
      id = R.id.ImageView04;
      ImageView ImageView04 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ImageView04 == null) {
        break missingId;
      }

      id = R.id.ImageView05;
      ImageView ImageView05 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ImageView05 == null) {
        break missingId;
      }

      id = R.id.ImageView06;
      ImageView ImageView06 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ImageView06 == null) {
        break missingId;
      }

      id = R.id.ImageView07;
      ImageView ImageView07 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ImageView07 == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout04;
      LinearLayout LinearLayout04 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout04 == null) {
        break missingId;
      }

      id = R.id.LinearLayout05;
      LinearLayout LinearLayout05 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout05 == null) {
        break missingId;
      }

      id = R.id.LinearLayout06;
      LinearLayout LinearLayout06 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout06 == null) {
        break missingId;
      }

      id = R.id.LinearLayout07;
      LinearLayout LinearLayout07 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout07 == null) {
        break missingId;
      }

      id = R.id.LinearLayout08;
      LinearLayout LinearLayout08 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout08 == null) {
        break missingId;
      }

      id = R.id.LinearLayout09;
      LinearLayout LinearLayout09 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout09 == null) {
        break missingId;
      }

      id = R.id.LinearLayout10;
      LinearLayout LinearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout10 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.list_item_eq_install_date;
      TextView listItemEqInstallDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEqInstallDate == null) {
        break missingId;
      }

      id = R.id.list_item_eq_name;
      TextView listItemEqName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEqName == null) {
        break missingId;
      }

      id = R.id.list_item_eq_serial;
      TextView listItemEqSerial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEqSerial == null) {
        break missingId;
      }

      id = R.id.list_item_eq_status;
      TextView listItemEqStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEqStatus == null) {
        break missingId;
      }

      id = R.id.list_item_eq_substatus;
      TextView listItemEqSubstatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listItemEqSubstatus == null) {
        break missingId;
      }

      // No cast on this lookup, so it cannot throw ClassCastException; only a missing ll_eq_level
      // stops the binding.
      id = R.id.ll_eq_level;
      View llEqLevel = ViewBindings.findChildViewById(rootView, id);
      if (llEqLevel == null) {
        break missingId;
      }

      id = R.id.ll_eq_level_divider;
      View llEqLevelDivider = ViewBindings.findChildViewById(rootView, id);
      if (llEqLevelDivider == null) {
        break missingId;
      }

      id = R.id.ll_eq_list_header;
      LinearLayout llEqListHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEqListHeader == null) {
        break missingId;
      }

      id = R.id.ll_eq_list_item;
      LinearLayout llEqListItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEqListItem == null) {
        break missingId;
      }

      id = R.id.tv_equip_list_item_header_substatus;
      TextView tvEquipListItemHeaderSubstatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquipListItemHeaderSubstatus == null) {
        break missingId;
      }

      // Every local is non-null at this point; casting the root to LinearLayout still throws
      // ClassCastException if bind was given a root of another class.
      return new EquipmentItemsListItemBinding((LinearLayout) rootView, ImageView04, ImageView05,
          ImageView06, ImageView07, LinearLayout01, LinearLayout02, LinearLayout04, LinearLayout05,
          LinearLayout06, LinearLayout07, LinearLayout08, LinearLayout09, LinearLayout10,
          TextView01, TextView03, TextView04, linearLayout5, listItemEqInstallDate, listItemEqName,
          listItemEqSerial, listItemEqStatus, listItemEqSubstatus, llEqLevel, llEqLevelDivider,
          llEqListHeader, llEqListItem, tvEquipListItemHeaderSubstatus);
    }
    // Gives the full package:id/entry name, so a row lacking list_item_eq_serial produces a
    // message ending in id/list_item_eq_serial.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout missing a required view rather than a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
