/*
 * Knowledge-base list screen for a job, built on BaseFragment instead of FragmentJob, so it keeps
 * its own inflater, container, root view and GC fields. onCreate sets GC, the adapter and the
 * presenter before onCreateView inflates the layout and initAndSetUI binds the views. The
 * presenter saves its state on pause, restores it and refreshes on resume, and sends data back
 * through setList and setJobTitle.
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
import com.bradetia.IServiceBridge.iview.IJobKBListView;
import com.bradetia.IServiceBridge.presenter.JobKBListPresenter;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.Vector;

public class FragmentJobKBList extends BaseFragment implements IJobKBListView, IAView
{
	public GlobalController GC;
	public KBListViewAdapter adapter;
	public JobKBListPresenter presenter;

	public LayoutInflater theInflater;
	public ViewGroup theContainer;
	public View thisFragmentView;
	public LinearLayout l_job_list_top;
	public ListView list;
	public TextView tv_num;
	public ProgressBar pb_job;

	@Override
	public void closeSelf()
	{
		// Closes the host activity, and does nothing when the fragment is not attached.
		if (getActivity() == null)
			return;
		getActivity().finish();
	}

	public View findViewById(int id)
	{
		// Works only after onCreateView has set thisFragmentView.
		return thisFragmentView.findViewById(id);
	}

	@Override
	public void hideProgress()
	{
		pb_job.setVisibility(View.GONE);
	}

	@Override
	public void initAndSetUI()
	{
		l_job_list_top = (LinearLayout) findViewById(R.id.ll_job_top_bar);
		// When GC.TM() is true the top bar is hidden, and resetUI clears the shared detail bar
		// label instead.
		l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
		tv_num = (TextView) findViewById(R.id.tv_job_number);
		pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
		pb_job.setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.lv_job_kb_list);
		// The adapter built in onCreate is bound to this list here, so onCreate must run before
		// onCreateView.
		adapter.adoptListView(list);
		resetUI();
	}

	@Override
	public void initializePresenter()
	{
		presenter = new JobKBListPresenter(this, AppGlobal.getInstance().GC);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GC = AppGlobal.getInstance().GC;
		adapter = new KBListViewAdapter(getActivity(), true);
		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		theInflater = inflater;
		theContainer = container;
		thisFragmentView = inflater.inflate(R.layout.job_kb_list, container, false);

		if (thisFragmentView == null)
		{
			if (getActivity() != null)
				getActivity().finish();
			return null;
		}

		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		presenter.onSaveState();
	}

    @Override
	public void onResume()
	{
		super.onResume();
		// State is restored before the refresh is requested, and the detail bar is set to the
		// knowledge-base state last.
		presenter.onRestoreState();
		presenter.onRefresh();
		AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_KB_List);
	}

	@Override
	public void resetUI()
	{
		// An IllegalStateException raised by these calls is ignored, so a reset cannot crash the
		// screen.
		try
		{
			tv_num.setText("");
			if (GC.TM())
				AppGlobal.getInstance().setDetailBarLable("");
		}
		catch (IllegalStateException ignore)
		{ }
	}

	// INTERFACE IMPLEMENTATIONS
	@Override
	public void setJobTitle(Job theItem)
	{
		FragmentJob.setTitleBarJobLabel(tv_num, theItem, GC, "Knowledge Base");
	}

	@Override
	public void setList(Vector whiteList)
	{
		// A null list is shown as empty, and anything else is copied shallowly before it reaches
		// the adapter.
		Vector data = (whiteList == null) ? new Vector() : (Vector)whiteList.clone();
		adapter.refreshList(data);
	}

	@Override
	public void showProgress()
	{
		pb_job.setVisibility(View.VISIBLE);
	}
}
