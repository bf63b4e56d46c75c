/*
 * Binds one job row of the daily route list. inflate builds the row from its layout and passes the
 * root to bind, which finds eight views: an actions layout, four text fields for customer name,
 * date and time, job number and order number, and three image buttons for info, map and
 * navigation. bind checks them one at a time in a fixed order and hands them to the private
 * constructor only when none is null. Callers then fill the texts and wire the buttons through the
 * public final fields.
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

public final class ListItemDailyRouteJobInfoBinding implements ViewBinding {
  /**
   * Held as a LinearLayout so getRoot can return the concrete type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dailyRouteJobInfoListItemActionsLayout;

  @NonNull
  public final TextView dailyRouteJobInfoListItemCustomerNameText;

  @NonNull
  public final ImageView dailyRouteJobInfoListItemInfoButton;

  @NonNull
  public final TextView dailyRouteJobInfoListItemJobDateTimeText;

  @NonNull
  public final TextView dailyRouteJobInfoListItemJobNumberText;

  @NonNull
  public final TextView dailyRouteJobInfoListItemJobOrderNumberText;

  @NonNull
  public final ImageView dailyRouteJobInfoListItemMapButton;

  @NonNull
  public final ImageView dailyRouteJobInfoListItemNavigateButton;

  /**
   * Private, so instances exist only after bind has found all eight views; no field can be null.
   */
  private ListItemDailyRouteJobInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dailyRouteJobInfoListItemActionsLayout,
      @NonNull TextView dailyRouteJobInfoListItemCustomerNameText,
      @NonNull ImageView dailyRouteJobInfoListItemInfoButton,
      @NonNull TextView dailyRouteJobInfoListItemJobDateTimeText,
      @NonNull TextView dailyRouteJobInfoListItemJobNumberText,
      @NonNull TextView dailyRouteJobInfoListItemJobOrderNumberText,
      @NonNull ImageView dailyRouteJobInfoListItemMapButton,
      @NonNull ImageView dailyRouteJobInfoListItemNavigateButton) {
    this.rootView = rootView;
    this.dailyRouteJobInfoListItemActionsLayout = dailyRouteJobInfoListItemActionsLayout;
    this.dailyRouteJobInfoListItemCustomerNameText = dailyRouteJobInfoListItemCustomerNameText;
    this.dailyRouteJobInfoListItemInfoButton = dailyRouteJobInfoListItemInfoButton;
    this.dailyRouteJobInfoListItemJobDateTimeText = dailyRouteJobInfoListItemJobDateTimeText;
    this.dailyRouteJobInfoListItemJobNumberText = dailyRouteJobInfoListItemJobNumberText;
    this.dailyRouteJobInfoListItemJobOrderNumberText = dailyRouteJobInfoListItemJobOrderNumberText;
    this.dailyRouteJobInfoListItemMapButton = dailyRouteJobInfoListItemMapButton;
    this.dailyRouteJobInfoListItemNavigateButton = dailyRouteJobInfoListItemNavigateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, whether or not inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static ListItemDailyRouteJobInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without layout params from a container; the caller
    // supplies them when adding the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDailyRouteJobInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params; attach is kept
    // false so the call returns the row root, not the parent. If attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.list_item_daily_route_job_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDailyRouteJobInfoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // Each assignment to id comes before its lookup, so when a break leaves the block, id is the
    // one lookup that failed.
    missingId: {
      id = R.id.daily_route_job_info_list_item_actions_layout;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view with this id but another type would throw ClassCastException rather
      // than break.
      LinearLayout dailyRouteJobInfoListItemActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemActionsLayout == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_customer_name_text;
      TextView dailyRouteJobInfoListItemCustomerNameText = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemCustomerNameText == null) {
        break missingId;
      }

      // The three image buttons are checked third, seventh and eighth. For example, if both the
      // info and map buttons are absent, the exception names only the info button, because it is
      // checked first.
      id = R.id.daily_route_job_info_list_item_info_button;
      ImageView dailyRouteJobInfoListItemInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemInfoButton == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_job_date_time_text;
      TextView dailyRouteJobInfoListItemJobDateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemJobDateTimeText == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_job_number_text;
      TextView dailyRouteJobInfoListItemJobNumberText = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemJobNumberText == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_job_order_number_text;
      TextView dailyRouteJobInfoListItemJobOrderNumberText = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemJobOrderNumberText == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_map_button;
      ImageView dailyRouteJobInfoListItemMapButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemMapButton == null) {
        break missingId;
      }

      id = R.id.daily_route_job_info_list_item_navigate_button;
      ImageView dailyRouteJobInfoListItemNavigateButton = ViewBindings.findChildViewById(rootView, id);
      if (dailyRouteJobInfoListItemNavigateButton == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type: four TextViews and three ImageViews.
      // Swapping two of the same type still compiles, but it would put the wrong view in a field.
      // The cast also requires a LinearLayout root.
      return new ListItemDailyRouteJobInfoBinding((LinearLayout) rootView,
          dailyRouteJobInfoListItemActionsLayout, dailyRouteJobInfoListItemCustomerNameText,
          dailyRouteJobInfoListItemInfoButton, dailyRouteJobInfoListItemJobDateTimeText,
          dailyRouteJobInfoListItemJobNumberText, dailyRouteJobInfoListItemJobOrderNumberText,
          dailyRouteJobInfoListItemMapButton, dailyRouteJobInfoListItemNavigateButton);
    }
    // getResourceName turns the int id into a readable package:type/entry name, so the message
    // names the view in the layout instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
