/*
 * Binds the empty-state row of the saved-card list: a LinearLayout root holding one add-prompt
 * TextView. Both inflate overloads finish in bind, which looks that child up by id and throws a
 * NullPointerException naming the id when it is missing.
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

public final class ListItemSavedCardEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView savedCardEmptyListItemAddText;

  private ListItemSavedCardEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView savedCardEmptyListItemAddText) {
    this.rootView = rootView;
    this.savedCardEmptyListItemAddText = savedCardEmptyListItemAddText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSavedCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row itself rather than the parent; a true attachToParent adds it to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_saved_card_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedCardEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.saved_card_empty_list_item_add_text;
      // This is the only lookup, so a missing view always reports this id.
      TextView savedCardEmptyListItemAddText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (savedCardEmptyListItemAddText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemSavedCardEmptyBinding((LinearLayout) rootView, savedCardEmptyListItemAddText
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
