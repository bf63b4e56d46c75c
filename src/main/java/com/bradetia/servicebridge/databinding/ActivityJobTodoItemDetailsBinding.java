package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ActivityJobTodoItemDetailsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView jobTodoItemDetailsActivityFragmentSpot;

  /**
   * bind supplies the same view for both parameters, so the two fields always match.
   */
  private ActivityJobTodoItemDetailsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView jobTodoItemDetailsActivityFragmentSpot) {
    this.rootView = rootView;
    this.jobTodoItemDetailsActivityFragmentSpot = jobTodoItemDetailsActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_job_todo_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobTodoItemDetailsBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than FragmentContainerView throws ClassCastException here.
    FragmentContainerView jobTodoItemDetailsActivityFragmentSpot = (FragmentContainerView) rootView;

    return new ActivityJobTodoItemDetailsBinding((FragmentContainerView) rootView,
        jobTodoItemDetailsActivityFragmentSpot);
  }
}
