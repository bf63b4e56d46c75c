/*
 * Implements the JobTodoItem data access on a Room database. Writes go through one
 * insert-or-replace adapter and three reusable update statements. Deletes build their SQL to the
 * size of the given id list. Reads either run once inside a coroutine or return Flows that query
 * again whenever the JobTodoItem table changes. Every write method runs in its own transaction,
 * and the two toggle methods wrap the interface's default logic in withTransaction so that their
 * read and write are committed together.
 */
package com.bradetia.servicebridge.jobtodoitem.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobTodoItemDao_Impl implements JobTodoItemDao {
  private final RoomDatabase __db;

  // REPLACE means saving an item whose key conflicts with a stored row overwrites that whole row,
  // including its value and can-not-do fields.
  private final EntityInsertionAdapter<JobTodoItem> __insertionAdapterOfJobTodoItem;

  // One converter instance serves the write side (toInputTypeName, optionsToString) and the read
  // side (fromInputTypeName, stringToOptions), so both sides map the input type and options
  // columns through the same code.
  private final RoomTypeConverters __roomTypeConverters = new RoomTypeConverters();

  // A SharedSQLiteStatement compiles its query on first acquire and hands the same statement out
  // again. Each use must therefore call release in a finally, as the update methods below do.
  private final SharedSQLiteStatement __preparedStmtOfSetValueById;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsCanNotDo;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsCanDo;

  // The adapter and statements are only created here; Room compiles them when they are first used.
  public JobTodoItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobTodoItem = new EntityInsertionAdapter<JobTodoItem>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the 1-based bind indexes in bind below, from id at 1 to
        // availableOptions at 11, and the read methods pass constructor arguments in the same
        // order.
        return "INSERT OR REPLACE INTO `JobTodoItem` (`id`,`jobId`,`name`,`description`,`input`,`value`,`order`,`isRequired`,`canNotBeDone`,`canNotBeDoneReason`,`availableOptions`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobTodoItem value) {
        // Null object fields are stored as SQL NULL; jobId and order are bound with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getJobId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        final String _tmp;
        _tmp = __roomTypeConverters.toInputTypeName(value.getInputType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        stmt.bindLong(7, value.getOrder());
        final int _tmp_1;
        // Booleans are stored as 1 or 0, and the readers below treat any non-zero value as true.
        _tmp_1 = value.isRequired() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getCanNotBeDone() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getCanNotBeDoneReason() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCanNotBeDoneReason());
        }
        final String _tmp_3;
        // The option list is flattened into one text column by the converter, and a null result is
        // stored as NULL.
        _tmp_3 = __roomTypeConverters.optionsToString(value.getAvailableOptions());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfSetValueById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are bound as value, id, jobId. A row changes only when both id and jobId
        // match, and no match changes nothing, without an error.
        final String _query = "UPDATE JobTodoItem SET value = ? WHERE id = ? AND jobId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsCanNotDo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking an item as cannot-do clears its stored value and records the reason. The reason
        // is bound first because the SET clause comes before the WHERE clause.
        final String _query = "UPDATE JobTodoItem SET value = null, canNotBeDone = 1, canNotBeDoneReason = ? WHERE id = ? AND jobId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAsCanDo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking an item as can-do clears the value and stores the reason as an empty string
        // rather than NULL. Only id and jobId are bound.
        final String _query = "UPDATE JobTodoItem SET value = null, canNotBeDone = 0, canNotBeDoneReason = '' WHERE id = ? AND jobId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object save(final List<JobTodoItem> items,
      final Continuation<? super Unit> $completion) {
    // true runs the callable as a write transaction. The begin, setTransactionSuccessful and end
    // calls around the insert make all items land together, so an exception partway leaves none of
    // them stored.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An empty list inserts nothing and the transaction still commits.
          __insertionAdapterOfJobTodoItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object toggleAndReturnValue(final String id, final long jobId,
      final Continuation<? super Boolean> $completion) {
    // withTransaction runs the interface's default toggleAndReturnValue body against this DAO, so
    // its read and its following write are one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> JobTodoItemDao.DefaultImpls.toggleAndReturnValue(JobTodoItemDao_Impl.this, id, jobId, __cont), $completion);
  }

  @Override
  public Object toggleOptionValueAndReturnValue(final String id, final long jobId,
      final String option, final Continuation<? super String> $completion) {
    // Same transaction wrapping, here around the default toggleOptionValueAndReturnValue body with
    // the option passed through.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> JobTodoItemDao.DefaultImpls.toggleOptionValueAndReturnValue(JobTodoItemDao_Impl.this, id, jobId, option, __cont), $completion);
  }

  @Override
  public Object setValueById(final String id, final long jobId, final String value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the try. The outer finally returns it to the shared slot
        // after the update, whether the update commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetValueById.acquire();
        int _argIndex = 1;
        // A null value is stored as SQL NULL, clearing the item's value.
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, jobId);
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is not read, so an id and jobId pair that matches nothing
            // passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetValueById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByJobIds(final List<Long> jobIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list gets one placeholder per job id, so the SQL text depends on the list size
        // and is compiled fresh on each call instead of being shared. Example: three ids give
        // DELETE FROM JobTodoItem WHERE jobId in (?,?,?), bound at indexes 1 to 3.
        _stringBuilder.append("DELETE FROM JobTodoItem WHERE jobId in (");
        // An empty list gives "in ()", which SQLite accepts and which matches no rows.
        final int _inputSize = jobIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : jobIds) {
          // A null entry binds NULL, and NULL never compares equal in IN, so that entry deletes
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The whole multi-row delete commits or rolls back as one unit.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<String> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Built like deleteByJobIds, but matches ids, so one call can remove items from several
        // jobs.
        _stringBuilder.append("DELETE FROM JobTodoItem WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markAsCanNotDo(final String id, final long jobId, final String reason,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Released in the outer finally, like the value update, so later calls can reuse the
        // compiled statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsCanNotDo.acquire();
        int _argIndex = 1;
        if (reason == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, reason);
        }
        _argIndex++;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, jobId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsCanNotDo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object markAsCanDo(final String id, final long jobId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Only two placeholders are bound here, id and then jobId, because the reason is a literal
        // in the query.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsCanDo.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        _argIndex++;
        _stmt.bindLong(_argIndex, jobId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsCanDo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<JobTodoItem> geById(final String id, final long jobId) {
    final String _sql = "SELECT * FROM JobTodoItem WHERE id = ? AND jobId = ?";
    // The 2 is the number of placeholders. This query object stays bound for as long as the Flow
    // lives and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, jobId);
    // createFlow runs the Callable again after any write to the JobTodoItem table, including
    // writes to other jobs' items, so collectors see each save, update or delete of this row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"JobTodoItem"}, new Callable<JobTodoItem>() {
      @Override
      public JobTodoItem call() throws Exception {
        // Each run opens and closes its own cursor, while _statement is reused across runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the SELECT * column order does not matter; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequired");
          final int _cursorIndexOfCanNotBeDone = CursorUtil.getColumnIndexOrThrow(_cursor, "canNotBeDone");
          final int _cursorIndexOfCanNotBeDoneReason = CursorUtil.getColumnIndexOrThrow(_cursor, "canNotBeDoneReason");
          final int _cursorIndexOfAvailableOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOptions");
          final JobTodoItem _result;
          // Only the first row is read, and when nothing matches, the Flow emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpJobId;
            _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final JobTodoItem.InputType _tmpInputType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputType);
            }
            // The converter is given null when the input column is NULL and decides which input
            // type that becomes.
            _tmpInputType = __roomTypeConverters.fromInputTypeName(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpIsRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRequired);
            // Any non-zero stored integer reads as true.
            _tmpIsRequired = _tmp_1 != 0;
            final boolean _tmpCanNotBeDone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanNotBeDone);
            _tmpCanNotBeDone = _tmp_2 != 0;
            final String _tmpCanNotBeDoneReason;
            if (_cursor.isNull(_cursorIndexOfCanNotBeDoneReason)) {
              _tmpCanNotBeDoneReason = null;
            } else {
              _tmpCanNotBeDoneReason = _cursor.getString(_cursorIndexOfCanNotBeDoneReason);
            }
            final List<String> _tmpAvailableOptions;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableOptions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAvailableOptions);
            }
            _tmpAvailableOptions = __roomTypeConverters.stringToOptions(_tmp_3);
            _result = new JobTodoItem(_tmpId,_tmpJobId,_tmpName,_tmpDescription,_tmpInputType,_tmpValue,_tmpOrder,_tmpIsRequired,_tmpCanNotBeDone,_tmpCanNotBeDoneReason,_tmpAvailableOptions);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to Room's pool only when the Callable is garbage-collected,
        // because the Flow may run it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<JobTodoItem>> geByJobId(final long jobId) {
    // Rows come sorted by the order column. The backticks are needed because ORDER is an SQL
    // keyword.
    final String _sql = "SELECT * FROM JobTodoItem WHERE jobId = ? ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"JobTodoItem"}, new Callable<List<JobTodoItem>>() {
      @Override
      public List<JobTodoItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfInputType = CursorUtil.getColumnIndexOrThrow(_cursor, "input");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfIsRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isRequired");
          final int _cursorIndexOfCanNotBeDone = CursorUtil.getColumnIndexOrThrow(_cursor, "canNotBeDone");
          final int _cursorIndexOfCanNotBeDoneReason = CursorUtil.getColumnIndexOrThrow(_cursor, "canNotBeDoneReason");
          final int _cursorIndexOfAvailableOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOptions");
          // The list is presized to the row count, and a job with no items gives an empty list,
          // not null.
          final List<JobTodoItem> _result = new ArrayList<JobTodoItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JobTodoItem _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpJobId;
            _tmpJobId = _cursor.getLong(_cursorIndexOfJobId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final JobTodoItem.InputType _tmpInputType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputType);
            }
            _tmpInputType = __roomTypeConverters.fromInputTypeName(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            final boolean _tmpIsRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRequired);
            _tmpIsRequired = _tmp_1 != 0;
            final boolean _tmpCanNotBeDone;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanNotBeDone);
            _tmpCanNotBeDone = _tmp_2 != 0;
            final String _tmpCanNotBeDoneReason;
            if (_cursor.isNull(_cursorIndexOfCanNotBeDoneReason)) {
              _tmpCanNotBeDoneReason = null;
            } else {
              _tmpCanNotBeDoneReason = _cursor.getString(_cursorIndexOfCanNotBeDoneReason);
            }
            final List<String> _tmpAvailableOptions;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAvailableOptions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAvailableOptions);
            }
            _tmpAvailableOptions = __roomTypeConverters.stringToOptions(_tmp_3);
            _item = new JobTodoItem(_tmpId,_tmpJobId,_tmpName,_tmpDescription,_tmpInputType,_tmpValue,_tmpOrder,_tmpIsRequired,_tmpCanNotBeDone,_tmpCanNotBeDoneReason,_tmpAvailableOptions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getValueById(final String id, final long jobId,
      final Continuation<? super String> $completion) {
    final String _sql = "SELECT value FROM JobTodoItem WHERE id = ? AND jobId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, jobId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // This runs only once, so the statement is released in the finally right after the cursor
    // closes instead of in finalize.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // Returns null both when no row matches and when the stored value is NULL, so callers
          // cannot tell the two cases apart.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDistinctJobItemJobIds(final Continuation<? super List<Long>> $completion) {
    // GROUP BY yields each job id that has items exactly once. With no ORDER BY, the order is
    // whatever SQLite returns.
    final String _sql = "SELECT jobId FROM JobTodoItem GROUP BY jobId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty table gives an empty list.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<String> getAny(final long jobId) {
    // LIMIT 1 with no ORDER BY returns any one item id for the job, or null when the job has none.
    // As a Flow, it emits again after each table change, so a collector can watch whether a job
    // still has items.
    final String _sql = "SELECT id FROM JobTodoItem WHERE jobId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"JobTodoItem"}, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because this DAO creates its own RoomTypeConverters instance instead of
  // receiving one from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
