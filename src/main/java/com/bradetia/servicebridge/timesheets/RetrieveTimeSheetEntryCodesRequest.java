/*
 * Fetches the list of time sheet entry codes with no request parameters. The response parser reads
 * the JSON body, records the "Success" flag, and on success turns each element of the "Data" array
 * into a TimeSheetEntryCode holding Id, Name and sort order.
 */
package com.bradetia.servicebridge.timesheets;

import androidx.collection.SimpleArrayMap;

import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetrieveTimeSheetEntryCodesRequest implements NetworkRequest<RetrieveTimeSheetEntryCodesRequest.RetrieveTimeSheetEntryCodesResponse>
{
    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return "RetrieveTimeSheetEntryCodes";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters()
    {
        return null;
    }

    public static class RetrieveTimeSheetEntryCodesResponse extends NetworkResponse
    {
        /**
         * Stays null until a parse with Success true allocates it; callers must check isApiSuccess
         * or handle null.
         */
        private List<TimeSheetEntryCode> _codes;

        public List<TimeSheetEntryCode> getCodes()
        {
            return _codes;
        }

        @Override
        public void parseHttpResponse( Response httpResponse )
        {
            try
            {
                // The body can be read only once, so it is pulled fully into a string before
                // parsing.
                JSONObject jo = new JSONObject( httpResponse.body().string() );

                // optBoolean gives false when "Success" is missing or not a boolean, so such a
                // reply counts as a failure.
                setApiSuccess( jo.optBoolean( "Success" ) );

                if ( isApiSuccess() )
                {
                    _codes = new ArrayList<>();

                    // getJSONArray throws if "Data" is missing; the catch below leaves _codes as
                    // the empty list already allocated, while success stays true.
                    JSONArray ja = jo.getJSONArray( "Data" );

                    for ( int index = 0; index < ja.length(); index++ )
                    {
                        JSONObject jo2 = ja.getJSONObject( index );

                        TimeSheetEntryCode timeSheetEntryCode = new TimeSheetEntryCode();

                        timeSheetEntryCode.Id.set( jo2.getLong( "Id" ) );

                        timeSheetEntryCode.Name.set( jo2.getString( "Name" ) );

                        // "Id" and "Name" are required (getLong and getString throw), but a
                        // missing "SortOrder" becomes 0.
                        timeSheetEntryCode.Order.set( jo2.optInt( "SortOrder" ) );

                        _codes.add( timeSheetEntryCode );

                    }
                }
            }
            catch ( Exception e )
            {

                // Exceptions are only printed; codes parsed before the failure stay in the list.
                e.printStackTrace();
            }
        }
    }
}
