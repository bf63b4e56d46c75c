/*
 * Wraps the root LinearLayout of screen_supervisor_settings in a binding. Inflation produces the
 * view, attachment to the parent is optional and done afterwards, and bind stores the cast root,
 * which getRoot returns unchanged.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenSupervisorSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenSupervisorSettingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenSupervisorSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenSupervisorSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because attach is false, the result is always the layout root, even with a parent given.
    // addView handles attachment, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen_supervisor_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenSupervisorSettingsBinding bind(View rootView) {
    // A null root is refused here. A root of another view type is refused by the cast that
    // follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenSupervisorSettingsBinding((LinearLayout) rootView);
  }
}
