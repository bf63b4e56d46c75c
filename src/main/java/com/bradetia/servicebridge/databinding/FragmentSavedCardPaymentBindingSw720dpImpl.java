/*
 * Binds the saved-card payment layout for the large-screen resource variant through the same base
 * class, using the same six-slot mapping as FragmentSavedCardPaymentBindingImpl. The constructor
 * casts the mapped views into the parent's fields and registers the included saved-card list item
 * as a child. After that, a small dirty-flag word drives the rebinding. executeBindings has
 * nothing of its own to set: it clears the flags and runs the child. Invalidation and the
 * lifecycle owner are passed down to that child, and bit 0 or bit 1 of the flags signals a child
 * change or a full invalidation.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSavedCardPaymentBindingSw720dpImpl extends FragmentSavedCardPaymentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root scroll view, slot 1 the linear layout that holds the include, slot 2
        // the included list item, and slots 3 to 5 the views looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"list_item_saved_card"},
            new int[] {2},
            new int[] {com.bradetia.servicebridge.R.layout.list_item_saved_card});
        // Id-only views with their array slots. The casts in the private constructor rely on these
        // exact indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_amount_edit, 3);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_process_button, 4);
        sViewsWithIds.put(com.bradetia.servicebridge.R.id.saved_card_payment_fragment_card_connect_logo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSavedCardPaymentBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built here by mapBindings has six entries, one per slot declared in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSavedCardPaymentBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 1 is the count of observed local fields, which corresponds to the one case
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (com.bradetia.servicebridge.payment.PaymentAmountEdit) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // The tag that mapBindings used to locate this view is cleared once it has been captured.
        this.mboundView1.setTag(null);
        // Without this registration, property changes of the list item would never reach
        // onFieldChange.
        setContainedBinding(this.savedCardPaymentFragmentSavedCardListItem);
        this.savedCardPaymentFragmentScroll.setTag(null);
        setRootTag(root);
        // Placed after every assignment because invalidateAll also invalidates the included
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 1 alone. Any child bit already set is dropped
                // because a full rebind follows.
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
        // The child is queried outside the lock, since only its own state is read.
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
                // Local field 0 is the included list item. Every other id returns false.
                return onChangeSavedCardPaymentFragmentSavedCardListItem((com.bradetia.servicebridge.databinding.ListItemSavedCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSavedCardPaymentFragmentSavedCardListItem(com.bradetia.servicebridge.databinding.ListItemSavedCardBinding SavedCardPaymentFragmentSavedCardListItem, int fieldId) {
        // field id 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps bit 1 if a full invalidation is already pending.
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
            // Flags are reset before the child executes, so a change reported meanwhile marks this
            // binding pending again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(savedCardPaymentFragmentSavedCardListItem);
    }
}
