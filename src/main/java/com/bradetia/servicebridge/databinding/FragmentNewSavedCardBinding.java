/*
 * Abstract data-binding class for the new-saved-card form layout: it holds final references to the
 * layout's views, a bindable view-model variable, and static factories that either inflate the
 * layout or attach to a view that is already inflated. The convenience `inflate` and `bind`
 * overloads pass `DataBindingUtil`'s default component to the deprecated overloads. Those
 * overloads call into `ViewDataBinding` with `R.layout.fragment_new_saved_card`, which yields the
 * concrete subclass instance. `getModel` reads `mModel` directly, while writing the model is left
 * to the subclass through the abstract `setModel`.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText;
import com.mirivo.consumersdk.views.CCConsumerCvvEditText;
import com.mirivo.consumersdk.views.CCConsumerExpirationDateEditText;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentNewSavedCardBinding extends ViewDataBinding {

  @NonNull
  public final TextInputLayout newSavedCardFragmentAddressLayout;

  @NonNull
  public final CCConsumerCvvEditText newSavedCardFragmentCardCodeEdit;

  @NonNull
  public final TextInputLayout newSavedCardFragmentCardCodeLayout;

  @NonNull
  public final ImageView newSavedCardFragmentCardConnectLogo;

  @NonNull
  public final TextInputLayout newSavedCardFragmentCardExpirationLayout;

  @NonNull
  public final CCConsumerCreditCardNumberEditText newSavedCardFragmentCardNumberEdit;

  @NonNull
  public final TextInputLayout newSavedCardFragmentCardNumberLayout;

  @NonNull
  public final TextInputLayout newSavedCardFragmentCityLayout;

  @NonNull
  public final CCConsumerExpirationDateEditText newSavedCardFragmentExpirationEdit;

  @NonNull
  public final TextInputEditText newSavedCardFragmentNameEdit;

  @NonNull
  public final TextInputLayout newSavedCardFragmentNameLayout;

  @NonNull
  public final TextInputEditText newSavedCardFragmentNoteEdit;

  @NonNull
  public final TextInputLayout newSavedCardFragmentNoteLayout;

  @NonNull
  public final TextInputLayout newSavedCardFragmentPostalCodeLayout;

  @NonNull
  public final MaterialButton newSavedCardFragmentSaveButton;

  @NonNull
  public final ScrollView newSavedCardFragmentScroll;

  @NonNull
  public final TextInputLayout newSavedCardFragmentStateLayout;

  @NonNull
  public final MaterialButton newSavedCardFragmentUserCardReaderButton;

  @Bindable
  public NewSavedCardFragmentViewModel mModel;

  /**
   * `_localFieldCount` is the number of observable fields the base class tracks for this binding;
   * the subclass passes 6, one per `LiveData` it watches. The view arguments are assigned to the
   * fields of the same name in declaration order. Because many of them share the type
   * `TextInputLayout`, swapping two arguments still compiles but wires the wrong views.
   */
  public FragmentNewSavedCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout newSavedCardFragmentAddressLayout,
      CCConsumerCvvEditText newSavedCardFragmentCardCodeEdit,
      TextInputLayout newSavedCardFragmentCardCodeLayout, ImageView newSavedCardFragmentCardConnectLogo,
      TextInputLayout newSavedCardFragmentCardExpirationLayout,
      CCConsumerCreditCardNumberEditText newSavedCardFragmentCardNumberEdit,
      TextInputLayout newSavedCardFragmentCardNumberLayout,
      TextInputLayout newSavedCardFragmentCityLayout,
      CCConsumerExpirationDateEditText newSavedCardFragmentExpirationEdit,
      TextInputEditText newSavedCardFragmentNameEdit, TextInputLayout newSavedCardFragmentNameLayout,
      TextInputEditText newSavedCardFragmentNoteEdit, TextInputLayout newSavedCardFragmentNoteLayout,
      TextInputLayout newSavedCardFragmentPostalCodeLayout,
      MaterialButton newSavedCardFragmentSaveButton, ScrollView newSavedCardFragmentScroll,
      TextInputLayout newSavedCardFragmentStateLayout,
      MaterialButton newSavedCardFragmentUserCardReaderButton) {
    // The base constructor must run first; it records the root view and allocates the listener
    // slots for the local fields before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.newSavedCardFragmentAddressLayout = newSavedCardFragmentAddressLayout;
    this.newSavedCardFragmentCardCodeEdit = newSavedCardFragmentCardCodeEdit;
    this.newSavedCardFragmentCardCodeLayout = newSavedCardFragmentCardCodeLayout;
    this.newSavedCardFragmentCardConnectLogo = newSavedCardFragmentCardConnectLogo;
    this.newSavedCardFragmentCardExpirationLayout = newSavedCardFragmentCardExpirationLayout;
    this.newSavedCardFragmentCardNumberEdit = newSavedCardFragmentCardNumberEdit;
    this.newSavedCardFragmentCardNumberLayout = newSavedCardFragmentCardNumberLayout;
    this.newSavedCardFragmentCityLayout = newSavedCardFragmentCityLayout;
    this.newSavedCardFragmentExpirationEdit = newSavedCardFragmentExpirationEdit;
    this.newSavedCardFragmentNameEdit = newSavedCardFragmentNameEdit;
    this.newSavedCardFragmentNameLayout = newSavedCardFragmentNameLayout;
    this.newSavedCardFragmentNoteEdit = newSavedCardFragmentNoteEdit;
    this.newSavedCardFragmentNoteLayout = newSavedCardFragmentNoteLayout;
    this.newSavedCardFragmentPostalCodeLayout = newSavedCardFragmentPostalCodeLayout;
    this.newSavedCardFragmentSaveButton = newSavedCardFragmentSaveButton;
    this.newSavedCardFragmentScroll = newSavedCardFragmentScroll;
    this.newSavedCardFragmentStateLayout = newSavedCardFragmentStateLayout;
    this.newSavedCardFragmentUserCardReaderButton = newSavedCardFragmentUserCardReaderButton;
  }

  /**
   * The implementing class stores the model, marks every model-derived expression dirty, notifies
   * observers and schedules a rebind. A null model is accepted and leaves the bound text fields
   * empty on the next pass.
   */
  public abstract void setModel(@Nullable NewSavedCardFragmentViewModel model);

  @Nullable
  public NewSavedCardFragmentViewModel getModel() {
    // No rebind or null check happens here, so callers must handle null before the model is set.
    return mModel;
  }

  @NonNull
  public static FragmentNewSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When `attachToRoot` is true, the inflated form is added to `root`. When it is false, `root`
    // only supplies layout parameters for the form's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the top view gets no parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewSavedCardBinding bind(@NonNull View view) {
    // The view must be the root of an inflated `fragment_new_saved_card` layout; the lookup goes
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the layout by id and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<FragmentNewSavedCardBinding>inflateInternal(inflater, R.layout.fragment_new_saved_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and `attachToRoot` false.
    return ViewDataBinding.<FragmentNewSavedCardBinding>inflateInternal(inflater, R.layout.fragment_new_saved_card, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewSavedCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base `bind` resolves the binding class from the layout id; the cast assumes the view
    // belongs to this layout.
    return (FragmentNewSavedCardBinding)bind(component, view, R.layout.fragment_new_saved_card);
  }
}
