/*
 * Loads the knowledge-base items linked to one job (those for its line parts, its customer, its
 * equipment and its location) and shows them in a list view with readable names. The job id comes
 * from the controller's selected-job value, read at construction, or from setCurrentJobID.
 * onRefresh needs that id to be nonzero. onRefresh clears the view on the calling thread, then
 * looks up and renames the items in a DB runnable, then posts the finished list to a main
 * runnable. theJob is written in the DB runnable and read by the main runnable posted after it.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.KBItemsDBParam;
import com.bradetia.IServiceBridge.iview.IJobKBListView;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

public class JobKBListPresenter implements IJobKBListView.IJobKBListPresenter {
    public GlobalController GC;
    private IJobKBListView view;
    public long jobID = 0;
    private Job theJob;

    public JobKBListPresenter(IJobKBListView v, GlobalController gc){
        view  = v;
        GC = gc;
        onRestoreState();
    }

    /**
     * The part-id list starts with "-1" so it is never empty: job lines with part ids 5 and 7 give
     * "-1,5,7". The customer, equipment and location queries run inside one try block. If any of
     * them throws, the trace is printed and the vector is returned with whatever was added before
     * the failure.
     */
    public static Vector GetJobKbItems(Job theJob, GlobalController GC){
        String samplesGoodsIds = "-1";
        for(int i=0; i<theJob.JobLineItems.size(); i++){
            samplesGoodsIds += "," + theJob.JobLineItems.elementAt(i).getPartId();
        }
        Vector kbItemsGoodsVector = GC.getDBHelper().getKBItemsFromDB(0, 0, samplesGoodsIds, false);
        try {
            Vector customer = GC.getDBHelper().dbService().getEnitiesDB(KBItem.getSelectByCustomerId(theJob.getCustomerID()), KBItem.class, null);
            for(Object o : customer){
                KBItem k = (KBItem) o;
                // Customer items are named after the job's company, or after the customer name
                // when the company name is empty.
                k.setItemName(theJob.getCompanyName().isEmpty() ? theJob.getCustomerName() : theJob.getCompanyName());
            }
            kbItemsGoodsVector.addAll(customer);
            // type 100: equipment items
            KBItemsDBParam param22 = new KBItemsDBParam();
            param22.setId(theJob.getOSEquipID());
            param22.setType(EnumSB.KBItemType.Equipment);
            kbItemsGoodsVector.addAll(GC.getDBHelper().dbService().getEnitiesDB(param22.getSelectSQL(), KBItem.class, null));
            // type 102: location items
            KBItemsDBParam param33 = new KBItemsDBParam();
            param33.setId(theJob.getLocationId());
            param33.setType(EnumSB.KBItemType.Location);
            kbItemsGoodsVector.addAll(GC.getDBHelper().dbService().getEnitiesDB(param33.getSelectSQL(), KBItem.class, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kbItemsGoodsVector;
    }

    @Override
    public void onRefresh() {
        // An id of 0 means no job is selected, so the view closes before any background work is
        // posted.
        if(jobID == 0){
            view.closeSelf();
            SysLog.print("JobKBListPresenter: jobID==0. Job not specified!");
            return;
        }
        // The old list is cleared before loading, so items from a previously shown job never
        // appear beside the progress indicator.
        view.setList(null);
        view.hideProgress();
        view.showProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                theJob = GC.findJob(jobID);
                if (theJob == null) {
                    SysLog.print("JobKBListPresenter: job not found!");
                    // View calls are posted to the main runnable rather than made from the DB
                    // runnable, here and when the list is shown.
                    GC.getAppController().postMainRunnable(new Runnable() {
                        @Override
                        public void run() {
                            view.hideProgress();
                            view.closeSelf();
                        }
                    });
                    return;
                }
                Vector kbItemsGoodsVector = GetJobKbItems(theJob, GC);
                // Update item names for user description
                for(int i=0; i<theJob.JobLineItems.size(); i++){
                    JobLine jobLine = theJob.JobLineItems.elementAt(i);
                    for(int j=0; j<kbItemsGoodsVector.size(); j++){
                        KBItem kbItemsGoods = (KBItem)kbItemsGoodsVector.elementAt(j);
                        if(kbItemsGoods.getItemId() == jobLine.getPartId() && kbItemsGoods.getItemType() == jobLine.getLineType()){
                            kbItemsGoods.setItemName(jobLine.getDescriptionWithSerial());
                        }
                    }
                }
                // Update equipment name
                EquipmentItem equipmentItem = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(theJob.getOSEquipID()), EquipmentItem.class);
                if (equipmentItem != null){
                    for (int i=0; i<kbItemsGoodsVector.size(); i++){
                        KBItem kbItemsGoods = (KBItem) kbItemsGoodsVector.elementAt(i);
                        // Only the equipment-type item with the job's equipment id is renamed. The
                        // whole step is skipped when no equipment row is found.
                        if(kbItemsGoods.getItemId() == equipmentItem.getOSEquipID() && kbItemsGoods.getItemType() == 100L){
                            kbItemsGoods.setItemName(equipmentItem.toString());
                        }
                    }
                }
                // Update location name
                for (int i=0; i<kbItemsGoodsVector.size(); i++){
                    KBItem kbItemsGoods = (KBItem) kbItemsGoodsVector.elementAt(i);
                    // Location names come straight from the job, so unlike the equipment step no
                    // extra query is needed.
                    if(kbItemsGoods.getItemId() == theJob.getLocationId() && kbItemsGoods.getItemType() == 102L){
                        kbItemsGoods.setItemName(theJob.getLocationName());
                    }
                }
                // Show
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.hideProgress();
                        view.setJobTitle(theJob);
                        view.setList(kbItemsGoodsVector);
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
        // Also run by the constructor, so jobID is set before any onRefresh.
        jobID = GC.getSelectedJobId();
    }

    /**
     * The id is written to the controller too, so a later onRestoreState reads this same job back.
     */
    public void setCurrentJobID(long jobid) {
        jobID = jobid;
        GC.putSelectedJobId(jobid);
    }
}
