/*
 * Maps the `TimeSheet` entity onto the "TimeSheet" SQLite table through five indexed columns: Id,
 * EmployeeId, StartDateTime, EndDateTime and Status. `getUnescapedValue` gives raw text, or "null"
 * for unset fields. `getValue` gives SQL-ready text, with dates quoted by `sqlEscapeString`.
 * `mapCursorToEntity` reads a row back; cursor column 0 holds the local entity id, so property
 * index i comes from column i+1.
 */
package com.bradetia.servicebridge.timesheets;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bradetia.core.sqlite.SQLiteEntityPropertyMap;
import com.bradetia.core.sqlite.SQLiteProperty;
import com.bradetia.core.sqlite.SQLitePropertyType;

import org.joda.time.LocalDateTime;

public class TimeSheetSQLiteEntityPropertyMap
      implements SQLiteEntityPropertyMap<TimeSheet> {
    @Override
    public SQLiteProperty get(int index) {
        if (index == 0) {
            return new SQLiteProperty() {
                {
                    this.Name = "Id";
                    this.Type = SQLitePropertyType.INTEGER;
                }
            };
        }

        if (index == 1) {
            return new SQLiteProperty() {
                {
                    this.Name = "EmployeeId";
                    this.Type = SQLitePropertyType.INTEGER;
                }
            };
        }

        if (index == 2) {
            return new SQLiteProperty() {
                {
                    this.Name = "StartDateTime";
                    this.Type = SQLitePropertyType.INTEGER;
                }
            };
        }

        if (index == 3) {
            return new SQLiteProperty() {
                {
                    this.Name = "EndDateTime";
                    this.Type = SQLitePropertyType.INTEGER;
                }
            };
        }

        // Status is stored as the enum ordinal. Reordering the Status constants would change the
        // meaning of rows already stored.
        return new SQLiteProperty() {
            {
                this.Name = "Status";
                this.Type = SQLitePropertyType.INTEGER;
            }
        };
    }

    @Override
    public String getTableName() {
        return "TimeSheet";
    }

    @Override
    public SQLiteProperty getPrimaryIdProperty() {
        return get(0);
    }

    @Override
    public int size() {
        return 5;
    }

    @Override
    public String getUnescapedValue(int index, TimeSheet entity) {
        if (index == 0) {
            return entity.Id.isSet() ? String.valueOf(entity.Id.get()) : "null";
        }

        if (index == 1) {
            return entity.EmployeeId.isSet() ? String.valueOf(entity.EmployeeId.get()) : "null";
        }

        if (index == 2) {
            return entity.StartDateTime.isSet() ? entity.StartDateTime.get().toString() : "null";
        }

        if (index == 3) {
            return entity.EndDateTime.isSet() ? entity.EndDateTime.get().toString() : "null";
        }

        return entity.Status.isSet() ? String.valueOf(entity.Status.get().ordinal()) : "null";
    }

    @Override
    public String getValue(int index, TimeSheet entity) {
        if (index == 0) {
            return String.valueOf(entity.Id.get());
        }

        if (index == 1) {
            return String.valueOf(entity.EmployeeId.get());
        }

        if (index == 2) {
            return DatabaseUtils.sqlEscapeString(entity.StartDateTime.get().toString());
        }

        if (index == 3) {
            return DatabaseUtils.sqlEscapeString(entity.EndDateTime.get().toString());
        }

        return String.valueOf(entity.Status.get().ordinal());
    }

    @Override
    public void mapCursorToEntity(Cursor cursor, TimeSheet entity) {
        // Column 0 is the local entity id, which is not one of the five mapped properties.
        entity.LocalEntityId.set(cursor.getLong(0));
        entity.Id.set(cursor.getLong(1));
        entity.EmployeeId.set(cursor.getLong(2));
        entity.StartDateTime.set(LocalDateTime.parse(cursor.getString(3)));
        entity.EndDateTime.set(LocalDateTime.parse(cursor.getString(4)));
        // Turns the stored ordinal back into the enum constant. A stored number outside the enum's
        // range throws `ArrayIndexOutOfBoundsException`.
        entity.Status.set(Status.values()[cursor.getInt(5)]);
    }
}
