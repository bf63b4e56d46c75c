package com.bradetia.IServiceBridge.utils;

import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    private static final Pattern MS_DATE = Pattern.compile("/?Date\\((-?\\d+)(?:[+-]\\d{4})?\\)/?");

    /**
     * Local wall time without zone, e.g. "2024-03-05T14:07:09", so stored values compare as text in
     * date order. Null gives null.
     */
    public static String formatISO8601Date(Calendar cal)
    {
        if(cal == null)
            return null;

        return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }

    public static String formatISO8601Date(java.time.LocalDateTime dateTime)
    {
        if(dateTime == null)
            return null;

        return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d",
                dateTime.getYear(), dateTime.getMonthValue(), dateTime.getDayOfMonth(),
                dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond());
    }

    public static String formatISO8601Date(org.joda.time.LocalDateTime dateTime)
    {
        if(dateTime == null)
            return null;

        return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d",
                dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(),
                dateTime.getHourOfDay(), dateTime.getMinuteOfHour(), dateTime.getSecondOfMinute());
    }

    /**
     * A date alone is written as "yyyy-MM-dd".
     */
    public static String formatISO8601Date(org.joda.time.LocalDate date)
    {
        if(date == null)
            return null;

        return date.toString();
    }

    /**
     * Reads any ISO 8601 date or date-time, with or without an offset; text without an offset is
     * local time. Null, empty or unreadable text gives null.
     */
    public static Calendar parseISO8601Date(String text)
    {
        if(StringUtilis.strIsEmpty(text))
            return null;

        try {
            return ISODateTimeFormat.dateTimeParser()
                    .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
                    .parseDateTime(text.trim())
                    .toGregorianCalendar();
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Reads the "/Date(1709647629000-0500)/" form: the number is milliseconds since the epoch and
     * the offset is ignored. Other text is read as ISO 8601. Null or unreadable text gives null.
     */
    public static Calendar parseMSEvilDate(String text)
    {
        if(StringUtilis.strIsEmpty(text))
            return null;

        Matcher matcher = MS_DATE.matcher(text.trim());
        if(!matcher.matches())
            return parseISO8601Date(text);

        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(Long.parseLong(matcher.group(1)));
        return result;
    }

    /**
     * A copy that can be changed without touching the original. Null gives null.
     */
    public static Calendar produceNewCal(Calendar cal)
    {
        if(cal == null)
            return null;

        return (Calendar) cal.clone();
    }

    /**
     * A copy set to the start of the same day. Null gives null.
     */
    public static Calendar produceZeroHMS(Calendar cal)
    {
        Calendar result = produceNewCal(cal);
        if(result == null)
            return null;

        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Seconds since the epoch, which stays positive and grows, so callers use it for new local ids.
     */
    public static int getTimeAsInt()
    {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Same calendar day. Two nulls are equal; one null is not.
     */
    public static boolean CalDateEquals(Calendar cal1, Calendar cal2)
    {
        if(cal1 == null || cal2 == null)
            return cal1 == cal2;

        return CalDateCompare(cal1, cal2) == 0;
    }

    /**
     * Compares the calendar days only, ignoring the time: negative when cal1 is the earlier day.
     */
    public static int CalDateCompare(Calendar cal1, Calendar cal2)
    {
        int result = Integer.compare(cal1.get(Calendar.YEAR), cal2.get(Calendar.YEAR));
        if(result == 0)
            result = Integer.compare(cal1.get(Calendar.DAY_OF_YEAR), cal2.get(Calendar.DAY_OF_YEAR));

        return result;
    }

    /**
     * Moves cal by the given milliseconds, in place.
     */
    public static void CalendarAdd(Calendar cal, long millis)
    {
        cal.setTimeInMillis(cal.getTimeInMillis() + millis);
    }

    public static String Cal2Str(Calendar cal)
    {
        if(cal == null)
            return "";

        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }

    /**
     * Compact form for file names, e.g. "20240305_140709".
     */
    public static String Cal2Str2(Calendar cal)
    {
        return String.format(Locale.US, "%04d%02d%02d_%02d%02d%02d",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }

    /**
     * The time from start to end plus offsetMillis as "H:MM:SS", or "H:MM" with hideSeconds.
     * A negative span shows as zero; no start gives "".
     */
    public static String getDurationFromStart(Calendar start, Calendar end, long offsetMillis, boolean hideSeconds)
    {
        if(start == null || end == null)
            return "";

        long totalSeconds = Math.max(0, end.getTimeInMillis() - start.getTimeInMillis() + offsetMillis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;

        if(hideSeconds)
            return String.format(Locale.US, "%d:%02d", hours, minutes);

        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, totalSeconds % 60);
    }
}
