/*
 * Binds the list_item_custom_field_option_list layout: a LinearLayout root with a title TextView,
 * an arrow ImageView, a LinearLayout exposed as the value spinner, and a value TextView. Both
 * inflate overloads end in bind, which looks up the four children in that order inside a labeled
 * block. The first null leaves the block, and the id last written names the missing view in the
 * thrown message. A returned binding therefore has all four fields set.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemCustomFieldOptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldListItemTitleText;

  @NonNull
  public final ImageView customFieldOptionListListItemArrowImage;

  /**
   * This field is declared as LinearLayout, so the layout must use that type for this id or bind's
   * cast fails.
   */
  @NonNull
  public final LinearLayout customFieldOptionListListItemValueSpinner;

  @NonNull
  public final TextView customFieldOptionListListItemValueText;

  private ListItemCustomFieldOptionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customFieldListItemTitleText,
      @NonNull ImageView customFieldOptionListListItemArrowImage,
      @NonNull LinearLayout customFieldOptionListListItemValueSpinner,
      @NonNull TextView customFieldOptionListListItemValueText) {
    this.rootView = rootView;
    this.customFieldListItemTitleText = customFieldListItemTitleText;
    this.customFieldOptionListListItemArrowImage = customFieldOptionListListItemArrowImage;
    this.customFieldOptionListListItemValueSpinner = customFieldOptionListListItemValueSpinner;
    this.customFieldOptionListListItemValueText = customFieldOptionListListItemValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFieldOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFieldOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params. The separate addView honors attachToParent
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_field_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFieldOptionListBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_list_item_title_text;
      TextView customFieldListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldListItemTitleText == null) {
        break missingId;
      }

      id = R.id.custom_field_option_list_list_item_arrow_image;
      ImageView customFieldOptionListListItemArrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldOptionListListItemArrowImage == null) {
        break missingId;
      }

      // Example: the title and arrow are found and this lookup returns null. id now holds the
      // spinner's id, so the message names it, and the value text is never looked up.
      id = R.id.custom_field_option_list_list_item_value_spinner;
      // Each cast throws ClassCastException if the view with that id has an unrelated type.
      LinearLayout customFieldOptionListListItemValueSpinner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFieldOptionListListItemValueSpinner == null) {
        break missingId;
      }

      id = R.id.custom_field_option_list_list_item_value_text;
      TextView customFieldOptionListListItemValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFieldOptionListListItemValueText == null) {
        break missingId;
      }

      return new ListItemCustomFieldOptionListBinding((LinearLayout) rootView,
          customFieldListItemTitleText, customFieldOptionListListItemArrowImage,
          customFieldOptionListListItemValueSpinner, customFieldOptionListListItemValueText);
    }
    // getResourceName converts whichever id was last assigned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
