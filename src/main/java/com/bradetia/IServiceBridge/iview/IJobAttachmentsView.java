/*
 * Couples the job attachments screen with its presenter. The view gets a job for its title and the
 * attachment list. The presenter declares only restore, save and refresh calls.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Job;

import java.util.Vector;

/**
 * Attachments of the current job.
 */
public interface IJobAttachmentsView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void setJobTitle(Job job);
    void setList(Vector attachmentList);

    public interface IJobAttachmentsPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
    }
}
