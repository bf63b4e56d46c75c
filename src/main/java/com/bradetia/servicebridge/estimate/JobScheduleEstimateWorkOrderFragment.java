/*
 * Schedules a won estimate's work order in the details pane. The job id comes from the static
 * NextJobId, which the caller sets before construction. The installed listener saves the schedule,
 * refreshes the job list, hides the keyboard and pops back. onResume sets the detail bar state and
 * title.
 */
package com.bradetia.servicebridge.estimate;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.client.AppGlobal;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class JobScheduleEstimateWorkOrderFragment extends ScheduleEstimateWorkOrderFragment
{
	public static long NextJobId;
	
	public JobScheduleEstimateWorkOrderFragment()
	{
		super();
		
		// NextJobId is consumed once and reset to 0, so a fragment built without a fresh value
		// gets 0. The base onCreate may still replace _jobId from saved state or arguments.
		_jobId = NextJobId;
		NextJobId = 0;
		
		this.setListener(new ScheduleEstimateWorkOrderFragmentListener()
		{
			@Override
			public void onCancelClicked()
			{
				AppGlobal.getInstance().popDetailsFragment();
			}
			
			@Override
			public void onSubmitClicked(LocalDate startDate, LocalTime startTime, long durationSeconds, String summary, Long TeamID)
			{
				AppGlobal.getInstance().GC.getDBHelper().winEstimate(_jobId, startDate, startTime, durationSeconds, summary, TeamID);
                GC.refreshJobListView();
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_summaryEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				AppGlobal.getInstance().popDetailsFragment();
			}
		});
	}
	
	@Override
	public synchronized void onResume()
	{
		super.onResume();
		
		AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_WON_ESTIMATE_WORK_ORDER_SCHEDULE);
		AppGlobal.getInstance().setDetailBarLable("Schedule Work Order");
	}
}
