/*
 * Turns service schedule items and kit instances into request strings for the equipment web
 * service. Each static post method builds one query-string URL for an add, remove, update, kit
 * save or kit delete, and one method builds a JSON array of line updates. Every URL begins with
 * the literal {{THEURL}} token and ends with version, platform name, app version and a SessionKey
 * made of XXX followed by WSParam.newUUID(). Free text goes through encode, while ids, quantities,
 * prices and tax values are appended unencoded. No state is kept between calls.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceSchedule;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceScheduleLineItemWSParam {

    /**
     * Shared parameter prefixes, each with its leading & and trailing =, reused across the URL
     * builders.
     */
    public static String strLineId = "&LineId=";
    public static String strEquipmentItemId = "&ScheduledServiceEquipmentId=";
    public static String strKitInstanceId = "&KitInstId=";
    public static String strUpdateLineId = "&ScheduleLineId=";
    /**
     * Has no & or = because it is used as a JSON key in the tax update array, not as a URL
     * parameter.
     */
    public static String strTaxUpdateLineId = "ScheduleLineId";

    /**
     * String.valueOf turns null into the text null, so a missing description is sent as null. If
     * UTF-8 is reported as unsupported, the text is returned unencoded.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException exception) {
            return String.valueOf(value);
        }
    }

    /**
     * Produces one JSON object per item in list order, keyed ScheduleLineId, NewPrice, Quantity,
     * NewDescription, TaxCodeId and TaxRate. Price and quantity are written as plain strings,
     * while tax code and tax rate are put in as their own values. The array becomes text only
     * after the loop, so any exception leaves the result as an empty string rather than a partial
     * array; an empty list gives [].
     */
    public static String getUpdateEquipmentTaxCalculationLineUpdateJsonString(List<ServiceScheduleItem> serviceScheduleItems) {
        String result = "";
        try {
            JSONObject object;
            JSONArray array = new JSONArray();
            for (ServiceScheduleItem serviceScheduleItem : serviceScheduleItems) {
                object = new JSONObject();
                object.put(strTaxUpdateLineId, serviceScheduleItem.getLineId());
                object.put("NewPrice", serviceScheduleItem.getPrice().toPlainString());
                object.put("Quantity", serviceScheduleItem.getQuantity().toPlainString());
                object.put("NewDescription", serviceScheduleItem.getDescription());
                object.put("TaxCodeId", serviceScheduleItem.getTaxCodeId());
                object.put("TaxRate", serviceScheduleItem.getTaxRate());
                array.put(object);
            }
            result = array.toString();
        } catch (Exception exception) {
        }
        return result;
    }

    public static String postAddServiceScheduleLine(ServiceScheduleItem serviceScheduleItem) {
        // Type 1 selects the service method. Type 0 selects the product method and, on the next
        // two lines, the ProductId and ProductQty names instead of ServiceId and ServiceQty.
        String url = "{{THEURL}}?Method=" + (serviceScheduleItem.getType() == 1 ? "AddEquipmentService" : "AddEquipmentProduct") + strEquipmentItemId + serviceScheduleItem.getEquipmentItemId();
        url += (serviceScheduleItem.getType() == 0 ? "&ProductId=" : "&ServiceId=") + serviceScheduleItem.getPartId();
        url += (serviceScheduleItem.getType() == 0 ? "&ProductQty=" : "&ServiceQty=") + serviceScheduleItem.getQuantity().toPlainString();
        url += "&Price=" + serviceScheduleItem.getPrice().toPlainString() + "&Description=" + encode(serviceScheduleItem.getDescription());
        url += "&TaxCodeId=" + serviceScheduleItem.getTaxCodeId() + "&TaxRate=" + serviceScheduleItem.getTaxRate().toPlainString();
        // Kit instance id and kit link id are sent whatever their values.
        url += strKitInstanceId + serviceScheduleItem.getKitInstanceId() + "&KitLinkId=" + serviceScheduleItem.getKitLinkId() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

    public static String postDeleteServiceScheduleKitInstance(ServiceScheduleKitInstance serviceScheduleKitInstance) {
        // Only the equipment item id and the kit instance's own id identify what is deleted.
        String url = "{{THEURL}}?Method=" + "DeleteEquipmentKitInstance" + strEquipmentItemId + serviceScheduleKitInstance.getEquipmentItemId();
        url += strKitInstanceId + serviceScheduleKitInstance.getId() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

    public static String postRemoveServiceScheduleLine(ServiceScheduleItem serviceScheduleItem) {
        // The line is identified by its line id plus equipment item id; type 1 picks
        // RemoveEquipmentService and any other type picks RemoveEquipmentProduct.
        String url = "{{THEURL}}?Method=" + (serviceScheduleItem.getType() == 1 ? "RemoveEquipmentService" : "RemoveEquipmentProduct") + strLineId + serviceScheduleItem.getLineId();
        url += strEquipmentItemId + serviceScheduleItem.getEquipmentItemId() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

    public static String postSaveServiceScheduleKitInstance(ServiceScheduleKitInstance serviceScheduleKitInstance) {
        String url = "{{THEURL}}?Method=" + "SaveEquipmentKitInstance" + strEquipmentItemId + serviceScheduleKitInstance.getEquipmentItemId();
        // The quantity is sent as plain decimal text, and the description is URL-encoded under the
        // Explanation name.
        url += strKitInstanceId + serviceScheduleKitInstance.getId() + "&KitId=" + serviceScheduleKitInstance.getKitId() + "&Qty=" + serviceScheduleKitInstance.getQuantity().toPlainString() + "&Explanation=" + encode(serviceScheduleKitInstance.getDescription()) + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

    public static String postUpdateEquipmentTaxCalculationAndLines(ServiceSchedule serviceSchedule) {
        String url = "{{THEURL}}?Method=" + "UpdateEquipmentTaxCalculationAndLines" + strEquipmentItemId + serviceSchedule.getEquipmentItemId();
        // Carries only the tax calculation type for the equipment item; no line data goes into
        // this URL.
        url += "&TaxCalculation=" + serviceSchedule.getTaxCalculationType() + "&Version=" + WSParam.version();
        url += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

    public static String postUpdateServiceScheduleLine(ServiceScheduleItem serviceScheduleItem) {
        String url = "{{THEURL}}?Method=" + "ChangeEquipmentLine" + strUpdateLineId + serviceScheduleItem.getLineId();
        url += strEquipmentItemId + serviceScheduleItem.getEquipmentItemId() + "&NewPrice=" + serviceScheduleItem.getPrice().toPlainString();
        url += "&Quantity=" + serviceScheduleItem.getQuantity().toPlainString() + "&NewDescription=" + encode(serviceScheduleItem.getDescription());
        // LineType collapses the type to 0 or 1: 0 stays 0, and any other type, such as 2, is sent
        // as 1.
        url += "&LineType=" + ((serviceScheduleItem.getType() == 0) ? 0 : 1) + "&TaxCodeId=" + serviceScheduleItem.getTaxCodeId();
        url += "&TaxRate=" + serviceScheduleItem.getTaxRate().toPlainString() + "&Version=" + WSParam.version();
        url += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() + "&SessionKey=XXX" + WSParam.newUUID();
        return url;
    }

}
