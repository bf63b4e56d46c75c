/*
 * Shows a job's frequency settings and saves them, keeping its own job state rather than extending
 * JobPresenter. The job id comes from GlobalController when the presenter is built. onRefresh
 * loads the job on the database queue, falling back to the temporary new job, then updates or
 * closes the view on the main thread. onSubmit saves through saveNewJob and closes the view, and
 * does nothing until a refresh has loaded a job.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IJobFrequencyView;
import com.bradetia.servicebridge.logs.SysLog;

public class JobFrequencyPresenter implements IJobFrequencyView.IJobFrequencyPresenter {

	private IJobFrequencyView view;

	public GlobalController GC;
	public Job theJob;
	public long jobID = -1;

	public JobFrequencyPresenter(IJobFrequencyView view, GlobalController GC){
		this.view = view;
		this.GC = GC;
		onRestoreState();
	}

	@Override
	public void onRefresh() {
		// Cleared first, so a submit arriving while loading returns without saving.
		theJob = null;
		view.showProgress();

		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				// prepare data here...
				try {
					// If findJob throws, the error is logged and theJob stays null, so the new-job
					// fallback below is tried.
					theJob = GC.findJob(jobID);
				} catch (Exception E) {
					SysLog.print("JobPaymentPresenter.onRefresh cought error! " + E.getMessage());
				}

				// for new job
				if (theJob == null) {
					if (JobPresenter.FromNewJobCame(GC))
						theJob = GC.tempCreatedJob;
				}

				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.hideProgress();
						// job not loaded. quit.
						if (theJob == null) {
							// With neither a found job nor a temporary new job, the screen closes
							// itself.
							view.closeSelf();
							return;
						}
						view.setJobData(theJob);
					}
				});
			}
		});

	}

	@Override
	public void onSaveState() {
	}

	@Override
	public void onRestoreState() {
		jobID = GC.getSelectedJobId();
	}

	@Override
	public void onSubmit() {
		if (theJob == null) return;
		view.showSaveProgress();
		GC.getAppController().postDBRunnable(new Runnable() {
			@Override
			public void run() {
				// saveNewJob is the only save used here, whether the job was found by id or is the
				// temporary one.
				GC.getDBHelper().saveNewJob(theJob);
				
				GC.getAppController().postMainRunnable(new Runnable() {
					@Override
					public void run() {
						view.notifySaved();
						view.closeSelf();
					}
				});
			}
		});
	}

	@Override
	public void onSaveNot() {
	}

}
