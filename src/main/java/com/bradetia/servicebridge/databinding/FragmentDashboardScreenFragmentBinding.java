/*
 * Wraps the dashboard screen layout, whose root FrameLayout is also its only named view. bind
 * casts the root once and stores it both as rootView and as dashboardScreenFragmentFragmentSpot,
 * so both fields refer to the same object. inflate creates the layout unattached and optionally
 * adds it to the parent before binding.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class FragmentDashboardScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dashboardScreenFragmentFragmentSpot;

  private FragmentDashboardScreenFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dashboardScreenFragmentFragmentSpot) {
    this.rootView = rootView;
    this.dashboardScreenFragmentFragmentSpot = dashboardScreenFragmentFragmentSpot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardScreenFragmentBinding bind(@NonNull View rootView) {
    // No child lookup follows that could fail, and casting null succeeds in Java, so without this
    // check a null root would yield a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the slot is the root view itself; a root of another type
    // throws ClassCastException here.
    FrameLayout dashboardScreenFragmentFragmentSpot = (FrameLayout) rootView;

    return new FragmentDashboardScreenFragmentBinding((FrameLayout) rootView,
        dashboardScreenFragmentFragmentSpot);
  }
}
