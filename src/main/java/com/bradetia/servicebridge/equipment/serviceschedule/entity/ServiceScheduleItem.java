/*
 * Maps one row of the EquipmentServiceScheduleItem table, a product or service line on an
 * equipment item, to and from a database cursor, a JSON object and prepared SQL. Static builders
 * produce the CREATE, INSERT, UPDATE, SELECT and DELETE text, and the bind methods fill the INSERT
 * and UPDATE placeholders in matching order. The factories copy a catalog product or service, try
 * a pricing-group price found through the equipment's location, customer and zip code zone, and,
 * under tax model 1, convert the price for the schedule's tax calculation type. The kit factories
 * reuse the plain ones, then reprice and convert.
 */
package com.bradetia.servicebridge.equipment.serviceschedule.entity;

import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.ZipCodeZone;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.NewTempId;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.helper.LineItemHelper;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * Overrides the IEntity cursor, JSON and insert-binding hooks; a line not loaded from storage is
 * built with the dummy-boolean constructor plus the factories and setters.
 */
public class ServiceScheduleItem extends IEntity {

    /**
     * Source-retention marker on _itemType, so it has no effect at run time and does not itself
     * restrict the value; the values this class uses are the Product and Service constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceScheduleItemType {
    }

    /**
     * Stored in the ItemType column; inflateFromCursor maps 0 to Product and 1 to Service, while
     * inflateJSON picks Product only when LineType is exactly "Product".
     */
    public static final int Product = 0;
    public static final int Service = 1;

    /**
     * Not final, and every SQL builder below reads it at call time, so a change here reaches all
     * of them.
     */
    public static String DB_TABLE_NAME = "EquipmentServiceScheduleItem";

    /**
     * The first argument is the index the cursor reads from, so it must equal the column's
     * position in DB_TABLE_SCHEMA: SELECT * returns columns in table order, and EquipmentItemId at
     * 0 through DisplayOrder at 16 follow the order appended there. Adding or reordering a column
     * means changing the index, the schema, both prepared statements and both bind methods
     * together.
     */
    public static Endesc col_EquipmentItemId = new Endesc(0, "EquipmentItemId", "INTEGER");
    public static Endesc col_KitInstanceId = new Endesc(1, "KitInstanceId", "INTEGER");
    public static Endesc col_ItemType = new Endesc(2, "ItemType", "INTEGER");
    public static Endesc col_sku = new Endesc(3, "sku", "TEXT");
    public static Endesc col_Name = new Endesc(4, "Name", "TEXT");
    public static Endesc col_Description = new Endesc(5, "Description", "TEXT");
    public static Endesc col_Quantity = new Endesc(6, "Quantity", "TEXT");
    public static Endesc col_Price = new Endesc(7, "Price", "TEXT");
    public static Endesc col_LineId = new Endesc(8, "LineId", "INTEGER");
    public static Endesc col_PartId = new Endesc(9, "PartId", "INTEGER");
    public static Endesc col_KitLinkId = new Endesc(10, "KitLinkId", "INTEGER");
    public static Endesc col_IsTaxable = new Endesc(11, "IsTaxable", "INTEGER");
    public static Endesc col_TaxCodeId = new Endesc(12, "TaxCodeId", "INTEGER");
    public static Endesc col_TaxRate = new Endesc(13, "TaxRate", "TEXT");
    public static Endesc col_IsTaxIncludedInPrice = new Endesc(14, "IsTaxIncludedInPrice", "INTEGER");
    public static Endesc col_IsPriceAndQuantityLocked = new Endesc(15, "IsPriceAndQuantityLocked", "INTEGER");
    public static Endesc col_DisplayOrder = new Endesc(16, "DisplayOrder", "INTEGER");

