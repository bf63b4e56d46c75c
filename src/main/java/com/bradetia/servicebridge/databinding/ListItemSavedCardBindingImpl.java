/*
 * Concrete saved-card binding: it maps the row's views into an array, passes six of them up to
 * ListItemSavedCardBinding, and keeps one dirty-flag field recording whether a rebind is pending.
 * The class has no bound variables or observed fields, so setVariable, onFieldChange and
 * executeBindings write nothing to the views. executeBindings only clears the flags that
 * invalidateAll sets.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public class ListItemSavedCardBindingImpl extends ListItemSavedCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is the root, so six ids
        // need an array of seven.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.saved_card_list_item_name_text, 1);
        sViewsWithIds.put(R.id.saved_card_list_item_notes_text, 2);
        sViewsWithIds.put(R.id.saved_card_list_item_actions_menu, 3);
        sViewsWithIds.put(R.id.saved_card_list_item_expiration_date_text, 4);
        sViewsWithIds.put(R.id.saved_card_list_item_type_image, 5);
        sViewsWithIds.put(R.id.saved_card_list_item_digits_text, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemSavedCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 views: index 0 is the root, and indexes 1 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemSavedCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters. For example, the actions menu
        // sits in slot 3 but is passed first, and the digits text in slot 6 is passed second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // setRootTag then records this binding on the root view so it can be found from that view
        // later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit marks the whole row as needing a rebind; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value counts as pending, and the value is read under the same lock
            // that writes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view values are written.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. Field initializers run before the constructor body, where
     * invalidateAll lowers the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
