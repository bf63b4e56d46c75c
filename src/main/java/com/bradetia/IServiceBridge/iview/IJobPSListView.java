/*
 * View and presenter contracts for picking an item for a job. The view exposes readable and
 * writable filter text, two int item settings, and a list that arrives together with a scan result
 * string. The presenter has one selection callback for each of Product, Service and Kit.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;

import java.util.Vector;

/**
 * Product, service and kit picker of a job.
 */
public interface IJobPSListView {
    void initializePresenter();
    void closeSelf();
    void showProgress();
    void hideProgress();
    void showOffline(boolean show);
    String getFilter();
    void setFilter(String filter);
    void setItemType(int itemType, int itemSelectType);
    void setList(Vector list, String scanResult);

    public interface IJobPSListPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onProductSelected(Product prod);
        void onServiceSelected(Service serv);
        void onKitSelected(Kit kit);
    }
}
