/*
 * Describes how an entity type maps to one SQLite table: its columns by index, its primary id
 * column, per-column values, and copying a cursor row into an entity.
 */
package com.bradetia.core.sqlite;

import android.database.Cursor;

import com.bradetia.core.entity.Entity;

public interface SQLiteEntityPropertyMap<T extends Entity>
{
    String getTableName();

    int size();

    SQLiteProperty get(int index);

    SQLiteProperty getPrimaryIdProperty();

    String getValue(int index, T entity);

    String getUnescapedValue(int index, T entity);

    void mapCursorToEntity(Cursor cursor, T entity);
}
