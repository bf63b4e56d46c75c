/*
 * Drives the PIN login screen from a PinLoginFragmentViewModel. Six LiveData values set the
 * company, employee and team text, the team visibility, and the enabled state of the PIN field and
 * of the email-login button, while the PIN field is bound two ways to model.pin. Each of the seven
 * LiveData owns one observer slot (0 to 6) and one dirty bit (0x1 to 0x40); setModel adds 0x80 and
 * invalidateAll sets 0x100. Change callbacks set bits and request a rebind, and executeBindings
 * takes the bits, re-reads only the values whose masks match, re-registers their observers and
 * writes the results into the views.
 */
package com.bradetia.servicebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.login.PinLoginFragmentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentPinLoginBindingImpl extends FragmentPinLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 10 are views found by id. Slots 0 to 6 are not listed here, and the
        // constructor clears their tags afterwards.
        sViewsWithIds.put(R.id.pin_login_fragment_company_logo, 7);
        sViewsWithIds.put(R.id.pin_login_fragment_login_button_switcher, 8);
        sViewsWithIds.put(R.id.pin_login_fragment_sign_in_button, 9);
        sViewsWithIds.put(R.id.pin_login_fragment_about_button, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView3 show the company, employee and team names; mboundView3 also takes
     * the team visibility.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * The PIN layout and its edit field share one enabled state, read from model.pinEditEnabled.
     */
    @NonNull
    private final TextInputLayout mboundView4;
    @NonNull
    private final TextInputEditText mboundView5;
    // Writes the edited text back into model.pin
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.pin.getValue()
            String textString = TextViewBindingAdapter.getTextString(mboundView5);
            // model.pin
            MutableLiveData<String> modelPin = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.pin != null
            boolean modelPinJavaLangObjectNull = false;
            // model
            PinLoginFragmentViewModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                // model.pin
                modelPin = model.getPin();

                modelPinJavaLangObjectNull = (modelPin) != (null);
                if (modelPinJavaLangObjectNull) {

                    // Setting the pin notifies slot 5, so onChangeModelPin marks 0x20 and the next
                    // pass writes the same text back; TextViewBindingAdapter.setText skips it when
                    // the text is unchanged.
                    modelPin.setValue(textString);
                }
            }
        }
    };

    public FragmentPinLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: 0 to 6 for tagged views and 7 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPinLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observable slots, one per model LiveData. pinLoginFragmentLoginWithEmail comes from
        // slot 6, a tagged view, not from the id map.
        super(bindingComponent, root, 7
            , (MaterialButton) bindings[10]
            , (ImageView) bindings[7]
            , (ViewSwitcher) bindings[8]
            , (MaterialButton) bindings[6]
            , (MaterialButton) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.pinLoginFragmentLoginWithEmail.setTag(null);
        setRootTag(root);
        // Starting at 0x100 makes the first pass read every value and attach the PIN text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 alone is enough, because every mask tested in executeBindings
                // includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the model variable's id; other ids return false and leave the binding untouched.
        if (2 == variableId) {
            setModel((PinLoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PinLoginFragmentViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x80 is in every per-value mask, so a new model re-reads all seven LiveData and
            // moves each observer onto the new model's instances.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match those passed to updateLiveDataRegistration in executeBindings; for
        // example, slot 5 is model.pin. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCompanyName((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeModelPinEditEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelEmployeeName((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeModelTeamName((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeModelEmailLoginButtonEnabled((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeModelPin((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeModelTeamNameVisibility((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCompanyName(LiveData<String> ModelCompanyName, int fieldId) {
        // fieldId 0 means the value as a whole changed. Each handler below follows the same
        // pattern with its own bit and returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPinEditEnabled(LiveData<Boolean> ModelPinEditEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmployeeName(LiveData<String> ModelEmployeeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTeamName(LiveData<String> ModelTeamName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmailLoginButtonEnabled(LiveData<Boolean> ModelEmailLoginButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPin(MutableLiveData<String> ModelPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reaches only the visibility of mboundView3 and leaves its text alone.
     */
    private boolean onChangeModelTeamNameVisibility(LiveData<Integer> ModelTeamNameVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes raised during this pass set bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // model.companyName
            LiveData<String> modelCompanyName = null;
            // model.companyName.getValue()
            String modelCompanyNameGetValue = null;
            // model.pinEditEnabled
            LiveData<Boolean> modelPinEditEnabled = null;
            // androidx.databinding.ViewDataBinding.safeUnbox(model.pinEditEnabled.getValue())
            boolean androidxDatabindingViewDataBindingSafeUnboxModelPinEditEnabledGetValue = false;
            // model.employeeName
            LiveData<String> modelEmployeeName = null;
            // model.employeeName.getValue()
            String modelEmployeeNameGetValue = null;
            // model.teamName
            LiveData<String> modelTeamName = null;
            // model.teamName.getValue()
            String modelTeamNameGetValue = null;
            // model.emailLoginButtonEnabled
            LiveData<Boolean> modelEmailLoginButtonEnabled = null;
            // androidx.databinding.ViewDataBinding.safeUnbox(model.emailLoginButtonEnabled.getValue())
            boolean androidxDatabindingViewDataBindingSafeUnboxModelEmailLoginButtonEnabledGetValue = false;
            // model.pin
            MutableLiveData<String> modelPin = null;
            // model.pin.getValue()
            String modelPinGetValue = null;
            // model.teamNameVisibility
            LiveData<Integer> modelTeamNameVisibility = null;
            // androidx.databinding.ViewDataBinding.safeUnbox(model.teamNameVisibility.getValue())
            int androidxDatabindingViewDataBindingSafeUnboxModelTeamNameVisibilityGetValue = 0;
            // model
            PinLoginFragmentViewModel model = mModel;


        // 0x1ff is all nine bits; it only gates the read section, and each part inside has its own
        // mask.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is companyName (0x1) plus model (0x80) plus full rebind (0x100). Example:
            // a companyName change leaves 0x1, so only this read and the mboundView1 write run.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (model != null) {
                        // read model.companyName
                        modelCompanyName = model.getCompanyName();
                    }
                    // This runs even with a null model, passing null so that any observer on an
                    // older model's LiveData is released.
                    updateLiveDataRegistration(0, modelCompanyName);


                    if (modelCompanyName != null) {
                        // read model.companyName.getValue()
                        modelCompanyNameGetValue = modelCompanyName.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (model != null) {
                        // read model.pinEditEnabled
                        modelPinEditEnabled = model.getPinEditEnabled();
                    }
                    // The safeUnbox below turns a missing model, LiveData or value into false,
                    // which disables both PIN views.
                    updateLiveDataRegistration(1, modelPinEditEnabled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.pinEditEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelPinEditEnabledGetValue = ViewDataBinding.safeUnbox(modelPinEditEnabled != null ? modelPinEditEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (model != null) {
                        // read model.employeeName
                        modelEmployeeName = model.getEmployeeName();
                    }
                    updateLiveDataRegistration(2, modelEmployeeName);


                    if (modelEmployeeName != null) {
                        // read model.employeeName.getValue()
                        modelEmployeeNameGetValue = modelEmployeeName.getValue();
                    }
            }
            // teamName (0x8) re-reads only the text; the visibility has its own bit, 0x40, tested
            // with mask 0x1c0.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (model != null) {
                        // read model.teamName
                        modelTeamName = model.getTeamName();
                    }
                    updateLiveDataRegistration(3, modelTeamName);


                    if (modelTeamName != null) {
                        // read model.teamName.getValue()
                        modelTeamNameGetValue = modelTeamName.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (model != null) {
                        // read model.emailLoginButtonEnabled
                        modelEmailLoginButtonEnabled = model.getEmailLoginButtonEnabled();
                    }
                    updateLiveDataRegistration(4, modelEmailLoginButtonEnabled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.emailLoginButtonEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelEmailLoginButtonEnabledGetValue = ViewDataBinding.safeUnbox(modelEmailLoginButtonEnabled != null ? modelEmailLoginButtonEnabled.getValue() : null);
            }
            // Mask 0x1a0 is pin (0x20) plus model plus full rebind. A user edit stored into
            // model.pin lands here and re-reads the PIN text.
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (model != null) {
                        // read model.pin
                        modelPin = model.getPin();
                    }
                    updateLiveDataRegistration(5, modelPin);


                    if (modelPin != null) {
                        // read model.pin.getValue()
                        modelPinGetValue = modelPin.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (model != null) {
                        // read model.teamNameVisibility
                        modelTeamNameVisibility = model.getTeamNameVisibility();
                    }
                    // A null visibility unboxes to 0, which equals View.VISIBLE, so the team name
                    // stays shown until the model supplies another value.
                    updateLiveDataRegistration(6, modelTeamNameVisibility);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.teamNameVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelTeamNameVisibilityGetValue = ViewDataBinding.safeUnbox(modelTeamNameVisibility != null ? modelTeamNameVisibility.getValue() : null);
            }
        }
        // Writes use the same masks as the reads, so a view is only touched when a value it shows
        // was re-read in this pass.
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelCompanyNameGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, modelEmployeeNameGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, modelTeamNameGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelTeamNameVisibilityGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Both views follow the same flag, so the layout and the edit field are enabled or
            // disabled together.
            this.mboundView4.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelPinEditEnabledGetValue);
            this.mboundView5.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelPinEditEnabledGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // On a full rebind this write comes before the watcher is attached, so the first text
            // set does not trigger the inverse listener.
            TextViewBindingAdapter.setText(this.mboundView5, modelPinGetValue);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Runs only when 0x100 is set, so ordinary value changes skip this step.
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // A null emailLoginButtonEnabled unboxes to false and disables the email-login button.
            this.pinLoginFragmentLoginWithEmail.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelEmailLoginButtonEnabledGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.companyName
        flag 1 (0x2L): model.pinEditEnabled
        flag 2 (0x4L): model.employeeName
        flag 3 (0x8L): model.teamName
        flag 4 (0x10L): model.emailLoginButtonEnabled
        flag 5 (0x20L): model.pin
        flag 6 (0x40L): model.teamNameVisibility
        flag 7 (0x80L): model
        flag 8 (0x100L): full rebind
    flag mapping end*/
}
