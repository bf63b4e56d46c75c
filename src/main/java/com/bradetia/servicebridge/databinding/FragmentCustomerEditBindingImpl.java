/*
 * Maps the customer edit layout's views, pushes the view model's input models into seven
 * TextInputLayouts and shows or hides three sections from LiveData<Boolean> flags. Pending work is
 * tracked as bits in mDirtyFlags: setModel, invalidateAll and LiveData change callbacks set bits
 * and request a rebind. executeBindings takes and clears the bits under a lock and updates only
 * the view groups whose mask intersects them. LiveData observer slots 0–2 are re-registered each
 * time their group runs, so replacing the model moves observation to the new model's LiveData.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.BR;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragmentViewModel;

public class FragmentCustomerEditBindingImpl extends FragmentCustomerEditBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index lookup for views that have ids but no binding expression: the taxable and billing
        // rows and their checkboxes get array slots 9–12, while slots 0–8 belong to the bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_edit_fragment_taxable_layout, 9);
        sViewsWithIds.put(R.id.customer_edit_fragment_taxable_checkbox, 10);
        sViewsWithIds.put(R.id.customer_edit_fragment_billing_same_as_service_layout, 11);
        sViewsWithIds.put(R.id.customer_edit_fragment_billing_same_as_service_checkbox, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Category input at index 4, bound without a public field.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView4;
    /**
     * Row at index 5 whose visibility follows model.taxVisible.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    /**
     * mapBindings walks the root once and fills a 13-element array, one slot per index 0–12 used
     * below.
     */
    public FragmentCustomerEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to super is the number of LiveData observer slots used by
     * updateLiveDataRegistration (0 tax, 1 marketing campaign, 2 category).
     */
    private FragmentCustomerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.bradetia.servicebridge.widget.CheckableImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.bradetia.servicebridge.widget.CheckableImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clearing the tags that mapBindings used to find bound views leaves the views without
        // layout tags.
        this.customerEditFragmentBillingLocationLayout.setTag(null);
        this.customerEditFragmentCompanyNameLayout.setTag(null);
        this.customerEditFragmentDefaultServiceLocationLayout.setTag(null);
        this.customerEditFragmentDisplayNameLayout.setTag(null);
        this.customerEditFragmentMarketingCampaignNameLayout.setTag(null);
        this.customerEditFragmentTaxLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the root view.
        setRootTag(root);
        // Forces the first executeBindings to run every group, because no observer or model bit
        // has been set yet.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x10; that bit is in every mask executeBindings checks (0x18, 0x19,
     * 0x1a, 0x1c, 0x1f), so all views are rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, that is, between a change and the next
     * executeBindings.
     */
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
     * Id 2 is the model variable, the same id setModel passes to notifyPropertyChanged; any other
     * id leaves state untouched and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is included in masks 0x18, 0x19, 0x1a and 0x1c, so a new model re-reads all input
     * models and re-registers all three LiveData observers.
     */
    public void setModel(@Nullable com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; returning true marks the
     * change as relevant, and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTaxVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMarketingCampaignVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelCategoryVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification sets the tax bit 0x1; any other fieldId leaves the flags
     * unchanged.
     */
    private boolean onChangeModelTaxVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelTaxVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the tax handler, using bit 0x2.
     */
    private boolean onChangeModelMarketingCampaignVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMarketingCampaignVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the tax handler, using bit 0x4.
     */
    private boolean onChangeModelCategoryVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCategoryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are copied and cleared in one synchronized step, so a change arriving during this pass
     * sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every group in this pass sees the same model even if setModel runs
        // concurrently.
        CustomerEditFragmentViewModel model = mModel;
        java.lang.Boolean modelTaxVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelTaxVisible = null;
        java.lang.Boolean modelMarketingCampaignVisibleGetValue = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelDisplayName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelMarketingCampaign = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelDefaultServiceLocation = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocation = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMarketingCampaignVisible = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelCategory = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelDefaultTax = null;
        boolean safeUnboxModelMarketingCampaignVisibleGetValue = false;
        int modelTaxVisibleViewVISIBLEViewGONE = 0;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelCompanyName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelCategoryVisible = null;
        int modelCategoryVisibleViewVISIBLEViewGONE = 0;
        int modelMarketingCampaignVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean modelCategoryVisibleGetValue = null;

        // 0x1f covers all five input bits; the derived bits 0x20–0x400 are set only inside this
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Input models are re-read only when the model itself changed or everything was
            // invalidated (0x18); a LiveData change alone does not touch them.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (model != null) {
                        // read model.displayName
                        modelDisplayName = model.getDisplayName();
                        // read model.companyName
                        modelCompanyName = model.getCompanyName();
                        // read model.billingLocation
                        modelBillingLocation = model.getBillingLocation();
                        // read model.category
                        modelCategory = model.getCategory();
                        // read model.defaultTax
                        modelDefaultTax = model.getDefaultTax();
                        // read model.marketingCampaign
                        modelMarketingCampaign = model.getMarketingCampaign();
                        // read model.defaultServiceLocation
                        modelDefaultServiceLocation = model.getDefaultServiceLocation();
                    }
            }
            // Runs on a tax LiveData change (0x1), a new model or invalidate all; for example
            // setModel gives 0x8 & 0x19 = 0x8, so this group runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.taxVisible
                        modelTaxVisible = model.getTaxVisible();
                    }
                    // Called even with null so a null model drops the observer on the previous
                    // model's tax LiveData.
                    updateLiveDataRegistration(0, modelTaxVisible);


                    // A null LiveData or null value is unboxed by safeUnbox to false, which yields
                    // View.GONE.
                    if (modelTaxVisible != null) {
                        // read model.taxVisible.getValue()
                        modelTaxVisibleGetValue = modelTaxVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.taxVisible.getValue())
                    modelTaxVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelTaxVisibleGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(modelTaxVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(model.taxVisible.getValue()) ? View.VISIBLE : View.GONE
                    modelTaxVisibleViewVISIBLEViewGONE = ((modelTaxVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Marketing campaign group: mask 0x1a is its LiveData bit 0x2 plus model and
            // invalidate-all bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.marketingCampaignVisible
                        modelMarketingCampaignVisible = model.getMarketingCampaignVisible();
                    }
                    // Re-registers slot 1 to the current model's LiveData, or clears it when the
                    // model is null.
                    updateLiveDataRegistration(1, modelMarketingCampaignVisible);


                    if (modelMarketingCampaignVisible != null) {
                        // read model.marketingCampaignVisible.getValue()
                        modelMarketingCampaignVisibleGetValue = modelMarketingCampaignVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.marketingCampaignVisible.getValue())
                    safeUnboxModelMarketingCampaignVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelMarketingCampaignVisibleGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(safeUnboxModelMarketingCampaignVisibleGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(model.marketingCampaignVisible.getValue()) ? View.VISIBLE : View.GONE
                    modelMarketingCampaignVisibleViewVISIBLEViewGONE = ((safeUnboxModelMarketingCampaignVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Category group: mask 0x1c is its LiveData bit 0x4 plus model and invalidate-all
            // bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.categoryVisible
                        modelCategoryVisible = model.getCategoryVisible();
                    }
                    // Re-registers slot 2 to the current model's LiveData, or clears it when the
                    // model is null.
                    updateLiveDataRegistration(2, modelCategoryVisible);


                    if (modelCategoryVisible != null) {
                        // read model.categoryVisible.getValue()
                        modelCategoryVisibleGetValue = modelCategoryVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.categoryVisible.getValue())
                    modelCategoryVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelCategoryVisibleGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(modelCategoryVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(model.categoryVisible.getValue()) ? View.VISIBLE : View.GONE
                    modelCategoryVisibleViewVISIBLEViewGONE = ((modelCategoryVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Applied only when the model changed or everything was invalidated; with a null model all
        // seven layouts receive null.
        if ((dirtyFlags & 0x18L) != 0) {

            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentBillingLocationLayout, modelBillingLocation);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentCompanyNameLayout, modelCompanyName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentDefaultServiceLocationLayout, modelDefaultServiceLocation);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentDisplayNameLayout, modelDisplayName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentMarketingCampaignNameLayout, modelMarketingCampaign);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerEditFragmentTaxLayout, modelDefaultTax);
            // Category input has no public field, so it is reached through mboundView4.
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView4, modelCategory);
        }
        // The value comes from the marketing campaign group, which ran under the same 0x1a mask.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.customerEditFragmentMarketingCampaignNameLayout.setVisibility(modelMarketingCampaignVisibleViewVISIBLEViewGONE);
        }
        // The value comes from the category group, which ran under the same 0x1c mask.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView4.setVisibility(modelCategoryVisibleViewVISIBLEViewGONE);
        }
        // The tax flag hides or shows the whole row at index 5, not a single input layout.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView5.setVisibility(modelTaxVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: model.taxVisible
        0x2L: model.marketingCampaignVisible
        0x4L: model.categoryVisible
        0x8L: model
        0x10L: invalidate all
        0x20L / 0x40L: model.marketingCampaignVisible false / true
        0x80L / 0x100L: model.categoryVisible false / true
        0x200L / 0x400L: model.taxVisible false / true
    */
}
