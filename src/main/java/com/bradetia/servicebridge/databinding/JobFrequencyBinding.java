/*
 * Turns the job_frequency layout into a set of typed view references. inflate builds the view tree
 * from R.layout.job_frequency, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by its R.id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id. Otherwise it passes every found view
 * to the private constructor, which stores them in public final fields. Those fields, set once per
 * instance, are the only state, and getRoot returns the root LinearLayout the lookups ran against.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Each instance refers to the views under the one root it was bound to, so two inflate calls give
 * two separate trees and two bindings.
 */
public final class JobFrequencyBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which meets the ViewBinding contract; every other field is a
   * descendant found under this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields keep the capitalised ids exactly as written in R.id, for example
   * R.id.LinearLayout01 to LinearLayout01. The numbering skips values, so do not assume a
   * contiguous series such as LinearLayout06 exists.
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
  public final LinearLayout LinearLayout05;

  @NonNull
  public final LinearLayout LinearLayout07;

  @NonNull
  public final LinearLayout LinearLayout08;

  @NonNull
  public final LinearLayout LinearLayout10;

  @NonNull
  public final LinearLayout LinearLayout15;

  @NonNull
  public final LinearLayout LinearLayout19;

  @NonNull
  public final LinearLayout LinearLayout20;

  @NonNull
  public final LinearLayout LinearLayout22;

  @NonNull
  public final LinearLayout LinearLayout23;

  /**
   * Like the LinearLayout fields above, these take their names verbatim from R.id.RadioButton01
   * and so on. They are distinct from the rb-prefixed radio buttons further down, which come from
   * snake_case ids.
   */
  @NonNull
  public final RadioButton RadioButton01;

  @NonNull
  public final RadioButton RadioButton04;

  @NonNull
  public final RadioButton RadioButton07;

  @NonNull
  public final RadioButton RadioButton08;

  @NonNull
  public final RadioButton RadioButton09;

  @NonNull
  public final RadioButton RadioButton10;

  /**
   * TextView01 to TextView16 are bound from same-named ids. textView1 near the end is a separate
   * view from R.id.textView1 and differs only in case and digits, so choose the field by its id,
   * not by how it looks.
   */
  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView05;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final TextView TextView07;

  @NonNull
  public final TextView TextView08;

  @NonNull
  public final TextView TextView11;

  @NonNull
  public final TextView TextView12;

  @NonNull
  public final TextView TextView16;

  /**
   * Declared as ImageButton rather than Button because bind reads R.id.bt_annual_add_date into an
   * ImageButton. ImageButton extends ImageView, so this field has no setText and cannot be passed
   * where a Button is expected.
   */
  @NonNull
  public final ImageButton btAnnualAddDate;

  /**
   * A plain Button, unlike btAnnualAddDate. From here on, field names are the snake_case ids
   * turned into camelCase, for example bt_custom_add_date becomes btCustomAddDate.
   */
  @NonNull
  public final Button btCustomAddDate;

  @NonNull
  public final Button btJobFrequencySubmit;

  /**
   * Bound from R.id.bt_job_frequency_submit_not and a separate view from btJobFrequencySubmit. The
   * two share a prefix, so mixing them up still compiles.
   */
  @NonNull
  public final Button btJobFrequencySubmitNot;

  /**
   * Uses the btn prefix from R.id.btn_continue_end_on_date, while the other buttons use bt, so
   * search for both spellings when tracing button handlers.
   */
  @NonNull
  public final Button btnContinueEndOnDate;

  /**
   * chkWeekly0 through chkWeekly6 are seven separate CheckBox fields from chk_weekly_0 to
   * chk_weekly_6, not an array. Code that loops over them must list them itself, and the suffix 0
   * to 6 is the only ordering the binding supplies.
   */
  @NonNull
  public final CheckBox chkWeekly0;

  @NonNull
  public final CheckBox chkWeekly1;

  @NonNull
  public final CheckBox chkWeekly2;

  @NonNull
  public final CheckBox chkWeekly3;

  @NonNull
  public final CheckBox chkWeekly4;

  @NonNull
  public final CheckBox chkWeekly5;

  @NonNull
  public final CheckBox chkWeekly6;

  /**
   * The EditText fields give direct access to the text boxes. This class reads no values from
   * them, so any parsing, range checks or empty-text handling belong to the caller.
   */
  @NonNull
  public final EditText etAnnualDay;

  @NonNull
  public final EditText etContinueEndAfter;

  @NonNull
  public final EditText etDailyDays;

  @NonNull
  public final EditText etMonthly1Day;

  @NonNull
  public final EditText etMonthly1Every;

  @NonNull
  public final EditText etMonthly2Every;

  @NonNull
  public final EditText etWeeklyEveryWeek;

  /**
   * Bound as a LinearLayout from R.id.hiddenFocus and required like any other view, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout hiddenFocus;

  /**
   * Lower-case linearLayout1, linearLayout2 and linearLayout4 come from their own ids and are
   * different views from the upper-case LinearLayout01 series above.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * The binding never changes any view's state. Visibility or content changes on these containers
   * are made by callers through the public fields.
   */
  @NonNull
  public final LinearLayout llAnnual;

  @NonNull
  public final LinearLayout llAnnualMonthDay;

  @NonNull
  public final LinearLayout llContinueFor;

  @NonNull
  public final LinearLayout llDaily;

  @NonNull
  public final LinearLayout llDateTip;

  @NonNull
  public final LinearLayout llDatesList;

  @NonNull
  public final LinearLayout llJobFrequencyTopBar;

  @NonNull
  public final LinearLayout llJobRecOption;

  @NonNull
  public final LinearLayout llMonthly;

  @NonNull
  public final LinearLayout llWeekly;

  /**
   * The rb fields and the rg RadioGroup fields are bound independently, and the binding does not
   * record which button sits in which group. Checked state can be read from a button's isChecked
   * or from a group's getCheckedRadioButtonId.
   */
  @NonNull
  public final RadioButton rbContinueEndAfter;

  @NonNull
  public final RadioButton rbContinueEndOnDate;

  @NonNull
  public final RadioButton rbContinueNoEnd;

  @NonNull
  public final RadioButton rbDailyEveryWeekday;

  @NonNull
  public final RadioButton rbDailyEveryXDay;

  @NonNull
  public final RadioButton rbMonthly1;

  @NonNull
  public final RadioButton rbMonthly2;

  @NonNull
  public final RadioGroup rgContinueFor;

  @NonNull
  public final RadioGroup rgDaily;

  @NonNull
  public final RadioGroup rgMonthly;

  /**
   * Required like every other field; this class never reads or sets its scroll position.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * The Spinner fields are returned as found, with no adapter or selection set here.
   * getSelectedItem returns null until the layout or the caller supplies entries.
   */
  @NonNull
  public final Spinner spAnnualMonth;

  @NonNull
  public final Spinner spMonthly2Day;

  @NonNull
  public final Spinner spMonthly2Which;

  @NonNull
  public final Spinner spRecOption;

  @NonNull
  public final TextView textView1;

  /**
   * tvDateTip and llDateTip are two different fields. Text goes on this TextView, while llDateTip
   * is a LinearLayout bound from R.id.ll_date_tip.
   */
  @NonNull
  public final TextView tvDateTip;

  @NonNull
  public final TextView tvPaymentType;

  /**
   * Private so that only bind can call it, after every view has been checked non-null. Parameter
   * order must match the argument list in bind exactly: many adjacent parameters share a type, so
   * a swap would compile and wire the wrong view to a field.
   */
  private JobFrequencyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout LinearLayout02, @NonNull LinearLayout LinearLayout03,
      @NonNull LinearLayout LinearLayout04, @NonNull LinearLayout LinearLayout05,
      @NonNull LinearLayout LinearLayout07, @NonNull LinearLayout LinearLayout08,
      @NonNull LinearLayout LinearLayout10, @NonNull LinearLayout LinearLayout15,
      @NonNull LinearLayout LinearLayout19, @NonNull LinearLayout LinearLayout20,
      @NonNull LinearLayout LinearLayout22, @NonNull LinearLayout LinearLayout23,
      @NonNull RadioButton RadioButton01, @NonNull RadioButton RadioButton04,
      @NonNull RadioButton RadioButton07, @NonNull RadioButton RadioButton08,
      @NonNull RadioButton RadioButton09, @NonNull RadioButton RadioButton10,
      @NonNull TextView TextView01, @NonNull TextView TextView04, @NonNull TextView TextView05,
      @NonNull TextView TextView06, @NonNull TextView TextView07, @NonNull TextView TextView08,
      @NonNull TextView TextView11, @NonNull TextView TextView12, @NonNull TextView TextView16,
      @NonNull ImageButton btAnnualAddDate, @NonNull Button btCustomAddDate,
      @NonNull Button btJobFrequencySubmit, @NonNull Button btJobFrequencySubmitNot,
      @NonNull Button btnContinueEndOnDate, @NonNull CheckBox chkWeekly0,
      @NonNull CheckBox chkWeekly1, @NonNull CheckBox chkWeekly2, @NonNull CheckBox chkWeekly3,
      @NonNull CheckBox chkWeekly4, @NonNull CheckBox chkWeekly5, @NonNull CheckBox chkWeekly6,
      @NonNull EditText etAnnualDay, @NonNull EditText etContinueEndAfter,
      @NonNull EditText etDailyDays, @NonNull EditText etMonthly1Day,
      @NonNull EditText etMonthly1Every, @NonNull EditText etMonthly2Every,
      @NonNull EditText etWeeklyEveryWeek, @NonNull LinearLayout hiddenFocus,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout llAnnual,
      @NonNull LinearLayout llAnnualMonthDay, @NonNull LinearLayout llContinueFor,
      @NonNull LinearLayout llDaily, @NonNull LinearLayout llDateTip,
      @NonNull LinearLayout llDatesList, @NonNull LinearLayout llJobFrequencyTopBar,
      @NonNull LinearLayout llJobRecOption, @NonNull LinearLayout llMonthly,
      @NonNull LinearLayout llWeekly, @NonNull RadioButton rbContinueEndAfter,
      @NonNull RadioButton rbContinueEndOnDate, @NonNull RadioButton rbContinueNoEnd,
      @NonNull RadioButton rbDailyEveryWeekday, @NonNull RadioButton rbDailyEveryXDay,
      @NonNull RadioButton rbMonthly1, @NonNull RadioButton rbMonthly2,
      @NonNull RadioGroup rgContinueFor, @NonNull RadioGroup rgDaily,
      @NonNull RadioGroup rgMonthly, @NonNull ScrollView scrollView1,
      @NonNull Spinner spAnnualMonth, @NonNull Spinner spMonthly2Day,
      @NonNull Spinner spMonthly2Which, @NonNull Spinner spRecOption, @NonNull TextView textView1,
      @NonNull TextView tvDateTip, @NonNull TextView tvPaymentType) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, which never
    // reaches the constructor with a missing view.
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout02 = LinearLayout02;
    this.LinearLayout03 = LinearLayout03;
    this.LinearLayout04 = LinearLayout04;
    this.LinearLayout05 = LinearLayout05;
    this.LinearLayout07 = LinearLayout07;
    this.LinearLayout08 = LinearLayout08;
    this.LinearLayout10 = LinearLayout10;
    this.LinearLayout15 = LinearLayout15;
    this.LinearLayout19 = LinearLayout19;
    this.LinearLayout20 = LinearLayout20;
    this.LinearLayout22 = LinearLayout22;
    this.LinearLayout23 = LinearLayout23;
    this.RadioButton01 = RadioButton01;
    this.RadioButton04 = RadioButton04;
    this.RadioButton07 = RadioButton07;
    this.RadioButton08 = RadioButton08;
    this.RadioButton09 = RadioButton09;
    this.RadioButton10 = RadioButton10;
    this.TextView01 = TextView01;
    this.TextView04 = TextView04;
    this.TextView05 = TextView05;
    this.TextView06 = TextView06;
    this.TextView07 = TextView07;
    this.TextView08 = TextView08;
    this.TextView11 = TextView11;
    this.TextView12 = TextView12;
    this.TextView16 = TextView16;
    this.btAnnualAddDate = btAnnualAddDate;
    this.btCustomAddDate = btCustomAddDate;
    this.btJobFrequencySubmit = btJobFrequencySubmit;
    this.btJobFrequencySubmitNot = btJobFrequencySubmitNot;
    this.btnContinueEndOnDate = btnContinueEndOnDate;
    this.chkWeekly0 = chkWeekly0;
    this.chkWeekly1 = chkWeekly1;
    this.chkWeekly2 = chkWeekly2;
    this.chkWeekly3 = chkWeekly3;
    this.chkWeekly4 = chkWeekly4;
    this.chkWeekly5 = chkWeekly5;
    this.chkWeekly6 = chkWeekly6;
    this.etAnnualDay = etAnnualDay;
    this.etContinueEndAfter = etContinueEndAfter;
    this.etDailyDays = etDailyDays;
    this.etMonthly1Day = etMonthly1Day;
    this.etMonthly1Every = etMonthly1Every;
    this.etMonthly2Every = etMonthly2Every;
    this.etWeeklyEveryWeek = etWeeklyEveryWeek;
    this.hiddenFocus = hiddenFocus;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.llAnnual = llAnnual;
    this.llAnnualMonthDay = llAnnualMonthDay;
    this.llContinueFor = llContinueFor;
    this.llDaily = llDaily;
    this.llDateTip = llDateTip;
    this.llDatesList = llDatesList;
    this.llJobFrequencyTopBar = llJobFrequencyTopBar;
    this.llJobRecOption = llJobRecOption;
    this.llMonthly = llMonthly;
    this.llWeekly = llWeekly;
    this.rbContinueEndAfter = rbContinueEndAfter;
    this.rbContinueEndOnDate = rbContinueEndOnDate;
    this.rbContinueNoEnd = rbContinueNoEnd;
    this.rbDailyEveryWeekday = rbDailyEveryWeekday;
    this.rbDailyEveryXDay = rbDailyEveryXDay;
    this.rbMonthly1 = rbMonthly1;
    this.rbMonthly2 = rbMonthly2;
    this.rgContinueFor = rgContinueFor;
    this.rgDaily = rgDaily;
    this.rgMonthly = rgMonthly;
    this.scrollView1 = scrollView1;
    this.spAnnualMonth = spAnnualMonth;
    this.spMonthly2Day = spMonthly2Day;
    this.spMonthly2Which = spMonthly2Which;
    this.spRecOption = spRecOption;
    this.textView1 = textView1;
    this.tvDateTip = tvDateTip;
    this.tvPaymentType = tvPaymentType;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root without
   * a cast. It is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the result is detached and the caller must add getRoot to a
   * window or container itself.
   */
  @NonNull
  public static JobFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root's layout_ attributes, and the container
    // the root is later added to applies its own default LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called on it.
   * With attachToParent false, the parent, if given, is used only while inflating.
   */
  @NonNull
  public static JobFrequencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so LayoutInflater returns the layout root itself
    // rather than the parent. The parent still lets the root's layout_ attributes become
    // LayoutParams for that parent's type.
    View root = inflater.inflate(R.layout.job_frequency, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same tree as attaching during inflate, but keeps root
      // pointing at the layout's own top view, which bind needs.
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids, but the root itself must be a
   * LinearLayout because of the final cast. A view with a required id but a different class fails
   * its assignment with ClassCastException, not with the NullPointerException below.
   */
  @NonNull
  public static JobFrequencyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // This labelled block cannot complete normally. It either returns the binding or is left by
    // break missingId, which jumps to the exception code after it with id still naming the failed
    // lookup.
    missingId: {
      id = R.id.LinearLayout01;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the id is not found. Its generic return type lets each line assign to a concrete
      // view type.
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      // A null here or in any check below ends the lookups at once, so later ids are never
      // searched. Only the first missing view in this order is reported; once that one is fixed, a
      // later one may then surface.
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

      id = R.id.LinearLayout05;
      LinearLayout LinearLayout05 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout05 == null) {
        break missingId;
      }

      id = R.id.LinearLayout07;
      LinearLayout LinearLayout07 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout07 == null) {
        break missingId;
      }

      id = R.id.LinearLayout08;
      LinearLayout LinearLayout08 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout08 == null) {
        break missingId;
      }

      id = R.id.LinearLayout10;
      LinearLayout LinearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout10 == null) {
        break missingId;
      }

      id = R.id.LinearLayout15;
      LinearLayout LinearLayout15 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout15 == null) {
        break missingId;
      }

      id = R.id.LinearLayout19;
      LinearLayout LinearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout19 == null) {
        break missingId;
      }

      id = R.id.LinearLayout20;
      LinearLayout LinearLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout20 == null) {
        break missingId;
      }

      id = R.id.LinearLayout22;
      LinearLayout LinearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout22 == null) {
        break missingId;
      }

      id = R.id.LinearLayout23;
      LinearLayout LinearLayout23 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout23 == null) {
        break missingId;
      }

      // Lookups are sorted by name, upper case before lower case. That order only decides which
      // missing id is reported first; what must stay aligned is the constructor parameter list and
      // the arguments in the final call.
      id = R.id.RadioButton01;
      RadioButton RadioButton01 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton01 == null) {
        break missingId;
      }

      id = R.id.RadioButton04;
      RadioButton RadioButton04 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton04 == null) {
        break missingId;
      }

      id = R.id.RadioButton07;
      RadioButton RadioButton07 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton07 == null) {
        break missingId;
      }

      id = R.id.RadioButton08;
      RadioButton RadioButton08 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton08 == null) {
        break missingId;
      }

      id = R.id.RadioButton09;
      RadioButton RadioButton09 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton09 == null) {
        break missingId;
      }

      id = R.id.RadioButton10;
      RadioButton RadioButton10 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton10 == null) {
        break missingId;
      }

      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView05;
      TextView TextView05 = ViewBindings.findChildViewById(rootView, id);
      if (TextView05 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.TextView08;
      TextView TextView08 = ViewBindings.findChildViewById(rootView, id);
      if (TextView08 == null) {
        break missingId;
      }

      id = R.id.TextView11;
      TextView TextView11 = ViewBindings.findChildViewById(rootView, id);
      if (TextView11 == null) {
        break missingId;
      }

      id = R.id.TextView12;
      TextView TextView12 = ViewBindings.findChildViewById(rootView, id);
      if (TextView12 == null) {
        break missingId;
      }

      id = R.id.TextView16;
      TextView TextView16 = ViewBindings.findChildViewById(rootView, id);
      if (TextView16 == null) {
        break missingId;
      }

      // The result is assigned to an ImageButton, so a view with this id that is not an
      // ImageButton fails here with ClassCastException at the assignment.
      id = R.id.bt_annual_add_date;
      ImageButton btAnnualAddDate = ViewBindings.findChildViewById(rootView, id);
      if (btAnnualAddDate == null) {
        break missingId;
      }

      id = R.id.bt_custom_add_date;
      Button btCustomAddDate = ViewBindings.findChildViewById(rootView, id);
      if (btCustomAddDate == null) {
        break missingId;
      }

      id = R.id.bt_job_frequency_submit;
      Button btJobFrequencySubmit = ViewBindings.findChildViewById(rootView, id);
      if (btJobFrequencySubmit == null) {
        break missingId;
      }

      id = R.id.bt_job_frequency_submit_not;
      Button btJobFrequencySubmitNot = ViewBindings.findChildViewById(rootView, id);
      if (btJobFrequencySubmitNot == null) {
        break missingId;
      }

      id = R.id.btn_continue_end_on_date;
      Button btnContinueEndOnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueEndOnDate == null) {
        break missingId;
      }

      // Each of the seven weekly check boxes is required. A layout with fewer of these ids fails
      // at the first absent suffix, for example chk_weekly_3 if only 0 to 2 exist.
      id = R.id.chk_weekly_0;
      CheckBox chkWeekly0 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly0 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_1;
      CheckBox chkWeekly1 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly1 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_2;
      CheckBox chkWeekly2 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly2 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_3;
      CheckBox chkWeekly3 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly3 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_4;
      CheckBox chkWeekly4 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly4 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_5;
      CheckBox chkWeekly5 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly5 == null) {
        break missingId;
      }

      id = R.id.chk_weekly_6;
      CheckBox chkWeekly6 = ViewBindings.findChildViewById(rootView, id);
      if (chkWeekly6 == null) {
        break missingId;
      }

      id = R.id.et_annual_day;
      EditText etAnnualDay = ViewBindings.findChildViewById(rootView, id);
      if (etAnnualDay == null) {
        break missingId;
      }

      id = R.id.et_continue_end_after;
      EditText etContinueEndAfter = ViewBindings.findChildViewById(rootView, id);
      if (etContinueEndAfter == null) {
        break missingId;
      }

      id = R.id.et_daily_days;
      EditText etDailyDays = ViewBindings.findChildViewById(rootView, id);
      if (etDailyDays == null) {
        break missingId;
      }

      id = R.id.et_monthly_1_day;
      EditText etMonthly1Day = ViewBindings.findChildViewById(rootView, id);
      if (etMonthly1Day == null) {
        break missingId;
      }

      id = R.id.et_monthly_1_every;
      EditText etMonthly1Every = ViewBindings.findChildViewById(rootView, id);
      if (etMonthly1Every == null) {
        break missingId;
      }

      id = R.id.et_monthly_2_every;
      EditText etMonthly2Every = ViewBindings.findChildViewById(rootView, id);
      if (etMonthly2Every == null) {
        break missingId;
      }

      id = R.id.et_weekly_every_week;
      EditText etWeeklyEveryWeek = ViewBindings.findChildViewById(rootView, id);
      if (etWeeklyEveryWeek == null) {
        break missingId;
      }

      // hiddenFocus is found and checked like a visible control. Dropping it from the layout also
      // means removing its field, parameter, assignment and argument.
      id = R.id.hiddenFocus;
      LinearLayout hiddenFocus = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocus == null) {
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

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.ll_annual;
      LinearLayout llAnnual = ViewBindings.findChildViewById(rootView, id);
      if (llAnnual == null) {
        break missingId;
      }

      id = R.id.ll_annual_month_day;
      LinearLayout llAnnualMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (llAnnualMonthDay == null) {
        break missingId;
      }

      id = R.id.ll_continue_for;
      LinearLayout llContinueFor = ViewBindings.findChildViewById(rootView, id);
      if (llContinueFor == null) {
        break missingId;
      }

      id = R.id.ll_daily;
      LinearLayout llDaily = ViewBindings.findChildViewById(rootView, id);
      if (llDaily == null) {
        break missingId;
      }

      id = R.id.ll_date_tip;
      LinearLayout llDateTip = ViewBindings.findChildViewById(rootView, id);
      if (llDateTip == null) {
        break missingId;
      }

      id = R.id.ll_dates_list;
      LinearLayout llDatesList = ViewBindings.findChildViewById(rootView, id);
      if (llDatesList == null) {
        break missingId;
      }

      id = R.id.ll_job_frequency_top_bar;
      LinearLayout llJobFrequencyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llJobFrequencyTopBar == null) {
        break missingId;
      }

      id = R.id.ll_job_rec_option;
      LinearLayout llJobRecOption = ViewBindings.findChildViewById(rootView, id);
      if (llJobRecOption == null) {
        break missingId;
      }

      id = R.id.ll_monthly;
      LinearLayout llMonthly = ViewBindings.findChildViewById(rootView, id);
      if (llMonthly == null) {
        break missingId;
      }

      id = R.id.ll_weekly;
      LinearLayout llWeekly = ViewBindings.findChildViewById(rootView, id);
      if (llWeekly == null) {
        break missingId;
      }

      id = R.id.rb_continue_end_after;
      RadioButton rbContinueEndAfter = ViewBindings.findChildViewById(rootView, id);
      if (rbContinueEndAfter == null) {
        break missingId;
      }

      id = R.id.rb_continue_end_on_date;
      RadioButton rbContinueEndOnDate = ViewBindings.findChildViewById(rootView, id);
      if (rbContinueEndOnDate == null) {
        break missingId;
      }

      id = R.id.rb_continue_no_end;
      RadioButton rbContinueNoEnd = ViewBindings.findChildViewById(rootView, id);
      if (rbContinueNoEnd == null) {
        break missingId;
      }

      id = R.id.rb_daily_every_weekday;
      RadioButton rbDailyEveryWeekday = ViewBindings.findChildViewById(rootView, id);
      if (rbDailyEveryWeekday == null) {
        break missingId;
      }

      id = R.id.rb_daily_every_x_day;
      RadioButton rbDailyEveryXDay = ViewBindings.findChildViewById(rootView, id);
      if (rbDailyEveryXDay == null) {
        break missingId;
      }

      id = R.id.rb_monthly_1;
      RadioButton rbMonthly1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthly1 == null) {
        break missingId;
      }

      id = R.id.rb_monthly_2;
      RadioButton rbMonthly2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMonthly2 == null) {
        break missingId;
      }

      id = R.id.rg_continue_for;
      RadioGroup rgContinueFor = ViewBindings.findChildViewById(rootView, id);
      if (rgContinueFor == null) {
        break missingId;
      }

      id = R.id.rg_daily;
      RadioGroup rgDaily = ViewBindings.findChildViewById(rootView, id);
      if (rgDaily == null) {
        break missingId;
      }

      id = R.id.rg_monthly;
      RadioGroup rgMonthly = ViewBindings.findChildViewById(rootView, id);
      if (rgMonthly == null) {
        break missingId;
      }

      // Every search starts from rootView, so the order of lookups says nothing about how views
      // are nested in the layout.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sp_annual_month;
      Spinner spAnnualMonth = ViewBindings.findChildViewById(rootView, id);
      if (spAnnualMonth == null) {
        break missingId;
      }

      id = R.id.sp_monthly_2_day;
      Spinner spMonthly2Day = ViewBindings.findChildViewById(rootView, id);
      if (spMonthly2Day == null) {
        break missingId;
      }

      id = R.id.sp_monthly_2_which;
      Spinner spMonthly2Which = ViewBindings.findChildViewById(rootView, id);
      if (spMonthly2Which == null) {
        break missingId;
      }

      id = R.id.sp_rec_option;
      Spinner spRecOption = ViewBindings.findChildViewById(rootView, id);
      if (spRecOption == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_date_tip;
      TextView tvDateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTip == null) {
        break missingId;
      }

      // Last lookup; reaching the line after this check means every required view exists under
      // rootView.
      id = R.id.tv_payment_type;
      TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentType == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // is reported as ClassCastException rather than as a missing id. The argument order mirrors
      // the constructor parameters one for one.
      return new JobFrequencyBinding((LinearLayout) rootView, LinearLayout01, LinearLayout02,
          LinearLayout03, LinearLayout04, LinearLayout05, LinearLayout07, LinearLayout08,
          LinearLayout10, LinearLayout15, LinearLayout19, LinearLayout20, LinearLayout22,
          LinearLayout23, RadioButton01, RadioButton04, RadioButton07, RadioButton08,
          RadioButton09, RadioButton10, TextView01, TextView04, TextView05, TextView06, TextView07,
          TextView08, TextView11, TextView12, TextView16, btAnnualAddDate, btCustomAddDate,
          btJobFrequencySubmit, btJobFrequencySubmitNot, btnContinueEndOnDate, chkWeekly0,
          chkWeekly1, chkWeekly2, chkWeekly3, chkWeekly4, chkWeekly5, chkWeekly6, etAnnualDay,
          etContinueEndAfter, etDailyDays, etMonthly1Day, etMonthly1Every, etMonthly2Every,
          etWeeklyEveryWeek, hiddenFocus, linearLayout1, linearLayout2, linearLayout4, llAnnual,
          llAnnualMonthDay, llContinueFor, llDaily, llDateTip, llDatesList, llJobFrequencyTopBar,
          llJobRecOption, llMonthly, llWeekly, rbContinueEndAfter, rbContinueEndOnDate,
          rbContinueNoEnd, rbDailyEveryWeekday, rbDailyEveryXDay, rbMonthly1, rbMonthly2,
          rgContinueFor, rgDaily, rgMonthly, scrollView1, spAnnualMonth, spMonthly2Day,
          spMonthly2Which, spRecOption, textView1, tvDateTip, tvPaymentType);
    }
    // Reached only through break, with id holding the R.id value of the first null lookup.
    // getResourceName gives the package:type/entry form, ending in id/ll_weekly when ll_weekly is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException from bind, and so from inflate, whose
    // message is the fixed prefix followed by the resource name, for example ending in
    // id/ll_weekly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
