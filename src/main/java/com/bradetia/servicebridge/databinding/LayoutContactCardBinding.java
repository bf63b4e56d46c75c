/*
 * Declares the binding for layout_contact_card: a ViewDataBinding that exposes one MaterialButton
 * directly and carries a ContactCardModel variable in mContactItem. setContactItem is abstract, so
 * assigning the variable is up to an implementing subclass. The static inflate and bind overloads
 * use DataBindingUtil's default component unless a component is supplied. They then build the
 * binding from R.layout.layout_contact_card.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.contact.ui.ContactCardModel;
import com.google.android.material.button.MaterialButton;

public abstract class LayoutContactCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton contactListItemEditButton;

  /**
   * Returned unchanged by getContactItem; it stays null until something assigns it.
   */
  public ContactCardModel mContactItem;

  public LayoutContactCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton contactListItemEditButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // The button is stored once and never replaced, so the field can be both final and public.
    this.contactListItemEditButton = contactListItemEditButton;
  }

  public abstract void setContactItem(@Nullable ContactCardModel ContactItem);

  @Nullable
  public ContactCardModel getContactItem() {
    return mContactItem;
  }

  public static LayoutContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Calling into DataBindingUtil makes sure it is initialized.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: with attachToRoot false, the root only
    // supplies layout params.
    return ViewDataBinding.<LayoutContactCardBinding>inflateInternal(inflater, R.layout.layout_contact_card, root, attachToRoot, component);
  }

  public static LayoutContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same initialization read as above, then inflates detached with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutContactCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutContactCardBinding>inflateInternal(inflater, R.layout.layout_contact_card, null, false, component);
  }

  public static LayoutContactCardBinding bind(@NonNull View view) {
    // Same initialization read before delegating with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutContactCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_contact_card, because that layout id
    // selects the binding that is created.
    return (LayoutContactCardBinding)bind(component, view, R.layout.layout_contact_card);
  }
}
