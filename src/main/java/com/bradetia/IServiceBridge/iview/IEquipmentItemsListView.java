/*
 * Couples the equipment items screen with its presenter. The view gets a job for its title and the
 * item list with an editable flag. The presenter handles refresh, selecting an item by id and
 * adding a new one.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Job;

import java.util.Vector;

/**
 * Equipment items of the current job's location.
 */
public interface IEquipmentItemsListView {
    void initializePresenter();
    void showProgress();
    void hideProgress();
    void setJobTitle(Job job);
    void setItemsList(Vector itemListVector, boolean editable);

    public interface IEquipmentItemsListPresenter {
        void onRestoreState();
        void onSaveState();
        void onRefresh();
        void onRefreshData();
        void refreshList();
        void onItemSelected(long id);
        void onNewItem();
    }
}
