/*
 * Concrete binding that keeps six text fields of the saved-card form in two-way sync with six
 * `MutableLiveData<String>` fields of the view model: name on card, note, address, city, state and
 * postal code. In the model-to-view direction, `setModel`, a `LiveData` change or `invalidateAll`
 * sets bits in `mDirtyFlags` and requests a rebind. `executeBindings` then takes and clears those
 * bits under the lock, re-reads only the affected `LiveData`, re-registers observers through
 * `updateLiveDataRegistration`, and writes the values with `TextViewBindingAdapter.setText`. In
 * the view-to-model direction, text watchers are installed on the first pass (flag `0x80`); they
 * call `InverseBindingListener`s that copy the field's text back into the matching `LiveData`. The
 * remaining views, such as the card number, expiry and code fields, buttons and layouts, are
 * exposed by reference only and have no bound expressions.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.servicebridge.BR;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel;
import com.google.android.material.textfield.TextInputEditText;

public class FragmentNewSavedCardBindingImpl extends FragmentNewSavedCardBinding {

  /**
   * Always null because this layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array that `mapBindings` fills. Slots 7–21 are views
    // found by id. Slots 0–6 are the root scroll view and the six edit fields that carry bound
    // expressions, which are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.new_saved_card_fragment_user_card_reader_button, 7);
    sViewsWithIds.put(R.id.new_saved_card_fragment_name_layout, 8);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_number_layout, 9);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_number_edit, 10);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_expiration_layout, 11);
    sViewsWithIds.put(R.id.new_saved_card_fragment_expiration_edit, 12);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_code_layout, 13);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_code_edit, 14);
    sViewsWithIds.put(R.id.new_saved_card_fragment_note_layout, 15);
    sViewsWithIds.put(R.id.new_saved_card_fragment_address_layout, 16);
    sViewsWithIds.put(R.id.new_saved_card_fragment_city_layout, 17);
    sViewsWithIds.put(R.id.new_saved_card_fragment_state_layout, 18);
    sViewsWithIds.put(R.id.new_saved_card_fragment_postal_code_layout, 19);
    sViewsWithIds.put(R.id.new_saved_card_fragment_save_button, 20);
    sViewsWithIds.put(R.id.new_saved_card_fragment_card_connect_logo, 21);
  }

  // views
  @NonNull
  private final TextInputEditText mboundView3;
  /**
   * Together with `mboundView3`, these are the address (3), city (4), state (5) and postal-code
   * (6) edit fields, as shown by the model getters their inverse listeners write to. They have no
   * public field because they have no id in `sViewsWithIds`.
   */
  @NonNull
  private final TextInputEditText mboundView4;
  @NonNull
  private final TextInputEditText mboundView5;
  @NonNull
  private final TextInputEditText mboundView6;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.address.value
          String modelAddressValue = TextViewBindingAdapter.getTextString(mboundView3);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model.address
          MutableLiveData<String> modelAddressGetValue = null;
          // model.address != null
          boolean modelAddressJavaLangObjectNull = false;
          // model != null
          boolean modelJavaLangObjectNull = false;

          // If no model is set yet, or its address `LiveData` is null, the typed text stays only
          // in the view and the model is not updated.
          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelAddressGetValue = model.getAddress();

              modelAddressJavaLangObjectNull = (modelAddressGetValue) != (null);
              if (modelAddressJavaLangObjectNull) {




                  // `setValue` notifies this binding's own observer, which sets bit `0x2` and
                  // schedules a rebind. The following `setText` writes identical text, and
                  // `TextViewBindingAdapter.setText` returns early when the text is unchanged, so
                  // the update does not loop.
                  modelAddressGetValue.setValue(modelAddressValue);
              }
          }
      }
  };
  /**
   * Same pattern as the address listener, for the city field and `model.city`.
   */
  private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.city.value
          String modelCityValue = TextViewBindingAdapter.getTextString(mboundView4);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model.city
          MutableLiveData<String> modelCityGetValue = null;
          // model != null
          boolean modelJavaLangObjectNull = false;
          // model.city != null
          boolean modelCityJavaLangObjectNull = false;

          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelCityGetValue = model.getCity();

              modelCityJavaLangObjectNull = (modelCityGetValue) != (null);
              if (modelCityJavaLangObjectNull) {




                  modelCityGetValue.setValue(modelCityValue);
              }
          }
      }
  };
  /**
   * Same pattern, for the state field and `model.state`.
   */
  private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.state.value
          String modelStateValue = TextViewBindingAdapter.getTextString(mboundView5);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model.state
          MutableLiveData<String> modelStateGetValue = null;
          // model != null
          boolean modelJavaLangObjectNull = false;
          // model.state != null
          boolean modelStateJavaLangObjectNull = false;

          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelStateGetValue = model.getState();

              modelStateJavaLangObjectNull = (modelStateGetValue) != (null);
              if (modelStateJavaLangObjectNull) {




                  modelStateGetValue.setValue(modelStateValue);
              }
          }
      }
  };
  /**
   * Same pattern, for the postal-code field and `model.postalCode`.
   */
  private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.postalCode.value
          String modelPostalCodeValue = TextViewBindingAdapter.getTextString(mboundView6);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model.postalCode
          MutableLiveData<String> modelPostalCodeGetValue = null;
          // model != null
          boolean modelJavaLangObjectNull = false;
          // model.postalCode != null
          boolean modelPostalCodeJavaLangObjectNull = false;

          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelPostalCodeGetValue = model.getPostalCode();

              modelPostalCodeJavaLangObjectNull = (modelPostalCodeGetValue) != (null);
              if (modelPostalCodeJavaLangObjectNull) {




                  modelPostalCodeGetValue.setValue(modelPostalCodeValue);
              }
          }
      }
  };
  /**
   * Same pattern, for the name field and `model.nameOnCard`; `newSavedCardFragmentNameEdit` is the
   * public field in the base class.
   */
  private InverseBindingListener newSavedCardFragmentNameEditandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.nameOnCard.value
          String modelNameOnCardValue = TextViewBindingAdapter.getTextString(newSavedCardFragmentNameEdit);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model != null
          boolean modelJavaLangObjectNull = false;
          // model.nameOnCard != null
          boolean modelNameOnCardJavaLangObjectNull = false;
          // model.nameOnCard
          MutableLiveData<String> modelNameOnCardGetValue = null;

          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelNameOnCardGetValue = model.getNameOnCard();

              modelNameOnCardJavaLangObjectNull = (modelNameOnCardGetValue) != (null);
              if (modelNameOnCardJavaLangObjectNull) {




                  modelNameOnCardGetValue.setValue(modelNameOnCardValue);
              }
          }
      }
  };
  /**
   * Same pattern, for the note field and `model.note`.
   */
  private InverseBindingListener newSavedCardFragmentNoteEditandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.note.value
          String modelNoteValue = TextViewBindingAdapter.getTextString(newSavedCardFragmentNoteEdit);
          // model
          NewSavedCardFragmentViewModel model = mModel;
          // model != null
          boolean modelJavaLangObjectNull = false;
          // model.note
          MutableLiveData<String> modelNoteGetValue = null;
          // model.note != null
          boolean modelNoteJavaLangObjectNull = false;

          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {


              modelNoteGetValue = model.getNote();

              modelNoteJavaLangObjectNull = (modelNoteGetValue) != (null);
              if (modelNoteJavaLangObjectNull) {




                  modelNoteGetValue.setValue(modelNoteValue);
              }
          }
      }
  };

  /**
   * Bit set of pending work, following the flag mapping at the end of the class. It starts with
   * all bits set, but the constructor's `invalidateAll` replaces that with `0x80` before any
   * binding pass runs. It is guarded by `synchronized (this)` because observers and setters may
   * mark it while a pass is reading it.
   */
  private long mDirtyFlags = -1L;

  public FragmentNewSavedCardBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // `mapBindings` fills a 22-element array (slots 0–21). It uses the tags on bound views and the
    // id table above to locate every view before the private constructor distributes them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private FragmentNewSavedCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 6 is the number of `LiveData` fields observed; their local ids 0–5 are the ones used by
    // `updateLiveDataRegistration` and `onFieldChange`.
    super(bindingComponent, root, 6
        , (com.google.android.material.textfield.TextInputLayout) bindings[16]
        , (com.mirivo.consumersdk.views.CCConsumerCvvEditText) bindings[14]
        , (com.google.android.material.textfield.TextInputLayout) bindings[13]
        , (android.widget.ImageView) bindings[21]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText) bindings[10]
        , (com.google.android.material.textfield.TextInputLayout) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[17]
        , (com.mirivo.consumersdk.views.CCConsumerExpirationDateEditText) bindings[12]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[15]
        , (com.google.android.material.textfield.TextInputLayout) bindings[19]
        , (com.google.android.material.button.MaterialButton) bindings[20]
        , (android.widget.ScrollView) bindings[0]
        , (com.google.android.material.textfield.TextInputLayout) bindings[18]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        );
    // Each bound view's binding tag is cleared once `mapBindings` has found it, freeing the view
    // tag for other uses.
    this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
    this.mboundView6.setTag(null);
    this.newSavedCardFragmentNameEdit.setTag(null);
    this.newSavedCardFragmentNoteEdit.setTag(null);
    this.newSavedCardFragmentScroll.setTag(null);
    // Marks the root view as owned by this binding so it can later be looked up from the view.
    setRootTag(root);
    // Schedules the first pass, which installs the text watchers and reads any model already set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit `0x80` (flag 7) is set alone here, yet it triggers everything. Every field mask in
        // `executeBindings` includes it, so all six values are read, and it is the only bit that
        // installs the text watchers. For example, `0x80 & 0xc1 = 0x80`, which is nonzero, so the
        // name field is refreshed.
        mDirtyFlags = 0x80L;
    }
    // Only schedules the rebind; `executeBindings` runs later, not inside this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any remaining bit, including a model or field change not yet executed, counts as a
        // pending binding.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is the same id `setModel` reports to `notifyPropertyChanged`. Any other id
    // returns false and leaves the binding unchanged, and a value of the wrong type throws
    // `ClassCastException` from the cast.
    if (2 == variableId) {
      setModel((com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit `0x40` is part of every field mask (`0xc1` through `0xe0`), so switching models
      // re-reads all six `LiveData`. That pass also moves the observers to the new model's fields.
      // Without `0x80`, the watchers are not reinstalled, because they are already attached and
      // read `mModel` at call time.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // `localFieldId` is the slot given to `updateLiveDataRegistration` in `executeBindings`.
    // Returning true tells the base class the change needs a rebind; unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeModelNameOnCard((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeModelState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeModelPostalCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeModelNote((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelNameOnCard(MutableLiveData<String> ModelNameOnCard, int fieldId) {
    // A `LiveData` change arrives with field id `BR._all`, which sets the name-on-card bit `0x1`.
    // Any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for address, bit `0x2`.
   */
  private boolean onChangeModelAddress(MutableLiveData<String> ModelAddress, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for state, bit `0x4`.
   */
  private boolean onChangeModelState(MutableLiveData<String> ModelState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for city, bit `0x8`.
   */
  private boolean onChangeModelCity(MutableLiveData<String> ModelCity, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for postal code, bit `0x10`.
   */
  private boolean onChangeModelPostalCode(MutableLiveData<String> ModelPostalCode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for note, bit `0x20`.
   */
  private boolean onChangeModelNote(MutableLiveData<String> ModelNote, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared in one locked step. A change that arrives while this pass
    // runs therefore sets fresh bits and causes another pass, instead of being erased afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelAddressValue = null;
    java.lang.String modelNoteValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelAddressGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelStateGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelNoteGetValue = null;
    java.lang.String modelStateValue = null;
    // The model is read once, so every read in this pass uses the same instance even if `setModel`
    // runs concurrently.
    com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel model = mModel;
    java.lang.String modelPostalCodeValue = null;
    java.lang.String modelNameOnCardValue = null;
    java.lang.String modelCityValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCodeGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelNameOnCardGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> modelCityGetValue = null;

    // `0xff` covers flags 0–7; with no bits set, no model or `LiveData` is read.
    if ((dirtyFlags & 0xffL) != 0) {


        // `0xc1` combines the name bit (`0x1`), the model bit (`0x40`) and the initial bit
        // (`0x80`). The name is therefore re-read when its `LiveData` fires, when the model
        // changes, or on the first pass.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (model != null) {
                    // read model.nameOnCard
                    modelNameOnCardGetValue = model.getNameOnCard();
                }
            // The registration is called even when the `LiveData` is null. This removes the
            // observer from the previous model's field, so an old model's changes stop reaching
            // this binding.
            updateLiveDataRegistration(0, modelNameOnCardGetValue);


            // A null model or null `LiveData` leaves the value null, and `setText` then shows
            // empty text.
            if (modelNameOnCardGetValue != null) {
                // read model.nameOnCard.value
                modelNameOnCardValue = modelNameOnCardGetValue.getValue();
            }
        }
        // `0xc2` is the address bit `0x2` plus the model and initial bits; the steps are the same
        // as for the name, using slot 1.
        if ((dirtyFlags & 0xc2L) != 0) {

                if (model != null) {
                    // read model.address
                    modelAddressGetValue = model.getAddress();
                }
            updateLiveDataRegistration(1, modelAddressGetValue);


            if (modelAddressGetValue != null) {
                // read model.address.value
                modelAddressValue = modelAddressGetValue.getValue();
            }
        }
        // `0xc4` is the state bit plus the model and initial bits, using slot 2.
        if ((dirtyFlags & 0xc4L) != 0) {

                if (model != null) {
                    // read model.state
                    modelStateGetValue = model.getState();
                }
            updateLiveDataRegistration(2, modelStateGetValue);


            if (modelStateGetValue != null) {
                // read model.state.value
                modelStateValue = modelStateGetValue.getValue();
            }
        }
        // `0xc8` is the city bit plus the model and initial bits, using slot 3.
        if ((dirtyFlags & 0xc8L) != 0) {

                if (model != null) {
                    // read model.city
                    modelCityGetValue = model.getCity();
                }
            updateLiveDataRegistration(3, modelCityGetValue);


            if (modelCityGetValue != null) {
                // read model.city.value
                modelCityValue = modelCityGetValue.getValue();
            }
        }
        // `0xd0` is the postal-code bit `0x10` plus the model and initial bits, using slot 4.
        if ((dirtyFlags & 0xd0L) != 0) {

                if (model != null) {
                    // read model.postalCode
                    modelPostalCodeGetValue = model.getPostalCode();
                }
            updateLiveDataRegistration(4, modelPostalCodeGetValue);


            if (modelPostalCodeGetValue != null) {
                // read model.postalCode.value
                modelPostalCodeValue = modelPostalCodeGetValue.getValue();
            }
        }
        // `0xe0` is the note bit `0x20` plus the model and initial bits, using slot 5.
        if ((dirtyFlags & 0xe0L) != 0) {

                if (model != null) {
                    // read model.note
                    modelNoteGetValue = model.getNote();
                }
            updateLiveDataRegistration(5, modelNoteGetValue);


            if (modelNoteGetValue != null) {
                // read model.note.value
                modelNoteValue = modelNoteGetValue.getValue();
            }
        }
    }
    // View writes reuse the same masks as the reads above, so a field is written only when its
    // value was just read; the other fields keep whatever the user typed.
    if ((dirtyFlags & 0xc2L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelAddressValue);
    }
    // Only the first pass after `invalidateAll` carries `0x80`, so each watcher is attached once.
    // `setTextWatcher` with null before/on/after callbacks installs a watcher that only calls the
    // inverse listener.
    if ((dirtyFlags & 0x80L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newSavedCardFragmentNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newSavedCardFragmentNameEditandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newSavedCardFragmentNoteEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newSavedCardFragmentNoteEditandroidTextAttrChanged);
    }
    // City value to `mboundView4`, under the same mask used to read it.
    if ((dirtyFlags & 0xc8L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelCityValue);
    }
    // State value to `mboundView5`.
    if ((dirtyFlags & 0xc4L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelStateValue);
    }
    // Postal-code value to `mboundView6`.
    if ((dirtyFlags & 0xd0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelPostalCodeValue);
    }
    // Name on card to the public name field.
    if ((dirtyFlags & 0xc1L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newSavedCardFragmentNameEdit, modelNameOnCardValue);
    }
    // Note to the public note field.
    if ((dirtyFlags & 0xe0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newSavedCardFragmentNoteEdit, modelNoteValue);
    }
  }
  /* flag mapping
      flag 0 (0x1L): model.nameOnCard
      flag 1 (0x2L): model.address
      flag 2 (0x4L): model.state
      flag 3 (0x8L): model.city
      flag 4 (0x10L): model.postalCode
      flag 5 (0x20L): model.note
      flag 6 (0x40L): model
      flag 7 (0x80L): null
    flag mapping end*/
}
