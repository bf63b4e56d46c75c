/*
 * Holds typed references to the customer job notification message screen. Its LinearLayout root
 * contains the contact name and mobile number text, six FrameLayouts named for ETA options, a
 * message input with its TextInputLayout, a ScrollView, and send and cancel buttons. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds each of the thirteen
 * children by id in a fixed order and creates the object only once all of them are found.
 * Otherwise it stops at the first absent id and throws NullPointerException naming that id's
 * resource.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCustomerJobNotificationMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton customerJobNotificationMessageActivityCancelButton;

  @NonNull
  public final TextView customerJobNotificationMessageActivityContactMobileNumber;

  @NonNull
  public final TextView customerJobNotificationMessageActivityContactName;

  /**
   * The ETA views are typed as FrameLayout, not as buttons, so any click listener or selected
   * state must be set on the FrameLayout itself.
   */
  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEta15Button;

  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEta30Button;

  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEta45Button;

  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEta5Button;

  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEta60Button;

  @NonNull
  public final FrameLayout customerJobNotificationMessageActivityEtaNoneButton;

  /**
   * The text is read from this edit field. The TextInputLayout below is the wrapper, held
   * separately so code can reach the layout's own features, such as error text, without a lookup.
   */
  @NonNull
  public final TextInputEditText customerJobNotificationMessageActivityMessageEdit;

  @NonNull
  public final TextInputLayout customerJobNotificationMessageActivityMessageLayout;

  /**
   * This is the ScrollView inside the root, not the root itself. getRoot() returns the
   * LinearLayout.
   */
  @NonNull
  public final ScrollView customerJobNotificationMessageActivityScroll;

  @NonNull
  public final MaterialButton customerJobNotificationMessageActivitySendButton;

  /**
   * The constructor is private, so the only way to get an instance is bind (directly or through
   * inflate). That is why every field is filled with a view that has already been checked as
   * non-null.
   */
  private ActivityCustomerJobNotificationMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton customerJobNotificationMessageActivityCancelButton,
      @NonNull TextView customerJobNotificationMessageActivityContactMobileNumber,
      @NonNull TextView customerJobNotificationMessageActivityContactName,
      @NonNull FrameLayout customerJobNotificationMessageActivityEta15Button,
      @NonNull FrameLayout customerJobNotificationMessageActivityEta30Button,
      @NonNull FrameLayout customerJobNotificationMessageActivityEta45Button,
      @NonNull FrameLayout customerJobNotificationMessageActivityEta5Button,
      @NonNull FrameLayout customerJobNotificationMessageActivityEta60Button,
      @NonNull FrameLayout customerJobNotificationMessageActivityEtaNoneButton,
      @NonNull TextInputEditText customerJobNotificationMessageActivityMessageEdit,
      @NonNull TextInputLayout customerJobNotificationMessageActivityMessageLayout,
      @NonNull ScrollView customerJobNotificationMessageActivityScroll,
      @NonNull MaterialButton customerJobNotificationMessageActivitySendButton) {
    this.rootView = rootView;
    this.customerJobNotificationMessageActivityCancelButton = customerJobNotificationMessageActivityCancelButton;
    this.customerJobNotificationMessageActivityContactMobileNumber = customerJobNotificationMessageActivityContactMobileNumber;
    this.customerJobNotificationMessageActivityContactName = customerJobNotificationMessageActivityContactName;
    this.customerJobNotificationMessageActivityEta15Button = customerJobNotificationMessageActivityEta15Button;
    this.customerJobNotificationMessageActivityEta30Button = customerJobNotificationMessageActivityEta30Button;
    this.customerJobNotificationMessageActivityEta45Button = customerJobNotificationMessageActivityEta45Button;
    this.customerJobNotificationMessageActivityEta5Button = customerJobNotificationMessageActivityEta5Button;
    this.customerJobNotificationMessageActivityEta60Button = customerJobNotificationMessageActivityEta60Button;
    this.customerJobNotificationMessageActivityEtaNoneButton = customerJobNotificationMessageActivityEtaNoneButton;
    this.customerJobNotificationMessageActivityMessageEdit = customerJobNotificationMessageActivityMessageEdit;
    this.customerJobNotificationMessageActivityMessageLayout = customerJobNotificationMessageActivityMessageLayout;
    this.customerJobNotificationMessageActivityScroll = customerJobNotificationMessageActivityScroll;
    this.customerJobNotificationMessageActivitySendButton = customerJobNotificationMessageActivitySendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerJobNotificationMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerJobNotificationMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException, and bind runs only after the view has been added.
    View root = inflater.inflate(R.layout.activity_customer_job_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerJobNotificationMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the return and falls through to the error path, with id
    // still holding the lookup that failed.
    missingId: {
      // The check order decides which id is reported. For example, if both the contact name and
      // the send button are absent, the error names the contact name id, because it is checked
      // third and the send button last.
      id = R.id.customer_job_notification_message_activity_cancel_button;
      // The result is assigned to MaterialButton. A view of another type under this id throws
      // ClassCastException here rather than the missing-view error.
      MaterialButton customerJobNotificationMessageActivityCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityCancelButton == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_contact_mobile_number;
      TextView customerJobNotificationMessageActivityContactMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityContactMobileNumber == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_contact_name;
      TextView customerJobNotificationMessageActivityContactName = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityContactName == null) {
        break missingId;
      }

      // The ETA lookups run in the order 15, 30, 45, 5, 60, none, matching the constructor's
      // parameter order. A maintainer adding a view must keep the lookup, the parameter and the
      // field in step.
      id = R.id.customer_job_notification_message_activity_eta_15_button;
      FrameLayout customerJobNotificationMessageActivityEta15Button = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEta15Button == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_eta_30_button;
      FrameLayout customerJobNotificationMessageActivityEta30Button = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEta30Button == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_eta_45_button;
      FrameLayout customerJobNotificationMessageActivityEta45Button = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEta45Button == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_eta_5_button;
      FrameLayout customerJobNotificationMessageActivityEta5Button = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEta5Button == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_eta_60_button;
      FrameLayout customerJobNotificationMessageActivityEta60Button = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEta60Button == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_eta_none_button;
      FrameLayout customerJobNotificationMessageActivityEtaNoneButton = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityEtaNoneButton == null) {
        break missingId;
      }

      // The edit field is looked up before its enclosing TextInputLayout. If both are absent, the
      // message names the edit field's id.
      id = R.id.customer_job_notification_message_activity_message_edit;
      TextInputEditText customerJobNotificationMessageActivityMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityMessageEdit == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_message_layout;
      TextInputLayout customerJobNotificationMessageActivityMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityMessageLayout == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_scroll;
      ScrollView customerJobNotificationMessageActivityScroll = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivityScroll == null) {
        break missingId;
      }

      id = R.id.customer_job_notification_message_activity_send_button;
      MaterialButton customerJobNotificationMessageActivitySendButton = ViewBindings.findChildViewById(rootView, id);
      if (customerJobNotificationMessageActivitySendButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of another type
      // with all children present throws ClassCastException here instead of the missing-view
      // error.
      return new ActivityCustomerJobNotificationMessageBinding((LinearLayout) rootView,
          customerJobNotificationMessageActivityCancelButton,
          customerJobNotificationMessageActivityContactMobileNumber,
          customerJobNotificationMessageActivityContactName,
          customerJobNotificationMessageActivityEta15Button,
          customerJobNotificationMessageActivityEta30Button,
          customerJobNotificationMessageActivityEta45Button,
          customerJobNotificationMessageActivityEta5Button,
          customerJobNotificationMessageActivityEta60Button,
          customerJobNotificationMessageActivityEtaNoneButton,
          customerJobNotificationMessageActivityMessageEdit,
          customerJobNotificationMessageActivityMessageLayout,
          customerJobNotificationMessageActivityScroll,
          customerJobNotificationMessageActivitySendButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing send button gives
    // "com.bradetia.servicebridge:id/customer_job_notification_message_activity_send_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException, so callers catching it cannot tell a missing child
    // apart from other null failures except by the message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
