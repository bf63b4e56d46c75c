/*
 * Implements the asset list binding. It maps the inflated tree into six slots, watches two
 * observable sources, and copies the model's title LiveData into the included toolbar. State lives
 * in mDirtyFlags, a bitmask guarded by synchronized(this). Setters and change callbacks OR bits
 * into it and request a rebind. executeBindings then takes and clears the mask, and only
 * recomputes work whose bits are set. The included toolbar is invalidated, given the lifecycle
 * owner and executed together with this binding, so both stay in step.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.BR;

public class FragmentJobAssetListBindingImpl extends FragmentJobAssetListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. setIncludes says the view in slot 0 (the root) contains
        // layout_toolbar, whose binding is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.bradetia.servicebridge.R.layout.layout_toolbar});
        // Maps view IDs to slots 2 to 5. The constructor below casts each slot by exactly these
        // indices, so changing one side requires changing the other.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.job_equipment_list_fragment_spot_layout, 2);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.job_equipment_list_fragment_add_button, 3);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.job_equipment_list_fragment_fragment_spot, 4);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.job_equipment_list_fragment_no_location_text, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentJobAssetListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the six-slot array used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentJobAssetListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slot 0 for model.title and slot 1 for the toolbar binding.
        // onFieldChange switches on these same numbers.
        super(bindingComponent, root, 2
            , (com.bradetia.servicebridge.databinding.LayoutToolbarBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Registers the toolbar so that its changes come back through onFieldChange as slot 1.
        setContainedBinding(this.jobAssetListFragmentToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was read during mapping. setRootTag then stores this binding on the
        // root, so later bind calls on that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the catch-all 0x8.
                // 0x8 is inside the 0xd mask, so the title is still recomputed.
                mDirtyFlags = 0x8L;
        }
        jobAssetListFragmentToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is also pending whenever the included toolbar has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (jobAssetListFragmentToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.bradetia.servicebridge.asset.JobAssetListFragmentViewModel) variable);
        }
        else {
            // Unknown IDs return false so that callers can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.bradetia.servicebridge.asset.JobAssetListFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model as changed. On the next executeBindings, 0x4 & 0xd is
            // nonzero, so the title is read again from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        // Only schedules executeBindings; the views are not updated inside this call.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's own LiveData bindings use the same owner. LiveData here only
        // delivers updates once an owner is set.
        jobAssetListFragmentToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeJobAssetListFragmentToolbar((com.bradetia.servicebridge.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(androidx.lifecycle.LiveData<java.lang.String> ModelTitle, int fieldId) {
        // BR._all means the observed object changed as a whole. Returning true tells the base
        // class the binding is now dirty so it schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJobAssetListFragmentToolbar(com.bradetia.servicebridge.databinding.LayoutToolbarBinding JobAssetListFragmentToolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared inside the lock. A change that arrives while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bradetia.servicebridge.asset.JobAssetListFragmentViewModel model = mModel;
        java.lang.String modelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelTitle = null;

        // 0xd is 0x1 | 0x4 | 0x8: the title, the model, or invalidate-all. A toolbar-only change
        // (0x2) gives 0x2 & 0xd = 0, which skips the title and only reruns the toolbar below.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
                // Runs even when modelTitle is null. Slot 0 then drops any previous LiveData, and
                // a new model's title replaces the old observation.
                updateLiveDataRegistration(0, modelTitle);


                if (modelTitle != null) {
                    // read model.title.getValue()
                    modelTitleGetValue = modelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.jobAssetListFragmentToolbar.setTitleText(modelTitleGetValue);
        }
        // Runs the toolbar's pending bindings now, so the title set above is applied in this same
        // pass.
        executeBindingsOn(jobAssetListFragmentToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.title
        flag 1 (0x2L): jobAssetListFragmentToolbar
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
