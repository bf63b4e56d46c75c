/*
 * Holds references to the fourteen named child views of the list_item_task_job layout, so callers
 * can reach them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.list_item_task_job and pass its root to bind. bind finds each child by id in a fixed
 * order and passes them all to the private constructor. The root must be a FrameLayout, and every
 * listed id must exist under it; otherwise bind stops at the first missing one and throws.
 * Instances never change once built, so the references stay tied to that one inflated tree.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemTaskJobBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot with the narrower FrameLayout type instead of
   * plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView jobListItemCustomerText;

  /**
   * Typed only as View, so bind does no cast for this id and any widget class is accepted.
   */
  @NonNull
  public final View jobListItemDividerBottom;

  @NonNull
  public final View jobListItemDividerTop;

  @NonNull
  public final TextView jobListItemDurationText;

  @NonNull
  public final LinearLayout jobListItemDurationTotalLayout;

  @NonNull
  public final TextView jobListItemJobEndTimeText;

  @NonNull
  public final TextView jobListItemJobStartTimeText;

  @NonNull
  public final TextView jobListItemNumberText;

  @NonNull
  public final ImageView jobListItemRemoveButton;

  @NonNull
  public final TextView jobListItemSubstatusText;

  @NonNull
  public final TextView jobListItemSummaryText;

  @NonNull
  public final LinearLayout jobListItemTimeLayout;

  @NonNull
  public final View jobListItemTimeLayoutDivider;

  @NonNull
  public final TextView jobListItemTotalCostText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ListItemTaskJobBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobListItemCustomerText, @NonNull View jobListItemDividerBottom,
      @NonNull View jobListItemDividerTop, @NonNull TextView jobListItemDurationText,
      @NonNull LinearLayout jobListItemDurationTotalLayout,
      @NonNull TextView jobListItemJobEndTimeText, @NonNull TextView jobListItemJobStartTimeText,
      @NonNull TextView jobListItemNumberText, @NonNull ImageView jobListItemRemoveButton,
      @NonNull TextView jobListItemSubstatusText, @NonNull TextView jobListItemSummaryText,
      @NonNull LinearLayout jobListItemTimeLayout, @NonNull View jobListItemTimeLayoutDivider,
      @NonNull TextView jobListItemTotalCostText) {
    this.rootView = rootView;
    this.jobListItemCustomerText = jobListItemCustomerText;
    this.jobListItemDividerBottom = jobListItemDividerBottom;
    this.jobListItemDividerTop = jobListItemDividerTop;
    this.jobListItemDurationText = jobListItemDurationText;
    this.jobListItemDurationTotalLayout = jobListItemDurationTotalLayout;
    this.jobListItemJobEndTimeText = jobListItemJobEndTimeText;
    this.jobListItemJobStartTimeText = jobListItemJobStartTimeText;
    this.jobListItemNumberText = jobListItemNumberText;
    this.jobListItemRemoveButton = jobListItemRemoveButton;
    this.jobListItemSubstatusText = jobListItemSubstatusText;
    this.jobListItemSummaryText = jobListItemSummaryText;
    this.jobListItemTimeLayout = jobListItemTimeLayout;
    this.jobListItemTimeLayoutDivider = jobListItemTimeLayoutDivider;
    this.jobListItemTotalCostText = jobListItemTotalCostText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's own layout_ attributes are
   * not turned into LayoutParams.
   */
  @NonNull
  public static ListItemTaskJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on parent
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ListItemTaskJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent create layout params for the root
    // while still returning the root itself; with true, LayoutInflater would return parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_item_task_job, parent, false);
    // Attaching by hand after inflation keeps the returned binding wrapped around the new root,
    // not around the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view whose subtree carries this layout's ids, for example a reused row view, not
   * only one produced by inflate.
   */
  @NonNull
  public static ListItemTaskJobBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found,
    // which the error message below relies on.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after the block, while a full run
    // returns from inside and never reaches it.
    missingId: {
      id = R.id.job_list_item_customer_text;
      // findChildViewById searches the views beneath rootView; the cast throws ClassCastException
      // if the view with this id is not a TextView.
      TextView jobListItemCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCustomerText == null) {
        break missingId;
      }

      id = R.id.job_list_item_divider_bottom;
      View jobListItemDividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDividerBottom == null) {
        break missingId;
      }

      id = R.id.job_list_item_divider_top;
      View jobListItemDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDividerTop == null) {
        break missingId;
      }

      id = R.id.job_list_item_duration_text;
      TextView jobListItemDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDurationText == null) {
        break missingId;
      }

      id = R.id.job_list_item_duration_total_layout;
      LinearLayout jobListItemDurationTotalLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDurationTotalLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_job_end_time_text;
      TextView jobListItemJobEndTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemJobEndTimeText == null) {
        break missingId;
      }

      id = R.id.job_list_item_job_start_time_text;
      TextView jobListItemJobStartTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemJobStartTimeText == null) {
        break missingId;
      }

      id = R.id.job_list_item_number_text;
      TextView jobListItemNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemNumberText == null) {
        break missingId;
      }

      id = R.id.job_list_item_remove_button;
      ImageView jobListItemRemoveButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemRemoveButton == null) {
        break missingId;
      }

      id = R.id.job_list_item_substatus_text;
      TextView jobListItemSubstatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemSubstatusText == null) {
        break missingId;
      }

      id = R.id.job_list_item_summary_text;
      TextView jobListItemSummaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemSummaryText == null) {
        break missingId;
      }

      id = R.id.job_list_item_time_layout;
      LinearLayout jobListItemTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTimeLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_time_layout_divider;
      View jobListItemTimeLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTimeLayoutDivider == null) {
        break missingId;
      }

      id = R.id.job_list_item_total_cost_text;
      TextView jobListItemTotalCostText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemTotalCostText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even when all children were found.
      return new ListItemTaskJobBinding((FrameLayout) rootView, jobListItemCustomerText,
          jobListItemDividerBottom, jobListItemDividerTop, jobListItemDurationText,
          jobListItemDurationTotalLayout, jobListItemJobEndTimeText, jobListItemJobStartTimeText,
          jobListItemNumberText, jobListItemRemoveButton, jobListItemSubstatusText,
          jobListItemSummaryText, jobListItemTimeLayout, jobListItemTimeLayoutDivider,
          jobListItemTotalCostText);
    }
    // Example: if job_list_item_duration_text is absent, the first three lookups succeed, the
    // fourth breaks with id set to that resource, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time, not later when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
