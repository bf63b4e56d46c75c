/*
 * Declares the job list view and its presenter. The view receives a raw Vector of jobs plus a
 * hasMore flag, and the presenter exposes getNextJobHistoryPage for the following pages.
 */
package com.bradetia.IServiceBridge.iview;

import java.time.LocalDateTime;

import java.util.Vector;

public interface IJobListView {
    void initializePresenter();
    /**
     * The view's onJobSelected(long) and the presenter's onJobSelected(long, boolean) are separate
     * methods. OnNewJob and onNewJob likewise differ by the case of the first letter.
     */
    void onJobSelected(long jobId);
    void OnNewJob();
    void showProgress();
    void hideProgress();
    void showBars(boolean showTop, boolean showBottom, boolean showFilters, boolean showSearch);
    void setJobList(Vector jobList, boolean hasMore);
    /**
     * Takes an int id, not display text.
     */
    void setFilterTitle(int titleId);
    void showJobsFilter();
    void onShowEstimatesListFilter();

    /**
     * Takes java.time LocalDateTime, not the Joda type used in ICursor.
     */
    void setCurrentDate(LocalDateTime lastJobsUpdate);
    void callControlJobViews();

    public interface IJobListPresenter{
        void onJobSelected(long jobId, boolean forceDetailView);
        void onSaveState();
        void onRestoreState();
        void getNextJobHistoryPage(boolean reloadList);
        void onNewJob();
        void refreshList();
        void deleteJob(long idJob);
        void onRefresh(boolean force);
        void onShowJobListFilter();
        void onShowSupervisorSettings();

    }
}
