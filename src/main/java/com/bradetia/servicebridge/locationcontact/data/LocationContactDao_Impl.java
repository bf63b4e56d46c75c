/*
 * Stores and reads LocationContact rows in a Room database; each row links a locationId to a
 * contactId and may carry a role. The constructor prepares one insert adapter and three reusable
 * UPDATE statements, which the save and update methods share. The query methods bind their
 * arguments into a RoomSQLiteQuery, then read the cursor by column name and rebuild each row as a
 * LocationContact. The list-taking save and delete are suspend entry points run through
 * CoroutinesRoom. The other database methods block the calling thread and check, before touching
 * the database, that no suspending transaction is in the way. Each write runs its statement inside
 * a transaction.
 */
package com.bradetia.servicebridge.locationcontact.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationContactDao_Impl implements LocationContactDao {
  private final RoomDatabase __db;

  // Holds one compiled INSERT for this DAO; both save overloads go through it.
  private final EntityInsertionAdapter<LocationContact> __insertionAdapterOfLocationContact;

  // Each SharedSQLiteStatement keeps one compiled statement. acquire hands it out, and release
  // frees it for reuse. If a call never releases it, later calls each compile a fresh statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocationId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContactId;

  public LocationContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationContact = new EntityInsertionAdapter<LocationContact>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes save overwrite a row that conflicts on a key or unique column instead
        // of failing.
        return "INSERT OR REPLACE INTO `LocationContact` (`id`,`locationId`,`contactId`,`role`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationContact value) {
        // Indexes are 1-based and follow the column list of the INSERT: 1 id, 2 locationId, 3
        // contactId, 4 role.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLocationId());
        stmt.bindLong(3, value.getContactId());
        // role is bound as SQL NULL when absent; the three ids are bound with bindLong and no null
        // check.
        if (value.getRole() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRole());
        }
      }
    };
    // createQuery runs when the statement is first acquired, and its result is then reused by
    // later updateId calls.
    this.__preparedStmtOfUpdateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocationContact SET id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocationContact SET locationId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocationContact SET contactId = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Passing true tells CoroutinesRoom to run the Callable in Room's transaction context. The
  // returned Object is the suspend result that the Kotlin caller awaits through $completion.
  @Override
  public Object save(final List<LocationContact> locationContacts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in one transaction, so if any insert throws, none of the rows are
        // committed; an empty list commits nothing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocationContact.insert(locationContacts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction in finally commits only when setTransactionSuccessful was reached;
          // otherwise the transaction rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking single-row variant of save, using the same replace-on-conflict insert.
  @Override
  public void save(final LocationContact locationContact) {
    // Room throws here if this blocking call comes from a coroutine context tied to a suspending
    // transaction that this thread is not running.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationContact.insert(locationContact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Renames a row's id. The parameters arrive as (oldId, newId), but the SQL wants newId first:
  // updateId(5, 9) binds 9 at index 1 and 5 at index 2, running SET id = 9 WHERE id = 5.
  @Override
  public void updateId(final long oldId, final long newId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The statement is released in finally, so
    // it is freed for the next call even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newId);
    _argIndex++;
    _stmt.bindLong(_argIndex, oldId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateId.release(_stmt);
    }
  }

  // Points the row with the given id at another location, binding locationId at index 1 and id at
  // index 2.
  @Override
  public void updateLocationId(final long id, final long locationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocationId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, locationId);
    _argIndex++;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocationId.release(_stmt);
    }
  }

  // Same pattern for contactId: updateContactId(3, 12) runs SET contactId = 12 WHERE id = 3.
  @Override
  public void updateContactId(final long id, final long contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContactId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contactId);
    _argIndex++;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateContactId.release(_stmt);
    }
  }

  // The SQL is built on every call with one placeholder per element, because the list size varies.
  // For ids [4, 7, 9] it becomes DELETE FROM LocationContact WHERE id IN (?,?,?), with 4, 7 and 9
  // bound at indexes 1 to 3.
  @Override
  public Object delete(final List<Long> ids,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM LocationContact WHERE id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null element is bound as SQL NULL, which never satisfies IN, so it removes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only execution is transactional; building and binding the statement happen before the
        // transaction starts.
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

  // Blocking query for the links of any of the given locations; the IN list is built the same way
  // as in delete.
  @Override
  public List<LocationContact> getByLocationIds(final List<Long> locationIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM LocationContact WHERE locationId IN (");
    final int _inputSize = locationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, because the query text has no other
    // parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : locationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it into memory first; null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // The list is presized to the row count; when no rows match, an empty list is returned
      // rather than null.
      final List<LocationContact> _result = new ArrayList<LocationContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationContact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpRole;
        // A NULL role maps to null.
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item = new LocationContact(_tmpId,_tmpLocationId,_tmpContactId,_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Single-location form of getByLocationIds: a fixed query with one bound argument and the same
  // row mapping.
  @Override
  public List<LocationContact> getByLocationId(final long locationId) {
    final String _sql = "SELECT * FROM LocationContact WHERE locationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final List<LocationContact> _result = new ArrayList<LocationContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationContact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item = new LocationContact(_tmpId,_tmpLocationId,_tmpContactId,_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same shape as getByLocationIds but filters on contactId; for example, [2, 5] gives WHERE
  // contactId IN (?,?).
  @Override
  public List<LocationContact> getByContactIds(final List<Long> contactIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM LocationContact WHERE contactId IN (");
    final int _inputSize = contactIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : contactIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final List<LocationContact> _result = new ArrayList<LocationContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationContact _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _item = new LocationContact(_tmpId,_tmpLocationId,_tmpContactId,_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only the first cursor row is mapped. If several rows match the pair, the rest are ignored;
  // with no match, the result is null.
  @Override
  public LocationContact getByLocationIdAndContactId(final long locationId, final long contactId) {
    final String _sql = "SELECT * FROM LocationContact WHERE locationId = ? AND contactId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationId);
    _argIndex++;
    _statement.bindLong(_argIndex, contactId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final LocationContact _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final long _tmpContactId;
        _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
        final String _tmpRole;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmpRole = null;
        } else {
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
        }
        _result = new LocationContact(_tmpId,_tmpLocationId,_tmpContactId,_tmpRole);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO declares no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
