/*
 * Implements the payment success binding with two-way data binding on the email field. From model
 * to view, executeBindings reads model.getEmail(), observes that MutableLiveData as local field 0
 * and writes its value into the text field. From view to model, a text watcher calls an
 * InverseBindingListener that pushes the field's text back through setValue; the watcher is
 * installed only on full rebinds. Bits in mDirtyFlags record what changed (0x1 for the LiveData,
 * 0x2 for setModel, 0x4 for a full invalidation), and executeBindings consumes them under the
 * object's lock.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public class FragmentPaymentSuccessBindingImpl extends FragmentPaymentSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three views that have ids to slots 2 to 4; the scroll view root and the email
        // field come back in slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_success_fragment_email_edit_layout, 2);
        sViewsWithIds.put(R.id.payment_success_fragment_send_receipt_button, 3);
        sViewsWithIds.put(R.id.payment_success_fragment_dont_send_receipt_button, 4);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener paymentSuccessFragmentEmailEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each change to the email text. It reads the text as a string and stores it with
        // setValue only when both the model and its email LiveData exist; with no model the typed
        // text is simply dropped.
        @Override
        public void onChange() {
            // Inverse of model.getEmail()
            //         is model.getEmail().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(paymentSuccessFragmentEmailEdit);
            // model
            com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.getEmail()
            androidx.lifecycle.MutableLiveData<java.lang.String> modelEmail = null;
            // model.getEmail() != null
            boolean modelEmailJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelEmail = model.getEmail();

                modelEmailJavaLangObjectNull = (modelEmail) != (null);
                if (modelEmailJavaLangObjectNull) {




                    // setValue makes the LiveData emit, which sets bit 0x1 and rebinds;
                    // TextViewBindingAdapter.setText skips text equal to what is shown, so the
                    // round trip does not loop.
                    modelEmail.setValue(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = -1L;
    public FragmentPaymentSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds five views under root and places them in the slots described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the email LiveData in slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            );
        this.paymentSuccessFragmentEmailEdit.setTag(null);
        this.paymentSuccessFragmentScroll.setTag(null);
        setRootTag(root);
        // The first pass carries flag 0x4, so it both sets the text and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x4 selects every branch in executeBindings, including
                // reinstalling the text watcher.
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
        // Variable id 2 maps to setModel; any other id reports false.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change under id 2 and schedules executeBindings; bit 0x2 refreshes the text
        // but does not reinstall the watcher.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ModelEmail, int fieldId) {
        // Only field id 0, a change of the LiveData's value, counts; returning true makes the base
        // class request a rebind.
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
        // Copying and clearing the flags under the lock means a change made while binding runs
        // sets new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelEmail = null;
        com.bradetia.servicebridge.payment.PaymentSuccessFragmentViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getEmail()
                    modelEmail = model.getEmail();
                }
                // Registers even a null LiveData, so replacing the model stops observing the old
                // email and starts observing the new one.
                updateLiveDataRegistration(0, modelEmail);


                if (modelEmail != null) {
                    // read model.getEmail().getValue()
                    modelEmailGetValue = modelEmail.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or LiveData passes null, which empties the field; for example, after
            // setModel with an email holding a string, bit 0x2 makes this pass show that string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paymentSuccessFragmentEmailEdit, modelEmailGetValue);
        }
        // Only invalidateAll sets 0x4, so the watcher is installed on the first binding and after
        // each full invalidation, not on every text change; the three null callbacks mean only the
        // inverse listener is notified.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.paymentSuccessFragmentEmailEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, paymentSuccessFragmentEmailEditandroidTextAttrChanged);
        }
    }
}
