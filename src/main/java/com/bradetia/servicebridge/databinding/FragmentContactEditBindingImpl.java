/*
 * Keeps the contact edit views in step with a ContactEditFragmentViewModel by recording what
 * changed in a bit mask and applying only the updates that mask calls for. setModel, invalidateAll
 * and the makePrimary LiveData callback each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears that mask under the same lock, reads the model, and
 * pushes InputViewModel values into seven TextInputLayouts and the makePrimary value into the
 * CheckableImageView. The constructor depends on mapBindings having filled slots 0 to 9 of the
 * bindings array before any field is read.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;

public class FragmentContactEditBindingImpl extends FragmentContactEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; here the make-primary LinearLayout is placed
     * in slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_edit_fragment_make_primary_layout, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    @NonNull
    private final com.bradetia.servicebridge.widget.CheckableImageView mboundView8;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentContactEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 through 9, which mapBindings fills from
        // the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentContactEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the single observed LiveData, makePrimary, registered as
        // local field 0. The slots handed to the parent are email in 7, first name in 1,
        // make-primary layout in 9 and role in 3.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        // mapBindings locates these views through their tags, so each tag is cleared only after
        // the array has been built.
        this.contactEditFragmentEmailLayout.setTag(null);
        this.contactEditFragmentFirstNameLayout.setTag(null);
        this.contactEditFragmentRoleLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.bradetia.servicebridge.widget.CheckableImageView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x4 alone passes both the 0x7
                // and the 0x6 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the one used by the writers, so a flag set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 belongs to this layout; any other id returns false so the caller can
        // tell the variable was not applied.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.contact.ui.edit.ContactEditFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.contact.ui.edit.ContactEditFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps a pending makePrimary change from being lost if it arrived before this
            // call.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 2 as setVariable, so observers of getModel hear about the swap.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the slot executeBindings registers for the makePrimary
                // LiveData; changes from any other slot are ignored.
                return onChangeModelMakePrimary((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelMakePrimary(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelMakePrimary, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Returning true tells the base class a rebind is
        // needed, while other field ids leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is snapshotted and cleared in one locked step, so a change that arrives during
        // this pass sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelMakePrimaryBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelMakePrimary = null;
        java.lang.Boolean modelMakePrimaryValue = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelRole = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelPhone = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelFax = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelMobile = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelEmail = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelFirstName = null;
        com.bradetia.servicebridge.contact.ui.edit.InputViewModel modelLastName = null;
        com.bradetia.servicebridge.contact.ui.edit.ContactEditFragmentViewModel Model = mModel;

        // 0x7 means any change at all. Example: a makePrimary-only update leaves 0x1, which passes
        // this test, so the check state is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

            // The inputs are re-read only when the model was replaced or everything was
            // invalidated. With 0x1 alone, 0x1 & 0x6 is 0, so all seven text fields are left
            // untouched.
            if ((dirtyFlags & 0x6L) != 0) {

                if (Model != null) {
                    // read Model.role
                    modelRole = Model.getRole();
                    // read Model.phone
                    modelPhone = Model.getPhone();
                    // read Model.fax
                    modelFax = Model.getFax();
                    // read Model.firstName
                    modelFirstName = Model.getFirstName();
                    // read Model.lastName
                    modelLastName = Model.getLastName();
                    // read Model.mobile
                    modelMobile = Model.getMobile();
                    // read Model.email
                    modelEmail = Model.getEmail();
                }
            }

            // makePrimary is read on every dirty pass, because both a new model and a LiveData
            // change can alter it.
            if (Model != null) {
                // read Model.makePrimary
                modelMakePrimary = Model.getMakePrimary();
            }
            // Registering the current LiveData, or null when there is no model, replaces whatever
            // slot 0 observed before. A new model's makePrimary therefore drives future
            // onFieldChange calls.
            updateLiveDataRegistration(0, modelMakePrimary);

            if (modelMakePrimary != null) {
                // read Model.makePrimary.getValue()
                modelMakePrimaryValue = modelMakePrimary.getValue();
            }

            // safeUnbox turns a null value, whether from no model, no LiveData or an unset
            // LiveData, into false, so the checkbox reads as unchecked.
            modelMakePrimaryBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelMakePrimaryValue);
        }
        // When the model is null, each setModel call here receives null for its InputViewModel.
        if ((dirtyFlags & 0x6L) != 0) {

            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.contactEditFragmentEmailLayout, modelEmail);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.contactEditFragmentFirstNameLayout, modelFirstName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.contactEditFragmentRoleLayout, modelRole);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView2, modelLastName);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView4, modelMobile);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView5, modelPhone);
            com.bradetia.servicebridge.contact.ui.edit.InputViewModelKt.setModel(this.mboundView6, modelFax);
        }
        // Uses the same 0x7 test as the read above, so the checkbox is only set when
        // modelMakePrimaryBoolean was actually recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView8.setChecked(modelMakePrimaryBoolean);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.makePrimary
        flag 1 (0x2L): model
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
