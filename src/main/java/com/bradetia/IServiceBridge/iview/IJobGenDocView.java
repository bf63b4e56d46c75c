package com.bradetia.IServiceBridge.iview;

import java.util.Vector;

/**
 * Generated documents tab of a job view.
 */
public interface IJobGenDocView extends IJobView {
    void setGenDocList(Vector genDocsList, boolean addMode);

    public interface IJobGenDocPresenter extends IJobView.IJobPresenter {
        void getNextJobLocationGenDocsPage(boolean isRefresh);
    }
}
