/*
 * Updates the add-role screen from an AddRoleFragmentViewModel and forwards work to the included
 * contact card binding. setModel sets bit 0x2, a change reported by the card sets 0x1, and
 * invalidateAll sets 0x4 and also invalidates the card. executeBindings re-reads the model's role
 * only when 0x2 or 0x4 is set and hands it to the role input layout, then always runs the card's
 * own pending bindings. The lifecycle owner and the pending-work check are passed on to the card
 * as well.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.BR;

public class FragmentAddRoleBindingImpl extends FragmentAddRoleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the view array is the layout root, whose included layout_contact_card binding
        // goes to slot 2; the array has the 3 slots that mapBindings is told about.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_contact_card"},
            new int[] {2},
            new int[] {com.bradetia.servicebridge.R.layout.layout_contact_card});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;

    public FragmentAddRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAddRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is used: slot 0 holds the contact card binding, so its changes
        // reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.bradetia.servicebridge.databinding.LayoutContactCardBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the card binding to this one before the first invalidateAll, which then
        // invalidates the card too.
        setContainedBinding(this.addRoleFragmentContactCard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are set rather than ORed, since 0x4 alone matches the only mask
                // executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        addRoleFragmentContactCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still waiting in the included card count as pending work for this binding too.
        if (addRoleFragmentContactCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Id 2 is the model; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next executeBindings read the role from the new model; a null model passes
     * a null role on.
     */
    public void setModel(@Nullable com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded after the base class stores it, so the included card uses the same owner as
        // this binding.
        addRoleFragmentContactCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddRoleFragmentContactCard((com.bradetia.servicebridge.databinding.LayoutContactCardBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the card as changed.
     */
    private boolean onChangeAddRoleFragmentContactCard(com.bradetia.servicebridge.databinding.LayoutContactCardBinding AddRoleFragmentContactCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so changes arriving during the pass set
        // fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bradetia.servicebridge.contact.ui.addrole.AddRoleFragmentViewModel model = mModel;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelRole = null;

        // Example: a card-only change leaves dirtyFlags at 0x1, and 0x1 & 0x6 is zero, so
        // model.role is neither read nor applied.
        if ((dirtyFlags & 0x6L) != 0) {



                if (model != null) {
                    // read model.role
                    modelRole = model.getRole();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView1, modelRole);
        }
        // Runs after this layout's own view, whatever bits were set, so the card's pending work is
        // flushed in the same pass.
        executeBindingsOn(addRoleFragmentContactCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addRoleFragmentContactCard
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
