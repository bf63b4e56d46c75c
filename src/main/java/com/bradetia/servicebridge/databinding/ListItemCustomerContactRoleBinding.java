/*
 * Binds a customer contact role row: a LinearLayout root holding the contact's name, a
 * LinearLayout and TextView pair for each of email, fax, mobile and phone, a ViewSwitcher with
 * location count texts, a roles LinearLayout and a select MaterialButton. Both inflate overloads
 * end in bind, which looks up the fifteen children by id in a fixed order and throws on the first
 * one absent, naming it by resource name. Because the constructor runs only after every lookup
 * passes, each public field of an instance is non-null.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class ListItemCustomerContactRoleBinding implements ViewBinding {
  /**
   * Private and read through getRoot; unlike the form rows, no public field points at the root, so
   * getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each contact channel, here email, is bound as two required views, a LinearLayout and a
   * separate TextView, each found by its own id. Removing either id from the layout makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout customerContactRoleListItemContactEmailLayout;

  @NonNull
  public final TextView customerContactRoleListItemContactEmailText;

  @NonNull
  public final LinearLayout customerContactRoleListItemContactFaxLayout;

  @NonNull
  public final TextView customerContactRoleListItemContactFaxText;

  @NonNull
  public final LinearLayout customerContactRoleListItemContactMobileLayout;

  @NonNull
  public final TextView customerContactRoleListItemContactMobileText;

  /**
   * The name is the only contact text without a matching layout field.
   */
  @NonNull
  public final TextView customerContactRoleListItemContactName;

  @NonNull
  public final LinearLayout customerContactRoleListItemContactPhoneLayout;

  @NonNull
  public final TextView customerContactRoleListItemContactPhoneText;

  /**
   * Held as a ViewSwitcher, which shows one of its children at a time; bind casts to that type, so
   * another view type under this id throws ClassCastException. The show less and show more texts
   * are separate fields found by their own ids.
   */
  @NonNull
  public final ViewSwitcher customerContactRoleListItemLocationCountButton;

  @NonNull
  public final TextView customerContactRoleListItemLocationCountShowLessText;

  @NonNull
  public final TextView customerContactRoleListItemLocationCountShowMoreText;

  @NonNull
  public final TextView customerContactRoleListItemLocationCountText;

  /**
   * Bound only as a container; the binding keeps no references to anything placed inside it.
   */
  @NonNull
  public final LinearLayout customerContactRoleListItemRolesLayout;

  /**
   * Typed as a Material Components MaterialButton; a plain Button under this id fails the cast in
   * bind.
   */
  @NonNull
  public final MaterialButton customerContactRoleListItemSelectButton;

  /**
   * Private so instances come only from bind. Arguments are positional and many share a type, so
   * swapping two TextView arguments at the call in bind still compiles but binds the wrong views;
   * keep both lists in the same order.
   */
  private ListItemCustomerContactRoleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customerContactRoleListItemContactEmailLayout,
      @NonNull TextView customerContactRoleListItemContactEmailText,
      @NonNull LinearLayout customerContactRoleListItemContactFaxLayout,
      @NonNull TextView customerContactRoleListItemContactFaxText,
      @NonNull LinearLayout customerContactRoleListItemContactMobileLayout,
      @NonNull TextView customerContactRoleListItemContactMobileText,
      @NonNull TextView customerContactRoleListItemContactName,
      @NonNull LinearLayout customerContactRoleListItemContactPhoneLayout,
      @NonNull TextView customerContactRoleListItemContactPhoneText,
      @NonNull ViewSwitcher customerContactRoleListItemLocationCountButton,
      @NonNull TextView customerContactRoleListItemLocationCountShowLessText,
      @NonNull TextView customerContactRoleListItemLocationCountShowMoreText,
      @NonNull TextView customerContactRoleListItemLocationCountText,
      @NonNull LinearLayout customerContactRoleListItemRolesLayout,
      @NonNull MaterialButton customerContactRoleListItemSelectButton) {
    this.rootView = rootView;
    this.customerContactRoleListItemContactEmailLayout = customerContactRoleListItemContactEmailLayout;
    this.customerContactRoleListItemContactEmailText = customerContactRoleListItemContactEmailText;
    this.customerContactRoleListItemContactFaxLayout = customerContactRoleListItemContactFaxLayout;
    this.customerContactRoleListItemContactFaxText = customerContactRoleListItemContactFaxText;
    this.customerContactRoleListItemContactMobileLayout = customerContactRoleListItemContactMobileLayout;
    this.customerContactRoleListItemContactMobileText = customerContactRoleListItemContactMobileText;
    this.customerContactRoleListItemContactName = customerContactRoleListItemContactName;
    this.customerContactRoleListItemContactPhoneLayout = customerContactRoleListItemContactPhoneLayout;
    this.customerContactRoleListItemContactPhoneText = customerContactRoleListItemContactPhoneText;
    this.customerContactRoleListItemLocationCountButton = customerContactRoleListItemLocationCountButton;
    this.customerContactRoleListItemLocationCountShowLessText = customerContactRoleListItemLocationCountShowLessText;
    this.customerContactRoleListItemLocationCountShowMoreText = customerContactRoleListItemLocationCountShowMoreText;
    this.customerContactRoleListItemLocationCountText = customerContactRoleListItemLocationCountText;
    this.customerContactRoleListItemRolesLayout = customerContactRoleListItemRolesLayout;
    this.customerContactRoleListItemSelectButton = customerContactRoleListItemSelectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomerContactRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomerContactRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the row root; the parent only lends layout params, and
    // attaching happens through addView below.
    View root = inflater.inflate(R.layout.list_item_customer_contact_role, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomerContactRoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view not found.
    // Example: if the fax text is absent, the email pair and fax layout have been found, id holds
    // the fax text id, and the remaining eleven lookups never run.
    missingId: {
      id = R.id.customer_contact_role_list_item_contact_email_layout;
      LinearLayout customerContactRoleListItemContactEmailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactEmailLayout == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_email_text;
      TextView customerContactRoleListItemContactEmailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactEmailText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_fax_layout;
      LinearLayout customerContactRoleListItemContactFaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactFaxLayout == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_fax_text;
      TextView customerContactRoleListItemContactFaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactFaxText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_mobile_layout;
      LinearLayout customerContactRoleListItemContactMobileLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactMobileLayout == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_mobile_text;
      TextView customerContactRoleListItemContactMobileText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactMobileText == null) {
        break missingId;
      }

      // Looked up between the mobile pair and the phone pair; this order decides which id is
      // reported when several are missing.
      id = R.id.customer_contact_role_list_item_contact_name;
      TextView customerContactRoleListItemContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactName == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_phone_layout;
      LinearLayout customerContactRoleListItemContactPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactPhoneLayout == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_contact_phone_text;
      TextView customerContactRoleListItemContactPhoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemContactPhoneText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_location_count_button;
      ViewSwitcher customerContactRoleListItemLocationCountButton = (ViewSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemLocationCountButton == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_location_count_show_less_text;
      TextView customerContactRoleListItemLocationCountShowLessText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemLocationCountShowLessText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_location_count_show_more_text;
      TextView customerContactRoleListItemLocationCountShowMoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemLocationCountShowMoreText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_location_count_text;
      TextView customerContactRoleListItemLocationCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemLocationCountText == null) {
        break missingId;
      }

      id = R.id.customer_contact_role_list_item_roles_layout;
      LinearLayout customerContactRoleListItemRolesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemRolesLayout == null) {
        break missingId;
      }

      // Last lookup: a missing select button is reported only if all fourteen earlier views were
      // found.
      id = R.id.customer_contact_role_list_item_select_button;
      MaterialButton customerContactRoleListItemSelectButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customerContactRoleListItemSelectButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fifteen lookups, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new ListItemCustomerContactRoleBinding((LinearLayout) rootView,
          customerContactRoleListItemContactEmailLayout,
          customerContactRoleListItemContactEmailText, customerContactRoleListItemContactFaxLayout,
          customerContactRoleListItemContactFaxText, customerContactRoleListItemContactMobileLayout,
          customerContactRoleListItemContactMobileText, customerContactRoleListItemContactName,
          customerContactRoleListItemContactPhoneLayout, customerContactRoleListItemContactPhoneText,
          customerContactRoleListItemLocationCountButton,
          customerContactRoleListItemLocationCountShowLessText,
          customerContactRoleListItemLocationCountShowMoreText,
          customerContactRoleListItemLocationCountText, customerContactRoleListItemRolesLayout,
          customerContactRoleListItemSelectButton);
    }
    // Reached only by a break; the resource name makes the message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
