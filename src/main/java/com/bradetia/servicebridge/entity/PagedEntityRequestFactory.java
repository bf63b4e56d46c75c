/*
 * Creates a fresh request object for a paged entity type: a static table maps each type to a
 * PagedEntityRequest implementation, and buildFor instantiates that class reflectively. Because
 * each call returns a new object, the caller can set the page, time, page size and ordering
 * through the PagedEntityRequest setters without touching other requests. Any failure is swallowed
 * and reported as a null result.
 */
package com.bradetia.servicebridge.entity;

import com.bradetia.IServiceBridge.data.object.EquipmentWSParam;
import com.bradetia.IServiceBridge.data.object.JobCategoryWSParam;
import com.bradetia.IServiceBridge.data.object.JobPartGroupPriceWSParam;
import com.bradetia.IServiceBridge.data.object.JobPartPriceGroupWSParam;
import com.bradetia.IServiceBridge.data.object.KBItemsWSParam;
import com.bradetia.IServiceBridge.data.object.KitsWSParam;
import com.bradetia.IServiceBridge.data.object.ProductsWSParam;
import com.bradetia.IServiceBridge.data.object.ServConLineEquipWSParam;
import com.bradetia.IServiceBridge.data.object.ServConLinePSWSParam;
import com.bradetia.IServiceBridge.data.object.ServConLineWSParam;
import com.bradetia.IServiceBridge.data.object.ServicesWSParam;
import com.bradetia.IServiceBridge.data.object.ZipCodeZoneWSParam;
import com.bradetia.IServiceBridge.data.object.ZoneWSParam;
import com.bradetia.servicebridge.entity.PagedEntity.PagedEntityType;
import com.bradetia.servicebridge.equipment.EquipmentItemCategoryWSParam;
import com.bradetia.servicebridge.equipment.EquipmentItemModelWSParam;

import java.util.HashMap;
import java.util.Map;

public class PagedEntityRequestFactory
{
	/**
	 * Has an entry for each of the 17 enum values. KIT_PRODUCT and KIT_SERVICE use nested classes
	 * of KitsWSParam, while KIT uses KitsWSParam itself.
	 */
	private static final Map<PagedEntityType, Class<? extends PagedEntityRequest>> EntityClassToRequestClassMap = new HashMap<PagedEntityType, Class<? extends PagedEntityRequest>>()
	{{
		put(PagedEntityType.PRODUCT, ProductsWSParam.class);
		put(PagedEntityType.SERVICE, ServicesWSParam.class);
		put(PagedEntityType.KIT_PRODUCT, KitsWSParam.KitProductsWSParam.class);
		put(PagedEntityType.KIT_SERVICE, KitsWSParam.KitServicesWSParam.class);
		put(PagedEntityType.KIT, KitsWSParam.class);
		put(PagedEntityType.KNOWLEDGE_BASE_ITEM, KBItemsWSParam.class);
        put(PagedEntityType.EQUIPMENT_ITEM, EquipmentWSParam.class);
        put(PagedEntityType.EQUIPMENT_ITEM_CATEGORY, EquipmentItemCategoryWSParam.class);
        put(PagedEntityType.EQUIPMENT_ITEM_MODEL, EquipmentItemModelWSParam.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE, ServConLineWSParam.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE_PRODUCT_SERVICE, ServConLinePSWSParam.class);
		put(PagedEntityType.SERVICE_CONTRACT_LINE_EQUIPMENT, ServConLineEquipWSParam.class);
		put(PagedEntityType.ZIP_CODE_ZONE, ZipCodeZoneWSParam.class);
		put(PagedEntityType.ZONE, ZoneWSParam.class);
		put(PagedEntityType.JOB_PART_PRICE_GROUP, JobPartPriceGroupWSParam.class);
		put(PagedEntityType.JOB_PART_GROUP_PRICE, JobPartGroupPriceWSParam.class);
		put(PagedEntityType.JOB_CATEGORY, JobCategoryWSParam.class);
	}};

	/**
	 * Returns null instead of throwing when no request can be built, so callers must check the
	 * result.
	 */
	public static PagedEntityRequest buildFor(PagedEntityType pagedEntityType)
	{
		// For a null or unmapped type this is null. newInstance below then throws a
		// NullPointerException, which the catch turns into a null return.
		Class<? extends PagedEntityRequest> requestClass = EntityClassToRequestClassMap.get(pagedEntityType);

		PagedEntityRequest request = null;
		try
		{
			// Class.newInstance needs an accessible no-argument constructor. A missing
			// constructor, or an exception thrown by the constructor, lands in the catch.
			request = requestClass.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}
}
