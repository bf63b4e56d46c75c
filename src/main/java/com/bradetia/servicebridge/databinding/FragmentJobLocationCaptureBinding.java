/*
 * Binds the location-capture layout's views: a status text, cancel and capture controls held as
 * TextView, and a FrameLayout under the id time_sheet_entry_fragment_action_layout. inflate loads
 * R.layout.fragment_job_location_capture and passes its root to bind. bind resolves the four ids
 * in turn and throws on the first one not found. The resulting object only holds references and
 * sets no listeners or text on these views.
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

public final class FragmentJobLocationCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under this id may be a TextView or any subclass of it. A
   * view of any other type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView jobLocationCaptureFragmentCancelButton;

  @NonNull
  public final TextView jobLocationCaptureFragmentCaptureButton;

  @NonNull
  public final TextView jobLocationCaptureFragmentStatusText;

  /**
   * The field and its id keep the time_sheet_entry prefix. bind looks up exactly
   * R.id.time_sheet_entry_fragment_action_layout under this layout's root, so that id must be
   * present in this layout.
   */
  @NonNull
  public final FrameLayout timeSheetEntryFragmentActionLayout;

  private FragmentJobLocationCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobLocationCaptureFragmentCancelButton,
      @NonNull TextView jobLocationCaptureFragmentCaptureButton,
      @NonNull TextView jobLocationCaptureFragmentStatusText,
      @NonNull FrameLayout timeSheetEntryFragmentActionLayout) {
    this.rootView = rootView;
    this.jobLocationCaptureFragmentCancelButton = jobLocationCaptureFragmentCancelButton;
    this.jobLocationCaptureFragmentCaptureButton = jobLocationCaptureFragmentCaptureButton;
    this.jobLocationCaptureFragmentStatusText = jobLocationCaptureFragmentStatusText;
    this.timeSheetEntryFragmentActionLayout = timeSheetEntryFragmentActionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobLocationCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobLocationCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. attachToParent is applied below with addView, so
    // a true value with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_job_location_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobLocationCaptureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookup order is cancel, capture, status, action layout; id is set before each lookup
      // so the error names the first view that was not found.
      id = R.id.job_location_capture_fragment_cancel_button;
      TextView jobLocationCaptureFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (jobLocationCaptureFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.job_location_capture_fragment_capture_button;
      TextView jobLocationCaptureFragmentCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (jobLocationCaptureFragmentCaptureButton == null) {
        break missingId;
      }

      id = R.id.job_location_capture_fragment_status_text;
      TextView jobLocationCaptureFragmentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (jobLocationCaptureFragmentStatusText == null) {
        break missingId;
      }

      // Checked last. If only this view is absent, the error names
      // time_sheet_entry_fragment_action_layout.
      id = R.id.time_sheet_entry_fragment_action_layout;
      FrameLayout timeSheetEntryFragmentActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentActionLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root type throws ClassCastException
      // here.
      return new FragmentJobLocationCaptureBinding((LinearLayout) rootView,
          jobLocationCaptureFragmentCancelButton, jobLocationCaptureFragmentCaptureButton,
          jobLocationCaptureFragmentStatusText, timeSheetEntryFragmentActionLayout);
    }
    // Converts the id of the missing view to its resource name for the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
