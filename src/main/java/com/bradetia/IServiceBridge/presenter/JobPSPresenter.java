/*
 * Drives the screen that adds a product, service or kit to a job, or edits an existing job line or
 * kit instance, and writes the result back to the job. The constructor restores the selected job,
 * item type, line id and new-record flag from preferences. onRefresh then looks up the job and
 * branches: onRefreshAdd prices the shared selected item, while onRefreshChange builds a Product,
 * Service or Kit from the stored line or kit instance. Database work runs in runnables passed to
 * postDBRunnable, and each result goes back to the view through postMainRunnable. onSubmit reads
 * prod, serv, kit, line, kitInstance and lineCF, which only a refresh fills, so a refresh must
 * come before it.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.ZipCodeZone;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.ICustomFieldsOwner;
import com.bradetia.IServiceBridge.iview.IJobPSView;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.NewTempId;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.customer.data.CustomerRepository;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.jobpartpricinggroup.JobPartPricingGroupService;
import com.bradetia.servicebridge.logs.SysLog;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.inject.Inject;

/**
 * Implements the presenter contract of IJobPSView and also ICustomFieldsOwner, so the view's
 * custom field editors write their changes into lineCF through the three change callbacks below.
 */
public class JobPSPresenter implements IJobPSView.IJobPSPresenter, ICustomFieldsOwner {

    /**
     * Filled by the inject(this) call at the end of the constructor, so it is still null while
     * onRestoreState runs; only onSubmit reads it, to check whether the job's customer is taxable.
     */
    @Inject
    public CustomerRepository _customerRepository;

    /**
     * Stays -1 until onRestoreState replaces it with the selected job id; onRefresh closes the
     * view when it is 0 or when findJob(jobID) returns null.
     */
    public long jobID = -1;
    /**
     * In edit mode this id is compared first against each job line's id and then, only if no line
     * matches, against each kit instance's id.
     */
    public long jobItemID = -1;

    /**
     * Holds one of the EnumSB.JobItemType values ItemProd, ItemServ or ItemKit; in edit mode
     * onRefreshChange overwrites the restored value with the type taken from the found line or kit
     * instance.
     */
    public int ItemType;

    public GlobalController GC;

    /**
     * Routes onRefresh to onRefreshAdd or onRefreshChange, and in onSubmit decides between
     * building a new JobLine or KitInstance and changing the found one.
     */
    public boolean newRecord = false;          //new item insert vs existing job item edit

    //DATA:
    public JobLine line;
    /**
     * In add mode this is the shared selected product object itself, so price changes made here
     * also land on it; in edit mode it is a fresh Product built from the line.
     */
    public Product prod;
    /**
     * Same as prod but for services: the shared selected service in add mode, or a fresh Service
     * rebuilt from the line in edit mode.
     */
    public Service serv;
    /**
     * Set from the selected kit in add mode, or built from the kit instance in edit mode;
     * onRefresh does not reset it, and a non-null kit both hides the price and skips the tax code
     * check in checkCanSubmit.
     */
    public Kit kit;
    /**
     * The kit instance found in edit mode; in add mode onSubmit creates it, so it stays null until
     * then.
     */
    public KitInstance kitInstance;
    /**
     * True when the job's TPR is exactly 100 and HIDE_TPB is on, or, in edit mode, when split
     * billing is on and the line's TPB share is at least 100; the view is then shown a price of 0
     * while realPrice keeps the real one.
     */
    public boolean hidePrice = false;

    private IJobPSView view;
    /**
     * Working job line that holds the 25 extra fields and the custom fields being edited; it stays
     * null unless job line custom fields are allowed, and onSubmit passes it to addJobLine or
     * changeJobLine.
     */
    public JobLine lineCF;

    /**
     * Set by onRefresh and then read by the worker runnables, by checkCanSubmit and by onSubmit.
     */
    public Job theJob;
    public Vector list;

    // Static, so a new presenter for the same selected item (the screen built again) finds it too.
    private static Object basePriceItem;
    /**
     * The price that basePriceItem had the first time onRefreshAdd saw that object, before pricing
     * groups or tax changed it.
     */
    private static double basePrice;

    /**
     * Recomputes a product or service price under the global tax model from its price, tax rate
     * and tax-included flag, following the job's tax calculation type. With a rate of 13 the
     * factor is 1.13. An included price of 113 becomes 100.00 for type 0, stays 113 for type 1,
     * and becomes 100.0000000 for other types. A price of 100 that excludes tax becomes 113.00
     * only for type 1. For a kit nothing is read or written.
     */
    private static void calculateGlobalItemPrice(int ItemType, Product prod, Service serv, Job theJob, GlobalController GC) {
        boolean isPriceIncludeTax = false;
        BigDecimal taxRate = BigDecimal.ZERO;
        BigDecimal price = BigDecimal.ZERO;

        if (ItemType == EnumSB.JobItemType.ItemProd) {
            // BigDecimal.valueOf goes through the double's string form, so 19.99 stays 19.99 and
            // not its binary expansion; scale 7 sets the precision carried into the later
            // divisions.
            price = BigDecimal.valueOf(prod.getPrice()).setScale(7, BigDecimal.ROUND_HALF_UP);
            taxRate = BigDecimal.valueOf(prod.getTaxRate());
            isPriceIncludeTax = prod.isTaxIncludedInPrice();
        }

        if (ItemType == EnumSB.JobItemType.ItemServ) {
            price = BigDecimal.valueOf(serv.getPrice()).setScale(7, BigDecimal.ROUND_HALF_UP);
            taxRate = BigDecimal.valueOf(serv.getTaxRate());
            isPriceIncludeTax = serv.isTaxIncludedInPrice();
        }

        final BigDecimal onePercentValue = new BigDecimal(100);
        // The rate is rounded to 4 places and turned into a multiplier, so 8.25 gives 0.0825 + 1 =
        // 1.0825; dividing by 100 always has an exact decimal result, so divide with no scale
        // cannot throw here.
        BigDecimal taxFactor = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP).divide(onePercentValue).add(BigDecimal.ONE);

        boolean isShouldExtractTax = isPriceIncludeTax;

