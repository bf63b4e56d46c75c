/*
 * Wraps one compiled SQLiteStatement so callers can bind parameters by 1-based index, run the
 * statement and reuse it. Object and nullable binders turn null into SQL NULL. Booleans are stored
 * as 1 or 0, BigDecimal and date values as text, and Joda LocalTime as seconds of the day, which
 * CEOCursor reads back the same way. The bind overloads, execute, executeInsert, reset and close
 * log failures and rethrow them wrapped, while the bindX methods let exceptions pass through
 * unchanged. The usual order is construct, bind, execute or executeInsert, reset, bind again, and
 * close.
 */
package com.bradetia.servicebridge.client.service;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.servicebridge.logs.SysLog;

import java.math.BigDecimal;

import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class CEOStatement implements IStatement {

  public SQLiteStatement st;
  /**
   * Kept only so toSQLString can return the text that was compiled.
   */
  public String _sql = "";

  public CEOStatement(final SQLiteDatabase db, final String sql) {
    _sql = sql;
    // Invalid SQL throws here; CEODatabase.createStatement catches that as SQLiteException and
    // rethrows it wrapped.
    st = db.compileStatement(sql);
  }

  @Override
  public void bind(final int index, final long val) throws Exception {
    try {
      st.bindLong(index, val);
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind int: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void bindBigDecimal(final int index, final BigDecimal val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      // toString may use exponent form, for example new BigDecimal("1E+3") binds "1E+3", and
      // CEOCursor.getBigDecimal parses that back unchanged.
      st.bindString(index, val.toString());
    }
  }

  @Override
  public void bindBoolean(final int index, final boolean val) {
    // true binds 1 and false binds 0, which getBoolean2 reads back.
    st.bindLong(index, val ? 1 : 0);
  }

  @Override
  public void bindDateTime(final int index, final LocalDateTime val) {
    if (null != val) {
      // Writes ISO text, which CEOCursor.getDateTime parses back.
      st.bindString(index, val.toString());
    } else {
      st.bindNull(index);
    }
  }

  @Override
  public void bindDouble(final int index, final double val) {
    st.bindDouble(index, val);
  }

  @Override
  public void bindInteger(final int index, final int val) {
    // SQLite integers are 64-bit, so the int widens to long without loss.
    st.bindLong(index, val);
  }

  @Override
  public void bindLocalDate(final int index, final LocalDate val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      st.bindString(index, val.toString());
    }
  }

  @Override
  public void bindLocalDate(final int index, final java.time.LocalDate val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      st.bindString(index, val.toString());
    }
  }

  /**
   * Seconds of the day: 01:01:01 binds 3600 + 60 + 1 = 3661, which CEOCursor.getLocalTime turns
   * back into 01:01:01.
   */
  @Override
  public void bindLocalTime(final int index, final LocalTime val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      // stored as seconds since midnight
      st.bindLong(index, val.get(DateTimeFieldType.secondOfDay()));
    }
  }

  @Override
  public void bindLocalTime(final int index, final java.time.LocalTime val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      // java.time values go in as ISO text, e.g. "01:01:01", not as seconds like the Joda overload.
      st.bindString(index, val.toString());
    }
  }

  @Override
  public void bindLong(final int index, final long val) {
    st.bindLong(index, val);
  }

  @Override
  public void bindNull(final int index) {
    st.bindNull(index);
  }

  @Override
  public void bindString(final int index, final String val) {
    // Android's bindString rejects null with IllegalArgumentException; bindString2 or bind(int,
    // String) map null to SQL NULL instead.
    st.bindString(index, val);
  }

  @Override
  public void bindString2(final int index, final String val) {
    if (null == val) {
      st.bindNull(index);
    } else {
      st.bindString(index, val);
    }
  }

  @Override
  public void close() throws Exception {
    try {
      st.close();
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.close: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void execute() throws Exception {
    try {
      st.execute();
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.execute: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public long executeInsert() throws Exception {
    try {
      // Returns the row id of the inserted row, or -1 when no row was inserted.
      return st.executeInsert();
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.executeInsert: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void prepare() throws Exception {}

  @Override
  public void reset() throws Exception {
    try {
      // Only clears bindings, so any parameter not bound again before the next execute runs as
      // NULL.
      st.clearBindings();
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.reset: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public String toSQLString() {
    return _sql;
  }

  @Override
  public void bind(final int index, final String val) throws Exception {
    try {
      if (null == val) {
        st.bindNull(index);
      } else {
        st.bindString(index, val);
      }
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind string: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  /**
   * A non-null value is unboxed before binding.
   */
  @Override
  public void bind(final int index, final Double val) throws Exception {
    try {
      if (null == val) {
        st.bindNull(index);
      } else {
        st.bindDouble(index, val);
      }
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind Double: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void bind(final int index, final double val) throws Exception {
    try {
      st.bindDouble(index, val);
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind double: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void bind(final int index, final Integer val) throws Exception {
    try {
      if (null == val) {
        st.bindNull(index);
      } else {
        st.bindLong(index, val);
      }
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind Integer: " + exc.getMessage());
      throw new Exception(exc);
    }
  }

  @Override
  public void bind(final int index, final Long val) throws Exception {
    try {
      if (null == val) {
        st.bindNull(index);
      } else {
        st.bindLong(index, val);
      }
    } catch (final Exception exc) {
      SysLog.print("CEOStatement.bind Long: " + exc.getMessage());
      throw new Exception(exc);
    }
  }
}
