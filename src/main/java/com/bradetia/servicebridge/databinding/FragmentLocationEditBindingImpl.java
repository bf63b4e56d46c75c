/*
 * Binds a location-editing layout to a LocationEditFragmentViewModel. Eight input models are
 * attached to text input layouts, and three observed Boolean LiveData values switch a text view,
 * the branch input and the tax input between VISIBLE and GONE. Setting the model, or a change in
 * an observed LiveData, sets a bit in mDirtyFlags and schedules a rebind. executeBindings then
 * takes and clears those bits under the object's lock and refreshes only the views whose bits are
 * set. LiveData observation is re-registered on each evaluation, so a replaced model's LiveData
 * stops driving the views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradetia.servicebridge.BR;

public class FragmentLocationEditBindingImpl extends FragmentLocationEditBinding {

    /**
     * No included layouts and no views found by id alone, so mapBindings locates all ten views
     * through the layout's binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Unnamed bound views by layout index: 0 is the root, 1 the text view whose visibility follows
     * isNationalAccount, 4 takes the address2 input, 6 state, 7 zip, 8 branch and 9 tax.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView8;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView9;

    /**
     * mapBindings walks the root's view tree and returns the ten bound views in an array indexed
     * as in the layout, which the private constructor casts into fields.
     */
    public FragmentLocationEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentLocationEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 3 is the number of locally observed fields, matching local ids 0 to 2 used by
        // onFieldChange and updateLiveDataRegistration; the views at indices 3, 5 and 2 go to the
        // base constructor.
        super(bindingComponent, root, 3
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[2]
                );
        // Clearing each tag removes the binding marker mapBindings used to find the view, leaving
        // the view's tag free.
        this.locationEditFragmentAddress1Layout.setTag(null);
        this.locationEditFragmentCityLayout.setTag(null);
        this.locationEditFragmentNameLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputLayout) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag lets the root view lead back to this binding; invalidateAll then marks
        // everything dirty so the first executeBindings fills every view even before a model is
        // set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 4 is set, and every block in executeBindings tests a mask that includes
                // 0x10, so this one bit forces a full refresh.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any model change or invalidation until executeBindings takes and clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2, the model, exists in this layout; any other id returns false so the
        // caller knows it was not applied, and a value of the wrong type would fail the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.location.ui.edit.LocationEditFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable com.bradetia.servicebridge.location.ui.edit.LocationEditFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 3 is in every refresh mask, so a new model re-reads all inputs and all three
            // LiveData values; notifyPropertyChanged(2) tells listeners of the binding's own
            // bindable model property.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered under local id 0, 1 or 2 emits; returning true asks
        // for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsNationalAccount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelBranchVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelShowTaxes((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsNationalAccount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsNationalAccount, int fieldId) {
        // Only a BR._all notification counts; any other field id returns false without setting a
        // bit, so no rebind follows.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0 limits the next refresh to the isNationalAccount visibility, whose mask is
            // 0x19.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeModelBranchVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ModelBranchVisibility, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 1 limits the next refresh to the branch input's visibility, mask 0x1a.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeModelShowTaxes(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelShowTaxes, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 2 limits the next refresh to the tax input's visibility, mask 0x1c.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change that lands while views are
        // being updated sets a fresh bit and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults hold when the model or a LiveData is null: inputs stay null and every Boolean
        // reads false, so all three toggled views end up GONE.
        int modelIsNationalAccountViewVISIBLEViewGONE = 0;
        boolean modelIsNationalAccount = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelBranchVisibility = null;
        boolean modelBranchVisibilityGetValue = false;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBranch = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsNationalAccount1 = null;
        int modelBranchVisibilityViewVISIBLEViewGONE = 0;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelState = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelCity = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelZip = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelAddress1 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelAddress2 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelTax = null;
        boolean modelShowTaxes = false;
        int modelShowTaxesViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelShowTaxes1 = null;
        com.bradetia.servicebridge.location.ui.edit.LocationEditFragmentViewModel model = mModel;

        // 0x1f is the union of the five source bits; each sub-mask adds bit 4 (invalidateAll) and
        // bit 3 (model) to one LiveData bit. Example: only showTaxes emits, flags are 0x4, so only
        // the 0x1c block runs and only the tax input's visibility changes.
        if ((dirtyFlags & 0x1fL) != 0) {


                if ((dirtyFlags & 0x19L) != 0) {
                        if (model != null) {
                            // read model.isNationalAccount
                            modelIsNationalAccount1 = model.isNationalAccount();
                        }
                        // Moves local observer 0 onto the current LiveData, or drops it when the
                        // model or LiveData is null, so a later emission comes back through
                        // onFieldChange.
                        updateLiveDataRegistration(0, modelIsNationalAccount1);
                        // A LiveData with no value yet unboxes to false through safeUnbox, which
                        // hides the view.
                        if (modelIsNationalAccount1 != null) {
                            // read model.isNationalAccount.getValue()
                            modelIsNationalAccount = safeUnbox(modelIsNationalAccount1.getValue());
                        }
                    if((dirtyFlags & 0x19L) != 0) {
                        if(modelIsNationalAccount) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read model.isNationalAccount.getValue() ? View.VISIBLE : View.GONE
                        modelIsNationalAccountViewVISIBLEViewGONE = ((modelIsNationalAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The input models are plain getters, not observed, so they are re-read only when
                // the model is replaced or everything is invalidated.
                if ((dirtyFlags & 0x18L) != 0) {

                        if (model != null) {
                            // read model.branch
                            modelBranch = model.getBranch();
                            // read model.name
                            modelName = model.getName();
                            // read model.state
                            modelState = model.getState();
                            // read model.city
                            modelCity = model.getCity();
                            // read model.zip
                            modelZip = model.getZip();
                            // read model.address1
                            modelAddress1 = model.getAddress1();
                            // read model.address2
                            modelAddress2 = model.getAddress2();
                            // read model.tax
                            modelTax = model.getTax();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (model != null) {
                            // read model.branchVisibility
                            modelBranchVisibility = model.getBranchVisibility();
                        }
                        // Local id 1 follows branchVisibility, which is typed here as read-only
                        // LiveData, unlike the other two MutableLiveData fields.
                        updateLiveDataRegistration(1, modelBranchVisibility);
                        if (modelBranchVisibility != null) {
                            // read model.branchVisibility.getValue()
                            modelBranchVisibilityGetValue = safeUnbox(modelBranchVisibility.getValue());
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(modelBranchVisibilityGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // read model.branchVisibility.getValue() ? View.VISIBLE : View.GONE
                        modelBranchVisibilityViewVISIBLEViewGONE = ((modelBranchVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                        if (model != null) {
                            // read model.showTaxes
                            modelShowTaxes1 = model.getShowTaxes();
                        }
                        // Local id 2 follows showTaxes; with a null model modelShowTaxes stays
                        // false and the tax input is hidden.
                        updateLiveDataRegistration(2, modelShowTaxes1);
                        if (modelShowTaxes1 != null) {
                            // read model.showTaxes.getValue()
                            modelShowTaxes = safeUnbox(modelShowTaxes1.getValue());
                        }
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(modelShowTaxes) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read model.showTaxes.getValue() ? View.VISIBLE : View.GONE
                        modelShowTaxesViewVISIBLEViewGONE = ((modelShowTaxes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Each InputViewModelKt.setModel call attaches one input model to its TextInputLayout;
        // with a null model all eight receive null.
        if ((dirtyFlags & 0x18L) != 0) {

            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.locationEditFragmentAddress1Layout, modelAddress1);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.locationEditFragmentCityLayout, modelCity);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.locationEditFragmentNameLayout, modelName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView4, modelAddress2);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView6, modelState);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView7, modelZip);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView8, modelBranch);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView9, modelTax);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The text view at index 1 is visible only while isNationalAccount holds true.
            this.mboundView1.setVisibility(modelIsNationalAccountViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The branch input layout is shown or taken out of the layout (GONE, not INVISIBLE)
            // according to branchVisibility.
            this.mboundView8.setVisibility(modelBranchVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The tax input layout follows showTaxes in the same way.
            this.mboundView9.setVisibility(modelShowTaxesViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isNationalAccount
        flag 1 (0x2L): model.branchVisibility
        flag 2 (0x4L): model.showTaxes
        flag 3 (0x8L): model
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): model.branchVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.branchVisibility.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): model.showTaxes.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): model.showTaxes.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): model.isNationalAccount.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): model.isNationalAccount.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
