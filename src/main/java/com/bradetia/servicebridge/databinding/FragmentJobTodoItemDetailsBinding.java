package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.CheckableImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentJobTodoItemDetailsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton jobTodoItemDetailsFragmentButtonMarkCanDo;

  @NonNull
  public final MaterialButton jobTodoItemDetailsFragmentButtonMarkCanNotDo;

  @NonNull
  public final TextView jobTodoItemDetailsFragmentCanNotDoReasonLabel;

  @NonNull
  public final TextView jobTodoItemDetailsFragmentCanNotDoReasonText;

  @NonNull
  public final TextView jobTodoItemDetailsFragmentCanNotDoText;

  /**
   * This field is the binding of an included layout rather than a View; its root and its views are
   * reached through that binding.
   */
  @NonNull
  public final ListItemJobTodoItemLabelNotEditableBinding jobTodoItemDetailsFragmentCanNotEditLayout;

  @NonNull
  public final TextView jobTodoItemDetailsFragmentDescriptionText;

  @NonNull
  public final LinearLayout jobTodoItemDetailsFragmentNameLayout;

  @NonNull
  public final TextView jobTodoItemDetailsFragmentNameText;

  @NonNull
  public final LinearLayout jobTodoItemDetailsFragmentOptionsLayout;

  @NonNull
  public final CheckableImageView jobTodoItemDetailsFragmentValueCheckbox;

  @NonNull
  public final TextInputEditText jobTodoItemDetailsFragmentValueEditText;

  @NonNull
  public final TextInputLayout jobTodoItemDetailsFragmentValueEditTextLayout;

  /**
   * The implementation passes its root view, slot 0, into this field.
   */
  @NonNull
  public final ViewSwitcher jobTodoItemDetailsFragmentViewSwitcher;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the
   * details implementation passes 1.
   */
  public FragmentJobTodoItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton jobTodoItemDetailsFragmentButtonMarkCanDo,
      MaterialButton jobTodoItemDetailsFragmentButtonMarkCanNotDo,
      TextView jobTodoItemDetailsFragmentCanNotDoReasonLabel,
      TextView jobTodoItemDetailsFragmentCanNotDoReasonText,
      TextView jobTodoItemDetailsFragmentCanNotDoText,
      ListItemJobTodoItemLabelNotEditableBinding jobTodoItemDetailsFragmentCanNotEditLayout,
      TextView jobTodoItemDetailsFragmentDescriptionText,
      LinearLayout jobTodoItemDetailsFragmentNameLayout, TextView jobTodoItemDetailsFragmentNameText,
      LinearLayout jobTodoItemDetailsFragmentOptionsLayout,
      CheckableImageView jobTodoItemDetailsFragmentValueCheckbox,
      TextInputEditText jobTodoItemDetailsFragmentValueEditText,
      TextInputLayout jobTodoItemDetailsFragmentValueEditTextLayout,
      ViewSwitcher jobTodoItemDetailsFragmentViewSwitcher) {
    // The base class has to be set up before the view fields are assigned, since Java requires
    // super to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.jobTodoItemDetailsFragmentButtonMarkCanDo = jobTodoItemDetailsFragmentButtonMarkCanDo;
    this.jobTodoItemDetailsFragmentButtonMarkCanNotDo = jobTodoItemDetailsFragmentButtonMarkCanNotDo;
    this.jobTodoItemDetailsFragmentCanNotDoReasonLabel = jobTodoItemDetailsFragmentCanNotDoReasonLabel;
    this.jobTodoItemDetailsFragmentCanNotDoReasonText = jobTodoItemDetailsFragmentCanNotDoReasonText;
    this.jobTodoItemDetailsFragmentCanNotDoText = jobTodoItemDetailsFragmentCanNotDoText;
    this.jobTodoItemDetailsFragmentCanNotEditLayout = jobTodoItemDetailsFragmentCanNotEditLayout;
    this.jobTodoItemDetailsFragmentDescriptionText = jobTodoItemDetailsFragmentDescriptionText;
    this.jobTodoItemDetailsFragmentNameLayout = jobTodoItemDetailsFragmentNameLayout;
    this.jobTodoItemDetailsFragmentNameText = jobTodoItemDetailsFragmentNameText;
    this.jobTodoItemDetailsFragmentOptionsLayout = jobTodoItemDetailsFragmentOptionsLayout;
    this.jobTodoItemDetailsFragmentValueCheckbox = jobTodoItemDetailsFragmentValueCheckbox;
    this.jobTodoItemDetailsFragmentValueEditText = jobTodoItemDetailsFragmentValueEditText;
    this.jobTodoItemDetailsFragmentValueEditTextLayout = jobTodoItemDetailsFragmentValueEditTextLayout;
    this.jobTodoItemDetailsFragmentViewSwitcher = jobTodoItemDetailsFragmentViewSwitcher;
  }

  @NonNull
  public static FragmentJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so callers do not need to supply one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same default component as above, but the caller's parent and attach choice are kept.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding; the type argument
    // gives the cast to this class.
    return ViewDataBinding.<FragmentJobTodoItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_job_todo_item_details, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentJobTodoItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the root is not attached and gets no parent layout params.
    return ViewDataBinding.<FragmentJobTodoItemDetailsBinding>inflateInternal(inflater, R.layout.fragment_job_todo_item_details, null, false, component);
  }

  @NonNull
  public static FragmentJobTodoItemDetailsBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobTodoItemDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind maps the view to the binding for this layout id; the cast assumes that layout
    // id resolves to this type.
    return (FragmentJobTodoItemDetailsBinding)bind(component, view, R.layout.fragment_job_todo_item_details);
  }
}
