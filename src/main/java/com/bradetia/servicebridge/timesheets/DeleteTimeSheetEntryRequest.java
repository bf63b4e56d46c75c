/*
 * Describes the call that deletes one time sheet entry. The caller stores the entry id with
 * setTimeSheetEntryId, and getParameters then sends it as "Id", under the name returned by
 * getName. getUrl separately builds a query-string form of the same call, with the id left as a
 * literal token. The response type reads nothing from the HTTP body.
 */
package com.bradetia.servicebridge.timesheets;

import androidx.collection.SimpleArrayMap;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;

import okhttp3.Response;

public class DeleteTimeSheetEntryRequest implements NetworkRequest<DeleteTimeSheetEntryRequest.DeleteTimeSheetEntryResponse>
{
    private long _timeSheetEntryId;

    /**
     * parseHttpResponse is empty, so nothing from the body is read and the API success flag is not
     * set here.
     */
    public static class DeleteTimeSheetEntryResponse extends NetworkResponse
    {
        @Override
        public void parseHttpResponse( Response httpResponse )
        {
        }
    }

    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return "DeleteTimeSheetEntry";
    }

    /**
     * Literal token written into the URL where the entry id goes; getUrl never replaces it.
     */
    public static final String TIME_SHEET_ENTRY_ID_PLACEHOLDER = "{{TimeSheetEntryId}}";

    /**
     * Joins the method name, the id token, the WSParam version, the platform name, the app version
     * and the session key field, then appends WSParam.newUUID() with no separator of its own.
     */
    public static String getUrl( TimeSheetEntry timeSheetEntry )
    {
        return "{{THEURL}}?Method=DeleteTimeSheetEntry"
                + "&Id=" + TIME_SHEET_ENTRY_ID_PLACEHOLDER
                + "&Version=" + WSParam.version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX"
                + WSParam.newUUID();
    }

    @Override
    public SimpleArrayMap<String, String> getParameters()
    {
        // Builds a new map on every call, through an anonymous subclass with an instance
        // initializer, so "Id" always shows the current _timeSheetEntryId; it is "0" if the setter
        // was never called.
        return new SimpleArrayMap<String, String>()
        {
            {
                put( "Id", String.valueOf( _timeSheetEntryId ) );

            }
        };
    }

    /**
     * Call this before getParameters, which reads the field when it runs.
     */
    public void setTimeSheetEntryId( long timeSheetEntryId )
    {
        _timeSheetEntryId = timeSheetEntryId;
    }
}
