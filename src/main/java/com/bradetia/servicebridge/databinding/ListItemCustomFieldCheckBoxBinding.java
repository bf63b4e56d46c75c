/*
 * Wraps the list_item_custom_field_check_box layout: a LinearLayout root with a check box and a
 * title text, each located by id. The one-argument inflate delegates to the three-argument form,
 * which inflates the layout and hands the view to bind. bind looks up the two children in a fixed
 * order and throws on the first one absent, so a returned binding never holds a null field.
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

public final class ListItemCustomFieldCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox customFieldCheckBoxListItemValueCheckBox;

  @NonNull
  public final TextView customFieldListItemTitleText;

  private ListItemCustomFieldCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox customFieldCheckBoxListItemValueCheckBox,
      @NonNull TextView customFieldListItemTitleText) {
    this.rootView = rootView;
    this.customFieldCheckBoxListItemValueCheckBox = customFieldCheckBoxListItemValueCheckBox;
    this.customFieldListItemTitleText = customFieldListItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFieldCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing supplies layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFieldCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed false here, so the inflater only borrows parent for layout params. A
    // true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_custom_field_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFieldCheckBoxBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_check_box_list_item_value_check_box;
      CheckBox customFieldCheckBoxListItemValueCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (customFieldCheckBoxListItemValueCheckBox == null) {
        break missingId;
      }

      id = R.id.custom_field_list_item_title_text;
      TextView customFieldListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldListItemTitleText == null) {
        // If the check box was found but the title is not, id already holds the title's id, so the
        // message names the title's resource rather than the check box.
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      return new ListItemCustomFieldCheckBoxBinding((LinearLayout) rootView,
          customFieldCheckBoxListItemValueCheckBox, customFieldListItemTitleText);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