    /**
     * CREATE TABLE IF NOT EXISTS does nothing when the table already exists, so it never adds new
     * columns to an existing table. Quantity, Price and TaxRate are declared TEXT and are read
     * back through getBigDecimal in inflateFromCursor.
     */
    public static String DB_TABLE_SCHEMA() {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" (");
        sqlBuilder.append(col_EquipmentItemId.name).append(" ").append(col_EquipmentItemId.attr).append(",");
        sqlBuilder.append(col_KitInstanceId.name).append(" ").append(col_KitInstanceId.attr).append(",");
        sqlBuilder.append(col_ItemType.name).append(" ").append(col_ItemType.attr).append(",");
        sqlBuilder.append(col_sku.name).append(" ").append(col_sku.attr).append(",");
        sqlBuilder.append(col_Name.name).append(" ").append(col_Name.attr).append(",");
        sqlBuilder.append(col_Description.name).append(" ").append(col_Description.attr).append(",");
        sqlBuilder.append(col_Quantity.name).append(" ").append(col_Quantity.attr).append(",");
        sqlBuilder.append(col_Price.name).append(" ").append(col_Price.attr).append(",");
        sqlBuilder.append(col_LineId.name).append(" ").append(col_LineId.attr).append(",");
        sqlBuilder.append(col_PartId.name).append(" ").append(col_PartId.attr).append(",");
        sqlBuilder.append(col_KitLinkId.name).append(" ").append(col_KitLinkId.attr).append(",");
        sqlBuilder.append(col_IsTaxable.name).append(" ").append(col_IsTaxable.attr).append(",");
        sqlBuilder.append(col_TaxCodeId.name).append(" ").append(col_TaxCodeId.attr).append(",");
        sqlBuilder.append(col_TaxRate.name).append(" ").append(col_TaxRate.attr).append(",");
        sqlBuilder.append(col_IsTaxIncludedInPrice.name).append(" ").append(col_IsTaxIncludedInPrice.attr).append(",");
        sqlBuilder.append(col_IsPriceAndQuantityLocked.name).append(" ").append(col_IsPriceAndQuantityLocked.attr).append(",");
        // The last column closes the list with " )" instead of a comma; a column appended after it
        // must take over the closing.
        sqlBuilder.append(col_DisplayOrder.name).append(" ").append(col_DisplayOrder.attr).append(" )");

