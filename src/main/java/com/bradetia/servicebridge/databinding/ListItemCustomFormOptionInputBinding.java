/*
 * Wraps the views of the option-input form row layout. The layout holds an Input, a label, a
 * required indicator, and two FrameLayouts that the field names call the custom-item add button
 * and the scan button, all under a LinearLayout root. Both inflate overloads inflate the layout
 * and hand the root to bind. bind checks the five child views in declaration order, reuses the
 * root as the layout field and builds the binding. Each call yields a fresh binding, with no state
 * kept between calls.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.Input;

public final class ListItemCustomFormOptionInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout customFormOptionInputListItemCustomItemAddButton;

  @NonNull
  public final Input customFormOptionInputListItemInput;

  @NonNull
  public final TextView customFormOptionInputListItemLabelText;

  @NonNull
  public final LinearLayout customFormOptionInputListItemLayout;

  @NonNull
  public final TextView customFormOptionInputListItemRequiredIndicator;

  @NonNull
  public final FrameLayout customFormOptionInputListItemScanButton;

  private ListItemCustomFormOptionInputBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout customFormOptionInputListItemCustomItemAddButton,
      @NonNull Input customFormOptionInputListItemInput,
      @NonNull TextView customFormOptionInputListItemLabelText,
      @NonNull LinearLayout customFormOptionInputListItemLayout,
      @NonNull TextView customFormOptionInputListItemRequiredIndicator,
      @NonNull FrameLayout customFormOptionInputListItemScanButton) {
    this.rootView = rootView;
    this.customFormOptionInputListItemCustomItemAddButton = customFormOptionInputListItemCustomItemAddButton;
    this.customFormOptionInputListItemInput = customFormOptionInputListItemInput;
    this.customFormOptionInputListItemLabelText = customFormOptionInputListItemLabelText;
    this.customFormOptionInputListItemLayout = customFormOptionInputListItemLayout;
    this.customFormOptionInputListItemRequiredIndicator = customFormOptionInputListItemRequiredIndicator;
    this.customFormOptionInputListItemScanButton = customFormOptionInputListItemScanButton;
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
  public static ListItemCustomFormOptionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormOptionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params and the addView below does any attaching. Passing true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_option_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormOptionInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the field order, add button first, so if both the add button and the scan
      // button are missing, the exception names the add button.
      id = R.id.custom_form_option_input_list_item_custom_item_add_button;
      FrameLayout customFormOptionInputListItemCustomItemAddButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormOptionInputListItemCustomItemAddButton == null) {
        break missingId;
      }

      id = R.id.custom_form_option_input_list_item_input;
      // The lookup cast to Input throws ClassCastException if a view with this id exists but is of
      // another type, rather than reporting it as missing.
      Input customFormOptionInputListItemInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormOptionInputListItemInput == null) {
        break missingId;
      }

      id = R.id.custom_form_option_input_list_item_label_text;
      TextView customFormOptionInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormOptionInputListItemLabelText == null) {
        break missingId;
      }

      // The layout field is the root itself, so no lookup can fail for it; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout customFormOptionInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_option_input_list_item_required_indicator;
      TextView customFormOptionInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormOptionInputListItemRequiredIndicator == null) {
        break missingId;
      }

      // Checked last, so the scan button's id appears in the message only when the other four
      // children were found.
      id = R.id.custom_form_option_input_list_item_scan_button;
      FrameLayout customFormOptionInputListItemScanButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormOptionInputListItemScanButton == null) {
        break missingId;
      }

      return new ListItemCustomFormOptionInputBinding((LinearLayout) rootView,
          customFormOptionInputListItemCustomItemAddButton, customFormOptionInputListItemInput,
          customFormOptionInputListItemLabelText, customFormOptionInputListItemLayout,
          customFormOptionInputListItemRequiredIndicator,
          customFormOptionInputListItemScanButton);
    }
    // Resolves the id of the first missing view to its resource name, so the message names the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
