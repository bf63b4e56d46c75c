/*
 * Describes how a TimeSheetEntry is stored in the TimeSheetEntry table. get and size list eight
 * columns by index, getValue turns a property into an SQL literal, getUnescapedValue gives the
 * same text without quoting, and mapCursorToEntity fills an entry from a row. The property index
 * and the two value methods share one order, from Id to CustomerId, while the cursor read adds one
 * to each index because cursor column 0 carries the local entity id. Dates are written as
 * LocalDateTime text and parsed back, and tag ids are stored as a JSON array string.
 */
package com.bradetia.servicebridge.timesheets;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bradetia.core.entity.LongProperty;
import com.bradetia.core.sqlite.SQLiteEntityPropertyMap;
import com.bradetia.core.sqlite.SQLiteProperty;
import com.bradetia.core.sqlite.SQLitePropertyType;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;
import org.json.JSONArray;

@SuppressWarnings("Convert2Diamond")
public class TimeSheetEntrySQLiteEntityPropertyMap implements SQLiteEntityPropertyMap<TimeSheetEntry> {

    @Override
    public String getTableName() {
        return "TimeSheetEntry";
    }

    @Override
    public int size() {
        return 8;
    }

    @Override
    public SQLiteProperty get(int i) {
        // Any index outside 0 to 6 falls to the default branch and reports CustomerId, so callers
        // must stay within size().
        switch (i) {
            case 0:
                return new SQLiteProperty() {
                    {
                        this.Name = "Id";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            case 1:
                return new SQLiteProperty() {
                    {
                        this.Name = "LocalTimeSheetId";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            case 2:
                return new SQLiteProperty() {
                    {
                        this.Name = "StartDateTime";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            case 3:
                return new SQLiteProperty() {
                    {
                        this.Name = "EndDateTime";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            case 4:
                return new SQLiteProperty() {
                    {
                        this.Name = "CodeId";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            case 5:
                return new SQLiteProperty() {
                    {
                        this.Name = "TagIds";
                        this.Type = SQLitePropertyType.TEXT;
                    }
                };

            case 6:
                return new SQLiteProperty() {
                    {
                        this.Name = "Notes";
                        this.Type = SQLitePropertyType.TEXT;
                    }
                };

            default:
                return new SQLiteProperty() {
                    {
                        this.Name = "CustomerId";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };
        }
    }

    @Override
    public SQLiteProperty getPrimaryIdProperty() {
        // The Id column at index 0 serves as the primary id property, not LocalEntityId.
        return get(0);
    }

    @Override
    public String getUnescapedValue(int index, TimeSheetEntry timeSheetEntry) {
        switch (index) {
            case 0:
                return String.valueOf(timeSheetEntry.Id.get());

            case 1:
                return String.valueOf(timeSheetEntry.LocalTimeSheetId.get());

            case 2:
                // LocalDateTime.toString gives ISO-8601 text, which LocalDateTime.parse in
                // mapCursorToEntity reads back.
                return timeSheetEntry.StartDateTime.get().toString();

            case 3:
                return timeSheetEntry.EndDateTime.get().toString();

            case 4:
                return String.valueOf(timeSheetEntry.CodeId.get());

            case 5:
                // Tag ids 3 and 7 become the text [3,7], and an entry with no tags gives [].
                JSONArray jsonTagIds = new JSONArray();
                for (LongProperty tag : timeSheetEntry.TagIds.getValues()) {
                    jsonTagIds.put(tag.get());
                }
                return jsonTagIds.toString();

            case 6:
                // Unset notes come back as an empty string here, whereas getValue sends SQL null.
                if (timeSheetEntry.Notes.isSet()) {
                    return timeSheetEntry.Notes.get();
                }
                else {
                    return "";
                }

            default:
                return String.valueOf(timeSheetEntry.CustomerId.get());
        }
    }

    @Override
    public String getValue(int i, TimeSheetEntry timeSheetEntry) {
        switch (i) {
            case 0:
                return String.valueOf(timeSheetEntry.Id.get());

            case 1:
                return String.valueOf(timeSheetEntry.LocalTimeSheetId.get());

            case 2:
                // sqlEscapeString wraps the text in single quotes and doubles any inner quote, so
                // O'Neil becomes 'O''Neil'. The number columns go in bare.
                return DatabaseUtils.sqlEscapeString(timeSheetEntry.StartDateTime.get().toString());

            case 3:
                return DatabaseUtils.sqlEscapeString(timeSheetEntry.EndDateTime.get().toString());

            case 4:
                return String.valueOf(timeSheetEntry.CodeId.get());

            case 5:
                JSONArray jsonTagIds = new JSONArray();
                for (LongProperty tag : timeSheetEntry.TagIds.getValues()) {
                    jsonTagIds.put(tag.get());
                }
                return DatabaseUtils.sqlEscapeString(jsonTagIds.toString());

            case 6:
                if (timeSheetEntry.Notes.isSet()) {
                    return DatabaseUtils.sqlEscapeString(timeSheetEntry.Notes.get());
                }
                else {
                    // The bare word null stores an SQL NULL, which mapCursorToEntity detects so
                    // that Notes stays unset.
                    return "null";
                }

            default:
                return String.valueOf(timeSheetEntry.CustomerId.get());
        }
    }

    @Override
    public void mapCursorToEntity(Cursor cursor, TimeSheetEntry timeSheetEntry) {
        // Cursor column 0 holds the local entity id, so property index i is read from cursor
        // column i + 1.
        timeSheetEntry.LocalEntityId.set(cursor.getLong(0));
        timeSheetEntry.Id.set(cursor.getLong(1));
        timeSheetEntry.LocalTimeSheetId.set(cursor.getLong(2));
        timeSheetEntry.StartDateTime.set(LocalDateTime.parse(cursor.getString(3)));
        timeSheetEntry.EndDateTime.set(LocalDateTime.parse(cursor.getString(4)));
        timeSheetEntry.CodeId.set(cursor.getLong(5));

        // Tag text that fails to parse is logged and leaves TagIds as they were, so the rest of
        // the row still loads.
        try {
            JSONArray jsonTagIds = new JSONArray(cursor.getString(6));
            ArrayList<LongProperty> tagIds = new ArrayList<LongProperty>();
            for (int i = 0; i < jsonTagIds.length(); i++) {
                tagIds.add(LongProperty.withValue(jsonTagIds.getLong(i)));
            }
            timeSheetEntry.TagIds.setValues(tagIds);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (!cursor.isNull(7)) {
            timeSheetEntry.Notes.set(cursor.getString(7));
        }

        timeSheetEntry.CustomerId.set(cursor.getLong(8));
    }
}
