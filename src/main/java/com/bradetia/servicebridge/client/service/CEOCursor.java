/*
 * Reads rows of one SQLite query through the ICursor interface, holding the Android Cursor that
 * the constructor opens with rawQuery. Getters that take an index check only that it is below the
 * column count and return a default (0, "", false or null) past the end. Getters that take a name
 * resolve it with getColumnIndex and map -1 to a default, often also mapping SQL NULL to that
 * default. Joda dates are read as ISO text and Joda LocalTime as seconds of the day, matching how
 * CEOStatement binds them. Callers move the cursor with first, next or position before reading,
 * and call close when done.
 */
package com.bradetia.servicebridge.client.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.servicebridge.logs.SysLog;

import java.math.BigDecimal;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/** Wraps a standard Android cursor as an ICursor. */
public class CEOCursor implements ICursor {

  /**
   * Stays null when the query fails, because the constructor only logs the SQLiteException and
   * does not throw it.
   */
  public Cursor cur;

  public CEOCursor(final SQLiteDatabase db, final String sql) {
    try {
      cur = db.rawQuery(sql, null);
    } catch (final SQLiteException exc) {
      SysLog.print("CEOCursor: " + exc.getMessage());
    }
  }

  @Override
  public void close() throws Exception {
    cur.close();
  }

  @Override
  public boolean first() throws Exception {
    return cur.moveToFirst();
  }

  @Override
  public BigDecimal getBigDecimal(final int idx) {
    // Parses the text form written by CEOStatement.bindBigDecimal, so scale survives: "12.50"
    // comes back with scale 2, not as 12.5.
    return cur.isNull(idx) ? null : new BigDecimal(cur.getString(idx));
  }

  /**
   * Any text other than "true" (case ignored) gives false, so a column holding 1 reads false here;
   * integer flags need getBoolean2.
   */
  @Override
  public boolean getBoolean(final int columnIndex) throws Exception {
    // parses the textual value ("true"/"false")
    return columnIndex >= cur.getColumnCount()
        ? false
        : Boolean.parseBoolean(this.getString(columnIndex));
  }

  @Override
  public boolean getBoolean2(final int idx) {
    // Any nonzero integer is true, matching bindBoolean, which stores 1 or 0.
    return !(cur.getInt(idx) == 0);
  }

  @Override
  public int getColumnIndex(final String columnName) {
    return cur.getColumnIndex(columnName);
  }

  @Override
  public LocalDateTime getDateTime(final int idx) {
    // Expects the ISO text that bindDateTime writes with toString.
    return cur.isNull(idx) ? null : LocalDateTime.parse(cur.getString(idx));
  }

  @Override
  public double getDouble(final int columnIndex) {
    // Only the upper bound is checked; a negative index goes straight to the Android cursor.
    return columnIndex >= cur.getColumnCount()
        ? 0
        : cur.getDouble(columnIndex);
  }

  @Override
  public int getInteger(final int columnIndex) {
    return columnIndex >= cur.getColumnCount()
        ? 0
        : cur.getInt(columnIndex);
  }

  @Override
  public LocalDate getLocalDate(final int idx) {
    return cur.isNull(idx)
        ? null
        : LocalDate.parse(cur.getString(idx));
  }

  /**
   * The stored integer is added to midnight, so 3661 reads as 01:01:01.
   */
  @Override
  public LocalTime getLocalTime(final int idx) {
    // stored as seconds since midnight
    return cur.isNull(idx)
        ? null
        : LocalTime.MIDNIGHT.plusSeconds(cur.getInt(idx));
  }

  @Override
  public long getLong(final int columnIndex) {
    return columnIndex >= cur.getColumnCount()
        ? 0L
        : cur.getLong(columnIndex);
  }

  @Override
  public int getPosition() throws Exception {
    return cur.getPosition();
  }

  @Override
  public String getString(final int columnIndex) {
    return columnIndex >= cur.getColumnCount()
        ? ""
        : cur.getString(columnIndex);
  }

  @Override
  public boolean isEmpty() throws Exception {
    // Uses the row count, so it does not move the cursor.
    return cur.getCount() == 0;
  }

  @Override
  public boolean isNull(final int columnIndex) throws Exception {
    return cur.isNull(columnIndex);
  }

  @Override
  public boolean last() throws Exception {
    return cur.moveToLast();
  }

  @Override
  public boolean next() throws Exception {
    return cur.moveToNext();
  }

  @Override
  public boolean position(final int row) throws Exception {
    return cur.moveToPosition(row);
  }

  @Override
  public boolean getBoolean2(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    // An unknown column name gives false.
    return idx == -1 ? false : this.getBoolean2(idx);
  }

  @Override
  public boolean isNull(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    // An unknown column name counts as NULL.
    return idx == -1 ? true : cur.isNull(idx);
  }

  @Override
  public LocalDateTime getDateTime(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 ? null : this.getDateTime(idx);
  }

  @Override
  public double getDouble(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    // Unlike the index overload, SQL NULL also maps to 0.0 here.
    return idx == -1 ? 0.0 : cur.isNull(idx) ? 0.0 : this.getDouble(idx);
  }

  @Override
  public int getInteger(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 ? 0 : this.getInteger(idx);
  }

  /**
   * The java.time variants parse ISO text, not seconds. A column must be written and read with the
   * same time library.
   */
  @Override
  public java.time.LocalDate getLocalDate(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 || cur.isNull(idx)
        ? null
        : java.time.LocalDate.parse(this.getString(idx));
  }

  @Override
  public java.time.LocalTime getLocalTime(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 || cur.isNull(idx)
        ? null
        : java.time.LocalTime.parse(this.getString(idx));
  }

  @Override
  public long getLong(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1
        ? 0
        : this.getLong(idx);
  }

  @Override
  public String getString(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 ? "" : cur.isNull(idx) ? "" : this.getString(idx);
  }

  @Override
  public Long getLongNullable(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    // Returns null both for a missing column and for SQL NULL, so callers can tell either case
    // apart from a stored 0.
    return idx < 0 || idx >= cur.getColumnCount()
        ? null
        : cur.isNull(idx) ? null : cur.getLong(idx);
  }

  @Override
  public Double getDoubleClass(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    // Boxed, but never null: a missing column or SQL NULL both give 0.0.
    return idx == -1 ? 0D : cur.isNull(idx) ? 0D
        : cur.getDouble(idx);
  }

  @Override
  public Double getDoubleClass(final int columnIndex) {
    return columnIndex >= cur.getColumnCount()
        ? 0D
        : cur.getDouble(columnIndex);
  }

  @Override
  public Long getLongClass(final int columnIndex) throws Exception {
    // Returns null for an index past the last column or for SQL NULL.
    return columnIndex >= cur.getColumnCount()
        ? null
        : cur.isNull(columnIndex) ? null
            : cur.getLong(columnIndex);
  }

  @Override
  public String getString2(final int columnIndex) {
    // Returns null for SQL NULL; the name overload of getString returns "" for that case instead.
    return cur.isNull(columnIndex) ? null : this.getString(columnIndex);
  }

  @Override
  public String getString2(final String columnName) {
    final int idx = cur.getColumnIndex(columnName);
    return idx == -1 ? null : this.getString2(idx);
  }
}
