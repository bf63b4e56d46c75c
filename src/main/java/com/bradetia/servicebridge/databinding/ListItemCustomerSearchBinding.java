/*
 * Binds one customer search list row. inflate turns the row layout into views and passes the root
 * to bind, which looks up the edit button, the past-due tag, the subtitle and the title and stores
 * them in final fields. Since bind is the only path to the private constructor, a binding exists
 * only when all four views were found, and its fields never change afterwards. The past-due tag is
 * held through its own LinearLayoutPastDueTagBinding, not as a bare view.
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

public final class ListItemCustomerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customerSearchListItemEditButton;

  @NonNull
  public final LinearLayoutPastDueTagBinding customerSearchListItemPastDueView;

  @NonNull
  public final TextView customerSearchListItemSubtitle;

  @NonNull
  public final TextView customerSearchListItemTitle;

  /**
   * Private, so every instance comes from bind after each required view has been found and checked
   * for null.
   */
  private ListItemCustomerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customerSearchListItemEditButton,
      @NonNull LinearLayoutPastDueTagBinding customerSearchListItemPastDueView,
      @NonNull TextView customerSearchListItemSubtitle,
      @NonNull TextView customerSearchListItemTitle) {
    this.rootView = rootView;
    this.customerSearchListItemEditButton = customerSearchListItemEditButton;
    this.customerSearchListItemPastDueView = customerSearchListItemPastDueView;
    this.customerSearchListItemSubtitle = customerSearchListItemSubtitle;
    this.customerSearchListItemTitle = customerSearchListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the caller
    // sets them when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent and still
    // return the row's own root, which bind needs. Attaching is then done by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomerSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in the order written, and the first null stops the search, so only one missing
    // view is reported even if several are absent.
    missingId: {
      id = R.id.customer_search_list_item_edit_button;
      ImageView customerSearchListItemEditButton = ViewBindings.findChildViewById(rootView, id);
      if (customerSearchListItemEditButton == null) {
        break missingId;
      }

      id = R.id.customer_search_list_item_past_due_view;
      View customerSearchListItemPastDueView = ViewBindings.findChildViewById(rootView, id);
      if (customerSearchListItemPastDueView == null) {
        break missingId;
      }
      // The tag view is wrapped in its own binding as soon as it is found, before the subtitle and
      // title are looked up.
      LinearLayoutPastDueTagBinding binding__customerSearchListItemPastDueView = LinearLayoutPastDueTagBinding.bind(customerSearchListItemPastDueView);

      id = R.id.customer_search_list_item_subtitle;
      TextView customerSearchListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (customerSearchListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.customer_search_list_item_title;
      TextView customerSearchListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerSearchListItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // would fail here with ClassCastException even after every lookup has passed.
      return new ListItemCustomerSearchBinding((LinearLayout) rootView,
          customerSearchListItemEditButton, binding__customerSearchListItemPastDueView,
          customerSearchListItemSubtitle, customerSearchListItemTitle);
    }
    // Reached only by a break, with id still set to the failed lookup. For example, if only the
    // title is absent, id is R.id.customer_search_list_item_title and the message ends with a name
    // of the form package:id/customer_search_list_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
