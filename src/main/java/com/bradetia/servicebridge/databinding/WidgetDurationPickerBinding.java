/*
 * Binds the widget_duration_picker layout: a LinearLayout root holding two NumberPickers, whose
 * ids name hours and minutes. inflate creates the tree and hands the root to bind. bind finds the
 * hour picker and then the minute picker. The first one that is absent stops the search and
 * becomes a NullPointerException carrying its resource name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class WidgetDurationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.duration_picker_widget_hour_picker. This class sets no range or value on it.
   */
  @NonNull
  public final NumberPicker durationPickerWidgetHourPicker;

  @NonNull
  public final NumberPicker durationPickerWidgetMinutePicker;

  private WidgetDurationPickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker durationPickerWidgetHourPicker,
      @NonNull NumberPicker durationPickerWidgetMinutePicker) {
    this.rootView = rootView;
    this.durationPickerWidgetHourPicker = durationPickerWidgetHourPicker;
    this.durationPickerWidgetMinutePicker = durationPickerWidgetMinutePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDurationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without adding it.
    // The addView below is the only attach.
    View root = inflater.inflate(R.layout.widget_duration_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDurationPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both lookups sit inside the labeled block, so any failure can jump to the single throw below
    // with id still set.
    missingId: {
      id = R.id.duration_picker_widget_hour_picker;
      NumberPicker durationPickerWidgetHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerWidgetHourPicker == null) {
        break missingId;
      }

      id = R.id.duration_picker_widget_minute_picker;
      NumberPicker durationPickerWidgetMinutePicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPickerWidgetMinutePicker == null) {
        break missingId;
      }

      return new WidgetDurationPickerBinding((LinearLayout) rootView,
          durationPickerWidgetHourPicker, durationPickerWidgetMinutePicker);
    }
    // If neither picker exists, the message names the hour picker, because it is tried first and
    // its failure ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
