package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IJobCustomFieldsView;
import com.bradetia.IServiceBridge.presenter.JobCustomFieldsPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.estimatestatusschema.EstimateStatusSchemaHelper;

import java.util.Vector;

/**
 * Job tab listing custom fields. The form is built when job data first arrives for each view, then reused.
 */
public class FragmentJobCustomFields extends FragmentJob implements IJobCustomFieldsView
{
	public Vector CFList = new Vector();
	public JobCustomFieldsPresenter presenter;
	public LinearLayout ll_container;
	public CustomFieldsForm cFieldsForm = null;

	// METHOD OVERRIDES
	@Override
	public void initAndSetUI()
	{
		// Old views are removed before the base setup and form drawing, so views left from an
		// earlier view creation don't stay in the container.
		ll_container = (LinearLayout) findViewById(R.id.ll_custom_fields_container);
		ll_container.removeAllViews();
		cFieldsForm = null;
		super.initAndSetUI();
		resetUI();
	}

	@Override
	public void initializePresenter()
	{
		presenter = new JobCustomFieldsPresenter(this, AppGlobal.getInstance().GC);
		super.setPresenter(presenter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		thisFragmentView = theInflater.inflate(R.layout.job_custom_fields, theContainer, false);
		if (thisFragmentView == null)
		{
			closeSelf();
			return null;
		}
		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void onPause()
	{
		// Focus is cleared first. Then the presenter is told with the final flag set, before the
		// base class pauses.
		getView().clearFocus();
		hideKeyboard();
		presenter.onChanged(-1, "", true);
		super.onPause();
	}

    @Override
	public void onResume()
	{
		super.onResume();
	}

    @Override
	public void resetUI()
	{
		super.resetUI();
	}

	// INTERFACE IMPLEMENTATIONS
	@Override
	public void setCFList(Vector whiteList)
	{
		CFList = whiteList;
	}

	@Override
	public void setJobData(Job job)
	{
		// Job data that arrives before the fragment is started is dropped, not queued.
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
			return;
		// A null job closes the screen instead of drawing an empty form.
		if (job == null)
		{
			closeSelf();
			return;
		}

		super.setJobData(job);

		// The form is created once per view. CFList is handed to it again on every update, so a list set
		// later still takes effect.
		if (cFieldsForm == null)
			cFieldsForm = new CustomFieldsForm(presenter, ll_container, theInflater, getActivity());

		cFieldsForm.setCFList(CFList);
		cFieldsForm.setNoItemsMessage(getString(R.string.job_custom_fields_fragment_no_items_text));

		// Defaults to the job's editability. Only a saved, unsubmitted estimate with a positive ID
		// on the SB360 backend is decided by the status schema.
		boolean cfEditable = jobEditable;
		// If job is Estimate and Estimate status doesn't allow to edit actions/notes and custom fields, than disable them
		if (job.isEstimate() && job.getJobID() > 0 && GC.IsBackendSB360() && JobPresenter.FromNewJobCame(GC) && !job.notSavedYet && !job.isSubmited())
		{
			cfEditable = EstimateStatusSchemaHelper.isEstimateCustomFieldsEditable(job);
		}
		cFieldsForm.displayCustomFields(job, cfEditable);
	}

	private void hideKeyboard() {
	}
}
