/*
 * Edits a job's three note fields (work order, private and invoice), building on JobPresenter's
 * job loading. gotoJob prepares the view and seeds notesModified from the job's change flags.
 * onChanged copies each edit into theJob without saving, and marks the notes dirty only on the
 * first change. onSave passes the job to GC to persist it and updates the submit button in the
 * callback. onSaveNot discards through GC, optionally refreshing afterwards.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.iview.IJobNotesView;
import com.bradetia.servicebridge.logs.SysLog;

public class JobNotesPresenter extends JobPresenter implements IJobNotesView.IJobNotesPresenter {

    public IJobNotesView view;

    public JobNotesPresenter(IJobNotesView v,  GlobalController gc) {
        super(gc, v, JOB_NOTES);
        view = v;
    }

    private void onSaveJobNotes() {
        GC.onSaveJobNotes(theJob, new Runnable() {
            @Override
            public void run() {
                // Runs after GC finishes saving. The submit button stays enabled only while some
                // note is still flagged as changed.
                CheckNotesEmpty(theJob, GC);
                view.notifyNotesSaved();
                view.setSubmitEnable(theJob.isPrivateNotesChanged() || theJob.isWorkOrderNotesChanged() || theJob.isInvoiceNotesChanged(), false);
            }
        });
    }

    @Override
    public boolean gotoJob() {
        theJob = adjustTheJob(theJob, GC);
        // Invoice notes are enabled only when the setting is on and a job exists, and for an
        // estimate only on an SB360 backend. This is set before the base gotoJob, so it happens
        // even when that returns false.
        view.setInvoiceNotesEnabled(
                GC.ShowInvoiceNotes() && theJob != null
                        && !(theJob.isEstimate() && !GC.IsBackendSB360()));
        boolean ret = super.gotoJob();
        if(ret == false){
            return false;
        }
        // Seeding notesModified here means a job that opens with unsaved changes is not marked
        // dirty again by onChanged.
        theJob.notesModified = theJob.isPrivateNotesChanged() || theJob.isWorkOrderNotesChanged() || theJob.isInvoiceNotesChanged();
        SysLog.print("JobNotesPresenter=> JobNotes showed: ("
                + ((theJob.isPrivateNotesChanged() ? "Private" : "")
                + (theJob.isWorkOrderNotesChanged() ? "WorkOrder" : "")
                + (theJob.isInvoiceNotesChanged() ? "Invoice" : ""))+ ") notesModified=" + theJob.notesModified);
        view.setSubmitEnable(theJob.isPrivateNotesChanged() || theJob.isWorkOrderNotesChanged() || theJob.isInvoiceNotesChanged(), false);
        return true;
    }

    @Override
    public void onChanged(String workOrderNotes, String privateNotes, String invoiceNotes) {
        if(theJob == null){
            return;
        }
        theJob.setPrivateNotes(privateNotes, false);
        theJob.setWorkOrderNotes(workOrderNotes, false);
        theJob.setInvoiceNotes(invoiceNotes, false);
        view.setSubmitEnable(theJob.isPrivateNotesChanged() || theJob.isWorkOrderNotesChanged() || theJob.isInvoiceNotesChanged(), true);
        boolean notesAreModified = theJob.isPrivateNotesChanged() || theJob.isWorkOrderNotesChanged() || theJob.isInvoiceNotesChanged();
        if(notesAreModified) {
            CheckNotesEmpty(theJob, GC);
            // SetDirtyNotes(1) runs once per modification streak. After it runs, notesModified is
            // true and later edits skip this block.
            if (!theJob.notesModified) {
                theJob.SetDirtyNotes(1);
                theJob.notesModified = notesAreModified;
                SysLog.print("JobNotesPresenter=> JobNotes ("
                        + ((theJob.isPrivateNotesChanged() ? "Private" : "")
                        + (theJob.isWorkOrderNotesChanged() ? "WorkOrder" : "")
                        + (theJob.isInvoiceNotesChanged() ? "Invoice" : "")) + ") have been modified");
            }
        }
    }

    @Override
    public void onSave() {
        theJob = adjustTheJob(theJob, GC);
        if(theJob == null){
            return;
        }
        onSaveJobNotes();
    }

    @Override
    public void onSaveNot(boolean refresh){
        // With refresh, onRefresh runs from the discard callback, after GC has reverted the notes.
        if(refresh){
            GC.onSaveNotJobNotes(theJob, new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }else {
            GC.onSaveNotJobNotes(theJob, null);
        }
    }

}
