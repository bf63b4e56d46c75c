/*
 * Wraps the widget_labeled_clearable_time_input layout, whose root is a LabeledWidget. bind casts
 * it once and uses that same object both as the root and as the
 * labeledClearableTimeInputWidgetLabel field.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.LabeledWidget;

public final class WidgetLabeledClearableTimeInputBinding implements ViewBinding {
  @NonNull
  private final LabeledWidget rootView;

  /**
   * Always the same instance that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LabeledWidget labeledClearableTimeInputWidgetLabel;

  private WidgetLabeledClearableTimeInputBinding(@NonNull LabeledWidget rootView,
      @NonNull LabeledWidget labeledClearableTimeInputWidgetLabel) {
    this.rootView = rootView;
    this.labeledClearableTimeInputWidgetLabel = labeledClearableTimeInputWidgetLabel;
  }

  @Override
  @NonNull
  public LabeledWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLabeledClearableTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLabeledClearableTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_labeled_clearable_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLabeledClearableTimeInputBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check throws with the
    // parameter's name instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException here if the inflated root is any other view type.
    LabeledWidget labeledWidget = (LabeledWidget) rootView;
    return new WidgetLabeledClearableTimeInputBinding(labeledWidget, labeledWidget);
  }
}