        // The price already contains tax, so every type except 1 takes the tax back out of it.
        if (isShouldExtractTax) {
            switch (theJob.getTaxCalculationType()) {
                case 0: { // divided by tax multiplier, rounded to cents
                    // Rounded to cents, so 113 / 1.13 gives 100.00 and 10 / 1.0825 gives 9.24.
                    price = price
                            .divide(taxFactor, 2, BigDecimal.ROUND_HALF_UP);
                    break;
                }
                case 1: // price not re-calculated
                    break;
                default: { // divided by tax multiplier
                    price = price
                            .divide(taxFactor, 7, BigDecimal.ROUND_HALF_UP);
                    break;
                }
            }
        } else {
            // The price excludes tax, so only type 1 adds tax, for example 100 × 1.13 = 113.00;
            // every other type keeps the net price unchanged.
            switch (theJob.getTaxCalculationType()) {
                case 1: { // multiplied by tax multiplier
                    price = price.multiply(taxFactor).setScale(2, BigDecimal.ROUND_HALF_UP);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // For type 2 the tax code and rate are cleared on the item object itself, so the view and
        // any line built from it carry no tax; checkCanSubmit also stops asking for a tax code for
        // type 2.
        if (theJob.getTaxCalculationType() == 2) {
            if (ItemType == EnumSB.JobItemType.ItemProd) {
                prod.setTaxCodeId(0);
                prod.setTaxRate(0.0);
            }
            if (ItemType == EnumSB.JobItemType.ItemServ) {
                serv.setTaxCodeId(0);
                serv.setTaxRate(0.0);
            }
        }

        // The result goes back as a double, with 7 decimal places, or 2 for the cent-rounded
        // cases.
        if (ItemType == EnumSB.JobItemType.ItemProd) prod.setPrice(price.doubleValue());
        if (ItemType == EnumSB.JobItemType.ItemServ) serv.setPrice(price.doubleValue());
    }

    public static void calculateItemPrice(int ItemType, Product prod, Service serv, Job theJob) {// zeroes the price when the job is no-charge for the item type
        Double noChargePrice = 0D;
        // Only the local-tax path in onRefreshAdd calls this; on the global path a no-charge job
        // acts only through the price editability flags set on the view.
        if (ItemType == EnumSB.JobItemType.ItemProd && theJob.isProdNoCharge()) {
            prod.setPrice(noChargePrice);
        }
        if (ItemType == EnumSB.JobItemType.ItemServ && theJob.isServNoCharge()) {
            serv.setPrice(noChargePrice);
        }
    }

    /**
     * Finds the custom field in lineCF.CustomFields whose ID equals cf's ID and sets its value,
     * stopping at the first match; if none matches, it appends a new field carrying the value.
     * lineCF must already exist, and there is no null check here, unlike the index-based callback.
     */
    private void changeCustomFieldCache(CustomField cf, String value) {
        Iterator iterator = this.lineCF.CustomFields.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            CustomField cf2 = (CustomField) iterator.next();
            if (cf2.getID().equals(cf.getID())) {
                cf2.setValue(value);
                flag = true;
                break;
            }
        }
        if (!flag) {
            CustomField cf2 = new CustomField(true);
            cf2.setID(cf.getID());
            cf2.setParentType(8);
            // The parent id is lineCF's line id, which is -1 for a line being added and the real
            // line id in edit mode.
            cf2.setParentId(lineCF.getLineID());
            cf2.setValue(value);
            // Reads theJob, so a refresh must have set it before any custom field edit arrives.
            cf2.setJobIdForReal(this.theJob.getJobID());
            lineCF.CustomFields.add(cf2);
        }
    }

    /**
     * view and GC are stored first because onRestoreState reads preferences through GC; injection
     * runs last, so _customerRepository is only usable after the constructor returns.
     */
    public JobPSPresenter(IJobPSView view, GlobalController gc) {
        this.view = view;
        this.GC = gc;
        this.onRestoreState();
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
    }

    @Override
    public void onCustomFieldChanged(CustomField cf, String value) {
        changeCustomFieldCache(cf, value);
    }

    /**
     * Both named callbacks go through the same cache update, so a value arriving by either path
     * ends up in lineCF.CustomFields.
     */
    @Override
    public void onCustomFieldChange2(CustomField cf, String value) {
        changeCustomFieldCache(cf, value);
    }

    /**
     * Writes an extra field by slot index through setExtraFieldValue, and ignores the boolean
     * argument.
     */
    @Override
    public void onCustomFieldChanged(int index, String t, boolean is) {
        SysLog.print("onCustomFieldChanged: " + index + "-> " + t);
        // lineCF is null when job line custom fields are not allowed, or in add mode before the
        // main runnable of onRefreshAdd has built it, so the value is logged and dropped.
        if (this.lineCF == null) {
            SysLog.print("lineCF is null!");
            return;
        }
        this.lineCF.setExtraFieldValue(index, t);
    }

    private boolean isFlatFee(JobLine jl) {
        return jl.isFlatFee();
    }

    /**
     * False only when the line locks items; onRefreshChange uses it for the view's price flag, and
     * onSubmit uses it to decide whether the entered price is saved.
     */
    private boolean linePEditable(JobLine line) {
        boolean linePriceEditable;
        if (line.isLockItems()) {
            linePriceEditable = false;  //If lock inventory items for job
            SysLog.print("JobPSPresenter: line.isLockItems=true. Price Not Editable");
        } else linePriceEditable = true;
        return linePriceEditable;
    }

    /**
     * False for flat-fee lines and for lines that lock items; onSubmit calls it after writing the
     * entered quantity, to put the earlier quantity back.
     */
    private boolean lineQEditable(JobLine line) {
        boolean lineQtyEditable;
        if (line.isFlatFee()) lineQtyEditable = false;
        else if (line.isLockItems()) {
            lineQtyEditable = false;  //If lock inventory items for job
            SysLog.print("JobPSPresenter: line.isLockItems=true. Qty Not Editable");
        } else lineQtyEditable = true;
        return lineQtyEditable;
    }

    /**
     * When the KB is off, the view gets null on the main runnable; otherwise the query runs in a
     * DB runnable and its result is handed to the view in a second main runnable.
     */
    private void setKBItems(final long itemId, final int itemType) {
        if (!GC.KnowledgeBaseEnabled()) {
            GC.getAppController().postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    view.setKBItems(null);
                }
            });
        } else GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                final Vector kbItemsFromDB = GC.getDBHelper()
                        .getKBItemsFromDB(itemId, itemType, "", false);
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        view.setKBItems(kbItemsFromDB);
                    }
                });
            }
        });

    }

    /**
     * Loads the KB items for every part of a kit, or of the lines of a kit instance, relabels them
     * with the item descriptions, and hands the result to the view. Unlike setKBItems, the query
     * runs on the calling thread, which is the main runnable of onRefreshAdd or onRefreshChange
     * itself.
     */
    private void setKitKBItems(final Kit kit, final KitInstance kitInstance) {
        if (!GC.KnowledgeBaseEnabled()) {
            GC.getAppController().postMainRunnable(new Runnable() {
                @Override
                public void run() {
                    view.setKBItems(null);
                }
            });
            return;
        }
        // Starting with "-1" means the list is never empty and each id can be appended with a
        // leading comma; a kit with product 12 and service 40 gives "-1,12,40".
        StringBuilder itemsId = new StringBuilder("-1");
        Vector kbItemsFromDB;

        if (kit != null) {
            for (int i = 0; i < kit.KitProducts.size(); i++) {
                itemsId.append(",").append(((Product) kit.KitProducts.elementAt(i)).getID());
            }
            for (int i = 0; i < kit.KitServices.size(); i++) {
                itemsId.append(",").append(((Service) kit.KitServices.elementAt(i)).getID());
            }
        }

        // For an existing kit instance the part ids come from the job lines whose kit instance id
        // matches, so theJob must have been set by onRefresh.
        if (kitInstance != null) {
            JobLine temp;
            for (int i = 0; i < theJob.JobLineItems.size(); i++) {
                temp = theJob.JobLineItems.elementAt(i);
                if (temp.getKitInstId() == kitInstance.getKitInstID()) {
                    itemsId.append(",").append(temp.getPartId());
                }
            }
        }

        // The item id and type are passed as 0, and the comma-separated string carries the ids
        // instead.
        kbItemsFromDB = GC.getDBHelper().getKBItemsFromDB(0, 0, itemsId.toString(), false);

        // Each KB item whose id and type match a kit product or service is renamed to that item's
        // description; the nested loops scan every KB item once for each kit part.
        if (kit != null) {
            for (int i = 0; i < kit.KitProducts.size(); i++) {
                for (int j = 0; j < kbItemsFromDB.size(); j++) {
                    if (
                            ((KBItem) kbItemsFromDB.elementAt(j)).getItemId() == ((Product) kit.KitProducts.elementAt(i)).getID() &&
                                    ((KBItem) kbItemsFromDB.elementAt(j)).getItemType() == EnumSB.KBItemType.Product) {
                        ((KBItem) kbItemsFromDB.elementAt(j)).setItemName(((Product) kit.KitProducts.elementAt(i)).getDescriptionWithSerial());
                    }
                }
            }

            for (int i = 0; i < kit.KitServices.size(); i++) {
                for (int j = 0; j < kbItemsFromDB.size(); j++) {
                    if (((KBItem) kbItemsFromDB.elementAt(j)).getItemId() == ((Service) kit.KitServices.elementAt(i)).getID() &&
                            ((KBItem) kbItemsFromDB.elementAt(j)).getItemType() == EnumSB.KBItemType.Service) {
                        ((KBItem) kbItemsFromDB.elementAt(j)).setItemName(((Service) kit.KitServices.elementAt(i)).getItemDescription());
                    }
                }
            }
        }

        if (kitInstance != null) {
            JobLine temp;
            for (int i = 0; i < theJob.JobLineItems.size(); i++) {
                temp = theJob.JobLineItems.elementAt(i);

                // Here the line's type is compared directly against the KB item type, and only
                // lines of this kit instance rename a match.
                for (int j = 0; j < kbItemsFromDB.size(); j++) {
                    if (((KBItem) kbItemsFromDB.elementAt(j)).getItemId() == temp.getPartId() &&
                            ((KBItem) kbItemsFromDB.elementAt(j)).getItemType() == temp.getLineType() &&
                            temp.getKitInstId() == kitInstance.getKitInstID()) {
                        ((KBItem) kbItemsFromDB.elementAt(j)).setItemName(temp.getDescriptionWithSerial());
                    }
                }
            }
        }

        // The anonymous runnable can only capture a final variable, so the result is copied into
        // one.
        final Vector kbItemsFromDBFinal = kbItemsFromDB;
        GC.getAppController().postMainRunnable(new Runnable() {
            @Override
            public void run() {
                view.setKBItems(kbItemsFromDBFinal);
            }
        });

    }

    @Override
    public void onAddEquipment() {
        // Only products can add equipment; edit mode needs the found line, add mode needs the
        // selected product, and any other case returns silently.
        if (ItemType == EnumSB.JobItemType.ItemProd && !newRecord && line == null) return;
        if (ItemType == EnumSB.JobItemType.ItemProd && newRecord && prod == null) return;
        if (ItemType == EnumSB.JobItemType.ItemServ) return;
        if (ItemType == EnumSB.JobItemType.ItemKit) return;

        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // This local variable hides the field and only checks that the job still exists;
                // if findJob returns null, no preference is written and no state change happens.
                Job theJob = GC.findJob(jobID);
                if (theJob == null) return;

                // In edit mode, the manufacturer and part number preferences take the line's
                // description and serial number; in add mode they take the product's name and
                // serial number.
                if (!newRecord) {
                    GC.putPrfString("PRF_EQ_MANUF", line.getDescription());
                    GC.putPrfString("PRF_EQ_PARTNO", line.getSerialNumber());
                } else {
                    GC.putPrfString("PRF_EQ_MANUF", prod.getItemName());
                    GC.putPrfString("PRF_EQ_PARTNO", prod.getSerialNumber());
                }

                // Marks the equipment as new, with a selected id of 0, before the state switch
                // runs on the main runnable.
                GC.putPrfBoolean("PRF_EQ_NEW", true);
                GC.putPrfLong("VS_EQ_SELECTED_ID", 0);

                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        GC.showState(GlobalController.STATE_EQ_ITEM);
                    }
                });


            }
        });


    }

    @Override
    public void onRefresh() {
        // A jobID of 0 closes the screen before any lookup is made.
        if (jobID == 0) {
            view.closeSelf();
            SysLog.print("JobPSPresenter: jobID==0. Job not specified!");
            return;
        }
        // Reset on every refresh so that an earlier true does not stick; onRefreshChange can only
        // add further reasons to hide the price.
        hidePrice = false;
        theJob = GC.findJob(jobID);
        if (theJob != null) {
            // TPR must be exactly 100F, so a job at 99.5 still shows its prices.
            if ((theJob.getTPR() == 100F) && GC.getPrfBoolean("HIDE_TPB", false))
                hidePrice = true;
        }
        if (theJob == null) {
            view.closeSelf();
            SysLog.print("JobPSPresenter: theJob==null. Job not specified!");
            return;
        }
        // Cleared so that a refresh never reuses objects from the previous one; line and
        // kitInstance are reset in onRefreshChange, and kit is not reset.
        prod = null;
        serv = null;
        lineCF = null;
        if (!newRecord) onRefreshChange();
        else onRefreshAdd();

    }

    public void onRefreshAdd() {

        // All editing is turned off until the final main runnable sets the real flags.
        view.showProgress();
        view.setPriceQuantityEditable(false, false, false, false);

        // Add mode reads the item from the shared selection, using the ItemType restored from
        // preferences.
        if (ItemType == EnumSB.JobItemType.ItemProd) prod = GC.selectedPS_Product;
        if (ItemType == EnumSB.JobItemType.ItemServ)
            serv = GC.selectedPS_Service;
        if (ItemType == EnumSB.JobItemType.ItemKit) kit = GC.selectedPS_Kit;


        if (ItemType == EnumSB.JobItemType.ItemProd && prod == null ||
                ItemType == EnumSB.JobItemType.ItemServ && serv == null ||
                ItemType == EnumSB.JobItemType.ItemKit && kit == null) {
            view.closeSelf();
            SysLog.print("JobPSPresenter: newRecord selected item(prod/serv/kit)==null. Return");
            return;
        }

        // The selected item is shared and changed below, so its first price is kept and put back
        // on each later refresh of the same item, in this presenter or a later one.
        if (ItemType == EnumSB.JobItemType.ItemProd || ItemType == EnumSB.JobItemType.ItemServ) {
            // Product A at 50 is first seen, so basePrice becomes 50 and the steps below may turn
            // it into 44.25; on the next refresh of the same object the price is set back to 50
            // before the steps run again, so tax is not applied twice. Selecting product B
            // replaces both static values.
            Object item = ItemType == EnumSB.JobItemType.ItemProd ? prod : serv;
            if (item != basePriceItem) {
                basePriceItem = item;
                basePrice = ItemType == EnumSB.JobItemType.ItemProd ? prod.getPrice() : serv.getPrice();
            } else if (ItemType == EnumSB.JobItemType.ItemProd) {
                prod.setPrice(basePrice);
            } else {
                serv.setPrice(basePrice);
            }
        }

        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                JobPartPricingGroupService pricingGroupService =
                        CoreApplication.get().requestService(JobPartPricingGroupService.class);
                // A group price replaces the item price before the tax step, so the tax formula is
                // applied to the group price.
                if (pricingGroupService.isPriceGroupsEnabled()) {
                    if (ItemType == EnumSB.JobItemType.ItemProd
                            && pricingGroupService.hasPartPriceForGroup(
                            prod.getID(), theJob.getPriceGroupId())) {
                        prod.setPrice(pricingGroupService.getPartPriceForZone(
                                prod.getID(), theJob.getPriceGroupId()));
                    }
                    if (ItemType == EnumSB.JobItemType.ItemServ
                            && pricingGroupService.hasPartPriceForGroup(
                            serv.getID(), theJob.getPriceGroupId())) {
                        serv.setPrice(pricingGroupService.getPartPriceForZone(
                                serv.getID(), theJob.getPriceGroupId()));
                    }
                }

                // A tax model type of 1 means global taxes; checkCanSubmit and onSubmit make the
                // same check.
                boolean isGlobalTaxesEnabled = CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1;
                if (isGlobalTaxesEnabled) { // global taxes: recalculate the price by the job's tax formula
                    calculateGlobalItemPrice(ItemType, prod, serv, theJob, GC);
                } else { // local taxes: only no-charge pricing applies
                    calculateItemPrice(ItemType, prod, serv, theJob);
                }

                // This sets the custom field list from inside the DB runnable; for SB360 the main
                // runnable later replaces it with a list that has the saved values filled in.
                if (GC.IsBackendServiceCEO() && GC.AllowJobLinesCustomFields()) {
                    if (ItemType == EnumSB.JobItemType.ItemProd) view.setCFList(GC.get_CustomFieldsProdCash());
                    if (ItemType == EnumSB.JobItemType.ItemServ) view.setCFList(GC.get_CustomFieldsServCash());
                }

                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The price is hidden only after all pricing steps: realPrice keeps the
                        // computed price, the view sees 0, and onSubmit writes realPrice back to
                        // the line.
                        if (hidePrice) {
                            if (ItemType == EnumSB.JobItemType.ItemProd) {
                                prod.realPrice = prod.getPrice();
                                prod.setPrice(0D);
                            }
                            if (ItemType == EnumSB.JobItemType.ItemServ) {
                                serv.realPrice = serv.getPrice();
                                serv.setPrice(0D);
                            }
                        }

                        if (ItemType == EnumSB.JobItemType.ItemProd) {
                            view.setProduct(prod);
                            setKBItems(prod.getID(), EnumSB.KBItemType.Product);
                        }
                        if (ItemType == EnumSB.JobItemType.ItemServ) {
                            view.setService(serv);
                            setKBItems(serv.getID(), EnumSB.KBItemType.Service);
                        }
                        if (ItemType == EnumSB.JobItemType.ItemKit) {
                            view.setKit(kit);
                            setKitKBItems(kit, null);
                        }
                        // Kits get no lineCF; for products and services a line with id -1 is built
                        // that takes the item's 25 extra fields and custom fields.
                        if (ItemType == EnumSB.JobItemType.ItemProd || ItemType == EnumSB.JobItemType.ItemServ) {
                            if (GC.AllowJobLinesCustomFields()) {
                                lineCF = new JobLine(true);
                                lineCF.setLineID(-1);
                                lineCF.setLineType(ItemType == EnumSB.JobItemType.ItemProd ? EnumSB.JobLineType.Product : EnumSB.JobLineType.Service);
                                lineCF.setExtra1(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra1() : serv.getExtra1());
                                lineCF.setExtra2(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra2() : serv.getExtra2());
                                lineCF.setExtra3(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra3() : serv.getExtra3());
                                lineCF.setExtra4(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra4() : serv.getExtra4());
                                lineCF.setExtra5(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra5() : serv.getExtra5());
                                lineCF.setExtra6(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra6() : serv.getExtra6());
                                lineCF.setExtra7(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra7() : serv.getExtra7());
                                lineCF.setExtra8(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra8() : serv.getExtra8());
                                lineCF.setExtra9(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra9() : serv.getExtra9());
                                lineCF.setExtra10(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra10() : serv.getExtra10());
                                lineCF.setExtra11(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra11() : serv.getExtra11());
                                lineCF.setExtra12(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra12() : serv.getExtra12());
                                lineCF.setExtra13(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra13() : serv.getExtra13());
                                lineCF.setExtra14(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra14() : serv.getExtra14());
                                lineCF.setExtra15(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra15() : serv.getExtra15());
                                lineCF.setExtra16(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra16() : serv.getExtra16());
                                lineCF.setExtra17(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra17() : serv.getExtra17());
                                lineCF.setExtra18(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra18() : serv.getExtra18());
                                lineCF.setExtra19(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra19() : serv.getExtra19());
                                lineCF.setExtra20(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra20() : serv.getExtra20());
                                lineCF.setExtra21(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra21() : serv.getExtra21());
                                lineCF.setExtra22(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra22() : serv.getExtra22());
                                lineCF.setExtra23(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra23() : serv.getExtra23());
                                lineCF.setExtra24(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra24() : serv.getExtra24());
                                lineCF.setExtra25(ItemType == EnumSB.JobItemType.ItemProd ? prod.getExtra25() : serv.getExtra25());
                                lineCF.initTempExtraFieldsValues();

                                // The item's custom fields are copied and tagged with the JobLine
                                // type, the line id -1 and the job id.
                                lineCF.CustomFields = CustomField.copy(ItemType == EnumSB.JobItemType.ItemProd ? prod.CustomFields : serv.CustomFields, EnumSB.CustomFieldsTypes.JobLine, lineCF.getLineID(), theJob.getJobID());

                                // For SB360 the full cached field list for the item type is
                                // copied, the values from lineCF.CustomFields are filled in under
                                // line id -1, and that list is shown.
                                if (GC.IsBackendSB360()) {
                                    Vector cfTmp = new Vector();
                                    if (ItemType == EnumSB.JobItemType.ItemProd)
                                        cfTmp = CustomField.copy(GC.get_CustomFieldsProdCash(), EnumSB.CustomFieldsTypes.JobLine, lineCF.getLineID(), theJob.getJobID());
                                    if (ItemType == EnumSB.JobItemType.ItemServ)
                                        cfTmp = CustomField.copy(GC.get_CustomFieldsServCash(), EnumSB.CustomFieldsTypes.JobLine, lineCF.getLineID(), theJob.getJobID());

                                    GC.fillSavedCustomFieldsValues(cfTmp, lineCF.CustomFields, -1);
                                    view.setCFList(cfTmp);
                                }
                                view.setJobLineCF(lineCF);
                            }
                        }

                        // serv is null for products, because onRefresh cleared it, so a product's
                        // quantity stays editable unless quantity changes are disallowed; a
                        // service with useQty 0 locks the quantity.
                        boolean lineQtyEditable = true;
                        if (serv != null) {
                            lineQtyEditable = serv.getUseQty() != 0; //If selected Service use quantity
                        }
                        if (GC.disallowQuantityChanges()) { //disable quantity editing
                            lineQtyEditable = false;
                        }

                        // False when the job is no-charge for this item type; a no-charge product
                        // job therefore locks the price even when CAN_CHANGE_PS_PRICE is on.
                        boolean linePriceEditable =
                                !(ItemType == EnumSB.JobItemType.ItemProd && theJob.isProdNoCharge()) && !(ItemType == EnumSB.JobItemType.ItemServ && theJob.isServNoCharge());

                        linePriceEditable =
                                GC.getPrfBoolean("CAN_CHANGE_PS_PRICE", false) && !hidePrice && linePriceEditable;
                        // Prices are visible only if HIDE_PRICES is off, the job is not a TPB
                        // payer with prices hidden for TPB customers, and no kit is set.
                        boolean userCanSeePrice = !GC.getPrfBoolean("HIDE_PRICES", false) &&
                                (!theJob.isTPBPayer() || !GC.HidePricesAndPaymentForTPBCustomer()) &&
                                kit == null;
                        // The fourth argument is always true for new records; onRefreshChange
                        // passes the negated invoiced state in its place.
                        view.setPriceQuantityEditable(linePriceEditable, lineQtyEditable, userCanSeePrice, true);
                        // The second flag is true only in edit mode, and the third only for lines
                        // that belong to a kit instance.
                        view.setItemType(ItemType, false, false);

                        view.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread and looks the job up again into a local variable; the line or kit
     * instance with id jobItemID decides the item type, the item built for the view, and the edit
     * flags.
     */
    public void onRefreshChange() {
        view.showProgress();
        view.setPriceQuantityEditable(false, false, false, false);
        Job job = GC.findJob(jobID);
        if (job == null) {
            view.closeSelf();
            SysLog.print("JobPSPresenter: GC.findJob returned null.");
            return;
        }
        line = null;
        kitInstance = null;
        // The loop is ended by pushing the index past the size, so the first line with a matching
        // id wins.
        for (int i = 0; i < job.JobLineItems.size(); i++) {
            JobLine jl = job.JobLineItems.elementAt(i);
            if (jl.getLineID() == jobItemID) {
                line = jl;
                i = job.JobLineItems.size() + 1; //Break the loop
            }
        }
        // Kit instances are searched only when no line matched, so a line wins if a line id equals
        // a kit instance id.
        if (line == null) {
            for (int i = 0; i < job.KitInstances.size(); i++) {
                KitInstance ki = job.KitInstances.elementAt(i);
                if (ki.getKitInstID() == jobItemID) {
                    kitInstance = ki;
                    i = job.KitInstances.size() + 1;
                }
            }
        }
        if (line != null) {
            //Determine if its product/serv, from line fields
            if (line.getLineType() == EnumSB.JobLineType.Product) ItemType = EnumSB.JobItemType.ItemProd;
            if (line.getLineType() == EnumSB.JobLineType.Service) ItemType = EnumSB.JobItemType.ItemServ;

            //Check if should hide price for TPB accounts
            if (ItemType == EnumSB.JobItemType.ItemProd || ItemType == EnumSB.JobItemType.ItemServ) {
                // && binds tighter than ||, so this reads hidePrice || (SplitBillingEnabled &&
                // share >= 100); a 100% TPB share hides the price.
                hidePrice = hidePrice || GC.getPrfBoolean("SplitBillingEnabled", false) && line.GetLineTPBShare() >= 100;
            }

            if (ItemType == EnumSB.JobItemType.ItemProd) {
                // The product is rebuilt from the stored line and not from the catalog, so it
                // shows the line's own price, quantity, tax flags and rates.
                prod = new Product(false);
                prod.setID(line.getPartId());
                prod.setItemName(line.getDescription());
                prod.setItemDescription(line.getExplanation());
                prod.setPrice(line.getPrice());
                prod.setSerialNumber(line.getSerialNumber());
                prod._qty = line.getQuantity();
                prod.setIsTaxable1(line.getIsTaxable1());
                prod.setIsTaxable2(line.getIsTaxable2());
                prod.setIsTaxable3(line.getIsTaxable3());
                prod._taxRate1 = line.getTaxRate1();
                prod._taxRate2 = line.getTaxRate2();
                prod._taxRate3 = line.getTaxRate3();

                // No-charge zeroing comes before hiding, so realPrice is also 0 and onSubmit
                // writes 0 back.
                if (theJob.isProdNoCharge()) prod.setPrice(0D);
                if (hidePrice) {
                    prod.realPrice = prod.getPrice();
                    prod.setPrice(0D);
                }

                prod._ChargeTypeId = line.getChargeTypeId();
                prod.setUnitId(line.getUnitId());
                prod._ServConCovChrg = line.getServConCovChrg();
                prod._ServConCovQty = line.getServConCovQty();
                prod._ServConCovMatch = line.isServConCovMatch();
                prod._ServConLineId = line.getServConLineId();

                view.setProduct(prod);

                setKBItems(prod.getID(), EnumSB.KBItemType.Product);
            }
            if (ItemType == EnumSB.JobItemType.ItemServ) {
                serv = new Service(false);
                serv.setID(line.getPartId());
                serv.setItemName(line.getDescription());
                serv.setItemDescription(line.getExplanation());
                serv.setPrice(line.getPrice());
                serv.setUseQty(line.getUseQty());
                serv._qty = line.getQuantity();
                serv.setIsTaxable1(line.getIsTaxable1());
                serv.setIsTaxable2(line.getIsTaxable2());
                serv.setIsTaxable3(line.getIsTaxable3());
                serv._taxRate1 = line.getTaxRate1();
                serv._taxRate2 = line.getTaxRate2();
                serv._taxRate3 = line.getTaxRate3();

                if (theJob.isServNoCharge()) serv.setPrice(0D);
                if (hidePrice) {
                    serv.realPrice = serv.getPrice();
                    serv.setPrice(0D);
                }

                serv.setChargeTypeId(line.getChargeTypeId());
                serv.setUnitId(line.getUnitId());
                serv._ServConCovChrg = line.getServConCovChrg();
                serv._ServConCovQty = line.getServConCovQty();
                serv._ServConCovMatch = line.isServConCovMatch();
                serv._ServConLineId = line.getServConLineId();

                view.setService(serv);
                setKBItems(serv.getID(), EnumSB.KBItemType.Service);
            }
            // Edit-mode lineCF keeps the real line id, so the custom fields copied from the line
            // stay tied to it.
            if (GC.AllowJobLinesCustomFields()) {
                lineCF = new JobLine(true);
                lineCF.setLineID(line.getLineID());
                lineCF.setLineType(line.getLineType());

                lineCF.setExtra1(line.getExtra1());
                lineCF.setExtra2(line.getExtra2());
                lineCF.setExtra3(line.getExtra3());
                lineCF.setExtra4(line.getExtra4());
                lineCF.setExtra5(line.getExtra5());
                lineCF.setExtra6(line.getExtra6());
                lineCF.setExtra7(line.getExtra7());
                lineCF.setExtra8(line.getExtra8());
                lineCF.setExtra9(line.getExtra9());
                lineCF.setExtra10(line.getExtra10());
                lineCF.setExtra11(line.getExtra11());
                lineCF.setExtra12(line.getExtra12());
                lineCF.setExtra13(line.getExtra13());
                lineCF.setExtra14(line.getExtra14());
                lineCF.setExtra15(line.getExtra15());
                lineCF.setExtra16(line.getExtra16());
                lineCF.setExtra17(line.getExtra17());
                lineCF.setExtra18(line.getExtra18());
                lineCF.setExtra19(line.getExtra19());
                lineCF.setExtra20(line.getExtra20());
                lineCF.setExtra21(line.getExtra21());
                lineCF.setExtra22(line.getExtra22());
                lineCF.setExtra23(line.getExtra23());
                lineCF.setExtra24(line.getExtra24());
                lineCF.setExtra25(line.getExtra25());
                lineCF.initTempExtraFieldsValues();

                lineCF.CustomFields = CustomField.copy(line.CustomFields, EnumSB.CustomFieldsTypes.JobLine, lineCF.getLineID(), theJob.getJobID());
                // The custom field list is chosen and, for SB360, filled with the saved values for
                // this line id in a DB runnable; setJobLineCF is then posted to the main runnable,
                // so the view gets lineCF after the list.
                GC.getAppController().postDBRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (ItemType == EnumSB.JobItemType.ItemProd || ItemType == EnumSB.JobItemType.ItemServ) {
                            Vector cfTmp = new Vector();
                            if (ItemType == EnumSB.JobItemType.ItemProd) cfTmp = GC.get_CustomFieldsProdCash();
                            if (ItemType == EnumSB.JobItemType.ItemServ) cfTmp = GC.get_CustomFieldsServCash();

                            if (GC.IsBackendSB360()) {
                                cfTmp = CustomField.copy(cfTmp, EnumSB.CustomFieldsTypes.JobLine, lineCF.getLineID(), theJob.getJobID());
                                GC.fillSavedCustomFieldsValues(cfTmp, lineCF.CustomFields, line.getLineID());
                            }
                            view.setCFList(cfTmp);
                        }
                        GC.getAppController().postMainRunnable(new Runnable() {
                            @Override
                            public void run() {
                                view.setJobLineCF(lineCF);
                            }
                        });
                    }
                });
            }

            // Quantity is editable only if the line is neither flat fee nor locked, quantity
            // changes are allowed, and the line is not invoiced.
            boolean lineQtyEditable = lineQEditable(line);

            if (GC.disallowQuantityChanges()) { //disable quantity editing
                lineQtyEditable = false;
            }

            boolean linePriceEditable =
                    !(ItemType == EnumSB.JobItemType.ItemProd && theJob.isProdNoCharge()) && !(ItemType == EnumSB.JobItemType.ItemServ && theJob.isServNoCharge());

            boolean userCanSeePrice = !GC.getPrfBoolean("HIDE_PRICES", false) &&
                    (!theJob.isTPBPayer() || !GC.HidePricesAndPaymentForTPBCustomer()) &&
                    kit == null;
            // Price needs the CAN_CHANGE_PS_PRICE pref, no hidden price, no item lock, no
            // no-charge for the type, and a line that is not invoiced; failing any one locks it.
            linePriceEditable =
                    GC.getPrfBoolean("CAN_CHANGE_PS_PRICE", false) && !hidePrice && linePEditable(line) && linePriceEditable && !line.isInvoiced();
            lineQtyEditable = lineQtyEditable && !line.isInvoiced();
            view.setPriceQuantityEditable(linePriceEditable, lineQtyEditable, userCanSeePrice, !line.isInvoiced());
            // The third flag is true when the line's kit instance id is not 0, meaning the line is
            // part of a kit.
            view.setItemType(ItemType, true, line.getKitInstId() != 0);
            view.hideProgress();
        } else if (kitInstance != null) {
            // A kit instance never gets an editable or visible price; its quantity is locked when
            // quantity changes are disallowed or any of its items is invoiced.
            ItemType = EnumSB.JobItemType.ItemKit;
            kit = new Kit(false);
            kit.setKitID(kitInstance.getKitID());
            kit.setKitName(kitInstance.getKitName());
            kit.setKitDescription(kitInstance.getExplanation());
            kit.setKitNumber(kitInstance.getKitNumber());
            kit.setInvPrintMode(kitInstance.getInvPrintMode());
            kit.setLockItems(kitInstance.getLockItems());
            kit._qty = kitInstance.getQty();
            view.setKit(kit);
            setKitKBItems(null, kitInstance);

            boolean lineQtyEditable = true;
            if (GC.disallowQuantityChanges()) { //disable quantity editing
                lineQtyEditable = false;
            }
            lineQtyEditable = lineQtyEditable && !kitInstance.hasInvoicedItems();

            view.setPriceQuantityEditable(false, lineQtyEditable, false, !kitInstance.hasInvoicedItems());
            view.setItemType(ItemType, true, false);
            view.hideProgress();
        } else view.closeSelf();
    }

    @Override
    public void onRestoreState() {
        // The job id comes from the selected job and not from these saved values, so onSaveState
        // does not store it.
        jobID = GC.getSelectedJobId();			//Selected job id
        ItemType = GC.getPrfInteger("VS_JOB_PS_TYPE_INT", EnumSB.JobItemType.ItemProd);		//Selected item type. 1(Product) if no value
        jobItemID = GC.getPrfLong("VS_JOB_SELECTED_JOBLINEID", -1);	//Selected joblineid to edit. -1 if no value
        // Defaults to true, so with nothing saved the screen opens in add mode.
        newRecord = GC.getPrfBoolean("VS_JOB_PS_NEW_RECORD", true);
    }

    @Override
    public void onSaveState() {
        GC.putPrfInteger("VS_JOB_PS_TYPE_INT", ItemType);
        GC.putPrfLong("VS_JOB_SELECTED_JOBLINEID", jobItemID);
        GC.putPrfBoolean("VS_JOB_PS_NEW_RECORD", newRecord);

    }

    /**
     * Under global taxes, a non-kit item needs a tax code of 1 or more unless the job's tax
     * calculation type is 2; it shows a message and returns false otherwise. onSubmit does not
     * call this itself.
     */
    public boolean checkCanSubmit() {
        boolean canSubmit = true;
        boolean isGlobalTaxesEnabled = CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1;
        if (kit == null
                && isGlobalTaxesEnabled
                && theJob.getTaxCalculationType() != 2
                && view.getTaxCodeId() < 1) {
            view.showTaxMustBeSelected();
            canSubmit = false;
        }
        return canSubmit;
    }

    @Override
    public void onSubmit() {
        // Returns silently if refresh did not set the item for the current type, or, in edit mode,
        // if neither a line nor a kit instance was found.
        if (ItemType == EnumSB.JobItemType.ItemProd && prod == null) return;
        if (ItemType == EnumSB.JobItemType.ItemServ && serv == null) return;
        if (ItemType == EnumSB.JobItemType.ItemKit && kit == null) return;

        if (!newRecord && line == null && kitInstance == null) return;

        final Double inputQty = view.getQuantity();
        final Double inputPrice = view.getPrice();
        final String inputExplanation = view.getDescription();
        // Non-kit items accept a quantity of 0 but not a negative one, while kits need more than
        // 0; 0 is saved for a product but rejected for a kit.
        if (ItemType != EnumSB.JobItemType.ItemKit) {
            if (inputQty == null || inputQty < 0) {
                view.showNoQuantityMessage();
                return;
            }
        } else {
            if (inputQty == null || inputQty <= 0) {
                view.showNoQuantityMessage();
                return;
            }
        }
        // Kits never need a price; other items need one only while the price pref is on.
        if (GC.getPrfBoolean("CAN_CHANGE_PS_PRICE", false)) { //If price is editable, it must be entered
            if (ItemType != EnumSB.JobItemType.ItemKit) {
                if (inputPrice == null) {
                    view.showNoPriceMessage();
                    return;
                }
            }
        }
        boolean isGlobalTaxesEnabled = CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1;
        final boolean disableProductTax;
        final boolean disableServiceTax;
        ZipCodeZone zipCodeZone;
        Zone zone;
        // The lookups are nested in the condition, so the zip code zone and zone queries run only
        // when every earlier test passes; if either lookup returns null, both tax flags stay
        // false.
        if (GC.IsBackendSB360() && !isGlobalTaxesEnabled && GC.isZipCodeSuggestEnabled()
                && StringHelper.isNotEmpty(theJob.getPostalCode())
                && (zipCodeZone = GC.getDBHelper().dbService()
                .getEntityDB(ZipCodeZone.getByZipCodeSQL(theJob.getPostalCode()), ZipCodeZone.class)) != null
                && (zone = GC.getDBHelper().dbService()
                .getEntityDB(Zone.getZoneByIdSQL(zipCodeZone.getZoneID()), Zone.class)) != null) {
            // taxability comes from the zone of the job's postal code
            disableProductTax = !zone.areProductsTaxable();
            disableServiceTax = !zone.areServicesTaxable();
        } else {
            disableProductTax = false;
            disableServiceTax = false;
        }
        if (ItemType != EnumSB.JobItemType.ItemKit) {
            if (newRecord) {    //New job line item record
                // A new line gets id -1, the selected item's part id, name, description, serial
                // and use-quantity, and a display order equal to the negated value of
                // NewTempId.INSTANCE.getNext().
                line = new JobLine(false);
                line.setJobID(jobID);
                line.setPartId(ItemType == EnumSB.JobItemType.ItemProd ? prod.getID() : serv.getID());
                line.setLineID(-1);
                line.setLineType(ItemType == EnumSB.JobItemType.ItemProd ? EnumSB.JobLineType.Product : EnumSB.JobLineType.Service);
                line.setDescription(ItemType == EnumSB.JobItemType.ItemProd ? prod.getItemName() : serv.getItemName());
                line.setExplanation(ItemType == EnumSB.JobItemType.ItemProd ? prod.getItemDescription() : serv.getItemDescription());
                line.setUseQty(ItemType == EnumSB.JobItemType.ItemProd ? prod.getUseQty() : serv.getUseQty());
                line.setSerialNumber(ItemType == EnumSB.JobItemType.ItemProd ? prod.getSerialNumber() : serv.getSerialNumber());
                line.setDisplayOrder(-NewTempId.INSTANCE.getNext());

                // For SB360 with global taxes the tax code comes from the view; with local taxes
                // only tax 1 is set, and its rate is kept only when both the zone and the customer
                // allow tax.
                if (GC.IsBackendSB360()) {
                    if (isGlobalTaxesEnabled) {
                        line.setTaxIncludedInPrice(
                                ItemType == EnumSB.JobItemType.ItemProd ? prod.isTaxIncludedInPrice() : serv.isTaxIncludedInPrice()
                        );
                        long taxCodeId = view.getTaxCodeId();
                        line.setTaxCodeId(taxCodeId);
                        line.setTaxRate(GC.getTaxRate(taxCodeId));
                    } else {
                        Customer customer = _customerRepository.getById(theJob.getCustomerID());
                        // A customer that cannot be found counts as taxable; a non-taxable
                        // customer forces rate 1 to 0.0 even when the item is taxable.
                        boolean customerTaxable = customer == null || customer.isTaxable();
                        line.setIsTaxable1(ItemType == EnumSB.JobItemType.ItemProd ? prod.getIsTaxable1() : serv.getIsTaxable1());

                        boolean partTaxbleSettings
                                = ItemType == EnumSB.JobItemType.ItemProd ? !disableProductTax : !disableServiceTax;

                        if (partTaxbleSettings && customerTaxable) {
                            line.setTaxRate1(ItemType == EnumSB.JobItemType.ItemProd ? prod._taxRate1 : serv._taxRate1);
                        } else {
                            line.setTaxRate1(0.0);
                        }
                    }
                } else {
                    // Other backends copy all three taxable flags and rates from the item as they
                    // are.
                    line.setIsTaxable1(ItemType == EnumSB.JobItemType.ItemProd ? prod.getIsTaxable1() : serv.getIsTaxable1());
                    line.setIsTaxable2(ItemType == EnumSB.JobItemType.ItemProd ? prod.getIsTaxable2() : serv.getIsTaxable2());
                    line.setIsTaxable3(ItemType == EnumSB.JobItemType.ItemProd ? prod.getIsTaxable3() : serv.getIsTaxable3());

                    line.setTaxRate1(ItemType == EnumSB.JobItemType.ItemProd ? prod._taxRate1 : serv._taxRate1);
                    line.setTaxRate2(ItemType == EnumSB.JobItemType.ItemProd ? prod._taxRate2 : serv._taxRate2);
                    line.setTaxRate3(ItemType == EnumSB.JobItemType.ItemProd ? prod._taxRate3 : serv._taxRate3);
                }

                line.setUnitId(ItemType == EnumSB.JobItemType.ItemProd ? prod.getUnitId() : serv.getUnitId());
                line.setChargeTypeId(ItemType == EnumSB.JobItemType.ItemProd ? prod._ChargeTypeId : serv.getChargeTypeId());
                line.setServConCovChrg(ItemType == EnumSB.JobItemType.ItemProd ? prod._ServConCovChrg : serv._ServConCovChrg);
                line.setServConCovQty(ItemType == EnumSB.JobItemType.ItemProd ? prod._ServConCovQty : serv._ServConCovQty);
                line.setServConCovMatch(ItemType == EnumSB.JobItemType.ItemProd ? prod._ServConCovMatch : serv._ServConCovMatch);
                line.setServConLineId(ItemType == EnumSB.JobItemType.ItemProd ? prod._ServConLineId : serv._ServConLineId);
            }
            // In edit mode the found line is changed in place; this guard covers the case where it
            // is missing.
            if (line == null) return;
            // Applies to new and edited lines alike, so for a new SB360 line it writes again the
            // same tax code and rate that were set above.
            if (isGlobalTaxesEnabled) {
                line.setTaxIncludedInPrice(ItemType == EnumSB.JobItemType.ItemProd ? prod.isTaxIncludedInPrice() : serv.isTaxIncludedInPrice());

                long taxCodeId = view.getTaxCodeId();
                line.setTaxCodeId(taxCodeId);
                line.setTaxRate(GC.getTaxRate(taxCodeId));
            }
            line.setOSEquipmentId(view.getOSEquipmentId());
            line.setOSEquipmentManufacturer(view.getOSEquipmentManufacturer());
            line.setOSEquipmentModelNumber(view.getOSEquipmentModelNumber());
            line.setOSEquipmentSerialNumber(view.getOSEquipmentSerialNumber());

            // The entered price is saved only if the pref is on and the line does not lock items;
            // otherwise the item's computed price is used, and the entered description is saved in
            // both cases.
            if (GC.getPrfBoolean("CAN_CHANGE_PS_PRICE", false) && linePEditable(line)) { //If price editable, save the entered price
                line.setPrice(inputPrice);
                line.setExplanation(inputExplanation);
            } else {
                line.setPrice(ItemType == EnumSB.JobItemType.ItemProd ? prod.getPrice() : ((serv.getPrice())));
                line.setExplanation(inputExplanation);
            }
            if (hidePrice) { //restore the real price hidden from the view
                // Replaces whichever price was chosen with the hidden real price, so a price the
                // user typed while it was hidden is not saved.
                line.setPrice(ItemType == EnumSB.JobItemType.ItemProd ? prod.realPrice : serv.realPrice);
            }


            // The old quantity is read before the entered one is written; a new line has none, so
            // it counts as 1.
            Double lineQty = line.getQuantity();
            if (lineQty == null) lineQty = new Double(1);
            line.setQuantity(inputQty);

            // A flat-fee line always gets quantity 1; a locked line keeps its old quantity, so a
            // locked line at 3 stays at 3 when 5 is entered.
            if (isFlatFee(line)) {
                line.setQuantity(new Double(1));
            } else {
                if (!lineQEditable(line)) line.setQuantity(lineQty);
            }
        } else {
            if (newRecord) {    //New kit record
                kitInstance = new KitInstance(false);
                kitInstance.setJobID(jobID);
                kitInstance.setKitInstID(-1);
                kitInstance.setKitID(kit.getKitID());
                kitInstance.setInvPrintMode(kit.getInvPrintMode());
                kitInstance.setKitName(kit.getKitName());
                kitInstance.setKitNumber(kit.getKitNumber());
                kitInstance.setDisplayOrder(-NewTempId.INSTANCE.getNext());
            }
            // Before it is overwritten, the previous kit quantity is stored on the instance as
            // oldQty, with 1 used when there is none.
            Double kiQty = kitInstance.getQty();
            if (kiQty == null) kiQty = new Double(1);
            kitInstance.oldQty = kiQty;

            kitInstance.setQty(inputQty);
            kitInstance.setExplanation(inputExplanation);
            kitInstance.setOSEquipmentId(view.getOSEquipmentId());
            kitInstance.setOSEquipmentManufacturer(view.getOSEquipmentManufacturer());
            kitInstance.setOSEquipmentModelNumber(view.getOSEquipmentModelNumber());
            kitInstance.setOSEquipmentSerialNumber(view.getOSEquipmentSerialNumber());
        }

        // The save runs in a DB runnable: edit mode changes the line or kit instance, while add
        // mode appends it to the in-memory job before the database add; only the kit add also
        // receives the zone tax flags.
        view.showPSSaveProgress();
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                if (!newRecord) {
                    if (ItemType != EnumSB.JobItemType.ItemKit)
                        GC.getDBHelper().changeJobLine(line, theJob, lineCF);
                    else GC.getDBHelper().changeKitInstance(kitInstance, theJob);
                } else {
                    if (ItemType != EnumSB.JobItemType.ItemKit) {
                        if (theJob != null) theJob.JobLineItems.addElement(line);
                        GC.getDBHelper().addJobLine(line, theJob, lineCF);
                    } else {
                        theJob.KitInstances.addElement(kitInstance);
                        GC.getDBHelper().addKitInstance(kitInstance, theJob, kit, disableProductTax, disableServiceTax);
                    }
                }

                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // After the save, the main runnable sets closePSList, tells the view the
                        // save is done, hides the progress and closes the screen.
                        GC.closePSList = true;
                        view.notifySaved();
                        view.hidePSSaveProgress();
                        view.closeSelf();
                    }
                });
            }
        });
    }
}
