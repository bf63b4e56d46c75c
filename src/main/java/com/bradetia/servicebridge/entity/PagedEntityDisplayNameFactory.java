/*
 * Maps each paged entity type to its display label through a static table that is filled once, so
 * every call for the same type returns the same string instance.
 */
package com.bradetia.servicebridge.entity;

import com.bradetia.servicebridge.entity.PagedEntity.PagedEntityType;

import java.util.HashMap;
import java.util.Map;

public class PagedEntityDisplayNameFactory
{
    /**
     * Has an entry for each of the 17 PagedEntityType values, so a type added to the enum without
     * an entry here gets null from getFor.
     */
    private static final Map<PagedEntityType, String> PagedEntityTypeToDisplayNameMap = new HashMap<PagedEntityType, String>()
    {{
        put(PagedEntityType.PRODUCT, "Products");
        put(PagedEntityType.SERVICE, "Services");
        put(PagedEntityType.KIT_PRODUCT, "Bundle Products");
        put(PagedEntityType.KIT_SERVICE, "Bundle Services");
        put(PagedEntityType.KIT, "Bundles");
        put(PagedEntityType.KNOWLEDGE_BASE_ITEM, "Knowledge Base");
        put(PagedEntityType.EQUIPMENT_ITEM, "Assets");
        put(PagedEntityType.EQUIPMENT_ITEM_CATEGORY, "Asset Categories");
        put(PagedEntityType.EQUIPMENT_ITEM_MODEL, "Asset Models");
        put(PagedEntityType.SERVICE_CONTRACT_LINE, "Serv. Con. Lines");
        put(PagedEntityType.SERVICE_CONTRACT_LINE_PRODUCT_SERVICE, "Serv. Con. Lines PS");
        put(PagedEntityType.SERVICE_CONTRACT_LINE_EQUIPMENT, "Serv.Con. Lines Eq");
        put(PagedEntityType.ZIP_CODE_ZONE, "Zip Codes");
        put(PagedEntityType.ZONE, "Zones");
        put(PagedEntityType.JOB_PART_PRICE_GROUP, "Part Pricing Groups");
        put(PagedEntityType.JOB_PART_GROUP_PRICE, "Part Group Prices");
        put(PagedEntityType.JOB_CATEGORY, "Job Categories");
    }};

    /**
     * A plain map lookup with no default, so a null or unmapped type returns null.
     */
    public static String getFor(PagedEntityType entityType)
    {
        return PagedEntityTypeToDisplayNameMap.get(entityType);
    }
}
