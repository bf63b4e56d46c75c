/*
 * Binds the five TextViews of the list_item_time_sheet_entry layout into final fields, under a
 * LinearLayout root. inflate builds the view tree and always routes through bind, and bind can
 * also wrap an existing view such as a reused list row. Lookups run in the order code, customer,
 * notes, tags, time frame. The first lookup that returns null ends the search with a
 * NullPointerException naming that id, so a partial binding is never produced.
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

/**
 * All fields are assigned once in the constructor and never changed, so a binding stays tied to
 * the view tree it was built from.
 */
public final class ListItemTimeSheetEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeSheetEntryListItemCodeText;

  @NonNull
  public final TextView timeSheetEntryListItemCustomerText;

  @NonNull
  public final TextView timeSheetEntryListItemNotesText;

  @NonNull
  public final TextView timeSheetEntryListItemTagsText;

  @NonNull
  public final TextView timeSheetEntryListItemTimeFrameText;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ListItemTimeSheetEntryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeSheetEntryListItemCodeText,
      @NonNull TextView timeSheetEntryListItemCustomerText,
      @NonNull TextView timeSheetEntryListItemNotesText,
      @NonNull TextView timeSheetEntryListItemTagsText,
      @NonNull TextView timeSheetEntryListItemTimeFrameText) {
    this.rootView = rootView;
    this.timeSheetEntryListItemCodeText = timeSheetEntryListItemCodeText;
    this.timeSheetEntryListItemCustomerText = timeSheetEntryListItemCustomerText;
    this.timeSheetEntryListItemNotesText = timeSheetEntryListItemNotesText;
    this.timeSheetEntryListItemTagsText = timeSheetEntryListItemTagsText;
    this.timeSheetEntryListItemTimeFrameText = timeSheetEntryListItemTimeFrameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes get no
   * parent to produce LayoutParams from.
   */
  @NonNull
  public static ListItemTimeSheetEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  @NonNull
  public static ListItemTimeSheetEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; true would return parent,
    // and bind would then search the container instead.
    View root = inflater.inflate(R.layout.list_item_time_sheet_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the binding wraps the inflated root.
    return bind(root);
  }

  @NonNull
  public static ListItemTimeSheetEntryBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup when the block is exited early, so the message
    // names the right view.
    int id;
    // Each lookup either succeeds and moves on, or breaks out of this block to the throw below.
    missingId: {
      id = R.id.time_sheet_entry_list_item_code_text;
      // The cast fails with ClassCastException if a view with this id exists but is not a
      // TextView; a null result passes the cast and is caught by the check.
      TextView timeSheetEntryListItemCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryListItemCodeText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_list_item_customer_text;
      TextView timeSheetEntryListItemCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryListItemCustomerText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_list_item_notes_text;
      TextView timeSheetEntryListItemNotesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryListItemNotesText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_list_item_tags_text;
      TextView timeSheetEntryListItemTagsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryListItemTagsText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_list_item_time_frame_text;
      TextView timeSheetEntryListItemTimeFrameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryListItemTimeFrameText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ListItemTimeSheetEntryBinding((LinearLayout) rootView,
          timeSheetEntryListItemCodeText, timeSheetEntryListItemCustomerText,
          timeSheetEntryListItemNotesText, timeSheetEntryListItemTagsText,
          timeSheetEntryListItemTimeFrameText);
    }
    // Example: with the notes text absent, code and customer are found, the third lookup breaks,
    // and id is R.id.time_sheet_entry_list_item_notes_text when its name is fetched here.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout missing a view fails immediately at bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
