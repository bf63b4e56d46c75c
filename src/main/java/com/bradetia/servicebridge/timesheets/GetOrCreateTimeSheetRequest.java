/*
 * Builds the query URL that gets or creates the time sheet for one day. Only the date part of the
 * sheet's StartDateTime is sent, as an ISO yyyy-MM-dd string, along with the usual version and
 * client fields.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

public class GetOrCreateTimeSheetRequest
{
    /**
     * StartDateTime must be set; the time of day is dropped by toLocalDate, so any time on the
     * same day gives the same URL.
     */
    public static String getUrl( TimeSheet timeSheet )
    {
        return "{{THEURL}}?Method=GetOrCreateTimeSheet"
                + "&Date=" + timeSheet.StartDateTime.get().toLocalDate().toString()
                + "&Version=" + WSParam.version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX"
                + WSParam.newUUID();
    }
}
