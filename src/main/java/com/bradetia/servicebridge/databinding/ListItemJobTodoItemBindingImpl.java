/*
 * Holds the views of one job to-do list row and tracks whether a binding pass is pending. The
 * public constructor has mapBindings collect the root and eight id-tagged views into a nine-slot
 * array, and the private constructor passes them to the parent's fields. One dirty-flag word,
 * guarded by locking on this, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings. No data values are written to the views.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public class ListItemJobTodoItemBindingImpl extends ListItemJobTodoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take slots 1 to 8; for example the checkbox id goes to slot 2, which is later
        // cast to CheckableImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.job_todo_item_list_item_checkbox_layout, 1);
        sViewsWithIds.put(R.id.job_todo_item_list_item_checkbox, 2);
        sViewsWithIds.put(R.id.job_todo_item_list_item_right_layout, 3);
        sViewsWithIds.put(R.id.job_todo_item_list_item_can_not_do_layout, 4);
        sViewsWithIds.put(R.id.job_todo_item_list_item_name, 5);
        sViewsWithIds.put(R.id.job_todo_item_list_item_description, 6);
        sViewsWithIds.put(R.id.job_todo_item_list_item_can_not_do_reason_text, 7);
        sViewsWithIds.put(R.id.job_todo_item_list_item_shevron, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemJobTodoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot 0 plus the highest slot in sViewsWithIds (8). A null sIncludes
        // means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListItemJobTodoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent constructor's order, not slot order, so each index
        // here must match the slot set for that id above.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (com.bradetia.servicebridge.widget.CheckableImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[8]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on the root, and invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value with a single bit, which keeps
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
