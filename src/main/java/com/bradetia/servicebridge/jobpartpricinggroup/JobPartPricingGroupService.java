/*
 * Looks up part pricing groups and per-group prices through the database service reached via the
 * AppGlobal singleton. It also keeps an on/off flag for pricing groups in a key-value storage. The
 * storage field is set only in setup(), so isPriceGroupsEnabled and setPriceGroupsEnabled depend
 * on setup having run first. Lookups handle failure in two ways: the list and has-methods print
 * exceptions and fall back to an empty list or false, while the price getters wrap any exception
 * in RuntimeException.
 */
package com.bradetia.servicebridge.jobpartpricinggroup;

import com.bradetia.IServiceBridge.data.entity.JobPartGroupPrice;
import com.bradetia.IServiceBridge.data.entity.JobPartPriceGroup;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.storage.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

public class JobPartPricingGroupService implements Service {
    /**
     * Name of the storage opened in setup; the flag key below is stored inside it.
     */
    private static final String KEY_SETTING_STORAGE = "JobPartPricingGroupService";
    private static final String KEY_SETTING_PRICING_GROUPS_ENABLED = "com.bradetia.ServiceBridge.jobpartpricinggroup.JobPartPricingGroupService.KEY_SETTING_PRICING_GROUPS_ENABLED";

    private KeyValueStorage _settingStorage;

    public List<JobPartPriceGroup> getPriceGroups() {
        // Starts as an empty list, so a query that throws still returns an empty list.
        List<JobPartPriceGroup> priceGroups = new ArrayList<>();
        try {
            priceGroups = AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(JobPartPriceGroup.getSelectSQL(), JobPartPriceGroup.class, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return priceGroups;
    }

    public boolean hasPartPriceForGroup(long partId, long priceGroupId) {
        JobPartGroupPrice groupPrice = null;
        try {
            groupPrice = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(JobPartGroupPrice.getGroupPriceForPart(partId, priceGroupId), JobPartGroupPrice.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only when the lookup returned a row without throwing; an exception also yields
        // false.
        return groupPrice != null;
    }

    public double getPartPriceForZone(long partId, long priceGroupId) {
        JobPartGroupPrice groupPrice = null;
        try {
            groupPrice = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(JobPartGroupPrice.getGroupPriceForPart(partId, priceGroupId), JobPartGroupPrice.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Returns the price of the row found by the same lookup that hasPartPriceForGroup runs.
        return groupPrice.getPrice();
    }

    public boolean hasKitLinkPriceForGroup(long kitLinkId, long priceGroupId) {
        JobPartGroupPrice groupPrice = null;
        try {
            // Uses the kit-part query instead of the part query; otherwise it works like
            // hasPartPriceForGroup.
            groupPrice = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(JobPartGroupPrice.getGroupPriceForKitPart(kitLinkId, priceGroupId), JobPartGroupPrice.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupPrice != null;
    }

    public double getKitLinkPriceForZone(long kitLinkId, long priceGroupId) {
        JobPartGroupPrice groupPrice = null;
        try {
            groupPrice = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(JobPartGroupPrice.getGroupPriceForKitPart(kitLinkId, priceGroupId), JobPartGroupPrice.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return groupPrice.getPrice();
    }

    public boolean isPriceGroupsEnabled() {
        // Defaults to false when the flag was never stored.
        return _settingStorage.getBoolean(KEY_SETTING_PRICING_GROUPS_ENABLED, false);
    }

    public void setPriceGroupsEnabled(boolean enabled) {
        // The value is written inside a storage transaction that is committed in the same call.
        _settingStorage.beginTransaction().putBoolean(KEY_SETTING_PRICING_GROUPS_ENABLED, enabled).commitTransaction();
    }

    @Override
    public void setup() {
        _settingStorage = CoreApplication.get().getKeyValueStorage(KEY_SETTING_STORAGE);
    }
}
