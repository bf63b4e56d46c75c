/*
 * Links the list_item_job layout to a holder that exposes 21 child views as public final fields:
 * TextViews for labels and values, LinearLayouts that group them, and one plain View. The layout's
 * root must be a FrameLayout. bind is the only way to get an instance. It looks up every child ID
 * under the root in a fixed order and leaves the labelled block at the first lookup that returns
 * null. That ID is then turned into a resource name for a NullPointerException. Only when all 21
 * lookups succeed does bind cast the root and pass everything to the private constructor. Both
 * inflate overloads create the tree from the layout and hand its root to bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemJobBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns this same FrameLayout each time.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once in the constructor. None is null there, because bind will not
   * build the binding while any lookup has come back null.
   */
  @NonNull
  public final TextView jobListItemBranchLabel;

  /**
   * Declared as a LinearLayout, so the view with this ID must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout jobListItemBranchLayout;

  @NonNull
  public final TextView jobListItemBranchText;

  @NonNull
  public final TextView jobListItemCustomerText;

  @NonNull
  public final TextView jobListItemDurationLabel;

  @NonNull
  public final TextView jobListItemDurationText;

  @NonNull
  public final TextView jobListItemJobNumberText;

  @NonNull
  public final TextView jobListItemJobStatusText;

  @NonNull
  public final TextView jobListItemLocationAddressLabel;

  @NonNull
  public final TextView jobListItemLocationAddressText;

  @NonNull
  public final LinearLayout jobListItemLocationDurationPriceLayout;

  @NonNull
  public final TextView jobListItemLocationNameLabel;

  @NonNull
  public final TextView jobListItemLocationNameText;

  @NonNull
  public final LinearLayout jobListItemLocationPriceLayout;

  @NonNull
  public final TextView jobListItemLocationPriceText;

  @NonNull
  public final LinearLayout jobListItemNumberStatusLayout;

  /**
   * The only child typed as a plain View. bind does no cast for it, so any kind of view with this
   * ID is accepted.
   */
  @NonNull
  public final View jobListItemSummaryBottomMargin;

  @NonNull
  public final TextView jobListItemSummaryText;

  @NonNull
  public final TextView jobListItemTimeWindowEnd;

  @NonNull
  public final LinearLayout jobListItemTimeWindowLayout;

  @NonNull
  public final TextView jobListItemTimeWindowStart;

  /**
   * Parameters follow the same order as the lookups in bind. Many share the type TextView, so
   * swapping two arguments here would still compile but would link fields to the wrong views.
   */
  private ListItemJobBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobListItemBranchLabel, @NonNull LinearLayout jobListItemBranchLayout,
      @NonNull TextView jobListItemBranchText, @NonNull TextView jobListItemCustomerText,
      @NonNull TextView jobListItemDurationLabel, @NonNull TextView jobListItemDurationText,
      @NonNull TextView jobListItemJobNumberText, @NonNull TextView jobListItemJobStatusText,
      @NonNull TextView jobListItemLocationAddressLabel,
      @NonNull TextView jobListItemLocationAddressText,
      @NonNull LinearLayout jobListItemLocationDurationPriceLayout,
      @NonNull TextView jobListItemLocationNameLabel, @NonNull TextView jobListItemLocationNameText,
      @NonNull LinearLayout jobListItemLocationPriceLayout,
      @NonNull TextView jobListItemLocationPriceText,
      @NonNull LinearLayout jobListItemNumberStatusLayout,
      @NonNull View jobListItemSummaryBottomMargin, @NonNull TextView jobListItemSummaryText,
      @NonNull TextView jobListItemTimeWindowEnd,
      @NonNull LinearLayout jobListItemTimeWindowLayout,
      @NonNull TextView jobListItemTimeWindowStart) {
    this.rootView = rootView;
    this.jobListItemBranchLabel = jobListItemBranchLabel;
    this.jobListItemBranchLayout = jobListItemBranchLayout;
    this.jobListItemBranchText = jobListItemBranchText;
    this.jobListItemCustomerText = jobListItemCustomerText;
    this.jobListItemDurationLabel = jobListItemDurationLabel;
    this.jobListItemDurationText = jobListItemDurationText;
    this.jobListItemJobNumberText = jobListItemJobNumberText;
    this.jobListItemJobStatusText = jobListItemJobStatusText;
    this.jobListItemLocationAddressLabel = jobListItemLocationAddressLabel;
    this.jobListItemLocationAddressText = jobListItemLocationAddressText;
    this.jobListItemLocationDurationPriceLayout = jobListItemLocationDurationPriceLayout;
    this.jobListItemLocationNameLabel = jobListItemLocationNameLabel;
    this.jobListItemLocationNameText = jobListItemLocationNameText;
    this.jobListItemLocationPriceLayout = jobListItemLocationPriceLayout;
    this.jobListItemLocationPriceText = jobListItemLocationPriceText;
    this.jobListItemNumberStatusLayout = jobListItemNumberStatusLayout;
    this.jobListItemSummaryBottomMargin = jobListItemSummaryBottomMargin;
    this.jobListItemSummaryText = jobListItemSummaryText;
    this.jobListItemTimeWindowEnd = jobListItemTimeWindowEnd;
    this.jobListItemTimeWindowLayout = jobListItemTimeWindowLayout;
    this.jobListItemTimeWindowStart = jobListItemTimeWindowStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ListItemJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // must cast to FrameLayout. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.list_item_job, parent, false);
    // Attaching through addView needs a non-null parent whenever attachToParent is true; otherwise
    // a NullPointerException is thrown. If bind then fails, the root has already been added to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJobBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it holds the failing ID for the message
    // below.
    int id;
    // Labelled block: a break jumps past the constructor call straight to building the error and
    // skips every lookup after the failing one.
    missingId: {
      // The order matters only for what gets reported. If branch_text and customer_text were both
      // missing, lookup stops at branch_text, reports it, and never looks for customer_text.
      id = R.id.job_list_item_branch_label;
      TextView jobListItemBranchLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemBranchLabel == null) {
        break missingId;
      }

      id = R.id.job_list_item_branch_layout;
      LinearLayout jobListItemBranchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemBranchLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_branch_text;
      TextView jobListItemBranchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemBranchText == null) {
        break missingId;
      }

      id = R.id.job_list_item_customer_text;
      TextView jobListItemCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCustomerText == null) {
        break missingId;
      }

      id = R.id.job_list_item_duration_label;
      TextView jobListItemDurationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDurationLabel == null) {
        break missingId;
      }

      id = R.id.job_list_item_duration_text;
      TextView jobListItemDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDurationText == null) {
        break missingId;
      }

      id = R.id.job_list_item_job_number_text;
      TextView jobListItemJobNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemJobNumberText == null) {
        break missingId;
      }

      id = R.id.job_list_item_job_status_text;
      TextView jobListItemJobStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemJobStatusText == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_address_label;
      TextView jobListItemLocationAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationAddressLabel == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_address_text;
      TextView jobListItemLocationAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationAddressText == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_duration_price_layout;
      // Each layout lookup casts to LinearLayout, matching its field. A view of another type under
      // this ID throws ClassCastException, not the missing-view exception.
      LinearLayout jobListItemLocationDurationPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationDurationPriceLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_name_label;
      TextView jobListItemLocationNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationNameLabel == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_name_text;
      TextView jobListItemLocationNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationNameText == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_price_layout;
      LinearLayout jobListItemLocationPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationPriceLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_location_price_text;
      TextView jobListItemLocationPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemLocationPriceText == null) {
        break missingId;
      }

      id = R.id.job_list_item_number_status_layout;
      LinearLayout jobListItemNumberStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemNumberStatusLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_summary_bottom_margin;
      // No cast here, matching the field typed as View, so only a missing view can fail this step.
      View jobListItemSummaryBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (jobListItemSummaryBottomMargin == null) {
        break missingId;
      }

      id = R.id.job_list_item_summary_text;
      TextView jobListItemSummaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemSummaryText == null) {
        break missingId;
      }

      id = R.id.job_list_item_time_window_end;
      TextView jobListItemTimeWindowEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTimeWindowEnd == null) {
        break missingId;
      }

      id = R.id.job_list_item_time_window_layout;
      LinearLayout jobListItemTimeWindowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTimeWindowLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_time_window_start;
      TextView jobListItemTimeWindowStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTimeWindowStart == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all 21 children are found, so a wrongly typed root
      // shows up as ClassCastException at this point.
      return new ListItemJobBinding((FrameLayout) rootView, jobListItemBranchLabel,
          jobListItemBranchLayout, jobListItemBranchText, jobListItemCustomerText,
          jobListItemDurationLabel, jobListItemDurationText, jobListItemJobNumberText,
          jobListItemJobStatusText, jobListItemLocationAddressLabel, jobListItemLocationAddressText,
          jobListItemLocationDurationPriceLayout, jobListItemLocationNameLabel,
          jobListItemLocationNameText, jobListItemLocationPriceLayout, jobListItemLocationPriceText,
          jobListItemNumberStatusLayout, jobListItemSummaryBottomMargin, jobListItemSummaryText,
          jobListItemTimeWindowEnd, jobListItemTimeWindowLayout, jobListItemTimeWindowStart);
    }
    // Example: if only job_list_item_time_window_end is absent, the first 18 lookups succeed and
    // id is R.id.job_list_item_time_window_end. The message is "Missing required view with ID: "
    // followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of bind and out of both inflate overloads. When called with attachToParent
    // true, the root has already been added to the parent by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
