/*
 * Shows one day of the active employee's time card blocks, with day navigation, a sync percentage,
 * submit, delete and a hand-off to the single-block editor. The current date is persisted to
 * TC_LIST_DATE. The presenter registers itself with GC on restore and unregisters on save. Refresh
 * filters the shared block cache (GC.tcListWork) for the date and employee on the database thread.
 * It then builds the list, the submit flag and the sync percentage on the main thread. Selecting
 * or creating a block stores an ID and a new-block flag in preferences, which the block editor
 * reads when it restores.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.iview.ITCBlocksView;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Calendar;

public class TCBlocksPresenter implements ITCBlocksView.ITCBlocksPresenter {
    private ITCBlocksView view;
    public GlobalController GC;
    /**
     * This default is replaced in the constructor by onRestoreState.
     */
    public Calendar currentDate= Calendar.getInstance();
    public TCBlocksPresenter(ITCBlocksView view
                            ,GlobalController gController) {
        this.view = view;
        GC=gController;
        onRestoreState();
    }
    /**
     * Returns the share of blocks in tcListWork whose dirty value is 0, rounded to a whole
     * percent. For example, 3 of 4 gives 75.0, which becomes 75. An empty list returns 0 without
     * dividing.
     */
    private int getSyncPercentage(){
        int totalB=0;
        int syncedB=0;
        for(int i=0;i<GC.tcListWork.size();i++){
            TimeCardBlock tBlock=(TimeCardBlock)GC.tcListWork.elementAt(i);
            if(tBlock.getDirty()==0)syncedB++;
            totalB++;
        }
        int syncPercentage=0;
        if(totalB>0)
           syncPercentage=(int)OtherUtils.round((double)syncedB/(double)totalB*100.0d);
        return syncPercentage;
    }
    private void manageArrows(){
        // A copy of currentDate is shifted one day each way, so currentDate itself stays put. An
        // arrow shows only if GC says that neighbouring day is in this week.
        Calendar tmp=Calendar.getInstance();
        tmp.setTime(currentDate.getTime());
        tmp.add(Calendar.DATE,1);
        boolean showRightArrow=GC.dayBelongsToThisWeek(tmp);
        tmp.setTime(currentDate.getTime());
        tmp.add(Calendar.DATE,-1);
        boolean showLeftArrow=GC.dayBelongsToThisWeek(tmp);
        view.showArrows(showRightArrow,showLeftArrow);
    }
    public void initiateScreenDataRefresh(){
        GC.getAppController().postDBRunnable(new Runnable() {
            // This field initializer runs when the runnable object is built, on the calling
            // thread, not later when run executes on the database thread.
            int perc =getSyncPercentage();
            @Override
            public void run() {
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setSyncPercentage(perc);
                    }
                });
            }
        });
    }
    @Override
    public void onBlockSelected(long BlockId) {
        // Saving state stores the date and unregisters from GC before the screen changes. The
        // editor then reads a false new-block flag and the chosen ID.
        onSaveState();
        GC.putPrfBoolean("TC_NEW_BLOCK",false);
        GC.putPrfLong("TC_SELECTED_ID",BlockId);
        GC.showState(GlobalController.STATE_TC_BLOCK);
        SysLog.print("TCBlocksPresenter BlockSelected #"+BlockId);
    }

    @Override
    public void onConfirmedBlockDelete(final long bID) {
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                SysLog.print("TCBlocksPresenter Block delete confirmed "+bID);
                // If the block is already gone, nothing is removed and no refresh follows.
                TimeCardBlock block=GC.findTimeCardBlock(bID);
                if(block==null) {
                    SysLog.print("TCBlocksPresenter Block not found. Return");
                    return;
                }
                // The block leaves the in-memory cache and the database, then the list reloads on
                // the main thread.
                GC.getTCBlocksCash().removeElement(block);
                GC.getDBHelper().removeTimeCardBlock(block);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                });

            }
        });
    }
    @Override
    public void onGotoNext() {
        // One calendar day forward.
        currentDate.add(Calendar.DATE,1);
        onRefresh();
    }

    @Override
    public void onGotoPrev() {
        currentDate.add(Calendar.DATE,-1);
        onRefresh();
    }

    @Override
    public void onNewBlock(long BlockId) {
        onSaveState();
        // Here BlockId is the block after which the editor produces the new block, not a block to
        // edit.
        GC.putPrfBoolean("TC_NEW_BLOCK",true);
        GC.putPrfLong("TC_SELECTED_ID",BlockId);
        GC.showState(GlobalController.STATE_TC_BLOCK);
        SysLog.print("TCBlocksPresenter NewBlock after #"+BlockId);
    }

    @Override
    public void onRefresh() {
        final long emplID = GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID",-1);
        // Before loading, the list is cleared, the employee name is blank and the sync shows 0, so
        // the previous day's data is not left on screen during database work.
        view.setCurrentDate(currentDate, "");
        manageArrows();
        view.setTimeBlocksList(null, false);
        view.showProgress();
        view.setSyncPercentage(0);
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.filterTCBlocksCarsh(currentDate,emplID);
                final String emplName=GC.getTeamMemeberNameCash(emplID);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        boolean showSubmit=false;
                        // Submit is offered when any block has dirty value 0 together with a
                        // negative time block ID.
                        for(int i=0;i<GC.tcListWork.size();i++){
                            TimeCardBlock tBl=(TimeCardBlock)GC.tcListWork.elementAt(i);
                            if(tBl.getDirty()==0&&tBl.getTimeBlockId()<0)
                                showSubmit=true;
                        }
                        view.setCurrentDate(currentDate,emplName);
                        view.setTimeBlocksList(GC.tcListWork, showSubmit);
                        int syncPercentage=getSyncPercentage();
                        view.setSyncPercentage(syncPercentage);
                        view.hideProgress();
                        SysLog.print("TCBlocksPresenter onRefresh: Empl #"+emplID+" Date: "+DateUtils.formatISO8601Date(currentDate)+" SyncPercentage: "+syncPercentage+"%");
                    }
                });
            }
        });


    }

    @Override
    public void onRestoreState() {
        // With no saved date, the list opens on the current day.
        currentDate=GC.getPrfDate("TC_LIST_DATE",Calendar.getInstance());
        GC.setTCBlocksPresenter(this);
    }

    @Override
    public void onSaveState() {
        GC.putPrfDate("TC_LIST_DATE",currentDate);
        // This pairs with the registration in onRestoreState, so GC holds this presenter only
        // while its state is live.
        GC.setTCBlocksPresenter(null);
    }

    @Override
    public void onSubmit() {
        view.showSubmitProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                long emplid=GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID",-1);
                // Start and end are both currentDate, so only the shown day's unsaved blocks for
                // the active employee are saved before the submitted state is recalculated and the
                // list reloads.
                GC.getDBHelper().saveAllNotSavedBlocks(emplid,currentDate,currentDate);
                GC.recalcTCDaySubmited();
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.hideSubmitProgress();
                        view.showTCSubmited();
                        onRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onWantsDeleteBlock(long block) {
        view.confirmBlockDelete(block);
        SysLog.print("TCBlocksPresenter wantsDeleteBlock");
    }
    public void setCurrentDate(Calendar date){
        // The caller's Calendar is kept by reference, so onGotoNext and onGotoPrev shift that same
        // object.
        currentDate=date;
    }
}
