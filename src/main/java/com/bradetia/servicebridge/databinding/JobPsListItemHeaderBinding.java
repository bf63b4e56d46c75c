/*
 * Binds R.layout.job_ps_list_item_header, whose root is cast to FrameLayout, to its single
 * TextView. It reuses the job_ps_list_name ID that the list item row also binds.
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

public final class JobPsListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView jobPsListName;

  private JobPsListItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView jobPsListName) {
    this.rootView = rootView;
    this.jobPsListName = jobPsListName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Typed accessor that returns the root as a FrameLayout, unlike the LinearLayout roots of the
   * other bindings here. getRoot returns the same object typed as View.
   */
  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static JobPsListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPsListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_ps_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup is needed. The labeled block exits either through the return or, when
   * job_ps_list_name is absent, to the throw after it. The root must be a FrameLayout for the
   * final cast.
   */
  @NonNull
  public static JobPsListItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.job_ps_list_name;
      TextView jobPsListName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jobPsListName == null) {
        break missingId;
      }

      return new JobPsListItemHeaderBinding((FrameLayout) rootView, jobPsListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
