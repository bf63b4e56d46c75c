/*
 * Wraps the about-screen layout, whose root view is itself a FragmentContainerView, so no child
 * lookup is needed. inflate builds the view tree and passes it to bind, which casts the root and
 * stores it under two names.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView aboutActivityFragmentSpot;

  /**
   * When built through bind, both arguments are the same view, so getRoot() and
   * aboutActivityFragmentSpot always refer to one object.
   */
  private ActivityAboutBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView aboutActivityFragmentSpot) {
    this.rootView = rootView;
    this.aboutActivityFragmentSpot = aboutActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is any other view type, this cast throws ClassCastException.
    FragmentContainerView aboutActivityFragmentSpot = (FragmentContainerView) rootView;

    return new ActivityAboutBinding((FragmentContainerView) rootView, aboutActivityFragmentSpot);
  }
}
