/*
 * Declares the local SQL database behind lifecycle calls that report success as a boolean,
 * transaction control, prepared statements and raw SQL, and queries returned as cursors.
 */
package com.bradetia.IServiceBridge.iservice;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The local database: transactions, prepared statements and cursors.
 */
public interface IDatabase {
    boolean createDB();
    boolean openDB();
    boolean closeDB();
    boolean isDBActive();
    void beginTransaction() throws Exception;
    void commitTransaction() throws Exception;
    void rollbackTransaction() throws Exception;
    IStatement createStatement(String sql) throws Exception;
    void execSQL(String sql) throws Exception;
    /**
     * Unlike the other SQL methods here, insert declares no checked exception, so its outcome
     * comes back only through the returned long.
     */
    long execInsertSQL(String table, ContentValues values);
    int updateSQL(String table, ContentValues values, String whereClause, String[] whereArgs) throws Exception;
    ICursor getCursor(String sql) throws Exception;
    Cursor getNativeCursor(String sql);
}
