/*
 * Binds the list_item_custom_form_boolean_input layout: a LinearLayout root holding a CheckBox, a
 * label TextView and a required-indicator TextView, with the root also exposed as
 * customFormBooleanInputListItemLayout. Both inflate overloads end in bind, which finds the
 * checkbox, label and indicator by id in that order and throws on the first missing one. The
 * layout field is taken straight from the root. A returned binding has all five references set,
 * two of them the same root object.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFormBooleanInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox customFormBooleanInputListItemCheckbox;

  @NonNull
  public final TextView customFormBooleanInputListItemLabelText;

  /**
   * This is always the same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout customFormBooleanInputListItemLayout;

  @NonNull
  public final TextView customFormBooleanInputListItemRequiredIndicator;

  private ListItemCustomFormBooleanInputBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox customFormBooleanInputListItemCheckbox,
      @NonNull TextView customFormBooleanInputListItemLabelText,
      @NonNull LinearLayout customFormBooleanInputListItemLayout,
      @NonNull TextView customFormBooleanInputListItemRequiredIndicator) {
    this.rootView = rootView;
    this.customFormBooleanInputListItemCheckbox = customFormBooleanInputListItemCheckbox;
    this.customFormBooleanInputListItemLabelText = customFormBooleanInputListItemLabelText;
    this.customFormBooleanInputListItemLayout = customFormBooleanInputListItemLayout;
    this.customFormBooleanInputListItemRequiredIndicator = customFormBooleanInputListItemRequiredIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormBooleanInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormBooleanInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent provide layout params. The optional addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_custom_form_boolean_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormBooleanInputBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_form_boolean_input_list_item_checkbox;
      CheckBox customFormBooleanInputListItemCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (customFormBooleanInputListItemCheckbox == null) {
        break missingId;
      }

      id = R.id.custom_form_boolean_input_list_item_label_text;
      TextView customFormBooleanInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormBooleanInputListItemLabelText == null) {
        break missingId;
      }

      // There is no lookup and no change to id here. So if the indicator lookup fails next, id
      // names the indicator, and a failure can never point at this layout field.
      LinearLayout customFormBooleanInputListItemLayout = (LinearLayout) rootView;

      // Example: the checkbox and label are found but the indicator is absent. id holds the
      // indicator's id, so the message names it.
      id = R.id.custom_form_boolean_input_list_item_required_indicator;
      TextView customFormBooleanInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormBooleanInputListItemRequiredIndicator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a LinearLayout, though the
      // earlier cast of the same root would already have thrown in that case.
      return new ListItemCustomFormBooleanInputBinding((LinearLayout) rootView,
          customFormBooleanInputListItemCheckbox, customFormBooleanInputListItemLabelText,
          customFormBooleanInputListItemLayout, customFormBooleanInputListItemRequiredIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
