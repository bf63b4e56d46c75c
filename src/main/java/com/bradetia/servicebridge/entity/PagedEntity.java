package com.bradetia.servicebridge.entity;

public class PagedEntity
{
	/** Number of records that can be retrieved in one call. */
    public static final int PAGE_SIZE = 500;

    /** Enum of entity types that can be retrieved via a paged call. */
	public enum PagedEntityType
	{
		/**
		 * Each constant's name() becomes a storage-key prefix in PagedEntityHelper, so renaming
		 * one loses that type's saved sync progress.
		 */
		PRODUCT,
		SERVICE,
		KIT_PRODUCT,
		KIT_SERVICE,
		KIT,
		KNOWLEDGE_BASE_ITEM,
		EQUIPMENT_ITEM,
        EQUIPMENT_ITEM_CATEGORY,
        EQUIPMENT_ITEM_MODEL,
        SERVICE_CONTRACT_LINE,
        SERVICE_CONTRACT_LINE_PRODUCT_SERVICE,
        SERVICE_CONTRACT_LINE_EQUIPMENT,
        ZIP_CODE_ZONE,
        ZONE,
        JOB_PART_PRICE_GROUP,
        JOB_PART_GROUP_PRICE,
        JOB_CATEGORY
	}
}
