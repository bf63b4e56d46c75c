/*
 * Wraps the views of the date-input form row layout so callers reach them through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind. bind looks up the Input,
 * the label TextView and the required-indicator TextView by id, reuses the root itself as the
 * LinearLayout field, and passes them all to the private constructor. Instances share no state;
 * each inflate or bind call builds a new binding over the views it is given.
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

public final class ListItemCustomFormDateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Input customFormDateInputListItemInput;

  @NonNull
  public final TextView customFormDateInputListItemLabelText;

  @NonNull
  public final LinearLayout customFormDateInputListItemLayout;

  @NonNull
  public final TextView customFormDateInputListItemRequiredIndicator;

  /**
   * Only bind calls this, so every field is set once from views that bind has already checked for
   * null.
   */
  private ListItemCustomFormDateInputBinding(@NonNull LinearLayout rootView,
      @NonNull Input customFormDateInputListItemInput,
      @NonNull TextView customFormDateInputListItemLabelText,
      @NonNull LinearLayout customFormDateInputListItemLayout,
      @NonNull TextView customFormDateInputListItemRequiredIndicator) {
    this.rootView = rootView;
    this.customFormDateInputListItemInput = customFormDateInputListItemInput;
    this.customFormDateInputListItemLabelText = customFormDateInputListItemLabelText;
    this.customFormDateInputListItemLayout = customFormDateInputListItemLayout;
    this.customFormDateInputListItemRequiredIndicator = customFormDateInputListItemRequiredIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static ListItemCustomFormDateInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormDateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only supplies layout
    // params and the addView below does any attaching. With attachToParent true and a null parent,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_date_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormDateInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so if both the input and the label are
      // missing, the exception names the input.
      id = R.id.custom_form_date_input_list_item_input;
      Input customFormDateInputListItemInput = (Input) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateInputListItemInput == null) {
        break missingId;
      }

      id = R.id.custom_form_date_input_list_item_label_text;
      TextView customFormDateInputListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateInputListItemLabelText == null) {
        break missingId;
      }

      // The layout field is the root itself, so it needs no lookup and cannot be missing; the cast
      // throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout customFormDateInputListItemLayout = (LinearLayout) rootView;

      id = R.id.custom_form_date_input_list_item_required_indicator;
      TextView customFormDateInputListItemRequiredIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormDateInputListItemRequiredIndicator == null) {
        break missingId;
      }

      return new ListItemCustomFormDateInputBinding((LinearLayout) rootView,
          customFormDateInputListItemInput, customFormDateInputListItemLabelText,
          customFormDateInputListItemLayout, customFormDateInputListItemRequiredIndicator);
    }
    // Turns the numeric id into its resource name for the message, so a missing indicator is
    // reported by a name ending in custom_form_date_input_list_item_required_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
