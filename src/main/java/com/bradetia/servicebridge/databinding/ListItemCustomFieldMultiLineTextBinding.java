/*
 * Binds the list_item_custom_field_multi_line_text layout: a LinearLayout root with a title
 * TextView and a value TextView, looked up by the same two ids the single-line text binding uses.
 * Inflation flows through the three-argument inflate into bind. bind resolves the title first and
 * the value second, and throws on the first one missing.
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

public final class ListItemCustomFieldMultiLineTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldListItemTitleText;

  @NonNull
  public final TextView customFieldTextListItemValueText;

  private ListItemCustomFieldMultiLineTextBinding(@NonNull LinearLayout rootView,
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
  public static ListItemCustomFieldMultiLineTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFieldMultiLineTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent shape the root's layout params while leaving the add
    // to the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_field_multi_line_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFieldMultiLineTextBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_list_item_title_text;
      TextView customFieldListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldListItemTitleText == null) {
        break missingId;
      }

      // This lookup is reached only once the title is found, so if it fails, id names the value
      // text, not the title.
      id = R.id.custom_field_text_list_item_value_text;
      TextView customFieldTextListItemValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldTextListItemValueText == null) {
        break missingId;
      }

      // Both children are known non-null here. The root cast throws ClassCastException if the
      // layout's top view is not a LinearLayout.
      return new ListItemCustomFieldMultiLineTextBinding((LinearLayout) rootView,
          customFieldListItemTitleText, customFieldTextListItemValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
