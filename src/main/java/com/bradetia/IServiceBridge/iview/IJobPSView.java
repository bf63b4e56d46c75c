/*
 * Declares a view that is filled through setKit, setProduct, setService and the list setters and
 * read back through its getters. Every presenter action takes no arguments, so any input the
 * presenter needs must come through those getters.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;

import java.util.Vector;

public interface IJobPSView {
    void initializePresenter();
    void closeSelf();

    void showProgress();
    void hideProgress();

    void notifySaved();
    void setKit(Kit kit);
    void setProduct(Product product);
    void setService(Service service);
    void setKBItems(Vector kitItemList);
    void setJobLineCF(JobLine jobLine);
    void setCFList(Vector customFieldList);
    /**
     * The four booleans are positional and share one type, so swapping two of them still compiles.
     */
    void setPriceQuantityEditable(boolean editPrice, boolean editCommPercent, boolean editDescription, boolean allowChangeOSEquipment);
    void setItemType(int type, boolean allowKBContract, boolean showDescription);
    void showNoPriceMessage();
    void showNoQuantityMessage();
    void showTaxMustBeSelected();
    void showKitCannotBeAdded();
    void showPSSaveProgress();
    void hidePSSaveProgress();
    String getDescription();
    /**
     * getPrice and getQuantity return boxed Double that can carry null, while getTaxCodeId and
     * getOSEquipmentId return primitive long.
     */
    Double getPrice();
    Double getQuantity();
    long getTaxCodeId();
    long getOSEquipmentId();
    String getOSEquipmentSerialNumber();
    String getOSEquipmentModelNumber();
    String getOSEquipmentManufacturer();

    public interface IJobPSPresenter{
        void onAddEquipment();
        void onSubmit();
        void onRefresh();
        void onSaveState();
        void onRestoreState();

    }
}
