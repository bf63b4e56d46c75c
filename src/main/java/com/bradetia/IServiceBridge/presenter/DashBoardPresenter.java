/*
 * Drives the dashboard screen. onRefresh may clear the job list and re-read jobs, tasks and
 * settings from the web. On the DB thread it then resets upload retries, clears the time card
 * cache, reads the cached dashboard jobs and pushes them to the view on the main thread, then
 * checks for a newer app version on the WS thread. The presenter registers itself with
 * GlobalController in the constructor and in onRestoreState, and unregisters in onSaveState. The
 * navigation methods set preference values and GC fields before calling showState.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.SystemWSParam;
import com.bradetia.IServiceBridge.iview.IDashBoardView;
import com.bradetia.servicebridge.logs.SysLog;

import java.time.LocalDateTime;

import java.util.Calendar;
import java.util.Vector;

public class DashBoardPresenter implements IDashBoardView.IDashboardPresenter {

    private IDashBoardView view;

    public GlobalController GC;
    public DashBoardPresenter(IDashBoardView view, GlobalController GC) {
        this.view = view;
        this.GC = GC;
        onRestoreState();
        GC.setDashBoardPresenter(this);
    }

    @Override
    public void onRefresh(boolean userRequested) {
        // On the first refresh the list is shown empty with the current permissions; clearing the
        // flag keeps this to once.
        if(GC.firstDashboardRefresh){
            GC.firstDashboardRefresh = false;
            view.setJobTaskList(null, GC.TimeCardsEnabled(), GC.AllowNewJob(), false, GC.allowNewEstimate(), GC.SupervisorRoleEnabled());
        }
        SysLog.print("Dashboard onRefresh(" + userRequested + ")");
        // After a DB purge the view is emptied with every option off and the refresh is treated as
        // user-requested, so data is read again from the web.
        if(GC.getPrfBoolean("PURGED_DB", false)){
            SysLog.print("Dashboard PURGED_DB. Clear View");
            view.setJobTaskList(null, false, false, false, false, false);
            userRequested = true;
        }
        // Cleared on every call, so a purge is handled by one refresh only.
        GC.putPrfBoolean("PURGED_DB", false);
        if(userRequested) {
            GC.getDBHelper().readJobsTasksSettingsFromWeb(true);
        }
        // The anonymous Runnable can only capture effectively final locals, and userRequested may
        // have been reassigned above.
        boolean finalUserRequested = userRequested;

        this.GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                try{
                    // Only on a user request: reset upload retry counts and wake the background
                    // service. An exception is printed and the refresh goes on.
                    if(finalUserRequested) {
                        GC.getDBHelper().dbService().executePlainSQL(Upload.getResetRetryCount());
                        GC.getAppController().wakeUpBgService("from DashBoardPresenter");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // The time card cache is kept while a time card screen is in use.
                if(GC.isTCScreenActive()){
                    SysLog.print("Some TC Screen is active. TC Cache will not be cleared");
                }else {
                    GC.cleanTCCash();
                }

                Vector fJobs = GC.GetDashboardJobsCash();
                // A null cache counts as zero jobs, which shows the no-items message.
                int q=fJobs==null?0:fJobs.size();

                final boolean showNo = q == 0;
                final boolean showCF = GC.ShowFormsOnDashboard() == true;
                GC.refreshTasks();
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setJobTaskList(fJobs, GC.TimeCardsEnabled(), GC.AllowNewJob(), showCF, GC.allowNewEstimate(), GC.SupervisorRoleEnabled());
                        view.showNoItemsMessage(showNo);
                        //Clear old files if not done within the last 30 days
                        if(!GC.isDateYoungEnough("LAST_OLD_FILES_CLEAR", 30)){
                            GC.getAppController().deleteOldSBFiles();
                            // Saving now means the cleanup runs again only once the 30-day check
                            // fails.
                            GC.putPrfDate("LAST_OLD_FILES_CLEAR", Calendar.getInstance());
                        }
                    }
                });
                GC.getAppController().postWSRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The version request runs on the WS thread; the notice is posted back to
                        // the main thread only when a newer version exists.
                        if(GC.needCheckVersion()){
                            try {
                                SystemWSParam systemWSParam = new SystemWSParam();
                                GC.getWSP().getAppVersion(systemWSParam, GC);
                                boolean newerAvailable = GC.checkVersion();
                                SysLog.print("CheckVersion: newerAvailable=" + newerAvailable);
                                if(newerAvailable) {
                                    GC.getAppController().postMainRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.showNewerVersionAvailable();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * With magic set, only the cached jobs are read and the view is updated: no web read, retry
     * reset, cache clearing, file cleanup or version check. The cache read and refreshTasks run on
     * the caller's thread. Otherwise it falls through to the full onRefresh.
     */
    public void onRefresh(boolean userRequested, boolean magic) {
        if(magic) {
            Vector fJobs = GC.GetDashboardJobsCash();
            int q=fJobs==null?0:fJobs.size();

            final boolean showNo = q == 0;
            final boolean showCF = GC.ShowFormsOnDashboard() == true;
            GC.refreshTasks();
            GC.getAppController().postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    view.setJobTaskList(fJobs, GC.TimeCardsEnabled(), GC.AllowNewJob(), showCF, GC.allowNewEstimate(), GC.SupervisorRoleEnabled());
                    view.showNoItemsMessage(showNo);
                }
            });
        }
        else
            onRefresh(userRequested);
    }

    /**
     * Posting to the main thread lets any thread request a refresh, since onRefresh starts by
     * touching the view.
     */
    public void onRefreshInUIThread(final boolean userRequested){
        GC.getAppController().postMainRunnable(new Runnable() {
            @Override
            public void run() {
                onRefresh(userRequested);
            }
        });
    }


    @Override
    public void onRestoreState() {
        GC.setDashBoardPresenter(this);
    }

    @Override
    public void onSaveState() {
        GC.setDashBoardPresenter(null);
    }

    @Override
    public void onGotoCF() {
        GC.showState(GlobalController.STATE_CUSTOM_FORMS_LIST, EnumSB.FormTypes.Dashboard);
    }

    @Override
    public void onGotoJob(int listFilter) {
        GC.putPrfInteger("VS_JT_LIST_FILTER", listFilter);
        GC.putPrfLocalDateTime("PRF_VS_JT_LIST_DATE_TIME", LocalDateTime.now());
        // Filters 5 and 7 set VS_JT_FROM_LIST_TO_ADD_NEW to true; every other filter resets it to
        // false, so a value from an earlier visit is never reused.
        if(listFilter == 5 || listFilter == 7)
            GC.putPrfBoolean("VS_JT_FROM_LIST_TO_ADD_NEW", true);
        else
            GC.putPrfBoolean("VS_JT_FROM_LIST_TO_ADD_NEW", false);
        GC.showState(GlobalController.STATE_JOB_LIST);
    }

    @Override
    public void onGotoTC() {
        // Clears history mode and the custom range before showing time cards. TCLastGuid is
        // blanked only when custom periods are allowed, and only after showState.
        GC.showTCHistory = false;
        GC.bullshitTCFrom = null;
        GC.bullshitTCTo = null;
        GC.showState(GlobalController.STATE_TC);
        if(GC.allowCustomTimeCardsPeriod())
            GC.putPrfString("TCLastGuid", "");
    }

    public void onGotoTCHistory() {
        // Same as onGotoTC but in history mode, and TCLastGuid is left as it is.
        GC.showTCHistory = true;
        GC.bullshitTCFrom = null;
        GC.bullshitTCTo = null;
        GC.showState(GlobalController.STATE_TC);
    }

    public void refreshList() {
        view.refreshList();
    }
}
