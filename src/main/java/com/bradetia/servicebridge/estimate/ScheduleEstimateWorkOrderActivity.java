/*
 * Hosts the scheduling flow as a StateActivity whose initial state is built from the EXTRA_JOB_ID
 * long in the launching intent.
 */
package com.bradetia.servicebridge.estimate;

import android.os.Bundle;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;

public class ScheduleEstimateWorkOrderActivity
	extends StateActivity
{
	public static final String EXTRA_JOB_ID					= "com.bradetia.ServiceBridge.estimate.ScheduleEstimateWorkOrderActivity.EXTRA_JOB_ID";
	
	private long jobId;
	
	@Override
	public State getInitialState()
	{
		return new ScheduleEstimateWorkOrderState(this.jobId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Retrieve arguments.
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null)
		{
			this.jobId = bundle.getLong(EXTRA_JOB_ID);
		}
		
		// Extras are read before super.onCreate, so jobId is already set if creation asks for the
		// initial state; with no extras it stays 0.
		super.onCreate(savedInstanceState);
	}
}
