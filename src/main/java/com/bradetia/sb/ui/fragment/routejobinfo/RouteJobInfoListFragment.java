/*
 * Lists route jobs with their number, customer, route order and start date, plus optional
 * navigate, map and info actions per row. The job ids, order numbers and hide-actions flag arrive
 * as arguments. retrieveDataRunnable loads one Job per id into _jobs, which getItemCount and
 * onBindViewHolder then index by position. onCreateViewHolder checks once whether navigation and
 * map intents can be handled and hides the buttons that cannot, while onBindViewHolder wires only
 * the supported ones. Opening a job goes through infoAction, which either switches the app's state
 * to that job or returns its id to the calling activity.
 */
package com.bradetia.sb.ui.fragment.routejobinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.helpers.IntentHelper;
import com.bradetia.sb.ui.fragment.list.ListFragment;
import com.bradetia.sb.ui.fragment.list.ListFragmentViewHolder;
import com.bradetia.servicebridge.client.AppGlobal;
import com.google.android.gms.maps.model.LatLng;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * Fragment with job info list.
 */
public class RouteJobInfoListFragment extends ListFragment<RouteJobInfoListFragment.RouteJobInfoViewHolder> {

    /**
     * The hosting dialog fills these keys in onResume. onCreate reads the bundle without a null
     * check, so this fragment must be created with arguments.
     */
    public static final String ARG_KEY_JOB_IDS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListFragment.ARG_KEY_JOB_IDS";
    public static final String ARG_KEY_JOB_ORDER_NUMBERS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListFragment.ARG_KEY_JOB_ORDER_NUMBERS";
    public static final String ARG_KEY_HIDE_ACTIONS = "com.bradetia.sb.ui.fragment.routejobinfo.RouteJobInfoListFragment.ARG_KEY_HIDE_ACTIONS";

    private long[] _jobIds;
    /**
     * Parallel to _jobIds: entry i is the route order shown for job i, and -1 hides it. It needs
     * at least as many entries as _jobIds.
     */
    private int[] _jobOrderNumbers;
    private Job[] _jobs;
    private boolean _hideActions;

    /**
     * Cached results of the intent probe in onCreateViewHolder. They are set once per fragment
     * instance and reused by every later row.
     */
    public boolean _intentsChecked;
    public boolean _navigationIntentSupported;
    public boolean _mapIntentSupported;

    public RouteJobInfoListFragment() {
        super();
    }

    @Override
    public String getNoItemsMessage() {
        return "";
    }

