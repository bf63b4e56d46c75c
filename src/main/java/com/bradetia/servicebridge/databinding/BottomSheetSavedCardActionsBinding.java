/*
 * Wraps the bottom_sheet_saved_card_actions layout so callers reach its edit action TextView
 * through a typed field instead of repeated id lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds the child and is the only path to the private
 * constructor, so every instance holds a non-null view, and getRoot returns the LinearLayout root
 * for the caller to display.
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

public final class BottomSheetSavedCardActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView savedCardBottomSheetEditAction;

  private BottomSheetSavedCardActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView savedCardBottomSheetEditAction) {
    this.rootView = rootView;
    this.savedCardBottomSheetEditAction = savedCardBottomSheetEditAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSavedCardActionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saved_card_bottom_sheet_edit_action;
      // The search covers only the tree under rootView, so a view with the same id elsewhere in
      // the window is not picked up.
      TextView savedCardBottomSheetEditAction = ViewBindings.findChildViewById(rootView, id);
      if (savedCardBottomSheetEditAction == null) {
        break missingId;
      }

      return new BottomSheetSavedCardActionsBinding((LinearLayout) rootView,
          savedCardBottomSheetEditAction);
    }
    // id still holds the id whose lookup failed, so the message names it, for example a name
    // ending in id/saved_card_bottom_sheet_edit_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomSheetSavedCardActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSavedCardActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply the root's layout params
    // while the inflater still returns the inflated root, which bind needs; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.bottom_sheet_saved_card_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
