/*
 * Binds the dashboard row shown while a time tracker is active: texts for the action, its note and
 * its time, and buttons to edit notes and to stop. inflate builds the row from its layout and
 * passes the root to bind, which finds the five views in a fixed order. The private constructor
 * runs only when none of them is null, so callers can use every public field without null checks.
 * The root is a FrameLayout returned through getRoot.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemDashboardTimeTrackerActiveBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemDashboardActionNoteText;

  @NonNull
  public final TextView listItemDashboardActionText;

  @NonNull
  public final TextView listItemDashboardActionTimeText;

  @NonNull
  public final Button listItemDashboardEditNotesButton;

  @NonNull
  public final Button listItemDashboardStopButton;

  /**
   * Private, so instances come only from bind, once all three texts and both buttons were found.
   */
  private ListItemDashboardTimeTrackerActiveBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemDashboardActionNoteText,
      @NonNull TextView listItemDashboardActionText,
      @NonNull TextView listItemDashboardActionTimeText,
      @NonNull Button listItemDashboardEditNotesButton, @NonNull Button listItemDashboardStopButton) {
    this.rootView = rootView;
    this.listItemDashboardActionNoteText = listItemDashboardActionNoteText;
    this.listItemDashboardActionText = listItemDashboardActionText;
    this.listItemDashboardActionTimeText = listItemDashboardActionTimeText;
    this.listItemDashboardEditNotesButton = listItemDashboardEditNotesButton;
    this.listItemDashboardStopButton = listItemDashboardStopButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardTimeTrackerActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardTimeTrackerActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the row root, while parent still supplies layout
    // params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_dashboard_time_tracker_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardTimeTrackerActiveBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // The three texts are checked first, then the edit-notes and stop buttons. If both buttons are
    // absent, only the edit-notes button is reported.
    missingId: {
      id = R.id.list_item_dashboard_action_note_text;
      TextView listItemDashboardActionNoteText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardActionNoteText == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_action_text;
      TextView listItemDashboardActionText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardActionText == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_action_time_text;
      TextView listItemDashboardActionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardActionTimeText == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_edit_notes_button;
      // The generic lookup is cast to Button at this assignment. A view with this id that is not a
      // Button throws ClassCastException instead of reaching the break.
      Button listItemDashboardEditNotesButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardEditNotesButton == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_stop_button;
      Button listItemDashboardStopButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardStopButton == null) {
        break missingId;
      }

      // The three TextViews and two Buttons are passed by position, so swapping two of the same
      // type would compile but store the wrong views. The cast also requires a FrameLayout root.
      return new ListItemDashboardTimeTrackerActiveBinding((FrameLayout) rootView,
          listItemDashboardActionNoteText, listItemDashboardActionText,
          listItemDashboardActionTimeText, listItemDashboardEditNotesButton,
          listItemDashboardStopButton);
    }
    // Reached only by a break, with id set to the failed lookup, for example a name like
    // package:id/list_item_dashboard_stop_button when only the stop button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
