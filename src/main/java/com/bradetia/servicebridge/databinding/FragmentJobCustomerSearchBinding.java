/*
 * Binds the customer search layout. It exposes two action rows (create and save), cancel, create
 * and save buttons, a FrameLayout that holds a child fragment, and an included top bar, all under
 * a LinearLayout root. Inflation always ends in bind, which looks up each view by ID in a fixed
 * order and throws a NullPointerException naming the first one missing. The top bar is not kept as
 * a raw view. It is wrapped in its own TopBarBinding, so its children are reached through that
 * nested object.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentJobCustomerSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jobCustomerSearchFragmentActionCreateLayout;

  @NonNull
  public final LinearLayout jobCustomerSearchFragmentActionSaveLayout;

  @NonNull
  public final MaterialButton jobCustomerSearchFragmentCancelButton;

  @NonNull
  public final MaterialButton jobCustomerSearchFragmentCreateButton;

  @NonNull
  public final FrameLayout jobCustomerSearchFragmentFragmentSpot;

  @NonNull
  public final MaterialButton jobCustomerSearchFragmentSaveButton;

  @NonNull
  public final TopBarBinding jobCustomerSearchFragmentTopBar;

  private FragmentJobCustomerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jobCustomerSearchFragmentActionCreateLayout,
      @NonNull LinearLayout jobCustomerSearchFragmentActionSaveLayout,
      @NonNull MaterialButton jobCustomerSearchFragmentCancelButton,
      @NonNull MaterialButton jobCustomerSearchFragmentCreateButton,
      @NonNull FrameLayout jobCustomerSearchFragmentFragmentSpot,
      @NonNull MaterialButton jobCustomerSearchFragmentSaveButton,
      @NonNull TopBarBinding jobCustomerSearchFragmentTopBar) {
    this.rootView = rootView;
    this.jobCustomerSearchFragmentActionCreateLayout = jobCustomerSearchFragmentActionCreateLayout;
    this.jobCustomerSearchFragmentActionSaveLayout = jobCustomerSearchFragmentActionSaveLayout;
    this.jobCustomerSearchFragmentCancelButton = jobCustomerSearchFragmentCancelButton;
    this.jobCustomerSearchFragmentCreateButton = jobCustomerSearchFragmentCreateButton;
    this.jobCustomerSearchFragmentFragmentSpot = jobCustomerSearchFragmentFragmentSpot;
    this.jobCustomerSearchFragmentSaveButton = jobCustomerSearchFragmentSaveButton;
    this.jobCustomerSearchFragmentTopBar = jobCustomerSearchFragmentTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent is passed only so layout attributes
    // can be resolved. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_job_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobCustomerSearchBinding bind(@NonNull View rootView) {
    int id;
    // Checked in order: create layout, save layout, cancel, create, fragment spot, save, top bar.
    // If both the cancel and save buttons are missing, the message names the cancel button,
    // because it is checked earlier.
    missingId: {
      id = R.id.job_customer_search_fragment_action_create_layout;
      LinearLayout jobCustomerSearchFragmentActionCreateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentActionCreateLayout == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_action_save_layout;
      LinearLayout jobCustomerSearchFragmentActionSaveLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentActionSaveLayout == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_cancel_button;
      MaterialButton jobCustomerSearchFragmentCancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_create_button;
      MaterialButton jobCustomerSearchFragmentCreateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentCreateButton == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_fragment_spot;
      FrameLayout jobCustomerSearchFragmentFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentFragmentSpot == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_save_button;
      MaterialButton jobCustomerSearchFragmentSaveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.job_customer_search_fragment_top_bar;
      // Fetched as a plain View because only its ID is checked here. Its contents are bound by
      // TopBarBinding.bind below.
      View jobCustomerSearchFragmentTopBar = ViewBindings.findChildViewById(rootView, id);
      if (jobCustomerSearchFragmentTopBar == null) {
        break missingId;
      }
      // TopBarBinding.bind resolves the top bar's own children. A failure there comes from that
      // nested binding and not from the missingId path of this method.
      TopBarBinding binding_jobCustomerSearchFragmentTopBar = TopBarBinding.bind(jobCustomerSearchFragmentTopBar);

      // The root is cast to LinearLayout, and a root of any other type throws ClassCastException.
      // The nested binding is stored in place of the raw top bar view.
      return new FragmentJobCustomerSearchBinding((LinearLayout) rootView,
          jobCustomerSearchFragmentActionCreateLayout, jobCustomerSearchFragmentActionSaveLayout,
          jobCustomerSearchFragmentCancelButton, jobCustomerSearchFragmentCreateButton,
          jobCustomerSearchFragmentFragmentSpot, jobCustomerSearchFragmentSaveButton,
          binding_jobCustomerSearchFragmentTopBar);
    }
    // Reached only through a break. id still holds the ID whose lookup failed, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
