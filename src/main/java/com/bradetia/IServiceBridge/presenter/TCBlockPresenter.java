/*
 * Edits one time card block, either an existing one or a new one produced after a given block,
 * using an ID and a flag that preferences hold for it. onRefresh picks the add or change path.
 * Each path loads the block on the database thread and shows it on the main thread, closing the
 * view if nothing comes back. onSubmit checks the view's fields and copies them into the block
 * that refresh loaded. It then fills in names, saves, updates the caches on the database thread
 * and closes the view.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.iview.ITCBlockView;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Calendar;

public class TCBlockPresenter implements ITCBlockView.ITCBlockPresenter {
    private ITCBlockView view;
    private GlobalController GC;
    /**
     * Restored from TC_SELECTED_ID with default 0. This is the block to edit, or on the add path
     * the block after which the new one is produced.
     */
    private long tBlockID=-1;
    /**
     * Restored from TC_NEW_BLOCK. It picks the add or change path in onRefresh and decides whether
     * a save also appends to the blocks cache.
     */
    private boolean newRecord=false;
    private TimeCardBlock tBlock;

    public TCBlockPresenter(ITCBlockView view
                            ,GlobalController gController) {
        this.view = view;
        this.GC=gController;
        onRestoreState();
    }
    private void onRefreshAdd(){
        view.showProgress();
        view.setPropsEditable(false,false);
        // Without a working block list, the screen closes at once and no database work is posted.
        if(GC.tcListWork==null){
            view.closeSelf();
            SysLog.print("TCBlockPresenter: GC.tcListWork==null");
            return;
        }
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // The new block is produced for the list date and active employee held in
                // preferences, placed after block tBlockID; if TC_LIST_DATE is unset, null is
                // passed as the date.
                tBlock=GC.produceNewBlockAfter(
                        GC.getPrfDate("TC_LIST_DATE",null)
                        ,GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID",-1)
                        ,tBlockID);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A null result closes the screen rather than showing a form with nothing
                        // bound to it.
                        if(tBlock==null){
                            view.closeSelf();
                            SysLog.print("TCBlockPresenter: new tBlock==null");
                            return;
                        }
                        view.setTimeCardBlock(tBlock);
                        // On the add path the second flag is always false, so the job-time lock
                        // computed on the change path never applies to new blocks.
                        view.setPropsEditable(GlobalController.PrefNames.TCCEditable(tBlock.getTimeCodeId()),false);
                        view.hideProgress();
                    }
                });
            }
        });
    }
    private void onRefreshChange(){
        view.showProgress();
        view.setPropsEditable(false,false);
        if(GC.tcListWork==null){
            view.closeSelf();
            SysLog.print("TCBlockPresenter: GC.tcListWork==null");
            return;
        }
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                tBlock=GC.findTimeCardBlock(tBlockID);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if(tBlock==null){
                            view.closeSelf();
                            SysLog.print("TCBlockPresenter: edit tBlock==null");
                            return;
                        }
                        view.setTimeCardBlock(tBlock);
                        // The lock holds only when the global setting is on and the time code is
                        // 3. For example, a code-3 block with the setting on passes true, and a
                        // code-5 block passes false.
                        final boolean disallowJobTimeBlocksEdit =
                                GC.DisallowJobTimeBlocksEdit() && tBlock.getTimeCodeId()==3;
                        view.setPropsEditable(GlobalController.PrefNames
                                        .TCCEditable(tBlock.getTimeCodeId()),
                                disallowJobTimeBlocksEdit);
                        view.hideProgress();
                    }
                });
            }
        });
    }
    @Override
    public void onRefresh() {
        // Change is the default path; add runs only when TC_NEW_BLOCK was true at the last
        // restore.
        if(!newRecord)onRefreshChange();else onRefreshAdd();
    }

    @Override
    public void onRestoreState() {
        tBlockID=GC.getPrfLong("TC_SELECTED_ID",0);
        newRecord=GC.getPrfBoolean("TC_NEW_BLOCK",false);
    }

    @Override
    public void onSaveState() {
        // Only the block ID is written back; the new-block flag stays as the list screen set it.
        GC.putPrfLong("TC_SELECTED_ID",tBlockID);
    }

    @Override
    public void onSubmit() {
        long subTypeID=view.getSubTypeId();
        long selectedTimeCodeId=view.getTimeCodeId();
        Calendar TimeBlockIn=view.getDateTimeIn();
        Calendar TimeBlockOut=view.getDateTimeOut();
        String description=view.getDescription();
        // The checks run in order: both times present, then a role unless the backend is SB360,
        // then a time code. The first failure shows its message and stops. For example, a subtype
        // of -1 passes on an SB360 backend.
        if(TimeBlockIn==null||TimeBlockOut==null){
            view.showInOutBad();
            return;
        }
        if(subTypeID<0)
            if(!GC.IsBackendSB360()) {
                view.showBadRole();
                return;
            }
        if(selectedTimeCodeId<0){
            view.showBadTimeCode();
            return;
        }
        // The view's values are copied into tBlock on the main thread before the background save
        // reads them.
        tBlock.setDateTimeIn(TimeBlockIn);
        tBlock.setDateTimeOut(TimeBlockOut);
        tBlock.setTimeCodeId(selectedTimeCodeId);
        tBlock.setSubTypeId(subTypeID);
        // Notes are overwritten only for editable time codes; otherwise the view's description is
        // dropped and the stored notes stay.
        if(GlobalController.PrefNames.TCCEditable(tBlock.getTimeCodeId()))
            tBlock.setNotes(description);
        view.showSSaveProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // The name lookups use the time code and subtype IDs that were just set, so the
                // cached names match the edited values.
                tBlock.setTimeCodeName(GC.getTimeCodeNameCash( tBlock.getTimeCodeId()
                        ,tBlock.getEmployeeId()));
                tBlock.setRoleName(GC.getRoleNameCash(tBlock.getSubTypeId()
                        ,tBlock.getEmployeeId()));
                GC.setRoleParamsOnTCBlock(tBlock);
                GC.getDBHelper().saveTimeCardBlock(tBlock,true);
                // Existing blocks are not re-added, so a new block enters the cache once per save.
                if(newRecord){
                    GC.getTCBlocksCash().addElement(tBlock);
                }
                // The day and block caches are filtered again for this employee and the block's
                // date, so the lists reflect the save.
                GC.filterTCDaysCash(tBlock.getEmployeeId());
                GC.filterTCBlocksCarsh(tBlock.getTimeBlockDate(),tBlock.getEmployeeId());
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.notifySaved();
                        view.hideSSaveProgress();
                        view.closeSelf();
                    }
                });
            }
        });
    }
}
