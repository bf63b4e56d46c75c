/*
 * Builds the SELECT for service locations, sorted by district, sales tax and store, and by default
 * lists only active ones.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.data.entity.ServiceLocation;

public class ServiceLocationDBParam {
    private long LocationId = -1;
    private boolean LocationIdSet = false;

    public long getLocationId() {
        return LocationId;
    }

    public String getSelectSQL() {
        String selectSQL = "SELECT * FROM " + ServiceLocation.DB_TABLE_NAME;
        String sort = " ORDER BY " + ServiceLocation.col_District.name + ", " + ServiceLocation.col_SalesTax.name + ", " + ServiceLocation.col_Store.name;
        String whereSql = " WHERE (" + ServiceLocation.col_Active.name + " = 1)";
        // An id replaces the Active = 1 filter instead of adding to it, so a location with Active
        // = 0 is still returned when requested by id.
        if (LocationIdSet) {
            whereSql = " WHERE (" + ServiceLocation.col_LocationID.name + " = " + getLocationId() + ")";
        }
        selectSQL += " " + whereSql + " " + sort;
        return selectSQL;
    }
    public void setLocationId(long Id) {
        LocationId = Id;
        LocationIdSet = true;
    }
}
