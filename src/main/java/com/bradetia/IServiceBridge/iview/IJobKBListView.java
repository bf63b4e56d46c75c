/*
 * View and presenter contracts for a list screen. The view shows progress, a title taken from a
 * Job and a raw Vector list, while the presenter restores, saves and refreshes its state.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Job;

import java.util.Vector;

/**
 * Knowledge base items of the current job.
 */
public interface IJobKBListView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void setJobTitle(Job job);
    void setList(Vector list);

    public interface IJobKBListPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
    }
}
