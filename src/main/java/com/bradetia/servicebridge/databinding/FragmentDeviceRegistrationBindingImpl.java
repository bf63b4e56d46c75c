/*
 * Binds the device registration layout to a DeviceRegistrationFragmentViewModel. mapBindings walks
 * the tree into an 11-slot array: sViewsWithIds gives slots 3 to 10 to views with ids, and slots 0
 * to 2 hold the ScrollView root and two TextViews, whose tags the constructor clears. setModel
 * stores the model, sets dirty bit 0x1, notifies property 2 and requests a rebind. executeBindings
 * snapshots and clears the flags. If bit 0x1 or 0x2 was set, it writes the model's upper-cased
 * device id and app version name into those two TextViews. invalidateAll sets 0x2, so the first
 * pass runs even with no model.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel;

public class FragmentDeviceRegistrationBindingImpl extends FragmentDeviceRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_registration_fragment_registration_mode_switcher, 3);
        sViewsWithIds.put(R.id.device_registration_fragment_scan_qr_code_button, 4);
        sViewsWithIds.put(R.id.device_registration_fragment_manual_registration_mode_button, 5);
        sViewsWithIds.put(R.id.device_registration_fragment_share_device_id, 6);
        sViewsWithIds.put(R.id.device_registration_fragment_connect_button, 7);
        sViewsWithIds.put(R.id.device_registration_fragment_qr_registration_mode_button, 8);
        sViewsWithIds.put(R.id.device_registration_fragment_go_to_email_login_button, 9);
        sViewsWithIds.put(R.id.device_registration_fragment_sign_up_button, 10);
    }

    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts at -1 so hasPendingBindings is true before the first pass; the constructor's
     * invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeviceRegistrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private FragmentDeviceRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not the slot numbers: the connect
        // button is slot 7 yet comes first, and each cast must match the type found at that slot.
        super(bindingComponent, root, 0,
                (com.google.android.material.button.MaterialButton) bindings[7],
                (com.google.android.material.button.MaterialButton) bindings[9],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[8],
                (android.widget.ViewSwitcher) bindings[3],
                (com.google.android.material.button.MaterialButton) bindings[4],
                (android.widget.FrameLayout) bindings[6],
                (android.widget.Button) bindings[10]);
        this.mboundView0 = (ScrollView) bindings[0];
        // The tag is cleared once the view has been found, so the root and the two TextViews keep
        // no binding tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation; executeBindings tests the mask 0x3, which covers both
            // this bit and the model bit 0x1, so either one triggers the text updates.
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
        // 2 is the only variable id accepted and the same id setModel notifies; any other id
        // returns false and changes nothing.
        if (2 == variableId) {
            setModel((com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable DeviceRegistrationFragmentViewModel Model) {
        this.mModel = Model;
        // Set under the same lock executeBindings uses to snapshot and clear, so a concurrent
        // change lands either in the current pass or as a pending bit for the next.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules a later executeBindings pass rather than updating the views
        // here.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together under the lock means bits set while the views are being
        // updated start another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel model = mModel;
        java.lang.String deviceIdModelDeviceIdUppercaseJavaLangString = null;
        java.lang.String modelAppVersionName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves both strings null, and those nulls are still passed to setText
            // below on a dirty pass.
            if (model != null) {
                // read model.appVersionName
                modelAppVersionName = model.getAppVersionName();
                // read model.deviceId
                deviceIdModelDeviceIdUppercaseJavaLangString = model.getDeviceId();
            }


            // Locale.ROOT keeps the result independent of the device locale, e.g. "ab12" becomes
            // "AB12"; the null check skips this when the model or its device id is null.
            if (deviceIdModelDeviceIdUppercaseJavaLangString != null) {
                // read model.deviceId.toUpperCase(java.util.Locale.ROOT)
                deviceIdModelDeviceIdUppercaseJavaLangString = deviceIdModelDeviceIdUppercaseJavaLangString.toUpperCase(java.util.Locale.ROOT);
            }
        }
        // The views are written only on a pass where bit 0x1 or 0x2 was set; otherwise both
        // TextViews keep their previous text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceIdModelDeviceIdUppercaseJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelAppVersionName);
        }
    }

}
