package com.bradetia.IServiceBridge.iview;

import java.util.Vector;

/**
 * Summary of the values entered in a custom form.
 */
public interface ICustomFormSummaryView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void setCustomFormSummary(Vector summaryList);

    public interface ICustomFormSummaryPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
    }
}
