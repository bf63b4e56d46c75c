/*
 * Wraps the views of the multi-line text form row layout: an EditText for the entry, a label
 * TextView and a required-indicator TextView inside a LinearLayout root. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child by id, reuses the root as
 * the layout field and calls the private constructor. Every inflate or bind call creates a new
 * binding, and the class keeps no state beyond its final fields.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormMultiLineTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customFormMultiLineTextInputListItemEdit;

  @NonNull
  public final TextView customFormMultiLineTextInputListItemLabelText;

  @NonNull
  public final LinearLayout customFormMultiLineTextInputListItemLayout;

  @NonNull
  public final TextView customFormMultiLineTextInputListItemRequiredIndicator;

  private ListItemCustomFormMultiLineTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customFormMultiLineTextInputListItemEdit,
      @NonNull TextView customFormMultiLineTextInputListItemLabelText,
      @NonNull LinearLayout customFormMultiLineTextInputListItemLayout,
      @NonNull TextView customFormMultiLineTextInputListItemRequiredIndicator) {
    this.rootView = rootView;
    this.customFormMultiLineTextInputListItemEdit = customFormMultiLineTextInputListItemEdit;
    this.customFormMultiLineTextInputListItemLabelText = customFormMultiLineTextInputListItemLabelText;
    this.customFormMultiLineTextInputListItemLayout = customFormMultiLineTextInputListItemLayout;
    this.customFormMultiLineTextInputListItemRequiredIndicator = customFormMultiLineTextInputListItemRequiredIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root detached and without layout params from a container.
   */
  @NonNull
  public static ListItemCustomFormMultiLineTextInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormMultiLineTextInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params and the addView below does any attaching. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_multi_line_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormMultiLineTextInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The EditText is checked first, so a layout missing both the EditText and the label reports
      // the EditText's id.
      id = R.id.custom_form_multi_line_text_input_list_item_edit;
      EditText customFormMultiLineTextInputListItemEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (customFormMultiLineTextInputListItemEdit == null) {
        break missingId;
      }

      id = R.id.custom_form_multi_line_text_input_list_item_label_text;
      TextView customFormMultiLineTextInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormMultiLineTextInputListItemLabelText == null) {
        break missingId;
      }

      // The root doubles as the layout field, so it needs no lookup; a root that is not a
      // LinearLayout makes this cast throw ClassCastException.
      LinearLayout customFormMultiLineTextInputListItemLayout = (LinearLayout) rootView;

      // The indicator is looked up last, so it is reported only when the EditText and the label
      // were both found.
      id = R.id.custom_form_multi_line_text_input_list_item_required_indicator;
      TextView customFormMultiLineTextInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormMultiLineTextInputListItemRequiredIndicator == null) {
        break missingId;
      }

      return new ListItemCustomFormMultiLineTextInputBinding((LinearLayout) rootView,
          customFormMultiLineTextInputListItemEdit, customFormMultiLineTextInputListItemLabelText,
          customFormMultiLineTextInputListItemLayout,
          customFormMultiLineTextInputListItemRequiredIndicator);
    }
    // Converts the id that caused the break into its resource name, so the exception message names
    // the missing layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
