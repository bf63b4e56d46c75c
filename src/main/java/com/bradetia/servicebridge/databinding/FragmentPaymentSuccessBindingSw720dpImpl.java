/*
 * Keeps a PaymentSuccessFragmentViewModel's email value and the email edit field in step in both
 * directions. setModel and the email LiveData callback set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits, re-reads model.email, re-registers its
 * observer in slot 0 and writes the value into the field. The text watcher attached on a full
 * rebind sends user edits back through the inverse listener into the same MutableLiveData.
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
import com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentPaymentSuccessBindingSw720dpImpl extends FragmentPaymentSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id get the fixed slots 2 to 4 in the array that mapBindings
        // fills. Slots 0 and 1, the scroll root and the email edit field, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_success_fragment_email_edit_layout, 2);
        sViewsWithIds.put(R.id.payment_success_fragment_send_receipt_button, 3);
        sViewsWithIds.put(R.id.payment_success_fragment_dont_send_receipt_button, 4);
    }
    // Writes the edited text back into model.email
    private InverseBindingListener paymentSuccessFragmentEmailEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.email.getValue()
            String textString = TextViewBindingAdapter.getTextString(paymentSuccessFragmentEmailEdit);
            // model.email
            MutableLiveData<String> modelEmail = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.email != null
            boolean modelEmailJavaLangObjectNull = false;
            // model
            PaymentSuccessFragmentViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            // When the model or its email is null, the edit is dropped and the field keeps the
            // typed text with nothing stored.
            if (modelJavaLangObjectNull) {

                // model.email
                modelEmail = model.getEmail();

                modelEmailJavaLangObjectNull = (modelEmail) != (null);
                if (modelEmailJavaLangObjectNull) {

                    // Setting the LiveData notifies slot 0, so onChangeModelEmail marks 0x1 and
                    // the next pass writes the same text back; TextViewBindingAdapter.setText
                    // leaves the field alone when the text is unchanged.
                    modelEmail.setValue(textString);
                }
            }
        }
    };

    public FragmentPaymentSuccessBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 5 view slots, 0 to 4, which match the indexes cast in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentSuccessBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 holds model.email. Arguments follow
        // the superclass constructor's order, not slot order: slot 4, the don't-send button, comes
        // first and slot 3 comes last.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[4]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (MaterialButton) bindings[3]
            );
        this.paymentSuccessFragmentEmailEdit.setTag(null);
        this.paymentSuccessFragmentScroll.setTag(null);
        setRootTag(root);
        // Starting with the full-rebind flag makes the first executeBindings both fill the field
        // and attach the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 alone is enough, because every test in executeBindings masks with
                // 0x7 or 0x4 and both include it.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the model variable's id; any other id returns false and changes nothing.
        if (2 == variableId) {
            setModel((PaymentSuccessFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PaymentSuccessFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 0x2 makes the next pass fetch email from the new model and move the observer
            // onto that LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEmail(MutableLiveData<String> ModelEmail, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; returning true tells the caller a
        // rebind is needed.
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
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // model.email
            MutableLiveData<String> modelEmail = null;
            // model.email.getValue()
            String modelEmailGetValue = null;
            PaymentSuccessFragmentViewModel model = mModel;


        // 0x7 covers email, model and full rebind, so any one of them re-reads the value. Example:
        // setModel alone leaves 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                    }
                    // This runs even when modelEmail is null, so the observer on a previous
                    // model's LiveData is released.
                    updateLiveDataRegistration(0, modelEmail);


                    if (modelEmail != null) {
                        // read model.email.getValue()
                        modelEmailGetValue = modelEmail.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.paymentSuccessFragmentEmailEdit, modelEmailGetValue);
        }
        // The watcher is attached only when 0x4 is set, so ordinary email or model changes skip
        // this step.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.paymentSuccessFragmentEmailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, paymentSuccessFragmentEmailEditandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.email
        flag 1 (0x2L): model
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
