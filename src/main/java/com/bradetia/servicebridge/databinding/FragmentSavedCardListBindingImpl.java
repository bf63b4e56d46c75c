/*
 * Binds fragment_saved_card_list to a SavedCardListViewModel. The model's isLoading LiveData
 * drives a ProgressBar, showing it when the value is true and hiding it (GONE) otherwise.
 * setModel, invalidateAll and isLoading change callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits, moves the observer in local field slot 0
 * to the current LiveData, and applies the visibility.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSavedCardListBindingImpl extends FragmentSavedCardListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Slots 0 and 1 hold the root LinearLayout and the ProgressBar, and
        // the container ID is mapped to slot 2, which the constructor passes to the superclass.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_list_fragment_item_container, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    // dirty flag bits: 0x1 model.isLoading, 0x2 model, 0x4 all,
    // 0x8 / 0x10 loading false / true
    private long mDirtyFlags = -1L;

    public FragmentSavedCardListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSavedCardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is reserved, id 0, used for the isLoading LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings registers the observer and sets the
        // ProgressBar visibility.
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
        // Only variable id 2 is accepted, and it goes to setModel. Other ids return false and
        // change nothing.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x7, so the next executeBindings moves the observer to the
            // new model's isLoading and recomputes visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLoading, int fieldId) {
        // Only fieldId 0 marks isLoading dirty (bit 0x1). Other values return false.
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so changes arriving during execution
            // set new bits for a later pass.
            mDirtyFlags = 0;
        }
        com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel model = mModel;
        boolean modelIsLoadingGetValue = false;
        int modelIsLoading = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoading1 = null;

        // Mask 0x7 combines isLoading (0x1), model (0x2) and full refresh (0x4), so any of them
        // leads to a re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (model != null) {
                        // read model.isLoading
                        modelIsLoading1 = model.isLoading();
                    }
                    updateLiveDataRegistration(0, modelIsLoading1);


                    // read model.isLoading.getValue()
                    modelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoading1 != null ? modelIsLoading1.getValue() : null);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelIsLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read model.isLoading.getValue() ? View.VISIBLE : View.GONE
                modelIsLoading = ((modelIsLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The visibility is applied under the same 0x7 mask that computed modelIsLoading, so
            // it is never applied from the default value 0 without a read.
            this.mboundView1.setVisibility(modelIsLoading);
        }
    }
}
