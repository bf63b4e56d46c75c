/*
 * Tests the date parsing and formatting helpers with the default time zone set to Chicago, along
 * with a same-day helper and form encoding of URL values. The zone is swapped in before each test
 * and restored after it, so other tests in the same JVM keep their own default.
 */
package com.bradetia.IServiceBridge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bradetia.sb.helpers.CalanderHelper;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    private TimeZone zone;

    @Before
    public void useChicagoTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void backendDatesAreReadInEachForm() {
        // The millisecond count is taken as it is: the -0500 offset does not shift it. A count
        // without an offset may be negative.
        assertEquals(1709647629000L, DateUtils.parseMSEvilDate("/Date(1709647629000-0500)/").getTimeInMillis());
        assertEquals(-86400000L, DateUtils.parseMSEvilDate("/Date(-86400000)/").getTimeInMillis());
        // The same parser also accepts plain ISO text, which formats back unchanged.
        assertEquals("2024-03-05T14:07:09", DateUtils.formatISO8601Date(DateUtils.parseMSEvilDate("2024-03-05T14:07:09")));
        // A time marked Z is converted into the default zone, which is six hours behind UTC on
        // that day.
        assertEquals("2024-03-05T08:07:09", DateUtils.formatISO8601Date(DateUtils.parseISO8601Date("2024-03-05T14:07:09Z")));
        // A date with no time is read as midnight.
        assertEquals("2024-03-05T00:00:00", DateUtils.formatISO8601Date(DateUtils.parseISO8601Date("2024-03-05")));
        assertNull(DateUtils.parseMSEvilDate("not a date"));
        assertNull(DateUtils.parseISO8601Date(""));
    }

    @Test
    public void calendarDaysAndDurations() {
        Calendar late = DateUtils.parseISO8601Date("2024-12-31T23:59:00");
        Calendar early = DateUtils.parseISO8601Date("2025-01-01T00:01:00");
        // The two calendars are two minutes apart across midnight. late comes first, so the
        // comparison is negative and the day check is false.
        assertEquals(-1, Integer.signum(DateUtils.CalDateCompare(late, early)));
        assertEquals(false, DateUtils.CalDateEquals(late, early));
        // produceZeroHMS keeps the day and zeroes the time of day.
        assertEquals("2025-01-01 00:00:00", DateUtils.Cal2Str(DateUtils.produceZeroHMS(early)));
        // Two minutes between the calendars plus the 30000 ms extra gives 0:02:30.
        assertEquals("0:02:30", DateUtils.getDurationFromStart(late, early, 30000, false));
        // With the start after the end, the result is 0:00.
        assertEquals("0:00", DateUtils.getDurationFromStart(early, late, 0, true));
        // Two nulls count as the same day, while one null against a calendar does not.
        assertEquals(true, CalanderHelper.isSameDay2(null, null));
        assertFalse(CalanderHelper.isSameDay2(early, null));
        assertEquals(true, CalanderHelper.isSameDay2(early, DateUtils.parseISO8601Date("2025-01-01T23:00:00")));
    }

    @Test
    public void urlValuesAreFormEncodedAsUtf8() {
        // Spaces become +. The characters &, =, / and % are percent-encoded, and é becomes its two
        // UTF-8 bytes.
        assertEquals("Main+St+%26+5th%3D%C3%A9%2F%25", URLUTF8Encoder.encode("Main St & 5th=é/%"));
        // The characters - _ . ! ~ * ' ( ) pass through unchanged, and the next line shows that
        // null gives an empty string.
        assertEquals("a-b_c.d!~*'()", URLUTF8Encoder.encode("a-b_c.d!~*'()"));
        assertEquals("", URLUTF8Encoder.encode(null));
    }
}
