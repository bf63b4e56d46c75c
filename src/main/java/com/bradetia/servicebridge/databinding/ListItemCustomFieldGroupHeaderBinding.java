/*
 * Binds the list_item_custom_field_group_header layout, a LinearLayout root holding one title
 * TextView found by id. Either inflate overload, or a direct call to bind on an already inflated
 * view, ends in bind. bind returns a binding only when the title exists and throws otherwise.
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

public final class ListItemCustomFieldGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldListItemTitleText;

  private ListItemCustomFieldGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customFieldListItemTitleText) {
    this.rootView = rootView;
    this.customFieldListItemTitleText = customFieldListItemTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomFieldGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomFieldGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. Attaching happens below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_custom_field_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomFieldGroupHeaderBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.custom_field_list_item_title_text;
      TextView customFieldListItemTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      // With a single lookup, any failure here reports the title's resource name.
      if (customFieldListItemTitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ListItemCustomFieldGroupHeaderBinding((LinearLayout) rootView,
          customFieldListItemTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
