/*
 * Binds screen_task_list by keeping its root LinearLayout. Both inflate overloads lead to bind,
 * the single place that validates the root, and it only checks for null before casting, as this
 * layout has no child lookups.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenTaskListBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenTaskListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenTaskListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenTaskListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent contributes layout params but is not attached to here. Attachment waits on
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.screen_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenTaskListBinding bind(View rootView) {
    // The message names the argument so a null root is easy to trace. A non-LinearLayout root
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenTaskListBinding((LinearLayout) rootView);
  }
}
