/*
 * A column's name and its SQLite type, as the property map returns them.
 */
package com.bradetia.core.sqlite;

public class SQLiteProperty
{
    public String				Name;
    public SQLitePropertyType	Type;
}
