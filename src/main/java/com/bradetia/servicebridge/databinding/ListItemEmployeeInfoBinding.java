/*
 * Holds typed references to the views of one employee contact list row, laid out as a vertical
 * series of name, phone, work phone, home phone, mobile phone, fax and email entries. The two
 * inflate methods expand R.layout.list_item_employee_info and hand the result to bind, which is
 * also the entry point for an already inflated row such as a recycled item view. bind looks up
 * thirteen child views in a fixed order and stops at the first one that cannot be found, throwing
 * with that view's resource name. Only bind calls the private constructor, so a returned instance
 * always has every field set.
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

/**
 * A caller usually keeps one instance per row, reads or writes the public views directly, and
 * passes getRoot() wherever the row's top-level view is needed.
 */
public final class ListItemEmployeeInfoBinding implements ViewBinding {
  /**
   * The row's top-level view; bind casts whatever view it is given to LinearLayout, so a layout
   * with any other root type fails with a ClassCastException rather than reaching this field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each contact entry comes as a LinearLayout container plus the TextView inside it, so a caller
   * can fill the text and hide or show the whole container as one unit.
   */
  @NonNull
  public final LinearLayout employeeInfoListItemEmailLayout;

  @NonNull
  public final TextView employeeInfoListItemEmailText;

  @NonNull
  public final LinearLayout employeeInfoListItemFaxLayout;

  @NonNull
  public final TextView employeeInfoListItemFaxText;

  @NonNull
  public final LinearLayout employeeInfoListItemHomePhoneLayout;

  @NonNull
  public final TextView employeeInfoListItemHomePhoneText;

  @NonNull
  public final LinearLayout employeeInfoListItemMobilePhoneLayout;

  @NonNull
  public final TextView employeeInfoListItemMobilePhoneText;

  /**
   * The name is the one entry with a TextView but no container layout.
   */
  @NonNull
  public final TextView employeeInfoListItemNameText;

  @NonNull
  public final LinearLayout employeeInfoListItemPhoneLayout;

  @NonNull
  public final TextView employeeInfoListItemPhoneText;

  @NonNull
  public final LinearLayout employeeInfoListItemWorkPhoneLayout;

  @NonNull
  public final TextView employeeInfoListItemWorkPhoneText;

