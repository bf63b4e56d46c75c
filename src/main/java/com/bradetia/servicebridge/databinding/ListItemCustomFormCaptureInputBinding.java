/*
 * Binds the list_item_custom_form_capture_input layout: a LinearLayout root holding an Input view
 * from the app's widget package, a label TextView and a required-indicator TextView, with the root
 * also exposed as customFormCaptureInputListItemLayout. Both inflate overloads end in bind, which
 * finds the input, label and indicator in that order and throws on the first absent one. The
 * layout field is the root itself. A returned binding therefore never carries a null field.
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

public final class ListItemCustomFormCaptureInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Input customFormCaptureInputListItemInput;

  @NonNull
  public final TextView customFormCaptureInputListItemLabelText;

  /**
   * This is the same object as getRoot's result, not a separate child view.
   */
  @NonNull
  public final LinearLayout customFormCaptureInputListItemLayout;

  @NonNull
  public final TextView customFormCaptureInputListItemRequiredIndicator;

  private ListItemCustomFormCaptureInputBinding(@NonNull LinearLayout rootView,
      @NonNull Input customFormCaptureInputListItemInput,
      @NonNull TextView customFormCaptureInputListItemLabelText,
      @NonNull LinearLayout customFormCaptureInputListItemLayout,
      @NonNull TextView customFormCaptureInputListItemRequiredIndicator) {
    this.rootView = rootView;
    this.customFormCaptureInputListItemInput = customFormCaptureInputListItemInput;
    this.customFormCaptureInputListItemLabelText = customFormCaptureInputListItemLabelText;
    this.customFormCaptureInputListItemLayout = customFormCaptureInputListItemLayout;
    this.customFormCaptureInputListItemRequiredIndicator = customFormCaptureInputListItemRequiredIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormCaptureInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormCaptureInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent define layout params. The addView below runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_form_capture_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormCaptureInputBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_form_capture_input_list_item_input;
      // The view with this id must be an Input or a subclass, or the cast throws
      // ClassCastException.
      Input customFormCaptureInputListItemInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormCaptureInputListItemInput == null) {
        break missingId;
      }

      id = R.id.custom_form_capture_input_list_item_label_text;
      TextView customFormCaptureInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormCaptureInputListItemLabelText == null) {
        break missingId;
      }

      // This is taken from the root without a lookup, so id is untouched and stays at the label's
      // id until the indicator lookup below reassigns it.
      LinearLayout customFormCaptureInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_capture_input_list_item_required_indicator;
      TextView customFormCaptureInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormCaptureInputListItemRequiredIndicator == null) {
        // Example: the input and label are found but the indicator is missing. id holds the
        // indicator's id, so the message names the indicator.
        break missingId;
      }

      return new ListItemCustomFormCaptureInputBinding((LinearLayout) rootView,
          customFormCaptureInputListItemInput, customFormCaptureInputListItemLabelText,
          customFormCaptureInputListItemLayout, customFormCaptureInputListItemRequiredIndicator);
    }
    // getResourceName yields the full name of whichever id was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
