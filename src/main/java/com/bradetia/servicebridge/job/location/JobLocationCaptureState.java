/*
 * Sets up a screen state for capturing a job's location. It packs the job id and a starting map
 * position into arguments for JobLocationCaptureFragment and pushes that as the master state, with
 * a fixed title and one top-bar layers button. The button handler and activity results both reach
 * the fragment by looking up the fragment for the current top state at the time they run, so they
 * act on whatever fragment is on top then.
 */
package com.bradetia.servicebridge.job.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentSimpleAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;
import com.bradetia.servicebridge.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class JobLocationCaptureState extends State {

    /**
     * Builds the state with no master state pushed; only the two-argument constructor sets up the
     * capture fragment.
     */
    public JobLocationCaptureState() {
    }

    public JobLocationCaptureState(final long jobId, final LatLng initialLatLng) {
        final Bundle args = new Bundle();
        // The job id and the starting LatLng go into one Bundle, stored under these two key
        // strings.
        args.putLong("com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.ARG_JOB_ID", jobId);
        args.putParcelable("com.bradetia.ServiceBridge.job.location.JobLocationCaptureFragment.ARG_INITIAL_LAT_LNG", initialLatLng);

        pushMasterState(new FragmentState(JobLocationCaptureFragment.class, null, args));
    }

    @Override
    public void bindFragment(final StateFragment fragment, final boolean master) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        return null;
    }

    @Override
    public String getMasterFragmentTitle() {
        return "Capture Location";
    }

    @Override
    public String getMasterFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getDetailFragmentActions() {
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
        final FragmentSimpleAction action = new FragmentSimpleAction();
        action.iconResourceId = R.drawable.ic_layers_white;
        action.listener = new FragmentSimpleAction.OnFragmentSimpleActionClickedListener() {
            @Override
            public void onClicked(ImageView actionImageView) {
                // The fragment is looked up when the button is clicked. The instanceof check makes
                // the click do nothing if the top fragment is missing or of another type.
                final StateFragment stateFragment = getFragmentForState(getTopState());
                if (stateFragment instanceof JobLocationCaptureFragment) {
                    ((JobLocationCaptureFragment) stateFragment).toggleLayer();
                }
            }
        };

        return new ArrayList<FragmentBaseAction>() {{
            add(action);
        }};
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the top state's fragment whatever the request code is; returns
        // false only when no fragment is found for the top state.
        final StateFragment fragment = getFragmentForState(getTopState());
        if(fragment == null) {
            return false;
        }

        fragment.onActivityResult(requestCode, resultCode, data);
        return true;
    }

}
