/*
 * Builds the query URL that saves one time sheet entry. The entry id and sheet id are left as
 * literal tokens. Start and end are sent as seconds since midnight, together with the code id,
 * customer id and the usual version and client fields.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

import org.joda.time.DateTimeFieldType;

public class SaveTimeSheetEntryRequest
{
    public static final String TIME_SHEET_ENTRY_ID_PLACEHOLDER = "{{Id}}";
    public static final String TIME_SHEET_ID_PLACEHOLDER = "{{TimeSheetId}}";
    /**
     * A complete "&Id=" query fragment that carries the entry id token.
     */
    public static final String TIME_SHEET_ENTRY_ID_PARAMETER = "&Id={{Id}}";

    /**
     * secondOfDay drops the date, for example 08:30:00 becomes 30600. An entry that crosses
     * midnight therefore sends an EndTime smaller than its StartTime. All four entry properties
     * are read, so they should be set first.
     */
    public static String getUrl( TimeSheetEntry timeSheetEntry )
    {
        return "{{THEURL}}?Method=SaveTimeSheetEntry"
                + "&Id=" + TIME_SHEET_ENTRY_ID_PLACEHOLDER
                + "&TimeSheetId=" + TIME_SHEET_ID_PLACEHOLDER
                + "&StartTime=" + timeSheetEntry.StartDateTime.get().get( DateTimeFieldType.secondOfDay() )
                + "&EndTime=" + timeSheetEntry.EndDateTime.get().get( DateTimeFieldType.secondOfDay() )
                + "&TimeSheetEntryCodeId=" + timeSheetEntry.CodeId.get()
                + "&CustomerId=" + timeSheetEntry.CustomerId.get()
                + "&Version=" + WSParam.version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX"
                + WSParam.newUUID();

    }
}
