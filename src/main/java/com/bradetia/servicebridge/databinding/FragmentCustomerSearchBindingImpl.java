/*
 * Binds the customer search layout to its views and holds an optional view model. The public
 * constructor has mapBindings walk the inflated tree into a four-slot array. sViewsWithIds places
 * the filter layout, filter edit field and list at slots 1 to 3, and the root LinearLayout sits at
 * slot 0. A dirty-flag word, read and written while synchronized on the instance, records pending
 * work: invalidateAll sets it and requests a rebind, and executeBindings only clears it, since no
 * view here reads from the model. setVariable accepts only variable id 2 and routes it to
 * setModel.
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
import com.bradetia.servicebridge.customer.search.CustomerSearchFragmentViewModel;

public class FragmentCustomerSearchBindingImpl extends FragmentCustomerSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and the slots must agree with the
        // casts in the private constructor, e.g. customer_search_fragment_filter_edit goes to slot
        // 2, which is cast to TextInputEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_search_fragment_filter_layout, 1);
        sViewsWithIds.put(R.id.customer_search_fragment_filter_edit, 2);
        sViewsWithIds.put(R.id.customer_search_fragment_list, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings already reports true before the
     * constructor reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentCustomerSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private FragmentCustomerSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.textfield.TextInputEditText) bindings[2],
                (com.google.android.material.textfield.TextInputLayout) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced; hasPendingBindings only
            // tests for non-zero, so any set bit counts as pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.customer.search.CustomerSearchFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CustomerSearchFragmentViewModel Model) {
        this.mModel = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so there are no observed fields whose
        // change could be reported here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
