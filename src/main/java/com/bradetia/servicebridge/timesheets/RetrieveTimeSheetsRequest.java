/*
 * Fetches all time sheets, with no request parameters. The parser builds a TimeSheet list and a
 * map from each sheet id to its entries. Each sheet's "Date" becomes a whole-day range, and entry
 * start and end times arrive as seconds after that day's midnight. Any parse exception marks the
 * response as failed but keeps what was built so far.
 */
package com.bradetia.servicebridge.timesheets;

import androidx.collection.SimpleArrayMap;

import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.network.NetworkRequest;
import com.bradetia.core.network.NetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class RetrieveTimeSheetsRequest implements NetworkRequest<RetrieveTimeSheetsRequest.RetrieveTimeSheetsResponse>
{
    @Override
    public SimpleArrayMap<String, String> getLargeParameters()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return "RetrieveTimeSheets";
    }

    @Override
    public SimpleArrayMap<String, String> getParameters()
    {
        return null;
    }

    public static class RetrieveTimeSheetsResponse extends NetworkResponse
    {
        /**
         * Null unless the reply had Success true.
         */
        private List<TimeSheet> _timeSheets;

        /**
         * Created at construction, so the getter never returns null. A sheet with no entries maps
         * to an empty list, and a repeated sheet id replaces the earlier list.
         */
        private Map<Long, List<TimeSheetEntry>> _timeSheetIdToEntryMap = new HashMap<>();

        public Map<Long, List<TimeSheetEntry>> getTimeSheetIdToEntryMap()
        {
            return _timeSheetIdToEntryMap;
        }

        public List<TimeSheet> getTimeSheets()
        {
            return _timeSheets;
        }

        @Override
        public void parseHttpResponse( Response httpResponse )
        {
            try
            {
                JSONObject jo = new JSONObject( httpResponse.body().string() );

                setApiSuccess( jo.optBoolean( "Success" ) );

                if ( isApiSuccess() )
                {
                    _timeSheets = new ArrayList<>();

                    JSONArray ja = jo.getJSONArray( "Data" );

                    for ( int index = 0; index < ja.length(); index++ )
                    {
                        JSONObject jo2 = ja.getJSONObject( index );

                        TimeSheet timeSheet = new TimeSheet();

                        timeSheet.Id.set( jo2.getLong( "Id" ) );

                        timeSheet.EmployeeId.set( jo2.getLong( "EmployeeId" ) );

                        // The "Date" string is parsed as a LocalDate and pinned to 00:00:00, which
                        // then anchors every entry time of this sheet.
                        LocalDateTime dateStartDateTime = new LocalDate( jo2.getString( "Date" ) ).toLocalDateTime( LocalTime.MIDNIGHT );

                        // One day minus one second gives the last second of the same day, for
                        // example 00:00:00 + 86400 - 1 = 23:59:59.
                        LocalDateTime dateEndDateTime = dateStartDateTime.plusDays( 1 ).minusSeconds( 1 );

                        timeSheet.StartDateTime.set( dateStartDateTime );
                        timeSheet.EndDateTime.set( dateEndDateTime );

                        // The integer is used as an index into Status.values(): 0 NotSubmitted, 1
                        // Submitted, 2 Rejected, 3 Approved. A missing value gives 0, and a value
                        // outside 0 to 3 throws into the catch.
                        timeSheet.Status.set( Status.values()[ jo2.optInt( "Status" ) ] );

                        // The sheet is added before its entries are parsed, so if an entry fails
                        // it stays in the list with no map entry.
                        _timeSheets.add( timeSheet );

                        List<TimeSheetEntry> timeSheetEntries = new ArrayList<>();

                        // optJSONArray returns null when "TimeSheetEntries" is absent, and the
                        // sheet then maps to an empty list.
                        JSONArray ja2 = jo2.optJSONArray( "TimeSheetEntries" );

                        if ( ja2 != null )
                        {
                            for ( int index2 = 0; index2 < ja2.length(); index2++ )
                            {
                                JSONObject jo3 = ja2.getJSONObject( index2 );

                                TimeSheetEntry timeSheetEntry = new TimeSheetEntry();

                                timeSheetEntry.Id.set( jo3.getLong( "Id" ) );

                                // Offsets are seconds from the sheet's midnight, for example
                                // StartTime 30600 gives 08:30:00; values of 86400 or more fall on
                                // the following day.
                                timeSheetEntry.StartDateTime.set( dateStartDateTime.plusSeconds( jo3.getInt( "StartTime" ) ) );
                                timeSheetEntry.EndDateTime.set( dateStartDateTime.plusSeconds( jo3.getInt( "EndTime" ) ) );

                                timeSheetEntry.CodeId.set( jo3.getLong( "TimeSheetEntryCodeId" ) );

                                // optString gives an empty string when "Notes" is missing, unlike
                                // the required Id, times and code id.
                                timeSheetEntry.Notes.set( jo3.optString( "Notes" ) );


                                // Optional array of numeric tag ids; each one is wrapped in its
                                // own LongProperty before the list is stored on the entry.
                                JSONArray ja3 = jo3.optJSONArray( "TimeSheetEntryTagIds" );

                                List<LongProperty> timeCodeTags = new ArrayList<>();

                                if ( ja3 != null )
                                {
                                    for ( int index3 = 0; index3 < ja3.length(); index3++ )
                                    {
                                        LongProperty longProperty = new LongProperty();

                                        longProperty.set( ja3.getLong( index3 ) );

                                        timeCodeTags.add( longProperty );
                                    }

                                }
                                timeSheetEntry.TagIds.setValues( timeCodeTags );

                                timeSheetEntries.add( timeSheetEntry );

                                // Set after the entry is already in the list; a missing
                                // "CustomerId" reads as 0.
                                timeSheetEntry.CustomerId.set(jo3.optLong( "CustomerId" ));
                            }

                        }

                        // Stored under the sheet id set above, only after all its entries parsed
                        // without error.
                        _timeSheetIdToEntryMap.put( timeSheet.Id.get(), timeSheetEntries );
                    }
                }
            }
            catch ( Exception e )
            {
                // Overrides a Success of true, so a partly parsed reply counts as a failure even
                // though the lists keep their partial contents.
                setApiSuccess( false );

                e.printStackTrace();
            }
        }
    }
}
