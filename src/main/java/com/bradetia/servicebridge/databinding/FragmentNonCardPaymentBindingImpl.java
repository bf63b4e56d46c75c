/*
 * Binds a NonCardPaymentViewModel to the non-card payment screen and keeps the reference-number
 * text field and model.getReferenceNumber() in step in both directions. setModel, a change of that
 * LiveData and invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits, reads the current value and pushes it into the field. Typing
 * in the field runs the InverseBindingListener, which writes the text back into the LiveData; that
 * change then returns through onFieldChange as bit 0x1. The amount input, reference layout and
 * record button are only looked up and handed to the superclass, with nothing bound to them.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentViewModel;

@SuppressWarnings("unchecked")
public class FragmentNonCardPaymentBindingImpl extends FragmentNonCardPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have IDs but no bound expressions get fixed slots 2 to 4 in the bindings
        // array. Slots 0 and 1, the root and the reference field, are not listed here, so
        // mapBindings finds them through their tags.
        sViewsWithIds.put(R.id.non_card_payment_fragment_amount_input, 2);
        sViewsWithIds.put(R.id.non_card_payment_fragment_reference_layout, 3);
        sViewsWithIds.put(R.id.non_card_payment_fragment_record_button, 4);
    }

    // views
    @NonNull
    private final ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener nonCardPaymentFragmentReferenceEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change once executeBindings has installed the watcher. With no model,
        // or with a getReferenceNumber() that returns null, the edit is dropped rather than
        // stored.
        @Override
        public void onChange() {
            // writes the edited text back to model.referenceNumber
            String referenceText = TextViewBindingAdapter.getTextString(nonCardPaymentFragmentReferenceEdit);
            NonCardPaymentViewModel model = mModel;
            if (model != null) {
                MutableLiveData<String> modelReferenceNumber = model.getReferenceNumber();
                if (modelReferenceNumber != null) {
                    modelReferenceNumber.setValue(referenceText);
                }
            }
        }
    };

    public FragmentNonCardPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNonCardPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the reference-number LiveData, at
        // local field id 0.
        super(bindingComponent, root, 1
            , (com.bradetia.servicebridge.payment.PaymentAmountEdit) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nonCardPaymentFragmentReferenceEdit.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x4 alone, so the first pass both sets the
        // text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it is routed to setModel. Any other id returns false
        // so the caller can tell the variable was not taken.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next pass call getReferenceNumber() on the new model and move the
            // LiveData registration to its result. A null model leaves the field text null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelReferenceNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelReferenceNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ModelReferenceNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and zeroed under the lock. A change that arrives during the pass
            // then sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelReferenceNumberGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelReferenceNumber = null;
        com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentViewModel model = mModel;

        // Any of the three bits (mask 0x7) causes a re-read. For example, setModel alone leaves
        // 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.referenceNumber
                    modelReferenceNumber = model.getReferenceNumber();
                }
                // Registering under local field 0 routes later changes of this LiveData to
                // onFieldChange, and passing null drops the registration. Changes only arrive
                // while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, modelReferenceNumber);


                if (modelReferenceNumber != null) {
                    // read model.referenceNumber.getValue()
                    modelReferenceNumberGet = modelReferenceNumber.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setText leaves the field untouched when the text is equal. This stops the value
            // written back by the watcher from looping into another edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nonCardPaymentFragmentReferenceEdit, modelReferenceNumberGet);
        }
        // Only invalidateAll sets 0x4. The watcher is therefore installed on the first pass and
        // after later full invalidations, not on each model or value change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nonCardPaymentFragmentReferenceEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nonCardPaymentFragmentReferenceEditandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.referenceNumber
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
