/*
 * Binds screen_job_list_history by keeping its root LinearLayout, with no child views to find.
 * Callers may inflate fresh, through either overload, or wrap an already inflated view via bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class ScreenJobListHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ScreenJobListHistoryBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ScreenJobListHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScreenJobListHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root itself. This root is what
    // bind expects to cast to LinearLayout.
    View root = inflater.inflate(R.layout.screen_job_list_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScreenJobListHistoryBinding bind(View rootView) {
    // The explicit null check gives a named error instead of a failure later. The cast after it
    // fails if the root is another view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScreenJobListHistoryBinding((LinearLayout) rootView);
  }
}