        return sqlBuilder.toString();
    }

    private long _equipmentItemId;
    private long _kitInstanceId;
    @ServiceScheduleItemType
    private int _itemType;
    private String _sku;
    private String _name;
    private String _description;
    /**
     * Quantity and price start at zero so a line made with the dummy constructor has numeric
     * amounts before any setter runs; _taxRate has no such default and stays null until set.
     */
    private BigDecimal _quantity = BigDecimal.ZERO;
    private BigDecimal _price = BigDecimal.ZERO;
    private long _lineId;
    private long _partId;
    private long _kitLinkId;
    private boolean _isTaxable;
    private long _taxCodeId;
    private BigDecimal _taxRate;
    private boolean _isTaxIncludedInPrice;
    private boolean _isPriceAndQuantityLocked;
    private long _displayOrder;

    /**
     * Leaves every field at its default; the argument is not read. fromProduct and fromService
     * start from this and fill the fields directly.
     */
    public ServiceScheduleItem(boolean dummy) {

    }

    /**
     * Errors inside inflateFromCursor are printed and swallowed, so a failed read yields a partly
     * filled object rather than an exception from this constructor.
     */
    public ServiceScheduleItem(ICursor cursor) {
        inflateFromCursor(cursor);
    }

    /**
     * inflateJSON reads no equipment item id, so _equipmentItemId stays 0 unless
     * setEquipmentItemId is called afterwards.
     */
    public ServiceScheduleItem(JSONObject jsonObj) {
        inflateJSON(jsonObj);
    }

    /**
     * ids is appended verbatim after IN, so it must already hold the parenthesised list: ids
     * "(4,9)" gives "DELETE FROM EquipmentServiceScheduleItem WHERE EquipmentItemId IN (4,9)",
     * removing every line of both equipment items.
     */
    public static String getDeleteByEquipmentItemIdSQL(StringBuilder ids) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("DELETE FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(col_EquipmentItemId.name);
        sqlBuilder.append(" IN ");
        sqlBuilder.append(ids);
        return sqlBuilder.toString();
    }

    /**
     * Instance hook required by IEntity; returns the same text as the static getPrepareInsertSQL,
     * so class-level and instance-level callers get one statement.
     */
    @Override
    public String GetPrepareInsertSQL() {

        return getPrepareInsertSQL();

    }

    /**
     * Deletes by LineId, the key the update statement also matches on; the id is written in as a
     * number, e.g. 37 gives "... WHERE LineId=37".
     */
    public static String getDeleteByIdSql(long _lineId) {

        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("DELETE FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_LineId.name).append("=").append(_lineId).toString();
    }

    /**
     * Builds a kit component line. fromProduct runs first with isKitProduct true, so it skips its
     * own tax conversion; this method then sets the kit price and per-kit quantity, repeats the
     * pricing-group lookup against the kit link instead of the part, and only then converts the
     * price, so the conversion applies to the final price. Under tax model 1 a non-null taxCode
     * replaces the product's tax code and rate.
     */
    public static ServiceScheduleItem fromKitProduct(Product product, long equipmentId, TaxCode taxCode, boolean isPriceAndQuantityLocked) {
        ServiceScheduleItem item = fromProduct(product, equipmentId, true);
        // Overwrites whatever catalog or part-level group price fromProduct chose; a kit price of
        // 4.5 becomes 4.5000000 after scaling to seven places with half-up rounding.
        item.setPrice(BigDecimal.valueOf(product.getKitPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP));
        item.setQuantity(BigDecimal.valueOf(product.getQtyPerKit().doubleValue()).setScale(7, RoundingMode.HALF_UP));
        item.setKitLinkId(product.getKitLinkID());
        item._isPriceAndQuantityLocked = isPriceAndQuantityLocked;
        // Draws a fresh id from NewTempId and stores its negation, replacing the display order
        // fromProduct set; LineId keeps the id drawn in fromProduct.
        item._displayOrder = -NewTempId.INSTANCE.getNext();

        // Any exception thrown during the lookup is caught and discarded, leaving the kit price
        // set above in place.
        try {
            JobPartPricingGroupService pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            boolean pricingGroupsEnabled = pricingGroupService.isPriceGroupsEnabled();

            // With price groups disabled the whole lookup is skipped and the kit price stands.
            if (pricingGroupsEnabled) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                // Pricing group comes from the location, then the customer, then the zip code zone
                LocationRepositoryHolder locationRepositoryHolder = new LocationRepositoryHolder();
                ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(locationRepositoryHolder);
                Location location = locationRepositoryHolder.locationRepository.getById(equipmentItem.getLocationID());

                // A null or zero group on the location counts as no group, and 0 is the sentinel
                // the fallbacks below test; e.g. location group null and customer group 7 end with
                // pricingGroup 7.
                long pricingGroup = location.getPricingGroupId() != null ? location.getPricingGroupId() : 0;

                if (pricingGroup == 0) {
                    CustomerRepositoryHolder customerRepositoryHolder = new CustomerRepositoryHolder();
                    ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(customerRepositoryHolder);
                    Customer customer = customerRepositoryHolder.customerRepository.getById(equipmentItem.getCustomerID());

                    pricingGroup = customer.getPricingGroupId() != null ? customer.getPricingGroupId() : 0;
                }

                if (pricingGroup == 0) {
                    String zipCode = location.getZipCode();
                    ZipCodeZone zipCodeZone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(zipCode), ZipCodeZone.class);

                    // With no ZipCodeZone row for the zip code, or no Zone row for its zone id,
                    // pricingGroup stays 0 and the price is untouched.
                    if (zipCodeZone != null) {
                        long zoneId = zipCodeZone.getZoneID();
                        Zone zone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneId), Zone.class);

                        if (zone != null) {
                            pricingGroup = zone.getPriceGroupId();
                        }
                    }
                }

                // The group price replaces the kit price only when the service reports one for
                // this kit link and group; it is stored as returned, without the seven-place
                // scaling applied to the kit price.
                if (pricingGroup != 0) {
                    if (pricingGroupService.hasKitLinkPriceForGroup(product.getKitLinkID(), pricingGroup))
                        item.setPrice(BigDecimal.valueOf(pricingGroupService.getKitLinkPriceForZone(product.getKitLinkID(), pricingGroup)));
                }

            }
        } catch (Exception ex) {
        }

        // This block sits outside the try above, so an exception thrown here reaches the caller.
        // The equipment item is read again because the one inside the try is out of scope.
        if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1) {
            EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                    .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

            // Converts the price in place for the schedule's tax calculation type; it runs after
            // the pricing-group step so the group price, not the raw kit price, is what gets
            // converted.
            LineItemHelper.convertPriceForTaxCalculationType(item, equipmentItem.ServiceSchedule.getTaxCalculationType());
            // With a null tax code the product's own tax code id and rate, copied in fromProduct,
            // are kept; a supplied rate is stored without the four-place scaling fromProduct
            // applies.
            if (taxCode != null) {
                item.setTaxCodeId(taxCode.getTaxCodeId());
                item.setTaxRate(BigDecimal.valueOf(taxCode.getTaxRate().doubleValue()));
            }
        }

        return item;
    }

    /**
     * Same sequence as fromKitProduct for a service: fromService with isKitService true, then kit
     * price, per-kit quantity and a new display order, a kit-link pricing-group lookup, and under
     * tax model 1 the price conversion and the optional contract tax code.
     */
    public static ServiceScheduleItem fromKitService(Service service, long equipmentId,
                                                     TaxCode serviceContractTaxCode, boolean isPriceAndQuantityLocked) {
        ServiceScheduleItem item = fromService(service, equipmentId, true);
        item.setPrice(BigDecimal.valueOf(service.getKitPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP));
        item.setQuantity(BigDecimal.valueOf(service.getQtyPerKit().doubleValue()).setScale(7, RoundingMode.HALF_UP));
        item.setKitLinkId(service.getKitLinkID());
        item._isPriceAndQuantityLocked = isPriceAndQuantityLocked;
        item._displayOrder = -NewTempId.INSTANCE.getNext();

        // Lookup failures are swallowed here as well, leaving the kit price set above.
        try {
            JobPartPricingGroupService pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            boolean pricingGroupsEnabled = pricingGroupService.isPriceGroupsEnabled();

            if (pricingGroupsEnabled) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                // Pricing group comes from the location, then the customer, then the zip code zone
                LocationRepositoryHolder locationRepositoryHolder = new LocationRepositoryHolder();
                ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(locationRepositoryHolder);
                Location location = locationRepositoryHolder.locationRepository.getById(equipmentItem.getLocationID());

                long pricingGroup = location.getPricingGroupId() != null ? location.getPricingGroupId() : 0;

                if (pricingGroup == 0) {
                    CustomerRepositoryHolder customerRepositoryHolder = new CustomerRepositoryHolder();
                    ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(customerRepositoryHolder);
                    Customer customer = customerRepositoryHolder.customerRepository.getById(equipmentItem.getCustomerID());

                    pricingGroup = customer.getPricingGroupId() != null ? customer.getPricingGroupId() : 0;
                }

                if (pricingGroup == 0) {
                    String zipCode = location.getZipCode();
                    ZipCodeZone zipCodeZone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(zipCode), ZipCodeZone.class);

                    if (zipCodeZone != null) {
                        long zoneId = zipCodeZone.getZoneID();
                        Zone zone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneId), Zone.class);

                        if (zone != null) {
                            pricingGroup = zone.getPriceGroupId();
                        }
                    }
                }

                // Uses the kit link's group price, so any part-level group price fromService
                // picked was already overwritten by the kit price above.
                if (pricingGroup != 0) {
                    if (pricingGroupService.hasKitLinkPriceForGroup(service.getKitLinkID(), pricingGroup))
                        item.setPrice(BigDecimal.valueOf(pricingGroupService.getKitLinkPriceForZone(service.getKitLinkID(), pricingGroup)));
                }

            }
        } catch (Exception ex) {
        }

        // Outside the try, so exceptions here propagate; it must stay after the pricing step so
        // the converted price is the final one.
        if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1) {
            EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                    .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

            LineItemHelper.convertPriceForTaxCalculationType(item, equipmentItem.ServiceSchedule.getTaxCalculationType());
            if (serviceContractTaxCode != null) {
                item.setTaxCodeId(serviceContractTaxCode.getTaxCodeId());
                item.setTaxRate(BigDecimal.valueOf(serviceContractTaxCode.getTaxRate().doubleValue()));
            }
        }

        return item;
    }

    /**
     * Steps run in a fixed order: copy catalog values, try a part price for the equipment's
     * pricing group, then, only when isKitProduct is false and the tax model is 1, convert the
     * price for the schedule's tax calculation type. Kit callers pass true and convert after
     * setting the kit price themselves.
     */
    public static ServiceScheduleItem fromProduct(Product product, long equipmentId, boolean isKitProduct) {
        ServiceScheduleItem serviceScheduleItem = new ServiceScheduleItem(true);

        serviceScheduleItem._equipmentItemId = equipmentId;
        serviceScheduleItem._itemType = Product;
        serviceScheduleItem._sku = product.getSerialNumber();
        serviceScheduleItem._name = product.getItemName();
        serviceScheduleItem._description = product.getItemDescription();
        // A new line starts with quantity one; the kit factories overwrite it with the per-kit
        // quantity.
        serviceScheduleItem._quantity = BigDecimal.ONE;
        // Taken through doubleValue and scaled to seven places with half-up rounding, so a catalog
        // price of 19.99 becomes 19.9900000.
        serviceScheduleItem._price = BigDecimal.valueOf(product.getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP);
        // LineId and display order each take their own value from NewTempId, so two calls are
        // made; e.g. if getNext returns 15 and then 16, LineId is 15 and display order is -16.
        serviceScheduleItem._lineId = NewTempId.INSTANCE.getNext();
        serviceScheduleItem._partId = product.getID();
        serviceScheduleItem._isTaxable = product.getIsTaxable1() != 0;
        serviceScheduleItem._taxCodeId = product.getTaxCodeId();
        // Kept to four places with half-up rounding, so 8.125 becomes 8.1250 and 7.33335 becomes
        // 7.3334.
        serviceScheduleItem._taxRate = BigDecimal.valueOf(product.getTaxRate()).setScale(4, RoundingMode.HALF_UP);
        serviceScheduleItem._isTaxIncludedInPrice = product.isTaxIncludedInPrice();
        serviceScheduleItem._displayOrder = -NewTempId.INSTANCE.getNext();

        // Any exception in the lookup below is caught and ignored, leaving the catalog price; a
        // failed lookup never stops the line from being created.
        try {
            JobPartPricingGroupService pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            boolean pricingGroupsEnabled = pricingGroupService.isPriceGroupsEnabled();

            if (pricingGroupsEnabled) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                // Pricing group comes from the location, then the customer, then the zip code zone
                LocationRepositoryHolder locationRepositoryHolder = new LocationRepositoryHolder();
                ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(locationRepositoryHolder);
                Location location = locationRepositoryHolder.locationRepository.getById(equipmentItem.getLocationID());

                long pricingGroup = location.getPricingGroupId() != null ? location.getPricingGroupId() : 0;

                if (pricingGroup == 0) {
                    CustomerRepositoryHolder customerRepositoryHolder = new CustomerRepositoryHolder();
                    ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(customerRepositoryHolder);
                    Customer customer = customerRepositoryHolder.customerRepository.getById(equipmentItem.getCustomerID());

                    pricingGroup = customer.getPricingGroupId() != null ? customer.getPricingGroupId() : 0;
                }

                if (pricingGroup == 0) {
                    String zipCode = location.getZipCode();
                    ZipCodeZone zipCodeZone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(zipCode), ZipCodeZone.class);

                    if (zipCodeZone != null) {
                        long zoneId = zipCodeZone.getZoneID();
                        Zone zone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneId), Zone.class);

                        if (zone != null) {
                            pricingGroup = zone.getPriceGroupId();
                        }
                    }
                }

                // The part's group price replaces the catalog price only when one exists for this
                // part id and group, and it is stored without the seven-place scaling.
                if (pricingGroup != 0) {
                    if (pricingGroupService.hasPartPriceForGroup(product.getID(), pricingGroup))
                        serviceScheduleItem.setPrice(BigDecimal.valueOf(pricingGroupService.getPartPriceForZone(product.getID(), pricingGroup)));
                }

            }
        } catch (Exception ex) {
        }

        // Kit callers pass true so the conversion runs once, after they set the kit price;
        // converting here too would affect a price the kit factory then overwrites. No tax code is
        // applied on this path; the product's own code and rate stay.
        if (!isKitProduct)
            if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                LineItemHelper.convertPriceForTaxCalculationType(serviceScheduleItem, equipmentItem.ServiceSchedule.getTaxCalculationType());
            }

        return serviceScheduleItem;
    }

    /**
     * Mirror of fromProduct for a catalog service: same copying, scaling, temporary ids and
     * part-level group price, with ItemType set to Service and the tax conversion skipped when
     * isKitService is true.
     */
    public static ServiceScheduleItem fromService(Service service, long equipmentId, boolean isKitService) {
        ServiceScheduleItem serviceScheduleItem = new ServiceScheduleItem(true);

        serviceScheduleItem._equipmentItemId = equipmentId;
        serviceScheduleItem._itemType = Service;
        serviceScheduleItem._sku = service.getSerialNumber();
        serviceScheduleItem._name = service.getItemName();
        serviceScheduleItem._description = service.getItemDescription();
        serviceScheduleItem._quantity = BigDecimal.ONE;
        serviceScheduleItem._price = BigDecimal.valueOf(service.getPrice().doubleValue()).setScale(7, RoundingMode.HALF_UP);
        serviceScheduleItem._lineId = NewTempId.INSTANCE.getNext();
        serviceScheduleItem._partId = service.getID();
        serviceScheduleItem._isTaxable = service.getIsTaxable1() != 0;
        serviceScheduleItem._taxCodeId = service.getTaxCodeId();
        serviceScheduleItem._taxRate = BigDecimal.valueOf(service.getTaxRate()).setScale(4, RoundingMode.HALF_UP);
        serviceScheduleItem._isTaxIncludedInPrice = service.isTaxIncludedInPrice();
        serviceScheduleItem._displayOrder = -NewTempId.INSTANCE.getNext();

        // As in fromProduct, lookup failures are swallowed and the catalog price stays.
        try {
            JobPartPricingGroupService pricingGroupService = CoreApplication.get().requestService(JobPartPricingGroupService.class);
            boolean pricingGroupsEnabled = pricingGroupService.isPriceGroupsEnabled();

            if (pricingGroupsEnabled) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                // Pricing group comes from the location, then the customer, then the zip code zone
                LocationRepositoryHolder locationRepositoryHolder = new LocationRepositoryHolder();
                ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(locationRepositoryHolder);
                Location location = locationRepositoryHolder.locationRepository.getById(equipmentItem.getLocationID());

                long pricingGroup = location.getPricingGroupId() != null ? location.getPricingGroupId() : 0;

                if (pricingGroup == 0) {
                    CustomerRepositoryHolder customerRepositoryHolder = new CustomerRepositoryHolder();
                    ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(customerRepositoryHolder);
                    Customer customer = customerRepositoryHolder.customerRepository.getById(equipmentItem.getCustomerID());

                    pricingGroup = customer.getPricingGroupId() != null ? customer.getPricingGroupId() : 0;
                }

                if (pricingGroup == 0) {
                    String zipCode = location.getZipCode();
                    ZipCodeZone zipCodeZone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(ZipCodeZone.getByZipCodeSQL(zipCode), ZipCodeZone.class);

                    if (zipCodeZone != null) {
                        long zoneId = zipCodeZone.getZoneID();
                        Zone zone = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(Zone.getZoneByIdSQL(zoneId), Zone.class);

                        if (zone != null) {
                            pricingGroup = zone.getPriceGroupId();
                        }
                    }
                }

                if (pricingGroup != 0) {
                    if (pricingGroupService.hasPartPriceForGroup(service.getID(), pricingGroup))
                        serviceScheduleItem.setPrice(BigDecimal.valueOf(pricingGroupService.getPartPriceForZone(service.getID(), pricingGroup)));
                }

            }
        } catch (Exception ex) {
        }

        // Skipped for kit services because fromKitService converts the price itself after setting
        // the kit price.
        if (!isKitService)
            if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1) {
                EquipmentItem equipmentItem = AppGlobal.getInstance().GC.getDBHelper()
                        .dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(equipmentId), EquipmentItem.class);

                LineItemHelper.convertPriceForTaxCalculationType(serviceScheduleItem, equipmentItem.ServiceSchedule.getTaxCalculationType());
            }

        return serviceScheduleItem;
    }

    /**
     * Binds positions 1 to 17 in the column order of getPrepareInsertSQL; changing either requires
     * changing the other. Failures from the statement are printed and not rethrown, so the caller
     * does not learn of them.
     */
    @Override
    public void bindInsertStatement(com.bradetia.IServiceBridge.iservice.IStatement st) {
        try {
            st.bindLong(1, _equipmentItemId);
            st.bindLong(2, _kitInstanceId);
            st.bindInteger(3, _itemType);
            st.bindString(4, _sku);
            st.bindString(5, _name);
            st.bindString(6, _description);
            st.bindBigDecimal(7, _quantity);
            st.bindBigDecimal(8, _price);
            st.bindLong(9, _lineId);
            st.bindLong(10, _partId);
            st.bindLong(11, _kitLinkId);
            st.bindBoolean(12, _isTaxable);
            st.bindLong(13, _taxCodeId);
            st.bindBigDecimal(14, _taxRate);
            st.bindBoolean(15, _isTaxIncludedInPrice);
            st.bindBoolean(16, _isPriceAndQuantityLocked);
            st.bindLong(17, _displayOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows getPreparedUpdateSql, which takes LineId out of the SET list and puts it last, so
     * every field after Price sits one position earlier than in the insert binding, e.g. PartId is
     * 9 here but 10 there.
     */
    public void bindUpdateStatement(IStatement st) {
        try {
            st.bindLong(1, _equipmentItemId);
            st.bindLong(2, _kitInstanceId);
            st.bindInteger(3, _itemType);
            st.bindString(4, _sku);
            st.bindString(5, _name);
            st.bindString(6, _description);
            st.bindBigDecimal(7, _quantity);
            st.bindBigDecimal(8, _price);
            st.bindLong(9, _partId);
            st.bindLong(10, _kitLinkId);
            st.bindBoolean(11, _isTaxable);
            st.bindLong(12, _taxCodeId);
            st.bindBigDecimal(13, _taxRate);
            st.bindBoolean(14, _isTaxIncludedInPrice);
            st.bindBoolean(15, _isPriceAndQuantityLocked);
            st.bindLong(16, _displayOrder);
            st.bindLong(17, _lineId); // This is used in the WHERE clause
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDescription() {
        return _description;
    }

    public long getDisplayOrder() {
        return _displayOrder;
    }

    public long getEquipmentItemId() {
        return _equipmentItemId;
    }

    public long getKitInstanceId() {
        return _kitInstanceId;
    }

    public long getKitLinkId() {
        return _kitLinkId;
    }

    public long getLineId() {
        return _lineId;
    }

    public String getName() {
        return _name;
    }

    public long getPartId() {
        return _partId;
    }

    public BigDecimal getPrice() {
        return _price;
    }

    public BigDecimal getQuantity() {
        return _quantity;
    }

    public String getSku() {
        return _sku;
    }

    public long getTaxCodeId() {
        return _taxCodeId;
    }

    public BigDecimal getTaxRate() {
        return _taxRate;
    }

    public int getType() {
        return _itemType;
    }

    /**
     * Reads by the fixed descriptor indexes, so the cursor must come from a query returning the
     * table's columns in schema order, as SELECT * does. Any exception is printed and swallowed,
     * leaving fields read before the failure set and the rest unchanged.
     */
    @Override
    public void inflateFromCursor(ICursor cursor) {
        try {
            super.inflateFromCursor(cursor);
            _equipmentItemId = cursor.getLong(col_EquipmentItemId.idx);
            _kitInstanceId = cursor.getLong(col_KitInstanceId.idx);

            // Values other than 0 and 1 match no case and leave _itemType as it was, which is 0,
            // Product, on a newly constructed object.
            switch (cursor.getInteger(col_ItemType.idx)) {
                case Product:
                    _itemType = Product;
                    break;
                case Service:
                    _itemType = Service;
                    break;
            }

            _sku = cursor.getString(col_sku.idx);
            _name = cursor.getString(col_Name.idx);
            _description = cursor.getString(col_Description.idx);
            _quantity = cursor.getBigDecimal(col_Quantity.idx);
            _price = cursor.getBigDecimal(col_Price.idx);
            _lineId = cursor.getLong(col_LineId.idx);
            _partId = cursor.getLong(col_PartId.idx);
            _kitLinkId = cursor.getLong(col_KitLinkId.idx);
            _isTaxable = cursor.getBoolean2(col_IsTaxable.idx);
            _taxCodeId = cursor.getLong(col_TaxCodeId.idx);
            _taxRate = cursor.getBigDecimal(col_TaxRate.idx);
            _isTaxIncludedInPrice = cursor.getBoolean2(col_IsTaxIncludedInPrice.idx);
            _isPriceAndQuantityLocked = cursor.getBoolean2(col_IsPriceAndQuantityLocked.idx);
            _displayOrder = cursor.getLong(col_DisplayOrder.idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void inflateJSON(JSONObject jsonObj) {
        _kitInstanceId = jsonObj.optLong("KitInstId");
        // Only the exact string "Product" gives the Product type; any other value, including a
        // missing LineType read as the empty string, gives Service.
        switch (jsonObj.optString("LineType")) {
            case "Product":
                _itemType = Product;
                break;
            default:
                _itemType = Service;
                break;
        }
        // SerialNumber fills the sku column, the JSON "Description" fills Name and "Explanation"
        // fills Description; each is the empty string when absent.
        _sku = jsonObj.optString("SerialNumber", "");
        _name = jsonObj.optString("Description", "");
        _description = jsonObj.optString("Explanation", "");
        // A missing, null or empty Qty gives 0. A present value that is not a number throws
        // NumberFormatException out of the constructor. Price and TaxRate below behave the same
        // way.
        _quantity = ServiceSchedule.parseAmount(jsonObj, "Qty");
        _price = ServiceSchedule.parseAmount(jsonObj, "Price");
        // optLong returns 0 for absent keys, so a line without LineId, PartId or KitPartId gets 0
        // in that column.
        _lineId = jsonObj.optLong("LineId");
        _partId = jsonObj.optLong("PartId");
        _kitLinkId = jsonObj.optLong("KitPartId");
        // optBoolean gives false when the key is missing or holds neither a boolean nor a
        // "true"/"false" string.
        _isTaxable = jsonObj.optBoolean("IsTaxable1");
        _taxCodeId = jsonObj.optLong("TaxCodeId");
        _taxRate = ServiceSchedule.parseAmount(jsonObj, "TaxRate");
        _isPriceAndQuantityLocked = jsonObj.optBoolean("LockItems");
        _displayOrder = jsonObj.optLong("Order");
    }

    /**
     * Lists all seventeen columns in descriptor order with one placeholder each;
     * bindInsertStatement fills them as 1 to 17 in the same order.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("INSERT INTO ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append("(");
        sqlBuilder.append(col_EquipmentItemId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_KitInstanceId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_ItemType.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_sku.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_Name.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_Description.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_Quantity.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_Price.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_LineId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_PartId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_KitLinkId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_IsTaxable.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_TaxCodeId.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_TaxRate.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_IsTaxIncludedInPrice.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_IsPriceAndQuantityLocked.name);
        sqlBuilder.append(",");
        sqlBuilder.append(col_DisplayOrder.name);
        // The number of question marks must equal the number of listed columns, seventeen here.
        sqlBuilder.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        return sqlBuilder.toString();
    }

    /**
     * Sets every column except LineId and matches rows on LineId, so this statement never changes
     * LineId; getUpdateLineIdSql changes it instead. The seventeenth placeholder is the WHERE
     * value.
     */
    public static String getPreparedUpdateSql() {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");
        sqlBuilder.append(col_EquipmentItemId.name).append("=?,");
        sqlBuilder.append(col_KitInstanceId.name).append("=?,");
        sqlBuilder.append(col_ItemType.name).append("=?,");
        sqlBuilder.append(col_sku.name).append("=?,");
        sqlBuilder.append(col_Name.name).append("=?,");
        sqlBuilder.append(col_Description.name).append("=?,");
        sqlBuilder.append(col_Quantity.name).append("=?,");
        sqlBuilder.append(col_Price.name).append("=?,");
        sqlBuilder.append(col_PartId.name).append("=?,");
        sqlBuilder.append(col_KitLinkId.name).append("=?,");
        sqlBuilder.append(col_IsTaxable.name).append("=?,");
        sqlBuilder.append(col_TaxCodeId.name).append("=?,");
        sqlBuilder.append(col_TaxRate.name).append("=?,");
        sqlBuilder.append(col_IsTaxIncludedInPrice.name).append("=?,");
        sqlBuilder.append(col_IsPriceAndQuantityLocked.name).append("=?,");
        sqlBuilder.append(col_DisplayOrder.name).append("=? WHERE ");
        return sqlBuilder.append(col_LineId.name).append("=?").toString();
    }

    /**
     * SELECT * keeps the schema column order that inflateFromCursor's index reads need; e.g. id 12
     * gives "SELECT * FROM EquipmentServiceScheduleItem WHERE EquipmentItemId=12".
     */
    public static String getSelectByEquipmentItemId(long _equipmentItemId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_EquipmentItemId.name).append("=").append(_equipmentItemId).toString();
    }

    /**
     * Same pattern keyed on KitInstanceId, returning all lines that share one kit instance.
     */
    public static String getSelectByKitInstanceId(long kitInstanceId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_KitInstanceId.name).append("=").append(kitInstanceId).toString();
    }

    /**
     * Adds rowid after the table's columns, so the columns keep indexes 0 to 16 and the
     * descriptor-based reads are unaffected, with rowid at index 17.
     */
    public static String getSelectByLineId(long _lineId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("SELECT *,rowid FROM ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_LineId.name).append("=").append(_lineId).toString();
    }

    /**
     * Moves every line from one kit instance id to another in a single statement, e.g. old 3 and
     * new 41 give "UPDATE EquipmentServiceScheduleItem SET KitInstanceId=41 WHERE
     * KitInstanceId=3"; lines already holding 41 end up sharing it with the moved ones.
     */
    public static String getUpdateKitInstanceIdSql(long oldKitInstanceId, long newKitInstanceId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");
        sqlBuilder.append(col_KitInstanceId.name).append("=").append(newKitInstanceId);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_KitInstanceId.name).append("=").append(oldKitInstanceId).toString();
    }

    /**
     * Renumbers lines whose LineId equals oldLineId; since the prepared update matches on LineId
     * rather than setting it, this is the only statement here besides the insert that writes that
     * column.
     */
    public static String getUpdateLineIdSql(long oldLineId, long newLineId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");
        sqlBuilder.append(col_LineId.name).append("=").append(newLineId);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_LineId.name).append("=").append(oldLineId).toString();
    }

    public boolean isPriceAndQuantityLocked() {
        return _isPriceAndQuantityLocked;
    }

    public boolean isTaxIncludedInPrice() {
        return _isTaxIncludedInPrice;
    }

    public boolean isTaxable() {
        return _isTaxable;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEquipmentItemId(long equipmentItemId) {
        _equipmentItemId = equipmentItemId;
    }

    public void setKitInstanceId(long kitInstanceId) {
        _kitInstanceId = kitInstanceId;
    }

    /**
     * The parameter shadows the field, hence the explicit this.
     */
    public void setKitLinkId(long _kitLinkId) {
        this._kitLinkId = _kitLinkId;
    }

    public void setLineId(long lineId) {
        _lineId = lineId;
    }

    /**
     * Stores the value as given with no rescaling, unlike the factories, which scale catalog
     * prices to seven places.
     */
    public void setPrice(BigDecimal price) {
        _price = price;
    }

    public void setQuantity(BigDecimal quantity) {
        _quantity = quantity;
    }

    public void setTaxCodeId(long taxCodeId) {
        _taxCodeId = taxCodeId;
    }

    public void setTaxRate(BigDecimal taxRate) {
        _taxRate = taxRate;
    }

    public void setTaxable(boolean isTaxable) {
        _isTaxable = isTaxable;
    }

    /**
     * Same pattern as getUpdateKitInstanceIdSql applied to EquipmentItemId, moving every line of
     * one equipment item to another; e.g. old 5 and new 80 give "... SET EquipmentItemId=80 WHERE
     * EquipmentItemId=5".
     */
    public static String getUpdateOSEquipID(long oldEquipId, long newEquipId) {
        StringBuilder sqlBuilder = new StringBuilder();

        sqlBuilder.append("UPDATE ");
        sqlBuilder.append(DB_TABLE_NAME);
        sqlBuilder.append(" SET ");
        sqlBuilder.append(col_EquipmentItemId.name).append("=").append(newEquipId);
        sqlBuilder.append(" WHERE ");
        return sqlBuilder.append(col_EquipmentItemId.name).append("=").append(oldEquipId).toString();
    }
}
