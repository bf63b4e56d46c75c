/*
 * Binds the job part list layout: a RecyclerView and a price label TextView under a LinearLayout
 * root. inflate loads R.layout.fragment_job_part_list and calls bind. bind checks the list first
 * and then the label, and throws naming whichever of them is missing first.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class FragmentJobPartListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once built, because bind returns a binding only after finding this view.
   */
  @NonNull
  public final RecyclerView jobPartListFragmentList;

  @NonNull
  public final TextView jobPartListFragmentPriceLabel;

  private FragmentJobPartListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView jobPartListFragmentList,
      @NonNull TextView jobPartListFragmentPriceLabel) {
    this.rootView = rootView;
    this.jobPartListFragmentList = jobPartListFragmentList;
    this.jobPartListFragmentPriceLabel = jobPartListFragmentPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobPartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobPartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. The inflated view itself goes to bind, and addView
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_job_part_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobPartListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If both views are missing, the list is reported, because id still holds its value when the
      // first break leaves the block.
      id = R.id.job_part_list_fragment_list;
      RecyclerView jobPartListFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (jobPartListFragmentList == null) {
        break missingId;
      }

      id = R.id.job_part_list_fragment_price_label;
      TextView jobPartListFragmentPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (jobPartListFragmentPriceLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentJobPartListBinding((LinearLayout) rootView, jobPartListFragmentList,
          jobPartListFragmentPriceLabel);
    }
    // The error uses the full resource name of the missing id rather than its raw integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
