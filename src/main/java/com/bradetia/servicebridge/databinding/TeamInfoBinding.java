/*
 * Binds the team_info layout, exposing its text views, close button, scroll view and nested
 * LinearLayouts as final fields. inflate builds the tree from the layout and passes the root to
 * bind, which looks up the fourteen required children one after another. The first lookup that
 * returns null stops the chain and becomes a NullPointerException carrying that view's resource
 * name. Only when all fourteen succeed is the root cast to LinearLayout and the holder built, so
 * callers get either a holder whose every field is non-null or none at all.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Fields are public and final, so callers use them directly, for example to set text on tvTeamName
 * or a listener on btCloseTeamInfo, but cannot swap them for other views.
 */
public final class TeamInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final Button btCloseTeamInfo;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llEmployee;

  @NonNull
  public final LinearLayout llTeamMemebers;

  @NonNull
  public final LinearLayout llTeamName;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvEmplName;

  @NonNull
  public final TextView tvTeamMembers;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTeamNameLbl;

  /**
   * Stores the references as given; it does no checks of its own and relies on bind to have
   * rejected any missing view.
   */
  private TeamInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull TextView TextView02, @NonNull TextView TextView04, @NonNull Button btCloseTeamInfo,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout llEmployee, @NonNull LinearLayout llTeamMemebers,
      @NonNull LinearLayout llTeamName, @NonNull ScrollView scrollView1,
      @NonNull TextView tvEmplName, @NonNull TextView tvTeamMembers, @NonNull TextView tvTeamName,
      @NonNull TextView tvTeamNameLbl) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView04 = TextView04;
    this.btCloseTeamInfo = btCloseTeamInfo;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.llEmployee = llEmployee;
    this.llTeamMemebers = llTeamMemebers;
    this.llTeamName = llTeamName;
    this.scrollView1 = scrollView1;
    this.tvEmplName = tvEmplName;
    this.tvTeamMembers = tvTeamMembers;
    this.tvTeamName = tvTeamName;
    this.tvTeamNameLbl = tvTeamNameLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here affects only the layout params of the new root; the third argument is
    // false, so nothing is attached yet.
    View root = inflater.inflate(R.layout.team_info, parent, false);
    // Attaching after inflation means bind always sees the inflated root itself, not the parent,
    // whichever way attachToParent is set; a true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id.
    int id;
    // The order of lookups decides which id is reported when several are missing: with both
    // scrollView1 and tv_team_name absent, only scrollView1 appears in the message.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.bt_close_team_info;
      Button btCloseTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (btCloseTeamInfo == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_employee;
      LinearLayout llEmployee = ViewBindings.findChildViewById(rootView, id);
      if (llEmployee == null) {
        break missingId;
      }

      id = R.id.ll_team_memebers;
      LinearLayout llTeamMemebers = ViewBindings.findChildViewById(rootView, id);
      if (llTeamMemebers == null) {
        break missingId;
      }

      id = R.id.ll_team_name;
      LinearLayout llTeamName = ViewBindings.findChildViewById(rootView, id);
      if (llTeamName == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tv_empl_name;
      TextView tvEmplName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmplName == null) {
        break missingId;
      }

      id = R.id.tv_team_members;
      TextView tvTeamMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMembers == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_team_name_lbl;
      TextView tvTeamNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamNameLbl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new TeamInfoBinding((LinearLayout) rootView, TextView01, TextView02, TextView04,
          btCloseTeamInfo, linearLayout3, linearLayout4, llEmployee, llTeamMemebers, llTeamName,
          scrollView1, tvEmplName, tvTeamMembers, tvTeamName, tvTeamNameLbl);
    }
    // Builds the message from the id that failed, such as the full name ending in
    // :id/tv_team_name_lbl when the last lookup misses, and throws it as a NullPointerException so
    // the failure points at the layout rather than at a later field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
