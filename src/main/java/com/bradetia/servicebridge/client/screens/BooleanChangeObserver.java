/*
 * Adapts a LiveData-style Observer to three screens: each constructor records which screen object
 * it wraps and a numeric tag, and onChanged uses that tag to pass the new Boolean value, together
 * with the wrapped object, to the matching static handler.
 */
package com.bradetia.servicebridge.client.screens;

import androidx.lifecycle.Observer;

import com.bradetia.servicebridge.customer.ui.edit.CustomerEditFragment;
import com.bradetia.servicebridge.customform.ui.CustomFormFragment;
import com.bradetia.servicebridge.databinding.FragmentCustomerEditBinding;

public final class BooleanChangeObserver implements Observer {
    /**
     * Set only by the constructors: 0 for FragmentJobList, 1 for FragmentCustomerEditBinding, 2
     * for CustomFormFragment; it decides how target is cast.
     */
    public final int classId;
    public final Object target;

    public BooleanChangeObserver(FragmentJobList instance) {
        classId = 0;
        target = instance;
    }

    public BooleanChangeObserver(FragmentCustomerEditBinding instance) {
        classId = 1;
        target = instance;
    }

    public BooleanChangeObserver(CustomFormFragment instance) {
        classId = 2;
        target = instance;
    }


    @Override
    public final void onChanged(Object p0) {
        switch (classId) {
            case 0:
                FragmentJobList.$r8$lambda$E88Cj7XtkssSSTNxZ1HnNYxX_4c((FragmentJobList) target, (Boolean) p0);
                return;
            case 1:
                CustomerEditFragment.$r8$lambda$4Z8GjMlCvcTyGXHHh7fcqoG5QoM((FragmentCustomerEditBinding) target, (Boolean) p0);
                return;
            // Any tag other than 0 or 1 lands here, which with the shown constructors means 2.
            default:
                CustomFormFragment.$r8$lambda$DgXOFAnatuoF6E7hrQno4l6PU4c((CustomFormFragment) target, (Boolean) p0);
        }
    }
}
