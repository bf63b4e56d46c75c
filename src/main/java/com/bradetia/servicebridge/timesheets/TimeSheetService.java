/*
 * Keeps time sheets and their entries in local SQLite tables through a DBService, and for each
 * local change queues an Upload record that is later sent to the server. A key-value store opened
 * in setup holds the state of a running tracker (start time, notes, code, customer and tag ids),
 * so setup must run before any tracker method. finishTimeSheetTracking turns that state into one
 * entry per calendar day, creating day-long NotSubmitted sheets where none exist and queuing
 * uploads for them. saveTimeSheetsAndEntries merges server data into the tables while sparing rows
 * that have uploads still queued, and fillRequest and setServerId work on those queued uploads and
 * the server's replies. Registered Runnables are run by notifyChange after deletes, after a merge
 * and on pushChangeNotification.
 */
package com.bradetia.servicebridge.timesheets;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.sqlite.SQLiteQueryBuilder;
import com.bradetia.sb.helpers.IntegerHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.storage.KeyValueStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.json.JSONArray;

public class TimeSheetService implements Service
{
    /**
     * The start key's presence alone marks tracking as running; its value is
     * LocalDateTime.toString() output, parsed back by getTrackerTimeSheetEntryStartDateTime.
     */
    private static final String KEY_TRACKER_START_DATE_TIME = "TRACKER_START_DATE_TIME";
    private static final String KEY_TRACKER_NOTES = "TRACKER_NOTES";
    private static final String KEY_TRACKER_CODE_ID = "TRACKER_CODE_ID";
    private static final String KEY_TRACKER_CUSTOMER_ID = "TRACKER_CUSTOMER_ID";
    /**
     * Holds the tag ids as a JSON array string, written whole by setTimeSheetTrackerTagIds and
     * read with a "[]" default by finishTimeSheetTracking.
     */
    private static final String KEY_TRACKER_TAG_IDS = "TRACKER_TAG_IDS";

    /**
     * Null until setup assigns it, so every tracker method depends on setup having run first.
     */
    private KeyValueStorage _storage;

    /**
     * A set, so a Runnable added twice is stored and run once.
     */
    private Set<Runnable> _changeListeners = new HashSet<Runnable>();

