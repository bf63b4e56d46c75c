/*
 * Declares the typed view references and the model slot for the saved-card edit layout, plus
 * static factories that inflate that layout or bind a view that is already inflated. The factories
 * without a component argument look up the default binding component and delegate to the component
 * variants, which hand off to ViewDataBinding with the layout resource. The concrete subclass
 * supplies setModel and fills the final view fields through this constructor.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentSavedCardEditBinding extends ViewDataBinding {
  /**
   * Current view model, null until setModel runs; getModel and the subclass's inverse text
   * listeners must allow for that null.
   */
  @Nullable
  public SavedCardEditViewModel mModel;

  @NonNull
  public final TextInputLayout editSavedCardFragmentAddressLayout;

  @NonNull
  public final ImageView editSavedCardFragmentCardConnectLogo;

  @NonNull
  public final TextInputLayout editSavedCardFragmentCityLayout;

  @NonNull
  public final MaterialButton editSavedCardFragmentDeleteButton;

  @NonNull
  public final TextInputLayout editSavedCardFragmentNoteLayout;

  @NonNull
  public final TextInputLayout editSavedCardFragmentPostalCodeLayout;

  @NonNull
  public final MaterialButton editSavedCardFragmentSaveButton;

  @NonNull
  public final ScrollView editSavedCardFragmentScroll;

  @NonNull
  public final TextInputLayout editSavedCardFragmentStateLayout;

  /**
   * Only stores the views it is given, which the caller has already resolved from the layout;
   * _localFieldCount tells the base class how many observable fields it will track.
   */
  public FragmentSavedCardEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout editSavedCardFragmentAddressLayout,
      ImageView editSavedCardFragmentCardConnectLogo,
      TextInputLayout editSavedCardFragmentCityLayout,
      MaterialButton editSavedCardFragmentDeleteButton,
      TextInputLayout editSavedCardFragmentNoteLayout,
      TextInputLayout editSavedCardFragmentPostalCodeLayout,
      MaterialButton editSavedCardFragmentSaveButton, ScrollView editSavedCardFragmentScroll,
      TextInputLayout editSavedCardFragmentStateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editSavedCardFragmentAddressLayout = editSavedCardFragmentAddressLayout;
    this.editSavedCardFragmentCardConnectLogo = editSavedCardFragmentCardConnectLogo;
    this.editSavedCardFragmentCityLayout = editSavedCardFragmentCityLayout;
    this.editSavedCardFragmentDeleteButton = editSavedCardFragmentDeleteButton;
    this.editSavedCardFragmentNoteLayout = editSavedCardFragmentNoteLayout;
    this.editSavedCardFragmentPostalCodeLayout = editSavedCardFragmentPostalCodeLayout;
    this.editSavedCardFragmentSaveButton = editSavedCardFragmentSaveButton;
    this.editSavedCardFragmentScroll = editSavedCardFragmentScroll;
    this.editSavedCardFragmentStateLayout = editSavedCardFragmentStateLayout;
  }

  /**
   * The implementation also marks the bindings dirty and schedules a rebind, so the views do not
   * change at the moment of the call.
   */
  public abstract void setModel(@Nullable SavedCardEditViewModel Model);

  @Nullable
  public SavedCardEditViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated layout is added to root; root may be
   * null for a detached view.
   */
  @NonNull
  public static FragmentSavedCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so a container's layout params are not applied until the caller adds
   * the view somewhere.
   */
  @NonNull
  public static FragmentSavedCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of the fragment_saved_card_edit layout, because binding resolves it
   * against that layout resource.
   */
  @NonNull
  public static FragmentSavedCardEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSavedCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is created; the type argument only lets the result come
    // back without a cast.
    return ViewDataBinding.<FragmentSavedCardEditBinding>inflateInternal(inflater, R.layout.fragment_saved_card_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSavedCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSavedCardEditBinding>inflateInternal(inflater, R.layout.fragment_saved_card_edit, null, false, component);
  }

  @Deprecated
  public static FragmentSavedCardEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so this cast relies on the layout id
    // mapping to this binding type.
    return (FragmentSavedCardEditBinding)bind(component, view, R.layout.fragment_saved_card_edit);
  }
}
