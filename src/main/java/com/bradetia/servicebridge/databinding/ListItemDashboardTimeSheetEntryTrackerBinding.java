/*
 * Binds one time-sheet entry tracker row on the dashboard. inflate builds the row from its layout
 * and hands the root to bind. bind finds an inner container, a ticker layout with its text, code
 * and notes texts, and cancel and finish controls, checking them in a fixed order and building the
 * binding only when all are present. The outer root is a FrameLayout, and the container whose name
 * ends in Root is a separate LinearLayout inside it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemDashboardTimeSheetEntryTrackerBinding implements ViewBinding {
  /**
   * This FrameLayout is the view getRoot returns. It is not the same view as
   * dashboardListItemTimeSheetEntryTrackerRoot, which bind finds beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name, this is a LinearLayout found beneath rootView, so code that needs the row
   * itself must use getRoot instead.
   */
  @NonNull
  public final LinearLayout dashboardListItemTimeSheetEntryTrackerRoot;

  /**
   * Typed as TextView, so the cancel and finish controls expose only TextView methods; click
   * handling has to be attached with the View listener methods.
   */
  @NonNull
  public final TextView listItemDashboardTimeSheetTimeTrackerCancelButton;

  @NonNull
  public final TextView listItemDashboardTimeSheetTimeTrackerCodeText;

  @NonNull
  public final TextView listItemDashboardTimeSheetTimeTrackerFinishButton;

  @NonNull
  public final TextView listItemDashboardTimeSheetTimeTrackerNotesText;

  @NonNull
  public final LinearLayout listItemDashboardTimeSheetTimeTrackerTickerLayout;

  @NonNull
  public final TextView listItemDashboardTimeSheetTimeTrackerTickerText;

  /**
   * Private, so instances come only from bind, after all seven views passed their null checks.
   */
  private ListItemDashboardTimeSheetEntryTrackerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dashboardListItemTimeSheetEntryTrackerRoot,
      @NonNull TextView listItemDashboardTimeSheetTimeTrackerCancelButton,
      @NonNull TextView listItemDashboardTimeSheetTimeTrackerCodeText,
      @NonNull TextView listItemDashboardTimeSheetTimeTrackerFinishButton,
      @NonNull TextView listItemDashboardTimeSheetTimeTrackerNotesText,
      @NonNull LinearLayout listItemDashboardTimeSheetTimeTrackerTickerLayout,
      @NonNull TextView listItemDashboardTimeSheetTimeTrackerTickerText) {
    this.rootView = rootView;
    this.dashboardListItemTimeSheetEntryTrackerRoot = dashboardListItemTimeSheetEntryTrackerRoot;
    this.listItemDashboardTimeSheetTimeTrackerCancelButton = listItemDashboardTimeSheetTimeTrackerCancelButton;
    this.listItemDashboardTimeSheetTimeTrackerCodeText = listItemDashboardTimeSheetTimeTrackerCodeText;
    this.listItemDashboardTimeSheetTimeTrackerFinishButton = listItemDashboardTimeSheetTimeTrackerFinishButton;
    this.listItemDashboardTimeSheetTimeTrackerNotesText = listItemDashboardTimeSheetTimeTrackerNotesText;
    this.listItemDashboardTimeSheetTimeTrackerTickerLayout = listItemDashboardTimeSheetTimeTrackerTickerLayout;
    this.listItemDashboardTimeSheetTimeTrackerTickerText = listItemDashboardTimeSheetTimeTrackerTickerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardTimeSheetEntryTrackerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardTimeSheetEntryTrackerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach is kept false, so the returned view is the row
    // root that bind expects. Attaching afterwards by hand requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_dashboard_time_sheet_entry_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardTimeSheetEntryTrackerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // The inner container is checked first, then the cancel, code, finish, notes, ticker-layout
    // and ticker-text views. Only the first missing one is reported.
    missingId: {
      id = R.id.dashboard_list_item_time_sheet_entry_tracker_root;
      // The lookup searches beneath rootView, so this id has to sit on a view inside the
      // FrameLayout and not on the FrameLayout itself.
      LinearLayout dashboardListItemTimeSheetEntryTrackerRoot = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListItemTimeSheetEntryTrackerRoot == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_time_sheet_time_tracker_cancel_button;
      TextView listItemDashboardTimeSheetTimeTrackerCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerCancelButton == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_time_sheet_time_tracker_code_text;
      TextView listItemDashboardTimeSheetTimeTrackerCodeText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerCodeText == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_time_sheet_time_tracker_finish_button;
      TextView listItemDashboardTimeSheetTimeTrackerFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerFinishButton == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_time_sheet_time_tracker_notes_text;
      TextView listItemDashboardTimeSheetTimeTrackerNotesText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerNotesText == null) {
        break missingId;
      }

      // The ticker layout and the ticker text are looked up separately; both must exist, even if
      // one contains the other.
      id = R.id.list_item_dashboard_time_sheet_time_tracker_ticker_layout;
      LinearLayout listItemDashboardTimeSheetTimeTrackerTickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerTickerLayout == null) {
        break missingId;
      }

      id = R.id.list_item_dashboard_time_sheet_time_tracker_ticker_text;
      TextView listItemDashboardTimeSheetTimeTrackerTickerText = ViewBindings.findChildViewById(rootView, id);
      if (listItemDashboardTimeSheetTimeTrackerTickerText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root throws
      // ClassCastException even after every lookup has passed.
      return new ListItemDashboardTimeSheetEntryTrackerBinding((FrameLayout) rootView,
          dashboardListItemTimeSheetEntryTrackerRoot,
          listItemDashboardTimeSheetTimeTrackerCancelButton,
          listItemDashboardTimeSheetTimeTrackerCodeText,
          listItemDashboardTimeSheetTimeTrackerFinishButton,
          listItemDashboardTimeSheetTimeTrackerNotesText,
          listItemDashboardTimeSheetTimeTrackerTickerLayout,
          listItemDashboardTimeSheetTimeTrackerTickerText);
    }
    // id still holds the failed lookup. For example, if only the notes text is absent, the message
    // ends with a name like package:id/list_item_dashboard_time_sheet_time_tracker_notes_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
