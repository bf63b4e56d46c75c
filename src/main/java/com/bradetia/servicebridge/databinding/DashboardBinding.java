/*
 * Binds the dashboard layout and collects nine required children: an image button, a list view, a
 * progress bar, a status LinearLayout and five text views. Control always goes from inflate to
 * bind. bind checks the nine IDs one after another. It either returns a binding around the
 * LinearLayout root, or turns the first failing ID into a readable resource name and throws. None
 * of the views is optional, so a layout without any one of them, such as tv_sync_online, cannot be
 * bound at all.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class DashboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageButton btDashRefresh;

  public final TextView dashboardFragmentSyncFailureText;

  public final TextView dashboardFragmentSyncText;

  public final LinearLayout llSyncStatus;

  public final ListView lvDashboard;

  public final ProgressBar pbDashboard;

  public final TextView tvDashboardNoItems;

  public final TextView tvSyncNotOk;

  public final TextView tvSyncOnline;

  private DashboardBinding(LinearLayout rootView, ImageButton btDashRefresh,
      TextView dashboardFragmentSyncFailureText,
      TextView dashboardFragmentSyncText, LinearLayout llSyncStatus,
      ListView lvDashboard, ProgressBar pbDashboard,
      TextView tvDashboardNoItems, TextView tvSyncNotOk,
      TextView tvSyncOnline) {
    this.rootView = rootView;
    this.btDashRefresh = btDashRefresh;
    this.dashboardFragmentSyncFailureText = dashboardFragmentSyncFailureText;
    this.dashboardFragmentSyncText = dashboardFragmentSyncText;
    this.llSyncStatus = llSyncStatus;
    this.lvDashboard = lvDashboard;
    this.pbDashboard = pbDashboard;
    this.tvDashboardNoItems = tvDashboardNoItems;
    this.tvSyncNotOk = tvSyncNotOk;
    this.tvSyncOnline = tvSyncOnline;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, the only flag value that works when parent is null.
   */
  public static DashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DashboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater never attaches the root itself. If
    // attaching is asked for, it happens once, through addView.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DashboardBinding bind(View rootView) {
    int id;
    // All nine lookups share the one id variable. For example, if bt_dash_refresh through
    // pb_dashboard all exist but tv_dashboard_no_items does not, the block exits on the seventh
    // lookup with id equal to R.id.tv_dashboard_no_items.
    missingId: {
      id = R.id.bt_dash_refresh;
      // Each cast relies on the view type in the layout. A view with this ID but another class
      // triggers ClassCastException, not the missing-view error.
      ImageButton btDashRefresh = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btDashRefresh == null) {
        break missingId;
      }

      id = R.id.dashboard_fragment_sync_failure_text;
      TextView dashboardFragmentSyncFailureText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dashboardFragmentSyncFailureText == null) {
        break missingId;
      }

      id = R.id.dashboard_fragment_sync_text;
      TextView dashboardFragmentSyncText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dashboardFragmentSyncText == null) {
        break missingId;
      }

      id = R.id.ll_sync_status;
      LinearLayout llSyncStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSyncStatus == null) {
        break missingId;
      }

      id = R.id.lv_dashboard;
      ListView lvDashboard = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvDashboard == null) {
        break missingId;
      }

      id = R.id.pb_dashboard;
      ProgressBar pbDashboard = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbDashboard == null) {
        break missingId;
      }

      id = R.id.tv_dashboard_no_items;
      TextView tvDashboardNoItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardNoItems == null) {
        break missingId;
      }

      id = R.id.tv_sync_not_ok;
      TextView tvSyncNotOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSyncNotOk == null) {
        break missingId;
      }

      id = R.id.tv_sync_online;
      TextView tvSyncOnline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSyncOnline == null) {
        break missingId;
      }

      return new DashboardBinding((LinearLayout) rootView, btDashRefresh,
          dashboardFragmentSyncFailureText, dashboardFragmentSyncText, llSyncStatus, lvDashboard,
          pbDashboard, tvDashboardNoItems, tvSyncNotOk, tvSyncOnline);
    }
    // The message is built with concat on the resolved name, so it reads "Missing required view
    // with ID: " followed by the package-qualified entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
