/*
 * Shows a job's attachments as the view for JobAttachmentsPresenter. The presenter delivers data
 * through setList, which copies the vector, wraps each JobAttachment in a KBItem and passes the
 * rows to a KBListViewAdapter. onCreate builds that adapter and initAndSetUI binds it to the
 * ListView. onResume restores presenter state and refreshes, and onPause saves it; the title and
 * progress go to a top bar that is hidden when GC.TM() is true.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobAttachment;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.iview.IJobAttachmentsView;
import com.bradetia.IServiceBridge.presenter.JobAttachmentsPresenter;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Vector;

public class FragmentJobAttachments extends BaseFragment implements IJobAttachmentsView,IAView {

    public GlobalController GC;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;
    public View thisFragmentView;
    public LinearLayout l_job_list_top;
    public TextView tv_num;
    public ProgressBar pb_job;
    public ListView list;
    public KBListViewAdapter adapter;

    public JobAttachmentsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GC = AppGlobal.getInstance().GC;

        // Built in onCreate so it already exists when initAndSetUI binds it to the list view.
        adapter = new KBListViewAdapter(getActivity(), false);

        initializePresenter();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		theInflater = inflater;
		theContainer = container;
		thisFragmentView = inflater.inflate(R.layout.job_attachments, container, false);
		
		// If inflation gives no view, the hosting activity is closed and the fragment returns no
		// view.
		if (thisFragmentView == null) {
			if (getActivity()  != null)
				getActivity().finish();
			return null;
		} else {
			initAndSetUI();
			return thisFragmentView;
		}        
	}
	
	public View findViewById(int resId) {
		return thisFragmentView.findViewById(resId);
	}
	
	@Override
	public void initAndSetUI() {
		l_job_list_top = (LinearLayout) findViewById(R.id.ll_job_top_bar);
		l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
		tv_num = (TextView) findViewById(R.id.tv_job_number);
		pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
		pb_job.setVisibility(View.GONE);

		list = (ListView) findViewById(R.id.lv_job_attachments);
		adapter.adoptListView(list);

		resetUI();
	}
	
	@Override
	public void initializePresenter() {
		presenter = new JobAttachmentsPresenter(this,AppGlobal.getInstance().GC);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		presenter.onRestoreState();
		presenter.onRefresh();

		// Sets the shared detail bar state with a fixed value, as the equipment list does with
		// GlobalController.STATE_EQ_LIST.
		AppGlobal.getInstance().setDetailBarState(549);
	}
	
	@Override
	public void onPause() {
		super.onPause();		
		presenter.onSaveState();
	}

	@Override
	public void resetUI() {
		try {
		    // An IllegalStateException from these calls is caught and ignored, so initAndSetUI
		    // still finishes.
		    tv_num.setText("");
			if (GC.TM())
			    AppGlobal.getInstance().setDetailBarLable("");
		} catch(IllegalStateException exc) {

		}
	}
	
	@Override
	public void setJobTitle(Job job) {
		// Same title helper as the equipment list, with "Attachments" passed as an extra label.
		FragmentJob.setTitleBarJobLabel(tv_num, job, GC, "Attachments");
	}
	

	@Override
	public void showProgress() {
		pb_job.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		pb_job.setVisibility(View.GONE);
	}

	@Override
	public void setList(Vector attachmentList) {
		Vector attachments;
		// Null means no attachments; otherwise a shallow clone is iterated, so the caller's vector
		// is never changed here.
		if(attachmentList == null) {
			attachments = new Vector();
		} else {
			attachments = (Vector)attachmentList.clone();
		}
		Vector attachmentListItems = new Vector<>();
		// Each element must be a JobAttachment; the cast is unchecked, so any other type throws
		// ClassCastException inside the loop.
		for(JobAttachment attachment : (Vector<JobAttachment>)attachments){
			attachmentListItems.add(new KBItem(attachment));
		}
		adapter.refreshList(attachmentListItems);
	}

	@Override
	public void closeSelf() {
		// Closes the whole hosting activity, not just this fragment, and does nothing when the
		// fragment is detached.
		if (getActivity() == null)
			return;
		getActivity().finish();
	}
}
