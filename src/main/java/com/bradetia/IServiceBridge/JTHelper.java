/*
 * Works out the dashboard job counts from a Vector of Job objects using settings read from a
 * GlobalController. countJobs walks the jobs once, counting new, due and assigned items and also
 * reporting each new or due job to the controller, then turns the non-zero totals into
 * DashBoardJob entries. checkIfItemForToday decides the due count, either from the display order
 * for undated jobs, from the controller's working-hours check, or by comparing with today's date.
 * isJobInFilter is a separate check of a sub-status against a filter code.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.DashBoardJob;
import com.bradetia.IServiceBridge.data.object.EnumSB;

import java.time.LocalDate;
import java.time.LocalTime;

import java.util.Vector;

public class JTHelper 
{
	/**
	 * An undated item counts only when anytime jobs are allowed and displayOrder is positive;
	 * otherwise a null date falls through and yields false in both later branches. With working
	 * hours enabled, both date and time are required. Without them, only the date is compared with
	 * the system clock's current date, so the time is ignored.
	 */
	public static boolean checkIfItemForToday(LocalDate startDate, LocalTime startTime, int displayOrder, GlobalController GC ) 
	{
		if (startDate == null && GC.allowAnyTimeJobs())
		{
			return displayOrder > 0;
		}

		if (GC.isWorkDayHoursEnabled())
		{
			if (startDate != null && startTime != null)
				return GC.getIsWorkingNow(startDate.atTime(startTime));
			else
				return false;
		}
		else
		{
			return startDate != null && startDate.isEqual(LocalDate.now());
		}
	}

	public static Vector countJobs(Vector jobs, GlobalController GC)
	{
		int JobsDueAmount 		= 0;
		int JobsMYEstAmount 	= 0;
		int JobsMYAmount 		= 0;
		int JobsNewAmount 		= 0;
		int JobsNewEstAmount 	= 0;
		Vector jterv 			= new Vector();

		// A null list is handled as an empty one, so the result still holds the new-job and
		// new-estimate entries if those are allowed.
		if (jobs == null)
			jobs = new Vector();

		boolean supervisorRole = GC.SupervisorRoleEnabled();

		// Every element is cast to Job, so the Vector must hold only Job objects or this loop
		// throws ClassCastException.
		for (int i = 0; i < jobs.size(); i++)
		{
			Job job = (Job) jobs.elementAt(i);

			// New and new-estimate counts ignore the job ID and the supervisor filter, so unsaved
			// jobs are counted here but not below.
			if (job.isCreated() && job.isRegular() && !job.isSubmited())
			{
				JobsNewAmount++;
				GC.add_jobsCreatedCash(job);
			}
			if (job.isCreated() && job.isEstimate() && !job.isSubmited())
			{
				JobsNewEstAmount++;
				GC.add_jobsCreatedEstCash(job);
			}

			// with the supervisor role only the user's own jobs are counted
			if (job.getJobID() > 0 && (job.isMyJob() || !supervisorRole))
			{
				long subStatusID = job.getSubStatusID();

				if (subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Assigned || subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_InProgress)
				{
					if (checkIfItemForToday(job.getStartDate(), job.getStartTime(), job.getDisplayOrder(), GC))
					{
						JobsDueAmount++;
						GC.add_jobsDueCash(job);
					}
				}

				// A completed job counts toward the assigned total only when completed work orders
				// are enabled, and then whether it is regular or an estimate; other sub-statuses
				// split by job type.
				if (subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Assigned || subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_InProgress || subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Suspended || subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Finished)
				{
					if (job.isRegular())
						JobsMYAmount++;
					if (job.isEstimate())
						JobsMYEstAmount++;
				}
				else if (subStatusID == EnumSB.JobTaskStatuses.JobSubStatus_Completed && GC.isCompletedWorkOrderEnabled())
				{
					JobsMYAmount++;
				}
			}
		}

		// Codes 1, 8 and 4 are added only when their count is above zero, while 7 and 5 are added
		// whenever allowed, even with a zero count. Example: one regular, assigned job with ID 5,
		// dated today with working hours off, gives entries (1,1) then (4,1), followed by 7 and 5
		// if allowed.
		if (JobsDueAmount > 0)
			jterv.addElement(new DashBoardJob(1, JobsDueAmount));
		if (JobsMYEstAmount > 0)
			jterv.addElement(new DashBoardJob(8, JobsMYEstAmount));
		if (JobsMYAmount > 0)
			jterv.addElement(new DashBoardJob(4, JobsMYAmount));
		if (GC.allowNewEstimate())
			jterv.addElement(new DashBoardJob(7, JobsNewEstAmount));
		if (GC.AllowNewJob())
			jterv.addElement(new DashBoardJob(5, JobsNewAmount));

		return jterv;
	}

	/**
	 * Filter 1 keeps only sub-status values 1 and 4; any other filter value lets every sub-status
	 * through.
	 */
	public static boolean isJobInFilter(int filter, int SubStatus )
	{
		if (filter == 1)
		{
			return SubStatus == 1 || SubStatus == 4;
		}
		else
			return true;
	}	
}
