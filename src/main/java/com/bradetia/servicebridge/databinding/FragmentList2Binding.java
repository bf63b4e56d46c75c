/*
 * Holds typed references to the list layout whose root is a CoordinatorLayout containing a
 * RecyclerView and a Material FloatingActionButton. Instances come from inflate, which inflates
 * detached and then calls bind, or from bind directly on an existing view. bind checks both ids
 * and throws a NullPointerException naming the first one missing.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding, so getRoot exposes the CoordinatorLayout to generic callers.
 */
public final class FragmentList2Binding implements ViewBinding {
  /**
   * Filled from bind's cast of the incoming view, so the layout's top element must be a
   * CoordinatorLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton listFragment2FloatingAction;

  @NonNull
  public final RecyclerView listFragment2RecyclerView;

  private FragmentList2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton listFragment2FloatingAction,
      @NonNull RecyclerView listFragment2RecyclerView) {
    this.rootView = rootView;
    this.listFragment2FloatingAction = listFragment2FloatingAction;
    this.listFragment2RecyclerView = listFragment2RecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself; the manual addView that
    // follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the action button first and then the list. Both must be present and of the declared
   * classes, or bind throws instead of returning.
   */
  @NonNull
  public static FragmentList2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id naming the view that was not found.
    missingId: {
      id = R.id.list_fragment2_floating_action;
      FloatingActionButton listFragment2FloatingAction = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (listFragment2FloatingAction == null) {
        break missingId;
      }

      id = R.id.list_fragment2_recycler_view;
      RecyclerView listFragment2RecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listFragment2RecyclerView == null) {
        break missingId;
      }

      // Reached only when both views were found. Neither is configured here, so the list has no
      // adapter and the button no listener yet.
      return new FragmentList2Binding((CoordinatorLayout) rootView, listFragment2FloatingAction,
          listFragment2RecyclerView);
    }
    // Converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
