/*
 * Connects a SavedCardEditViewModel to the saved-card edit layout in both directions: five
 * MutableLiveData<String> fields (note, address, city, state, postal code) fill five text inputs,
 * and edits in those inputs are written back through inverse listeners. The shared state is
 * mDirtyFlags, a bit set with one bit for each observed LiveData, one for the model itself and one
 * for a full invalidation. Setters and LiveData change callbacks set bits and request a rebind;
 * executeBindings then takes and clears the bits, rereads only the affected LiveData and pushes
 * their values to the views. An included list_item_saved_card binding is kept in step by
 * forwarding invalidation, lifecycle owner and pending-binding execution to it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.BR;
import com.bradetia.servicebridge.R;

public class FragmentSavedCardEditBindingImpl extends FragmentSavedCardEditBinding {
  /**
   * Records that the view at index 7 is an included list_item_saved_card layout placed inside the
   * view at index 1; mapBindings uses this to create the nested binding in that slot.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to fixed slots 8 to 15 of the bindings array; slots 0 to 7 hold the root, the
   * LinearLayout, the five edit texts and the include, and the constructor reads them by those
   * same numbers.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // 16 is the size of the bindings array and must match the count passed to mapBindings in the
    // public constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(1, 
            new String[] {"list_item_saved_card"},
            new int[] {7},
            new int[] {R.layout.list_item_saved_card});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.edit_saved_card_fragment_note_layout, 8);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_address_layout, 9);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_city_layout, 10);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_state_layout, 11);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_postal_code_layout, 12);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_save_button, 13);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_delete_button, 14);
    sViewsWithIds.put(R.id.edit_saved_card_fragment_card_connect_logo, 15);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  /**
   * Binding of the included layout; it keeps its own dirty state, so this class forwards
   * invalidation, lifecycle owner and execution to it.
   */
  @NonNull
  private final com.bradetia.servicebridge.databinding.ListItemSavedCardBinding mboundView11;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView2;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView3;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView4;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView5;
  @NonNull
  private final com.google.android.material.textfield.TextInputEditText mboundView6;
  // listeners
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Runs when the note input's text changes and copies that text into model.note. With no model
    // set, or when getNote returns null, the edit is not stored anywhere. The listeners below
    // follow the same pattern for their own inputs.
    @Override
    public void onChange() {
      // Inverse of model.note.getValue()
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
      // localize variables for thread safety
      // model.note != null
      boolean modelNoteJavaLangObjectNull = false;
      // model
      com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
      // model.note
      androidx.lifecycle.MutableLiveData<java.lang.String> modelNote = null;
      // model != null
      boolean modelJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {

        modelNote = model.getNote();

        modelNoteJavaLangObjectNull = (modelNote) != (null);
        if (modelNoteJavaLangObjectNull) {

          // setValue notifies this binding's observer, which marks note dirty and rebinds; setText
          // then finds the same text already in the input and leaves it as it is.
          modelNote.setValue(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.address.getValue()
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
      // localize variables for thread safety
      // model.address != null
      boolean modelAddressJavaLangObjectNull = false;
      // model
      com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
      // model.address
      androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;
      // model != null
      boolean modelJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {

        modelAddress = model.getAddress();

        modelAddressJavaLangObjectNull = (modelAddress) != (null);
        if (modelAddressJavaLangObjectNull) {

          // Address input edits land in model.address; a null model or a null LiveData drops the
          // text.
          modelAddress.setValue(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.city.getValue()
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
      // localize variables for thread safety
      // model.city
      androidx.lifecycle.MutableLiveData<java.lang.String> modelCity = null;
      // model.city != null
      boolean modelCityJavaLangObjectNull = false;
      // model
      com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
      // model != null
      boolean modelJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {

        modelCity = model.getCity();

        modelCityJavaLangObjectNull = (modelCity) != (null);
        if (modelCityJavaLangObjectNull) {

          modelCity.setValue(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.state.getValue()
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
      // localize variables for thread safety
      // model.state
      androidx.lifecycle.MutableLiveData<java.lang.String> modelState = null;
      // model != null
      boolean modelJavaLangObjectNull = false;
      // model
      com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
      // model.state != null
      boolean modelStateJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {

        modelState = model.getState();

        modelStateJavaLangObjectNull = (modelState) != (null);
        if (modelStateJavaLangObjectNull) {

          modelState.setValue(callbackArg_0);
        }
      }
    }
  };
  private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.postalCode.getValue()
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
      // localize variables for thread safety
      // model
      com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
      // model.postalCode
      androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;
      // model != null
      boolean modelJavaLangObjectNull = false;
      // model.postalCode != null
      boolean modelPostalCodeJavaLangObjectNull = false;

      modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {

        modelPostalCode = model.getPostalCode();

        modelPostalCodeJavaLangObjectNull = (modelPostalCode) != (null);
        if (modelPostalCodeJavaLangObjectNull) {

          modelPostalCode.setValue(callbackArg_0);
        }
      }
    }
  };

  /**
   * Resolves all 16 views once through mapBindings, using the include and id tables, then passes
   * the array to the private constructor.
   */
  public FragmentSavedCardEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentSavedCardEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of local observed fields: the five LiveData registrations in slots 0 to 4
    // that onFieldChange dispatches on.
    super(bindingComponent, root, 5
      , (com.google.android.material.textfield.TextInputLayout) bindings[9]
      , (android.widget.ImageView) bindings[15]
      , (com.google.android.material.textfield.TextInputLayout) bindings[10]
      , (com.google.android.material.button.MaterialButton) bindings[14]
      , (com.google.android.material.textfield.TextInputLayout) bindings[8]
      , (com.google.android.material.textfield.TextInputLayout) bindings[12]
      , (com.google.android.material.button.MaterialButton) bindings[13]
      , (android.widget.ScrollView) bindings[0]
      , (com.google.android.material.textfield.TextInputLayout) bindings[11]
      );
    // The tags set in the layout served only to find these views in mapBindings; they are cleared
    // once the references are held.
    this.editSavedCardFragmentScroll.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) bindings[7];
    // Makes the included binding route its rebind requests through this one, so both execute in
    // the same pass.
    setContainedBinding(this.mboundView11);
    this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
    this.mboundView6.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can find it from that view later.
    setRootTag(root);
    // This first invalidation schedules the initial bind, which attaches the text watchers and
    // fills all five inputs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing is enough, because 0x40 is in every mask in executeBindings;
      // address, for example, uses 0x61 = 0x40 | 0x20 | 0x1, so every field is reread and the
      // watchers are attached.
      mDirtyFlags = 0x40L;
    }
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work when this binding has dirty bits or the included binding still has
      // some.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView11.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the model variable is handled; any other id returns false, meaning it was not applied.
    if (BR.model == variableId) {
      setModel((com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x20 is in the mask of all five fields, so a new model makes executeBindings reread every
      // LiveData and move the observers to the new instances.
      mDirtyFlags |= 0x20L;
    }
    // Notifies listeners of this binding's own model property, then schedules a rebind instead of
    // binding at once.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner so its LiveData observers follow the same
    // lifecycle.
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot used with updateLiveDataRegistration in executeBindings: 0 address,
    // 1 state, 2 city, 3 postal code, 4 note. A true result tells the base class to schedule a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModelAddress((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeModelState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeModelCity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeModelPostalCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeModelNote((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAddress, int fieldId) {
    // Only a whole-object change (BR._all) marks address dirty; any other field id returns false
    // and schedules nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCity, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelPostalCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPostalCode, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Note uses bit 0x10, the bit that the 0x70 masks in executeBindings test for rereading and
   * setting the note input.
   */
  private boolean onChangeModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNote, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Flags are copied and cleared under the lock before anything is read, so a LiveData change
    // that arrives during this pass sets new bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // model.note.getValue()
    java.lang.String modelNoteGetValue = null;
    // model.state.getValue()
    java.lang.String modelStateGetValue = null;
    // model.city.getValue()
    java.lang.String modelCityGetValue = null;
    // model.postalCode.getValue()
    java.lang.String modelPostalCodeGetValue = null;
    // model.address
    androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;
    // model.city
    androidx.lifecycle.MutableLiveData<java.lang.String> modelCity = null;
    // model.note
    androidx.lifecycle.MutableLiveData<java.lang.String> modelNote = null;
    // model.postalCode
    androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;
    // model.state
    androidx.lifecycle.MutableLiveData<java.lang.String> modelState = null;
    // model.address.getValue()
    java.lang.String modelAddressGetValue = null;
    // model
    com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;

    // 0x7f covers all seven flag bits; the reads below are skipped only when none of them is set.
    if ((dirtyFlags & 0x7fL) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {

            // With no model, the LiveData stays null and the registration below drops any observer
            // left on a previous address LiveData.
            if (model != null) {
              // read model.address
              modelAddress = model.getAddress();
            }
            // Slot 0 must match case 0 in onFieldChange; the registration moves the observer to
            // the current LiveData and leaves it in place when that LiveData is unchanged.
            updateLiveDataRegistration(0, modelAddress);

            // A null LiveData or a null value leaves the text null, which setText shows as an
            // empty input.
            if (modelAddress != null) {
              // read model.address.getValue()
              modelAddressGetValue = modelAddress.getValue();
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            if (model != null) {
              // read model.state
              modelState = model.getState();
            }
            updateLiveDataRegistration(1, modelState);

            if (modelState != null) {
              // read model.state.getValue()
              modelStateGetValue = modelState.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            if (model != null) {
              // read model.city
              modelCity = model.getCity();
            }
            updateLiveDataRegistration(2, modelCity);

            if (modelCity != null) {
              // read model.city.getValue()
              modelCityGetValue = modelCity.getValue();
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            if (model != null) {
              // read model.postalCode
              modelPostalCode = model.getPostalCode();
            }
            updateLiveDataRegistration(3, modelPostalCode);

            if (modelPostalCode != null) {
              // read model.postalCode.getValue()
              modelPostalCodeGetValue = modelPostalCode.getValue();
            }
        }
        // The note mask is 0x70 = note 0x10 | model 0x20 | full invalidation 0x40.
        if ((dirtyFlags & 0x70L) != 0) {

            if (model != null) {
              // read model.note
              modelNote = model.getNote();
            }
            updateLiveDataRegistration(4, modelNote);

            if (modelNote != null) {
              // read model.note.getValue()
              modelNoteGetValue = modelNote.getValue();
            }
        }
    }
    // Each setText runs under the same mask as its read, so an input is written only when its
    // value was reread in this pass.
    if ((dirtyFlags & 0x70L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelNoteGetValue);
    }
    // Watchers are attached only on a full invalidation, that is after construction or on an
    // explicit invalidateAll; setModel alone does not attach them again.
    if ((dirtyFlags & 0x40L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      // Input mapping: view 2 note, 3 address, 4 city, 5 state, 6 postal code; each setText
      // touches only its own view, so their order does not matter.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelAddressGetValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelCityGetValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelStateGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelPostalCodeGetValue);
    }
    // Runs the included binding's pending work last, in the same pass as this binding.
    executeBindingsOn(mboundView11);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.address
      flag 1 (0x2L): model.state
      flag 2 (0x4L): model.city
      flag 3 (0x8L): model.postalCode
      flag 4 (0x10L): model.note
      flag 5 (0x20L): model
      flag 6 (0x40L): null
    flag mapping end*/
}
