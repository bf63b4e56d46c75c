/*
 * View and presenter contracts for editing a Job's recurrence. The view receives the Job through
 * setJobData and shows load and save progress, while the presenter restores and saves state,
 * refreshes and submits.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Job;

/**
 * Recurrence settings of the current job.
 */
public interface IJobFrequencyView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void showSaveProgress();
    void notifySaved();
    void setJobData(Job job);

    public interface IJobFrequencyPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onSubmit();
        void onSaveNot();
    }
}
