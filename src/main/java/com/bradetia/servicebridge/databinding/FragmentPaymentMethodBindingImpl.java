/*
 * Implements the payment method binding by keeping a ProgressBar's visibility in step with the
 * model's isDataLoading LiveData. Changes are recorded as bits in mDirtyFlags under the object's
 * lock: 0x1 when the LiveData changes, 0x2 on setModel and 0x4 on invalidateAll. requestRebind
 * then schedules executeBindings, which takes and clears the flags and reapplies the visibility.
 * The LiveData is registered as local field 0, so its updates come back through onFieldChange.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public class FragmentPaymentMethodBindingImpl extends FragmentPaymentMethodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.payment_method_fragment_payment_method_container, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and returns three views, which the private constructor stores.
     */
    public FragmentPaymentMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single LiveData observed in slot 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full binding, so the progress bar gets a visibility even before any
        // model is set: with no model the value unboxes to false and the bar is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs, because 0x4 alone already passes the 0x7 mask that
        // executeBindings checks.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change is recorded that executeBindings has not yet cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted and routed to setModel; any other id returns false so the
        // caller knows nothing was set.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change under the same id 2 that setVariable accepts, then schedules
        // executeBindings; bit 0x2 makes that pass re-read isDataLoading from the new model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the isDataLoading LiveData registered in executeBindings, is
        // handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsDataLoading, int fieldId) {
        // Field id 0 means the LiveData's value changed; returning true tells the base class that
        // a rebind is needed.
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
        // Copying and clearing the flags under the lock means a change that arrives while binding
        // runs sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean modelIsDataLoadingGetValue = null;
        int ModelIsDataLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsDataLoading = null;
        com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragmentViewModel model = mModel;

        // The 0x7 mask covers all three change bits, so any recorded change recomputes the
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.isDataLoading()
                    modelIsDataLoading = model.isDataLoading();
                }
                // Called even when the LiveData is null, so swapping models drops the old
                // registration in slot 0 and observes the new one.
                updateLiveDataRegistration(0, modelIsDataLoading);


                if (modelIsDataLoading != null) {
                    // read model.isDataLoading().getValue()
                    modelIsDataLoadingGetValue = modelIsDataLoading.getValue();
                }


                // read safeUnbox(model.isDataLoading().getValue())
                boolean modelIsDataLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelIsDataLoadingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelIsDataLoadingGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(model.isDataLoading().getValue()) ? View.VISIBLE : View.GONE
                ModelIsDataLoadingViewVISIBLEViewGONE = ((modelIsDataLoadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, isDataLoading holding true gives VISIBLE, while false, null or no model
            // gives GONE, which also frees the bar's layout space.
            this.mboundView1.setVisibility(ModelIsDataLoadingViewVISIBLEViewGONE);
        }
    }
}
