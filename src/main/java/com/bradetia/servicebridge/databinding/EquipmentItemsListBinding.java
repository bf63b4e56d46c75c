/*
 * Collects typed, final references to the views of the equipment_items_list layout so callers do
 * not repeat id lookups. An instance comes from inflate, which inflates the layout and hands its
 * root to bind, or from bind called directly on a view that is already inflated. bind looks up
 * each of the 22 required children by id in a fixed order and casts each one to its declared
 * widget type. It calls the private constructor only when every lookup succeeds. Otherwise the
 * first id it fails to find ends in a NullPointerException that names that id. An instance holds
 * no state beyond the root and these references.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from; a new tree needs a new call to inflate or bind.
 */
public final class EquipmentItemsListBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout there; getRoot hands it back unchanged.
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
  public final Button btnAddNewEq;

  @NonNull
  public final ImageButton jobEquipemntFragmentSearchBarcodeButton;

  @NonNull
  public final EditText jobEquipemntFragmentSearchEdit;

  @NonNull
  public final LinearLayout llEqListBar;

  @NonNull
  public final LinearLayout llEqListHeader;

  @NonNull
  public final LinearLayout llJobTopBar;

  @NonNull
  public final ListView lvEqList;

  @NonNull
  public final TextView tvEquipListItemHeaderSubstatus;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null; the arguments are stored without further checks.
   */
  private EquipmentItemsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageView04,
      @NonNull ImageView ImageView05, @NonNull ImageView ImageView06, @NonNull ImageView ImageView07,
      @NonNull LinearLayout LinearLayout04, @NonNull LinearLayout LinearLayout05,
      @NonNull LinearLayout LinearLayout06, @NonNull LinearLayout LinearLayout07,
      @NonNull LinearLayout LinearLayout08, @NonNull LinearLayout LinearLayout09,
      @NonNull LinearLayout LinearLayout10, @NonNull TextView TextView01, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull Button btnAddNewEq,
      @NonNull ImageButton jobEquipemntFragmentSearchBarcodeButton,
      @NonNull EditText jobEquipemntFragmentSearchEdit, @NonNull LinearLayout llEqListBar,
      @NonNull LinearLayout llEqListHeader, @NonNull LinearLayout llJobTopBar,
      @NonNull ListView lvEqList, @NonNull TextView tvEquipListItemHeaderSubstatus) {
    this.rootView = rootView;
    this.ImageView04 = ImageView04;
    this.ImageView05 = ImageView05;
    this.ImageView06 = ImageView06;
    this.ImageView07 = ImageView07;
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
    this.btnAddNewEq = btnAddNewEq;
    this.jobEquipemntFragmentSearchBarcodeButton = jobEquipemntFragmentSearchBarcodeButton;
    this.jobEquipemntFragmentSearchEdit = jobEquipemntFragmentSearchEdit;
    this.llEqListBar = llEqListBar;
    this.llEqListHeader = llEqListHeader;
    this.llJobTopBar = llJobTopBar;
    this.lvEqList = lvEqList;
    this.tvEquipListItemHeaderSubstatus = tvEquipListItemHeaderSubstatus;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached, so layout_* attributes on the root element
   * produce no layout params; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static EquipmentItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent generate the root's layout params,
    // yet still returns the layout's own root rather than parent; bind needs that root, not the
    // container.
    View root = inflater.inflate(R.layout.equipment_items_list, parent, false);
    // Attaching is done by hand after inflation, so when attachToParent is true parent must be
    // non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns a binding with every field filled, or throws if the layout lacks any required child.
    return bind(root);
  }

  /**
   * Works on any view whose tree already holds these ids, such as one from an earlier inflate. A
   * view found under a matching id but of another class makes the cast throw ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static EquipmentItemsListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each break jumps past the constructor call to the error path below, with id still holding
    // the id that failed; the block never completes normally, because its last statement returns.
    missingId: {
      // id is set before each lookup, so it always names the view being searched when a break
      // fires. The order of lookups decides which id is reported when several are missing: with
      // both TextView03 and lv_eq_list absent, the error names TextView03.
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

      id = R.id.btn_add_new_eq;
      Button btnAddNewEq = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewEq == null) {
        break missingId;
      }

      id = R.id.job_equipemnt_fragment_search_barcode_button;
      ImageButton jobEquipemntFragmentSearchBarcodeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (jobEquipemntFragmentSearchBarcodeButton == null) {
        break missingId;
      }

      id = R.id.job_equipemnt_fragment_search_edit;
      EditText jobEquipemntFragmentSearchEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (jobEquipemntFragmentSearchEdit == null) {
        break missingId;
      }

      id = R.id.ll_eq_list_bar;
      LinearLayout llEqListBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEqListBar == null) {
        break missingId;
      }

      id = R.id.ll_eq_list_header;
      LinearLayout llEqListHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEqListHeader == null) {
        break missingId;
      }

      id = R.id.ll_job_top_bar;
      LinearLayout llJobTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobTopBar == null) {
        break missingId;
      }

      id = R.id.lv_eq_list;
      ListView lvEqList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvEqList == null) {
        break missingId;
      }

      id = R.id.tv_equip_list_item_header_substatus;
      TextView tvEquipListItemHeaderSubstatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEquipListItemHeaderSubstatus == null) {
        break missingId;
      }

      // All locals are non-null here. The root itself is cast to LinearLayout, so a root of
      // another type throws ClassCastException even after every child was found.
      return new EquipmentItemsListBinding((LinearLayout) rootView, ImageView04, ImageView05,
          ImageView06, ImageView07, LinearLayout04, LinearLayout05, LinearLayout06, LinearLayout07,
          LinearLayout08, LinearLayout09, LinearLayout10, TextView01, TextView03, TextView04,
          btnAddNewEq, jobEquipemntFragmentSearchBarcodeButton, jobEquipemntFragmentSearchEdit,
          llEqListBar, llEqListHeader, llJobTopBar, lvEqList, tvEquipListItemHeaderSubstatus);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so a failed
    // lookup of R.id.ll_job_top_bar reports an entry of ll_job_top_bar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a layout that lacks a required view, not a null argument
    // passed by the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
