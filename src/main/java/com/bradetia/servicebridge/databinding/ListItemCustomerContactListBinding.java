/*
 * Binds a customer contact list row: a LinearLayout root with title, subtitle and primary tag
 * TextViews. Both inflate overloads end in bind, which finds each TextView by id, throws naming
 * the first missing one, and only then builds the binding.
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

public final class ListItemCustomerContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerContactListItemPrimaryTag;

  @NonNull
  public final TextView customerContactListItemSubtitle;

  @NonNull
  public final TextView customerContactListItemTitle;

  private ListItemCustomerContactListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerContactListItemPrimaryTag,
      @NonNull TextView customerContactListItemSubtitle,
      @NonNull TextView customerContactListItemTitle) {
    this.rootView = rootView;
    this.customerContactListItemPrimaryTag = customerContactListItemPrimaryTag;
    this.customerContactListItemSubtitle = customerContactListItemSubtitle;
    this.customerContactListItemTitle = customerContactListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomerContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomerContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row root; attaching, when requested, is done by
    // addView below.
    View root = inflater.inflate(R.layout.list_item_customer_contact_list, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomerContactListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checked in the order primary tag, subtitle, title; with several missing, only the first in
    // that order appears in the error.
    missingId: {
      id = R.id.customer_contact_list_item_primary_tag;
      TextView customerContactListItemPrimaryTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactListItemPrimaryTag == null) {
        break missingId;
      }

      id = R.id.customer_contact_list_item_subtitle;
      TextView customerContactListItemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.customer_contact_list_item_title;
      TextView customerContactListItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerContactListItemTitle == null) {
        break missingId;
      }

      // Unlike the form rows, no field is the root itself; the root is cast to LinearLayout only
      // here, after all three lookups pass, so a wrong root type throws ClassCastException at this
      // point.
      return new ListItemCustomerContactListBinding((LinearLayout) rootView,
          customerContactListItemPrimaryTag, customerContactListItemSubtitle,
          customerContactListItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
