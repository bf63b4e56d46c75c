/*
 * Binds the job_list_item_dashboard layout: a FrameLayout root and three TextViews found by id
 * below it. inflate builds the tree and passes it to bind, which checks the three ids in order and
 * only then calls the private constructor. If any id is absent, bind instead throws a
 * NullPointerException that names the first one.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class JobListItemDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three TextView fields are non-null once the binding exists, because bind returns only
   * after finding each of them.
   */
  @NonNull
  public final TextView jobListItemDashboardClientText;

  @NonNull
  public final TextView jobListItemDashboardJobNumberText;

  @NonNull
  public final TextView jobListItemDashboardSummaryText;

  private JobListItemDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobListItemDashboardClientText,
      @NonNull TextView jobListItemDashboardJobNumberText,
      @NonNull TextView jobListItemDashboardSummaryText) {
    this.rootView = rootView;
    this.jobListItemDashboardClientText = jobListItemDashboardClientText;
    this.jobListItemDashboardJobNumberText = jobListItemDashboardJobNumberText;
    this.jobListItemDashboardSummaryText = jobListItemDashboardSummaryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobListItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobListItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the inflated root, not parent; parent, when
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.job_list_item_dashboard, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobListItemDashboardBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // A lookup that returns null breaks out of this block with id still set to that view's id,
    // skipping the return.
    missingId: {
      id = R.id.job_list_item_dashboard_client_text;
      TextView jobListItemDashboardClientText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDashboardClientText == null) {
        break missingId;
      }

      id = R.id.job_list_item_dashboard_job_number_text;
      TextView jobListItemDashboardJobNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDashboardJobNumberText == null) {
        break missingId;
      }

      id = R.id.job_list_item_dashboard_summary_text;
      TextView jobListItemDashboardSummaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobListItemDashboardSummaryText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // only after all three children were found.
      return new JobListItemDashboardBinding((FrameLayout) rootView,
          jobListItemDashboardClientText, jobListItemDashboardJobNumberText,
          jobListItemDashboardSummaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
