/*
 * Binds a time input row: a LinearLayout root holding an Input widget, a label and a required
 * indicator. Both inflate overloads end in bind, which looks up the three children by id in order
 * and throws on the first absent one, naming it by resource name, so each public field is non-null
 * once an instance exists.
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

public final class ListItemCustomFormTimeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the found view to Input, so a layout giving this id to another view type fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Input customFormTimeInputListItemInput;

  @NonNull
  public final TextView customFormTimeInputListItemLabelText;

  /**
   * Filled with the root itself, not by id, so it is the view getRoot returns.
   */
  @NonNull
  public final LinearLayout customFormTimeInputListItemLayout;

  @NonNull
  public final TextView customFormTimeInputListItemRequiredIndicator;

  private ListItemCustomFormTimeInputBinding(@NonNull LinearLayout rootView,
      @NonNull Input customFormTimeInputListItemInput,
      @NonNull TextView customFormTimeInputListItemLabelText,
      @NonNull LinearLayout customFormTimeInputListItemLayout,
      @NonNull TextView customFormTimeInputListItemRequiredIndicator) {
    this.rootView = rootView;
    this.customFormTimeInputListItemInput = customFormTimeInputListItemInput;
    this.customFormTimeInputListItemLabelText = customFormTimeInputListItemLabelText;
    this.customFormTimeInputListItemLayout = customFormTimeInputListItemLayout;
    this.customFormTimeInputListItemRequiredIndicator = customFormTimeInputListItemRequiredIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormTimeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormTimeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_custom_form_time_input, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormTimeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Order is input, label, required indicator; if the label and indicator are both missing, only
    // the label is reported because the first break ends the search.
    missingId: {
      id = R.id.custom_form_time_input_list_item_input;
      Input customFormTimeInputListItemInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormTimeInputListItemInput == null) {
        break missingId;
      }

      id = R.id.custom_form_time_input_list_item_label_text;
      TextView customFormTimeInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormTimeInputListItemLabelText == null) {
        break missingId;
      }

      LinearLayout customFormTimeInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_time_input_list_item_required_indicator;
      TextView customFormTimeInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormTimeInputListItemRequiredIndicator == null) {
        break missingId;
      }

      return new ListItemCustomFormTimeInputBinding((LinearLayout) rootView,
          customFormTimeInputListItemInput, customFormTimeInputListItemLabelText,
          customFormTimeInputListItemLayout, customFormTimeInputListItemRequiredIndicator);
    }
    // Reached only by a break, with id still set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
