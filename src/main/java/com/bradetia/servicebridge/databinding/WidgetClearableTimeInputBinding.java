/*
 * Wraps the widget_clearable_time_input layout, whose root view is itself a ClearableWidget. bind
 * just checks for null and casts, with no child lookups.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.ClearableWidget;

public final class WidgetClearableTimeInputBinding implements ViewBinding {
  @NonNull
  private final ClearableWidget rootView;

  private WidgetClearableTimeInputBinding(@NonNull ClearableWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ClearableWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClearableTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClearableTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_clearable_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClearableTimeInputBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ClearableWidget.
    return new WidgetClearableTimeInputBinding((ClearableWidget) rootView);
  }
}
