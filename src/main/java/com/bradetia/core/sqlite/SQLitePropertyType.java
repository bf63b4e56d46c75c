/*
 * The two column types a SQLiteProperty can carry: INTEGER or TEXT.
 */
package com.bradetia.core.sqlite;

public enum SQLitePropertyType
{
    INTEGER,
    TEXT
}
