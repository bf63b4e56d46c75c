/*
 * Holds direct references to the views of the fragment_task layout, so callers can reach them
 * without repeated id lookups. A caller either uses one of the two inflate overloads, which
 * inflate the layout and pass the new root to bind, or calls bind on a root view it already has.
 * bind looks up 46 child views by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that id. Only when every lookup succeeds does it call
 * the private constructor, which stores the views in final fields. No other state is kept, so one
 * binding belongs to the single view tree it was built from.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root through
 * getRoot, while code that knows this type reads the public final view fields directly. Every
 * field is assigned once in the constructor and cannot be reassigned.
 */
public final class FragmentTaskBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
   * root it receives to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four ImageView fields from here to the team button come from the first four lookups in
   * bind. Like every view field, they are non-null because bind constructs an instance only after
   * each lookup has returned a view.
   */
  @NonNull
  public final ImageView taskFragmentAddEmployeeButton;

  @NonNull
  public final ImageView taskFragmentAddGroupButton;

  @NonNull
  public final ImageView taskFragmentAddLoginButton;

  @NonNull
  public final ImageView taskFragmentAddTeamButton;

  /**
   * The eight LinearLayout fields from here through the user-groups layout come from consecutive
   * lookups in bind. They are stored in the same order the lookups run.
   */
  @NonNull
  public final LinearLayout taskFragmentAssignedEmployeeGroup;

  @NonNull
  public final LinearLayout taskFragmentAssignedEmployeesLayout;

  @NonNull
  public final LinearLayout taskFragmentAssignedGroupGroup;

  @NonNull
  public final LinearLayout taskFragmentAssignedLoginGroup;

  @NonNull
  public final LinearLayout taskFragmentAssignedLoginsLayout;

  @NonNull
  public final LinearLayout taskFragmentAssignedTeamGroup;

  @NonNull
  public final LinearLayout taskFragmentAssignedTeamsLayout;

  @NonNull
  public final LinearLayout taskFragmentAssignedUserGroupsLayout;

  /**
   * The due-date, due-time and duration fields each form a block of four: two ImageViews, a
   * LinearLayout and a TextView. Each block comes from four consecutive lookups in bind.
   */
  @NonNull
  public final ImageView taskFragmentDueDateArrow;

  @NonNull
  public final ImageView taskFragmentDueDateClearButton;

  @NonNull
  public final LinearLayout taskFragmentDueDateLayout;

  @NonNull
  public final TextView taskFragmentDueDateText;

  @NonNull
  public final ImageView taskFragmentDueTimeArrow;

  @NonNull
  public final ImageView taskFragmentDueTimeClearButton;

  @NonNull
  public final LinearLayout taskFragmentDueTimeLayout;

  @NonNull
  public final TextView taskFragmentDueTimeText;

  @NonNull
  public final ImageView taskFragmentDurationArrow;

  @NonNull
  public final ImageView taskFragmentDurationClearButton;

  @NonNull
  public final LinearLayout taskFragmentDurationLayout;

  @NonNull
  public final TextView taskFragmentDurationText;

  /**
   * The four link ImageViews and the eight linked LinearLayouts after them mirror the assigned
   * blocks above, both in how they are looked up and in how they are stored.
   */
  @NonNull
  public final ImageView taskFragmentLinkContactButton;

  @NonNull
  public final ImageView taskFragmentLinkCustomerButton;

  @NonNull
  public final ImageView taskFragmentLinkJobButton;

  @NonNull
  public final ImageView taskFragmentLinkLocationButton;

  @NonNull
  public final LinearLayout taskFragmentLinkedContactGroup;

  @NonNull
  public final LinearLayout taskFragmentLinkedContactLayout;

  @NonNull
  public final LinearLayout taskFragmentLinkedCustomerGroup;

  @NonNull
  public final LinearLayout taskFragmentLinkedCustomersLayout;

  @NonNull
  public final LinearLayout taskFragmentLinkedJobsGroup;

  @NonNull
  public final LinearLayout taskFragmentLinkedJobsLayout;

  @NonNull
  public final LinearLayout taskFragmentLinkedLocationGroup;

  @NonNull
  public final LinearLayout taskFragmentLinkedLocationLayout;

  @NonNull
  public final LinearLayout taskFragmentOriginatorLayout;

  @NonNull
  public final TextView taskFragmentOriginatorText;

  /**
   * The three Spinner fields are typed by their declarations. A view found under one of these ids
   * that is not a Spinner makes bind fail with a ClassCastException rather than a
   * NullPointerException.
   */
  @NonNull
  public final Spinner taskFragmentPriorotySpinner;

  @NonNull
  public final Spinner taskFragmentStatusSpinner;

  /**
   * The only field typed as a MaterialButton. Its lookup in bind likewise requires the view under
   * task_fragment_submit_button to be a MaterialButton instance.
   */
  @NonNull
  public final MaterialButton taskFragmentSubmitButton;

  @NonNull
  public final LinearLayout taskFragmentSubstatusLayout;

  @NonNull
  public final Spinner taskFragmentSubstatusSpinner;

  /**
   * The last three fields come from the final three lookups in bind. task_fragment_summary_text is
   * therefore the last id checked before construction.
   */
  @NonNull
  public final ImageView taskFragmentSummaryArrow;

  @NonNull
  public final LinearLayout taskFragmentSummaryLayout;

  @NonNull
  public final TextView taskFragmentSummaryText;

  /**
   * Private, so bind is the only path that creates an instance, and every instance has therefore
   * passed all 46 lookups. It stores what it receives and checks nothing. Many parameters share a
   * type, so swapping two same-typed arguments in the call inside bind would still compile but
   * would bind the wrong views. That call must keep the parameter order exactly.
   */
  private FragmentTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView taskFragmentAddEmployeeButton,
      @NonNull ImageView taskFragmentAddGroupButton, @NonNull ImageView taskFragmentAddLoginButton,
      @NonNull ImageView taskFragmentAddTeamButton,
      @NonNull LinearLayout taskFragmentAssignedEmployeeGroup,
      @NonNull LinearLayout taskFragmentAssignedEmployeesLayout,
      @NonNull LinearLayout taskFragmentAssignedGroupGroup,
      @NonNull LinearLayout taskFragmentAssignedLoginGroup,
      @NonNull LinearLayout taskFragmentAssignedLoginsLayout,
      @NonNull LinearLayout taskFragmentAssignedTeamGroup,
      @NonNull LinearLayout taskFragmentAssignedTeamsLayout,
      @NonNull LinearLayout taskFragmentAssignedUserGroupsLayout,
      @NonNull ImageView taskFragmentDueDateArrow,
      @NonNull ImageView taskFragmentDueDateClearButton,
      @NonNull LinearLayout taskFragmentDueDateLayout, @NonNull TextView taskFragmentDueDateText,
      @NonNull ImageView taskFragmentDueTimeArrow,
      @NonNull ImageView taskFragmentDueTimeClearButton,
      @NonNull LinearLayout taskFragmentDueTimeLayout, @NonNull TextView taskFragmentDueTimeText,
      @NonNull ImageView taskFragmentDurationArrow,
      @NonNull ImageView taskFragmentDurationClearButton,
      @NonNull LinearLayout taskFragmentDurationLayout, @NonNull TextView taskFragmentDurationText,
      @NonNull ImageView taskFragmentLinkContactButton,
      @NonNull ImageView taskFragmentLinkCustomerButton,
      @NonNull ImageView taskFragmentLinkJobButton,
      @NonNull ImageView taskFragmentLinkLocationButton,
      @NonNull LinearLayout taskFragmentLinkedContactGroup,
      @NonNull LinearLayout taskFragmentLinkedContactLayout,
      @NonNull LinearLayout taskFragmentLinkedCustomerGroup,
      @NonNull LinearLayout taskFragmentLinkedCustomersLayout,
      @NonNull LinearLayout taskFragmentLinkedJobsGroup,
      @NonNull LinearLayout taskFragmentLinkedJobsLayout,
      @NonNull LinearLayout taskFragmentLinkedLocationGroup,
      @NonNull LinearLayout taskFragmentLinkedLocationLayout,
      @NonNull LinearLayout taskFragmentOriginatorLayout,
      @NonNull TextView taskFragmentOriginatorText, @NonNull Spinner taskFragmentPriorotySpinner,
      @NonNull Spinner taskFragmentStatusSpinner, @NonNull MaterialButton taskFragmentSubmitButton,
      @NonNull LinearLayout taskFragmentSubstatusLayout,
      @NonNull Spinner taskFragmentSubstatusSpinner, @NonNull ImageView taskFragmentSummaryArrow,
      @NonNull LinearLayout taskFragmentSummaryLayout, @NonNull TextView taskFragmentSummaryText) {
    // The assignments have no dependencies on one another, so their order does not matter. Each
    // simply copies one argument into its field.
    this.rootView = rootView;
    this.taskFragmentAddEmployeeButton = taskFragmentAddEmployeeButton;
    this.taskFragmentAddGroupButton = taskFragmentAddGroupButton;
    this.taskFragmentAddLoginButton = taskFragmentAddLoginButton;
    this.taskFragmentAddTeamButton = taskFragmentAddTeamButton;
    this.taskFragmentAssignedEmployeeGroup = taskFragmentAssignedEmployeeGroup;
    this.taskFragmentAssignedEmployeesLayout = taskFragmentAssignedEmployeesLayout;
    this.taskFragmentAssignedGroupGroup = taskFragmentAssignedGroupGroup;
    this.taskFragmentAssignedLoginGroup = taskFragmentAssignedLoginGroup;
    this.taskFragmentAssignedLoginsLayout = taskFragmentAssignedLoginsLayout;
    this.taskFragmentAssignedTeamGroup = taskFragmentAssignedTeamGroup;
    this.taskFragmentAssignedTeamsLayout = taskFragmentAssignedTeamsLayout;
    this.taskFragmentAssignedUserGroupsLayout = taskFragmentAssignedUserGroupsLayout;
    this.taskFragmentDueDateArrow = taskFragmentDueDateArrow;
    this.taskFragmentDueDateClearButton = taskFragmentDueDateClearButton;
    this.taskFragmentDueDateLayout = taskFragmentDueDateLayout;
    this.taskFragmentDueDateText = taskFragmentDueDateText;
    this.taskFragmentDueTimeArrow = taskFragmentDueTimeArrow;
    this.taskFragmentDueTimeClearButton = taskFragmentDueTimeClearButton;
    this.taskFragmentDueTimeLayout = taskFragmentDueTimeLayout;
    this.taskFragmentDueTimeText = taskFragmentDueTimeText;
    this.taskFragmentDurationArrow = taskFragmentDurationArrow;
    this.taskFragmentDurationClearButton = taskFragmentDurationClearButton;
    this.taskFragmentDurationLayout = taskFragmentDurationLayout;
    this.taskFragmentDurationText = taskFragmentDurationText;
    this.taskFragmentLinkContactButton = taskFragmentLinkContactButton;
    this.taskFragmentLinkCustomerButton = taskFragmentLinkCustomerButton;
    this.taskFragmentLinkJobButton = taskFragmentLinkJobButton;
    this.taskFragmentLinkLocationButton = taskFragmentLinkLocationButton;
    this.taskFragmentLinkedContactGroup = taskFragmentLinkedContactGroup;
    this.taskFragmentLinkedContactLayout = taskFragmentLinkedContactLayout;
    this.taskFragmentLinkedCustomerGroup = taskFragmentLinkedCustomerGroup;
    this.taskFragmentLinkedCustomersLayout = taskFragmentLinkedCustomersLayout;
    this.taskFragmentLinkedJobsGroup = taskFragmentLinkedJobsGroup;
    this.taskFragmentLinkedJobsLayout = taskFragmentLinkedJobsLayout;
    this.taskFragmentLinkedLocationGroup = taskFragmentLinkedLocationGroup;
    this.taskFragmentLinkedLocationLayout = taskFragmentLinkedLocationLayout;
    this.taskFragmentOriginatorLayout = taskFragmentOriginatorLayout;
    this.taskFragmentOriginatorText = taskFragmentOriginatorText;
    this.taskFragmentPriorotySpinner = taskFragmentPriorotySpinner;
    this.taskFragmentStatusSpinner = taskFragmentStatusSpinner;
    this.taskFragmentSubmitButton = taskFragmentSubmitButton;
    this.taskFragmentSubstatusLayout = taskFragmentSubstatusLayout;
    this.taskFragmentSubstatusSpinner = taskFragmentSubstatusSpinner;
    this.taskFragmentSummaryArrow = taskFragmentSummaryArrow;
    this.taskFragmentSummaryLayout = taskFragmentSummaryLayout;
    this.taskFragmentSummaryText = taskFragmentSummaryText;
  }

  /**
   * Part of the ViewBinding contract. The return type narrows View to LinearLayout, so callers get
   * the concrete root class without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received. After either inflate overload, that is the freshly
    // inflated root and never the parent container.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a container, LayoutInflater cannot create
   * layout parameters for the root, so whoever later adds the root to a parent supplies them.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument overload. The false flag means the parent is never touched.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only so the inflater can build layout parameters suited to it, then
   * optionally attaches. Passing true as attachToParent needs a non-null parent, because addView
   * is then called on it.
   */
  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument to LayoutInflater is always false here. With true, inflate returns the
    // parent instead of the layout's root, and bind would then search the wrong view. Attaching
    // manually below keeps root pointing at the inflated LinearLayout.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      // The view is added after inflation and before bind runs, so the root is already a child of
      // the parent when the lookups happen.
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception from bind. Neither inflate overload catches
    // it.
    return bind(root);
  }

  /**
   * Can bind any existing view tree whose root is a LinearLayout and that holds all 46 ids beneath
   * it, not only one just inflated here. The root itself is never matched against the ids; only
   * the views searched by findChildViewById are.
   */
  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // The labeled block gives a single exit for failure. Every break lands just past the block,
    // where id still holds the value of the lookup that failed. The return at the end of the block
    // is the only successful way out.
    missingId: {
      // id is set before each lookup rather than passed inline, so it still holds the failing
      // value after a break. For example, if the first three views exist but no add-team button
      // does, id equals R.id.task_fragment_add_team_button when the block is left, and the error
      // names that entry.
      id = R.id.task_fragment_add_employee_button;
      // findChildViewById returns null when no matching view is found, which the check below turns
      // into a break. Its generic result is cast to the declared local type, so a view with the
      // right id but an unrelated class throws ClassCastException here and skips the missing-id
      // message.
      ImageView taskFragmentAddEmployeeButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAddEmployeeButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_add_group_button;
      ImageView taskFragmentAddGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAddGroupButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_add_login_button;
      ImageView taskFragmentAddLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAddLoginButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_add_team_button;
      ImageView taskFragmentAddTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAddTeamButton == null) {
        break missingId;
      }

      // From here on the same three-step pattern repeats: set id, look it up, break on null.
      // Because the lookups run in order, when several views are absent, only the first in this
      // sequence is reported.
      id = R.id.task_fragment_assigned_employee_group;
      LinearLayout taskFragmentAssignedEmployeeGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedEmployeeGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_employees_layout;
      LinearLayout taskFragmentAssignedEmployeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedEmployeesLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_group_group;
      LinearLayout taskFragmentAssignedGroupGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedGroupGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_login_group;
      LinearLayout taskFragmentAssignedLoginGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedLoginGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_logins_layout;
      LinearLayout taskFragmentAssignedLoginsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedLoginsLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_team_group;
      LinearLayout taskFragmentAssignedTeamGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedTeamGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_teams_layout;
      LinearLayout taskFragmentAssignedTeamsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedTeamsLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_assigned_user_groups_layout;
      LinearLayout taskFragmentAssignedUserGroupsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentAssignedUserGroupsLayout == null) {
        break missingId;
      }

      // The due-date block starts here. Its four lookups must all succeed before the due-time
      // block is tried, and so on down the list.
      id = R.id.task_fragment_due_date_arrow;
      ImageView taskFragmentDueDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueDateArrow == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_date_clear_button;
      ImageView taskFragmentDueDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueDateClearButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_date_layout;
      LinearLayout taskFragmentDueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueDateLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_date_text;
      TextView taskFragmentDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueDateText == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_time_arrow;
      ImageView taskFragmentDueTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueTimeArrow == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_time_clear_button;
      ImageView taskFragmentDueTimeClearButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueTimeClearButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_time_layout;
      LinearLayout taskFragmentDueTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueTimeLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_due_time_text;
      TextView taskFragmentDueTimeText = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDueTimeText == null) {
        break missingId;
      }

      id = R.id.task_fragment_duration_arrow;
      ImageView taskFragmentDurationArrow = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDurationArrow == null) {
        break missingId;
      }

      id = R.id.task_fragment_duration_clear_button;
      ImageView taskFragmentDurationClearButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDurationClearButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_duration_layout;
      LinearLayout taskFragmentDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDurationLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_duration_text;
      TextView taskFragmentDurationText = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentDurationText == null) {
        break missingId;
      }

      // The link buttons are looked up before the linked layouts. Reordering these lookups changes
      // only which id a failure reports, not the fields that result.
      id = R.id.task_fragment_link_contact_button;
      ImageView taskFragmentLinkContactButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkContactButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_link_customer_button;
      ImageView taskFragmentLinkCustomerButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkCustomerButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_link_job_button;
      ImageView taskFragmentLinkJobButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkJobButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_link_location_button;
      ImageView taskFragmentLinkLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkLocationButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_contact_group;
      LinearLayout taskFragmentLinkedContactGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedContactGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_contact_layout;
      LinearLayout taskFragmentLinkedContactLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedContactLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_customer_group;
      LinearLayout taskFragmentLinkedCustomerGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedCustomerGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_customers_layout;
      LinearLayout taskFragmentLinkedCustomersLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedCustomersLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_jobs_group;
      LinearLayout taskFragmentLinkedJobsGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedJobsGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_jobs_layout;
      LinearLayout taskFragmentLinkedJobsLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedJobsLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_location_group;
      LinearLayout taskFragmentLinkedLocationGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedLocationGroup == null) {
        break missingId;
      }

      id = R.id.task_fragment_linked_location_layout;
      LinearLayout taskFragmentLinkedLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentLinkedLocationLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_originator_layout;
      LinearLayout taskFragmentOriginatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentOriginatorLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_originator_text;
      TextView taskFragmentOriginatorText = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentOriginatorText == null) {
        break missingId;
      }

      // The spinner lookups depend on their local declarations to fix the expected class. Changing
      // a declared type here without changing the matching field and constructor parameter would
      // stop the code from compiling.
      id = R.id.task_fragment_prioroty_spinner;
      Spinner taskFragmentPriorotySpinner = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentPriorotySpinner == null) {
        break missingId;
      }

      id = R.id.task_fragment_status_spinner;
      Spinner taskFragmentStatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentStatusSpinner == null) {
        break missingId;
      }

      // The declared type is MaterialButton, so a plain Button under this id fails the cast even
      // though it is also a view.
      id = R.id.task_fragment_submit_button;
      MaterialButton taskFragmentSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSubmitButton == null) {
        break missingId;
      }

      id = R.id.task_fragment_substatus_layout;
      LinearLayout taskFragmentSubstatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSubstatusLayout == null) {
        break missingId;
      }

      id = R.id.task_fragment_substatus_spinner;
      Spinner taskFragmentSubstatusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSubstatusSpinner == null) {
        break missingId;
      }

      id = R.id.task_fragment_summary_arrow;
      ImageView taskFragmentSummaryArrow = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSummaryArrow == null) {
        break missingId;
      }

      id = R.id.task_fragment_summary_layout;
      LinearLayout taskFragmentSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSummaryLayout == null) {
        break missingId;
      }

      // The last lookup. Passing its null check means all 46 locals are non-null, which is what
      // the constructor call below relies on.
      id = R.id.task_fragment_summary_text;
      TextView taskFragmentSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (taskFragmentSummaryText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A root of another
      // class therefore passes all lookups and then throws ClassCastException here. The argument
      // order must match the constructor's parameter order exactly.
      return new FragmentTaskBinding((LinearLayout) rootView, taskFragmentAddEmployeeButton,
          taskFragmentAddGroupButton, taskFragmentAddLoginButton, taskFragmentAddTeamButton,
          taskFragmentAssignedEmployeeGroup, taskFragmentAssignedEmployeesLayout,
          taskFragmentAssignedGroupGroup, taskFragmentAssignedLoginGroup,
          taskFragmentAssignedLoginsLayout, taskFragmentAssignedTeamGroup,
          taskFragmentAssignedTeamsLayout, taskFragmentAssignedUserGroupsLayout,
          taskFragmentDueDateArrow, taskFragmentDueDateClearButton, taskFragmentDueDateLayout,
          taskFragmentDueDateText, taskFragmentDueTimeArrow, taskFragmentDueTimeClearButton,
          taskFragmentDueTimeLayout, taskFragmentDueTimeText, taskFragmentDurationArrow,
          taskFragmentDurationClearButton, taskFragmentDurationLayout, taskFragmentDurationText,
          taskFragmentLinkContactButton, taskFragmentLinkCustomerButton, taskFragmentLinkJobButton,
          taskFragmentLinkLocationButton, taskFragmentLinkedContactGroup,
          taskFragmentLinkedContactLayout, taskFragmentLinkedCustomerGroup,
          taskFragmentLinkedCustomersLayout, taskFragmentLinkedJobsGroup,
          taskFragmentLinkedJobsLayout, taskFragmentLinkedLocationGroup,
          taskFragmentLinkedLocationLayout, taskFragmentOriginatorLayout, taskFragmentOriginatorText,
          taskFragmentPriorotySpinner, taskFragmentStatusSpinner, taskFragmentSubmitButton,
          taskFragmentSubstatusLayout, taskFragmentSubstatusSpinner, taskFragmentSummaryArrow,
          taskFragmentSummaryLayout, taskFragmentSummaryText);
    }
    // Reached only by a break, with id holding the failed lookup. getResourceName turns the
    // integer id into its package:type/entry name, for example
    // <package>:id/task_fragment_summary_text when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields.
    // The message is the fixed prefix joined with the resource name, so a log line shows which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
