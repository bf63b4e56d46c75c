/*
 * Wraps the inflated list_item_job_compact layout and holds direct references to its thirteen
 * id-bearing child views, so a compact job row can be filled without repeated findViewById calls.
 * Both inflate overloads end in bind. bind looks up each child by id under the root, throws if any
 * is absent, and only then calls the private constructor, so every binding instance holds a
 * complete set of non-null views. getRoot and getRoot_2 return the same FrameLayout; getRoot_2
 * declares that type, so callers need no cast.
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

public final class ListItemJobCompactBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to FrameLayout, so a root of another
   * type fails with ClassCastException, and that happens only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once by the constructor from the view bind found for the
   * matching R.id. It is therefore never null on a constructed binding and keeps pointing at that
   * view for the binding's life.
   */
  @NonNull
  public final TextView jobListItemCompactCustomerText;

  @NonNull
  public final TextView jobListItemCompactDurationText;

  @NonNull
  public final TextView jobListItemCompactJobNumberText;

  @NonNull
  public final TextView jobListItemCompactJobStatusText;

  @NonNull
  public final TextView jobListItemCompactLocationAddressText;

  @NonNull
  public final LinearLayout jobListItemCompactLocationDurationPriceLayout;

  @NonNull
  public final LinearLayout jobListItemCompactLocationPriceLayout;

  @NonNull
  public final TextView jobListItemCompactLocationPriceText;

  @NonNull
  public final LinearLayout jobListItemCompactNumberStatusLayout;

  @NonNull
  public final TextView jobListItemCompactSummaryText;

  @NonNull
  public final TextView jobListItemCompactTimeWindowEnd;

  @NonNull
  public final LinearLayout jobListItemCompactTimeWindowLayout;

  @NonNull
  public final TextView jobListItemCompactTimeWindowStart;

  /**
   * Private, so bind is the only way in: no instance exists unless all thirteen lookups returned a
   * view.
   */
  private ListItemJobCompactBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobListItemCompactCustomerText,
      @NonNull TextView jobListItemCompactDurationText,
      @NonNull TextView jobListItemCompactJobNumberText,
      @NonNull TextView jobListItemCompactJobStatusText,
      @NonNull TextView jobListItemCompactLocationAddressText,
      @NonNull LinearLayout jobListItemCompactLocationDurationPriceLayout,
      @NonNull LinearLayout jobListItemCompactLocationPriceLayout,
      @NonNull TextView jobListItemCompactLocationPriceText,
      @NonNull LinearLayout jobListItemCompactNumberStatusLayout,
      @NonNull TextView jobListItemCompactSummaryText,
      @NonNull TextView jobListItemCompactTimeWindowEnd,
      @NonNull LinearLayout jobListItemCompactTimeWindowLayout,
      @NonNull TextView jobListItemCompactTimeWindowStart) {
    this.rootView = rootView;
    this.jobListItemCompactCustomerText = jobListItemCompactCustomerText;
    this.jobListItemCompactDurationText = jobListItemCompactDurationText;
    this.jobListItemCompactJobNumberText = jobListItemCompactJobNumberText;
    this.jobListItemCompactJobStatusText = jobListItemCompactJobStatusText;
    this.jobListItemCompactLocationAddressText = jobListItemCompactLocationAddressText;
    this.jobListItemCompactLocationDurationPriceLayout = jobListItemCompactLocationDurationPriceLayout;
    this.jobListItemCompactLocationPriceLayout = jobListItemCompactLocationPriceLayout;
    this.jobListItemCompactLocationPriceText = jobListItemCompactLocationPriceText;
    this.jobListItemCompactNumberStatusLayout = jobListItemCompactNumberStatusLayout;
    this.jobListItemCompactSummaryText = jobListItemCompactSummaryText;
    this.jobListItemCompactTimeWindowEnd = jobListItemCompactTimeWindowEnd;
    this.jobListItemCompactTimeWindowLayout = jobListItemCompactTimeWindowLayout;
    this.jobListItemCompactTimeWindowStart = jobListItemCompactTimeWindowStart;
  }

  /**
   * Satisfies ViewBinding by delegating to getRoot_2; both return the same object and differ only
   * in declared type.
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
   * Inflates without a parent, so the new row gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListItemJobCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the layout's top element gets layout params generated by that
   * parent, but always with attach set to false. The inflater then returns the layout's own root
   * rather than parent, and that root is what bind must receive. Attaching, when requested,
   * happens afterwards with addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ListItemJobCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_job_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, customer text first and time window start last, and stops at
   * the first one not found; when several are missing, only the first in that order is named.
   */
  @NonNull
  public static ListItemJobCompactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set for the error message.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below with id still
    // holding the id that failed; the block's only normal exit is the return.
    missingId: {
      id = R.id.job_list_item_compact_customer_text;
      // The cast assumes the view with this id is a TextView; a view of another type under the
      // same id throws ClassCastException instead of the missing-view error.
      TextView jobListItemCompactCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactCustomerText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_duration_text;
      TextView jobListItemCompactDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactDurationText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_job_number_text;
      TextView jobListItemCompactJobNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactJobNumberText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_job_status_text;
      TextView jobListItemCompactJobStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactJobStatusText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_location_address_text;
      TextView jobListItemCompactLocationAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactLocationAddressText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_location_duration_price_layout;
      LinearLayout jobListItemCompactLocationDurationPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactLocationDurationPriceLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_location_price_layout;
      LinearLayout jobListItemCompactLocationPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactLocationPriceLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_location_price_text;
      TextView jobListItemCompactLocationPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactLocationPriceText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_number_status_layout;
      LinearLayout jobListItemCompactNumberStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactNumberStatusLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_summary_text;
      TextView jobListItemCompactSummaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactSummaryText == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_time_window_end;
      TextView jobListItemCompactTimeWindowEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactTimeWindowEnd == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_time_window_layout;
      LinearLayout jobListItemCompactTimeWindowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactTimeWindowLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_compact_time_window_start;
      TextView jobListItemCompactTimeWindowStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemCompactTimeWindowStart == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast happens here, last.
      return new ListItemJobCompactBinding((FrameLayout) rootView, jobListItemCompactCustomerText,
          jobListItemCompactDurationText, jobListItemCompactJobNumberText,
          jobListItemCompactJobStatusText, jobListItemCompactLocationAddressText,
          jobListItemCompactLocationDurationPriceLayout, jobListItemCompactLocationPriceLayout,
          jobListItemCompactLocationPriceText, jobListItemCompactNumberStatusLayout,
          jobListItemCompactSummaryText, jobListItemCompactTimeWindowEnd,
          jobListItemCompactTimeWindowLayout, jobListItemCompactTimeWindowStart);
    }
    // getResourceName turns the numeric id into package:type/entry form, so an absent summary text
    // reports its entry job_list_item_compact_summary_text, which names the view far more usefully
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
