/*
 * Binds the widget_clearable_widget layout: a LinearLayout root holding an ImageView and a
 * FrameLayout that is named as a spot. bind resolves both by id, the ImageView first, and on the
 * first miss throws a NullPointerException naming that id's resource. inflate always routes
 * through bind, so a binding never exists with a missing child.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class WidgetClearableWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView anytimeAwareDateTimeInputWidgetClearDateButton;

  /**
   * Container found by R.id.clearable_widget_widget_spot. Nothing in this class puts a view into
   * it.
   */
  @NonNull
  public final FrameLayout clearableWidgetWidgetSpot;

  private WidgetClearableWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView anytimeAwareDateTimeInputWidgetClearDateButton,
      @NonNull FrameLayout clearableWidgetWidgetSpot) {
    this.rootView = rootView;
    this.anytimeAwareDateTimeInputWidgetClearDateButton = anytimeAwareDateTimeInputWidgetClearDateButton;
    this.clearableWidgetWidgetSpot = clearableWidgetWidgetSpot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClearableWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClearableWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clearable_widget, parent, false);
    // The view is added to parent before bind checks its children, so if bind throws, the view
    // stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClearableWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The field takes its name from this id, which this layout shares with the date-time input
      // layout's binding.
      id = R.id.anytime_aware_date_time_input_widget_clear_date_button;
      ImageView anytimeAwareDateTimeInputWidgetClearDateButton = ViewBindings.findChildViewById(rootView, id);
      if (anytimeAwareDateTimeInputWidgetClearDateButton == null) {
        break missingId;
      }

      id = R.id.clearable_widget_widget_spot;
      FrameLayout clearableWidgetWidgetSpot = ViewBindings.findChildViewById(rootView, id);
      if (clearableWidgetWidgetSpot == null) {
        break missingId;
      }

      return new WidgetClearableWidgetBinding((LinearLayout) rootView,
          anytimeAwareDateTimeInputWidgetClearDateButton, clearableWidgetWidgetSpot);
    }
    // id holds whichever of the two ids failed. For example, a layout missing only the spot gives
    // a message naming clearable_widget_widget_spot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
