/*
 * Gives typed access to fourteen views of the tc layout beneath its LinearLayout root, among them
 * a list, a spinner, two progress bars and two range buttons. Either inflate method builds the
 * tree and passes its root to bind. bind looks up each id in a fixed order and throws
 * NullPointerException naming the first one it cannot find; otherwise the private constructor
 * stores every view. Nothing here fills the list or spinner or toggles the progress bars, so that
 * falls to whoever holds the binding.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class TcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  /**
   * An ImageButton, unlike the plain Buttons below; the view under bt_tc_refresh must have this
   * type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton btTcRefresh;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ListView lvTcDayList;

  @NonNull
  public final ProgressBar pbTc;

  @NonNull
  public final ProgressBar pbTcDb;

  @NonNull
  public final Spinner spTcEmployee;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout timeCardsFragmentDateRange;

  @NonNull
  public final Button timeCardsFragmentRangeFromButton;

  @NonNull
  public final Button timeCardsFragmentRangeToButton;

  @NonNull
  public final TextView tvTcLastUpdate;

  private TcBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull ImageButton btTcRefresh, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull ListView lvTcDayList, @NonNull ProgressBar pbTc, @NonNull ProgressBar pbTcDb,
      @NonNull Spinner spTcEmployee, @NonNull TextView textView1,
      @NonNull LinearLayout timeCardsFragmentDateRange,
      @NonNull Button timeCardsFragmentRangeFromButton,
      @NonNull Button timeCardsFragmentRangeToButton, @NonNull TextView tvTcLastUpdate) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.btTcRefresh = btTcRefresh;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.lvTcDayList = lvTcDayList;
    this.pbTc = pbTc;
    this.pbTcDb = pbTcDb;
    this.spTcEmployee = spTcEmployee;
    this.textView1 = textView1;
    this.timeCardsFragmentDateRange = timeCardsFragmentDateRange;
    this.timeCardsFragmentRangeFromButton = timeCardsFragmentRangeFromButton;
    this.timeCardsFragmentRangeToButton = timeCardsFragmentRangeToButton;
    this.tvTcLastUpdate = tvTcLastUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view with no parent; the caller adds getRoot to a container itself.
   */
  @NonNull
  public static TcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the layout's own root, which bind needs; true would return parent instead.
    View root = inflater.inflate(R.layout.tc, parent, false);
    // A true flag with a null parent throws NullPointerException here, after inflation has already
    // happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcBinding bind(@NonNull View rootView) {
    int id;
    // Control falls out of this block only through break, with id set to the lookup that failed; a
    // complete pass returns from inside it.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.bt_tc_refresh;
      ImageButton btTcRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btTcRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.lv_tc_day_list;
      ListView lvTcDayList = ViewBindings.findChildViewById(rootView, id);
      if (lvTcDayList == null) {
        break missingId;
      }

      id = R.id.pb_tc;
      ProgressBar pbTc = ViewBindings.findChildViewById(rootView, id);
      if (pbTc == null) {
        break missingId;
      }

      id = R.id.pb_tc_db;
      ProgressBar pbTcDb = ViewBindings.findChildViewById(rootView, id);
      if (pbTcDb == null) {
        break missingId;
      }

      id = R.id.sp_tc_employee;
      Spinner spTcEmployee = ViewBindings.findChildViewById(rootView, id);
      if (spTcEmployee == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.time_cards_fragment_date_range;
      LinearLayout timeCardsFragmentDateRange = ViewBindings.findChildViewById(rootView, id);
      if (timeCardsFragmentDateRange == null) {
        break missingId;
      }

      // If the two range buttons and tv_tc_last_update were all missing, the message would name
      // time_cards_fragment_range_from_button, the first absent id in this order.
      id = R.id.time_cards_fragment_range_from_button;
      Button timeCardsFragmentRangeFromButton = ViewBindings.findChildViewById(rootView, id);
      if (timeCardsFragmentRangeFromButton == null) {
        break missingId;
      }

      id = R.id.time_cards_fragment_range_to_button;
      Button timeCardsFragmentRangeToButton = ViewBindings.findChildViewById(rootView, id);
      if (timeCardsFragmentRangeToButton == null) {
        break missingId;
      }

      id = R.id.tv_tc_last_update;
      TextView tvTcLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTcLastUpdate == null) {
        break missingId;
      }

      // rootView is cast here and not earlier, so a root that is not a LinearLayout is only
      // detected after all fourteen lookups succeed.
      return new TcBinding((LinearLayout) rootView, TextView01, btTcRefresh, linearLayout1,
          linearLayout2, linearLayout3, lvTcDayList, pbTc, pbTcDb, spTcEmployee, textView1,
          timeCardsFragmentDateRange, timeCardsFragmentRangeFromButton,
          timeCardsFragmentRangeToButton, tvTcLastUpdate);
    }
    // getResourceName yields the id's full package:type/entry name, which the message reports
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
