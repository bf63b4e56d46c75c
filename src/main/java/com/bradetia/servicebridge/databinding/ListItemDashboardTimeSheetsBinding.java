/*
 * Binds the dashboard time-sheets row, which has one required title text inside a FrameLayout
 * root. inflate builds the row and passes the root to bind, which checks the title and returns a
 * binding holding both views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemDashboardTimeSheetsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemDashboardTimeSheetTitleText;

  private ListItemDashboardTimeSheetsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemDashboardTimeSheetTitleText) {
    this.rootView = rootView;
    this.listItemDashboardTimeSheetTitleText = listItemDashboardTimeSheetTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardTimeSheetsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardTimeSheetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the returned view stays the row root. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dashboard_time_sheets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardTimeSheetsBinding bind(@NonNull View rootView) {
    // With only one view to check, the id is written out at both the lookup and the error call, so
    // no labeled block or shared id variable is needed.
    TextView listItemDashboardTimeSheetTitleText = ViewBindings.findChildViewById(rootView, R.id.list_item_dashboard_time_sheet_title_text);
    if (listItemDashboardTimeSheetTitleText == null) {
      // getResourceName turns the id into a package:id/entry name, so the exception names the view
      // that is missing.
      String missingId = rootView.getResources().getResourceName(R.id.list_item_dashboard_time_sheet_title_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root element to be a FrameLayout, or it throws
    // ClassCastException.
    return new ListItemDashboardTimeSheetsBinding((FrameLayout) rootView,
        listItemDashboardTimeSheetTitleText);
  }
}
