/*
 * Builds the query URL that submits a time sheet, with the sheet id as a literal token, the
 * current time and a generated signature image file name.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class SubmitTimeSheetRequest
{
    public static final String TIME_SHEET_ID_PLACEHOLDER = "{{TimeSheetId}}";

    /**
     * SubmissionDate is the current instant rendered in UTC as an ISO string. The signature file
     * name is a random UUID plus ".jpg", so each call gives a different name.
     */
    public static String getUrl()
    {
        return "{{THEURL}}?Method=SubmitTimeSheet"
                + "&Id=" + TIME_SHEET_ID_PLACEHOLDER
                + "&SubmissionDate=" + new DateTime(new DateTime(), DateTimeZone.UTC).toString()
                + "&SignatureImageFileName=" + UUID.randomUUID().toString() + ".jpg"
                + "&Version=" + WSParam.version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX"
                + WSParam.newUUID();
    }
}
