/*
 * Binds a PaymentHistoryViewModel to the payment history screen and shows the ProgressBar only
 * while model.isLoading() holds true. setModel, a change of the isLoading LiveData and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings takes the
 * bits, re-reads the value and sets the progress bar's visibility from it. The item container is
 * only located and passed to the superclass.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

@SuppressWarnings("unchecked")
public class FragmentPaymentHistoryBindingImpl extends FragmentPaymentHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the item container is mapped by ID, to slot 2. The root at slot 0 and the
        // ProgressBar at slot 1 are found by mapBindings through their tags.
        sViewsWithIds.put(R.id.payment_history_fragment_item_container, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;

    public FragmentPaymentHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the isLoading LiveData at id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x4, so the first pass sets the visibility.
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
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.history.PaymentHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.payment.history.PaymentHistoryViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 forces a re-read from the new model on the next pass. A null model ends with
            // the progress bar hidden.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registration, made in executeBindings. Other ids are
                // reported as not handled.
                return onChangeModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLoading, int fieldId) {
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
            // The bits are copied and cleared under the lock, so changes made during the pass
            // schedule a fresh pass of their own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelIsLoadingViewVISIBLEViewGONE = 0;
        boolean modelIsLoadingUnboxed = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoading = null;
        java.lang.Boolean modelIsLoadingGetValue = null;
        com.bradetia.servicebridge.payment.history.PaymentHistoryViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.isLoading
                    modelIsLoading = model.isLoading();
                }
                // Follows the current LiveData: it drops the old one when the model or its
                // isLoading() result changes, and unregisters on null. Updates only arrive while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, modelIsLoading);


                if (modelIsLoading != null) {
                    // read model.isLoading.getValue()
                    modelIsLoadingGetValue = modelIsLoading.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.isLoading.getValue())
                modelIsLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelIsLoadingUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(model.isLoading.getValue()) ? View.VISIBLE : View.GONE
                modelIsLoadingViewVISIBLEViewGONE = modelIsLoadingUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Any of the three bits redoes the visibility, so setModel alone (0x2) is enough.
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a null model or a LiveData holding null unboxes to false and gives
            // View.GONE. A value of true gives View.VISIBLE.
            this.mboundView1.setVisibility(modelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isLoading
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
