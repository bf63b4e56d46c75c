/*
 * Wraps the views of the date-and-time form row layout, which holds separate Input widgets for the
 * date and the time next to a label and a required indicator. Both inflate overloads inflate that
 * layout and hand the root to bind. bind fetches each child by id, reuses the root as the
 * LinearLayout field and builds the binding through the private constructor. Each call yields a
 * new binding, and nothing is cached between them.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.Input;

public final class ListItemCustomFormDateTimeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Input customFormDateTimeInputListItemDateInput;

  @NonNull
  public final TextView customFormDateTimeInputListItemLabelText;

  @NonNull
  public final LinearLayout customFormDateTimeInputListItemLayout;

  @NonNull
  public final TextView customFormDateTimeInputListItemRequiredIndicator;

  @NonNull
  public final Input customFormDateTimeInputListItemTimeInput;

  private ListItemCustomFormDateTimeInputBinding(@NonNull LinearLayout rootView,
      @NonNull Input customFormDateTimeInputListItemDateInput,
      @NonNull TextView customFormDateTimeInputListItemLabelText,
      @NonNull LinearLayout customFormDateTimeInputListItemLayout,
      @NonNull TextView customFormDateTimeInputListItemRequiredIndicator,
      @NonNull Input customFormDateTimeInputListItemTimeInput) {
    this.rootView = rootView;
    this.customFormDateTimeInputListItemDateInput = customFormDateTimeInputListItemDateInput;
    this.customFormDateTimeInputListItemLabelText = customFormDateTimeInputListItemLabelText;
    this.customFormDateTimeInputListItemLayout = customFormDateTimeInputListItemLayout;
    this.customFormDateTimeInputListItemRequiredIndicator = customFormDateTimeInputListItemRequiredIndicator;
    this.customFormDateTimeInputListItemTimeInput = customFormDateTimeInputListItemTimeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the result is not attached anywhere and its root gets
   * no layout params from a container.
   */
  @NonNull
  public static ListItemCustomFormDateTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormDateTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params and the addView below does any attaching. Passing true with a null parent makes
    // parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_date_time_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormDateTimeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The date input is checked first, so a layout missing both Input widgets reports the date
      // input's id, not the time input's.
      id = R.id.custom_form_date_time_input_list_item_date_input;
      Input customFormDateTimeInputListItemDateInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateTimeInputListItemDateInput == null) {
        break missingId;
      }

      id = R.id.custom_form_date_time_input_list_item_label_text;
      TextView customFormDateTimeInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateTimeInputListItemLabelText == null) {
        break missingId;
      }

      // The layout field is the root itself, so no lookup can fail for it; the cast throws
      // ClassCastException if the root is some other view type.
      LinearLayout customFormDateTimeInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_date_time_input_list_item_required_indicator;
      TextView customFormDateTimeInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateTimeInputListItemRequiredIndicator == null) {
        break missingId;
      }

      // Checked last: a row that has everything but the time input still fails, with this id in
      // the message.
      id = R.id.custom_form_date_time_input_list_item_time_input;
      Input customFormDateTimeInputListItemTimeInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateTimeInputListItemTimeInput == null) {
        break missingId;
      }

      return new ListItemCustomFormDateTimeInputBinding((LinearLayout) rootView,
          customFormDateTimeInputListItemDateInput, customFormDateTimeInputListItemLabelText,
          customFormDateTimeInputListItemLayout, customFormDateTimeInputListItemRequiredIndicator,
          customFormDateTimeInputListItemTimeInput);
    }
    // Resolves the id of the first missing view to its resource name, so the exception text names
    // the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
