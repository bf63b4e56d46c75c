package com.bradetia.servicebridge;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;

public class EquipmentViewListItem {
    public EquipmentItem eqItem;
    public long ID;
    public int row;
    public String name, serial, status, substatus, installed;

    /** The text the spinner's selected row shows, as its drop-down lists the equipment. */
    @Override
    public String toString() {
        return eqItem.toStringWithSerial();
    }
}