    /**
     * Returns true as soon as the new entry overlaps any stored entry of that sheet; entries that
     * only touch do not count. Example: stored 09:00–10:00 and new 10:00–11:00 gives false,
     * because 10:00 is not strictly before the stored end and 11:00 is not strictly before it
     * either.
     */
    private boolean checkTimeSheetEntryOverlapping(long timeSheetLocalId, TimeSheetEntry newTimeSheetEntry)
    {
        List<TimeSheetEntry> timeSheetEntries = getTimeSheetEntries(timeSheetLocalId);

        if (timeSheetEntries.size() > 0)
        {
            for (TimeSheetEntry timeSheetEntry : timeSheetEntries)
            {
                // isStart with isEnd means the new start lies strictly inside the stored range,
                // and isInnerStart with isInnerEnd means the new end does; example: stored
                // 09:00–10:00, new 09:30–11:00 matches the first pair.
                boolean isStart = newTimeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry.StartDateTime.get()) > 0;
                boolean isEnd = newTimeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry.EndDateTime.get()) < 0;

                boolean isInnerStart = newTimeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry.StartDateTime.get()) > 0;
                boolean isInnerEnd = newTimeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry.EndDateTime.get()) < 0;

                // These strict comparisons catch a new range that encloses the stored one on both
                // sides, such as 08:00–11:00 around 09:00–10:00.
                boolean isGreaterStart = newTimeSheetEntry.StartDateTime.get().compareTo(timeSheetEntry.StartDateTime.get()) < 0;
                boolean isGreaterEnd = newTimeSheetEntry.EndDateTime.get().compareTo(timeSheetEntry.EndDateTime.get()) > 0;

                boolean isStartDateEqual = newTimeSheetEntry.StartDateTime.get().equals(timeSheetEntry.StartDateTime.get());
                boolean isEndDateEqual = newTimeSheetEntry.EndDateTime.get().equals(timeSheetEntry.EndDateTime.get());

                // The equality pairs add the cases the strict pairs miss: identical ranges, and an
                // enclosing range that shares only the start or only the end with the stored one.
                if ((isStart && isEnd) ||
                        (isInnerStart && isInnerEnd) ||
                        (isGreaterStart && isGreaterEnd) ||
                        (isStartDateEqual && isEndDateEqual) ||
                        (isStartDateEqual && isGreaterEnd) ||
                        (isEndDateEqual && isGreaterStart))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setup()
    {
        // Every tracker getter and setter dereferences _storage, so they all need this call first.
        _storage = CoreApplication.get().getKeyValueStorage("TimeSheetService");
    }

    /**
     * Every stored sheet whatever its status, sorted by start time.
     */
    public List<TimeSheet> getTimeSheets()
    {
        return getTimeSheets(EnumSet.allOf(Status.class));
    }

    public List<TimeSheet> getActiveTimeSheets()
    {
        // These two statuses are also the only ones finishTimeSheetTracking adds entries to.
        return getTimeSheets(EnumSet.of(Status.NotSubmitted, Status.Rejected));
    }

    public List<TimeSheet> getArchivedTimeSheets()
    {
        return getTimeSheets(EnumSet.of(Status.Submitted, Status.Approved));
    }

    /**
     * Loads every code row and sorts by Order, then by Name ignoring case; on an exception the
     * stack trace is printed and the rows read so far are returned, unsorted when the failure came
     * before the sort.
     */
    public List<TimeSheetEntryCode> getEntryCodes()
    {
        List<TimeSheetEntryCode> result = new ArrayList<TimeSheetEntryCode>();

        SQLiteQueryBuilder<TimeSheetEntryCode> queryBuilder = new SQLiteQueryBuilder<TimeSheetEntryCode>();
        TimeSheetEntryCodeSQLiteEntityPropertyMap propertyMap = new TimeSheetEntryCodeSQLiteEntityPropertyMap();
        queryBuilder.setPropertyMap(propertyMap);

        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            Cursor cursor = dbService.executeSelectQuery(queryBuilder.buildSelectQuery());
            try
            {
                while (cursor.moveToNext())
                {
                    TimeSheetEntryCode entryCode = new TimeSheetEntryCode();
                    propertyMap.mapCursorToEntity(cursor, entryCode);
                    result.add(entryCode);
                }
                Collections.sort(result, new Comparator<TimeSheetEntryCode>()
                {
                    @Override
                    public int compare(TimeSheetEntryCode lhs, TimeSheetEntryCode rhs)
                    {
                        // Example: codes (Order 2, "b"), (Order 1, "c"), (Order 2, "A") sort as
                        // "c", "A", "b".
                        int orderComparison = IntegerHelper.compare(lhs.Order.get(), rhs.Order.get());
                        if (orderComparison == 0)
                        {
                            orderComparison = lhs.Name.get().compareToIgnoreCase(rhs.Name.get());
                        }
                        return orderComparison;
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closed in finally so a mapping failure still releases the cursor; the outer
                // catch covers the query itself failing, when there is no cursor to close.
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same loading pattern as getEntryCodes, but ordered by Name alone, ignoring case.
     */
    public List<TimeSheetEntryTag> getEntryTags()
    {
        List<TimeSheetEntryTag> result = new ArrayList<TimeSheetEntryTag>();

        SQLiteQueryBuilder<TimeSheetEntryTag> queryBuilder = new SQLiteQueryBuilder<TimeSheetEntryTag>();
        TimeSheetEntryTagSQLiteEntityPropertyMap propertyMap = new TimeSheetEntryTagSQLiteEntityPropertyMap();
        queryBuilder.setPropertyMap(propertyMap);

        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            Cursor cursor = dbService.executeSelectQuery(queryBuilder.buildSelectQuery());
            try
            {
                while (cursor.moveToNext())
                {
                    TimeSheetEntryTag entryTag = new TimeSheetEntryTag();
                    propertyMap.mapCursorToEntity(cursor, entryTag);
                    result.add(entryTag);
                }
                Collections.sort(result, new Comparator<TimeSheetEntryTag>()
                {
                    @Override
                    public int compare(TimeSheetEntryTag lhs, TimeSheetEntryTag rhs)
                    {
                        return lhs.Name.get().compareToIgnoreCase(rhs.Name.get());
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads the whole entry table and filters in memory, so each call costs a full read; an
     * unknown sheet id yields an empty list.
     */
    public List<TimeSheetEntry> getTimeSheetEntries(long timeSheetLocalId)
    {
        List<TimeSheetEntry> allEntries = getTimeSheetEntries();
        List<TimeSheetEntry> result = new ArrayList<TimeSheetEntry>();
        for (TimeSheetEntry entry : allEntries)
        {
            if (entry.LocalTimeSheetId.get()==timeSheetLocalId)
                result.add(entry);
        }
        return result;
    }

    /**
     * Entries come back in cursor order, unsorted; a failing query gives an empty list.
     */
    public List<TimeSheetEntry> getTimeSheetEntries()
    {
        List<TimeSheetEntry> result = new ArrayList<TimeSheetEntry>();

        SQLiteQueryBuilder<TimeSheetEntry> queryBuilder = new SQLiteQueryBuilder<TimeSheetEntry>();
        TimeSheetEntrySQLiteEntityPropertyMap propertyMap = new TimeSheetEntrySQLiteEntityPropertyMap();
        queryBuilder.setPropertyMap(propertyMap);

        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            Cursor cursor = dbService.executeSelectQuery(queryBuilder.buildSelectQuery());
            try
            {
                while (cursor.moveToNext())
                {
                    TimeSheetEntry entry = new TimeSheetEntry();
                    propertyMap.mapCursorToEntity(cursor, entry);
                    result.add(entry);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * The status filter is applied in memory after mapping each row; the sort runs outside the
     * try, so even a partial read comes back ordered by StartDateTime ascending.
     */
    public List<TimeSheet> getTimeSheets(EnumSet<Status> statuses)
    {
        List<TimeSheet> result = new ArrayList<TimeSheet>();

        SQLiteQueryBuilder<TimeSheet> queryBuilder = new SQLiteQueryBuilder<TimeSheet>();
        TimeSheetSQLiteEntityPropertyMap propertyMap = new TimeSheetSQLiteEntityPropertyMap();
        queryBuilder.setPropertyMap(propertyMap);

        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            Cursor cursor = dbService.executeSelectQuery(queryBuilder.buildSelectQuery());
            try
            {
                while (cursor.moveToNext())
                {
                    TimeSheet timeSheet = new TimeSheet();
                    propertyMap.mapCursorToEntity(cursor, timeSheet);
                    if (statuses.contains(timeSheet.Status.get()))
                    {
                        result.add(timeSheet);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Collections.sort(result, new Comparator<TimeSheet>()
        {
            @Override
            public int compare(TimeSheet lhs, TimeSheet rhs)
            {
                return lhs.StartDateTime.get().compareTo(rhs.StartDateTime.get());
            }
        });

        return result;
    }
    /**
     * Linear search by local row id over all sheets; returns null when none matches.
     */
    public TimeSheet getTimeSheet(long timeSheetLocalId)
    {
        List<TimeSheet> allTimeSheets = getTimeSheets();
        for (TimeSheet timeSheet : allTimeSheets)
        {
            if (timeSheet.LocalEntityId.get() == timeSheetLocalId)
            {
                return timeSheet;
            }
        }

        return null;
    }
    /**
     * Linear search by local row id over all entries; returns null when none matches.
     */
    public TimeSheetEntry getEntry(long entryLocalId)
    {
        List<TimeSheetEntry> allEntries = getTimeSheetEntries();
        for (TimeSheetEntry entry : allEntries)
        {
            if (entry.LocalEntityId.get() == entryLocalId)
            {
                return entry;
            }
        }

        return null;
    }

    public boolean isTimeSheetEntryStarted()
    {
        return _storage.contains(KEY_TRACKER_START_DATE_TIME);
    }
    /**
     * Returns null when tracking is not running.
     */
    public LocalDateTime getTrackerTimeSheetEntryStartDateTime()
    {
        if (_storage.contains(KEY_TRACKER_START_DATE_TIME))
        {
            return LocalDateTime.parse(_storage.getString(KEY_TRACKER_START_DATE_TIME, ""));
        }
        return null;
    }
    /**
     * Null when no notes are stored.
     */
    public String getTimeSheetTrackerNotes()
    {
        return _storage.getString(KEY_TRACKER_NOTES, null);
    }
    /**
     * Distinguishes "no code chosen" (null) from a stored value; the 0L default is unreachable
     * because of the contains check.
     */
    public Long getTimeSheetTrackerCodeId()
    {
        if (_storage.contains(KEY_TRACKER_CODE_ID))
        {
            return _storage.getLong(KEY_TRACKER_CODE_ID, 0L);
        }
        return null;
    }

    /**
     * cancelTracking does not remove this key, so the customer carries over to later tracking
     * sessions until overwritten.
     */
    public void setTimeSheetTrackerCustomerId(long customerId)
    {
        _storage.beginTransaction().putLong(KEY_TRACKER_CUSTOMER_ID, customerId).commitTransaction();
    }

    /**
     * Overwrites any earlier start, so starting twice restarts the clock without saving anything.
     */
    public void startTimeSheetEntryTracking()
    {
        _storage.beginTransaction().putString(KEY_TRACKER_START_DATE_TIME, LocalDateTime.now().toString()).commitTransaction();
    }
    /**
     * Only the start time and notes are cleared; code, customer and tag ids stay stored for the
     * next session.
     */
    public void cancelTracking()
    {
        _storage.beginTransaction()
                .remove(KEY_TRACKER_START_DATE_TIME)
                .remove(KEY_TRACKER_NOTES)
                .commitTransaction();
    }
    /**
     * Returns null when no tracking runs; otherwise splits the tracked span at midnights into one
     * entry per day, each on its day's sheet. Example: start day1 22:15:40, end day3 01:30 gives
     * day1 22:15–23:59, day2 00:00–23:59 and day3 00:00–01:30, with sheets created for days that
     * have none.
     */
    public TrackingFinishResult finishTimeSheetTracking()
    {
        if (!isTimeSheetEntryStarted())
        {
            return null;
        }

        TrackingFinishResult trackingFinishResult = new TrackingFinishResult();

        // Non-null here because isTimeSheetEntryStarted was checked; seconds and millis are
        // cleared so entries align to whole minutes, e.g. 10:07:45.300 becomes 10:07.
        LocalDateTime startDate = getTrackerTimeSheetEntryStartDateTime().withSecondOfMinute(0).withMillisOfSecond(0);
        LocalDateTime endDate = LocalDateTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
        String notes = getTimeSheetTrackerNotes();
        JSONArray tagsIdsJSONArray = new JSONArray();
        try
        {
            // Malformed JSON leaves the empty array, and an element that cannot be read as a long
            // is skipped, so tagIds may be shorter than what was stored.
            tagsIdsJSONArray = new JSONArray(_storage.getString(KEY_TRACKER_TAG_IDS, "[]"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        List<LongProperty> tagIds = new ArrayList<LongProperty>();
        for (int i = 0; i < tagsIdsJSONArray.length(); i++)
        {
            try
            {
                tagIds.add(LongProperty.withValue(tagsIdsJSONArray.getLong(i)));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The tracker is stopped before any sheet or entry is written; notes were read above
        // because this removes them, while code and customer ids are still readable below since
        // cancelTracking keeps them. An unset code or customer becomes 0.
        cancelTracking();
        long codeId = _storage.getLong(KEY_TRACKER_CODE_ID, 0L);
        long customerId = _storage.getLong(KEY_TRACKER_CUSTOMER_ID, 0L);

        LocalDate firstDate = startDate.toLocalDate();
        LocalDate lastDate = endDate.toLocalDate();

        // Read once; sheets created later in this method are not added to it, which is harmless
        // because each day is looked up only once.
        List<TimeSheet> currentTimeSheets = getTimeSheets();

        // A first-day piece would run from 23:59 to the sheet end with seconds cleared, also
        // 23:59. When start and end are the same day at 23:59 this skips the only piece and
        // nothing is saved.
        boolean isFirstEntryEndWithEndOfTheDay = startDate.getHourOfDay()==23 && startDate.getMinuteOfHour()==59;

        // tracking started at 23:59 adds nothing to its first day
        if (!isFirstEntryEndWithEndOfTheDay)
        {
            // A day's sheet is found by the date of its StartDateTime; a new one spans 00:00:00 to
            // 23:59:59 and is inserted first, which sets the LocalEntityId the entry needs as its
            // LocalTimeSheetId.
            TimeSheet firstTimeSheet = null;

            for (TimeSheet timeSheet : currentTimeSheets)
            {
                if (firstDate.equals(timeSheet.StartDateTime.get().toLocalDate()))
                {
                    firstTimeSheet = timeSheet;
                    break;
                }
            }
            if (firstTimeSheet==null)
            {
                firstTimeSheet = new TimeSheet();
                firstTimeSheet.StartDateTime.set(firstDate.toLocalDateTime(LocalTime.MIDNIGHT));
                firstTimeSheet.EndDateTime.set(firstDate.toLocalDateTime(LocalTime.MIDNIGHT).plusDays(1).minusSeconds(1));
                firstTimeSheet.Status.set(Status.NotSubmitted);
                saveTimeSheet(firstTimeSheet, true);
            }

            // Sheets in any status other than NotSubmitted or Rejected take no new entries; this
            // day's part of the tracked time is dropped and only the flag reports it.
            if (firstTimeSheet.Status.get() != Status.NotSubmitted && firstTimeSheet.Status.get() != Status.Rejected)
            {
                trackingFinishResult.HadFreezedTimeSheets = true;
            }
            else
            {
                TimeSheetEntry firstNewEntry = new TimeSheetEntry();
                firstNewEntry.StartDateTime.set(startDate);
                // A same-day span ends at the tracked end; otherwise the piece ends at the sheet's
                // end with seconds cleared, 23:59 for a sheet created here.
                if (firstDate.equals(lastDate))
                {
                    firstNewEntry.EndDateTime.set(endDate);
                }
                else
                {
                    firstNewEntry.EndDateTime.set(firstTimeSheet.EndDateTime.get().withSecondOfMinute(0));
                }
                firstNewEntry.CustomerId.set(customerId);
                firstNewEntry.CodeId.set(codeId);
                firstNewEntry.Notes.set(notes);
                firstNewEntry.LocalTimeSheetId.set(firstTimeSheet.LocalEntityId.get());

                firstNewEntry.TagIds.setValues(tagIds);

                // The check runs before the save so the new entry is not compared with itself, and
                // it stops running once one overlap is found; overlapping pieces are still saved.
                if (!trackingFinishResult.HadOverlappingEntries)
                {
                    trackingFinishResult.HadOverlappingEntries = checkTimeSheetEntryOverlapping(firstTimeSheet.LocalEntityId.get(), firstNewEntry);
                }

                saveTimeSheetEntry(firstNewEntry, true);
            }
        }

        // Only a span crossing midnight has middle or last-day pieces.
        if (lastDate.compareTo(firstDate) > 0)
        {
            // days counts from the day after the first, and the loop covers only days strictly
            // before the last. Example: first day D and last day D+3 give full-day pieces for D+1
            // and D+2, then breaks at days 3.
            int days = 1;
            while (true)
            {
                if (lastDate.compareTo(firstDate.plusDays(days)) > 0)
                {
                    LocalDate currentDate = firstDate.plusDays(days);

                    TimeSheet currentTimeSheet = null;

                    for (TimeSheet timeSheet : currentTimeSheets)
                    {
                        if (currentDate.equals(timeSheet.StartDateTime.get().toLocalDate()))
                        {
                            currentTimeSheet = timeSheet;
                            break;
                        }
                    }
                    if (currentTimeSheet==null)
                    {
                        currentTimeSheet = new TimeSheet();
                        currentTimeSheet.StartDateTime.set(currentDate.toLocalDateTime(LocalTime.MIDNIGHT));
                        currentTimeSheet.EndDateTime.set(currentDate.toLocalDateTime(LocalTime.MIDNIGHT).plusDays(1).minusSeconds(1));
                        currentTimeSheet.Status.set(Status.NotSubmitted);
                        saveTimeSheet(currentTimeSheet, true);
                    }

                    if (currentTimeSheet.Status.get() != Status.NotSubmitted && currentTimeSheet.Status.get() != Status.Rejected)
                    {
                        trackingFinishResult.HadFreezedTimeSheets = true;
                    }
                    else
                    {
                        TimeSheetEntry newEntry = new TimeSheetEntry();
                        // A middle day is covered from the sheet's start to its end with seconds
                        // cleared, 00:00–23:59 for a sheet created here.
                        newEntry.StartDateTime.set(currentTimeSheet.StartDateTime.get());
                        newEntry.EndDateTime.set(currentTimeSheet.EndDateTime.get().withSecondOfMinute(0));
                        newEntry.CustomerId.set(customerId);
                        newEntry.CodeId.set(codeId);
                        newEntry.Notes.set(notes);
                        newEntry.LocalTimeSheetId.set(currentTimeSheet.LocalEntityId.get());

                        newEntry.TagIds.setValues(tagIds);

                        if (!trackingFinishResult.HadOverlappingEntries)
                        {
                            trackingFinishResult.HadOverlappingEntries = checkTimeSheetEntryOverlapping(currentTimeSheet.LocalEntityId.get(), newEntry);
                        }

                        saveTimeSheetEntry(newEntry, true);
                    }

                    days++;
                }
                else
                {
                    break;
                }
            }

            // Ending exactly at 00:00 would give a last-day piece from 00:00 to 00:00, so none is
            // made.
            boolean isLastEntryEndsWithStartOfTheDay = endDate.getHourOfDay()==0 && endDate.getMinuteOfHour()==0;

            if (!isLastEntryEndsWithStartOfTheDay)
            {
                TimeSheet lastTimeSheet = null;
                for (TimeSheet timeSheet : currentTimeSheets)
                {
                    if (lastDate.equals(timeSheet.StartDateTime.get().toLocalDate()))
                    {
                        lastTimeSheet = timeSheet;
                        break;
                    }
                }
                if (lastTimeSheet==null)
                {
                    lastTimeSheet = new TimeSheet();
                    lastTimeSheet.StartDateTime.set(lastDate.toLocalDateTime(LocalTime.MIDNIGHT));
                    lastTimeSheet.EndDateTime.set(lastDate.toLocalDateTime(LocalTime.MIDNIGHT).plusDays(1).minusSeconds(1));
                    lastTimeSheet.Status.set(Status.NotSubmitted);
                    saveTimeSheet(lastTimeSheet, true);
                }

                if (lastTimeSheet.Status.get() != Status.NotSubmitted && lastTimeSheet.Status.get() != Status.Rejected)
                {
                    trackingFinishResult.HadFreezedTimeSheets = true;
                }
                else
                {
                    TimeSheetEntry lastEntry = new TimeSheetEntry();
                    // The last piece starts at the sheet's start, midnight for a sheet created
                    // here, and ends at the tracked end.
                    lastEntry.StartDateTime.set(lastTimeSheet.StartDateTime.get());
                    lastEntry.EndDateTime.set(endDate);
                    lastEntry.CustomerId.set(customerId);
                    lastEntry.CodeId.set(codeId);
                    lastEntry.Notes.set(notes);
                    lastEntry.LocalTimeSheetId.set(lastTimeSheet.LocalEntityId.get());

                    lastEntry.TagIds.setValues(tagIds);

                    if (!trackingFinishResult.HadOverlappingEntries)
                    {
                        trackingFinishResult.HadOverlappingEntries = checkTimeSheetEntryOverlapping(lastTimeSheet.LocalEntityId.get(), lastEntry);
                    }

                    saveTimeSheetEntry(lastEntry, true);
                }
            }
        }

        // Both flags stay false when every piece was saved on an open sheet without overlap.
        return trackingFinishResult;
    }
    /**
     * Chooses the write by which ids the entry has: with a server Id it updates by the primary id
     * column and inserts when no row matched; without one it updates by rowid when LocalEntityId
     * is set, else inserts. Each insert stores the new row id in LocalEntityId, which the queued
     * upload then carries.
     */
    public void saveTimeSheetEntry(TimeSheetEntry timeSheetEntry, boolean isNeedUpload)
    {
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        SQLiteQueryBuilder<TimeSheetEntry> qb = new SQLiteQueryBuilder<TimeSheetEntry>();
        TimeSheetEntrySQLiteEntityPropertyMap pm = new TimeSheetEntrySQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        if (timeSheetEntry.Id.isSet())
        {
            int affectedRowCount = dbService.executeUpdate(
                    pm.getTableName(),
                    qb.buildContentValues(timeSheetEntry),
                    pm.getPrimaryIdProperty().Name + "=" + timeSheetEntry.Id.get(), null);
            if (affectedRowCount==0)
            {
                try
                {
                    long localEntityId = dbService.executeInsert(pm.getTableName(), qb.buildContentValues(timeSheetEntry));
                    timeSheetEntry.LocalEntityId.set(localEntityId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // After an update by server id the caller's object may lack LocalEntityId, so it
                // is read back from the updated row.
                Cursor cursor = dbService.executeSelectQuery(qb.buildSelectByPrimaryIdQuery(timeSheetEntry.Id.get()));
                try
                {
                    cursor.moveToNext();
                    TimeSheetEntry dtoLoaded = new TimeSheetEntry();
                    pm.mapCursorToEntity(cursor, dtoLoaded);
                    timeSheetEntry.LocalEntityId.set(dtoLoaded.LocalEntityId.get());
                }
                finally
                {
                    cursor.close();
                }
            }
        }
        else
        {
            if (timeSheetEntry.LocalEntityId.isSet())
            {
                // LocalEntityId is matched against SQLite's implicit rowid column.
                String primaryFieldName = "rowid";
                String where = new StringBuilder(primaryFieldName)
                        .append("=")
                        .append(timeSheetEntry.LocalEntityId.get())
                        .toString();
                // The affected count is not checked here, so a missing row means nothing is
                // written.
                dbService.executeUpdate(pm.getTableName(), qb.buildContentValues(timeSheetEntry), where, null);
            }
            else
            {
                try
                {
                    long localEntityId = dbService.executeInsert(pm.getTableName(), qb.buildContentValues(timeSheetEntry));
                    timeSheetEntry.LocalEntityId.set(localEntityId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Upload extras: 1 is the entry's local id, 2 its sheet's local id, 3 and 4 the sheet and
        // entry server ids when known, 5 the tag ids, 6 the notes; fillRequest and
        // saveTimeSheetsAndEntries read them back.
        if (isNeedUpload)
        {
            TimeSheet timeSheet = getTimeSheet(timeSheetEntry.LocalTimeSheetId.get());

            // fillRequest later replaces the id placeholders in the request and appends tags and
            // notes.
            Upload upload = new Upload(SaveTimeSheetEntryRequest.getUrl(timeSheetEntry), Upload.UploadType.POST, "", 0L, Upload.OperType.SAVE_TIME_SHEET_ENTRY, 0L, 0L, 0L, -1L);
            upload.Extra1 = String.valueOf(timeSheetEntry.LocalEntityId.get());
            upload.Extra2 = String.valueOf(timeSheetEntry.LocalTimeSheetId.get());
            if (timeSheet != null && timeSheet.Id.isSet())
            {
                upload.Extra3 = String.valueOf(timeSheet.Id.get());
            }
            if (timeSheetEntry.Id.isSet())
            {
                upload.Extra4 = String.valueOf(timeSheetEntry.Id.get());
            }
            if (timeSheetEntry.TagIds.getValues() != null && timeSheetEntry.TagIds.getValues().size() > 0)
            {
                // Tag ids are joined with commas, e.g. 5, 9 and 12 become "5,9,12"; fillRequest
                // wraps the string in brackets.
                String idsString = String.valueOf(timeSheetEntry.TagIds.getValues().get(0).get());
                if (timeSheetEntry.TagIds.getValues().size() > 1)
                {
                    for (int i = 1; i < timeSheetEntry.TagIds.getValues().size(); i++)
                    {
                        idsString = new StringBuilder(idsString).append(",").append(timeSheetEntry.TagIds.getValues().get(i).get()).toString();
                    }
                }
                upload.Extra5 = idsString;
            }
            if (timeSheetEntry.Notes.isSet())
            {
                upload.Extra6 = timeSheetEntry.Notes.get();
            }
            AppGlobal.getInstance().GC.getDBHelper().executeUpload(upload);
        }
    }
    /**
     * The entry is read before the delete because the upload needs its ids once the row is gone;
     * no upload is queued when no entry had this local id, yet listeners are notified even if the
     * delete failed.
     */
    public void deleteTimeSheetEntry(long timeSheetEntryLocalId)
    {
        TimeSheetEntry entry = getEntry(timeSheetEntryLocalId);
        SQLiteQueryBuilder<TimeSheetEntry> qb = new SQLiteQueryBuilder<TimeSheetEntry>();
        TimeSheetEntrySQLiteEntityPropertyMap pm = new TimeSheetEntrySQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            dbService.executePlainSQL(qb.buildDeleteByLocalEntityIdQuery(timeSheetEntryLocalId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyChange();
        if (entry!=null)
        {
            Upload upload = new Upload(DeleteTimeSheetEntryRequest.getUrl(entry), Upload.UploadType.GET, "", 0L, Upload.OperType.DELETE_TIME_SHEET_ENTRY, 0L, 0L, 0L, -1L);
            upload.Extra1 = String.valueOf(entry.LocalEntityId.get());
            if (entry.Id.isSet())
            {
                // A queued delete with a server id in Extra4 also keeps saveTimeSheetsAndEntries
                // from restoring that entry from server data.
                upload.Extra4 = String.valueOf(entry.Id.get());
            }
            AppGlobal.getInstance().GC.getDBHelper().executeUpload(upload);
        }
    }
    /**
     * Same three-way write as saveTimeSheetEntry, but no listener is notified and an upload is
     * queued only on the branch without a server Id, so saving a sheet the server already knows
     * queues nothing even when isNeedUpload is true.
     */
    public void saveTimeSheet(TimeSheet timeSheet, boolean isNeedUpload)
    {
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        SQLiteQueryBuilder<TimeSheet> qb = new SQLiteQueryBuilder<TimeSheet>();
        TimeSheetSQLiteEntityPropertyMap pm = new TimeSheetSQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        if (timeSheet.Id.isSet())
        {
            int affectedRowCount = dbService.executeUpdate(
                    pm.getTableName(),
                    qb.buildContentValues(timeSheet),
                    pm.getPrimaryIdProperty().Name + "=" + timeSheet.Id.get(), null);
            if (affectedRowCount==0)
            {
                try
                {
                    long localEntityId = dbService.executeInsert(pm.getTableName(), qb.buildContentValues(timeSheet));
                    timeSheet.LocalEntityId.set(localEntityId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Cursor cursor = dbService.executeSelectQuery(qb.buildSelectByPrimaryIdQuery(timeSheet.Id.get()));
                try
                {
                    cursor.moveToNext();
                    TimeSheet dtoLoaded = new TimeSheet();
                    pm.mapCursorToEntity(cursor, dtoLoaded);
                    timeSheet.LocalEntityId.set(dtoLoaded.LocalEntityId.get());
                }
                finally
                {
                    cursor.close();
                }
            }
        }
        else
        {
            if (timeSheet.LocalEntityId.isSet())
            {
                String where = new StringBuilder("rowid")
                        .append("=")
                        .append(timeSheet.LocalEntityId.get())
                        .toString();
                dbService.executeUpdate(pm.getTableName(), qb.buildContentValues(timeSheet), where, null);
            }
            else
            {
                try
                {
                    long localEntityId = dbService.executeInsert(pm.getTableName(), qb.buildContentValues(timeSheet));
                    timeSheet.LocalEntityId.set(localEntityId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (isNeedUpload)
            {
                // The GetOrCreate request carries only the local id in Extra1; setServerId later
                // writes the server's answer into that row.
                Upload upload = new Upload(GetOrCreateTimeSheetRequest.getUrl(timeSheet), Upload.UploadType.GET, "", 0L, Upload.OperType.SAVE_TIME_SHEET, 0L, 0L, 0L, -1L);
                upload.Extra1 = String.valueOf(timeSheet.LocalEntityId.get());
                AppGlobal.getInstance().GC.getDBHelper().executeUpload(upload);
            }
        }
    }
    /**
     * Deletes only the sheet row; its entries remain until the orphan sweep in
     * saveTimeSheetsAndEntries removes entries whose sheet is gone.
     */
    public void deleteTimeSheet(long timeSheetLocalEntityId)
    {
        TimeSheet timeSheet = getTimeSheet(timeSheetLocalEntityId);
        SQLiteQueryBuilder<TimeSheet> qb = new SQLiteQueryBuilder<TimeSheet>();
        TimeSheetSQLiteEntityPropertyMap pm = new TimeSheetSQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            dbService.executePlainSQL(qb.buildDeleteByLocalEntityIdQuery(timeSheetLocalEntityId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyChange();
        if (timeSheet!=null)
        {
            Upload upload = new Upload(DeleteTimeSheetRequest.getUrl(), Upload.UploadType.GET, "", 0L, Upload.OperType.DELETE_TIME_SHEET, 0L, 0L, 0L, -1L);
            // Extra3, when set, makes saveTimeSheetsAndEntries skip overwriting this sheet while
            // the delete is queued.
            upload.Extra2 = String.valueOf(timeSheet.LocalEntityId.get());
            if (timeSheet.Id.isSet())
            {
                upload.Extra3 = String.valueOf(timeSheet.Id.get());
            }
            AppGlobal.getInstance().GC.getDBHelper().executeUpload(upload);
        }
    }
    /**
     * timeSheetLocalId must name a stored sheet, since its Status is set without a null check. The
     * status changes locally before anything is sent, so the sheet moves to the archived list at
     * once, and the attachment at attachmentPath goes with the file upload.
     */
    public void submitTimeSheet(long timeSheetLocalId, String attachmentPath)
    {
        TimeSheet timeSheet = getTimeSheet(timeSheetLocalId);
        timeSheet.Status.set(Status.Submitted);
        // Saved without an upload of its own, since the submit upload below carries the change.
        saveTimeSheet(timeSheet, false);
        Upload upload = new Upload(SubmitTimeSheetRequest.getUrl(), Upload.UploadType.FILE_POST, attachmentPath, 0L, Upload.OperType.SUBMIT_TIME_SHEET, 0L, 0L, 0L, -1L);
        upload.Extra2 = String.valueOf(timeSheetLocalId);
        if (timeSheet.Id.isSet())
        {
            upload.Extra3 = String.valueOf(timeSheet.Id.get());
        }
        AppGlobal.getInstance().GC.getDBHelper().executeUpload(upload);
    }

    /**
     * Saves time sheets and entries and deletes stored ones missing from the given data,
     * keeping those that still have pending uploads.
     * @param newTimeSheetList time sheet list
     * @param timeSheetIdToEntryMap map contains time sheet id as key and list of entries corresponds to this key as value
     */
    public void saveTimeSheetsAndEntries(List<TimeSheet> newTimeSheetList, Map<Long, List<TimeSheetEntry>> timeSheetIdToEntryMap){

        // idsList holds every incoming sheet's server id, protected ones included; the two
        // NeedToNotDelete id lists hold server ids with queued uploads; the local id list holds
        // rowids of entries written during this merge.
        List<Long> idsList = new ArrayList<Long>();
        List<Long> idsTimeSheetListNeedToNotDelete = new ArrayList<Long>();
        List<Long> idsTimeSheetEntryListNeedToNotDelete = new ArrayList<Long>();
        List<Long> localIdsTimeSheetEntryListNeedToNotDelete = new ArrayList<Long>();
        try
        {
            Vector<Upload> uploadList = new Vector<Upload>();
            // Only uploads queued after the server id was known have Extra3 or Extra4 set, so
            // others protect nothing; if reading the queue fails, the lists stay partial and fewer
            // rows are protected.
            uploadList = (Vector<Upload>) AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(Upload.getSelectByOperationTypeSQL(Upload.OperType.DELETE_TIME_SHEET), Upload.class, null);
            for (Upload u : uploadList) {
                if(StringHelper.isNotEmpty(u.Extra3)) {
                    idsTimeSheetListNeedToNotDelete.add(Long.valueOf(u.Extra3));
                }
            }

            uploadList = (Vector<Upload>) AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(Upload.getSelectByOperationTypeSQL(Upload.OperType.SUBMIT_TIME_SHEET), Upload.class, null);
            for (Upload u : uploadList) {
                if(StringHelper.isNotEmpty(u.Extra3)) {
                    idsTimeSheetListNeedToNotDelete.add(Long.valueOf(u.Extra3));
                }
            }

            uploadList = (Vector<Upload>) AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(Upload.getSelectByOperationTypeSQL(Upload.OperType.DELETE_TIME_SHEET_ENTRY), Upload.class, null);
            for (Upload u : uploadList) {
                if(StringHelper.isNotEmpty(u.Extra4)) {
                    idsTimeSheetEntryListNeedToNotDelete.add(Long.valueOf(u.Extra4));
                }
            }

            uploadList = (Vector<Upload>) AppGlobal.getInstance().GC.getDBHelper().dbService().getEnitiesDB(Upload.getSelectByOperationTypeSQL(Upload.OperType.SAVE_TIME_SHEET_ENTRY), Upload.class, null);
            for (Upload u : uploadList) {
                if(StringHelper.isNotEmpty(u.Extra4)) {
                    idsTimeSheetEntryListNeedToNotDelete.add(Long.valueOf(u.Extra4));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // timeSheetIdToEntryMap must hold a list, possibly empty, for every incoming sheet's Id,
        // because the result of get is iterated without a null check.
        for (TimeSheet ts : newTimeSheetList){
            idsList.add(ts.Id.get());
            boolean isTimeSheetNeedToNotDelete = idsTimeSheetListNeedToNotDelete.contains(ts.Id.get());
            // A sheet with a queued delete or submit is not overwritten, so the local status and
            // content persist until the upload is processed.
            if(!isTimeSheetNeedToNotDelete) {
                saveTimeSheet(ts, false);
                List<TimeSheetEntry> entriesList = timeSheetIdToEntryMap.get(ts.Id.get());
                for (TimeSheetEntry tse : entriesList) {
                    // An entry with a queued save or delete keeps its local version; it is not
                    // re-saved, and the final sweep spares it through its server id.
                    boolean isEntryNeedToNotDelete = idsTimeSheetEntryListNeedToNotDelete.contains(tse.Id.get());
                    if(!isEntryNeedToNotDelete) {
                        // Links the entry to the local rowid that saveTimeSheet just set or read
                        // back for its sheet.
                        tse.LocalTimeSheetId.set(ts.LocalEntityId.get());
                        saveTimeSheetEntry(tse, false);
                        // Recorded by rowid so the final sweep spares the row just written.
                        localIdsTimeSheetEntryListNeedToNotDelete.add(tse.LocalEntityId.get());
                    }
                }
            }
            else {
                // The protected sheet's stored entries are kept by their server ids.
                for (TimeSheetEntry tse : timeSheetIdToEntryMap.get(ts.Id.get())) {
                    idsTimeSheetEntryListNeedToNotDelete.add(tse.Id.get());
                }
            }
        }

        SQLiteQueryBuilder<TimeSheet> qbTS = new SQLiteQueryBuilder<TimeSheet>();
        TimeSheetSQLiteEntityPropertyMap pm = new TimeSheetSQLiteEntityPropertyMap();
        qbTS.setPropertyMap(pm);
        // Only rows with a positive primary id are candidates, so sheets made on the device and
        // not yet known to the server are never deleted here.
        String sql = new StringBuilder("DELETE FROM ")
            .append(pm.getTableName())
            .append(" WHERE ")
            .append(pm.getPrimaryIdProperty().Name)
            .append(" >0 AND ")
            .append(pm.getPrimaryIdProperty().Name)
            .append(" != 'null'")
            .toString();

        try
        {
            DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();

            // Example: incoming ids 4 and 7 add "AND <id> NOT IN (4,7)"; with no incoming sheets
            // the clause is omitted and every synced sheet is deleted.
            if (idsList.size()>0) {
                sql += " AND " + pm.getPrimaryIdProperty().Name + " NOT IN (" + idsList.get(0);
                for (int i = 1; i < idsList.size(); i++) {
                    sql += "," + idsList.get(i);
                }
                sql += ")";
            }
            dbService.executePlainSQL(sql);

            // delete entries whose time sheets are gone, then synchronized entries missing from the new data
            qbTS = new SQLiteQueryBuilder<TimeSheet>();
            TimeSheetEntrySQLiteEntityPropertyMap pmEntry = new TimeSheetEntrySQLiteEntityPropertyMap();
            qbTS.setPropertyMap(pm);
            List<Long> idTSList = new ArrayList<Long>();
            // Re-read after the delete so only surviving sheets' rowids are kept.
            List<TimeSheet> tempList = getTimeSheets(EnumSet.allOf(Status.class));
            for (TimeSheet t : tempList){
                idTSList.add(t.LocalEntityId.get());
            }

            sql = "DELETE FROM "
                    + pmEntry.getTableName();
            // Entries whose LocalTimeSheetId names no surviving sheet are removed; with no sheets
            // left the WHERE clause is omitted and every entry is deleted.
            if(idTSList.size()>0){
                sql += " WHERE LocalTimeSheetId not in (" + idTSList.get(0);
                if (idTSList.size() > 1)
                {
                    for (int i = 1; i < idTSList.size(); i++) {
                        sql += "," + idTSList.get(i);
                    }
                }
                sql += ")";
            }

            dbService.executePlainSQL(sql);

            // Deletes synced entries except those just saved (matched by rowid) and those with
            // pending uploads or of protected sheets (matched by server id).
            sql = "DELETE FROM "
                    + pmEntry.getTableName()
                    + " WHERE "
                    + pm.getPrimaryIdProperty().Name
                    + ">0 AND "
                    + pm.getPrimaryIdProperty().Name
                    + "!= 'null'";
            // Both NOT IN clauses are joined with AND, so a synced row survives when its rowid or
            // its server id is in a keep list. Example: rowids (12,13) and ids (40) spare a row
            // with rowid 14 and id 40.
            if (localIdsTimeSheetEntryListNeedToNotDelete.size()>0) {
                sql += " AND rowid NOT IN (" + localIdsTimeSheetEntryListNeedToNotDelete.get(0);
                for (int i = 1; i < localIdsTimeSheetEntryListNeedToNotDelete.size(); i++) {
                    sql += "," + localIdsTimeSheetEntryListNeedToNotDelete.get(i);
                }
                sql += ")";
            }
            if (idsTimeSheetEntryListNeedToNotDelete.size()>0) {
                sql += " AND " + pm.getPrimaryIdProperty().Name + " NOT IN (" + idsTimeSheetEntryListNeedToNotDelete.get(0);
                for (int i = 1; i < idsTimeSheetEntryListNeedToNotDelete.size(); i++) {
                    sql += "," + idsTimeSheetEntryListNeedToNotDelete.get(i);
                }
                sql += ")";
            }
            dbService.executePlainSQL(sql);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs once at the end, even after a caught failure above.
        notifyChange();
    }
    /**
     * Replaces the whole tag table: delete first, then one insert per item; an exception stops the
     * loop and is only printed, and no listener is notified.
     */
    public void saveEntryTags(List<TimeSheetEntryTag> timeSheetEntryTags)
    {
        SQLiteQueryBuilder<TimeSheetEntryTag> qb = new SQLiteQueryBuilder<TimeSheetEntryTag>();
        TimeSheetEntryTagSQLiteEntityPropertyMap pm = new TimeSheetEntryTagSQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            dbService.executePlainSQL(qb.buildDeleteQuery());
            for (TimeSheetEntryTag timeSheetEntryTag : timeSheetEntryTags)
            {
                dbService.executePlainSQL(qb.buildInsertQuery(timeSheetEntryTag));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same replace-all pattern as saveEntryTags, for entry codes.
     */
    public void saveEntryCodes(List<TimeSheetEntryCode> timeSheetEntryCodes)
    {
        SQLiteQueryBuilder<TimeSheetEntryCode> qb = new SQLiteQueryBuilder<TimeSheetEntryCode>();
        TimeSheetEntryCodeSQLiteEntityPropertyMap pm = new TimeSheetEntryCodeSQLiteEntityPropertyMap();
        qb.setPropertyMap(pm);
        DBService dbService = AppGlobal.getInstance().GC.getDBHelper().dbService();
        try
        {
            dbService.executePlainSQL(qb.buildDeleteQuery());
            for (TimeSheetEntryCode timeSheetEntryCode : timeSheetEntryCodes)
            {
                dbService.executePlainSQL(qb.buildInsertQuery(timeSheetEntryCode));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Iterates a copy so a listener may add or remove listeners during the call without breaking
     * the loop; each listener's exception is printed and the rest still run, in HashSet order.
     */
    private void notifyChange()
    {
        Set<Runnable> runnables = new HashSet<Runnable>(_changeListeners);
        for (Runnable runnable : runnables)
        {
            try
            {
                runnable.run();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    public void addChangeListener(Runnable listener)
    {
        _changeListeners.add(listener);
    }
    public void removeChangeListener(Runnable listener)
    {
        _changeListeners.remove(listener);
    }

    public void setTimeSheetTrackerNotes(String notes)
    {
        _storage.beginTransaction().putString(KEY_TRACKER_NOTES, notes).commitTransaction();
    }

    /**
     * A null code removes the key, so getTimeSheetTrackerCodeId returns null and
     * finishTimeSheetTracking falls back to 0.
     */
    public void setTimeSheetTrackerCodeId(Long codeId)
    {
        if (codeId != null)
            _storage.beginTransaction().putLong(KEY_TRACKER_CODE_ID, codeId).commitTransaction();
        else
            _storage.beginTransaction().remove(KEY_TRACKER_CODE_ID).commitTransaction();
    }

    /**
     * Replaces the whole stored list; e.g. ids 3 and 8 are stored as "[3,8]".
     */
    public void setTimeSheetTrackerTagIds(List<Long> currentTagIdList) {
        JSONArray tagIdsJsonArray = new JSONArray();
        for (Long l : currentTagIdList)
        {
            tagIdsJsonArray.put(l);
        }
        _storage.beginTransaction().putString(KEY_TRACKER_TAG_IDS, tagIdsJsonArray.toString()).commitTransaction();
    }

    /**
     * Lets callers fire the change listeners without changing data here.
     */
    public void pushChangeNotification()
    {
        notifyChange();
    }

    /**
     * The queued request as it is sent: the server ids of its sheet and entry in place of the
     * placeholders (a sheet or entry made on the device has one once the request that created it,
     * queued before, was answered), without the Id of an entry that has none yet, and with an
     * entry's tags and notes.
     */
    public String fillRequest(Upload upload, String request)
    {
        // Extra2 holds the local sheet id for entry saves, sheet deletes and submits; stored
        // server ids are preferred over the copies in Extra3 and Extra4, which were taken when the
        // upload was queued.
        TimeSheet timeSheet = StringHelper.isNotEmpty(upload.Extra2) ? getTimeSheet(Long.parseLong(upload.Extra2)) : null;
        boolean saveEntry = upload.getOpType() == Upload.OperType.SAVE_TIME_SHEET_ENTRY;
        // The entry is looked up only for save uploads; a delete upload's row is already gone, so
        // its Extra4 is used.
        TimeSheetEntry entry = saveEntry ? getEntry(Long.parseLong(upload.Extra1)) : null;
        String timeSheetId = timeSheet != null && timeSheet.Id.isSet() ? String.valueOf(timeSheet.Id.get()) : upload.Extra3;
        String entryId = entry != null && entry.Id.isSet() ? String.valueOf(entry.Id.get()) : upload.Extra4;
        // With no entry id the id parameter is removed before placeholders are replaced, so a
        // device-only entry goes out as a new one.
        if (!StringHelper.isNotEmpty(entryId))
        {
            request = request.replace(SaveTimeSheetEntryRequest.TIME_SHEET_ENTRY_ID_PARAMETER, "");
        }
        request = request.replace(SaveTimeSheetEntryRequest.TIME_SHEET_ENTRY_ID_PLACEHOLDER, String.valueOf(entryId))
                .replace(DeleteTimeSheetEntryRequest.TIME_SHEET_ENTRY_ID_PLACEHOLDER, String.valueOf(entryId))
                .replace(SaveTimeSheetEntryRequest.TIME_SHEET_ID_PLACEHOLDER, String.valueOf(timeSheetId));
        if (saveEntry)
        {
            // Example: Extra5 "5,9" and Extra6 "on site" append
            // "&TimeSheetEntryTagIds=[5,9]&Notes=on%20site"; missing values give empty brackets
            // and empty notes.
            request += "&TimeSheetEntryTagIds=[" + (upload.Extra5 == null ? "" : upload.Extra5) + "]&Notes=" + Uri.encode(upload.Extra6 == null ? "" : upload.Extra6);
        }
        return request;
    }

    /**
     * Keeps the server id the backend answered a created sheet (GetOrCreateTimeSheet) or entry with.
     */
    public void setServerId(Upload upload, long id)
    {
        // Non-positive ids are ignored, so a reply without a usable id leaves the row unchanged.
        if (id <= 0)
        {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Id", id);
        // SAVE_TIME_SHEET uploads update the sheet table and any other type the entry table; in
        // both save uploads Extra1 holds the local rowid, bound as a query argument.
        String table = upload.getOpType() == Upload.OperType.SAVE_TIME_SHEET ? new TimeSheetSQLiteEntityPropertyMap().getTableName() : new TimeSheetEntrySQLiteEntityPropertyMap().getTableName();
        AppGlobal.getInstance().GC.getDBHelper().dbService().executeUpdate(table, values, "rowid=?", new String[]{upload.Extra1});
    }


    /**
     * HadFreezedTimeSheets is set when some day's piece was dropped because its sheet was not
     * NotSubmitted or Rejected; HadOverlappingEntries when some saved piece overlapped an entry
     * already on its sheet.
     */
    public static class TrackingFinishResult
    {
        public boolean HadFreezedTimeSheets;
        public boolean HadOverlappingEntries;
    }
}
