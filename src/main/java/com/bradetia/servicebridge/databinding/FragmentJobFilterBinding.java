/*
 * Holds typed references to the views of the job filter layout: two action buttons, an anytime
 * check box, a date-range check box with from and to date inputs, five status check boxes, and the
 * LinearLayout that wraps each of these. Instances come only from bind, which inflate calls after
 * loading R.layout.fragment_job_filter. bind looks up every id under the root in a fixed order and
 * throws on the first one it cannot find. Each reference is final and set once, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.DateInput;
import com.google.android.material.button.MaterialButton;

public final class FragmentJobFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout. bind casts the root view to this type, so a layout whose root is some other kind
   * of view fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton jobFilterFragmentActionCancelButton;

  @NonNull
  public final MaterialButton jobFilterFragmentActionSaveButton;

  @NonNull
  public final CheckBox jobFilterFragmentAnytimeCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentAnytimeLayout;

  /**
   * Typed with the app's DateInput class. The assignment in bind casts the found view to this
   * type, so a view of another type under this id throws ClassCastException instead of producing a
   * binding.
   */
  @NonNull
  public final DateInput jobFilterFragmentDateFromDateInput;

  @NonNull
  public final LinearLayout jobFilterFragmentDateFromLayout;

  @NonNull
  public final CheckBox jobFilterFragmentDateRangeCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentDateRangeLayout;

  @NonNull
  public final DateInput jobFilterFragmentDateToDateInput;

  @NonNull
  public final LinearLayout jobFilterFragmentDateToLayout;

  @NonNull
  public final CheckBox jobFilterFragmentStatusAssignedCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentStatusAssignedLayout;

  @NonNull
  public final CheckBox jobFilterFragmentStatusCompletedCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentStatusCompletedLayout;

  @NonNull
  public final CheckBox jobFilterFragmentStatusFinishedCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentStatusFinishedLayout;

  @NonNull
  public final CheckBox jobFilterFragmentStatusInProgressCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentStatusInProgressLayout;

  @NonNull
  public final CheckBox jobFilterFragmentStatusSuspendedCheckBox;

  @NonNull
  public final LinearLayout jobFilterFragmentStatusSuspendedLayout;

  /**
   * Private, so bind is the only way to get an instance. It receives the root and twenty views in
   * field order and stores them without checks, relying on bind to have rejected nulls first.
   */
  private FragmentJobFilterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton jobFilterFragmentActionCancelButton,
      @NonNull MaterialButton jobFilterFragmentActionSaveButton,
      @NonNull CheckBox jobFilterFragmentAnytimeCheckBox,
      @NonNull LinearLayout jobFilterFragmentAnytimeLayout,
      @NonNull DateInput jobFilterFragmentDateFromDateInput,
      @NonNull LinearLayout jobFilterFragmentDateFromLayout,
      @NonNull CheckBox jobFilterFragmentDateRangeCheckBox,
      @NonNull LinearLayout jobFilterFragmentDateRangeLayout,
      @NonNull DateInput jobFilterFragmentDateToDateInput,
      @NonNull LinearLayout jobFilterFragmentDateToLayout,
      @NonNull CheckBox jobFilterFragmentStatusAssignedCheckBox,
      @NonNull LinearLayout jobFilterFragmentStatusAssignedLayout,
      @NonNull CheckBox jobFilterFragmentStatusCompletedCheckBox,
      @NonNull LinearLayout jobFilterFragmentStatusCompletedLayout,
      @NonNull CheckBox jobFilterFragmentStatusFinishedCheckBox,
      @NonNull LinearLayout jobFilterFragmentStatusFinishedLayout,
      @NonNull CheckBox jobFilterFragmentStatusInProgressCheckBox,
      @NonNull LinearLayout jobFilterFragmentStatusInProgressLayout,
      @NonNull CheckBox jobFilterFragmentStatusSuspendedCheckBox,
      @NonNull LinearLayout jobFilterFragmentStatusSuspendedLayout) {
    // Only references are stored; the constructor sets no listeners, text or state on any view.
    this.rootView = rootView;
    this.jobFilterFragmentActionCancelButton = jobFilterFragmentActionCancelButton;
    this.jobFilterFragmentActionSaveButton = jobFilterFragmentActionSaveButton;
    this.jobFilterFragmentAnytimeCheckBox = jobFilterFragmentAnytimeCheckBox;
    this.jobFilterFragmentAnytimeLayout = jobFilterFragmentAnytimeLayout;
    this.jobFilterFragmentDateFromDateInput = jobFilterFragmentDateFromDateInput;
    this.jobFilterFragmentDateFromLayout = jobFilterFragmentDateFromLayout;
    this.jobFilterFragmentDateRangeCheckBox = jobFilterFragmentDateRangeCheckBox;
    this.jobFilterFragmentDateRangeLayout = jobFilterFragmentDateRangeLayout;
    this.jobFilterFragmentDateToDateInput = jobFilterFragmentDateToDateInput;
    this.jobFilterFragmentDateToLayout = jobFilterFragmentDateToLayout;
    this.jobFilterFragmentStatusAssignedCheckBox = jobFilterFragmentStatusAssignedCheckBox;
    this.jobFilterFragmentStatusAssignedLayout = jobFilterFragmentStatusAssignedLayout;
    this.jobFilterFragmentStatusCompletedCheckBox = jobFilterFragmentStatusCompletedCheckBox;
    this.jobFilterFragmentStatusCompletedLayout = jobFilterFragmentStatusCompletedLayout;
    this.jobFilterFragmentStatusFinishedCheckBox = jobFilterFragmentStatusFinishedCheckBox;
    this.jobFilterFragmentStatusFinishedLayout = jobFilterFragmentStatusFinishedLayout;
    this.jobFilterFragmentStatusInProgressCheckBox = jobFilterFragmentStatusInProgressCheckBox;
    this.jobFilterFragmentStatusInProgressLayout = jobFilterFragmentStatusInProgressLayout;
    this.jobFilterFragmentStatusSuspendedCheckBox = jobFilterFragmentStatusSuspendedCheckBox;
    this.jobFilterFragmentStatusSuspendedLayout = jobFilterFragmentStatusSuspendedLayout;
  }

  /**
   * Returns the same view bind received, which is the top of the tree that every field lives
   * under.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * params from, and the view is not attached anywhere; the caller must add it to a parent itself.
   */
  @NonNull
  public static FragmentJobFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attaching. LayoutInflater then uses parent only to build
    // the root's layout params and returns the inflated view itself rather than the parent, and
    // bind needs that view as its root.
    View root = inflater.inflate(R.layout.fragment_job_filter, parent, false);
    // Attaching is done here instead. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated, such as the one inflate produces. It inflates
   * nothing and does not attach rootView to any parent.
   */
  @NonNull
  public static FragmentJobFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id names the view that was not
      // found. The lookups run in field order, so if both the date-from input and the date-to
      // layout are absent, the error names the date-from input.
      id = R.id.job_filter_fragment_action_cancel_button;
      // findChildViewById returns null when no view with this id is found under rootView; a
      // non-null result is cast to the declared type at this assignment.
      MaterialButton jobFilterFragmentActionCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentActionCancelButton == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_action_save_button;
      MaterialButton jobFilterFragmentActionSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentActionSaveButton == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_anytime_check_box;
      CheckBox jobFilterFragmentAnytimeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentAnytimeCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_anytime_layout;
      LinearLayout jobFilterFragmentAnytimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentAnytimeLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_date_from_date_input;
      DateInput jobFilterFragmentDateFromDateInput = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateFromDateInput == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_date_from_layout;
      LinearLayout jobFilterFragmentDateFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateFromLayout == null) {
        break missingId;
      }

      // The date-range check box and its layout are checked after both anytime views and the
      // date-from pair, so a fault in an earlier view hides any fault here.
      id = R.id.job_filter_fragment_date_range_check_box;
      CheckBox jobFilterFragmentDateRangeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateRangeCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_date_range_layout;
      LinearLayout jobFilterFragmentDateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateRangeLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_date_to_date_input;
      DateInput jobFilterFragmentDateToDateInput = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateToDateInput == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_date_to_layout;
      LinearLayout jobFilterFragmentDateToLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentDateToLayout == null) {
        break missingId;
      }

      // From here the five status pairs are checked in the order assigned, completed, finished,
      // in-progress, suspended, each check box before its layout.
      id = R.id.job_filter_fragment_status_assigned_check_box;
      CheckBox jobFilterFragmentStatusAssignedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusAssignedCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_assigned_layout;
      LinearLayout jobFilterFragmentStatusAssignedLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusAssignedLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_completed_check_box;
      CheckBox jobFilterFragmentStatusCompletedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusCompletedCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_completed_layout;
      LinearLayout jobFilterFragmentStatusCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusCompletedLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_finished_check_box;
      CheckBox jobFilterFragmentStatusFinishedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusFinishedCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_finished_layout;
      LinearLayout jobFilterFragmentStatusFinishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusFinishedLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_in_progress_check_box;
      CheckBox jobFilterFragmentStatusInProgressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusInProgressCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_in_progress_layout;
      LinearLayout jobFilterFragmentStatusInProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusInProgressLayout == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_suspended_check_box;
      CheckBox jobFilterFragmentStatusSuspendedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusSuspendedCheckBox == null) {
        break missingId;
      }

      id = R.id.job_filter_fragment_status_suspended_layout;
      LinearLayout jobFilterFragmentStatusSuspendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobFilterFragmentStatusSuspendedLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast of rootView throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentJobFilterBinding((LinearLayout) rootView, jobFilterFragmentActionCancelButton,
          jobFilterFragmentActionSaveButton, jobFilterFragmentAnytimeCheckBox,
          jobFilterFragmentAnytimeLayout, jobFilterFragmentDateFromDateInput,
          jobFilterFragmentDateFromLayout, jobFilterFragmentDateRangeCheckBox,
          jobFilterFragmentDateRangeLayout, jobFilterFragmentDateToDateInput,
          jobFilterFragmentDateToLayout, jobFilterFragmentStatusAssignedCheckBox,
          jobFilterFragmentStatusAssignedLayout, jobFilterFragmentStatusCompletedCheckBox,
          jobFilterFragmentStatusCompletedLayout, jobFilterFragmentStatusFinishedCheckBox,
          jobFilterFragmentStatusFinishedLayout, jobFilterFragmentStatusInProgressCheckBox,
          jobFilterFragmentStatusInProgressLayout, jobFilterFragmentStatusSuspendedCheckBox,
          jobFilterFragmentStatusSuspendedLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing NullPointerException, not by returning null, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
