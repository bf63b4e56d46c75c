/*
 * Resolves each paged entity type to the Class object of its IEntityUD implementation, using a
 * static table built once when the class loads. getFor does a direct lookup in that table. The
 * same enum keys also select request classes in PagedEntityRequestFactory and labels in
 * PagedEntityDisplayNameFactory, so a new enum value needs an entry in all three tables or those
 * lookups return null.
 */
package com.bradetia.servicebridge.entity;

import com.bradetia.IServiceBridge.data.IEntityUD;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.JobCategory;
import com.bradetia.IServiceBridge.data.entity.JobPartGroupPrice;
import com.bradetia.IServiceBridge.data.entity.JobPartPriceGroup;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitItem;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.ServConLine;
import com.bradetia.IServiceBridge.data.entity.ServConLineEquip;
import com.bradetia.IServiceBridge.data.entity.ServConLinePS;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.ZipCodeZone;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.servicebridge.entity.PagedEntity.PagedEntityType;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;

import java.util.HashMap;
import java.util.Map;

public class PagedEntityEntityClassFactory
{
	/**
	 * Covers all 17 enum values. KIT_PRODUCT and KIT_SERVICE map to two nested classes of KitItem
	 * rather than to KitItem itself.
	 */
	private static final Map<PagedEntityType, Class<? extends IEntityUD>> PagedEntityTypeToEntityClassMap = new HashMap<PagedEntityType, Class<? extends IEntityUD>>()
	{{
		put(PagedEntityType.PRODUCT, Product.class);
		put(PagedEntityType.SERVICE, Service.class);
		put(PagedEntityType.KIT_PRODUCT, KitItem.KitProductItem.class);
		put(PagedEntityType.KIT_SERVICE, KitItem.KitServiceItem.class);
		put(PagedEntityType.KIT, Kit.class);
		put(PagedEntityType.KNOWLEDGE_BASE_ITEM, KBItem.class);
		put(PagedEntityType.EQUIPMENT_ITEM, EquipmentItem.class);
		put(PagedEntityType.EQUIPMENT_ITEM_CATEGORY, EquipmentItemCategory.class);
		put(PagedEntityType.EQUIPMENT_ITEM_MODEL, EquipmentItemModel.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE, ServConLine.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE_PRODUCT_SERVICE, ServConLinePS.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE_EQUIPMENT, ServConLineEquip.class);
		put(PagedEntityType.ZIP_CODE_ZONE, ZipCodeZone.class);
		put(PagedEntityType.ZONE, Zone.class);
		put(PagedEntityType.JOB_PART_PRICE_GROUP, JobPartPriceGroup.class);
		put(PagedEntityType.JOB_PART_GROUP_PRICE, JobPartGroupPrice.class);
		put(PagedEntityType.JOB_CATEGORY, JobCategory.class);
	}};

	/**
	 * Returns the mapped Class, not an instance. A null or unmapped type gives null, and callers
	 * that instantiate or reflect on the result would then fail.
	 */
	public static Class<? extends IEntityUD> getFor(PagedEntityType pagedEntityType)
	{
		return PagedEntityTypeToEntityClassMap.get(pagedEntityType);
	}
}
