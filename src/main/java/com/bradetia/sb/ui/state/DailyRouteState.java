/*
 * Screen state whose master stack starts with a DailyRouteFragment. Toolbar actions are rebuilt
 * from the top fragment's current flags on every request, and a successful load calls
 * notifyActionsChanged to trigger that rebuild. A failed load pops the fragment. Back pops the
 * master stack only while it holds more than one entry, and activity results go to the top
 * fragment.
 */
package com.bradetia.sb.ui.state;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.dailyroute.DailyRouteFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class DailyRouteState extends State {

    public DailyRouteState() {
        FragmentState dailyRouteFragmentState = new FragmentState(DailyRouteFragment.class);
        pushMasterState(dailyRouteFragmentState);
    }

    @Override
    public void bindFragment(StateFragment fragment, final boolean isMaster) {
        // Only a DailyRouteFragment gets a listener; any other fragment bound here gets none.
        if (fragment instanceof DailyRouteFragment) {
            fragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener() {
                @Override
                public void onDataLoaded() {
                    notifyActionsChanged();
                }

                @Override
                public void onDataLoadFailure() {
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
    }

    @Override
    public String getMasterFragmentTitle() {
        return "Daily Route";
    }

    @Override
    public String getMasterFragmentSubtitle() {
        return null;
    }

    @Override
    public List<FragmentBaseAction> getMasterFragmentActions() {
        // Master and detail both return the top fragment's actions, so the list is the same
        // whichever pane asks.
        return getTopFragmentActions();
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
    public List<FragmentBaseAction> getDetailFragmentActions() {
        return getTopFragmentActions();
    }

    @Override
    public List<FragmentBaseAction> getTopFragmentActions() {
        // Returns null when the top state has no fragment or a fragment that is not a
        // DailyRouteFragment.
        StateFragment fragment = getFragmentForState(getTopState());

        if (fragment instanceof DailyRouteFragment) {
            final DailyRouteFragment dailyRouteFragment = (DailyRouteFragment) fragment;
            List<FragmentBaseAction> actions = new ArrayList<>();

            FragmentPopUpAction popUpAction = new FragmentPopUpAction();
            popUpAction.iconResourceId = R.drawable.icon_action_more;
            popUpAction.iconTint = Color.WHITE;

            // The fit action, and with it the anytime-jobs item, appears only when the fragment
            // reports something to fit. The anytime item also needs anytime jobs, and its title
            // reflects whether they are showing now.
            if (dailyRouteFragment.hasSomethingToFit()) {
                FragmentSimpleAction fitMarkersAction = new FragmentSimpleAction();
                fitMarkersAction.iconResourceId = R.drawable.icon_action_fit_route;
                fitMarkersAction.listener = new FragmentSimpleAction.OnFragmentSimpleActionClickedListener() {
                    @Override
                    public void onClicked(ImageView actionImageView) {
                        dailyRouteFragment.fitObjectsToScreen();
                    }
                };
                actions.add(fitMarkersAction);

                if (dailyRouteFragment.hasAnyTimeJobs()) {
                    FragmentPopUpAction.PopUpActionItem showAnytimeJobsAction = new FragmentPopUpAction.PopUpActionItem();
                    if (dailyRouteFragment.areAnytimeJobsShowing()) {
                        showAnytimeJobsAction.title = "Hide Anytime Jobs";
                    } else {
                        showAnytimeJobsAction.title = "Show Anytime Jobs";
                    }
                    showAnytimeJobsAction.listener = new FragmentPopUpAction.FragmentPopUpActionItemListener() {
                        @Override
                        public void onItemClicked() {
                            dailyRouteFragment.showAnyTimeJobs();
                        }
                    };
                    popUpAction.items.add(showAnytimeJobsAction);
                }
            }

            // The location item is added unconditionally, so the pop-up always has at least one
            // item. With something to fit and anytime jobs, the result is [fit, pop-up{anytime,
            // location}]; with nothing to fit, it is [pop-up{location}].
            FragmentPopUpAction.PopUpActionItem showMyLocationAction = new FragmentPopUpAction.PopUpActionItem();
            if(dailyRouteFragment.shouldShowDeviceLocation()) {
                showMyLocationAction.title = "Hide My Location";
            }else{
                showMyLocationAction.title = "Show My Location";
            }
            showMyLocationAction.listener = new FragmentPopUpAction.FragmentPopUpActionItemListener() {
                @Override
                public void onItemClicked() {
                    dailyRouteFragment.toggleShowMyLocation();
                }
            };
            popUpAction.items.add(showMyLocationAction);

            if(popUpAction.items.size() > 0){
                actions.add(popUpAction);
            }

            return actions;
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // With two or more master entries, one is popped and the press is consumed; with one
        // entry, false lets the caller handle back.
        if (getMasterHistorySize() > 1) {
            beginTransaction();
            popMaster();
            commitTransaction();
            return true;
        }

        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the top fragment and returns true whenever one exists, whatever that
        // fragment does with the result.
        StateFragment stateFragment = getFragmentForState(getTopState());
        if (stateFragment != null) {
            stateFragment.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;
    }
}
