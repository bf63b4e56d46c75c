/*
 * Holds typed references to the views of a single-line text input row: an edit field, a label, a
 * required indicator and a FrameLayout scan button under a LinearLayout root. Both inflate
 * overloads end in bind, and bind also accepts a row that is already inflated. bind looks up each
 * child by id in a fixed order and throws on the first one absent, so every public field is
 * non-null on any instance that exists.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormSingleLineTextInputBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same LinearLayout object that
   * customFormSingleLineTextInputListItemLayout holds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customFormSingleLineTextInputListItemEdit;

  @NonNull
  public final TextView customFormSingleLineTextInputListItemLabelText;

  /**
   * Not looked up by id: bind fills it with the root view cast to LinearLayout, so it and getRoot
   * refer to one view.
   */
  @NonNull
  public final LinearLayout customFormSingleLineTextInputListItemLayout;

  @NonNull
  public final TextView customFormSingleLineTextInputListItemRequiredIndicator;

  @NonNull
  public final FrameLayout customFormSingleLineTextInputListItemScanButton;

  private ListItemCustomFormSingleLineTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customFormSingleLineTextInputListItemEdit,
      @NonNull TextView customFormSingleLineTextInputListItemLabelText,
      @NonNull LinearLayout customFormSingleLineTextInputListItemLayout,
      @NonNull TextView customFormSingleLineTextInputListItemRequiredIndicator,
      @NonNull FrameLayout customFormSingleLineTextInputListItemScanButton) {
    this.rootView = rootView;
    this.customFormSingleLineTextInputListItemEdit = customFormSingleLineTextInputListItemEdit;
    this.customFormSingleLineTextInputListItemLabelText = customFormSingleLineTextInputListItemLabelText;
    this.customFormSingleLineTextInputListItemLayout = customFormSingleLineTextInputListItemLayout;
    this.customFormSingleLineTextInputListItemRequiredIndicator = customFormSingleLineTextInputListItemRequiredIndicator;
    this.customFormSingleLineTextInputListItemScanButton = customFormSingleLineTextInputListItemScanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormSingleLineTextInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormSingleLineTextInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the row's own root rather than the parent;
    // the parent, if given, only supplies layout params, and attaching is done in the step below.
    View root = inflater.inflate(R.layout.list_item_custom_form_single_line_text_input, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormSingleLineTextInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is set before each search, so a break leaves it naming the view not found. Example: with
    // the label missing, the edit lookup has already succeeded, id holds the label's id, and the
    // indicator and scan button are never searched.
    missingId: {
      id = R.id.custom_form_single_line_text_input_list_item_edit;
      EditText customFormSingleLineTextInputListItemEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (customFormSingleLineTextInputListItemEdit == null) {
        break missingId;
      }

      id = R.id.custom_form_single_line_text_input_list_item_label_text;
      TextView customFormSingleLineTextInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormSingleLineTextInputListItemLabelText == null) {
        break missingId;
      }

      // If the root is not a LinearLayout this cast throws ClassCastException, after the edit and
      // label lookups have already passed.
      LinearLayout customFormSingleLineTextInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_single_line_text_input_list_item_required_indicator;
      TextView customFormSingleLineTextInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormSingleLineTextInputListItemRequiredIndicator == null) {
        break missingId;
      }

      id = R.id.custom_form_single_line_text_input_list_item_scan_button;
      FrameLayout customFormSingleLineTextInputListItemScanButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormSingleLineTextInputListItemScanButton == null) {
        break missingId;
      }

      return new ListItemCustomFormSingleLineTextInputBinding((LinearLayout) rootView,
          customFormSingleLineTextInputListItemEdit, customFormSingleLineTextInputListItemLabelText,
          customFormSingleLineTextInputListItemLayout,
          customFormSingleLineTextInputListItemRequiredIndicator,
          customFormSingleLineTextInputListItemScanButton);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