    @Override
    public int getItemCount() {
        // Reads the array built by retrieveDataRunnable, so once loading has run the count equals
        // the number of requested ids.
        return _jobs.length;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args.containsKey(ARG_KEY_JOB_IDS)) {
            _jobIds = args.getLongArray(ARG_KEY_JOB_IDS);
        }
        if (args.containsKey(ARG_KEY_JOB_ORDER_NUMBERS)) {
            _jobOrderNumbers = args.getIntArray(ARG_KEY_JOB_ORDER_NUMBERS);
        }
        if(args.containsKey(ARG_KEY_HIDE_ACTIONS)){
            _hideActions = args.getBoolean(ARG_KEY_HIDE_ACTIONS);
        }
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The array is sized to the id list and filled in the same order, so position i
                // matches _jobIds[i] and _jobOrderNumbers[i]. Whatever GC.findJob returns for an
                // id is stored as it is.
                _jobs = new Job[_jobIds.length];
                int i=0;
                for (long id: _jobIds) {
                    _jobs[i++] = GC.findJob(id, false);
                }
            }
        };
    }

    @Override
    public void onBindViewHolder(RouteJobInfoViewHolder holder, int position) {
        Job job = _jobs[position];
        String jobNumber = "";
        if (job.isEstimate()) {
            jobNumber = job.getEstimateNr();
        }
        else {
            jobNumber = job.getJobNumText();
        }
        // When GC.IsBackendSB360() is false, the number gets a type prefix. Estimates get "EST: ".
        // Regular jobs get "V: " when their batch id is above zero and "WO: " otherwise. Other
        // jobs get none. For example, a regular job numbered 1042 with batch id 7 shows "V: 1042".
        if(!GC.IsBackendSB360()) {
            String prefix = "";
            if(job.isRegular()){
                prefix = job.getBatchJobID() > 0 ? "V: " : "WO: ";
            }
            jobNumber = job.isEstimate() ? "EST: " + jobNumber : prefix + jobNumber;

        }
        holder.jobNumberText.setText(jobNumber);
        // Joins the trimmed company and customer names with ", " and skips blank ones. So " Depot
        // " and "Customer A" give "Depot, Customer A", and a blank company gives just "Customer
        // A".
        String customerInfo = "";
        if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCompanyName())) {
            customerInfo += StringUtilis.strIsEmptyOrWhiteSpace(customerInfo) ? "" : ", ";
            customerInfo += job.getCompanyName().trim();
        }
        if (!StringUtilis.strIsEmptyOrWhiteSpace(job.getCustomerName())) {
            customerInfo += StringUtilis.strIsEmptyOrWhiteSpace(customerInfo) ? "" : ", ";
            customerInfo += job.getCustomerName().trim();
        }
        holder.customerNameText.setText(customerInfo);
        // An order number of -1 hides the label; any other value shows as "#" plus the number,
        // such as "#3".
        if (_jobOrderNumbers[position] != -1) {
            holder.jobOrderNumberText.setText("#" + _jobOrderNumbers[position]);
            holder.jobOrderNumberText.setVisibility(View.VISIBLE);
        }
        else {
            holder.jobOrderNumberText.setVisibility(View.GONE);
        }

        // The three checks exclude each other: time only, date only, or both combined into one
        // date-time, each in the locale's short style. With neither, the string stays empty and
        // the view is hidden.
        String jobDate = "";
        if (job.getStartDate() == null && job.getStartTime() != null) {
            jobDate = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(job.getStartTime());
        }
        if (job.getStartDate() != null && job.getStartTime() == null) {
            jobDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(job.getStartDate());
        }
        if (job.getStartDate() != null && job.getStartTime() != null) {
            jobDate = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(job.getStartDate().atTime(job.getStartTime()));
        }
        if (!jobDate.isEmpty()) {
            holder.jobDateTimeText.setVisibility(View.VISIBLE);
            holder.jobDateTimeText.setText(jobDate);
        } else {
            holder.jobDateTimeText.setVisibility(View.GONE);
        }

        // Captured as final for the click listeners below, which run after this bind returns.
        final long jobId = job.getJobID();
        if(!_hideActions) {
            final IntentHelper.ILocationAddress locationAddress = IntentHelper.ILocationAddress.fromJob(job);
            // A listener is set only when the probe found an app for the intent; otherwise the
            // button was already hidden in onCreateViewHolder.
            if(_navigationIntentSupported) {
                holder.navigateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = IntentHelper.createNavigationIntentForLocationAddress(locationAddress);
                        startActivity(intent);
                    }
                });
            }

            if (_mapIntentSupported) {
                holder.mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = IntentHelper.createMapIntentForLocationAddress(locationAddress);
                        startActivity(intent);
                    }
                });
            }

            holder.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAction(jobId);
                }
            });
        }
        else{
            // With actions hidden, the actions layout is gone, so the whole row opens the job in
            // place of the info button.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoAction(jobId);
                }
            });
        }
    }

    /**
     * Opens the given job by one of two paths chosen by GlobalController.GCPublic().TM(). When it
     * is false, the job becomes the selected job and the app's state switches to STATE_JOB_J in
     * place. When it is true, the id goes back to the calling activity in a result intent and that
     * activity finishes.
     */
    private void infoAction (long jobId){

        // reset the job "show new" preferences
        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_NEW", false);
        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", false);
        GlobalController.GCPublic().putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);

        if (!GlobalController.GCPublic().TM()) {
            GlobalController.GCPublic().putSelectedJobId(jobId);
            GlobalController.GCPublic().setSelectedJobIdFirstFormToday(false);
            AppGlobal.getInstance().controlJobViews();
            // The static dontUpdateHistory flag is raised just before showState and lowered right
            // after, so only this one showState call sees it set.
            GlobalController.dontUpdateHistory = true;
            GlobalController.GCPublic().showState(GlobalController.STATE_JOB_J);
            GlobalController.dontUpdateHistory = false;
        }
        else {
            Bundle b = new Bundle();
            b.putLong("com.bradetia.sb.ui.activity.DailyRouteActivity.EXTRA_KEY_JOB_ID", jobId);
            Intent intent = new Intent();
            intent.putExtras(b);
            // setResult must come before finish so that the result reaches the caller.
            getActivity().setResult(2, intent);
            getActivity().finish();
        }
    }

    @Override
    public RouteJobInfoViewHolder onCreateViewHolder(ViewGroup parent) {

        // The probe runs once, on the first holder created with actions shown. The placeholder
        // address has no location, and resolveActivity reports whether any installed app can
        // handle the resulting intent.
        if(!_hideActions && !_intentsChecked) {
            IntentHelper.ILocationAddress fakeAddress = new IntentHelper.ILocationAddress() {
                @Override
                public String getAddress() {
                    return "fake";
                }

                @Override
                public LatLng getLocation() {
                    return null;
                }
            };
            PackageManager packageManager = getActivity().getPackageManager();
            Intent intent = IntentHelper.createNavigationIntentForLocationAddress(fakeAddress);
            // The navigation intent builder may return null, which leaves navigation unsupported;
            // the map intent is used without that check.
            if (intent != null) {
                _navigationIntentSupported = intent.resolveActivity(packageManager) != null;
            }
            intent = IntentHelper.createMapIntentForLocationAddress(fakeAddress);
            _mapIntentSupported = intent.resolveActivity(packageManager) != null;
            _intentsChecked = true;
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_daily_route_job_info, parent, false);
        RouteJobInfoViewHolder viewHolder = new RouteJobInfoViewHolder(view);
        // Button visibility is set here once per created view, while onBindViewHolder only
        // attaches listeners. A recycled row therefore keeps the layout chosen when it was
        // created.
        if(_hideActions){
            view.findViewById(R.id.daily_route_job_info_list_item_actions_layout).setVisibility(View.GONE);
        }
        else {
            if(!_navigationIntentSupported) {
                viewHolder.navigateButton.setVisibility(View.GONE);
            }
            if(!_mapIntentSupported) {
                viewHolder.mapButton.setVisibility(View.GONE);
            }
        }

        return viewHolder;
    }

    public static class RouteJobInfoViewHolder extends ListFragmentViewHolder {

        public TextView customerNameText;
        public TextView jobNumberText;
        public TextView jobOrderNumberText;
        public TextView jobDateTimeText;
        public View infoButton;
        public View navigateButton;
        public View mapButton;

        public RouteJobInfoViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per row view and reused on every bind.
            this.customerNameText = (TextView) itemView.findViewById(R.id.daily_route_job_info_list_item_customer_name_text);
            this.jobNumberText = (TextView) itemView.findViewById(R.id.daily_route_job_info_list_item_job_number_text);
            this.jobOrderNumberText = (TextView) itemView.findViewById(R.id.daily_route_job_info_list_item_job_order_number_text);
            this.jobDateTimeText = (TextView) itemView.findViewById(R.id.daily_route_job_info_list_item_job_date_time_text);
            this.infoButton = itemView.findViewById(R.id.daily_route_job_info_list_item_info_button);
            this.navigateButton = itemView.findViewById(R.id.daily_route_job_info_list_item_navigate_button);
            this.mapButton = itemView.findViewById(R.id.daily_route_job_info_list_item_map_button);
        }

        @Override
        public void reset() {
        }
    }
}
