/*
 * Holds the schedule for device location tracking, made of an interval in minutes, a daily start
 * and end time and seven day-of-week flags, and moves it between Intent extras, SharedPreferences
 * and this object. Instances come from the factory methods or are read back by extractFromIntent
 * and extractFromPreferences after checking the matching hasSettings overload, and are written
 * with putToIntent or putToSettings. isTrackingEnabled gates isWithinTrackingWindow, and
 * getNextWindowStartMillisFrom finds when the next window opens. Day flags are indexed by Joda day
 * of week minus one, so index 0 is Monday and index 6 is Sunday.
 */
package com.bradetia.servicebridge.devicelocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Arrays;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DeviceLocationTrackingSettings {

    /**
     * Key of the Bundle extra holding all values; the KEY_ constants below name entries inside
     * that Bundle and are also used as SharedPreferences keys.
     */
    private static final String EXTRA_DEVICE_LOCATION_TRACKING_SETTINGS = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.EXTRA_DEVICE_LOCATION_TRACKING_SETTINGS";

    private static final String KEY_INTERVAL_MINUTES = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_INTERVAL_MINUTES";
    private static final String KEY_START_HOUR = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_START_HOUR";
    private static final String KEY_START_MINUTE = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_START_MINUTE";
    private static final String KEY_END_HOUR = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_END_HOUR";
    private static final String KEY_END_MINUTE = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_END_MINUTE";
    private static final String KEY_DAYS_OF_WEEK = "com.bradetia.ServiceBridge.devicelocation.DeviceLocationTrackingSettings.KEY_DAYS_OF_WEEK";

    public static DeviceLocationTrackingSettings createDefault() {
        // Zero interval and no enabled day, so isTrackingEnabled is false for the default.
        return new DeviceLocationTrackingSettings(0, 0,0, 0, 0, new boolean[7]);
    }

    public static DeviceLocationTrackingSettings createWith(int intervalMinutes, int startHour, int startMinute, int endHour, int endMinute, boolean[] daysOfWeek) {
        return new DeviceLocationTrackingSettings(intervalMinutes, startHour, startMinute, endHour, endMinute, daysOfWeek);
    }

    public static DeviceLocationTrackingSettings extractFromIntent(Intent intent) {
        // getBundleExtra gives null when the extra is absent and the getInt calls would then
        // throw, so callers check hasSettings(Intent) first; missing ints read as 0 and a missing
        // day array as null.
        final Bundle settingsBundle = intent.getBundleExtra(EXTRA_DEVICE_LOCATION_TRACKING_SETTINGS);
        return createWith(
            settingsBundle.getInt(KEY_INTERVAL_MINUTES),
            settingsBundle.getInt(KEY_START_HOUR),
            settingsBundle.getInt(KEY_START_MINUTE),
            settingsBundle.getInt(KEY_END_HOUR),
            settingsBundle.getInt(KEY_END_MINUTE),
            settingsBundle.getBooleanArray(KEY_DAYS_OF_WEEK)
        );
    }

    public static DeviceLocationTrackingSettings extractFromPreferences(SharedPreferences preferences) {
        // Preferences keep one boolean per day under a suffixed key instead of an array, so days
        // are read back one by one; absent values fall back to 0 and false.
        final boolean[] daysOfWeek = new boolean[7];
        for (int i = 0; i < 7; i++) {
            daysOfWeek[i] = preferences.getBoolean(postfixWeekOfWeekKey(i), false);
        }
        return createWith(
            preferences.getInt(KEY_INTERVAL_MINUTES, 0),
            preferences.getInt(KEY_START_HOUR, 0),
            preferences.getInt(KEY_START_MINUTE, 0),
            preferences.getInt(KEY_END_HOUR, 0),
            preferences.getInt(KEY_END_MINUTE, 0),
            daysOfWeek
        );
    }

    public static boolean hasSettings(SharedPreferences preferences) {
        // Only the interval key is checked; putToSettings writes it in the same edit as every
        // other key.
        return preferences != null && preferences.contains(KEY_INTERVAL_MINUTES);
    }

    public static boolean hasSettings(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_DEVICE_LOCATION_TRACKING_SETTINGS);
    }

    private static String postfixWeekOfWeekKey(int dayIndex) {
        // For index 3 this yields KEY_DAYS_OF_WEEK followed by "_3".
        return KEY_DAYS_OF_WEEK.concat("_" + dayIndex);
    }

    private final int _intervalMinutes;
    private final int _startHour;
    private final int _startMinute;
    private final int _endHour;
    private final int _endMinute;
    /**
     * Stored as the array passed in; the indexing code reads seven entries from it.
     */
    private final boolean[] _daysOfWeek;

    public DeviceLocationTrackingSettings(int intervalMinutes, int startHour, int startMinute, int endHour, int endMinute, boolean[] daysOfWeek) {
        _intervalMinutes = intervalMinutes;
        _daysOfWeek = daysOfWeek;
        // For example a start of 25:10 is stored as 23:59 with its minute dropped; only hours
        // above 23 are adjusted, and otherwise the minute passes through as given.
        if (startHour > 23) {
            _startHour = 23; // force hours out of bounds to be always 23:59
            _startMinute = 59;
        } else {
            _startHour = startHour;
            _startMinute = startMinute;
        }
        if (endHour > 23) {
            _endHour = 23;
            _endMinute = 59;
        } else {
            _endHour = endHour;
            _endMinute = endMinute;
        }
    }

    public int getIntervalMinutes() {
        return _intervalMinutes;
    }

    public long getNextWindowStartMillisFrom(org.joda.time.LocalDateTime fromTime) {
        final LocalTime windowStartTime = LocalTime.MIDNIGHT.withHourOfDay(_startHour).withMinuteOfHour(_startMinute);
        // A start equal to or earlier than fromTime means today's window has already opened, so
        // the next start moves to tomorrow; from exactly 08:00 with a start of 08:00 the result is
        // the next day.
        final boolean addDayToNextStart = fromTime.toLocalTime().compareTo(windowStartTime) >= 0;
        // Example: from Wednesday 14:00 with start 08:00 the candidate is Thursday 08:00; if
        // Thursday is off and Friday on, the loop below moves it to Friday 08:00.
        LocalDateTime nextWindowStartTime = fromTime.toLocalDate().toLocalDateTime(LocalTime.MIDNIGHT).withHourOfDay(_startHour).withMinuteOfHour(_startMinute);
        if (addDayToNextStart) {
            nextWindowStartTime = nextWindowStartTime.plusDays(1);
        }
        // skip ahead to the next enabled day, giving up after 10 days
        for (int i = 0; i < 10 && !_daysOfWeek[nextWindowStartTime.getDayOfWeek() - 1]; i++) {
            nextWindowStartTime = nextWindowStartTime.plusDays(1);
        }
        // With no day enabled the loop runs all ten times, giving a result ten days past the first
        // candidate; toDate reads the local date-time in the default time zone to produce epoch
        // millis.
        return nextWindowStartTime.toDate().getTime();
    }

    public LocalTime getTrackingIntervalEnd() {
        return new LocalTime(_endHour, _endMinute);
    }

    public LocalTime getTrackingIntervalStart() {
        return new LocalTime(_startHour, _startMinute);
    }

    public boolean isTrackingEnabled() {
        boolean hasEnabledDay = false;
        for (boolean aDaysOfWeek : _daysOfWeek) {
            if (aDaysOfWeek) {
                hasEnabledDay = true;
                break;
            }
        }
        // Both conditions are needed: an interval of zero or less disables tracking even with days
        // set, and so does an all-false day array.
        return _intervalMinutes > 0 && hasEnabledDay;
    }

    /**
     * Checks if passed localtime is within the time interval when the device location tracking is
     * allowed.
     *
     * @param localTime checked time.
     * @return true if given local time is inside the tracking allowed interval.
     */
    public boolean isWithinTrackingWindow(org.joda.time.LocalDateTime localTime) {
        if (!isTrackingEnabled()) {
            return false;
        }
        // Times become minutes since midnight, e.g. 18:30 gives 1110; seconds are ignored.
        final int checkedActualMinutes = localTime.getHourOfDay() * 60 + localTime.getMinuteOfHour();
        final int checkedStartMinutes = _startHour * 60 + _startMinute;
        final int checkedEndMinutes = _endHour * 60 + _endMinute;
        // start at earlier hour in the day like 15:00
        // -----<start>------<actual>------<end>------------> 15:00 <= 18:00 <= 22:00
        if (checkedStartMinutes <= checkedEndMinutes) {
            // Start is inclusive and end exclusive; equal start and end give an empty window, so
            // this returns false.
            return _daysOfWeek[localTime.getDayOfWeek() - 1] && checkedActualMinutes >= checkedStartMinutes && checkedActualMinutes < checkedEndMinutes;
        }
        // start later than end, like 22:00 to 06:00, so the window spans midnight
        if (checkedActualMinutes >= checkedStartMinutes) {
            // day starts today at start time but might end next day at end time
            return _daysOfWeek[localTime.getDayOfWeek() - 1];
        } else if (checkedActualMinutes < checkedEndMinutes) {
            // day started yesterday at start time, and is still in progress at end time
            int checkDayIndex;
            // Joda numbers Monday as 1, so on a Monday the previous day is Sunday at index 6;
            // Monday 02:00 in a 22:00 to 06:00 window checks Sunday's flag.
            if (localTime.getDayOfWeek() > 1) {
                checkDayIndex = localTime.getDayOfWeek() - 2;
            } else {
                checkDayIndex = 6;
            }
            return _daysOfWeek[checkDayIndex];
        }
        // Between end and start of an overnight window, such as 12:00 for 22:00 to 06:00, the time
        // is outside.
        return false;
    }

    public void putToIntent(Intent intent) {
        final Bundle settingsBundle = new Bundle();
        settingsBundle.putInt(KEY_INTERVAL_MINUTES, _intervalMinutes);
        settingsBundle.putInt(KEY_START_HOUR, _startHour);
        settingsBundle.putInt(KEY_START_MINUTE, _startMinute);
        settingsBundle.putInt(KEY_END_HOUR, _endHour);
        settingsBundle.putInt(KEY_END_MINUTE, _endMinute);
        // In the Intent the days travel as one array under KEY_DAYS_OF_WEEK, unlike the per-day
        // keys used for preferences.
        settingsBundle.putBooleanArray(KEY_DAYS_OF_WEEK, _daysOfWeek);
        intent.putExtra(EXTRA_DEVICE_LOCATION_TRACKING_SETTINGS, settingsBundle);
    }

    public void putToSettings(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_INTERVAL_MINUTES, _intervalMinutes)
                .putInt(KEY_START_HOUR, _startHour)
                .putInt(KEY_START_MINUTE, _startMinute)
                .putInt(KEY_END_HOUR, _endHour)
                .putInt(KEY_END_MINUTE, _endMinute);
        for (int i = 0; i < 7; i++) {
            editor.putBoolean(postfixWeekOfWeekKey(i), _daysOfWeek[i]);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // hasSettings sees the interval key right after this call.
        editor.apply();
    }

    public boolean sameAs(DeviceLocationTrackingSettings locationTrackingSettings) {
        if (locationTrackingSettings == null) {
            return false;
        }
        // Arrays.equals compares the day flags by value, so two instances with equal but separate
        // arrays count as the same.
        return _intervalMinutes == locationTrackingSettings._intervalMinutes &&
            _startHour == locationTrackingSettings._startHour &&
            _startMinute == locationTrackingSettings._startMinute &&
            _endHour == locationTrackingSettings._endHour &&
            _endMinute == locationTrackingSettings._endMinute &&
            Arrays.equals(_daysOfWeek, locationTrackingSettings._daysOfWeek);
    }
}
