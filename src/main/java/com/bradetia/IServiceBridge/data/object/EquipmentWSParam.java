/*
 * Builds the query strings sent to the equipment web service. An instance is a paged retrieval
 * request: the PagedEntityRequest setters store the page, the page size, an ms value and a sort
 * flag. getRequestParams then appends these, together with the version, platform name, app version
 * and session key, to the GET URL. The static methods build create, update and custom-field
 * requests from an EquipmentItem, and each one ends with WSParam.newUUID(). Platform and app
 * version always come from GlobalController.GCPublic(), not from the controller passed in.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.servicebridge.entity.PagedEntityRequest;

import org.joda.time.DateTimeFieldType;

public class EquipmentWSParam extends WSParam implements PagedEntityRequest {

    /**
     * page and resultsPerRetrieve start at 0 and ms starts at 0, so a request built before the
     * setters run sends zeros for all three.
     */
    private int page;
    private int resultsPerRetrieve;
    private long ms = 0;
    private boolean _orderByDate;

    /**
     * Public prefixes also used by postSaveItem and postChangeEquipmentCustomFields, so their text
     * must stay in step with what the service expects.
     */
    public static String strOSEquipID = "&OSEquipID=";
    public static String strTableId = "&TableId=";

    public EquipmentWSParam() {
        super("RetrieveEquipmentItemsPaged");
    }

    public long getMs() {
        return ms;
    }

    @Override
    public void setMs(long ms) {
        // Never stores a value below 1: 0 or -5 become 1, while 250 stays 250.
        this.ms = ms <= 0 ? 1 : ms;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String getRequestParams(GlobalController GC) {
        // The sort parameter is only appended when setOrderByDate(true) was called; otherwise the
        // service gets no ordering flag at all.
        return getUrlGET() + "?Method=" + getMethod() +
                "&Version=" + version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() +
                "&Page=" + getPage() +
                "&ResultsPerRetrieve=" + getResultsPerRetrieve() +
                "&ms=" + getMs() +
                (_orderByDate ? "&OrderByUpdatedOnDate=true" : "");
    }

    public String getRequestParamsLocationIds(GlobalController GC, String LocationsIds) {
        // Uses the method name RetrieveEquipmentItems instead of getMethod(), and sends no paging
        // fields. The comma-free LocationsIds text is URL-encoded as one value.
        return getUrlGET() + "?Method=" + "RetrieveEquipmentItems" +
                "&Version=" + version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey() +
                "&LocationIds=" + URLUTF8Encoder.encode(LocationsIds);
    }

    public int getResultsPerRetrieve() {
        return resultsPerRetrieve;
    }

    @Override
    public void setResultsPerRetrieve(int resultsPerRetrieve) {
        this.resultsPerRetrieve = resultsPerRetrieve;
    }

    @Override
    public void setOrderByDate(boolean orderByDate) {
        this._orderByDate = orderByDate;
    }

    /**
     * Builds a create or update request from one item. New items call CreateEquipmentItem and pass
     * their OSEquipID as TempId, while existing ones call UpdateEquipmentItem with OSEquipID. When
     * the item's service schedule is enabled, the frequency, thresholds and target fields are
     * appended and UpdateFrequencyData is true. The job, status and condition fields are added
     * only when GC.IsBackendPBT() is true.
     */
    public static String postSaveItem(EquipmentItem item,GlobalController GC) {
        boolean newEquip = item.isTotallyNew();
        boolean isJobEquip = GC.IsBackendPBT();
        String url = "{{THEURL}}?Method=" + (newEquip ? "CreateEquipmentItem" : "UpdateEquipmentItem") +
                "&Version=" + version() +
                "&_cn=" +  GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=XXX" +
                ((newEquip) ? "&TempId=" + item.getOSEquipID() : strOSEquipID + item.getOSEquipID()) +
                JobsWSParam.strCustomerId + item.getCustomerID() +
                JobsWSParam.strLocationId + item.getLocationID() +
                "&StatusID=" + item.getStatusID() +
                "&SubStatusID=" + item.getSubStatusID() +
                "&InstallDate=" + DateUtils.formatISO8601Date(item.getInstallDate()) +
                "&RemovalDate=" + DateUtils.formatISO8601Date(item.getRemovalDate()) +
                "&Manufac=" + URLUTF8Encoder.encode(item.getManufac()) +
                "&ModelNo=" + URLUTF8Encoder.encode(item.getModelNo()) +
                "&PartNo=" + URLUTF8Encoder.encode(item.getPartNo()) +
                "&SerialNumber=" + URLUTF8Encoder.encode(item.getSerialNumber()) +
                "&ParentID=" + item.getParentID() +
                "&RowLevel=" + item.getRowLevel() +
                "&Warranty=" + item.isWarranty() +
                "&WarrStartDate=" + DateUtils.formatISO8601Date(item.getWarrStartDate()) +
                "&WarrEndDate=" + DateUtils.formatISO8601Date(item.getWarrEndDate()) +
                "&EquipmentModelId=" + item.getModelId() +
                "&EquipmentCategoryId=" + item.getCategoryId() +
                "&Description=" + URLUTF8Encoder.encode(item.getDescription()) +
                "&ScheduleEnabled=" + item.ServiceSchedule.isEnabled() +
                ((item.ServiceSchedule.isEnabled()) ? "&UpdateFrequencyData=true" +
                        "&ContactId=" + item.getContactId() +
                        "&Frequency=" + item.ServiceSchedule.getFrequency() +
                        "&ThresholdBefore=" + item.ServiceSchedule.getThresholdBefore() +
                        "&ThresholdAfter=" + item.ServiceSchedule.getThresholdAfter() +
                        "&TargetDate=" + DateUtils.formatISO8601Date( item.ServiceSchedule.getTargetDate().toDateTimeAtStartOfDay().toCalendar(null)) +
                        "&TargetTime=" + item.ServiceSchedule.getTargetTime().get(DateTimeFieldType.secondOfDay()) +
                        "&EstimatedDuration=" + item.ServiceSchedule.getEstimatedDuration() +
                        ((item.ServiceSchedule.getEarliestArrival() != null) ? "&EarliestArrival=" + item.ServiceSchedule.getEarliestArrival().get(DateTimeFieldType.secondOfDay()) : "") +
                        ((item.ServiceSchedule.getLatestDeparture() != null) ? "&LatestDeparture=" + item.ServiceSchedule.getLatestDeparture().get(DateTimeFieldType.secondOfDay()) : "") +
                        "&ScheduleNotes=" + URLUTF8Encoder.encode(item.ServiceSchedule.getSchedulingNotes()) :
                        "&UpdateFrequencyData=false") +
                WSParam.newUUID() +
                ((isJobEquip) ? JobsWSParam.strJobId + item.getJobId() : "") +
                ((isJobEquip) ? "&Status=" + URLUTF8Encoder.encode(item.getStatus()) : "") +
                ((isJobEquip) ? "&Condition=" + URLUTF8Encoder.encode(item.getCondition()) : "") +
                ((isJobEquip) ? "&AccessCardNumber=" + URLUTF8Encoder.encode(item.getAccessCardNumber()) : "") +
                ((isJobEquip) ? "&LaborWarrEndDate=" + DateUtils.formatISO8601Date(item.getLaborWarrEndDate()) : "") +
                ((isJobEquip) ? "&R00Number=" + URLUTF8Encoder.encode(item.getR00Number()) : "");
        return url;
    }

    public static String postChangeEquipmentCustomFields(EquipmentItem item) {
        // Points UpdateCustomFields at this item: TableId is its OSEquipID and Type is
        // CustomFieldsTypes.Equipment (3).
        return "{{THEURL}}?Method=" + "UpdateCustomFields" +
                "&Version=" + version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=XXX" +
                strTableId + item.getOSEquipID() +
                "&Type=" + EnumSB.CustomFieldsTypes.Equipment +
               WSParam.newUUID();
    }

}
