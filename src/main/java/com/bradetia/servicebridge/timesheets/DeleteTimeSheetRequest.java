/*
 * Builds the query URL that deletes a whole time sheet. The sheet id stays as the literal
 * TIME_SHEET_ID_PLACEHOLDER token, followed by the version, platform, app version, session key
 * field and a fresh WSParam.newUUID() value.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;

public class DeleteTimeSheetRequest
{
    public static final String TIME_SHEET_ID_PLACEHOLDER = "{{TimeSheetId}}";

    public static String getUrl()
    {
        return "{{THEURL}}?Method=DeleteTimeSheet"
                + "&Id=" + TIME_SHEET_ID_PLACEHOLDER
                + "&Version=" + WSParam.version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX"
                + WSParam.newUUID();
    }
}
