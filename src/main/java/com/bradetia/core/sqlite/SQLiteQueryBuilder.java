/*
 * Turns an entity's property map into SQLite statement strings and ContentValues for one table.
 * The map must be set through setPropertyMap before any build method runs, because every builder
 * reads the table name, columns and values from it. Values in the INSERT and UPDATE strings come
 * from getValue and are joined in as returned, while buildContentValues uses getUnescapedValue and
 * lets ContentValues carry them. Rows are matched by SQLite rowid, which the create statement
 * aliases through its INTEGER PRIMARY KEY column.
 */
package com.bradetia.core.sqlite;

import android.content.ContentValues;

import com.bradetia.core.entity.Entity;

public class SQLiteQueryBuilder<T extends Entity>
{
    private SQLiteEntityPropertyMap<T> _propertyMap;

    public ContentValues buildContentValues(T entity)
    {
        // The ContentValues capacity is set to the number of mapped properties, one entry each.
        ContentValues contentValues = new ContentValues(_propertyMap.size());
        for (int i = 0; i < _propertyMap.size(); i++)
        {
            contentValues.put(_propertyMap.get(i).Name, _propertyMap.getUnescapedValue(i, entity));
        }
        return contentValues;
    }

    public String buildCreateTableQuery()
    {
        String result = "CREATE TABLE IF NOT EXISTS " + _propertyMap.getTableName() + " (";
        // LocalEntityId comes before all mapped columns, and as an INTEGER PRIMARY KEY it is the
        // rowid that the delete, update and select-by-id statements match.
        result += "LocalEntityId INTEGER PRIMARY KEY AUTOINCREMENT";

        // With an empty map the result is only CREATE TABLE IF NOT EXISTS T (LocalEntityId INTEGER
        // PRIMARY KEY AUTOINCREMENT).
        if (_propertyMap.size() > 0)
        {
            for (int i = 0; i < _propertyMap.size(); i++)
            {
                SQLiteProperty currentProperty = _propertyMap.get(i);
                result += ", ";
                result += currentProperty.Name + " " + currentProperty.Type;
            }
        }

        result += ")";
        return result;
    }

    public String buildDeleteByLocalEntityIdQuery(long localEntityId)
    {
        return "DELETE FROM " + _propertyMap.getTableName() + " WHERE rowid=" + localEntityId;
    }

    public String buildDeleteQuery()
    {
        return "DELETE FROM " + _propertyMap.getTableName();
    }

    public String buildIdUpdate(long localId, long serverId)
    {
        // Writes the server id into the map's primary id column of the row whose rowid is the
        // local id; localId 5 and serverId 42 give UPDATE T SET <primary>=42 WHERE rowid=5.
        SQLiteProperty primaryIdProperty = _propertyMap.getPrimaryIdProperty();

        StringBuilder result = new StringBuilder();
        result.append("UPDATE ");
        result.append(_propertyMap.getTableName());
        result.append(" SET ");
        result.append(primaryIdProperty.Name).append("=").append(serverId);
        result.append(" WHERE rowid=").append(localId);

        return result.toString();
    }

    public String buildInsertQuery(T entity)
    {
        String result = "INSERT INTO " + _propertyMap.getTableName() + "(";
        // Index 0 is read without a check, so the map needs at least one property; writing the
        // first name before the loop keeps the commas between names only.
        result += _propertyMap.get(0).Name;

        for (int i = 1; i < _propertyMap.size(); i++)
        {
            result += ", ";
            result += _propertyMap.get(i).Name;
        }

        result += ") VALUES(";
        result += _propertyMap.getValue(0, entity);

        if (_propertyMap.size() > 1)
        {
            for (int i = 1; i < _propertyMap.size(); i++)
            {
                result += ", ";
                result += _propertyMap.getValue(i, entity);
            }
        }

        result += ")";
        return result;
    }

    public String buildSelectByPrimaryIdQuery(long primaryId)
    {
        // rowid is added as an extra result column after every table column.
        String result = "SELECT *, rowid";
        result += " FROM " + _propertyMap.getTableName();
        result += " WHERE ";
        SQLiteProperty primaryIdProperty = _propertyMap.getPrimaryIdProperty();
        result += primaryIdProperty.Name + "=" + primaryId;
        return result;
    }

    public String buildSelectQuery()
    {
        return "SELECT * FROM " + _propertyMap.getTableName();
    }

    public String buildUpdateQuery(T entity)
    {
        String result = "UPDATE " + _propertyMap.getTableName() + " SET ";
        result += _propertyMap.get(0).Name + "=" + _propertyMap.getValue(0, entity);

        if (_propertyMap.size() > 1)
        {
            for (int i = 1; i < _propertyMap.size(); i++)
            {
                result += "," + _propertyMap.get(i).Name + "=" + _propertyMap.getValue(i, entity);
            }
        }

        // The entity's LocalEntityId picks the row, so it must hold the rowid of an already stored
        // row.
        result += " WHERE rowid=" + entity.LocalEntityId.get();

        return result;
    }

    /**
     * Returns the same builder so a build call can follow directly.
     */
    public SQLiteQueryBuilder setPropertyMap(SQLiteEntityPropertyMap<T> propertyMap)
    {
        _propertyMap = propertyMap;
        return this;
    }
}
