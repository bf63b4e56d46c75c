/*
 * Keeps the launcher views in step with the model's ViewState LiveData. A LinearLayout is shown or
 * hidden according to the progress flag, and a TextView shows the message. Setters and LiveData
 * callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits and writes the views. The LiveData is watched
 * through observable slot 0, so swapping models moves observation to the new LiveData.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LauncherBindingImpl extends LauncherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public LauncherBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into an array indexed 0 to 2,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private LauncherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, number 0, used for the ViewState LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply the model state, even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bits. 0x4 alone falls within the 0x7 mask that
                // executeBindings tests, so every view is rewritten.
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
        // Only variable id 2, the same id setModel notifies, is handled. Any other id returns
        // false and leaves the binding untouched.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.client.LauncherActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.bradetia.servicebridge.client.LauncherActivityViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 marks a model change. The rebind request that follows is what later drives
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelViewState((androidx.lifecycle.LiveData<com.bradetia.servicebridge.client.LauncherActivityViewModel.ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelViewState(androidx.lifecycle.LiveData<com.bradetia.servicebridge.client.LauncherActivityViewModel.ViewState> ModelViewState, int fieldId) {
        // Only fieldId 0 counts as a change: it sets bit 0x1 and returns true to report it. Other
        // ids are ignored.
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
        // Takes a snapshot and clears the flags under the lock. A flag set while the views are
        // being written is then kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelViewStateMessage = null;
        com.bradetia.servicebridge.client.LauncherActivityViewModel model = mModel;
        androidx.lifecycle.LiveData<com.bradetia.servicebridge.client.LauncherActivityViewModel.ViewState> modelViewState = null;
        com.bradetia.servicebridge.client.LauncherActivityViewModel.ViewState modelViewStateGetValue = null;
        boolean modelViewStateProgressVisibility = false;
        int progressBarAndroidVisibilityViewGONEProgressBarAndroidVisibilityViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.ViewState
                    modelViewState = model.getViewState();
                }
                // Runs even when model is null, passing null so that slot 0 stops observing the
                // previous model's LiveData.
                updateLiveDataRegistration(0, modelViewState);


                if (modelViewState != null) {
                    // read model.ViewState.getValue()
                    modelViewStateGetValue = modelViewState.getValue();
                }


                // A null model, LiveData or value leaves the defaults false and null. Those
                // defaults hide the LinearLayout and clear the text.
                if (modelViewStateGetValue != null) {
                    // read model.ViewState.getValue().getProgressVisibility()
                    modelViewStateProgressVisibility = modelViewStateGetValue.getProgressVisibility();
                    // read model.ViewState.getValue().getMessage()
                    modelViewStateMessage = modelViewStateGetValue.getMessage();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelViewStateProgressVisibility) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.ViewState.getValue().getProgressVisibility() ? View.VISIBLE : View.GONE
                progressBarAndroidVisibilityViewGONEProgressBarAndroidVisibilityViewVISIBLE = ((modelViewStateProgressVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a ViewState with progress visibility true and message Loading makes the
            // LinearLayout VISIBLE and the TextView show Loading. With false, the LinearLayout
            // becomes GONE and takes no space in layout.
            this.mboundView1.setVisibility(progressBarAndroidVisibilityViewGONEProgressBarAndroidVisibilityViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelViewStateMessage);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
