/*
 * Declares the dashboard view and its presenter. The view receives the job and task list as a raw
 * Vector together with five boolean flags, and the presenter handles refresh and navigation.
 */
package com.bradetia.IServiceBridge.iview;

import java.util.Vector;

public interface IDashBoardView {
    void initializePresenter();
    void closeSelf();
    /**
     * The five booleans are positional and share one type, so swapping two of them still compiles.
     */
    void setJobTaskList(Vector jobTaskList, boolean onlyReload, boolean loadedAllRecentJobs, boolean jobsAreForceRefreshed, boolean causedByJobModification, boolean loadedSomeUnsubmitedTCs);
    void showNewerVersionAvailable();
    void refreshList();
    void showNoItemsMessage(boolean show);

    public interface IDashboardPresenter{
        void onRefresh(boolean forceRefresh);
        void onGotoJob(int pos);
        void onSaveState();
        void onRestoreState();
        void onGotoTC();
        void onGotoCF();
    }
}
