/*
 * Screen state that starts with one master entry, a CustomerKnowledgeBaseItemsFragment with no
 * saved state and no arguments. When a bound fragment fails to load, its entry is popped from the
 * stack it sits in. Titles are fixed, there are no subtitles or actions, and back presses are left
 * to the caller.
 */
package com.bradetia.sb.ui.state;

import android.annotation.SuppressLint;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment;

import java.util.List;

@SuppressLint("ParcelCreator")
public class CustomerAttachmentsState extends State {
    public CustomerAttachmentsState() {
        // The two nulls are the saved fragment state and the argument bundle, in the order that
        // FragmentStateHelper also uses.
        FragmentState kbFragmentState = new FragmentState(CustomerKnowledgeBaseItemsFragment.class, null, null);
        pushMasterState(kbFragmentState);
    }

    @Override
    public void bindFragment(StateFragment fragment, final boolean isMaster) {
        // Replaces any listener already on the fragment; a successful load needs no reaction.
        fragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
            @Override
            public void onDataLoaded() {
            }

            @Override
            public void onDataLoadFailure() {
                // isMaster, captured when the fragment was bound, picks which stack loses its top
                // entry, all inside one transaction.
                beginTransaction();
                if (isMaster) {
                    popMaster();
                } else {
                    popDetail();
                }
                commitTransaction();
            }
        });
    }

    @Override
    public String getMasterFragmentTitle() {
        return "Customer Attachments";
    }

    @Override
    public String getMasterFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        return null;
    }

    @Override
    public String getDetailFragmentTitle() {
        return "Customer Attachments";
    }

    @Override
    public String getDetailFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getDetailFragmentActions() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getTopFragmentActions() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }
}
