/*
 * Loads the notes of the selected job's customer or location and hands them to the view, along
 * with whether editing is allowed. The job id comes from GC when the presenter is built and on
 * restore. onRefresh does the lookups on the DB thread and posts every view update to the main
 * thread. The view reports edits through onChanged, which updates the shared entityNotes object
 * and the submit button, while onSave and onSaveNot pass that same object to GC for persisting or
 * discarding.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.CeoCustomerNotesWSParam;
import com.bradetia.IServiceBridge.data.object.CeoLocationNotesWSParam;
import com.bradetia.IServiceBridge.iview.IEntityNotesView;
import com.bradetia.servicebridge.logs.SysLog;

public class EntityNotesPresenter implements IEntityNotesView.IEntityNotesPresenter {

    /**
     * Chooses which notes onRefresh loads: 1 means customer notes and 2 means location notes.
     */
    public int entityType;
    public long jobID = 0;
    private Job theJob;
    public GlobalController GC;
    public IEntityNotesView view;
    /**
     * Written on the DB thread inside onRefresh and read on the main thread by onChanged, onSave
     * and onSaveNot.
     */
    public IEntityNotes entityNotes;


    public EntityNotesPresenter(IEntityNotesView V, int etype, GlobalController _GC) {
        GC = _GC;
        view = V;
        entityType = etype;
        onRestoreState();
    }

    /**
     * Goes through postMainRunnable because onRefresh calls this from inside its DB-thread
     * runnable.
     */
    public void hideProgress() {
        GC.getAppController().postMainRunnable(new Runnable() {
            @Override
            public void run() {
                view.hideProgress();
            }
        });
    }

    @Override
    public void onChanged(String mnotes, String pnotes) {
        // Edits that arrive before a refresh has found a job and its notes are ignored.
        if(theJob==null) return;
        if(entityNotes==null) return;
        entityNotes.setPrivateNotes(pnotes, false);
        entityNotes.setMainNotes(mnotes, false);
        // Submit stays enabled for as long as either the private or the main change flag is set.
        view.setSubmitEnable((entityNotes.isPrivateNotesChanged() || entityNotes.isMainNotesChanged()), true);
        // The dirty marker and notesModified are set only on the first edit that produces a
        // change, since later edits see notesModified already true and skip this block.
        if((entityNotes.isPrivateNotesChanged() || entityNotes.isMainNotesChanged()) && !entityNotes.notesModified()){
            entityNotes.SetDirtyUpdate(1);
            entityNotes.notesModified(true);
            SysLog.print("EntityNotesPresenter=> EntityNotes have been modified");
        }
    }

    @Override
    public void onRefresh() {
        view.showProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // If the id is not found, the job held in GC.tempCreatedJob is used instead.
                theJob = GC.findJob(jobID);
                if(theJob==null){
                    if(GC.tempCreatedJob!=null) theJob = GC.tempCreatedJob;
                }
                if(theJob==null){
                    hideProgress();
                    return;
                }
                // Customer notes are looked up in the GC cache first, then fetched from the web
                // service, and if neither gives a record, a new record flagged NA for both fields
                // is built for this customer id.
                if(entityType==1){
                    entityNotes = GC.findCustomerNotes(theJob.getCustomerID());
                    if(entityNotes==null){
                        CeoCustomerNotesWSParam p = new CeoCustomerNotesWSParam();
                        p.setCustomerIds(String.valueOf(theJob.getCustomerID()));
                        CeoCustomerNotes cn = null;
                        {
                                try {
                                    // An empty result makes get(0) throw, and that exception is
                                    // caught, so cn stays null and the NA placeholder is used.
                                    cn = (CeoCustomerNotes) GC.getWSP().getEntities(p, GC, CeoCustomerNotes.class).get(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                        if(cn == null){
                            entityNotes = new CeoCustomerNotes(true);
                            ((CeoCustomerNotes)entityNotes).setCustomerID(theJob.getCustomerID());
                            ((CeoCustomerNotes)entityNotes).setMainNotesNA(true);
                            ((CeoCustomerNotes)entityNotes).setPrivateNotesNA(true);
                        }
                        else{
                            try{
                                // The fetched record is written to the local DB and the cache is
                                // rebuilt, so findCustomerNotes returns the stored copy. If the
                                // insert fails, the web-service object is shown directly.
                                GC.getDBHelper().dbService().executePreparedStatement( CeoCustomerNotes.getPrepareInsertSQL(), cn );
                                GC.recash_CustomerNotesCash();
                                entityNotes = GC.findCustomerNotes(theJob.getCustomerID());
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                SysLog.print("EntityNotesPresenter=> Customer notes insert failed: " + e);
                                entityNotes = cn;
                            }
                        }
                    }
                    // Only customer notes get a templates list, which is the cached templates of
                    // type 2.
                    if(entityNotes!=null) entityNotes.setTemplatesList(GC.get_notesTemplatesCashByType(2));
                }
                // Location notes follow the same cache, web service and placeholder sequence,
                // keyed by the job's location id.
                if(entityType==2){
                    entityNotes = GC.findLocationNotes(theJob.getLocationId());
                    if(entityNotes==null){
                        CeoLocationNotesWSParam p = new CeoLocationNotesWSParam(String.valueOf(theJob.getLocationId()));
                        CeoLocationNotes ln = null;
                        {
                            try {
                                ln = (CeoLocationNotes) GC.getWSP().getEntities(p, GC, CeoLocationNotes.class).get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if(ln == null){
                            entityNotes = new CeoLocationNotes(true);
                            ((CeoLocationNotes)entityNotes).setLocationID(theJob.getLocationId());
                            ((CeoLocationNotes)entityNotes).setMainNotesNA(true);
                            ((CeoLocationNotes)entityNotes).setPrivateNotesNA(true);
                        }
                        else{
                            try{
                                GC.getDBHelper().dbService().executePreparedStatement( CeoLocationNotes.getPrepareInsertSQL(), ln );
                                GC.recash_LocationNotesCash();
                                entityNotes = GC.findLocationNotes(theJob.getLocationId());
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                SysLog.print("EntityNotesPresenter=> Location notes insert failed: " + e);
                                entityNotes = ln;
                            }
                        }
                    }
                }
                if(entityNotes==null){
                    hideProgress();
                    return;
                }
                // notesModified is recomputed from the change flags of the loaded record, so a
                // record that still holds unsaved changes starts out as modified.
                entityNotes.notesModified(entityNotes.isPrivateNotesChanged() || entityNotes.isMainNotesChanged());
                SysLog.print("EntityNotesPresenter=> Notes showed: notesModified=" + entityNotes.notesModified());
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // entityNotes is a shared field that is read again here on the main
                        // thread, so if it is null at this point the view closes itself.
                        if(entityNotes==null) {
                            view.closeSelf();
                            SysLog.print("EntityNotesPresenter: edit entityNotes==null");
                            return;
                        }
                        view.setSubmitEnable((entityNotes.isPrivateNotesChanged() || entityNotes.isMainNotesChanged()), false);
                        // Editing is allowed when the job id is negative or JobPresenter reports
                        // the job as editable. On the SB360 backend, estimates are always
                        // editable: for example, a non-editable estimate with id 42 still gets
                        // allowedit true.
                        boolean allowedit = theJob.getJobID()<0 || JobPresenter.isJobEditable(theJob, false, GC);
                        if(GC.IsBackendSB360() && theJob.isEstimate()) allowedit = true;
                        view.setEntityNotes(entityNotes, theJob, allowedit);
                        view.hideProgress();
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
    public void onSave() {
        // After GC finishes saving, the callback tells the view and recomputes the submit state
        // from the flags as they stand after the save.
        GC.onSaveEntityNotes(entityNotes, new Runnable() {
            @Override
            public void run() {
                view.notifyNotesSaved();
                view.setSubmitEnable((entityNotes.isPrivateNotesChanged() || entityNotes.isMainNotesChanged()), false);
            }
        });
    }

    @Override
    public void onSaveNot(boolean frorefresh) {
        // When frorefresh is true, the notes are reloaded once GC finishes, and otherwise GC gets
        // no callback.
        if(frorefresh){
            GC.onSaveNotEntityNotes(entityNotes, new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
        else{
            GC.onSaveNotEntityNotes(entityNotes, null);
        }
    }

    @Override
    public void onSaveState() {
        // Stores jobID in GC, where onRestoreState reads it back.
        GC.putSelectedJobId(jobID);
    }

    /**
     * The new id is stored in GC right away, so a later onRestoreState keeps it.
     */
    public void setCurrentJobID(long jid){
        jobID = jid;
        GC.putSelectedJobId(jobID);
    }
}
