package com.bradetia.servicebridge;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;

public class EquipmentViewListItem {
    public EquipmentItem eqItem;
    public long ID;
    public int row;
    public String name, serial, status, substatus, installed;
}
