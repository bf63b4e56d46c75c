/*
 * Binds a card payment form's views to a ManualCardPaymentFragmentViewModel in both directions:
 * the model's nameOnCard and postalCode LiveData fill two text fields, and edits in those fields
 * are written back by inverse listeners. setModel, a LiveData change or invalidateAll only sets
 * bits in a shared dirty mask and requests a rebind. executeBindings then takes and clears that
 * mask under the object's lock and refreshes only the views whose bits are set.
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

public class FragmentManualCardPaymentBindingImpl extends FragmentManualCardPaymentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0, 1 and 2 have no entry here; they are the scroll root, the name field and the
        // postal code field, whose tags the constructor clears.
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
        // Copies the name field's text into model.nameOnCard; if the model or that LiveData is
        // null, the edit is dropped and nothing is stored.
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

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelNameOnCard = model.getNameOnCard();

                modelNameOnCardJavaLangObjectNull = (modelNameOnCard) != (null);
                if (modelNameOnCardJavaLangObjectNull) {

                    // If updateLiveDataRegistration holds an observer on this LiveData, the write
                    // comes back through onFieldChange as bit 0x1, and the rebind that follows
                    // sets the same text into the field.
                    modelNameOnCard.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for mboundView2: its text goes to model.postalCode, or nowhere if either is
     * null.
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

    public FragmentManualCardPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 is the count of observed local fields, ids 0 (nameOnCard) and 1 (postalCode), the same
     * ids used by updateLiveDataRegistration and onFieldChange.
     */
    private FragmentManualCardPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.manualCardPaymentFragmentNameEdit.setTag(null);
        this.manualCardPaymentFragmentScroll.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // A full invalidation here makes the first executeBindings fill both texts and attach the
        // watchers.
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of OR-ing because that one bit already matches the 0xd, 0xe and 0xf
     * masks in executeBindings, and it is the only bit that attaches the watchers. Until the
     * constructor calls this, mDirtyFlags is -1L, with every bit set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
     * Only variable id 2 is accepted and sent to setModel; any other id returns false, telling the
     * caller the variable is not this layout's.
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
     * Bit 0x4 matches both 0xd and 0xe but not 0x8, so the next pass re-reads and re-registers
     * both LiveData fields and resets both texts without reattaching the watchers. A null model is
     * allowed; both registrations then get null and both fields get null text.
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
     * Local field id 0 is nameOnCard and 1 is postalCode; any other id returns false, so no rebind
     * follows.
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
    /**
     * Only fieldId 0 counts as a change. Bit 0x1 passes the 0xd mask but not 0xe, so the rebind
     * rewrites just the name text.
     */
    private boolean onChangeModelNameOnCard(androidx.lifecycle.MutableLiveData<java.lang.String> ModelNameOnCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
     * The mask is copied and zeroed under the lock first, so a change that arrives during this
     * pass sets new bits and causes another pass.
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

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is bits 0x1, 0x4 and 0x8. Registering the current LiveData, even when it is
            // null, moves the local field 0 observer to whatever the model now holds.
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
            // 0xe is bits 0x2, 0x4 and 0x8, the postal code counterpart on local field 1.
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
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.manualCardPaymentFragmentNameEdit, modelNameOnCardGetValue);
        }
        // Only the invalidate-all bit attaches the watchers, with null before, on and after
        // handlers, so just the inverse listeners run.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.manualCardPaymentFragmentNameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, manualCardPaymentFragmentNameEditandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelPostalCodeGetValue);
        }
    }
}
