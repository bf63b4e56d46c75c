/*
 * Binds the saved-card payment layout through the data-binding base class: static tables map
 * layout positions to views, the constructors cast each mapped slot into the parent's fields, and
 * a dirty-flag word records whether the included saved-card list item needs rebinding. This
 * binding has no expressions of its own, so executeBindings only clears the flags and hands off to
 * the included binding. Invalidation, pending checks and lifecycle-owner changes are all passed to
 * that same child. Bit 0 marks a change reported by the child and bit 1 marks a full invalidation.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSavedCardPaymentBindingImpl extends FragmentSavedCardPaymentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root scroll view, 1 the linear layout, 2 the included list item, and
        // 3 to 5 the views found by id. The include is registered under slot 1 because that layout
        // is its parent.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"list_item_saved_card"},
            new int[] {2},
            new int[] {com.bradetia.servicebridge.R.layout.list_item_saved_card});
        // Views found only by id, each given a fixed slot in the bindings array that the private
        // constructor reads by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_amount_edit, 3);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_process_button, 4);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_card_connect_logo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSavedCardPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a six-element array from the two
        // static tables, and the private constructor then casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSavedCardPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observed local fields. It matches the single case 0
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.bradetia.servicebridge.payment.PaymentAmountEdit) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clearing the tags removes the layout-time markers that mapBindings read.
        this.mboundView1.setTag(null);
        // Registers the include as a child so that its changes reach onFieldChange under local
        // field id 0.
        setContainedBinding(this.savedCardPaymentFragmentSavedCardListItem);
        this.savedCardPaymentFragmentScroll.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll reaches into the included binding, which must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 1 is left. For example, a pending child
                // flag 0x1 becomes 0x2, and the full rebind covers it anyway.
                mDirtyFlags = 0x2L;
        }
        savedCardPaymentFragmentSavedCardListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Asked outside the lock because it only reads the child's own state.
        if (savedCardPaymentFragmentSavedCardListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        savedCardPaymentFragmentSavedCardListItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other local field id returns false, since slot 0 is the only observed field.
                return onChangeSavedCardPaymentFragmentSavedCardListItem((com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSavedCardPaymentFragmentSavedCardListItem(com.bradetia.servicebridge.databinding.ListItemSavedCardBinding SavedCardPaymentFragmentSavedCardListItem, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in bit 0 so that a full-invalidation bit that is already set is kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savedCardPaymentFragmentSavedCardListItem
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change that arrives
            // during the child's pass sets a fresh bit and reports as pending again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(savedCardPaymentFragmentSavedCardListItem);
    }
}
