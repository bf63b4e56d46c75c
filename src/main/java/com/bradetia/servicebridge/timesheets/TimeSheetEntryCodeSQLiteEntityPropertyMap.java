/*
 * Maps TimeSheetEntryCode to the SQLite table "TimeSheetEntryCode" with three columns: Id, Name
 * and DisplayOrder, where DisplayOrder holds the entity's Order property. get and getValue share
 * the same index order, and mapCursorToEntity reads rows whose first column is the local entity
 * id.
 */
package com.bradetia.servicebridge.timesheets;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bradetia.core.sqlite.SQLiteEntityPropertyMap;
import com.bradetia.core.sqlite.SQLiteProperty;
import com.bradetia.core.sqlite.SQLitePropertyType;

public class TimeSheetEntryCodeSQLiteEntityPropertyMap implements SQLiteEntityPropertyMap<TimeSheetEntryCode>
{
    public SQLiteProperty get( int index )
    {
        // Every index other than 0 or 1 falls through to DisplayOrder, and a new descriptor object
        // is built on each call.
        if ( index == 0 )
        {
            return new SQLiteProperty()
            {{
                Name = "Id";
                Type = SQLitePropertyType.INTEGER;
            }};
        }
        else if ( index == 1 )
        {
            return new SQLiteProperty()
            {{
                Name = "Name";
                Type = SQLitePropertyType.TEXT;
            }};
        }
        else
        {
            return new SQLiteProperty()
            {{
                Name = "DisplayOrder";
                Type = SQLitePropertyType.INTEGER;
            }};

        }
    }

    /**
     * The server-side Id column, index 0, serves as the primary id property.
     */
    public SQLiteProperty getPrimaryIdProperty()
    {
        return get( 0 );
    }

    public String getValue( int index, TimeSheetEntryCode timeSheetEntryCode )
    {
        if ( index == 0 )
        {
            return String.valueOf( timeSheetEntryCode.Id.get() );
        }
        else if ( index == 1 )
        {
            // sqlEscapeString wraps the name in single quotes and doubles any quotes inside it, so
            // the text can be placed in SQL directly; the other two values are plain numbers.
            return DatabaseUtils.sqlEscapeString( timeSheetEntryCode.Name.get() );
        }
        else
        {
            return String.valueOf( timeSheetEntryCode.Order.get() );

        }
    }

    public String getUnescapedValue( int i, TimeSheetEntryCode item )
    {
        return null;
    }

    /**
     * Cursor columns are shifted one place against get(index): column 0 is the local entity id,
     * then Id, Name and DisplayOrder, so the query must return columns in exactly that order.
     */
    public void mapCursorToEntity( Cursor cursor, TimeSheetEntryCode item )
    {
        item.LocalEntityId.set( cursor.getLong( 0 ) );
        item.Id.set( cursor.getLong( 1 ) );
        item.Name.set( cursor.getString( 2 ) );
        item.Order.set( cursor.getInt( 3 ) );
    }

    /**
     * Matches the three column descriptors that get returns for indexes 0 to 2.
     */
    public int size()
    {
        return 3;
    }

    public String getTableName()
    {
        return "TimeSheetEntryCode";
    }
}
