/*
 * Binds the dashboard header row, which shows a company logo with company, employee and team
 * texts. inflate builds the views from the header layout and passes the root to bind. bind looks
 * up the four views in order, stops at the first one missing, and otherwise builds the binding
 * through the private constructor. Callers fill the header through the public final fields and
 * reach the row itself through getRoot.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class ListItemDashboardHeaderBinding implements ViewBinding {
  /**
   * Held as a LinearLayout so getRoot can return the concrete type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dashboardListItemCompanyLogo;

  @NonNull
  public final TextView dashboardListItemCompanyText;

  @NonNull
  public final TextView dashboardListItemEmployeeText;

  @NonNull
  public final TextView dashboardListItemTeamText;

  /**
   * Private, so a binding exists only once bind has found the logo and all three texts.
   */
  private ListItemDashboardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dashboardListItemCompanyLogo,
      @NonNull TextView dashboardListItemCompanyText,
      @NonNull TextView dashboardListItemEmployeeText, @NonNull TextView dashboardListItemTeamText) {
    this.rootView = rootView;
    this.dashboardListItemCompanyLogo = dashboardListItemCompanyLogo;
    this.dashboardListItemCompanyText = dashboardListItemCompanyText;
    this.dashboardListItemEmployeeText = dashboardListItemEmployeeText;
    this.dashboardListItemTeamText = dashboardListItemTeamText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDashboardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDashboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater still uses parent for layout params but returns the header
    // root, which bind needs. attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.list_item_dashboard_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDashboardHeaderBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which names it in the exception.
    int id;
    // The logo is checked first, then company, employee and team. If the company and team texts
    // are both absent, the company text is reported, since its lookup fails first.
    missingId: {
      id = R.id.dashboard_list_item_company_logo;
      ImageView dashboardListItemCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListItemCompanyLogo == null) {
        break missingId;
      }

      id = R.id.dashboard_list_item_company_text;
      TextView dashboardListItemCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListItemCompanyText == null) {
        break missingId;
      }

      id = R.id.dashboard_list_item_employee_text;
      TextView dashboardListItemEmployeeText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListItemEmployeeText == null) {
        break missingId;
      }

      id = R.id.dashboard_list_item_team_text;
      TextView dashboardListItemTeamText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardListItemTeamText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root would
      // throw ClassCastException here.
      return new ListItemDashboardHeaderBinding((LinearLayout) rootView,
          dashboardListItemCompanyLogo, dashboardListItemCompanyText, dashboardListItemEmployeeText,
          dashboardListItemTeamText);
    }
    // id holds the failed lookup's id, so getResourceName yields a name such as
    // package:id/dashboard_list_item_team_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
