/*
 * Gives typed access to the job list layout's views: a jump LinearLayout, two text views for
 * jumping to anytime and to today, and a RecyclerView. inflate loads R.layout.fragment_job_list
 * and hands the root to bind. bind looks up the four ids under that root and builds the binding
 * only when every one is present; otherwise it throws, naming the first id it could not find.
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

public final class FragmentJobListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout jobListFragmentJumpLayout;

  @NonNull
  public final TextView jobListFragmentJumpToAnytimeText;

  @NonNull
  public final TextView jobListFragmentJumpToTodayText;

  @NonNull
  public final RecyclerView jobListFragmentList;

  private FragmentJobListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jobListFragmentJumpLayout,
      @NonNull TextView jobListFragmentJumpToAnytimeText,
      @NonNull TextView jobListFragmentJumpToTodayText,
      @NonNull RecyclerView jobListFragmentList) {
    this.rootView = rootView;
    this.jobListFragmentJumpLayout = jobListFragmentJumpLayout;
    this.jobListFragmentJumpToAnytimeText = jobListFragmentJumpToAnytimeText;
    this.jobListFragmentJumpToTodayText = jobListFragmentJumpToTodayText;
    this.jobListFragmentList = jobListFragmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, so the inflated view, not
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The lookups run jump layout, anytime text, today text, then list. When several are
      // missing, the earliest in that order is the one reported.
      id = R.id.job_list_fragment_jump_layout;
      LinearLayout jobListFragmentJumpLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentJumpLayout == null) {
        break missingId;
      }

      id = R.id.job_list_fragment_jump_to_anytime_text;
      TextView jobListFragmentJumpToAnytimeText = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentJumpToAnytimeText == null) {
        break missingId;
      }

      id = R.id.job_list_fragment_jump_to_today_text;
      TextView jobListFragmentJumpToTodayText = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentJumpToTodayText == null) {
        break missingId;
      }

      id = R.id.job_list_fragment_list;
      RecyclerView jobListFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (jobListFragmentList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentJobListBinding((LinearLayout) rootView, jobListFragmentJumpLayout,
          jobListFragmentJumpToAnytimeText, jobListFragmentJumpToTodayText, jobListFragmentList);
    }
    // A missing view becomes a NullPointerException whose message carries the full resource name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
