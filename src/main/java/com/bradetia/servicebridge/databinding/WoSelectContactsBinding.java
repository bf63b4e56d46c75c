/*
 * Binds the views of the wo_select_contacts layout: a LinearLayout root holding a LinearLayout
 * container for contacts plus a cancel and a send MaterialButton. Both inflate overloads end in
 * bind, which looks up each child by id and hands the three views and the root to the private
 * constructor, so a binding only exists once every view was found.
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

public final class WoSelectContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlaceForContacts;

  @NonNull
  public final MaterialButton woSelectContactDialogCancelButton;

  @NonNull
  public final MaterialButton woSelectContactDialogSendButton;

  private WoSelectContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPlaceForContacts,
      @NonNull MaterialButton woSelectContactDialogCancelButton,
      @NonNull MaterialButton woSelectContactDialogSendButton) {
    this.rootView = rootView;
    this.llPlaceForContacts = llPlaceForContacts;
    this.woSelectContactDialogCancelButton = woSelectContactDialogCancelButton;
    this.woSelectContactDialogSendButton = woSelectContactDialogSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WoSelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WoSelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false keeps it from
    // attaching; attaching is done by hand below so bind receives the same root either way.
    View root = inflater.inflate(R.layout.wo_select_contacts, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WoSelectContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names only the
      // first one searched.
      id = R.id.ll_place_for_contacts;
      LinearLayout llPlaceForContacts = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceForContacts == null) {
        break missingId;
      }

      id = R.id.wo_select_contact_dialog_cancel_button;
      MaterialButton woSelectContactDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (woSelectContactDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.wo_select_contact_dialog_send_button;
      MaterialButton woSelectContactDialogSendButton = ViewBindings.findChildViewById(rootView, id);
      if (woSelectContactDialogSendButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WoSelectContactsBinding((LinearLayout) rootView, llPlaceForContacts,
          woSelectContactDialogCancelButton, woSelectContactDialogSendButton);
    }
    // Reached only after a break; getResourceName turns the failing id into its resource name so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
