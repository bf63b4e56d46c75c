/*
 * Wraps the widget_labeled_widget layout, a single TextView that serves both as the root and as
 * labeledWidgetLabelText. No child lookup happens.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradetia.servicebridge.R;

public final class WidgetLabeledWidgetBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same TextView as rootView, so setting text through either reference changes one view.
   */
  @NonNull
  public final TextView labeledWidgetLabelText;

  private WidgetLabeledWidgetBinding(@NonNull TextView rootView,
      @NonNull TextView labeledWidgetLabelText) {
    this.rootView = rootView;
    this.labeledWidgetLabelText = labeledWidgetLabelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLabeledWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLabeledWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_labeled_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLabeledWidgetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // One cast, reused for both constructor arguments. It throws ClassCastException if the root is
    // not a TextView.
    TextView textView = (TextView) rootView;
    return new WidgetLabeledWidgetBinding(textView, textView);
  }
}
