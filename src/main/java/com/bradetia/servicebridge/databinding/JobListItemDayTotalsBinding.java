/*
 * Binds the job_list_item_day_totals layout: a LinearLayout root holding two TextViews and a
 * LinearLayout, all found by id. JobListBinding builds one of these for its footer view, so a
 * missing view here also fails that outer bind. bind checks the three ids in order and throws a
 * NullPointerException naming the first absent one; otherwise it calls the private constructor.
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

public final class JobListItemDayTotalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobListItemDayTotalsDurationText;

  /**
   * This container is found by id in its own right. The price TextView is looked up from the root
   * too, so the code does not depend on it sitting inside this layout.
   */
  @NonNull
  public final LinearLayout jobListItemDayTotalsPriceLayout;

  @NonNull
  public final TextView jobListItemDayTotalsPriceText;

  private JobListItemDayTotalsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobListItemDayTotalsDurationText,
      @NonNull LinearLayout jobListItemDayTotalsPriceLayout,
      @NonNull TextView jobListItemDayTotalsPriceText) {
    this.rootView = rootView;
    this.jobListItemDayTotalsDurationText = jobListItemDayTotalsDurationText;
    this.jobListItemDayTotalsPriceLayout = jobListItemDayTotalsPriceLayout;
    this.jobListItemDayTotalsPriceText = jobListItemDayTotalsPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobListItemDayTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobListItemDayTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root, which bind needs; the root is added
    // to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.job_list_item_day_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobListItemDayTotalsBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // On a null lookup, control leaves this block with id naming that view, and the throw below
    // reports it.
    missingId: {
      id = R.id.job_list_item_day_totals_duration_text;
      TextView jobListItemDayTotalsDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDayTotalsDurationText == null) {
        break missingId;
      }

      id = R.id.job_list_item_day_totals_price_layout;
      LinearLayout jobListItemDayTotalsPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDayTotalsPriceLayout == null) {
        break missingId;
      }

      id = R.id.job_list_item_day_totals_price_text;
      TextView jobListItemDayTotalsPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDayTotalsPriceText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, after all three lookups succeed, and throws
      // ClassCastException for a root of another type.
      return new JobListItemDayTotalsBinding((LinearLayout) rootView,
          jobListItemDayTotalsDurationText, jobListItemDayTotalsPriceLayout,
          jobListItemDayTotalsPriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
