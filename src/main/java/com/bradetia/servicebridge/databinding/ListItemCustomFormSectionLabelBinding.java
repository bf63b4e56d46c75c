/*
 * Wraps the section label row layout: a LinearLayout root holding a MaterialButton and a label
 * TextView. Both inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * button and then the label by id and builds the binding. Unlike the input rows, this binding
 * exposes no field for the root layout, which is reachable only through getRoot.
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
import com.google.android.material.button.MaterialButton;

public final class ListItemCustomFormSectionLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton customFormSectionLabelListItemButton;

  @NonNull
  public final TextView customFormSectionLabelListItemLabelText;

  /**
   * Reached only from bind after both lookups succeed, so the button and label fields are never
   * null.
   */
  private ListItemCustomFormSectionLabelBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton customFormSectionLabelListItemButton,
      @NonNull TextView customFormSectionLabelListItemLabelText) {
    this.rootView = rootView;
    this.customFormSectionLabelListItemButton = customFormSectionLabelListItemButton;
    this.customFormSectionLabelListItemLabelText = customFormSectionLabelListItemLabelText;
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
  public static ListItemCustomFormSectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFormSectionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only shapes the layout
    // params and addView below does any attaching. Passing true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.list_item_custom_form_section_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFormSectionLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both children reports the button's id.
      id = R.id.custom_form_section_label_list_item_button;
      MaterialButton customFormSectionLabelListItemButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (customFormSectionLabelListItemButton == null) {
        break missingId;
      }

      id = R.id.custom_form_section_label_list_item_label_text;
      TextView customFormSectionLabelListItemLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormSectionLabelListItemLabelText == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException only when both children exist.
      return new ListItemCustomFormSectionLabelBinding((LinearLayout) rootView,
          customFormSectionLabelListItemButton, customFormSectionLabelListItemLabelText);
    }
    // Resolves the id of the first missing child to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
