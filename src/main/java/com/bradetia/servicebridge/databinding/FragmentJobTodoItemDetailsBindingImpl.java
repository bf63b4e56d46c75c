/*
 * Connects the details layout's fifteen view slots to the typed fields of its parent class. The
 * ViewSwitcher root is slot 0, and the LinearLayout in slot 1 includes the label binding in slot
 * 2. The remaining views are found by id and placed in slots 3 to 14. There are no expressions to
 * evaluate, so the only live work is tracking the included label binding as local field 0 and
 * running its bindings from executeBindings. As in the other implementations, every access to
 * mDirtyFlags is done under synchronized(this).
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.R;

public class FragmentJobTodoItemDetailsBindingImpl extends FragmentJobTodoItemDetailsBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, and each index must match a cast in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The LinearLayout in slot 1 includes the non-editable label layout, and that layout's
        // binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"list_item_job_todo_item_label_not_editable"},
            new int[] {2},
            new int[] {R.layout.list_item_job_todo_item_label_not_editable});
        // Ids mapped to slots 3 to 14 give direct references to views that have no binding
        // expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_can_not_do_text, 3);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_name_layout, 4);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_value_checkbox, 5);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_name_text, 6);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_description_text, 7);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_value_edit_text_layout, 8);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_value_edit_text, 9);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_options_layout, 10);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_can_not_do_reason_label, 11);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_can_not_do_reason_text, 12);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_button_mark_can_do, 13);
        sViewsWithIds.put(R.id.job_todo_item_details_fragment_button_mark_can_not_do, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentJobTodoItemDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the fifteen-element array from the view tree under root, using the two
        // static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentJobTodoItemDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 covers only local field 0, the included label binding.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (com.bradetia.servicebridge.databinding.ListItemJobTodoItemLabelNotEditableBinding) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (com.bradetia.servicebridge.widget.CheckableImageView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.ViewSwitcher) bindings[0]
            );
        // After registration, the label binding's changes are delivered to onFieldChange as local
        // field 0.
        setContainedBinding(this.jobTodoItemDetailsFragmentCanNotEditLayout);
        // Clears the tag on the root switcher now that mapping is done; mboundView1 gets the same
        // treatment below.
        this.jobTodoItemDetailsFragmentViewSwitcher.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the initial flag so that hasPendingBindings reports work until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is not read by any expression; it only marks the binding as pending until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // The label binding is invalidated too, since this binding runs its bindings.
        jobTodoItemDetailsFragmentCanNotEditLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included label binding makes this binding pending as well.
        if (jobTodoItemDetailsFragmentCanNotEditLayout.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included label binding.
        jobTodoItemDetailsFragmentCanNotEditLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJobTodoItemDetailsFragmentCanNotEditLayout((com.bradetia.servicebridge.databinding.ListItemJobTodoItemLabelNotEditableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobTodoItemDetailsFragmentCanNotEditLayout(com.bradetia.servicebridge.databinding.ListItemJobTodoItemLabelNotEditableBinding JobTodoItemDetailsFragmentCanNotEditLayout, int fieldId) {
        // Only a fieldId of 0, meaning the whole label binding changed, sets a bit; other property
        // ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 only records the change, and the label refresh itself happens in
                    // executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // All bits are cleared without being read, since no expression here depends on them.
            mDirtyFlags = 0;
        }
        // Runs the included label binding's own pending bindings.
        executeBindingsOn(jobTodoItemDetailsFragmentCanNotEditLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobTodoItemDetailsFragmentCanNotEditLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
