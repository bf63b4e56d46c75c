/*
 * Binds a layout whose LinearLayout root includes a toolbar binding and holds a ViewSwitcher and a
 * FragmentContainerView, and keeps the toolbar's title text in step with the model's title
 * LiveData. The public constructor fills four view slots through mapBindings and then calls
 * invalidateAll, so the first executeBindings pass sets the title. setModel and onFieldChange set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, re-reads
 * the title when bit 1, 2 or 3 is set, and then runs the toolbar's own pending bindings. Each read
 * or write of mDirtyFlags is done under synchronized(this).
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bradetia.servicebridge.R;

public class FragmentJobTabJobTodoItemListBindingImpl extends FragmentJobTabJobTodoItemListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout, 1 the included toolbar, 2 the switcher and 3 the
        // fragment spot; these indices must match the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The layout in slot 0 includes layout_toolbar, and that layout's binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        // Views that have ids but no binding expressions are mapped straight to slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.job_tab_job_todo_item_list_fragment_switcher, 2);
        sViewsWithIds.put(R.id.job_tab_job_todo_item_list_fragment_fragment_spot, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentJobTabJobTodoItemListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a four-element array, using
        // sIncludes and sViewsWithIds to decide each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentJobTabJobTodoItemListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers field 0, the toolbar binding, and field 1, the
        // model.title LiveData, which are the cases handled in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.ViewSwitcher) bindings[2]
            , (com.bradetia.servicebridge.databinding.LayoutToolbarBinding) bindings[1]
            );
        // Registering the toolbar as a contained binding makes its changes arrive in onFieldChange
        // as local field 0.
        setContainedBinding(this.jobTabJobTodoItemListFragmentToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass sets the title, even when no model has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by bit 3
                // alone; 0x8 still lies inside the 0xe mask, so the title is recomputed.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well because its bindings run from this binding's
        // executeBindings.
        jobTabJobTodoItemListFragmentToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending work here.
        if (jobTabJobTodoItemListFragmentToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragmentViewModel) variable);
        }
        else {
            // Any id other than 2 returns false, which tells the caller that the layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 2 (0x4) lies inside the 0xe mask, so the next pass reads the title from the new
            // model; the same holds when the model is null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings to run later instead of running it now.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on to the toolbar so that any LiveData it observes follows
        // the same owner as model.title here.
        jobTabJobTodoItemListFragmentToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJobTabJobTodoItemListFragmentToolbar((com.bradetia.servicebridge.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobTabJobTodoItemListFragmentToolbar(com.bradetia.servicebridge.databinding.LayoutToolbarBinding JobTabJobTodoItemListFragmentToolbar, int fieldId) {
        // A fieldId of 0 means the whole toolbar binding changed; any other property id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 lies outside the 0xe mask, so a toolbar change does not re-read the
                    // title; the toolbar is refreshed by executeBindingsOn instead.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(androidx.lifecycle.LiveData<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 (0x2) lies inside the 0xe mask, so a new LiveData value pushes the new
                    // title to the toolbar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a bit set while the method runs
            // starts another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> modelTitle = null;
        com.bradetia.servicebridge.jobtodoitem.JobTabJobTodoItemListFragmentViewModel model = mModel;

        // 0xe covers bits 1, 2 and 3 (title changed, model replaced, full invalidation). For
        // example, flags of 0x1 skip this block, while 0x4 or 0x5 enter it.
        if ((dirtyFlags & 0xeL) != 0) {



                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
                // The registration also runs when modelTitle is null, which replaces the LiveData
                // watched before when the model is cleared or swapped.
                updateLiveDataRegistration(1, modelTitle);


                // A null model or a null LiveData leaves the title null, and that null is then
                // passed to the toolbar.
                if (modelTitle != null) {
                    // read model.title.getValue()
                    modelTitleGetValue = modelTitle.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.jobTabJobTodoItemListFragmentToolbar.setTitleText(modelTitleGetValue);
        }
        // Runs after setTitleText, so the toolbar applies the new title in this same pass.
        executeBindingsOn(jobTabJobTodoItemListFragmentToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobTabJobTodoItemListFragmentToolbar
        flag 1 (0x2L): model.title
        flag 2 (0x4L): model
        flag 3 (0x8L): null
    flag mapping end*/
}
