/*
 * Wraps the login screen layout, whose root is a FragmentContainerView. inflate produces the view
 * and bind casts it, storing it as both getRoot() and loginActivityFragmentSpot, so the two always
 * refer to one view.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView loginActivityFragmentSpot;

  /**
   * Only bind calls this, passing the same view twice.
   */
  private ActivityLoginBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView loginActivityFragmentSpot) {
    this.rootView = rootView;
    this.loginActivityFragmentSpot = loginActivityFragmentSpot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A null root fails immediately with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the inflated root is not a FragmentContainerView.
    FragmentContainerView loginActivityFragmentSpot = (FragmentContainerView) rootView;

    return new ActivityLoginBinding((FragmentContainerView) rootView, loginActivityFragmentSpot);
  }
}
