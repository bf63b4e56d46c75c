/*
 * Keeps a ManualCardPaymentFragmentViewModel and a card payment form in step: nameOnCard and
 * postalCode LiveData values are pushed into two text fields, and typing in those fields writes
 * back into the same LiveData. The view slots, dirty bits, masks and listener wiring match the
 * other payment binding in this document line for line, so a change to one needs the same change
 * here. Writers only set dirty bits and request a rebind; executeBindings applies them later in
 * one pass.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragmentViewModel;
import com.google.android.material.textfield.TextInputEditText;

public class FragmentManualCardPaymentBindingSw720dpImpl extends FragmentManualCardPaymentBinding  {

    /**
     * sIncludes is null because no layout is included; sViewsWithIds gives the bindings slot, 3 to
     * 14, of each view that has an id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manual_card_payment_fragment_amount_edit, 3);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_use_card_reader_button, 4);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_name_edit_layout, 5);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_card_number_edit_layout, 6);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_card_number_edit, 7);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_expiration_edit_layout, 8);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_expiration_edit, 9);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_card_code_edit_layout, 10);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_card_code_edit, 11);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_postal_code_edit_layout, 12);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_process_button, 13);
        sViewsWithIds.put(R.id.manual_card_payment_fragment_card_connect_logo, 14);
    }
    // views
    private final TextInputEditText mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener manualCardPaymentFragmentNameEditandroidTextAttrChanged = new InverseBindingListener() {
        // Reads the name field text and stores it in model.nameOnCard; nothing is stored when
        // mModel or its nameOnCard is null.
        @Override
        public void onChange() {
            // Inverse of model.nameOnCard.getValue()
            //         is model.nameOnCard.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(manualCardPaymentFragmentNameEdit);
            // localize variables for thread safety
            ManualCardPaymentFragmentViewModel model = mModel;
            MutableLiveData<String> modelNameOnCard = null;
            boolean modelJavaLangObjectNull = false;
            boolean modelNameOnCardJavaLangObjectNull = false;

            // Both null checks guard the write: the model may not be set yet, and the
            // getNameOnCard result is checked as well.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelNameOnCard = model.getNameOnCard();

                modelNameOnCardJavaLangObjectNull = (modelNameOnCard) != (null);
                if (modelNameOnCardJavaLangObjectNull) {

                    modelNameOnCard.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirror of the listener above for mboundView2 and model.postalCode, with the same null
     * handling.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.postalCode.getValue()
            //         is model.postalCode.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            boolean modelPostalCodeJavaLangObjectNull = false;
            ManualCardPaymentFragmentViewModel model = mModel;
            MutableLiveData<String> modelPostalCode = null;
            boolean modelJavaLangObjectNull = false;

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

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): model.nameOnCard
        flag 1 (0x2L): model.postalCode
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans the root and returns a 15-slot array, indices 0 to 14, which the private
     * constructor casts to the typed views.
     */
    public FragmentManualCardPaymentBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentManualCardPaymentBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields are declared to the base class, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.bradetia.servicebridge.payment.PaymentAmountEdit) bindings[3]
            , (com.mirivo.consumersdk.views.CCConsumerCvvEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (com.mirivo.consumersdk.views.CCConsumerCreditCardNumberEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.mirivo.consumersdk.views.CCConsumerExpirationDateEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // The views filled without an id have their tags cleared, and setRootTag attaches this
        // binding to the root view.
        this.manualCardPaymentFragmentNameEdit.setTag(null);
        this.manualCardPaymentFragmentScroll.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the mask to exactly 0x8 is enough for a full refresh, since 0x8 lies inside the 0xd,
     * 0xe and 0xf masks; it is also the only bit that installs the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set and executeBindings has not yet cleared it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the model variable; any other id is refused with false, and a wrong-typed value
     * fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: with a clean mask, setModel leaves 0x4. Both 0x4 & 0xd and 0x4 & 0xe are nonzero,
     * but 0x4 & 0x8 is 0, so both fields are re-read and re-set while the watchers stay as they
     * were. notifyPropertyChanged(2) reports the change to listeners on this binding.
     */
    @Override
    public void setModel(com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Dispatches by the local field id given at registration; unknown ids return false and no
     * rebind happens.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelNameOnCard((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPostalCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelNameOnCard(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNameOnCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x2, which passes 0xe but not 0xd, so only the postal code text is
     * refreshed; any other fieldId is ignored.
     */
    private boolean onChangeModelPostalCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and zeroing the mask inside one synchronized block means a change that lands mid-pass
     * is kept for the next pass, not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> modelNameOnCard = null;
        java.lang.String modelNameOnCardGetValue = null;
        java.lang.String modelPostalCodeGetValue = null;
        com.bradetia.servicebridge.payment.manualcard.ManualCardPaymentFragmentViewModel model = mModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPostalCode = null;

        // 0xf is every defined bit, so with a clean mask no LiveData is read.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines the name bit 0x1, the model bit 0x4 and the full bit 0x8. The observer
            // on local field 0 is moved to whatever LiveData the model holds now, or set to null
            // if there is none.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.nameOnCard
                    modelNameOnCard = model.getNameOnCard();
                }
                updateLiveDataRegistration(0, modelNameOnCard);

                if (modelNameOnCard != null) {
                    // read model.nameOnCard.getValue()
                    modelNameOnCardGetValue = modelNameOnCard.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.postalCode
                    modelPostalCode = model.getPostalCode();
                }
                updateLiveDataRegistration(1, modelPostalCode);

                if (modelPostalCode != null) {
                    // read model.postalCode.getValue()
                    modelPostalCodeGetValue = modelPostalCode.getValue();
                }
            }
        }
        // Texts are written only after both reads; a null model or a null value still reaches
        // setText.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manualCardPaymentFragmentNameEdit, modelNameOnCardGetValue);
        }
        // Watchers go on only during a full invalidation, with no before, on or after callbacks.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.manualCardPaymentFragmentNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, manualCardPaymentFragmentNameEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        // Postal code text uses the same 0xe test as its read.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPostalCodeGetValue);
        }
    }
}
