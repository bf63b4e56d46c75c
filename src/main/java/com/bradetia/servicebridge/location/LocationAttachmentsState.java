/*
 * Screen state whose single master fragment is LocationKnowledgeBaseItemsFragment, titled
 * "Location Attachments". Each fragment it binds, master or not, gets a listener that pops the
 * master again when loading fails. Actions, subtitles and detail titles are all null, and back
 * presses return false.
 */
package com.bradetia.servicebridge.location;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;

import java.util.List;

public class LocationAttachmentsState extends State {

    public LocationAttachmentsState() {
        // Pushed in the constructor, so every new state starts with this fragment as its master.
        pushMasterState(new FragmentState(LocationKnowledgeBaseItemsFragment.class, null, null));
    }

    @Override
    public void bindFragment(StateFragment stateFragment, boolean isMaster) {
        stateFragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoaded() {

            }

            @Override
            public void onDataLoadFailure() {
                // Begin and commit bracket popMaster so the removal runs as one transaction.
                beginTransaction();
                popMaster();
                commitTransaction();
            }
        });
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

    @Override
    public String getMasterFragmentTitle() {
        return "Location Attachments";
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
}
