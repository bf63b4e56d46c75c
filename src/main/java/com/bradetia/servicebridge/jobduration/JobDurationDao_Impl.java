/*
 * Stores and reads JobDuration rows through Room; each row holds a job id, a tracking start time,
 * a saved duration in seconds and an actual arrival time. LocalDateTime fields are turned into
 * strings by AppDatabaseTypeConverters on write and parsed back on read, and null stays SQL NULL
 * in both directions. Single-statement writes use an insertion adapter or shared prepared
 * statements. The multi-step updates run the default implementations from
 * JobDurationDao.DefaultImpls inside one transaction, so their steps commit together or are rolled
 * back together.
 */
package com.bradetia.servicebridge.jobduration;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradetia.servicebridge.database.AppDatabaseTypeConverters;

import java.time.LocalDateTime;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobDurationDao_Impl implements JobDurationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobDuration> __insertionAdapterOfJobDuration;

  // Created here directly and used both by the insert binding and by getByJobId.
  private final AppDatabaseTypeConverters __appDatabaseTypeConverters = new AppDatabaseTypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  public JobDurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobDuration = new EntityInsertionAdapter<JobDuration>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes save an upsert: a row that hits a uniqueness or key conflict is
        // deleted and the new values are written in its place.
        return "INSERT OR REPLACE INTO `JobDuration` (`jobId`,`durationTrackingStart`,`savedDurationSeconds`,`actualArrival`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobDuration value) {
        // Parameter indices 1 to 4 follow the column order in the INSERT above; reordering either
        // side would write values into the wrong columns.
        stmt.bindLong(1, value.getJobId());
        final String _tmp;
        _tmp = __appDatabaseTypeConverters.localDateTimeToString(value.getDurationTrackingStart());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // savedDurationSeconds is a boxed Long, so null is bound as NULL instead of being unboxed.
        if (value.getSavedDurationSeconds() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSavedDurationSeconds());
        }
        final String _tmp_1;
        _tmp_1 = __appDatabaseTypeConverters.localDateTimeToString(value.getActualArrival());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from JobDuration where jobId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same delete condition as deleteById; SQLite table names are case-insensitive, so both
        // statements target the same table.
        final String _query = "delete from jobduration where jobId = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final JobDuration jobDuration) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    try {
      __insertionAdapterOfJobDuration.insert(jobDuration);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearData(final long jobId) {
    __db.beginTransaction();
    try {
      // The steps of this operation are defined in JobDurationDao.DefaultImpls; running them
      // inside this transaction means a failure partway through leaves the stored rows as they
      // were.
      JobDurationDao.DefaultImpls.clearData(JobDurationDao_Impl.this, jobId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeSavedDuration(final long jobId) {
    __db.beginTransaction();
    try {
      JobDurationDao.DefaultImpls.removeSavedDuration(JobDurationDao_Impl.this, jobId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveCurrentTrackedDurationAsActual(final long jobId, final LocalDateTime now) {
    __db.beginTransaction();
    try {
      JobDurationDao.DefaultImpls.saveCurrentTrackedDurationAsActual(JobDurationDao_Impl.this, jobId, now);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setActualArrivalIfNull(final long jobId, final LocalDateTime date) {
    __db.beginTransaction();
    try {
      JobDurationDao.DefaultImpls.setActualArrivalIfNull(JobDurationDao_Impl.this, jobId, date);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setCurrentDurationTrackingStart(final long jobId, final LocalDateTime startDateTime) {
    __db.beginTransaction();
    try {
      JobDurationDao.DefaultImpls.setCurrentDurationTrackingStart(JobDurationDao_Impl.this, jobId, startDateTime);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long jobId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for this call and released in finally after the transaction
    // ends, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteData(final long jobId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  @Override
  public JobDuration getByJobId(final long jobId) {
    final String _sql = "select * from JobDuration where jobId = ?";
    // Acquires a pooled query with one bind slot for jobId; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name and throw if a column is missing, so the select *
      // result must keep these four columns.
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfDurationTrackingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "durationTrackingStart");
      final int _cursorIndexOfSavedDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "savedDurationSeconds");
      final int _cursorIndexOfActualArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "actualArrival");
      final JobDuration _result;
      // Only the first row is read; with no matching row the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpJobId;
        _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
        final LocalDateTime _tmpDurationTrackingStart;
        final String _tmp;
        // Each nullable column is checked with isNull first, so a NULL becomes a null string or
        // Long, and in that case the converter receives null.
        if (_cursor.isNull(_cursorIndexOfDurationTrackingStart)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDurationTrackingStart);
        }
        _tmpDurationTrackingStart = __appDatabaseTypeConverters.fromLocalDateTimeString(_tmp);
        final Long _tmpSavedDurationSeconds;
        if (_cursor.isNull(_cursorIndexOfSavedDurationSeconds)) {
          _tmpSavedDurationSeconds = null;
        } else {
          _tmpSavedDurationSeconds = _cursor.getLong(_cursorIndexOfSavedDurationSeconds);
        }
        final LocalDateTime _tmpActualArrival;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfActualArrival)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfActualArrival);
        }
        _tmpActualArrival = __appDatabaseTypeConverters.fromLocalDateTimeString(_tmp_1);
        _result = new JobDuration(_tmpJobId,_tmpDurationTrackingStart,_tmpSavedDurationSeconds,_tmpActualArrival);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: the class creates its AppDatabaseTypeConverters itself in a field
  // initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
