/*
 * Holds the fragment_time_sheet_entry view tree: a LinearLayout root plus fifteen child views,
 * found by id, that callers read as public final fields. inflate builds the tree from the layout
 * and hands it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up
 * every child in a fixed order and builds the object only when all fifteen are present. Otherwise
 * it throws with the name of the first id it could not find, so a returned binding never holds a
 * null field.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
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

@SuppressLint("NonConstantResourceId")
public final class FragmentTimeSheetEntryBinding implements ViewBinding {
  /**
   * Same object the caller passed to bind, kept private and exposed through getRoot typed as a
   * LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor from a successful lookup in bind and never
   * reassigned, so callers can keep using them for as long as they hold this binding.
   */
  @NonNull
  public final LinearLayout timeSheetEntryEndDateTimeLayout;

  @NonNull
  public final FrameLayout timeSheetEntryFragmentActionLayout;

  @NonNull
  public final TextView timeSheetEntryFragmentCancelButton;

  @NonNull
  public final LinearLayout timeSheetEntryFragmentCodeLayout;

  @NonNull
  public final TextView timeSheetEntryFragmentCodeText;

  @NonNull
  public final LinearLayout timeSheetEntryFragmentCustomerLayout;

  @NonNull
  public final TextView timeSheetEntryFragmentCustomerText;

  @NonNull
  public final TextView timeSheetEntryFragmentEndTimeText;

  @NonNull
  public final LinearLayout timeSheetEntryFragmentNotesLayout;

  @NonNull
  public final TextView timeSheetEntryFragmentNotesText;

  @NonNull
  public final TextView timeSheetEntryFragmentSaveButton;

  @NonNull
  public final TextView timeSheetEntryFragmentStartTimeText;

  @NonNull
  public final LinearLayout timeSheetEntryFragmentTagsLayout;

  @NonNull
  public final TextView timeSheetEntryFragmentTagsText;

  @NonNull
  public final LinearLayout timeSheetEntryStartDateTimeLayout;

  /**
   * Private, so bind is the only way to create an instance; the parameters arrive in the same
   * order bind looks them up.
   */
  private FragmentTimeSheetEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timeSheetEntryEndDateTimeLayout,
      @NonNull FrameLayout timeSheetEntryFragmentActionLayout,
      @NonNull TextView timeSheetEntryFragmentCancelButton,
      @NonNull LinearLayout timeSheetEntryFragmentCodeLayout,
      @NonNull TextView timeSheetEntryFragmentCodeText,
      @NonNull LinearLayout timeSheetEntryFragmentCustomerLayout,
      @NonNull TextView timeSheetEntryFragmentCustomerText,
      @NonNull TextView timeSheetEntryFragmentEndTimeText,
      @NonNull LinearLayout timeSheetEntryFragmentNotesLayout,
      @NonNull TextView timeSheetEntryFragmentNotesText,
      @NonNull TextView timeSheetEntryFragmentSaveButton,
      @NonNull TextView timeSheetEntryFragmentStartTimeText,
      @NonNull LinearLayout timeSheetEntryFragmentTagsLayout,
      @NonNull TextView timeSheetEntryFragmentTagsText,
      @NonNull LinearLayout timeSheetEntryStartDateTimeLayout) {
    this.rootView = rootView;
    this.timeSheetEntryEndDateTimeLayout = timeSheetEntryEndDateTimeLayout;
    this.timeSheetEntryFragmentActionLayout = timeSheetEntryFragmentActionLayout;
    this.timeSheetEntryFragmentCancelButton = timeSheetEntryFragmentCancelButton;
    this.timeSheetEntryFragmentCodeLayout = timeSheetEntryFragmentCodeLayout;
    this.timeSheetEntryFragmentCodeText = timeSheetEntryFragmentCodeText;
    this.timeSheetEntryFragmentCustomerLayout = timeSheetEntryFragmentCustomerLayout;
    this.timeSheetEntryFragmentCustomerText = timeSheetEntryFragmentCustomerText;
    this.timeSheetEntryFragmentEndTimeText = timeSheetEntryFragmentEndTimeText;
    this.timeSheetEntryFragmentNotesLayout = timeSheetEntryFragmentNotesLayout;
    this.timeSheetEntryFragmentNotesText = timeSheetEntryFragmentNotesText;
    this.timeSheetEntryFragmentSaveButton = timeSheetEntryFragmentSaveButton;
    this.timeSheetEntryFragmentStartTimeText = timeSheetEntryFragmentStartTimeText;
    this.timeSheetEntryFragmentTagsLayout = timeSheetEntryFragmentTagsLayout;
    this.timeSheetEntryFragmentTagsText = timeSheetEntryFragmentTagsText;
    this.timeSheetEntryStartDateTimeLayout = timeSheetEntryStartDateTimeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentTimeSheetEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeSheetEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater only uses it to create fitting layout
    // params; attaching is done by the next step, and bind runs either way.
    View root = inflater.inflate(R.layout.fragment_time_sheet_entry, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids. Each cast assumes the class declared in
   * the layout, so a view with a matching id but another class raises ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static FragmentTimeSheetEntryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.time_sheet_entry_end_date_time_layout;
      // findChildViewById searches only below rootView, not rootView itself, and returns null when
      // no descendant has the id, which is what triggers the break.
      LinearLayout timeSheetEntryEndDateTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryEndDateTimeLayout == null) {
        break missingId;
      }

      // The action area is bound as a FrameLayout, unlike the other layouts here, which are all
      // LinearLayouts.
      id = R.id.time_sheet_entry_fragment_action_layout;
      FrameLayout timeSheetEntryFragmentActionLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentActionLayout == null) {
        break missingId;
      }

      // The cancel and save controls are typed as TextView, so only TextView members are reachable
      // through these fields.
      id = R.id.time_sheet_entry_fragment_cancel_button;
      TextView timeSheetEntryFragmentCancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentCancelButton == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_code_layout;
      LinearLayout timeSheetEntryFragmentCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentCodeLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_code_text;
      TextView timeSheetEntryFragmentCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentCodeText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_customer_layout;
      LinearLayout timeSheetEntryFragmentCustomerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentCustomerLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_customer_text;
      TextView timeSheetEntryFragmentCustomerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentCustomerText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_end_time_text;
      TextView timeSheetEntryFragmentEndTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentEndTimeText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_notes_layout;
      LinearLayout timeSheetEntryFragmentNotesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentNotesLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_notes_text;
      TextView timeSheetEntryFragmentNotesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentNotesText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_save_button;
      TextView timeSheetEntryFragmentSaveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentSaveButton == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_start_time_text;
      TextView timeSheetEntryFragmentStartTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentStartTimeText == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_tags_layout;
      LinearLayout timeSheetEntryFragmentTagsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentTagsLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_entry_fragment_tags_text;
      TextView timeSheetEntryFragmentTagsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryFragmentTagsText == null) {
        break missingId;
      }

      // Last lookup; when this is the only absent view, all fourteen earlier ones were found and
      // the message names time_sheet_entry_start_date_time_layout.
      id = R.id.time_sheet_entry_start_date_time_layout;
      LinearLayout timeSheetEntryStartDateTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeSheetEntryStartDateTimeLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root cast happens last, so a wrong
      // root type shows up as ClassCastException only when every child was found.
      return new FragmentTimeSheetEntryBinding((LinearLayout) rootView,
          timeSheetEntryEndDateTimeLayout, timeSheetEntryFragmentActionLayout,
          timeSheetEntryFragmentCancelButton, timeSheetEntryFragmentCodeLayout,
          timeSheetEntryFragmentCodeText, timeSheetEntryFragmentCustomerLayout,
          timeSheetEntryFragmentCustomerText, timeSheetEntryFragmentEndTimeText,
          timeSheetEntryFragmentNotesLayout, timeSheetEntryFragmentNotesText,
          timeSheetEntryFragmentSaveButton, timeSheetEntryFragmentStartTimeText,
          timeSheetEntryFragmentTagsLayout, timeSheetEntryFragmentTagsText,
          timeSheetEntryStartDateTimeLayout);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    // Example: if the cancel button and the tags text are both missing, the block breaks at the
    // cancel button, the third lookup, so only time_sheet_entry_fragment_cancel_button is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-view case ends here, so callers see an exception and never a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
