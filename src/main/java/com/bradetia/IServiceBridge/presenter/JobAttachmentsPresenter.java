/*
 * Shows the attachment list of the job currently selected in GC. onRefresh stops at an empty title
 * when jobID is 0. Otherwise it looks up the job on the DB thread and then, on the main thread,
 * shows the job's title and its JobAttachments list, or null when the job is not found.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IJobAttachmentsView;
import com.bradetia.servicebridge.logs.SysLog;

public class JobAttachmentsPresenter implements IJobAttachmentsView.IJobAttachmentsPresenter {

    public long jobID = 0;
    private Job theJob;
    private IJobAttachmentsView view;
    public GlobalController GC;

    public JobAttachmentsPresenter(IJobAttachmentsView V, GlobalController _GC) {
        view = V;
        GC = _GC;
        onRestoreState();
    }

    @Override
    public void onRefresh() {
        // The list is cleared and progress hidden first, so an early return on jobID 0 leaves an
        // empty view.
        view.setList(null);
        view.hideProgress();
        if(jobID==0){
            view.setJobTitle(null);
            SysLog.print("JobAttachmentsPresenter: jobID==0. Job not specified!");
            return;
        }

        view.showProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                theJob = GC.findJob(jobID);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.hideProgress();
                        view.setJobTitle(theJob);
                        view.setList(theJob != null ? theJob.JobAttachments : null);
                    }
                });
            }
        });
    }

    @Override
    public void onRestoreState() {
        jobID = GC.getSelectedJobId();
    }

    @Override
    public void onSaveState() {
    }

    public void setCurrentJobID(long jid){
        jobID = jid;
        GC.putSelectedJobId(jobID);
    }

}
