/*
 * Binds the views of the service-schedule layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or hands an already inflated root straight to bind. bind looks up all
 * fourteen required child views by resource id in a fixed order and stops at the first one that is
 * absent, reporting that id by name in a NullPointerException. On success the private constructor
 * stores the root and every view in final fields, so a binding never changes which views it points
 * at.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

/**
 * Instances come only from bind, because the constructor is private, so every field below is
 * non-null once an instance exists.
 */
public final class FragmentEquipmentItemServiceScheduleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to LinearLayout, so a layout
   * whose top element is another kind of view fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five fields ending in Button is a LinearLayout container with a matching TextView
   * field ending in Text. The frequency, notes and two threshold fields are EditText instead.
   */
  @NonNull
  public final LinearLayout equipmentItemServiceScheduleFragmentEarliestArrivalButton;

  @NonNull
  public final TextView equipmentItemServiceScheduleFragmentEarliestArrivalText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleFragmentEstimatedDurationButton;

  @NonNull
  public final TextView equipmentItemServiceScheduleFragmentEstimatedDurationText;

  /**
   * Typed as EditText rather than TextView, so callers read the entered text from this field
   * directly instead of from a paired container.
   */
  @NonNull
  public final EditText equipmentItemServiceScheduleFragmentFrequencyText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleFragmentLatestDepartureButton;

  @NonNull
  public final TextView equipmentItemServiceScheduleFragmentLatestDepartureText;

  @NonNull
  public final EditText equipmentItemServiceScheduleFragmentNotesText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleFragmentTargetDateButton;

  @NonNull
  public final TextView equipmentItemServiceScheduleFragmentTargetDateText;

  @NonNull
  public final LinearLayout equipmentItemServiceScheduleFragmentTargetTimeButton;

  @NonNull
  public final TextView equipmentItemServiceScheduleFragmentTargetTimeText;

  @NonNull
  public final EditText equipmentItemServiceScheduleFragmentThresholdAfterText;

  @NonNull
  public final EditText equipmentItemServiceScheduleFragmentThresholdBeforeText;

  /**
   * Only stores its arguments and does no checks of its own; it relies on bind having rejected
   * every null lookup first. Arguments are matched by position, so swapping two views of the same
   * type, such as two TextViews, would still compile but bind the wrong widget.
   */
  private FragmentEquipmentItemServiceScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout equipmentItemServiceScheduleFragmentEarliestArrivalButton,
      @NonNull TextView equipmentItemServiceScheduleFragmentEarliestArrivalText,
      @NonNull LinearLayout equipmentItemServiceScheduleFragmentEstimatedDurationButton,
      @NonNull TextView equipmentItemServiceScheduleFragmentEstimatedDurationText,
      @NonNull EditText equipmentItemServiceScheduleFragmentFrequencyText,
      @NonNull LinearLayout equipmentItemServiceScheduleFragmentLatestDepartureButton,
      @NonNull TextView equipmentItemServiceScheduleFragmentLatestDepartureText,
      @NonNull EditText equipmentItemServiceScheduleFragmentNotesText,
      @NonNull LinearLayout equipmentItemServiceScheduleFragmentTargetDateButton,
      @NonNull TextView equipmentItemServiceScheduleFragmentTargetDateText,
      @NonNull LinearLayout equipmentItemServiceScheduleFragmentTargetTimeButton,
      @NonNull TextView equipmentItemServiceScheduleFragmentTargetTimeText,
      @NonNull EditText equipmentItemServiceScheduleFragmentThresholdAfterText,
      @NonNull EditText equipmentItemServiceScheduleFragmentThresholdBeforeText) {
    this.rootView = rootView;
    this.equipmentItemServiceScheduleFragmentEarliestArrivalButton = equipmentItemServiceScheduleFragmentEarliestArrivalButton;
    this.equipmentItemServiceScheduleFragmentEarliestArrivalText = equipmentItemServiceScheduleFragmentEarliestArrivalText;
    this.equipmentItemServiceScheduleFragmentEstimatedDurationButton = equipmentItemServiceScheduleFragmentEstimatedDurationButton;
    this.equipmentItemServiceScheduleFragmentEstimatedDurationText = equipmentItemServiceScheduleFragmentEstimatedDurationText;
    this.equipmentItemServiceScheduleFragmentFrequencyText = equipmentItemServiceScheduleFragmentFrequencyText;
    this.equipmentItemServiceScheduleFragmentLatestDepartureButton = equipmentItemServiceScheduleFragmentLatestDepartureButton;
    this.equipmentItemServiceScheduleFragmentLatestDepartureText = equipmentItemServiceScheduleFragmentLatestDepartureText;
    this.equipmentItemServiceScheduleFragmentNotesText = equipmentItemServiceScheduleFragmentNotesText;
    this.equipmentItemServiceScheduleFragmentTargetDateButton = equipmentItemServiceScheduleFragmentTargetDateButton;
    this.equipmentItemServiceScheduleFragmentTargetDateText = equipmentItemServiceScheduleFragmentTargetDateText;
    this.equipmentItemServiceScheduleFragmentTargetTimeButton = equipmentItemServiceScheduleFragmentTargetTimeButton;
    this.equipmentItemServiceScheduleFragmentTargetTimeText = equipmentItemServiceScheduleFragmentTargetTimeText;
    this.equipmentItemServiceScheduleFragmentThresholdAfterText = equipmentItemServiceScheduleFragmentThresholdAfterText;
    this.equipmentItemServiceScheduleFragmentThresholdBeforeText = equipmentItemServiceScheduleFragmentThresholdBeforeText;
  }

  /**
   * Returns the root that was passed to bind or produced by inflate. It is attached to a parent
   * only if inflate was called with attachToParent true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout parameters
   * from a container and stays detached, so the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. LayoutInflater returns the parent instead of the
    // new root when it attaches, and bind needs the new root. parent is still passed so the root's
    // layout parameters fit that container.
    View root = inflater.inflate(R.layout.fragment_equipment_item_service_schedule, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. This happens before bind, so if bind then
      // throws, the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the field list, so when several views are absent only the first
   * one checked is reported.
   */
  @NonNull
  public static FragmentEquipmentItemServiceScheduleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // The only way out of this block other than the final return is a break missingId, and each
    // one skips the constructor call.
    missingId: {
      id = R.id.equipment_item_service_schedule_fragment_earliest_arrival_button;
      // The cast fixes the expected widget type. If a view with this id exists but has another
      // class, the cast throws ClassCastException rather than the missing-view exception; a null
      // result passes the cast and is caught by the check below.
      LinearLayout equipmentItemServiceScheduleFragmentEarliestArrivalButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentEarliestArrivalButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_earliest_arrival_text;
      TextView equipmentItemServiceScheduleFragmentEarliestArrivalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentEarliestArrivalText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_estimated_duration_button;
      LinearLayout equipmentItemServiceScheduleFragmentEstimatedDurationButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentEstimatedDurationButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_estimated_duration_text;
      TextView equipmentItemServiceScheduleFragmentEstimatedDurationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentEstimatedDurationText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_frequency_text;
      EditText equipmentItemServiceScheduleFragmentFrequencyText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentFrequencyText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_latest_departure_button;
      LinearLayout equipmentItemServiceScheduleFragmentLatestDepartureButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentLatestDepartureButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_latest_departure_text;
      TextView equipmentItemServiceScheduleFragmentLatestDepartureText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentLatestDepartureText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_notes_text;
      EditText equipmentItemServiceScheduleFragmentNotesText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentNotesText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_target_date_button;
      LinearLayout equipmentItemServiceScheduleFragmentTargetDateButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentTargetDateButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_target_date_text;
      TextView equipmentItemServiceScheduleFragmentTargetDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentTargetDateText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_target_time_button;
      LinearLayout equipmentItemServiceScheduleFragmentTargetTimeButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentTargetTimeButton == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_target_time_text;
      TextView equipmentItemServiceScheduleFragmentTargetTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentTargetTimeText == null) {
        break missingId;
      }

      id = R.id.equipment_item_service_schedule_fragment_threshold_after_text;
      EditText equipmentItemServiceScheduleFragmentThresholdAfterText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentThresholdAfterText == null) {
        break missingId;
      }

      // Last of the fourteen checks. For example, if every view but this one is present, id ends
      // as the threshold-before id and the message names that resource.
      id = R.id.equipment_item_service_schedule_fragment_threshold_before_text;
      EditText equipmentItemServiceScheduleFragmentThresholdBeforeText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (equipmentItemServiceScheduleFragmentThresholdBeforeText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast here, after the
      // children were found, so a wrong root type surfaces only once every child is present.
      return new FragmentEquipmentItemServiceScheduleBinding((LinearLayout) rootView,
          equipmentItemServiceScheduleFragmentEarliestArrivalButton,
          equipmentItemServiceScheduleFragmentEarliestArrivalText,
          equipmentItemServiceScheduleFragmentEstimatedDurationButton,
          equipmentItemServiceScheduleFragmentEstimatedDurationText,
          equipmentItemServiceScheduleFragmentFrequencyText,
          equipmentItemServiceScheduleFragmentLatestDepartureButton,
          equipmentItemServiceScheduleFragmentLatestDepartureText,
          equipmentItemServiceScheduleFragmentNotesText,
          equipmentItemServiceScheduleFragmentTargetDateButton,
          equipmentItemServiceScheduleFragmentTargetDateText,
          equipmentItemServiceScheduleFragmentTargetTimeButton,
          equipmentItemServiceScheduleFragmentTargetTimeText,
          equipmentItemServiceScheduleFragmentThresholdAfterText,
          equipmentItemServiceScheduleFragmentThresholdBeforeText);
    }
    // Turns the numeric id into its resource name so the message is readable, e.g.
    // "com.bradetia.servicebridge:id/equipment_item_service_schedule_fragment_notes_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view yields this same exception type; only the message, the fixed prefix
    // followed by the resource name, differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
