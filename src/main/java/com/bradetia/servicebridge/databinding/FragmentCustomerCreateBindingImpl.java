/*
 * Binds a customer-creation form to a CustomerCreateFragmentViewModel. The constructor unpacks 40
 * view slots from the inflated root. executeBindings pushes the model's InputViewModel fields into
 * TextInputLayout views and turns five LiveData<Boolean> flags into View.VISIBLE or View.GONE. All
 * coordination runs through one bitmask, mDirtyFlags: setModel, invalidateAll and the
 * onChangeModel* callbacks set bits under a lock, and executeBindings takes and clears them in one
 * step, then reruns only the sections whose masks overlap the taken bits. Each LiveData read in
 * executeBindings is also registered in slots 0 to 4, and later value changes come back through
 * onFieldChange.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

/**
 * Holds the concrete view references and the dirty-bit logic; the named layout fields it fills and
 * mModel are not declared here, so they come from FragmentCustomerCreateBinding, which this class
 * extends.
 */
public class FragmentCustomerCreateBindingImpl extends FragmentCustomerCreateBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null here and fills every slot
     * from the root's own view tree.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to binding slots 36 to 39 so mapBindings can place those views by id;
     * these slots are handed to the superclass and no expression in executeBindings writes to
     * them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indices the private constructor reads: 36 is cast to
        // TextView, 37 and 39 to LinearLayout, 38 to CheckableImageView; changing one side alone
        // yields a ClassCastException or the wrong view in a field.
        sViewsWithIds.put(R.id.customer_create_fragment_billing_location_label, 36);
        sViewsWithIds.put(R.id.customer_create_fragment_billing_same_as_service_checkbox_layout, 37);
        sViewsWithIds.put(R.id.customer_create_fragment_billing_same_as_service_checkbox, 38);
        sViewsWithIds.put(R.id.customer_create_fragment_billing_layout, 39);
    }
    /**
     * Slot 0, the root LinearLayout; its tag is cleared in the constructor but no binding writes
     * to it.
     */
    private final android.widget.LinearLayout mboundView0;
    /**
     * Input layouts held only by this class; the number in each name is the slot it was read from,
     * for example mboundView12 is bindings[12], and executeBindings pushes an InputViewModel into
     * each.
     */
    private final com.google.android.material.textfield.TextInputLayout mboundView12;
    private final com.google.android.material.textfield.TextInputLayout mboundView14;
    private final com.google.android.material.textfield.TextInputLayout mboundView15;
    private final com.google.android.material.textfield.TextInputLayout mboundView16;
    private final com.google.android.material.textfield.TextInputLayout mboundView17;
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    private final com.google.android.material.textfield.TextInputLayout mboundView20;
    private final com.google.android.material.textfield.TextInputLayout mboundView22;
    private final com.google.android.material.textfield.TextInputLayout mboundView23;
    private final com.google.android.material.textfield.TextInputLayout mboundView24;
    private final com.google.android.material.textfield.TextInputLayout mboundView25;
    private final com.google.android.material.textfield.TextInputLayout mboundView27;
    private final com.google.android.material.textfield.TextInputLayout mboundView28;
    private final com.google.android.material.textfield.TextInputLayout mboundView29;
    private final com.google.android.material.textfield.TextInputLayout mboundView30;
    private final com.google.android.material.textfield.TextInputLayout mboundView31;
    /**
     * Slot 33 is a LinearLayout container rather than an input; its visibility alone follows
     * model.additionalSectionVisibility.
     */
    private final android.widget.LinearLayout mboundView33;
    private final com.google.android.material.textfield.TextInputLayout mboundView35;
    private final com.google.android.material.textfield.TextInputLayout mboundView4;
    private final com.google.android.material.textfield.TextInputLayout mboundView5;
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    private final com.google.android.material.textfield.TextInputLayout mboundView7;
    private final com.google.android.material.textfield.TextInputLayout mboundView8;

    /**
     * Dirty bits: 0x1 taxVisibility, 0x2 additionalSectionVisibility, 0x4
     * marketingCampaignVisible, 0x8 branchVisibility, 0x10 categoryVisible, 0x20 model, 0x40 full
     * invalidate. Starting at -1 sets every bit, so hasPendingBindings reports true until the
     * constructor's invalidateAll replaces the value with 0x40. Every read and write of this field
     * outside construction happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Entry point for an inflated root: mapBindings walks it into a 40-element array, indices 0 to
     * 39, which the private constructor unpacks by slot number.
     */
    public FragmentCustomerCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its expected view type, so a layout whose views don't match these types
     * fails here with a ClassCastException rather than later during binding.
     */
    private FragmentCustomerCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching registration ids 0 to 4 in
        // executeBindings and cases 0 to 4 in onFieldChange; the views follow in the superclass's
        // parameter order, not in slot order.
        super(bindingComponent, root, 5
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[39]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.bradetia.servicebridge.widget.CheckableImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            );
        // Clears the binding tag each of these views carried so mapBindings could find it; the
        // list covers the root plus every view that executeBindings writes to, named and unnamed.
        customerCreateFragmentBillingContactEmailLayout.setTag(null);
        customerCreateFragmentBillingContactFirstNameLayout.setTag(null);
        customerCreateFragmentBillingLocationAddress1Layout.setTag(null);
        customerCreateFragmentBillingLocationCityLayout.setTag(null);
        customerCreateFragmentBillingLocationNameLayout.setTag(null);
        customerCreateFragmentDisplayNameLayout.setTag(null);
        customerCreateFragmentMarketingCampaignLayout.setTag(null);
        customerCreateFragmentServiceContactEmailLayout.setTag(null);
        customerCreateFragmentServiceContactFirstNameLayout.setTag(null);
        customerCreateFragmentServiceLocationAddress1Layout.setTag(null);
        customerCreateFragmentServiceLocationCityLayout.setTag(null);
        customerCreateFragmentServiceLocationNameLayout.setTag(null);
        // Unnamed views are assigned here, in the same pass that clears their tags, since these
        // final fields can only be set in the constructor.
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView12 = (com.google.android.material.textfield.TextInputLayout) bindings[12];
        this.mboundView12.setTag(null);
        mboundView14 = (com.google.android.material.textfield.TextInputLayout) bindings[14];
        this.mboundView14.setTag(null);
        mboundView15 = (com.google.android.material.textfield.TextInputLayout) bindings[15];
        this.mboundView15.setTag(null);
        mboundView16 = (com.google.android.material.textfield.TextInputLayout) bindings[16];
        this.mboundView16.setTag(null);
        mboundView17 = (com.google.android.material.textfield.TextInputLayout) bindings[17];
        this.mboundView17.setTag(null);
        mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        mboundView20 = (com.google.android.material.textfield.TextInputLayout) bindings[20];
        this.mboundView20.setTag(null);
        mboundView22 = (com.google.android.material.textfield.TextInputLayout) bindings[22];
        this.mboundView22.setTag(null);
        mboundView23 = (com.google.android.material.textfield.TextInputLayout) bindings[23];
        this.mboundView23.setTag(null);
        mboundView24 = (com.google.android.material.textfield.TextInputLayout) bindings[24];
        this.mboundView24.setTag(null);
        mboundView25 = (com.google.android.material.textfield.TextInputLayout) bindings[25];
        this.mboundView25.setTag(null);
        mboundView27 = (com.google.android.material.textfield.TextInputLayout) bindings[27];
        this.mboundView27.setTag(null);
        mboundView28 = (com.google.android.material.textfield.TextInputLayout) bindings[28];
        this.mboundView28.setTag(null);
        mboundView29 = (com.google.android.material.textfield.TextInputLayout) bindings[29];
        this.mboundView29.setTag(null);
        mboundView30 = (com.google.android.material.textfield.TextInputLayout) bindings[30];
        this.mboundView30.setTag(null);
        mboundView31 = (com.google.android.material.textfield.TextInputLayout) bindings[31];
        this.mboundView31.setTag(null);
        mboundView33 = (android.widget.LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        mboundView35 = (com.google.android.material.textfield.TextInputLayout) bindings[35];
        this.mboundView35.setTag(null);
        mboundView4 = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        mboundView5 = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        mboundView7 = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        mboundView8 = (com.google.android.material.textfield.TextInputLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind; until executeBindings runs, the
        // views show only what the layout itself declares.
        invalidateAll();
    }

    /**
     * Forces a full rebind: 0x40 is part of every mask executeBindings tests (0x7f, 0x60, 0x61,
     * 0x62, 0x64, 0x68, 0x70), so every section reruns and all five LiveData slots are registered
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 already reaches every section, so earlier
                // bits would add nothing.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, including the -1 start value and bits raised after the last
     * executeBindings; the check takes the same lock the writers use.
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
     * Returns true only for the model's variable id; any other id leaves all state untouched and
     * returns false, which tells the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 2 is the "model" variable
        if (2 == variableId) {
            // A value of another type throws ClassCastException here; null passes the cast and
            // clears the model.
            setModel((com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel) variable);
        }
        else {
            // Unknown ids fall through to false without dirtying anything.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and raises bit 0x20, which every mask in executeBindings includes, so the
     * next pass rereads all 34 InputViewModel getters and all five LiveData flags from the new
     * model and moves the five registrations to its LiveData.
     */
    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel Model) {
        // Only the dirty bit is guarded; executeBindings copies mModel into a local once, so one
        // pass works with a single model even if this runs meanwhile.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Property id 2 is the same id setVariable routes here, so observers of this binding hear
        // of the model change.
        notifyPropertyChanged(2);
        // Schedules a later executeBindings instead of binding inline.
        super.requestRebind();
    }

    /**
     * Routes a change from observable slot localFieldId to the handler for the LiveData that
     * executeBindings registered in that slot; slot numbers 0 to 4 here must stay in step with the
     * updateLiveDataRegistration calls there.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelTaxVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelAdditionalSectionVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelMarketingCampaignVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelBranchVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelCategoryVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Slot ids outside 0 to 4 dirty nothing and report false.
        return false;
    }
    /**
     * Raises bit 0x1 for slot 0. Traced through executeBindings: 0x1 passes the outer 0x7f check
     * and the tax mask 0x61, so only the tax visibility is recomputed and written to mboundView17
     * and mboundView25; the 0x60 input block and the other visibility blocks are skipped.
     */
    private boolean onChangeModelTaxVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ModelTaxVisibility, int fieldId) {
        // Only fieldId 0 counts as a change here; any other id returns false with the bits
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which only mask 0x62 picks up, so just mboundView33's visibility
     * is recomputed.
     */
    private boolean onChangeModelAdditionalSectionVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ModelAdditionalSectionVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only mask 0x64, the visibility of the marketing campaign layout.
     */
    private boolean onChangeModelMarketingCampaignVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelMarketingCampaignVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only mask 0x68, which sets visibility on both mboundView16 and mboundView24.
     */
    private boolean onChangeModelBranchVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ModelBranchVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches only mask 0x70, which sets mboundView35's visibility.
     */
    private boolean onChangeModelCategoryVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCategoryVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads values for each dirty section from the model, then
     * writes them to views under the same masks, so each view receives a value read in this pass
     * and clean sections leave their views as they were.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the bits in one locked step; a change arriving while this pass runs
        // sets fresh bits in mDirtyFlags and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults of 0 equal View.VISIBLE, but each is written to a view only under the
        // mask that computed it, so a default never reaches a view on its own.
        int modelTaxVisibilityViewVISIBLEViewGONE = 0;
        int modelAdditionalSectionVisibilityViewVISIBLEViewGONE = 0;
        int modelMarketingCampaignViewVISIBLEViewGONE = 0;
        int modelBranchVisibilityViewVISIBLEViewGONE = 0;
        java.lang.Boolean modelMarketingCampaignVisibleGetValue = null;
        java.lang.Boolean modelTaxVisibilityGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMarketingCampaignVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelAdditionalSectionVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelCategoryVisibleGetValue = false;
        java.lang.Boolean modelBranchVisibilityGetValue = null;
        // Read once so the whole pass sees one model; null is allowed and each section below
        // handles it.
        com.bradetia.servicebridge.customer.ui.create.CustomerCreateFragmentViewModel model = mModel;
        int modelCategoryVisibleViewVISIBLEViewGONE = 0;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelMarketingCampaign = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactPhone = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactRole = null;
        java.lang.Boolean modelCategoryVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelBranchVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelCategoryVisible = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationBranch = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationTax = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactFax = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactEmail = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactFirstName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationBranch = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactMobile = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationZip = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationState = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationAddress1 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationAddress2 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationTax = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationState = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactRole = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelCompanyName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingLocationCity = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactMobile = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelCategory = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationAddress1 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationZip = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationAddress2 = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelDisplayName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactLastName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactFax = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactFirstName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactPhone = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelBillingContactEmail = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceContactLastName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelServiceLocationCity = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelTaxVisibility = null;
        java.lang.Boolean modelAdditionalSectionVisibilityGetValue = null;

        // 0x7f spans bits 0x1 through 0x40; if none is set nothing is read, and the write phase
        // also does nothing because its masks all fall inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs for a tax LiveData change (0x1), a new model (0x20) or a full invalidate
            // (0x40). Example: a model whose taxVisibility holds true gives View.VISIBLE; holding
            // false or null gives View.GONE.
            if ((dirtyFlags & 0x61L) != 0) {

                    // With no model the LiveData and its value stay null, so the flag unboxes to
                    // false and both tax layouts end up GONE.
                    if (model != null) {
                        // read model.taxVisibility
                        modelTaxVisibility = model.getTaxVisibility();
                    }
                    // Registers slot 0 against the current LiveData even when it is null, so after
                    // a model swap changes from the old LiveData stop arriving and those from the
                    // new one start.
                    updateLiveDataRegistration(0, modelTaxVisibility);


                    if (modelTaxVisibility != null) {
                        // read model.taxVisibility.getValue()
                        modelTaxVisibilityGetValue = modelTaxVisibility.getValue();
                    }

                    // read ViewDataBinding.safeUnbox(model.taxVisibility.getValue())
                    boolean modelTaxVisibilityViewVISIBLEViewGONE1 = ViewDataBinding.safeUnbox(modelTaxVisibilityGetValue);
                // Records the chosen branch as 0x1000 or 0x800 in the local copy only; mDirtyFlags
                // is not changed by this.
                if((dirtyFlags & 0x61L) != 0) {
                    if(modelTaxVisibilityViewVISIBLEViewGONE1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(model.taxVisibility.getValue()) ? View.VISIBLE : View.GONE
                    modelTaxVisibilityViewVISIBLEViewGONE = modelTaxVisibilityViewVISIBLEViewGONE1? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Same steps for slot 1, additionalSectionVisibility, driven by bits 0x2, 0x20 or
            // 0x40; the result governs the whole mboundView33 container.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.additionalSectionVisibility
                        modelAdditionalSectionVisibility = model.getAdditionalSectionVisibility();
                    }
                    updateLiveDataRegistration(1, modelAdditionalSectionVisibility);


                    if (modelAdditionalSectionVisibility != null) {
                        // read model.additionalSectionVisibility.getValue()
                        modelAdditionalSectionVisibilityGetValue = modelAdditionalSectionVisibility.getValue();
                    }

                    // read ViewDataBinding.safeUnbox(model.additionalSectionVisibility.getValue())
                    boolean androidxDatabindingViewDataBindingSafeUnboxModelAdditionalSectionVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelAdditionalSectionVisibilityGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelAdditionalSectionVisibilityGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(model.additionalSectionVisibility.getValue()) ? View.VISIBLE : View.GONE
                    modelAdditionalSectionVisibilityViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxModelAdditionalSectionVisibilityGetValue? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 2, marketingCampaignVisible, via bits 0x4, 0x20 or 0x40; it controls only
            // whether the marketing campaign layout shows, while its content comes from the
            // separate marketingCampaign InputViewModel in the 0x60 block.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.marketingCampaignVisible
                        modelMarketingCampaignVisible = model.getMarketingCampaignVisible();
                    }
                    updateLiveDataRegistration(2, modelMarketingCampaignVisible);


                    if (modelMarketingCampaignVisible != null) {
                        // read model.marketingCampaignVisible.getValue()
                        modelMarketingCampaignVisibleGetValue = modelMarketingCampaignVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.marketingCampaignVisible.getValue())
                    boolean modelMarketingCampaignVisibleGetValueViewDataBindingSafeUnboxModelMarketingCampaignVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelMarketingCampaignVisibleGetValue);
                if((dirtyFlags & 0x64L) != 0) {
                    if(modelMarketingCampaignVisibleGetValueViewDataBindingSafeUnboxModelMarketingCampaignVisibleGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(model.marketingCampaignVisible.getValue()) ? View.VISIBLE : View.GONE
                    modelMarketingCampaignViewVISIBLEViewGONE = modelMarketingCampaignVisibleGetValueViewDataBindingSafeUnboxModelMarketingCampaignVisibleGetValue? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 3, branchVisibility, via bits 0x8, 0x20 or 0x40; one value drives both the
            // service and billing branch inputs, so they show or hide together.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.branchVisibility
                        modelBranchVisibility = model.getBranchVisibility();
                    }
                    updateLiveDataRegistration(3, modelBranchVisibility);


                    if (modelBranchVisibility != null) {
                        // read model.branchVisibility.getValue()
                        modelBranchVisibilityGetValue = modelBranchVisibility.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.branchVisibility.getValue())
                    boolean modelBranchVisibilityGetValueViewDataBindingSafeUnboxModelBranchVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelBranchVisibilityGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelBranchVisibilityGetValueViewDataBindingSafeUnboxModelBranchVisibilityGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(model.branchVisibility.getValue()) ? View.VISIBLE : View.GONE
                    modelBranchVisibilityViewVISIBLEViewGONE = modelBranchVisibilityGetValueViewDataBindingSafeUnboxModelBranchVisibilityGetValue? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Slot 4, categoryVisible, via bits 0x10, 0x20 or 0x40; a true value shows
            // mboundView35, false or null hides it.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.categoryVisible
                        modelCategoryVisible = model.getCategoryVisible();
                    }
                    updateLiveDataRegistration(4, modelCategoryVisible);


                    if (modelCategoryVisible != null) {
                        // read model.categoryVisible.getValue()
                        modelCategoryVisibleGetValue = modelCategoryVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(model.categoryVisible.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelCategoryVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelCategoryVisibleGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelCategoryVisibleGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(model.categoryVisible.getValue()) ? View.VISIBLE : View.GONE
                    modelCategoryVisibleViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxModelCategoryVisibleGetValue? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // The InputViewModel getters are not registered as observables, so only a new model
            // (0x20) or a full invalidate (0x40) rereads them; a LiveData flag change alone skips
            // this block.
            if ((dirtyFlags & 0x60L) != 0) {
                // Without a model all 34 locals stay null and are passed as null to
                // InputViewModelKt.setModel below.
                if (model != null) {
                    // read model.marketingCampaign
                    modelMarketingCampaign = model.getMarketingCampaign();
                    // read model.serviceContactPhone
                    modelServiceContactPhone = model.getServiceContactPhone();
                    // read model.serviceContactRole
                    modelServiceContactRole = model.getServiceContactRole();
                    // read model.serviceLocationBranch
                    modelServiceLocationBranch = model.getServiceLocationBranch();
                    // read model.serviceContactFax
                    modelServiceContactFax = model.getServiceContactFax();
                    // read model.serviceContactEmail
                    modelServiceContactEmail = model.getServiceContactEmail();
                    // read model.serviceContactFirstName
                    modelServiceContactFirstName = model.getServiceContactFirstName();
                    // read model.serviceLocationName
                    modelServiceLocationName = model.getServiceLocationName();
                    // read model.billingContactMobile
                    modelBillingContactMobile = model.getBillingContactMobile();
                    // read model.billingLocationZip
                    modelBillingLocationZip = model.getBillingLocationZip();
                    // read model.serviceLocationState
                    modelServiceLocationState = model.getServiceLocationState();
                    // read model.billingLocationAddress1
                    modelBillingLocationAddress1 = model.getBillingLocationAddress1();
                    // read model.billingLocationName
                    modelBillingLocationName = model.getBillingLocationName();
                    // read model.billingLocationAddress2
                    modelBillingLocationAddress2 = model.getBillingLocationAddress2();
                    // read model.serviceLocationTax
                    modelServiceLocationTax = model.getServiceLocationTax();
                    // read model.billingLocationState
                    modelBillingLocationState = model.getBillingLocationState();
                    // read model.billingContactRole
                    modelBillingContactRole = model.getBillingContactRole();
                    // read model.companyName
                    modelCompanyName = model.getCompanyName();
                    // read model.billingLocationCity
                    modelBillingLocationCity = model.getBillingLocationCity();
                    // read model.serviceContactMobile
                    modelServiceContactMobile = model.getServiceContactMobile();
                    // read model.category
                    modelCategory = model.getCategory();
                    // read model.serviceLocationAddress1
                    modelServiceLocationAddress1 = model.getServiceLocationAddress1();
                    // read model.serviceLocationZip
                    modelServiceLocationZip = model.getServiceLocationZip();
                    // read model.serviceLocationAddress2
                    modelServiceLocationAddress2 = model.getServiceLocationAddress2();
                    // read model.displayName
                    modelDisplayName = model.getDisplayName();
                    // read model.billingContactLastName
                    modelBillingContactLastName = model.getBillingContactLastName();
                    // read model.billingContactFax
                    modelBillingContactFax = model.getBillingContactFax();
                    // read model.billingContactFirstName
                    modelBillingContactFirstName = model.getBillingContactFirstName();
                    // read model.billingContactPhone
                    modelBillingContactPhone = model.getBillingContactPhone();
                    // read model.billingContactEmail
                    modelBillingContactEmail = model.getBillingContactEmail();
                    // read model.serviceContactLastName
                    modelServiceContactLastName = model.getServiceContactLastName();
                    // read model.serviceLocationCity
                    modelServiceLocationCity = model.getServiceLocationCity();
                    // read model.billingLocationBranch
                    modelBillingLocationBranch = model.getBillingLocationBranch();
                    // read model.billingLocationTax
                    modelBillingLocationTax = model.getBillingLocationTax();
                }
            }
        }
        // Hands each TextInputLayout its InputViewModel through InputViewModelKt.setModel; the
        // 0x60 mask matches the read block, so the values passed were read in this same pass.
        if ((dirtyFlags & 0x60L) != 0) {
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentBillingContactEmailLayout, modelBillingContactEmail);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentBillingContactFirstNameLayout, modelBillingContactFirstName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentBillingLocationAddress1Layout, modelBillingLocationAddress1);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentBillingLocationCityLayout, modelBillingLocationCity);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentBillingLocationNameLayout, modelBillingLocationName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentDisplayNameLayout, modelDisplayName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentMarketingCampaignLayout, modelMarketingCampaign);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentServiceContactEmailLayout, modelServiceContactEmail);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentServiceContactFirstNameLayout, modelServiceContactFirstName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentServiceLocationAddress1Layout, modelServiceLocationAddress1);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentServiceLocationCityLayout, modelServiceLocationCity);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.customerCreateFragmentServiceLocationNameLayout, modelServiceLocationName);
            // mboundView12, 14, 15, 16 and 17 carry service location fields, and mboundView20, 22,
            // 23, 24 and 25 below carry the matching billing location fields.
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView12, modelServiceLocationAddress2);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView14, modelServiceLocationState);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView15, modelServiceLocationZip);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView16, modelServiceLocationBranch);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView17, modelServiceLocationTax);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView2, modelCompanyName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView20, modelBillingLocationAddress2);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView22, modelBillingLocationState);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView23, modelBillingLocationZip);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView24, modelBillingLocationBranch);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView25, modelBillingLocationTax);
            // mboundView27 to 31 hold billing contact fields and mboundView4 to 8 below hold the
            // matching service contact fields, in the same order of last name, role, mobile, phone
            // and fax.
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView27, modelBillingContactLastName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView28, modelBillingContactRole);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView29, modelBillingContactMobile);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView30, modelBillingContactPhone);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView31, modelBillingContactFax);
            // mboundView35 gets its content here and its visibility from categoryVisible further
            // down.
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView35, modelCategory);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView4, modelServiceContactLastName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView5, modelServiceContactRole);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView6, modelServiceContactMobile);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView7, modelServiceContactPhone);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView8, modelServiceContactFax);
        }
        // Each visibility write reuses its compute block's mask, so it runs exactly when that
        // block ran.
        if ((dirtyFlags & 0x64L) != 0) {
            this.customerCreateFragmentMarketingCampaignLayout.setVisibility(modelMarketingCampaignViewVISIBLEViewGONE);
        }
        // The service (mboundView16) and billing (mboundView24) branch inputs take one shared
        // value.
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView16.setVisibility(modelBranchVisibilityViewVISIBLEViewGONE);
            this.mboundView24.setVisibility(modelBranchVisibilityViewVISIBLEViewGONE);
        }
        // The service (mboundView17) and billing (mboundView25) tax inputs share one value; for
        // example taxVisibility false hides both.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView17.setVisibility(modelTaxVisibilityViewVISIBLEViewGONE);
            this.mboundView25.setVisibility(modelTaxVisibilityViewVISIBLEViewGONE);
        }
        // GONE on mboundView33 removes the whole container from layout, whatever visibility its
        // children have.
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView33.setVisibility(modelAdditionalSectionVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView35.setVisibility(modelCategoryVisibleViewVISIBLEViewGONE);
        }
    }
}
