/*
 * Describes the customer custom-fields screen as a state. The constructor pushes a master
 * FragmentState for CustomerCustomFieldsFragment, and bindFragment attaches a listener that pops
 * that master again if the fragment reports a load failure. The master title is a fixed string.
 * Every subtitle, detail-title and action-list getter returns null and onBackPressed returns
 * false, leaving those parts to whatever the base class does with null or false.
 */
package com.bradetia.servicebridge.customer.ui.customfield;

import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;

import java.util.List;

public class CustomerCustomFieldState extends State {
    public CustomerCustomFieldState() {

        pushMasterState(new FragmentState(CustomerCustomFieldsFragment.class, null, null));
    }


    @Override
    public void bindFragment(final StateFragment fragment, boolean forceShow) {
        StateFragment.StateFragmentListener listener = new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoaded() {

            }

            @Override
            public void onDataLoadFailure() {
                // On a failed load, the master pushed in the constructor is popped inside a
                // begin/commit pair; a successful load leaves the state unchanged.
                beginTransaction();
                popMaster();
                commitTransaction();
            }
        };
        fragment.setStateFragmentLsitener(listener);
    }

    @Override
    public String getMasterFragmentTitle() {
        return "Customer Custom Fields";
    }

    @Override
    public String getMasterFragmentSubtitle() {
        return null;
    }

    @Override
    public String getDetailFragmentTitle() {
        return null;
    }

    @Override
    public String getDetailFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getTopFragmentActions() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getDetailFragmentActions() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
