/*
 * Gives typed access to the three TextViews of the list_item_time_sheet layout, whose root is a
 * LinearLayout. Both inflate overloads create the tree and pass its root to bind, which looks up
 * the entry count, hours logged and time frame views in that order. bind builds an unchanging
 * binding only if all three exist.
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

public final class ListItemTimeSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeSheetListItemEntryCountText;

  @NonNull
  public final TextView timeSheetListItemHoursLoggedText;

  @NonNull
  public final TextView timeSheetListItemTimeFrameText;

  /**
   * Private; only bind calls it, after confirming none of the three views is null.
   */
  private ListItemTimeSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeSheetListItemEntryCountText,
      @NonNull TextView timeSheetListItemHoursLoggedText,
      @NonNull TextView timeSheetListItemTimeFrameText) {
    this.rootView = rootView;
    this.timeSheetListItemEntryCountText = timeSheetListItemEntryCountText;
    this.timeSheetListItemHoursLoggedText = timeSheetListItemHoursLoggedText;
    this.timeSheetListItemTimeFrameText = timeSheetListItemTimeFrameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTimeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ListItemTimeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.list_item_time_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTimeSheetBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view for the exception.
    int id;
    // Any null lookup jumps past the return to the throw below.
    missingId: {
      id = R.id.time_sheet_list_item_entry_count_text;
      TextView timeSheetListItemEntryCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetListItemEntryCountText == null) {
        break missingId;
      }

      id = R.id.time_sheet_list_item_hours_logged_text;
      TextView timeSheetListItemHoursLoggedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetListItemHoursLoggedText == null) {
        break missingId;
      }

      id = R.id.time_sheet_list_item_time_frame_text;
      TextView timeSheetListItemTimeFrameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetListItemTimeFrameText == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a LinearLayout.
      return new ListItemTimeSheetBinding((LinearLayout) rootView, timeSheetListItemEntryCountText,
          timeSheetListItemHoursLoggedText, timeSheetListItemTimeFrameText);
    }
    // For example, if only the time frame text is missing, the first two lookups pass and id ends
    // as R.id.time_sheet_list_item_time_frame_text, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
