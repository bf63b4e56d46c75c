/*
 * Holds typed references to a LinearLayout-rooted layout that contains a reason text input and a
 * save button. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only if asked, and pass the root to bind. bind looks up each required child by id and
 * builds the binding, or throws a NullPointerException that names the first id it could not find.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentJobTodoItemCanNotDoReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText jobTodoItemCanNotDoReasonFragmentReasonEdit;

  @NonNull
  public final MaterialButton jobTodoItemCanNotDoReasonFragmentSaveButton;

  private FragmentJobTodoItemCanNotDoReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText jobTodoItemCanNotDoReasonFragmentReasonEdit,
      @NonNull MaterialButton jobTodoItemCanNotDoReasonFragmentSaveButton) {
    this.rootView = rootView;
    this.jobTodoItemCanNotDoReasonFragmentReasonEdit = jobTodoItemCanNotDoReasonFragmentReasonEdit;
    this.jobTodoItemCanNotDoReasonFragmentSaveButton = jobTodoItemCanNotDoReasonFragmentSaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobTodoItemCanNotDoReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is left unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobTodoItemCanNotDoReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false and then added by hand; if attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_job_todo_item_can_not_do_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobTodoItemCanNotDoReasonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labeled block with id still holding the missing
    // view's id, which the error message then uses.
    missingId: {
      id = R.id.job_todo_item_can_not_do_reason_fragment_reason_edit;
      TextInputEditText jobTodoItemCanNotDoReasonFragmentReasonEdit =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (jobTodoItemCanNotDoReasonFragmentReasonEdit == null) {
        break missingId;
      }

      id = R.id.job_todo_item_can_not_do_reason_fragment_save_button;
      MaterialButton jobTodoItemCanNotDoReasonFragmentSaveButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (jobTodoItemCanNotDoReasonFragmentSaveButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentJobTodoItemCanNotDoReasonBinding((LinearLayout) rootView,
          jobTodoItemCanNotDoReasonFragmentReasonEdit, jobTodoItemCanNotDoReasonFragmentSaveButton);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
