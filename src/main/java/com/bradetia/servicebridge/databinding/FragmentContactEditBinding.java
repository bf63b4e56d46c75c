/*
 * Defines the binding for the contact edit layout: it holds four named views that callers can
 * reach directly, plus the ContactEditFragmentViewModel variable. The non-deprecated inflate and
 * bind overloads each forward to a deprecated overload, adding DataBindingUtil's default
 * component. That overload then passes R.layout.fragment_contact_edit to
 * ViewDataBinding.inflateInternal or to the inherited bind. setModel is abstract, so storing the
 * model and scheduling a rebind belong to the concrete subclass, while getModel only reads mModel.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.contact.ui.edit.ContactEditFragmentViewModel;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentContactEditBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout contactEditFragmentEmailLayout;

  @NonNull
  public final TextInputLayout contactEditFragmentFirstNameLayout;

  @NonNull
  public final LinearLayout contactEditFragmentMakePrimaryLayout;

  @NonNull
  public final TextInputLayout contactEditFragmentRoleLayout;

  /**
   * The model the layout reads from. It is public and unchecked, so getModel returns null until
   * something assigns it.
   */
  @Bindable
  public ContactEditFragmentViewModel mModel;

  /**
   * A subclass passes the views it located for each id, in this parameter order. _localFieldCount
   * is how many observable fields that subclass tracks. Because the view fields are final, they
   * cannot be reassigned after construction.
   */
  public FragmentContactEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout contactEditFragmentEmailLayout,
      TextInputLayout contactEditFragmentFirstNameLayout,
      LinearLayout contactEditFragmentMakePrimaryLayout,
      TextInputLayout contactEditFragmentRoleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEditFragmentEmailLayout = contactEditFragmentEmailLayout;
    this.contactEditFragmentFirstNameLayout = contactEditFragmentFirstNameLayout;
    this.contactEditFragmentMakePrimaryLayout = contactEditFragmentMakePrimaryLayout;
    this.contactEditFragmentRoleLayout = contactEditFragmentRoleLayout;
  }

  public abstract void setModel(@Nullable ContactEditFragmentViewModel model);

  @Nullable
  public ContactEditFragmentViewModel getModel() {
    return mModel;
  }

  /**
   * Passes the default component, so callers without a custom binding component need no extra
   * argument.
   */
  @NonNull
  public static FragmentContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentContactEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  @NonNull
  public static FragmentContactEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_contact_edit and returns the binding as this
    // type; root and attachToRoot are handed through unchanged.
    return ViewDataBinding.<FragmentContactEditBinding>inflateInternal(inflater, R.layout.fragment_contact_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactEditBinding>inflateInternal(inflater, R.layout.fragment_contact_edit, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for the layout id, and the result is cast to this
    // class.
    return (FragmentContactEditBinding)bind(component, view, R.layout.fragment_contact_edit);
  }
}