  /**
   * Private, so bind is the only way in; it receives views that bind has already found and checked
   * for null.
   */
  private ListItemEmployeeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout employeeInfoListItemEmailLayout,
      @NonNull TextView employeeInfoListItemEmailText,
      @NonNull LinearLayout employeeInfoListItemFaxLayout,
      @NonNull TextView employeeInfoListItemFaxText,
      @NonNull LinearLayout employeeInfoListItemHomePhoneLayout,
      @NonNull TextView employeeInfoListItemHomePhoneText,
      @NonNull LinearLayout employeeInfoListItemMobilePhoneLayout,
      @NonNull TextView employeeInfoListItemMobilePhoneText,
      @NonNull TextView employeeInfoListItemNameText,
      @NonNull LinearLayout employeeInfoListItemPhoneLayout,
      @NonNull TextView employeeInfoListItemPhoneText,
      @NonNull LinearLayout employeeInfoListItemWorkPhoneLayout,
      @NonNull TextView employeeInfoListItemWorkPhoneText) {
    this.rootView = rootView;
    this.employeeInfoListItemEmailLayout = employeeInfoListItemEmailLayout;
    this.employeeInfoListItemEmailText = employeeInfoListItemEmailText;
    this.employeeInfoListItemFaxLayout = employeeInfoListItemFaxLayout;
    this.employeeInfoListItemFaxText = employeeInfoListItemFaxText;
    this.employeeInfoListItemHomePhoneLayout = employeeInfoListItemHomePhoneLayout;
    this.employeeInfoListItemHomePhoneText = employeeInfoListItemHomePhoneText;
    this.employeeInfoListItemMobilePhoneLayout = employeeInfoListItemMobilePhoneLayout;
    this.employeeInfoListItemMobilePhoneText = employeeInfoListItemMobilePhoneText;
    this.employeeInfoListItemNameText = employeeInfoListItemNameText;
    this.employeeInfoListItemPhoneLayout = employeeInfoListItemPhoneLayout;
    this.employeeInfoListItemPhoneText = employeeInfoListItemPhoneText;
    this.employeeInfoListItemWorkPhoneLayout = employeeInfoListItemWorkPhoneLayout;
    this.employeeInfoListItemWorkPhoneText = employeeInfoListItemWorkPhoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call, which is the view a list adapter hands to its view
    // holder.
    return rootView;
  }

  @NonNull
  public static ListItemEmployeeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // width and height attributes in the XML are not turned into params until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmployeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params of the parent's type, while
    // attaching is always left to the next step.
    View root = inflater.inflate(R.layout.list_item_employee_info, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // list adapters pass false and let the list attach the row.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a row inflated from this layout goes through the same
    // missing-view checks as one bound later.
    return bind(root);
  }

  @NonNull
  public static ListItemEmployeeInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return at its end;
    // falling out of the block is therefore the failure path, and the code after it runs only when
    // a view is missing.
    missingId: {
      id = R.id.employee_info_list_item_email_layout;
      // ViewBindings.findChildViewById searches below rootView, and the cast throws
      // ClassCastException if a view with this id exists but is not a LinearLayout.
      LinearLayout employeeInfoListItemEmailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemEmailLayout == null) {
        // Later lookups are not attempted, so a single call reports only the first missing view in
        // this order.
        break missingId;
      }

      id = R.id.employee_info_list_item_email_text;
      TextView employeeInfoListItemEmailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemEmailText == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_fax_layout;
      LinearLayout employeeInfoListItemFaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemFaxLayout == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_fax_text;
      TextView employeeInfoListItemFaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemFaxText == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_home_phone_layout;
      LinearLayout employeeInfoListItemHomePhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemHomePhoneLayout == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_home_phone_text;
      TextView employeeInfoListItemHomePhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemHomePhoneText == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_mobile_phone_layout;
      LinearLayout employeeInfoListItemMobilePhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemMobilePhoneLayout == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_mobile_phone_text;
      TextView employeeInfoListItemMobilePhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemMobilePhoneText == null) {
        break missingId;
      }

      // The name text is looked up after the mobile phone entries, matching field order rather
      // than the order on screen.
      id = R.id.employee_info_list_item_name_text;
      TextView employeeInfoListItemNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemNameText == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_phone_layout;
      LinearLayout employeeInfoListItemPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemPhoneLayout == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_phone_text;
      TextView employeeInfoListItemPhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemPhoneText == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_work_phone_layout;
      LinearLayout employeeInfoListItemWorkPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemWorkPhoneLayout == null) {
        break missingId;
      }

      id = R.id.employee_info_list_item_work_phone_text;
      TextView employeeInfoListItemWorkPhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (employeeInfoListItemWorkPhoneText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, so none of the constructor's
      // arguments is null.
      return new ListItemEmployeeInfoBinding((LinearLayout) rootView, employeeInfoListItemEmailLayout,
          employeeInfoListItemEmailText, employeeInfoListItemFaxLayout, employeeInfoListItemFaxText,
          employeeInfoListItemHomePhoneLayout, employeeInfoListItemHomePhoneText,
          employeeInfoListItemMobilePhoneLayout, employeeInfoListItemMobilePhoneText,
          employeeInfoListItemNameText, employeeInfoListItemPhoneLayout,
          employeeInfoListItemPhoneText, employeeInfoListItemWorkPhoneLayout,
          employeeInfoListItemWorkPhoneText);
    }
    // id still holds the last id tried. For example, if both email views are found but the fax
    // layout is not, id is R.id.employee_info_list_item_fax_layout and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used here to report a layout that lacks a required view, not a
    // null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
