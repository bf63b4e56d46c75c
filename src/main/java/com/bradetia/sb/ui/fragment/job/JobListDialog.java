/*
 * Shows a job list in a dialog by hosting a JobListFragment in a child container, optionally
 * filtered by a customer id taken from the arguments. onCreate reads the filter, onCreateView
 * builds the container, and onResume attaches the list fragment to it. A job click is passed to
 * the outside listener and then closes the dialog.
 */
package com.bradetia.sb.ui.fragment.job;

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

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.FragmentFactory;
import com.bradetia.sb.ui.fragment.JobListFragment;

public class JobListDialog extends AppCompatDialogFragment {

    /**
     * Argument key for the customer filter; its value is read as a long.
     */
    public static final String ARG_KEY_FILTER_CUSTOMER_ID = "com.bradetia.sb.ui.fragment.job.JobListDialog" + "." + "ARG_KEY_FILTER_CUSTOMER_ID";

    /**
     * 0 means unfiltered: onResume passes a filter to the list fragment only when this is
     * non-zero.
     */
    private long _filterCustomerId = 0;

    /**
     * Optional receiver of job clicks; it may stay null.
     */
    private JobListFragment.JobListFragmentListener _listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, or no filter key, the filter keeps its default of 0 and the list
        // shows all customers.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_KEY_FILTER_CUSTOMER_ID)) {
                _filterCustomerId = args.getLong(ARG_KEY_FILTER_CUSTOMER_ID);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout container1 = new FrameLayout(getActivity());
        // This id must match the container id used in transaction.replace in onResume, or the child
        // fragment has nowhere to attach.
        container1.setId(R.id.job_list_dialog_fragment_fragment_spot);
        getDialog().setTitle("Jobs");
        return container1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // args stays null when there is no filter, so the list fragment is created without
        // arguments.
        Bundle args = null;
        if (_filterCustomerId != 0) {
            args = new Bundle();
            // The filter goes under the list fragment's own key string, not under
            // ARG_KEY_FILTER_CUSTOMER_ID.
            args.putLong("com.bradetia.sb.ui.fragment.JobListFragment.ARG_KEY_FILTER_CUSTOMER_ID", _filterCustomerId);
        }
        // A new list fragment is built on every resume; replace swaps out the previous one, so the
        // container holds a single list.
        JobListFragment screen = FragmentFactory.get().create(JobListFragment.class, null, args);
        screen.setListener(new JobListFragment.JobListFragmentListener() {
            @Override
            public void onJobClick(@NonNull Job job) {
                // The outside listener is told first, then the dialog closes; a click still
                // dismisses when no listener is set.
                if (_listener != null) {
                    _listener.onJobClick(job);
                }
                dismiss();
            }
        });

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.job_list_dialog_fragment_fragment_spot, screen);
        transaction.commit();
    }

    /**
     * The listener is read only when a job is clicked, so the latest value set before the click is
     * the one used.
     */
    public void setListener(@Nullable JobListFragment.JobListFragmentListener listener) {
        _listener = listener;
    }
}
