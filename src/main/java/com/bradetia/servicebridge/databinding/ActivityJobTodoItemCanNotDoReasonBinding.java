package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ActivityJobTodoItemCanNotDoReasonBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * This field has the same name as the one in ActivityJobTodoItemDetailsBinding, but here it
   * holds the root of a different layout resource.
   */
  @NonNull
  public final FragmentContainerView jobTodoItemDetailsActivityFragmentSpot;

  private ActivityJobTodoItemCanNotDoReasonBinding(@NonNull FragmentContainerView rootView,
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
  public static ActivityJobTodoItemCanNotDoReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot() to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobTodoItemCanNotDoReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_job_todo_item_can_not_do_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobTodoItemCanNotDoReasonBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a FragmentContainerView.
    FragmentContainerView jobTodoItemDetailsActivityFragmentSpot = (FragmentContainerView) rootView;

    return new ActivityJobTodoItemCanNotDoReasonBinding((FragmentContainerView) rootView,
        jobTodoItemDetailsActivityFragmentSpot);
  }
}
