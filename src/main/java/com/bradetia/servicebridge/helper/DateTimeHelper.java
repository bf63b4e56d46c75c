/*
 * Formats Joda dates, times and date-times, plus durations given in seconds, into display strings.
 * The date and time methods ignore their Context parameter and take the locale-aware Android
 * formats from CoreApplication.get(), converting each value to java.util.Date before formatting. A
 * null value gives an empty string in the four formatDate and formatTime overloads. Durations are
 * shown either as hours:minutes or as decimal hours.
 */
package com.bradetia.servicebridge.helper;

import android.content.Context;
import android.text.format.DateFormat;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DecimalFormat;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/// <summary>
/// Helps to format values
/// </summary>
public class DateTimeHelper {
    /**
     * Prints one or two fractional digits, for example 1.5 as "1.5" and 1.25 as "1.25"; this one
     * instance is shared by every formatDecimalDuration call.
     */
    private static DecimalFormat durationFormat = new DecimalFormat("0.0#");

    public static String formatDate(Context context, LocalDate value) {
        if (value == null)
            return "";

        java.text.DateFormat format = DateFormat.getDateFormat(CoreApplication.get());
        return format.format(value.toDate());
    }

    public static String formatDate(Context context, LocalDateTime value) {
        if(value == null)
            return "";

        java.text.DateFormat format = DateFormat.getDateFormat(CoreApplication.get());
        return format.format(value.toDate());
    }

    public static String formatTime(Context context, LocalDateTime value) {
        if(value == null)
            return "";

        java.text.DateFormat format = DateFormat.getTimeFormat(CoreApplication.get());
        return format.format(value.toDate());
    }

    public static String formatTime(Context context, LocalTime value) {
        if (value == null)
            return "";

        java.text.DateFormat format = DateFormat.getTimeFormat(CoreApplication.get());
        // A LocalTime has no date, so it is placed on today's date to get a Date that the
        // formatter accepts.
        Date resultDate = value.toDateTimeToday().toDate();

        return  format.format(resultDate);
    }

    public static String formatTimeForToday(Context context, LocalDateTime value) {
        String result = formatTime(CoreApplication.get(), value);
        // Only the calendar day is compared, so any other day gets the CFUtils day title in front
        // of the time; the Joda fields are copied into a java.time.LocalDate for that call.
        boolean toToday = value.toLocalDate().compareTo(LocalDate.now()) == 0;
        if (toToday == false) {
            String date = CFUtils.formatForJobDayTitle(java.time.LocalDate.of(value.getYear(), value.getMonthOfYear(), value.getDayOfMonth()));
            result = date + " " + result;
        }

        return result;
    }

    public static String formatDateTime(Context context, LocalDateTime value) {
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(CoreApplication.get());
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(CoreApplication.get());
        Date date = value.toDate();
        return dateFormat.format(date) +" "+ timeFormat.format(date);
    }

    public static String formatDuration(int durationSeconds) {
        // Integer division drops leftover seconds: 3725 gives hours "1" and minutes (125 / 60)
        // "2", padded below to "1:02"; hours are never padded.
        String hours = String.valueOf(durationSeconds / 3600);
        String minutes = String.valueOf((durationSeconds % 3600) / 60);

        if (minutes.length() <= 1)
            minutes = "0" + minutes;

        return hours + ":" + minutes;
    }

    public static String formatDecimalDuration(long durationSeconds) {
        // For example, 5400 seconds becomes 1.5, giving "1.5 Hours".
        double decimal = (double)durationSeconds / 3600;
        return durationFormat.format(decimal) + " Hours";
    }
}
