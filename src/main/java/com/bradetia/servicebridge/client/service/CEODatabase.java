/*
 * Gives the app one SQLite database file named DBServiceCEO.db, opened through the context that
 * AppGlobal supplies. Queries, statements, inserts, updates and transactions all go through the
 * single db handle. createDB or openDB must run before any other method, because the rest use db
 * directly. Most methods log a SQLiteException and rethrow it wrapped in a checked Exception.
 * Cursors and statements are built as CEOCursor and CEOStatement over the same handle.
 */
package com.bradetia.servicebridge.client.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IDatabase;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

/** Wraps a standard Android SQLite database as an IDatabase. */
public class CEODatabase implements IDatabase {

  // DATABASE NAME
  private static final String DB_NAME = "DBServiceCEO.db";
  /**
   * Null until createDB or openDB runs. closeDB closes the handle but keeps the reference, so
   * isDBActive then reports false and openDB opens it again.
   */
  private SQLiteDatabase db;

  public CEODatabase() {}

  @Override
  public void beginTransaction() throws Exception {
    try {
      db.beginTransaction();
    } catch (final SQLiteException exc) {
      SysLog.print("beginTransaction: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public boolean closeDB() {
    db.close();
    return true;
  }

  @Override
  public void commitTransaction() throws Exception {
    try {
      // endTransaction commits only because setTransactionSuccessful ran first; without it the
      // work would be rolled back.
      db.setTransactionSuccessful();
      db.endTransaction();
    } catch (final SQLiteException exc) {
      SysLog.print("beginTransaction: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public boolean createDB() {
    Context context = AppGlobal.getInstance().getContext("CEODatabase.createDB");
    // Mode 0 is Context.MODE_PRIVATE, and a null factory selects the default cursor factory.
    db = context.openOrCreateDatabase(DB_NAME, 0, null);
    return db != null;
  }

  @Override
  public IStatement createStatement(final String sql) throws Exception {
    try {
      final IStatement ret = new CEOStatement(db, sql);
      return ret;
    } catch (final SQLiteException exc) {
      SysLog.print("createStatement: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public long execInsertSQL(final String table, final ContentValues values) {
    // SQLiteDatabase.insert returns the new row id, or -1 on error, instead of throwing.
    return db.insert(table, null, values);
  }

  @Override
  public void execSQL(final String sql) throws Exception {
    try {
      db.execSQL(sql);
    } catch (final SQLiteException exc) {
      SysLog.print("execSQL: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public ICursor getCursor(final String sql) throws Exception {
    try {
      // CEOCursor catches query errors itself, so a bad query returns a cursor whose cur is null
      // rather than reaching this catch.
      final ICursor w = new CEOCursor(db, sql);
      return w;
    } catch (final SQLiteException exc) {
      SysLog.print("getCursor: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public Cursor getNativeCursor(final String sql) {
    // Not wrapped: errors pass through unlogged, and the caller must close the cursor.
    return db.rawQuery(sql, null);
  }

  @Override
  public boolean isDBActive() {
    if (null != db) {
      return db.isOpen();
    }
    return false;
  }

  @Override
  public boolean openDB() {
    try {
      // Reopens only when db is null or closed, so repeated calls reuse an open handle.
      if (!isDBActive() == true) {
        Context context = AppGlobal.getInstance().getContext("CEODatabase.openDB2");
        db = context.openOrCreateDatabase(DB_NAME, 0, null);
      }
    } catch (final Exception exp) {
      SysLog.print("DBService openDB: " + exp.getMessage());
      return false;
    }

    return true;
  }

  @Override
  public void rollbackTransaction() throws Exception {
    try {
      // Calling endTransaction without setTransactionSuccessful discards the transaction's
      // changes.
      db.endTransaction();
    } catch (final SQLiteException exc) {
      SysLog.print("rollbackTransaction: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public int updateSQL(final String table, final ContentValues values, final String whereClause,
      final String[] whereArgs) throws Exception {
    try {
      // The return value is the number of rows that the update changed.
      final int ret = db.update(table, values, whereClause, whereArgs);
      return ret;
    } catch (final SQLiteException exc) {
      SysLog.print("updateSQL: " + exc.getMessage());
      throw new Exception(exc);
    }
  }
}
