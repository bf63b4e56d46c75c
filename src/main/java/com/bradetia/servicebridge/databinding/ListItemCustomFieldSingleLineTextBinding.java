/*
 * Binds the list_item_custom_field_single_line_text layout: a LinearLayout root with a title
 * TextView and a value TextView, using the same two ids as the multi-line text binding. Inflation
 * goes through the three-argument inflate into bind. bind resolves the title, then the value, and
 * throws on the first that is absent.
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

public final class ListItemCustomFieldSingleLineTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldListItemTitleText;

  @NonNull
  public final TextView customFieldTextListItemValueText;

  private ListItemCustomFieldSingleLineTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customFieldListItemTitleText,
      @NonNull TextView customFieldTextListItemValueText) {
    this.rootView = rootView;
    this.customFieldListItemTitleText = customFieldListItemTitleText;
    this.customFieldTextListItemValueText = customFieldTextListItemValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFieldSingleLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFieldSingleLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params during inflation. Adding to it is done below, only when
    // attachToParent is true, and that needs parent non-null.
    View root = inflater.inflate(R.layout.list_item_custom_field_single_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFieldSingleLineTextBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_list_item_title_text;
      TextView customFieldListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldListItemTitleText == null) {
        break missingId;
      }

      // This lookup runs only after the title is found, so a failure here reports the value text's
      // id.
      id = R.id.custom_field_text_list_item_value_text;
      TextView customFieldTextListItemValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldTextListItemValueText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top view is not a LinearLayout.
      return new ListItemCustomFieldSingleLineTextBinding((LinearLayout) rootView,
          customFieldListItemTitleText, customFieldTextListItemValueText);
    }
    // The message carries the full resource name from getResources, for example one ending in
    // id/custom_field_text_list_item_value_text when the value is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
