/*
 * Keeps six text fields of the new-saved-card form in two-way sync with the view model's six
 * `MutableLiveData<String>` values: name on card, address, city, state, postal code and note.
 * Going from model to view, `setModel` or a LiveData change sets a bit in `mDirtyFlags` and asks
 * for a rebind. `executeBindings` then takes and clears the bits, re-fetches only the affected
 * LiveData, re-registers observers and pushes the values into the edit texts. Going from view to
 * model, each edit text carries an `InverseBindingListener` that writes typed text back into the
 * matching LiveData. The constructor ends with `invalidateAll` so the first pass fills every field
 * and attaches those listeners.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel;

/**
 * Binding for the large-screen variant of the new-saved-card layout; the superclass holds the
 * ID-bearing views and `mModel`, while this class owns the four untagged address edit texts and
 * the dirty-bit logic.
 */
public class FragmentNewSavedCardBindingSw720dpImpl extends FragmentNewSavedCardBinding  {

    /**
     * No included layouts are mapped, so `mapBindings` gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; the ID views take slots 7 to 21, and
     * slots 0 to 6 hold the root scroll view and the bound edit texts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The highest slot is 21, which is why the constructor asks `mapBindings` for an array of
        // 22.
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
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    /**
     * Slots 4, 5 and 6 are the city, state and postal code fields, as the listeners and
     * `executeBindings` below show; `mboundView3` just above is the address field.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once `executeBindings` has attached this listener.
        @Override
        public void onChange() {
            // writes the edited text back to model.address
            String text = TextViewBindingAdapter.getTextString(mboundView3);
            // Reading `mModel` into a local makes the null check and the write use the same
            // object; with no model or no address LiveData the edit is simply dropped.
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelAddress = model.getAddress();
                if (modelAddress != null) {
                    // The new value fires the observer on slot 1, which marks the address dirty
                    // and rebinds, but `TextViewBindingAdapter.setText` skips text equal to what
                    // is shown, so the echo does not loop or reset the cursor.
                    modelAddress.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern for the city field (slot 4) into `getCity()`.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.city
            String text = TextViewBindingAdapter.getTextString(mboundView4);
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelCity = model.getCity();
                if (modelCity != null) {
                    modelCity.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern for the state field (slot 5) into `getState()`.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.state
            String text = TextViewBindingAdapter.getTextString(mboundView5);
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelState = model.getState();
                if (modelState != null) {
                    modelState.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern for the postal code field (slot 6) into `getPostalCode()`.
     */
    private InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.postalCode
            String text = TextViewBindingAdapter.getTextString(mboundView6);
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelPostalCode = model.getPostalCode();
                if (modelPostalCode != null) {
                    modelPostalCode.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern for the name edit from the superclass into `getNameOnCard()`.
     */
    private InverseBindingListener newSavedCardFragmentNameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.nameOnCard
            String text = TextViewBindingAdapter.getTextString(newSavedCardFragmentNameEdit);
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelNameOnCard = model.getNameOnCard();
                if (modelNameOnCard != null) {
                    modelNameOnCard.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern for the note edit from the superclass into `getNote()`.
     */
    private InverseBindingListener newSavedCardFragmentNoteEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to model.note
            String text = TextViewBindingAdapter.getTextString(newSavedCardFragmentNoteEdit);
            NewSavedCardFragmentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelNote = model.getNote();
                if (modelNote != null) {
                    modelNote.setValue(text);
                }
            }
        }
    };

    /**
     * `mapBindings` walks the inflated tree from `root` and fills a 22-slot array using
     * `sViewsWithIds` and the views' binding tags.
     */
    public FragmentNewSavedCardBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentNewSavedCardBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed fields, one per LiveData slot 0 to 5 used in
        // `onFieldChange`. The casts below must follow the superclass constructor's parameter
        // order and the slots assigned in `sViewsWithIds`.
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
        // Clearing each tag removes the binding marker `mapBindings` used to locate the view.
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
        // Stores this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Without this, no bits beyond the initial ones would be set and the watchers would never
        // be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 alone is enough because every group mask in
                // `executeBindings` includes it: 0x80 & 0xc1 = 0x80, which is nonzero, so all six
                // fields refresh. It is also the only bit that attaches the text watchers.
                mDirtyFlags = 0x80L;
        }
        // Schedules `executeBindings`; the bits set above decide what it refreshes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts. The field starts with all bits set, so this reports true
            // until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // ID 2 is the model variable, the same ID `setModel` passes to `notifyPropertyChanged`;
        // any other ID returns false so the caller knows nothing was set.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel Model) {
        // Bit 0x40 is in every field mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so a new model
        // re-fetches all six LiveData. The watchers are not reattached because they read `mModel`
        // at edit time.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot given to `updateLiveDataRegistration`: 0 name, 1 address, 2
        // state, 3 city, 4 postal code, 5 note. State and city use bits 0x4 and 0x8 to match slots
        // 2 and 3.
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
        // An unknown slot marks nothing dirty and returns false, so no rebind follows.
        return false;
    }
    private boolean onChangeModelNameOnCard(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNameOnCard, int fieldId) {
        // Field ID 0 is what an observed LiveData reports for a value change; a true result makes
        // the caller request a rebind, and the 0x1 bit limits that pass to the name field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, address, sets bit 0x2.
     */
    private boolean onChangeModelAddress(androidx.lifecycle.MutableLiveData<java.lang.String> ModelAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, state, sets bit 0x4.
     */
    private boolean onChangeModelState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, city, sets bit 0x8.
     */
    private boolean onChangeModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, postal code, sets bit 0x10.
     */
    private boolean onChangeModelPostalCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, note, sets bit 0x20.
     */
    private boolean onChangeModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the bits under the lock means a change that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNameOnCardGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelNameOnCard = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;
        java.lang.String modelAddressGetValue = null;
        java.lang.String modelStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCity = null;
        // The model is read once so every branch below sees the same instance even if `setModel`
        // runs concurrently.
        com.bradetia.servicebridge.payment.savedcard.NewSavedCardFragmentViewModel model = mModel;
        java.lang.String modelCityGetValue = null;
        java.lang.String modelPostalCodeGetValue = null;
        java.lang.String modelNoteGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelNote = null;

        // 0xff covers all eight defined bits; with none set, every value stays null and no setter
        // below runs either.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the name bit, the model bit or the full-refresh bit. For example, `setModel`
            // sets 0x40, and 0x40 & 0xc1 = 0x40, so the name LiveData is fetched again.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (model != null) {
                        // read model.nameOnCard
                        modelNameOnCard = model.getNameOnCard();
                    }
                    // Moves the slot-0 observer to the current LiveData, or drops it when null.
                    // This runs even with a null model so the previous model's LiveData stops
                    // driving this binding.
                    updateLiveDataRegistration(0, modelNameOnCard);


                    // A null LiveData leaves the value null, and `setText` below then shows no
                    // text.
                    if (modelNameOnCard != null) {
                        // read model.nameOnCard.getValue()
                        modelNameOnCardGetValue = modelNameOnCard.getValue();
                    }
            }
            // 0xc2 is the address bit plus the model and full-refresh bits; the reads, the slot-1
            // registration and the null handling match the name branch.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (model != null) {
                        // read model.address
                        modelAddress = model.getAddress();
                    }
                    updateLiveDataRegistration(1, modelAddress);


                    if (modelAddress != null) {
                        // read model.address.getValue()
                        modelAddressGetValue = modelAddress.getValue();
                    }
            }
            // 0xc4 selects state, registered on slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (model != null) {
                        // read model.state
                        modelState = model.getState();
                    }
                    updateLiveDataRegistration(2, modelState);


                    if (modelState != null) {
                        // read model.state.getValue()
                        modelStateGetValue = modelState.getValue();
                    }
            }
            // 0xc8 selects city, registered on slot 3.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (model != null) {
                        // read model.city
                        modelCity = model.getCity();
                    }
                    updateLiveDataRegistration(3, modelCity);


                    if (modelCity != null) {
                        // read model.city.getValue()
                        modelCityGetValue = modelCity.getValue();
                    }
            }
            // 0xd0 selects postal code (0x10 | 0x40 | 0x80), registered on slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (model != null) {
                        // read model.postalCode
                        modelPostalCode = model.getPostalCode();
                    }
                    updateLiveDataRegistration(4, modelPostalCode);


                    if (modelPostalCode != null) {
                        // read model.postalCode.getValue()
                        modelPostalCodeGetValue = modelPostalCode.getValue();
                    }
            }
            // 0xe0 selects note (0x20 | 0x40 | 0x80), registered on slot 5.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (model != null) {
                        // read model.note
                        modelNote = model.getNote();
                    }
                    updateLiveDataRegistration(5, modelNote);


                    if (modelNote != null) {
                        // read model.note.getValue()
                        modelNoteGetValue = modelNote.getValue();
                    }
            }
        }
        // Uses the same mask as the read branch, so the view only changes when the value was just
        // read.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelAddressGetValue);
        }
        // Watchers are attached only on a full refresh, after construction or a later
        // `invalidateAll`, not on model or value changes.
        if ((dirtyFlags & 0x80L) != 0) {

            // Only the inverse listener is passed; the before, on and after text-change callbacks
            // are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newSavedCardFragmentNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newSavedCardFragmentNameEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newSavedCardFragmentNoteEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newSavedCardFragmentNoteEditandroidTextAttrChanged);
        }
        // City, mask 0xc8.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelCityGetValue);
        }
        // State, mask 0xc4.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, modelStateGetValue);
        }
        // Postal code, mask 0xd0.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, modelPostalCodeGetValue);
        }
        // Name on card, mask 0xc1.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newSavedCardFragmentNameEdit, modelNameOnCardGetValue);
        }
        // Note, mask 0xe0.
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newSavedCardFragmentNoteEdit, modelNoteGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
