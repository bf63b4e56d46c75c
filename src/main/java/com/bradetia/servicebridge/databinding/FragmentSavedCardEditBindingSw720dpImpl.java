/*
 * Binds the saved-card edit layout to a SavedCardEditViewModel in both directions. Values from the
 * model's LiveData fill five TextInputEditText fields, and text the user types is written back
 * into the matching MutableLiveData through inverse listeners. Every change source (setModel,
 * invalidateAll, a LiveData change callback) only ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, re-reads just the affected values,
 * moves LiveData observers by local field id, and pushes text to the views. The included list-item
 * binding is kept in step: invalidation, pending checks, lifecycle owner and execution are all
 * forwarded to it.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class FragmentSavedCardEditBindingSw720dpImpl extends FragmentSavedCardEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 16 slots match the count passed to mapBindings. The include of list_item_saved_card
        // sits inside the view in slot 1, and its binding object is stored in slot 7, which the
        // constructor casts to ListItemSavedCardBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"list_item_saved_card"},
            new int[] {7},
            new int[] {com.bradetia.servicebridge.R.layout.list_item_saved_card});
        // Maps view IDs to fixed slots 8 through 15 of the bindings array. The private constructor
        // reads exactly these slots when handing views to the superclass, so an index changed here
        // must change there too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_note_layout, 8);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_address_layout, 9);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_city_layout, 10);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_state_layout, 11);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_postal_code_layout, 12);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_save_button, 13);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_delete_button, 14);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.edit_saved_card_fragment_card_connect_logo, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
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
    // include
    @NonNull
    private final com.bradetia.servicebridge.databinding.ListItemSavedCardBinding mboundView11;
    // dirty flag bits: 0x1 model.address, 0x2 model.state, 0x4 model.city,
    // 0x8 model.postalCode, 0x10 model.note, 0x20 model, 0x40 all
    private long mDirtyFlags = -1L;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the note field's text changes. It reads the text as a String and stores it in
        // model.note. When the model or its note LiveData is null, nothing is written, so text
        // typed before setModel stays only in the view.
        @Override
        public void onChange() {
            // Inverse of model.note.setValue(mboundView2.getText().toString())
            //         is model.getNote().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // model
            com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
            // model.getNote()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelNote = null;
            // model.note.setValue((java.lang.String) callbackArg_0)
            boolean modelNoteJavaLangObjectNull = false;
            if ((model) != (null)) {



                modelNote = model.getNote();

                modelNoteJavaLangObjectNull = ((modelNote) != (null));
                if (modelNoteJavaLangObjectNull) {




                    // Writing the value back makes the observer registered in executeBindings call
                    // onChangeModelNote, which sets bit 0x10. The following rebind therefore
                    // pushes the same string back into this field.
                    modelNote.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the address field (mboundView3): its text is written into model.address
        // only when both the model and that LiveData are non-null.
        @Override
        public void onChange() {
            // Inverse of model.address.setValue(mboundView3.getText().toString())
            //         is model.getAddress().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // model
            com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
            // model.address.setValue((java.lang.String) callbackArg_0)
            boolean modelAddressJavaLangObjectNull = false;
            // model.getAddress()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;
            if ((model) != (null)) {



                modelAddress = model.getAddress();

                modelAddressJavaLangObjectNull = ((modelAddress) != (null));
                if (modelAddressJavaLangObjectNull) {




                    modelAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the city field (mboundView4), writing into model.city.
        @Override
        public void onChange() {
            // Inverse of model.city.setValue(mboundView4.getText().toString())
            //         is model.getCity().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // model
            com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
            // model.city.setValue((java.lang.String) callbackArg_0)
            boolean modelCityJavaLangObjectNull = false;
            // model.getCity()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelCity = null;
            if ((model) != (null)) {



                modelCity = model.getCity();

                modelCityJavaLangObjectNull = ((modelCity) != (null));
                if (modelCityJavaLangObjectNull) {




                    modelCity.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the state field (mboundView5), writing into model.state.
        @Override
        public void onChange() {
            // Inverse of model.state.setValue(mboundView5.getText().toString())
            //         is model.getState().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // model
            com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
            // model.state.setValue((java.lang.String) callbackArg_0)
            boolean modelStateJavaLangObjectNull = false;
            // model.getState()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelState = null;
            if ((model) != (null)) {



                modelState = model.getState();

                modelStateJavaLangObjectNull = ((modelState) != (null));
                if (modelStateJavaLangObjectNull) {




                    modelState.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the postal code field (mboundView6), writing into model.postalCode.
        @Override
        public void onChange() {
            // Inverse of model.postalCode.setValue(mboundView6.getText().toString())
            //         is model.getPostalCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // model
            com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
            // model.postalCode.setValue((java.lang.String) callbackArg_0)
            boolean modelPostalCodeJavaLangObjectNull = false;
            // model.getPostalCode()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;
            if ((model) != (null)) {



                modelPostalCode = model.getPostalCode();

                modelPostalCodeJavaLangObjectNull = ((modelPostalCode) != (null));
                if (modelPostalCodeJavaLangObjectNull) {




                    modelPostalCode.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view hierarchy and fills a 16-slot array, using sIncludes for the
     * included layout and sViewsWithIds for the ID-only views.
     */
    public FragmentSavedCardEditBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentSavedCardEditBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observer slots this binding can hold, ids 0 to 4, used
        // by updateLiveDataRegistration and onFieldChange. The superclass receives the ID-only
        // views in slots 8–15 plus the root ScrollView in slot 0.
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
        // Clears the tag each bound view carried in the layout once that view has been mapped to
        // its slot.
        this.editSavedCardFragmentScroll.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) bindings[7];
        // Links the included binding to this one as its container, so the two share state through
        // the calls forwarded below.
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
        // Stores this binding on the root view, so a later bind on the same root finds this
        // instance.
        setRootTag(root);
        // Must come last in the constructor: it sets bit 0x40 so the first executeBindings reads
        // every value and installs the text watchers. The watchers are only set up under 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x40 is part of every mask tested in
                // executeBindings, so this bit alone forces every branch to run.
                mDirtyFlags = 0x40L;
        }
        // The include has its own dirty flags and must be invalidated separately, or its views
        // would keep stale values after a full refresh.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit, or if the included binding
            // has pending work.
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
        // Only variable id 2 is accepted, and it goes to setModel. Any other id returns false and
        // changes nothing. A value of another type makes the cast throw ClassCastException.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel Model) {
        // The field is written before the dirty bit is set. Bit 0x20 is in every per-field mask
        // (0x61, 0x62, 0x64, 0x68, 0x70), so the next executeBindings re-reads all five values and
        // moves each observer to the new model's LiveData. Passing null clears all five fields.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells property-change listeners that the @Bindable model changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the id given to updateLiveDataRegistration in executeBindings: 0
        // address, 1 state, 2 city, 3 postalCode, 4 note. Each handler sets bit 1 << id. For
        // example, id 3 sets 0x8, and 0x8 is then matched only by the postal code mask 0x68.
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
        // Only fieldId 0 marks the address dirty. Any other fieldId returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelState(androidx.lifecycle.MutableLiveData<java.lang.String> ModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCity(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPostalCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNote(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and cleared in one locked step. A change arriving while this method
        // runs then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAddressGetValue = null;
        java.lang.String modelStateGetValue = null;
        java.lang.String modelCityGetValue = null;
        java.lang.String modelPostalCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCity = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelState = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelNote = null;
        com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel model = mModel;
        java.lang.String modelNoteGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelAddress = null;

        // 0x61 is 0x40 | 0x20 | 0x01, so the address is re-read on a full refresh, a new model or
        // an address change. Example: if only the city changed, dirtyFlags is 0x4. Then 0x4 & 0x61
        // is 0, so the address is skipped, while 0x4 & 0x64 is 0x4, so the city is read.
        if ((dirtyFlags & 0x61L) != 0) {


                if (model != null) {
                    // read model.address
                    modelAddress = model.getAddress();
                }
                // With no model, modelAddress stays null. Registering null in slot 0 drops the
                // previous observer, and the field is later set to null text.
                updateLiveDataRegistration(0, modelAddress);


                if (modelAddress != null) {
                    // read model.address.getValue()
                    modelAddressGetValue = modelAddress.getValue();
                }


        }
        // Same steps for the city, using mask 0x64 and observer slot 2.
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
        // Same steps for the state, using mask 0x62 and observer slot 1.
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
        // Same steps for the postal code, using mask 0x68 and observer slot 3.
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
        // Same steps for the note, using mask 0x70 and observer slot 4.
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
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelNoteGetValue);
        }
        // The watchers are attached only on a full invalidation, and each is wired to the inverse
        // listener for its own field. The before, on and after text callbacks are passed as null,
        // so only the inverse listener reacts to edits.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        // Text is pushed only to fields whose mask matched, so an edit to one field does not
        // rewrite the others.
        if ((dirtyFlags & 0x61L) != 0) {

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
        // Runs the included binding's pending work after this binding's own views are updated.
        executeBindingsOn(mboundView11);
    }
}
