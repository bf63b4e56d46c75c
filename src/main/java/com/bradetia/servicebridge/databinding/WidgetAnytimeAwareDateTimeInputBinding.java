/*
 * Holds typed references to the six views inside the widget_anytime_aware_date_time_input layout:
 * two ImageViews, two FrameLayouts and two TextViews, named for date and time, under a
 * LinearLayout root. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all six are found. The first id
 * that does not resolve is turned into its resource name and thrown as a NullPointerException, so
 * a layout that drops or renames a view fails on its first bind.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Every public field is final and is set once by the private constructor, so an instance keeps
 * pointing at the views found during the one bind call that created it.
 */
public final class WidgetAnytimeAwareDateTimeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView anytimeAwareDateTimeInputWidgetClearDateButton;

  @NonNull
  public final ImageView anytimeAwareDateTimeInputWidgetClearTimeButton;

  @NonNull
  public final FrameLayout anytimeAwareDateTimeInputWidgetDateButton;

  @NonNull
  public final TextView anytimeAwareDateTimeInputWidgetDateText;

  @NonNull
  public final FrameLayout anytimeAwareDateTimeInputWidgetTimeButton;

  @NonNull
  public final TextView anytimeAwareDateTimeInputWidgetTimeText;

  private WidgetAnytimeAwareDateTimeInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView anytimeAwareDateTimeInputWidgetClearDateButton,
      @NonNull ImageView anytimeAwareDateTimeInputWidgetClearTimeButton,
      @NonNull FrameLayout anytimeAwareDateTimeInputWidgetDateButton,
      @NonNull TextView anytimeAwareDateTimeInputWidgetDateText,
      @NonNull FrameLayout anytimeAwareDateTimeInputWidgetTimeButton,
      @NonNull TextView anytimeAwareDateTimeInputWidgetTimeText) {
    this.rootView = rootView;
    this.anytimeAwareDateTimeInputWidgetClearDateButton = anytimeAwareDateTimeInputWidgetClearDateButton;
    this.anytimeAwareDateTimeInputWidgetClearTimeButton = anytimeAwareDateTimeInputWidgetClearTimeButton;
    this.anytimeAwareDateTimeInputWidgetDateButton = anytimeAwareDateTimeInputWidgetDateButton;
    this.anytimeAwareDateTimeInputWidgetDateText = anytimeAwareDateTimeInputWidgetDateText;
    this.anytimeAwareDateTimeInputWidgetTimeButton = anytimeAwareDateTimeInputWidgetTimeButton;
    this.anytimeAwareDateTimeInputWidgetTimeText = anytimeAwareDateTimeInputWidgetTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAnytimeAwareDateTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnytimeAwareDateTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params for that parent without
    // adding the view. The addView below is the only attach, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_anytime_aware_date_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnytimeAwareDateTimeInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is declared outside the labeled block so it still holds the last id tried when a lookup
    // fails and control breaks out. The code after the block reads it to name the missing view.
    missingId: {
      id = R.id.anytime_aware_date_time_input_widget_clear_date_button;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches. Each null breaks out at once, so later ids are not tried.
      ImageView anytimeAwareDateTimeInputWidgetClearDateButton = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetClearDateButton == null) {
        break missingId;
      }

      id = R.id.anytime_aware_date_time_input_widget_clear_time_button;
      ImageView anytimeAwareDateTimeInputWidgetClearTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetClearTimeButton == null) {
        break missingId;
      }

      id = R.id.anytime_aware_date_time_input_widget_date_button;
      FrameLayout anytimeAwareDateTimeInputWidgetDateButton = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetDateButton == null) {
        break missingId;
      }

      id = R.id.anytime_aware_date_time_input_widget_date_text;
      TextView anytimeAwareDateTimeInputWidgetDateText = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetDateText == null) {
        break missingId;
      }

      id = R.id.anytime_aware_date_time_input_widget_time_button;
      FrameLayout anytimeAwareDateTimeInputWidgetTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetTimeButton == null) {
        break missingId;
      }

      id = R.id.anytime_aware_date_time_input_widget_time_text;
      TextView anytimeAwareDateTimeInputWidgetTimeText = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetTimeText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new WidgetAnytimeAwareDateTimeInputBinding((LinearLayout) rootView,
          anytimeAwareDateTimeInputWidgetClearDateButton,
          anytimeAwareDateTimeInputWidgetClearTimeButton,
          anytimeAwareDateTimeInputWidgetDateButton, anytimeAwareDateTimeInputWidgetDateText,
          anytimeAwareDateTimeInputWidgetTimeButton, anytimeAwareDateTimeInputWidgetTimeText);
    }
    // Example: if the clear-date button is found but the clear-time button is not, id still holds
    // R.id.anytime_aware_date_time_input_widget_clear_time_button, and the message ends with that
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
