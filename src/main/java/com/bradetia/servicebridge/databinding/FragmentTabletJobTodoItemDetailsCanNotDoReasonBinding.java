/*
 * Binds the fragment_tablet_job_todo_item_details_can_not_do_reason layout, whose root is itself a
 * FragmentContainerView. The same view is therefore exposed both as the root and as the fragment
 * spot. Both inflate overloads delegate to bind, which makes no child lookups and only checks and
 * casts the root.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

/**
 * View binding for the fragment_tablet_job_todo_item_details_can_not_do_reason layout.
 */
public final class FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  /**
   * Holds the same object as rootView, because bind passes the one view for both fields.
   */
  public final FragmentContainerView tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot;

  private FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding(FragmentContainerView rootView,
      FragmentContainerView tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot) {
    this.rootView = rootView;
    this.tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot = tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false keep the inflated view detached from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so attachToParent set to true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tablet_job_todo_item_details_can_not_do_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming the argument before the cast below
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the fragment spot
    FragmentContainerView tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot = (FragmentContainerView) rootView;

    // The cast throws ClassCastException if the root of the given view is any type other than
    // FragmentContainerView.
    return new FragmentTabletJobTodoItemDetailsCanNotDoReasonBinding((FragmentContainerView) rootView,
        tabletJobTodoItemDetailsCanNotDoReasonFragmentFragmentSpot);
  }
}
