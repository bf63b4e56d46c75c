/*
 * Binds the list_item_custom_form_actions layout: a LinearLayout root with three MaterialButton
 * children for edit, preview and submit, each found by id. The inflate overloads inflate the
 * layout and pass it to bind. bind looks the buttons up in that order and throws on the first
 * missing one, naming it by resource name. A binding that is returned has all three buttons
 * non-null.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

public final class ListItemCustomFormActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton customFieldFormActionsListItemEditButton;

  @NonNull
  public final MaterialButton customFieldFormActionsListItemPreviewButton;

  @NonNull
  public final MaterialButton customFieldFormActionsListItemSubmitButton;

  private ListItemCustomFormActionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton customFieldFormActionsListItemEditButton,
      @NonNull MaterialButton customFieldFormActionsListItemPreviewButton,
      @NonNull MaterialButton customFieldFormActionsListItemSubmitButton) {
    this.rootView = rootView;
    this.customFieldFormActionsListItemEditButton = customFieldFormActionsListItemEditButton;
    this.customFieldFormActionsListItemPreviewButton = customFieldFormActionsListItemPreviewButton;
    this.customFieldFormActionsListItemSubmitButton = customFieldFormActionsListItemSubmitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFormActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here lets parent supply layout params while the addView below does the
    // attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_form_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormActionsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_form_actions_list_item_edit_button;
      // MaterialButton comes from the Material Components library. If the view with this id is of
      // another type, the cast throws ClassCastException.
      MaterialButton customFieldFormActionsListItemEditButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customFieldFormActionsListItemEditButton == null) {
        break missingId;
      }

      id = R.id.custom_field_form_actions_list_item_preview_button;
      MaterialButton customFieldFormActionsListItemPreviewButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customFieldFormActionsListItemPreviewButton == null) {
        break missingId;
      }

      // Example: edit and preview are found but submit is missing. id holds the submit id at the
      // break, so the message names the submit button.
      id = R.id.custom_field_form_actions_list_item_submit_button;
      MaterialButton customFieldFormActionsListItemSubmitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customFieldFormActionsListItemSubmitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ListItemCustomFormActionsBinding((LinearLayout) rootView,
          customFieldFormActionsListItemEditButton, customFieldFormActionsListItemPreviewButton,
          customFieldFormActionsListItemSubmitButton);
    }
    // Only the first missing view is reported, because later ones are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
