/*
 * Keeps typed references to the views of the specialjobrole_settings layout so callers reach each
 * one through a field instead of an id lookup. Either inflate method builds the tree from that
 * layout and hands its root to bind. bind searches for each required child in a fixed order and
 * throws NullPointerException naming the first one it cannot find; otherwise every view found goes
 * to the private constructor. The object stores only these references and sets no listeners or
 * adapters.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class SpecialjobroleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here to spSrSortBy holds the view bind found under the resource id of
   * the same name, with underscores removed and the rest camel-cased (bt_sr_range_from becomes
   * btSrRangeFrom). The numbered names keep the gaps of the ids as they stand.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final LinearLayout LinearLayout03;

  @NonNull
  public final LinearLayout LinearLayout04;

  @NonNull
  public final LinearLayout LinearLayout06;

  @NonNull
  public final LinearLayout LinearLayout07;

  @NonNull
  public final LinearLayout LinearLayout17;

  @NonNull
  public final LinearLayout LinearLayout19;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView09;

  @NonNull
  public final TextView TextView10;

  /**
   * The buttons are exposed only as references; this class attaches no click handling, so whatever
   * holds the binding must wire it up.
   */
  @NonNull
  public final Button btSrRangeFrom;

  @NonNull
  public final Button btSrRangeTo;

  @NonNull
  public final Button btSrSave;

  @NonNull
  public final Button btSrSubstatus;

  @NonNull
  public final Button btSrTeams;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout llFilterSubstatus;

  @NonNull
  public final LinearLayout llWarrEnd;

  @NonNull
  public final LinearLayout llWarrStart;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * The spinner is bound with no adapter or selection set here, so its entries must be supplied by
   * the caller before it shows anything.
   */
  @NonNull
  public final Spinner spSrSortBy;

  private SpecialjobroleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull LinearLayout LinearLayout02,
      @NonNull LinearLayout LinearLayout03, @NonNull LinearLayout LinearLayout04,
      @NonNull LinearLayout LinearLayout06, @NonNull LinearLayout LinearLayout07,
      @NonNull LinearLayout LinearLayout17, @NonNull LinearLayout LinearLayout19,
      @NonNull TextView TextView01, @NonNull TextView TextView02, @NonNull TextView TextView04,
      @NonNull TextView TextView09, @NonNull TextView TextView10, @NonNull Button btSrRangeFrom,
      @NonNull Button btSrRangeTo, @NonNull Button btSrSave, @NonNull Button btSrSubstatus,
      @NonNull Button btSrTeams, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout llFilterSubstatus,
      @NonNull LinearLayout llWarrEnd, @NonNull LinearLayout llWarrStart,
      @NonNull ScrollView scrollView1, @NonNull Spinner spSrSortBy) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout03 = LinearLayout03;
    this.LinearLayout04 = LinearLayout04;
    this.LinearLayout06 = LinearLayout06;
    this.LinearLayout07 = LinearLayout07;
    this.LinearLayout17 = LinearLayout17;
    this.LinearLayout19 = LinearLayout19;
    this.TextView01 = TextView01;
    this.TextView02 = TextView02;
    this.TextView04 = TextView04;
    this.TextView09 = TextView09;
    this.TextView10 = TextView10;
    this.btSrRangeFrom = btSrRangeFrom;
    this.btSrRangeTo = btSrRangeTo;
    this.btSrSave = btSrSave;
    this.btSrSubstatus = btSrSubstatus;
    this.btSrTeams = btSrTeams;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.llFilterSubstatus = llFilterSubstatus;
    this.llWarrEnd = llWarrEnd;
    this.llWarrStart = llWarrStart;
    this.scrollView1 = scrollView1;
    this.spSrSortBy = spSrSortBy;
  }

  /**
   * Returns the LinearLayout passed to bind, the top of the whole inflated tree, which is what a
   * caller places in a window or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so root layout attributes that need a parent to
   * resolve against are not turned into layout params.
   */
  @NonNull
  public static SpecialjobroleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialjobroleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because with true
    // LayoutInflater would return parent instead of the layout's root, and bind would then search
    // and cast the wrong view. The parent is still passed so that layout params are generated for
    // the root.
    View root = inflater.inflate(R.layout.specialjobrole_settings, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere from this layout. rootView must be a LinearLayout, or
   * the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static SpecialjobroleSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Control leaves this block only by a break on a missing view, which skips all later lookups
    // and the return; a full pass returns from inside it.
    missingId: {
      id = R.id.LinearLayout01;
      // findChildViewById searches beneath rootView and returns null when no descendant has the
      // id. A view of another type under that id fails instead with ClassCastException at this
      // assignment.
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.LinearLayout03;
      LinearLayout LinearLayout03 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout03 == null) {
        break missingId;
      }

      id = R.id.LinearLayout04;
      LinearLayout LinearLayout04 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout04 == null) {
        break missingId;
      }

      id = R.id.LinearLayout06;
      LinearLayout LinearLayout06 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout06 == null) {
        break missingId;
      }

      id = R.id.LinearLayout07;
      LinearLayout LinearLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout07 == null) {
        break missingId;
      }

      id = R.id.LinearLayout17;
      LinearLayout LinearLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout17 == null) {
        break missingId;
      }

      id = R.id.LinearLayout19;
      LinearLayout LinearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout19 == null) {
        break missingId;
      }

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

      id = R.id.TextView09;
      TextView TextView09 = ViewBindings.findChildViewById(rootView, id);
      if (TextView09 == null) {
        break missingId;
      }

      id = R.id.TextView10;
      TextView TextView10 = ViewBindings.findChildViewById(rootView, id);
      if (TextView10 == null) {
        break missingId;
      }

      // Lookups run in this fixed order and the first gap decides the message. If both TextView02
      // and bt_sr_save were absent, the exception names TextView02 and bt_sr_save is never
      // searched for.
      id = R.id.bt_sr_range_from;
      Button btSrRangeFrom = ViewBindings.findChildViewById(rootView, id);
      if (btSrRangeFrom == null) {
        break missingId;
      }

      id = R.id.bt_sr_range_to;
      Button btSrRangeTo = ViewBindings.findChildViewById(rootView, id);
      if (btSrRangeTo == null) {
        break missingId;
      }

      id = R.id.bt_sr_save;
      Button btSrSave = ViewBindings.findChildViewById(rootView, id);
      if (btSrSave == null) {
        break missingId;
      }

      id = R.id.bt_sr_substatus;
      Button btSrSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (btSrSubstatus == null) {
        break missingId;
      }

      id = R.id.bt_sr_teams;
      Button btSrTeams = ViewBindings.findChildViewById(rootView, id);
      if (btSrTeams == null) {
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

      id = R.id.ll_filter_substatus;
      LinearLayout llFilterSubstatus = ViewBindings.findChildViewById(rootView, id);
      if (llFilterSubstatus == null) {
        break missingId;
      }

      id = R.id.ll_warr_end;
      LinearLayout llWarrEnd = ViewBindings.findChildViewById(rootView, id);
      if (llWarrEnd == null) {
        break missingId;
      }

      id = R.id.ll_warr_start;
      LinearLayout llWarrStart = ViewBindings.findChildViewById(rootView, id);
      if (llWarrStart == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sp_sr_sort_by;
      Spinner spSrSortBy = ViewBindings.findChildViewById(rootView, id);
      if (spSrSortBy == null) {
        break missingId;
      }

      return new SpecialjobroleSettingsBinding((LinearLayout) rootView, LinearLayout01,
          LinearLayout02, LinearLayout03, LinearLayout04, LinearLayout06, LinearLayout07,
          LinearLayout17, LinearLayout19, TextView01, TextView02, TextView04, TextView09,
          TextView10, btSrRangeFrom, btSrRangeTo, btSrSave, btSrSubstatus, btSrTeams, linearLayout3,
          linearLayout4, llFilterSubstatus, llWarrEnd, llWarrStart, scrollView1, spSrSortBy);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as a resource path, such as one ending in id/ll_warr_end, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
