/*
 * Assembles web-service request strings for time-card blocks. The static builders produce the
 * delete, save and send-time-card strings from a TimeCardBlock or from explicit values. An
 * instance is created with "RetrieveTimeCards" and holds a start and end date that
 * getRequestParams turns into the retrieval query. Each builder string starts with
 * "{{THEURL}}?Method=", adds the version, platform and app version from GlobalController, and ends
 * with newUUID(). setStartDate and setEndDate must be called before getRequestParams.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

import java.util.Calendar;

public class TimeCardsWSParam extends WSParam {

    /**
     * Retrieval range read by getRequestParams; both fields stay null until their setters run.
     */
    private Calendar endDate;
    private Calendar startDate;
    /**
     * Public, non-static-final and shared by both block builders, so changing it renames the
     * parameter in both strings.
     */
    public static String strTimeBlockId="&TimeBlockId=";

    public TimeCardsWSParam() {
        super("RetrieveTimeCards");

    }

    /**
     * Sends only the block id; here TimeBlockId comes before SessionKey, whereas
     * postSaveTimeCardBlock puts it after.
     */
    public static String postDeleteTimeCardBlock(TimeCardBlock tcb) {
        String sPostString = "";

        // Concatenating with "" turns the id into text, so 42 becomes "42".
        String sTimeBlockIDParam = "" + tcb.getTimeBlockId();

        sPostString += "{{THEURL}}?Method=DeleteTimeBlock&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += strTimeBlockId + sTimeBlockIDParam;
        sPostString += "&SessionKey=" + "XXX";
        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Sends every field of the block, including its id, in one request. DateTimeIn and DateTimeOut
     * go through the ISO 8601 formatter, and only ParentDesc is URL-encoded; the other values are
     * appended as Java string conversion renders them.
     */
    public static String postSaveTimeCardBlock(TimeCardBlock tcb) {
        String sPostString = "";
        String sTimeBlockIDParam = "" + tcb.getTimeBlockId();
        sPostString += "{{THEURL}}?Method=SaveTimeBlock&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += strTimeBlockId + sTimeBlockIDParam;
        sPostString += "&TimeCodeId=" + tcb.getTimeCodeId();
        sPostString += "&EmployeeId=" + tcb.getEmployeeId();
        sPostString += "&SubTypeId=" + tcb.getSubTypeId();
        sPostString += "&DateTimeIn=" + DateUtils.formatISO8601Date(tcb.getDateTimeIn());
        sPostString += "&DateTimeOut=" + DateUtils.formatISO8601Date(tcb.getDateTimeOut());
        sPostString += "&ParentType=" + tcb.getParentType();
        sPostString += "&ParentId=" + tcb.getParentId();
        sPostString += "&ParentDesc=" + URLUTF8Encoder.encode(tcb.getParentDesc());
        sPostString += "&ParentCompleted=" + tcb.isParentCompleted();
        sPostString += "&PaymentTypeID=" + tcb.getPaymentTypeID();
        sPostString += "&MiscAmt=" + tcb.getMiscAmt();
        sPostString += "&TipAmt=" + tcb.getTipAmt();
        sPostString += "&BaseRate=" + tcb.getBaseRate();
        sPostString += "&CommAmt=" + tcb.getCommAmt();
        sPostString += "&PayCheckID=" + tcb.getPayCheckID();
        sPostString += "&CostToServConLineID=" + tcb.getCostToServConLineID();
        sPostString += "&CostToParentType1=" + tcb.getCostToParentType1();
        sPostString += "&CostToParentID1=" + tcb.getCostToParentID1();
        sPostString += "&CostToParentType2=" + tcb.getCostToParentType2();
        sPostString += "&CostToParentID2=" + tcb.getCostToParentID2();
        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Needs no TimeCardBlock. It takes the employee id, both period bounds formatted as ISO 8601,
     * and a file name, which is URL-encoded because it is free text.
     */
    public static String postSendTimeCard(long pEmployeeId, Calendar pPeriodStart, Calendar pPeriodEnd, String pFileName) {
        String sPostString = "";
        sPostString += "{{THEURL}}?Method=SendTimeCard&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += "&EmployeeId=" + pEmployeeId;
        sPostString += "&PeriodStart=" + DateUtils.formatISO8601Date(pPeriodStart);
        sPostString += "&PeriodEnd=" + DateUtils.formatISO8601Date(pPeriodEnd);
        sPostString += "&FileName=" + URLUTF8Encoder.encode(pFileName);
        sPostString += newUUID();
        return sPostString;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * Extends the base retrieval query with StartDate and EndDate taken from the instance fields.
     * The session key comes from GC, not from a fixed value.
     */
    @Override
    public String getRequestParams(GlobalController GC) {
        String sResult = "";
        sResult += getUrlGET();
        sResult += "?Method=" + getMethod();
        sResult += "&Version=" + WSParam.version();
        sResult += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sResult += "&SessionKey=" + GC.getSessionKey();
        sResult += "&StartDate=" + DateUtils.formatISO8601Date(getStartDate());
        sResult += "&EndDate=" + DateUtils.formatISO8601Date(getEndDate());
        return sResult;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setEndDate(Calendar pEndDate) {
        endDate = pEndDate;
    }

    public void setStartDate(Calendar pStartDate) {
        startDate = pStartDate;
    }
}
