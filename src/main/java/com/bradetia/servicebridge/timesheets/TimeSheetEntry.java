/*
 * One time span recorded on a time sheet. It carries start and end times, a code, tag ids, notes
 * and a customer, and checkValidity decides whether the entry is complete enough to save. The
 * customer rule depends on a global setting read through AppGlobal.
 */
package com.bradetia.servicebridge.timesheets;

import com.bradetia.core.entity.DateTimeProperty;
import com.bradetia.core.entity.Entity;
import com.bradetia.core.entity.ListProperty;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.entity.StringProperty;
import com.bradetia.servicebridge.client.AppGlobal;

public class TimeSheetEntry extends Entity
{
    public final LongProperty Id = new LongProperty();
    public final LongProperty LocalTimeSheetId = new LongProperty();
    public final DateTimeProperty StartDateTime = new DateTimeProperty();
    public final DateTimeProperty EndDateTime = new DateTimeProperty();
    public final LongProperty CodeId = new LongProperty();

    /**
     * Holds the entry's tag ids, one LongProperty per id, as filled from "TimeSheetEntryTagIds".
     */
    public final ListProperty<LongProperty> TagIds = new ListProperty<>();
    public final StringProperty Notes = new StringProperty();

    public final LongProperty CustomerId = new LongProperty();

    /**
     * Shared sentinel results; callers can compare them by identity to tell which check failed.
     */
    public static class TimeSheetEntryValidityResponse extends EntityValidityResponse
    {
        public static final TimeSheetEntryValidityResponse StartDateTimeNotSet = new TimeSheetEntryValidityResponse();
        public static final TimeSheetEntryValidityResponse EndDateTimeNotSet = new TimeSheetEntryValidityResponse();
        public static final TimeSheetEntryValidityResponse EndDateTimeMustBeGreaterThanStartDateTime = new TimeSheetEntryValidityResponse();
        public static final TimeSheetEntryValidityResponse TimeCodeNotSet = new TimeSheetEntryValidityResponse();
        public static final TimeSheetEntryValidityResponse CustomerNotSet = new TimeSheetEntryValidityResponse();
    }


    /**
     * Checks run in a fixed order and the first failure is returned: start set, end set, start
     * before end, customer (only when required), then code. For example, an entry with no end time
     * and no code reports EndDateTimeNotSet.
     */
    @Override
    public EntityValidityResponse checkValidity()
    {
        if (!StartDateTime.isSet())
        {
            return TimeSheetEntryValidityResponse.StartDateTimeNotSet;
        }
        else if (!EndDateTime.isSet())
        {
            return TimeSheetEntryValidityResponse.EndDateTimeNotSet;
        }
        else if (StartDateTime.get().compareTo(EndDateTime.get()) >= 0)
        {
            return TimeSheetEntryValidityResponse.EndDateTimeMustBeGreaterThanStartDateTime;
        }

        if(!CustomerId.isSet())
        {
            // A missing customer is accepted unless the global controller says time sheets need
            // one.
            if(AppGlobal.getInstance().GC.timeSheetCustomerRequired())
            {
                return TimeSheetEntryValidityResponse.CustomerNotSet;
            }
        }

        if (!CodeId.isSet())
        {
            return TimeSheetEntryValidityResponse.TimeCodeNotSet;
        }
        else
        {
            return EntityValidityResponse.Valid;
        }


    }
}
