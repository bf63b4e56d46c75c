/*
 * Shows a custom form summary as a list of title/value rows. The presenter is built in onCreate,
 * restores state and refreshes in onResume, and saves state in onPause. Rows arrive through
 * setCustomFormSummary, which replaces thelistData and notifies ViewListAdapter, which reads that
 * outer vector directly. Progress is shown with the top job bar's pb_job.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.object.CustomFormSummary;
import com.bradetia.IServiceBridge.iview.ICustomFormSummaryView;
import com.bradetia.IServiceBridge.presenter.CustomFormSummaryPresenter;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Vector;

public class FragmentCustomFormSummary extends Fragment
        implements ICustomFormSummaryView, IAView {

    public GlobalController GC;
    public CustomFormSummaryPresenter presenter;

    public View thisFragmentView;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;

    public int itemLongPressHID = -1;
    public String itemLongPressFID = "";
    public boolean allowAddNew = false;


    //UI
    //elements
    public LinearLayout l_job_list_top;
    public TextView tv_num;
    public ProgressBar pb_job;
    public ListView list;

    //Data
    public Vector<CustomFormSummary> thelistData = new Vector<CustomFormSummary>();
    public ViewListAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GC = AppGlobal.getInstance().GC;
        // Built here so the presenter exists before onResume calls it.
        initializePresenter();

    }


    @Override
    public void initializePresenter() {
        this.presenter = new CustomFormSummaryPresenter(this, AppGlobal.getInstance().GC);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        theInflater = inflater;
        theContainer = container;
        thisFragmentView = inflater.inflate(R.layout.custom_form_summary, container,
                false);

        // If inflation yields no root view, the host activity is finished and no view is returned.
        if (thisFragmentView == null) {
            closeSelf();
            return null;
        }

        initAndSetUI();

        return thisFragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores what onPause saved before asking the presenter to refresh.
        presenter.onRestoreState();
        presenter.onRefresh();
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_CUSTOM_FORM_SUMMARY);

        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);

        // Set in onResume because initAndSetUI ends with resetUI, which clears tv_num. In TM mode
        // the same label goes to the shared detail bar, since the top strip is hidden.
        tv_num.setText("Summary");
        if (GC.TM())
            AppGlobal.getInstance().setDetailBarLable(tv_num.getText().toString());

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onSaveState();
    }


    /**
     * Searches only the inflated root, so it works only after onCreateView has set
     * thisFragmentView.
     */
    public View findViewById(int resId) {
        return thisFragmentView.findViewById(resId);
    }

    @Override
    public void closeSelf() {
        if (getActivity() == null) {
            return;
        }

        getActivity().finish();
    }


    /**
     * Inicijuoja, prideda i vaizda
     */
    @Override
    public void initAndSetUI() {
        // list UI
        adapter = new ViewListAdapter(getActivity());
        adapter.setGC(GC);
        list = (ListView) findViewById(R.id.lv_custom_form_summary);
        list.setAdapter(adapter);


        l_job_list_top = (LinearLayout) findViewById(R.id.l_job_top);
        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
        tv_num = (TextView) findViewById(R.id.tv_job_number);
        pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
        pb_job.setVisibility(View.GONE);

        resetUI();
    }


    @Override
    public void resetUI() {
        tv_num.setText("");
    }

    @Override
    public void showProgress() {
        // pb_job is assigned only in initAndSetUI, so progress calls made before the view exists
        // are ignored rather than failing.
        if (pb_job != null)
            pb_job.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (pb_job != null)
            pb_job.setVisibility(View.GONE);
    }

    @Override
    public void setCustomFormSummary(Vector summaryList) {
        if (summaryList == null) {
            thelistData = new Vector<CustomFormSummary>();
        } else {
            // A null list shows no rows. Otherwise a shallow clone keeps later changes to the
            // caller's vector out of the displayed rows, while the CustomFormSummary objects are
            // shared.
            thelistData = (Vector<CustomFormSummary>) summaryList.clone();
        }
        refreshList();

    }



    /**
     * Only notifies the adapter, which re-reads thelistData as the rows are drawn.
     */
    private void refreshList() {
        adapter.notifyDataSetChanged();
    }



    public class ViewListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public GlobalController GC;

        public ViewListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setGC(GlobalController GC) {
            this.GC = GC;
        }

        @Override
        public int getCount() {
            // No placeholder here: an empty thelistData shows an empty list.
            return thelistData.size();
        }


        @Override
        public Object getItem(int position) {
            return thelistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // New row views cache their two text views in a ViewHolder tag; recycled views reuse
            // it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_form_summary_item, null);
                holder = new ViewHolder();

                holder.title = (TextView) convertView.findViewById(R.id.cf_summary_title);
                holder.value = (TextView) convertView.findViewById(R.id.cf_summary_value);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            CustomFormSummary itemData = thelistData.get(position);
            holder.title.setText(itemData.getTitle());
            holder.value.setText(itemData.getValue());

            return convertView;
        }

        public class ViewHolder {

            public TextView title;
            public TextView value;
        }
    }
}
