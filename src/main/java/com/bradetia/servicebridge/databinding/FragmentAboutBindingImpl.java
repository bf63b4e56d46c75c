/*
 * Keeps the About screen's views in step with an AboutFragmentViewModel. setModel and three
 * LiveData observers set bits in mDirtyFlags and request a rebind, which runs executeBindings.
 * executeBindings takes a snapshot of the bits, re-reads only the model values whose bits are set
 * and pushes them into the views. Device id and app version are read through plain getters, so
 * they refresh only when the model is replaced or everything is invalidated. Account-number text,
 * that layout's visibility and the disconnect button's visibility also follow their LiveData. Bits
 * 0x1, 0x2 and 0x4 belong to LiveData slots 0 to 2, 0x8 to the model and 0x10 to a full
 * invalidation.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.BR;
import com.bradetia.servicebridge.R;

import java.util.Locale;

public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Views that carry an id but no binding expression are found by id and placed at slots 6
        // to 8 of the binding array; mapBindings fills the remaining slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_fragment_share_device_id_button, 6);
        sViewsWithIds.put(R.id.about_fragment_view_licenses_button, 7);
        sViewsWithIds.put(R.id.about_fragment_purge_database_button, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * The 9 passed to mapBindings is the size of the view array, slots 0 to 8, which covers the
     * highest slot named in sViewsWithIds.
     */
    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, one for each LiveData these bindings
        // watch: account-number layout visibility, disconnect button visibility and account
        // number.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        // Each mapped view has its tag cleared once it is stored, and setRootTag then ties this
        // binding to the root view.
        this.aboutFragmentDisconnectButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last makes the first executeBindings pass fill every view, because
        // bit 0x10 matches every mask that method tests (0x1f, 0x18, 0x19, 0x1a, 0x1c).
        invalidateAll();
    }

    /**
     * The flags are replaced rather than ORed: 0x10 alone already matches every mask in
     * executeBindings, so any bits set earlier would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * With no included bindings, pending work means only that some dirty bit is still set;
     * executeBindings clears them all at once.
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
     * Variable id 2 is the model, the same id setModel reports through notifyPropertyChanged. Any
     * other id returns false and changes nothing, and a model of the wrong type fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.about.AboutFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Reacts only to BR._all; setting bit 0x1 and returning true asks for a rebind that re-reads
     * just the account-number layout visibility.
     */
    private boolean onChangeModelAccountNumberLayoutVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ModelAccountNumberLayoutVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, with bit 0x2 for the disconnect button's visibility.
     */
    private boolean onChangeModelDisconnectButtonVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ModelDisconnectButtonVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, with bit 0x4 for the account-number text.
     */
    private boolean onChangeModelAccountNumber(androidx.lifecycle.LiveData<java.lang.String> ModelAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the slot index that executeBindings passes to updateLiveDataRegistration:
     * slots 0, 1 and 2 map to bits 0x1, 0x2 and 0x4. An unknown slot returns false, so no rebind
     * follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAccountNumberLayoutVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelDisconnectButtonVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelAccountNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }



    /**
     * The model is stored before bit 0x8 is set, so the next executeBindings reads the new one.
     * Bit 0x8 matches every mask there, so all views are refilled and the three LiveData
     * registrations move to the new model's objects.
     */
    @Override
    public void setModel(@Nullable com.bradetia.servicebridge.about.AboutFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving while views are
        // being updated sets fresh bits and gets its own pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep these defaults when the model or a LiveData value is null. With a null model
        // both texts become null and the disconnect button gets visibility 0, which is
        // View.VISIBLE. The account-number layout gets View.GONE, because safeUnbox turns a null
        // Boolean into false.
        int androidXdatabindingViewDataBindingSafeUnboxDisconnectButtonVisibilityGetValue = 0;
        java.lang.String modelAccountNumberGetValue = null;
        java.lang.String modelDeviceIdToUpperCase = null;
        int androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0Int8 = 0;
        com.bradetia.servicebridge.about.AboutFragmentViewModel model = mModel;
        androidx.lifecycle.LiveData<java.lang.Integer> modelDisconnectButtonVisibility = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelAccountNumberLayoutVisibility = null;
        java.lang.String modelDeviceId = null;
        boolean androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0 = false;
        java.lang.String modelAppVersionName = null;
        androidx.lifecycle.LiveData<java.lang.String> modelAccountNumber = null;

        // Example: when only the account-number LiveData fires, dirtyFlags is 0x4. Since 0x4 &
        // 0x1c is nonzero, the number is re-read. Since 0x4 & 0x18, 0x4 & 0x19 and 0x4 & 0x1a are
        // all zero, the other views are left alone.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {

                if (model != null) {
                    // read model.appVersionName
                    modelAppVersionName = model.getAppVersionName();
                    // read model.deviceId
                    modelDeviceId = model.getDeviceId();
                }

                // Locale.ROOT keeps the upper-casing independent of the device's language setting.
                if (modelDeviceId != null) {
                    // read model.deviceId.toUpperCase(Locale.ROOT)
                    modelDeviceIdToUpperCase = modelDeviceId.toUpperCase(Locale.ROOT);
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.accountNumberLayoutVisibility
                    modelAccountNumberLayoutVisibility = model.getAccountNumberLayoutVisibility();
                }
                // Moves observer slot 0 to the current LiveData and drops the previous one if the
                // model changed; a null value leaves the slot unobserved.
                updateLiveDataRegistration(0, modelAccountNumberLayoutVisibility);


                if (modelAccountNumberLayoutVisibility != null) {
                    // read model.accountNumberLayoutVisibility.getValue()
                    androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(modelAccountNumberLayoutVisibility.getValue());
                }
                // Bits 0x40 and 0x20 record which branch the visibility took, and only in this
                // local copy of the flags.
                if(androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.accountNumberLayoutVisibility.getValue()) ? View.VISIBLE : View.GONE
                androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0Int8 = ((androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (model != null) {
                    // read model.disconnectButtonVisibility
                    modelDisconnectButtonVisibility = model.getDisconnectButtonVisibility();
                }
                updateLiveDataRegistration(1, modelDisconnectButtonVisibility);


                if (modelDisconnectButtonVisibility != null) {
                    // read model.disconnectButtonVisibility.getValue()
                    androidXdatabindingViewDataBindingSafeUnboxDisconnectButtonVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelDisconnectButtonVisibility.getValue());
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (model != null) {
                    // read model.accountNumber
                    modelAccountNumber = model.getAccountNumber();
                }
                updateLiveDataRegistration(2, modelAccountNumber);


                if (modelAccountNumber != null) {
                    // read model.accountNumber.getValue()
                    modelAccountNumberGetValue = modelAccountNumber.getValue();
                }
            }
        }
        // Views are written in a second phase using the same masks, so each view is touched only
        // when the value it shows was recomputed above.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.aboutFragmentDisconnectButton.setVisibility(androidXdatabindingViewDataBindingSafeUnboxDisconnectButtonVisibilityGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Device id and version name share mask 0x18 because they are never registered as
            // observed, so only a new model or a full invalidation refreshes them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelDeviceIdToUpperCase);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelAppVersionName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(androidXdatabindingViewDataBindingSafeUnboxModelAccountNumberLayoutVisibilityGetValueInt0Int8);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelAccountNumberGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.accountNumberLayoutVisibility
        flag 1 (0x2L): model.disconnectButtonVisibility
        flag 2 (0x4L): model.accountNumber
        flag 3 (0x8L): model
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(model.accountNumberLayoutVisibility.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(model.accountNumberLayoutVisibility.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
