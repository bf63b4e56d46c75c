/*
 * Maps a TimeSheetEntryTag onto the TimeSheetTag table, with Id as an integer column and Name as a
 * text column. get and getValue share that index order, and any index other than 0 falls to Name.
 * getValue escapes the name into a quoted SQL literal. mapCursorToEntity reads one column further
 * along, because cursor column 0 holds the local entity id.
 */
package com.bradetia.servicebridge.timesheets;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bradetia.core.sqlite.SQLiteEntityPropertyMap;
import com.bradetia.core.sqlite.SQLiteProperty;
import com.bradetia.core.sqlite.SQLitePropertyType;

@SuppressWarnings("Convert2Diamond")
public class TimeSheetEntryTagSQLiteEntityPropertyMap implements SQLiteEntityPropertyMap<TimeSheetEntryTag> {

    @Override
    public String getTableName() {
        return "TimeSheetTag";
    }

    @Override
    public int size() {
        return 2;
    }

    @Override
    public SQLiteProperty get(int i) {
        switch (i) {
            case 0:
                return new SQLiteProperty() {
                    {
                        this.Name = "Id";
                        this.Type = SQLitePropertyType.INTEGER;
                    }
                };

            default:
                return new SQLiteProperty() {
                    {
                        this.Name = "Name";
                        this.Type = SQLitePropertyType.TEXT;
                    }
                };
        }
    }

    @Override
    public SQLiteProperty getPrimaryIdProperty() {
        return get(0);
    }

    @Override
    public String getValue(int i, TimeSheetEntryTag timeSheetEntryTag) {
        switch (i) {
            case 0:
                return String.valueOf(timeSheetEntryTag.Id.get());

            default:
                return DatabaseUtils.sqlEscapeString(timeSheetEntryTag.Name.get());
        }
    }

    @Override
    public String getUnescapedValue(int index, TimeSheetEntryTag timeSheetEntryTag) {
        return null;
    }

    @Override
    public void mapCursorToEntity(Cursor cursor, TimeSheetEntryTag timeSheetEntryTag) {
        // Name is read from cursor column 2, since column 0 is the local entity id and column 1 is
        // the Id.
        timeSheetEntryTag.LocalEntityId.set(cursor.getLong(0));
        timeSheetEntryTag.Id.set(cursor.getLong(1));
        timeSheetEntryTag.Name.set(cursor.getString(2));
    }
}
