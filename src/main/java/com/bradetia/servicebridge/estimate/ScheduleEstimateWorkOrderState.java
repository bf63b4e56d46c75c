/*
 * Drives the work-order scheduling screen as a state. The job-id constructor pushes one master
 * ScheduleEstimateWorkOrderFragment whose arguments carry the id. bindFragment wires that fragment
 * so that a cancel, a failed data load or a submit each pop the master inside a transaction, with
 * submit first recording the won estimate. The job id is the only field this class adds to the
 * parcel.
 */
package com.bradetia.servicebridge.estimate;

import android.os.Bundle;
import android.os.Parcel;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class ScheduleEstimateWorkOrderState
	extends State
{
    /****************************** FIELDS ********************************/
    
    private long _jobId;
    
    @Override
	public void bindFragment(StateFragment stateFragment, boolean isMaster)
	{
		// A failed data load pops the master, leaving this screen just as cancel does.
		stateFragment.setStateFragmentLsitener(new StateFragment.StateFragmentListener()
		{
			@Override
			public void onDataLoadFailure()
			{
				beginTransaction();
				popMaster();
				commitTransaction();
			}
			
			@Override
			public void onDataLoaded()
			{
				// Do nothing.
			}
		});
		
		// Bind fragments.
		ScheduleEstimateWorkOrderFragment fragment = (ScheduleEstimateWorkOrderFragment) stateFragment;
		fragment.setListener(new ScheduleEstimateWorkOrderFragment.ScheduleEstimateWorkOrderFragmentListener()
		{
			@Override
			public void onCancelClicked()
			{
				beginTransaction();
				popMaster();
				commitTransaction();
			}
			
			@Override
			public void onSubmitClicked(LocalDate startDate, LocalTime startTime, long durationSeconds, String summary, Long TeamID)
			{
				// The estimate is saved under the state's own _jobId before the screen is popped,
				// passing the team id exactly as the chosen option supplied it.
				AppGlobal.getInstance().GC.getDBHelper().winEstimate(_jobId, startDate, startTime, durationSeconds, summary,TeamID);
				beginTransaction();
				popMaster();
				commitTransaction();
			}
		});
	}
    
    @Override
	public List<FragmentBaseAction> getDetailFragmentActions()
	{
		return null;
	}

	@Override
	public String getDetailFragmentSubtitle()
	{
		return null;
	}

	@Override
	public String getDetailFragmentTitle()
	{
		return null;
	}
    
    @Override
	public List<FragmentBaseAction> getMasterFragmentActions()
	{
		return null;
	}
	
	@Override
	public String getMasterFragmentSubtitle()
	{
		return null;
	}

	@Override
	public String getMasterFragmentTitle()
	{
		return "Schedule Work Order";
	}
	
	@Override
	public List<FragmentBaseAction> getTopFragmentActions()
	{
		return null;
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}
	
	@Override
	public void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		
		// Fields must be read in the same order writeToParcel writes them: the base state first,
		// then _jobId.
		_jobId = source.readLong();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		
		dest.writeLong(_jobId);
	}
	
	/***************************** OTHER METHODS **************************/
	
	public ScheduleEstimateWorkOrderState()
	{
		// Do nothing.
	}
	
	public ScheduleEstimateWorkOrderState(long jobId)
	{
		_jobId = jobId;
		
		// Create master state.
		Bundle bundle = new Bundle();
		bundle.putLong(ScheduleEstimateWorkOrderFragment.ARG_JOB_ID, jobId);
		// The fragment receives the same id through its arguments, so the state and the fragment
		// refer to one job.
		pushMasterState(new FragmentState(ScheduleEstimateWorkOrderFragment.class, null, bundle));
	}
}
