/*
 * Binds the dialog_custom_form_submit layout: a message text view, a divider, a CheckBox and a
 * LinearLayout for the customer, and the same pair for the office. Callers inflate it, with or
 * without a parent, or pass an inflated root to bind. bind checks all six children and then
 * returns one binding holding them and the root LinearLayout. If any of the six is absent, no
 * binding is returned and a NullPointerException names that ID.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class DialogCustomFormSubmitBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView customFormSubmitDialogMessageText;

  /**
   * Typed as plain View, so any widget class the layout uses for the divider is accepted without a
   * cast.
   */
  public final View customFormSubmitDialogSendDivider;

  public final CheckBox customFormSubmitDialogSendToCustomerCheckBox;

  public final LinearLayout customFormSubmitDialogSendToCustomerLayout;

  public final CheckBox customFormSubmitDialogSendToOfficeCheckBox;

  public final LinearLayout customFormSubmitDialogSendToOfficeLayout;

  private DialogCustomFormSubmitBinding(LinearLayout rootView,
      TextView customFormSubmitDialogMessageText,
      View customFormSubmitDialogSendDivider,
      CheckBox customFormSubmitDialogSendToCustomerCheckBox,
      LinearLayout customFormSubmitDialogSendToCustomerLayout,
      CheckBox customFormSubmitDialogSendToOfficeCheckBox,
      LinearLayout customFormSubmitDialogSendToOfficeLayout) {
    this.rootView = rootView;
    this.customFormSubmitDialogMessageText = customFormSubmitDialogMessageText;
    this.customFormSubmitDialogSendDivider = customFormSubmitDialogSendDivider;
    this.customFormSubmitDialogSendToCustomerCheckBox = customFormSubmitDialogSendToCustomerCheckBox;
    this.customFormSubmitDialogSendToCustomerLayout = customFormSubmitDialogSendToCustomerLayout;
    this.customFormSubmitDialogSendToOfficeCheckBox = customFormSubmitDialogSendToOfficeCheckBox;
    this.customFormSubmitDialogSendToOfficeLayout = customFormSubmitDialogSendToOfficeLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root has no container-derived layout params until it is added
   * somewhere.
   */
  public static DialogCustomFormSubmitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCustomFormSubmitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_form_submit, parent, false);
    // parent.addView places the root after any existing children. A null parent with
    // attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomFormSubmitBinding bind(View rootView) {
    int id;
    // Lookups follow the constructor's parameter order, so the first missing ID in that order is
    // the one reported. For instance, a layout without both checkboxes reports only the customer
    // checkbox.
    missingId: {
      id = R.id.custom_form_submit_dialog_message_text;
      TextView customFormSubmitDialogMessageText =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogMessageText == null) {
        break missingId;
      }

      id = R.id.custom_form_submit_dialog_send_divider;
      // No cast is applied here, unlike the other five lookups, so this step can fail only on a
      // missing ID, never on a wrong type.
      View customFormSubmitDialogSendDivider = ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogSendDivider == null) {
        break missingId;
      }

      id = R.id.custom_form_submit_dialog_send_to_customer_check_box;
      CheckBox customFormSubmitDialogSendToCustomerCheckBox =
          (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogSendToCustomerCheckBox == null) {
        break missingId;
      }

      id = R.id.custom_form_submit_dialog_send_to_customer_layout;
      LinearLayout customFormSubmitDialogSendToCustomerLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogSendToCustomerLayout == null) {
        break missingId;
      }

      id = R.id.custom_form_submit_dialog_send_to_office_check_box;
      CheckBox customFormSubmitDialogSendToOfficeCheckBox =
          (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogSendToOfficeCheckBox == null) {
        break missingId;
      }

      id = R.id.custom_form_submit_dialog_send_to_office_layout;
      LinearLayout customFormSubmitDialogSendToOfficeLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customFormSubmitDialogSendToOfficeLayout == null) {
        break missingId;
      }

      // The fields are final and assigned once here, so the checkbox references stay tied to these
      // views for the binding's whole life.
      return new DialogCustomFormSubmitBinding((LinearLayout) rootView,
          customFormSubmitDialogMessageText, customFormSubmitDialogSendDivider,
          customFormSubmitDialogSendToCustomerCheckBox, customFormSubmitDialogSendToCustomerLayout,
          customFormSubmitDialogSendToOfficeCheckBox, customFormSubmitDialogSendToOfficeLayout);
    }
    // Turns the numeric id into its resource name so the exception text names the view instead of
    // giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
