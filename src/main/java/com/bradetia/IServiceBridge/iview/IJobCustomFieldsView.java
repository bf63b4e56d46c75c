package com.bradetia.IServiceBridge.iview;

import java.util.Vector;

/**
 * Custom fields tab of a job view.
 */
public interface IJobCustomFieldsView extends IJobView {
    void setCFList(Vector whiteList);

    public interface IJobCustomFieldsPresenter extends IJobView.IJobPresenter {
        void onChanged(int idx, String value, boolean saveIfIsDirty);
    }
}
