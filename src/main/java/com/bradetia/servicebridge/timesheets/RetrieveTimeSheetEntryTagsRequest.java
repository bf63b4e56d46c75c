/*
 * Fetches the list of time sheet entry tags with no request parameters. The parser reads the JSON
 * body, records the "Success" flag, and on success builds one TimeSheetEntryTag, with Id and Name,
 * per element of the "Data" array.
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

public class RetrieveTimeSheetEntryTagsRequest implements NetworkRequest<RetrieveTimeSheetEntryTagsRequest.RetrieveTimeSheetEntryTagsResponse>
{
    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return "RetrieveTimeSheetEntryTags";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters()
    {
        return null;
    }

    public static class RetrieveTimeSheetEntryTagsResponse extends NetworkResponse
    {
        /**
         * Null until a parse with Success true; a reply with Success false leaves it null.
         */
        private List<TimeSheetEntryTag> _tags;

        public List<TimeSheetEntryTag> getTags()
        {
            return _tags;
        }

        @Override
        public void parseHttpResponse( Response httpResponse )
        {
            try
            {
                JSONObject jo = new JSONObject( httpResponse.body().string() );

                // A missing or non-boolean "Success" reads as false, and the tag list is then left
                // null.
                setApiSuccess( jo.optBoolean( "Success" ) );

                if ( isApiSuccess() )
                {
                    _tags = new ArrayList<>();

                    // A missing "Data" array throws into the catch, leaving an empty list with
                    // success still true.
                    JSONArray ja = jo.getJSONArray( "Data" );

                    for ( int index = 0; index < ja.length(); index++ )
                    {
                        JSONObject jo2 = ja.getJSONObject( index );

                        TimeSheetEntryTag timeSheetEntryTag = new TimeSheetEntryTag();

                        // Both "Id" and "Name" are required; one bad element stops the loop, and
                        // the tags already added are kept.
                        timeSheetEntryTag.Id.set( jo2.getLong( "Id" ) );

                        timeSheetEntryTag.Name.set( jo2.getString( "Name" ) );

                        _tags.add( timeSheetEntryTag );

                    }
                }
            }
            catch ( Exception e )
            {

                e.printStackTrace();
            }
        }
    }
}
