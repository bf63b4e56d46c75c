/*
 * Lists the equipment items for the selected job and decides whether the user may add items.
 * Loading runs on the DB thread, where it resolves and adjusts the job, saves it first if
 * JobPresenter says it is new, and filters GC.EquipmentItemsCurrentCache. It then passes the
 * filtered cache to the view on the main thread. The navigation methods register this presenter
 * with GC, write preference keys that the item or search screen reads, and switch the GC state.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IEquipmentItemsListView;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.servicebridge.logs.SysLog;

public class EquipmentItemsListPresenter implements IEquipmentItemsListView.IEquipmentItemsListPresenter {

    public long jobID = 0;
    private Job theJob;
    private IEquipmentItemsListView view;
    public GlobalController GC;


    public EquipmentItemsListPresenter(IEquipmentItemsListView V, GlobalController _GC) {
        view = V;
        GC = _GC;
        onRestoreState();
    }

    /**
     * The job is adjusted and, if needed, saved before the equipment is filtered, so that the
     * filtering works against a stored job.
     */
    private void adjustJob(){
        theJob = GC.findJob(jobID);
        theJob = JobPresenter.adjustTheJob(theJob, GC);
        if(JobPresenter.needSaveNewJob(theJob, GC)){
            SysLog.print("Saving not saved new job before showing equipment data "+theJob.print());
            GC.getDBHelper().saveNewJob(theJob);
        }
    }

    private void filterEquipment(){
        // With no job, the filter runs with zero ids. On the PBT backend it filters by job id, and
        // otherwise by customer and location.
        if(theJob!=null){
            if(GC.IsBackendPBT()) GC.filterEquipmentItems(theJob.getJobID()); else GC.filterEquipmentItems(theJob.getCustomerID(), theJob.getLocationId());
        }
        else{
            if(GC.IsBackendPBT()) GC.filterEquipmentItems(0L); else GC.filterEquipmentItems(0L, 0L);
        }
    }

    private void setEquipmentItemsCache(){
        // Adding requires that JobPresenter reports the job as editable, that the PBT limit is
        // met, and that the location id is nonzero. For example, a PBT job with 7 listed items
        // gives false.
        boolean allowedit = JobPresenter.isJobEditable(theJob, JobPresenter.FromNewJobCame(GC), GC);
        // on PBT backend adding stays possible only while fewer than 7 items are listed
        if(GC.IsBackendPBT() && !OtherUtils.vempty(GC.EquipmentItemsCurrentCache)){
            allowedit = allowedit && GC.EquipmentItemsCurrentCache.size()<7;
        }
        allowedit = allowedit && theJob.getLocationId()!=0;
        view.setItemsList(GC.EquipmentItemsCurrentCache, allowedit);
    }

    /**
     * Re-reads and adjusts the job, and calls onRefresh on the main thread only if that job
     * exists. onRefresh then resolves the job again itself.
     */
    public void refreshByJob(){
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                theJob = GC.findJob(jobID);
                theJob = JobPresenter.adjustTheJob(theJob, GC);
                if(theJob==null) return;
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });
            }
        });
    }

    /**
     * Picks up whichever job id GC currently has selected before refreshing.
     */
    public void forceJobRefresh(){
        jobID = GC.getSelectedJobId();
        refreshByJob();
    }

    @Override
    public void onItemSelected(long id) {
        // onSaveState unregisters this presenter from GC, and the next line registers it again, so
        // the item screen can reach it.
        onSaveState();
        GC.setEquipmentItemsListPresenter(this);
        // PRF_EQ_NEW false together with a nonzero selected id opens an existing item, while
        // onNewItem writes true and 0.
        GC.putPrfBoolean("PRF_EQ_NEW", false);
        GC.putPrfLong("VS_EQ_SELECTED_ID", id);
        GC.showState(GlobalController.STATE_EQ_ITEM);
    }

    @Override
    public void onNewItem() {
        onSaveState();
        GC.setEquipmentItemsListPresenter(this);
        GC.putPrfBoolean("PRF_EQ_NEW", true);
        GC.putPrfLong("VS_EQ_SELECTED_ID", 0L);
        GC.showState(GlobalController.STATE_EQ_ITEM);
    }

    @Override
    public void onRefresh() {
        // The title and list are cleared before loading, so no earlier data shows during the
        // reload.
        view.setJobTitle(null);
        view.setItemsList(null, false);
        view.showProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                adjustJob();
                filterEquipment();
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setJobTitle(theJob);
                        setEquipmentItemsCache();
                        view.hideProgress();
                    }
                });
            }
        });
    }

    @Override
    public void onRefreshData() {
        view.showProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRestoreState() {
        jobID = GC.getSelectedJobId();
        GC.setEquipmentItemsListPresenter(this);
    }

    @Override
    public void refreshList() {
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                adjustJob();
                filterEquipment();
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setEquipmentItemsCache();
                    }
                });
            }
        });
    }

    public void onSearchItem() {
        onSaveState();
        GC.setEquipmentItemsListPresenter(this);
        // Sets the search flag, clears the selected id and switches GC to the equipment search
        // state.
        GC.putPrfBoolean("PRF_EQ_SEARCH", true);
        GC.putPrfLong("VS_EQ_SELECTED_ID", 0L);
        GC.showState(GlobalController.STATE_EQ_SEARCH);
    }

    @Override
    public void onSaveState() {
        // Unregisters this presenter from GC, and the navigation methods register it again
        // straight afterward.
        GC.setEquipmentItemsListPresenter(null);
    }


    public void setCurrentJobID(long jid){
        jobID = jid;
        GC.putSelectedJobId(jobID);
    }

}
