/*
 * Inflates the fragment_tab_control layout and keeps typed references to its FrameLayout root, a
 * horizontal scroll view and a LinearLayout that holds the tabs. Both inflate overloads end in
 * bind, which looks up each required child by id. If a child is absent, bind throws with that
 * child's resource name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * View binding for the fragment_tab_control layout.
 */
public final class FragmentTabControlBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the inflated layout's root must be a FrameLayout or bind throws
   * ClassCastException.
   */
  private final FrameLayout rootView;

  public final HorizontalScrollView iconTabControlFragmentScrollView;

  public final LinearLayout tabControlFragmentTabLayout;

  private FragmentTabControlBinding(FrameLayout rootView, HorizontalScrollView iconTabControlFragmentScrollView,
      LinearLayout tabControlFragmentTabLayout) {
    this.rootView = rootView;
    this.iconTabControlFragmentScrollView = iconTabControlFragmentScrollView;
    this.tabControlFragmentTabLayout = tabControlFragmentTabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the view detached and inflated without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so a true
    // attachToParent needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tab_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabControlBinding bind(@NonNull View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path while id still
    // holds the id that was not found. For example, if the scroll view is found but the tab layout
    // is not, the message names tab_control_fragment_tab_layout.
    missingId: {
      id = R.id.icon_tab_control_fragment_scroll_view;
      HorizontalScrollView iconTabControlFragmentScrollView =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (iconTabControlFragmentScrollView == null) {
        break missingId;
      }

      id = R.id.tab_control_fragment_tab_layout;
      LinearLayout tabControlFragmentTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabControlFragmentTabLayout == null) {
        break missingId;
      }

      return new FragmentTabControlBinding((FrameLayout) rootView, iconTabControlFragmentScrollView,
          tabControlFragmentTabLayout);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
