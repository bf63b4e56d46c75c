/*
 * Shows a list of route jobs in a dialog by hosting a RouteJobInfoListFragment as a child
 * fragment. onCreate reads the title, job ids, order numbers and hide-actions flag from the
 * arguments. onCreateView builds an empty FrameLayout container. onResume re-packs those values
 * under the child fragment's own keys and adds the child into that container.
 */
package com.bradetia.sb.ui.fragment.routejobinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.FragmentFactory;

/**
 * Dialog view with job info list.
 */
public class RouteJobInfoListDialog extends AppCompatDialogFragment {

    /**
     * Callers put values under these keys in the dialog's arguments. They differ from the child
     * fragment's keys, so onResume copies each value across instead of forwarding the bundle.
     */
    public static final String ARG_KEY_TITLE = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_TITLE";
    public static final String ARG_KEY_JOB_IDS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_IDS";
    public static final String ARG_KEY_JOB_ORDER_NUMBERS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_JOB_ORDER_NUMBERS";
    public static final String ARG_KEY_HIDE_ACTIONS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListDialog.ARG_KEY_HIDE_ACTIONS";

    /**
     * Each field keeps its default (null or false) when its key is absent, and is passed on to the
     * child as it is.
     */
    private String _title;
    private long[] _jobIds;
    private int[] _jobOrderNumbers;
    private boolean _hideActions;

    public RouteJobInfoListDialog(){
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_KEY_TITLE)) {
                _title = args.getString(ARG_KEY_TITLE);
            }
            if (args.containsKey(ARG_KEY_JOB_IDS)) {
                _jobIds = args.getLongArray(ARG_KEY_JOB_IDS);
            }
            if(args.containsKey(ARG_KEY_JOB_ORDER_NUMBERS)){
                _jobOrderNumbers = args.getIntArray(ARG_KEY_JOB_ORDER_NUMBERS);
            }
            if(args.containsKey(ARG_KEY_HIDE_ACTIONS)){
                _hideActions = args.getBoolean(ARG_KEY_HIDE_ACTIONS);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The title comes from the arguments; without the title key it is null.
        getDialog().setTitle(_title);

        // The container is built in code rather than inflated. The id set below is what the child
        // transaction and the duplicate check in onResume look up.
        FrameLayout fragmentSpotView = new FrameLayout(getActivity());
        fragmentSpotView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.margin_small), 0, 0);
        fragmentSpotView.setId(com.bradetia.servicebridge.R.id.route_job_info_list_dialog_fragment_fragment_spot);

        return fragmentSpotView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and the child fragment manager keeps an
        // added fragment across that and across recreation. Adding only when the container slot is
        // empty therefore keeps a single list.
        if (getChildFragmentManager().findFragmentById(com.bradetia.servicebridge.R.id.route_job_info_list_dialog_fragment_fragment_spot) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putLongArray(RouteJobInfoListFragment.ARG_KEY_JOB_IDS, _jobIds);
        args.putIntArray(RouteJobInfoListFragment.ARG_KEY_JOB_ORDER_NUMBERS, _jobOrderNumbers);
        args.putBoolean(RouteJobInfoListFragment.ARG_KEY_HIDE_ACTIONS, _hideActions);
        RouteJobInfoListFragment routeJobInfoListFragment = FragmentFactory.get().create(RouteJobInfoListFragment.class, null, args);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(com.bradetia.servicebridge.R.id.route_job_info_list_dialog_fragment_fragment_spot, routeJobInfoListFragment);
        ft.commit();
    }
}
