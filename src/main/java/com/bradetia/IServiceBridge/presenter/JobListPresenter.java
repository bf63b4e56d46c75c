/*
 * Drives a job list screen in one of two modes. Normal mode filters the cached jobs by date and
 * filter in a DB runnable and shows GC.jobListCache. History mode, turned on by setIsHistoryList,
 * pages through jobs from the web service into a history cache. Filter, date and history page are
 * kept in preferences. onRestoreState, also run by the constructor, reads them and registers this
 * presenter with GC; onSaveState writes them and unregisters it. Selecting or creating a job
 * writes the preference flags the job screens read. closingToOpenJob keeps the history cache alive
 * when the list closes only to open a job.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobListView;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;

import java.time.LocalDateTime;

import java.util.Vector;

public class JobListPresenter implements IJobListView.IJobListPresenter {
    public GlobalController GC;
    public LocalDateTime currentDate = LocalDateTime.now();
    private IJobListView view;
    private int filter;
    private boolean closingToOpenJob = false;
    private boolean isJobHistoryKind = false;
    private long jobHistoryLocId = 0;

    public JobListPresenter(IJobListView v, GlobalController gc){
        view  = v;
        GC = gc;
        onRestoreState();
    }

    /**
     * Any value the validity check rejects becomes WorkOrders, so filter and the filter title
     * always hold an accepted value.
     */
    public static int correctFilter(int f){
        if(!EnumSB.isJobsFilterValid(f)){
            return  EnumSB.JobsFilter.WorkOrders;
        }
        return f;
    }

    private void setData(){
        view.setJobList(GC.jobListCache, true);
    }

    private void setFilter(int f){
        this.filter = correctFilter(f);
        view.setFilterTitle(this.filter);
    }

    @Override
    public void deleteJob(long jobId) {
        // Worked out before the deletion is posted, while the selection still points at the job.
        // In TM mode, deleting the displayed job makes the view start a new one after the list
        // refresh.
        boolean deletedCurrentJob = (GC.getSelectedJobId() == jobId && GC.SomeJobViewIsDisplayed());
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.getDBHelper().deleteJob(jobId);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh(false);
                        if(GC.TM() && deletedCurrentJob) {
                            view.OnNewJob();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getNextJobHistoryPage(boolean restart) {
        // The page counter lives in preferences and is advanced before the request is sent. For
        // example, a stored 2 requests page 3 and stores 3. A negative value, or restart, requests
        // page 1.
        int currentPage = GC.getPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", 0);
        if(currentPage < 0 || restart){
            currentPage = 0;
        }
        int nextPage = currentPage + 1;
        GC.putPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", nextPage);
        // All four bars are hidden in history mode.
        view.showBars(false, false, false, false);
        // On the first page the cache already held is shown at once, before the web request
        // returns.
        if(nextPage == 1){
            view.setJobList(GC.getJobsHistoryCache(), false);
        }
        view.showProgress();
        GC.getAppController().postWSRunnable(new Runnable() {
            @Override
            public void run() {
                // The page is taken from nextPage as computed when the request was made, so each
                // request fetches its own page. Pages hold 10
                // jobs.
                int nextPageInternal = nextPage;
                WebServicePresenter wsp = GC.getWSP();
                Vector vData = wsp.readHisoryJobs(GC, jobHistoryLocId, nextPageInternal, 10);
                // Each fetched page is appended to the shared history cache. The whole cache is
                // then re-sorted newest first, so pages that arrive out of order still display in
                // date order.
                GC.addJobsToHistoryCache(vData);
                GC.getAppController().SortJobsByDateDesc(GC.getJobsHistoryCache());
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setJobList(GC.getJobsHistoryCache(), true);
                    }
                });
            }
        });
    }

    @Override
    public void onJobSelected(long jobID, boolean isJobInFilterToday) {
        // Set before onSaveState so that the history cache is not cleared on the way to the job
        // screen.
        closingToOpenJob = true;

        // onSaveState unregisters this presenter from GC, so it must run before the
        // re-registration on the next line.
        onSaveState();

        GC.setJobListPresenter(this, "onJobSelected");

        // Opening a job from a normal list in TM mode starts the history paging over.
        if(!isJobHistoryKind && GC.TM()){
            GC.putPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", 0);
            GC.clearJobsHistoryCache();
        }
        GC.setCurrentJobHistory(isJobHistoryKind);

        GC.tempCreatedJob = null;
        // The draft filters mark the job as new, EstimateDrafts also marks it as an estimate, and
        // Supervisor sets the supervisor flag.
        GC.putPrfBoolean("VS_JOB_SHOW_NEW", (filter == EnumSB.JobsFilter.WorkOrderDrafts || filter == EnumSB.JobsFilter.EstimateDrafts));
        GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", (filter == EnumSB.JobsFilter.EstimateDrafts));
        GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", (filter == EnumSB.JobsFilter.Supervisor));

        GC.putSelectedJobId(jobID);
        GC.setSelectedJobIdFirstFormToday(isJobInFilterToday);
        // The equipment id is stored asynchronously, with -1 when the job is not found, so this
        // preference may be written after the job screen has started.
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                Job theJob = GC.findJob(jobID);
                if(theJob != null){
                    GC.putPrfLong("VS_JOB_SELECTED_EQID", theJob.getOSEquipID());
                }else{
                    GC.putPrfLong("VS_JOB_SELECTED_EQID", -1);
                }
            }
        });

        GC.putPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0);
        GC.clearJobLocationGenDocsCache();

        // The list switches to the job views itself only when GC.TM() is false.
        if(!GC.TM()) {
            view.callControlJobViews();
            GC.showState(GlobalController.STATE_JOB_J);
        }
    }

    @Override
    public void onNewJob() {
        // The blank temporary job is initialised from the current filter, and selected id 0 means
        // that no stored job is selected.
        closingToOpenJob = true;
        GC.setJobListPresenter(this, "onNewJob");
        GC.tempCreatedJob = new Job(true);
        GC.tempCreatedJob.initiateBlank(filter);
        GC.putPrfBoolean("VS_JOB_SHOW_NEW", true);
        GC.putPrfBoolean("VS_JOB_SHOW_NEW_ESTIMATE", (filter == EnumSB.JobsFilter.EstimateDrafts));
        GC.putPrfBoolean("VS_JOB_SHOW_SUPERVISOR", false);
        GC.putSelectedJobId(0);

        GC.putPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0);
        GC.clearJobLocationGenDocsCache();

        if(!GC.TM()) {
            view.callControlJobViews();
            GC.showState(GlobalController.STATE_JOB_J);
        }
    }

    @Override
    public void onRefresh(boolean resetToCurrentDate) {
        // In history mode each refresh loads one more page instead of re-filtering by date.
        if(isJobHistoryKind){
            getNextJobHistoryPage(false);
            return;
        }
        if(resetToCurrentDate){
            currentDate = LocalDateTime.now();
        }
        view.setCurrentDate(currentDate);

        // The jobs bar shows only for filters outside those listed. DueToday shows it only when
        // work-day hours are off. The estimates bar needs the jobs bar hidden and one of the two
        // draft filters.
        boolean showJobsBar = (    filter != EnumSB.JobsFilter.WorkOrders
                && filter != EnumSB.JobsFilter.Estimates
                && filter != EnumSB.JobsFilter.WorkOrderDrafts
                && filter != EnumSB.JobsFilter.EstimateDrafts
                && filter != EnumSB.JobsFilter.Supervisor
                && ((filter != EnumSB.JobsFilter.DueToday) || (!GC.isWorkDayHoursEnabled()))
        );
        boolean showEstJobsBar = !showJobsBar && ((filter == EnumSB.JobsFilter.WorkOrderDrafts) || (filter == EnumSB.JobsFilter.EstimateDrafts));

        // The duration and price bars apply to DueToday and WorkOrders respectively, and only when
        // the controller enables that display.
        view.showBars(showJobsBar, showEstJobsBar, GC.DisplayJobDurationAndPrice() && filter == EnumSB.JobsFilter.DueToday, GC.DisplayJobDurationAndPrice() && filter == EnumSB.JobsFilter.WorkOrders);
        view.setJobList(null, false);
        view.showProgress();

        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.filterCashJobs(currentDate, filter);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                        // A one-shot flag: when a draft filter comes back empty, a new job is
                        // opened at once. The flag is cleared whether or not that happens.
                        if((GC.getPrfBoolean("VS_JT_FROM_LIST_TO_ADD_NEW", false) == true)){
                            if(filter == EnumSB.JobsFilter.WorkOrderDrafts && OtherUtils.vempty(GC.jobListCache)){
                                onNewJob();
                            }
                            if(filter == EnumSB.JobsFilter.EstimateDrafts && OtherUtils.vempty(GC.jobListCache)){
                                onNewJob();
                            }
                        }
                        GC.putPrfBoolean("VS_JT_FROM_LIST_TO_ADD_NEW", false);
                    }
                });
            }
        });
    }

    @Override
    public void refreshList() {
        // Unlike onRefresh, this re-filters without touching the bars, the date or the progress
        // indicator, and it does nothing in history mode.
        if(isJobHistoryKind){
            return;
        }
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                GC.filterCashJobs(currentDate, filter);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        });
    }

    @Override
    public void onSaveState() {
        GC.putPrfInteger("VS_JT_LIST_FILTER", filter);
        GC.putPrfLocalDateTime("PRF_VS_JT_LIST_DATE_TIME", currentDate);
        GC.setJobListPresenter(null, "onSaveState");
        // History paging is reset here only for a history list outside TM mode that is not closing
        // to open a job.
        if(isJobHistoryKind && (!GC.TM()) && (!closingToOpenJob)){
            GC.putPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", 0);
            GC.clearJobsHistoryCache();
        }
    }

    @Override
    public void onRestoreState() {
        closingToOpenJob = false;
        int f = GC.getPrfInteger("VS_JT_LIST_FILTER", -1);
        setFilter(f);
        // The raw stored filter, not the corrected one, is compared with 9. When the substatus
        // preference is still at its "x" default, a default set of tagged ids is written.
        if(f == 9 && StringUtilis.strEqual("x", GC.getPrfString("SUPERVISOR_ROLE_SUBSTATUSES", "x"))){
            String sub = StringUtilis.dressIdTag(1L);
            sub += StringUtilis.dressIdTag(4L);
            sub += StringUtilis.dressIdTag(2L);
            sub += StringUtilis.dressIdTag(3L);
            sub += StringUtilis.dressIdTag(6L);
            sub += StringUtilis.dressIdTag(-1L);
            GC.putPrfString("SUPERVISOR_ROLE_SUBSTATUSES", sub);
        }
        currentDate = GC.getPrfLocalDateTime("PRF_VS_JT_LIST_DATE_TIME", LocalDateTime.now());
        // A normal list outside TM mode drops any history paging left from an earlier history
        // screen.
        if((!isJobHistoryKind) && !GC.TM()){
            GC.putPrfInteger("PRF_VS_JT_LIST_FILTER_PAGE", 0);
            GC.clearJobsHistoryCache();
        }
        // The location id limits which history jobs getNextJobHistoryPage requests.
        if(isJobHistoryKind){
            jobHistoryLocId = GC.getPrfLong("PRF_VS_JT_LIST_FILTER_LOC_ID", 0);
        }
        GC.setJobListPresenter(this, "onRestoreState");
    }

    // buttons
    @Override
    public void onShowJobListFilter() {
        view.showJobsFilter();
    }

    @Override
    public void onShowSupervisorSettings() {
        GC.getAppController().showSupervisorSettings(GC);
    }

    public void onShowEstimatesListFilter() {
        view.onShowEstimatesListFilter();
    }

    public void restoreJobListPresenter() {
        GC.setJobListPresenter(this, "restoreJobListPresenter");
    }

    /**
     * The constructor has already run onRestoreState with this flag false. The history location id
     * is therefore loaded only on a later onRestoreState, and until then getNextJobHistoryPage
     * sends 0.
     */
    public void setIsHistoryList() {
        isJobHistoryKind = true;
    }
}
