/*
 * Couples the custom form list screen with its presenter. The view shows progress, lists the forms
 * with titles keyed by header id and asks to confirm a delete. The presenter handles refresh,
 * opening a form or starting a new one, and deletion.
 */
package com.bradetia.IServiceBridge.iview;

import java.util.Map;
import java.util.Vector;

/**
 * List of the custom forms filled for a job or from the dashboard.
 */
public interface ICustomFormListView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void confirmDelete(long hid);
    void setCustomFormList(Vector formsList, Map<Long, String> formTitlesByHeaderId, boolean allowAddNew, String jobnum, String estNr);

    public interface ICustomFormListPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onOpenForm(long hid, String fid, boolean createNew);
        void onDelete(long hid);
        void onConfirmedDelete(long hid);
    }
}
