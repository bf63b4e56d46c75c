/*
 * Reads and writes Location rows through a RoomDatabase. Inserts go through one insertion adapter
 * that binds all fourteen columns with INSERT OR REPLACE, and single-column updates reuse cached
 * SharedSQLiteStatement objects. Deletes and queries over an id list build their SQL per call,
 * with one placeholder per id. Every read maps cursor columns to a Location the same way, turning
 * NULL columns into null fields and coordinate text back into GeoCoordinates through the converter
 * instance also used when writing. Blocking methods first assert they are not inside a suspending
 * transaction, while suspend variants run through CoroutinesRoom.execute and answer through the
 * continuation.
 */
package com.bradetia.servicebridge.location.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bradetia.servicebridge.GeoCoordinates;
import com.bradetia.servicebridge.database.AppDatabaseTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // The database that every statement, transaction and query here runs on. It is passed in once
  // and shared by all the statement holders built in the constructor.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by both save overloads and binds each Location into
  // it.
  private final EntityInsertionAdapter<Location> __insertionAdapterOfLocation;

  // One converter instance serves both directions: geoCoordinatesToString when binding and
  // fromString when reading. Stored coordinate text therefore round-trips through the same object.
  private final AppDatabaseTypeConverters __appDatabaseTypeConverters = new AppDatabaseTypeConverters();

  // Each SharedSQLiteStatement hands out one compiled statement through acquire and takes it back
  // through release. Every use must release it, or later calls cannot reuse the cached statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrimaryContactId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTaxByCustomerId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomerId;

  // Writes coordinates only into rows that have none yet.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoordinates;

  // Carries the same UPDATE text as the primary-contact statement above, held as a separate cached
  // statement for savePrimaryContactId.
  private final SharedSQLiteStatement __preparedStmtOfSavePrimaryContactId;

  // Creates holders only. Each one compiles its SQL on first use through acquire or insert, not
  // here.
  public LocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation = new EntityInsertionAdapter<Location>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind indexes below: id is 1, customerId is 2, and so on
        // through primaryContactId at 14. OR REPLACE means a row that conflicts with an existing
        // key is removed and replaced, rather than the insert failing.
        return "INSERT OR REPLACE INTO `Location` (`id`,`customerId`,`name`,`address1`,`address2`,`city`,`state`,`zipCode`,`coordinates`,`jobSummaryTemplate`,`branchId`,`pricingGroupId`,`taxCodeId`,`primaryContactId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Location value) {
        // id and customerId come from primitive getters and are always bound as numbers. Every
        // other field is checked and bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCustomerId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress1());
        }
        if (value.getAddress2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress2());
        }
        if (value.getCity() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getState());
        }
        if (value.getZipCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZipCode());
        }
        final String _tmp;
        // Coordinates are stored as text: the converter's result is bound as a string, and a null
        // result is stored as NULL.
        _tmp = __appDatabaseTypeConverters.geoCoordinatesToString(value.getCoordinates());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getJobSummaryTemplate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJobSummaryTemplate());
        }
        // The four trailing id references are boxed Longs, so a null stays NULL in the column
        // instead of becoming 0.
        if (value.getBranchId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBranchId());
        }
        if (value.getPricingGroupId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPricingGroupId());
        }
        if (value.getTaxCodeId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTaxCodeId());
        }
        if (value.getPrimaryContactId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPrimaryContactId());
        }
      }
    };
    this.__preparedStmtOfUpdatePrimaryContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET placeholder comes before the WHERE one, so callers bind the new value at index 1
        // and the row id at index 2.
        final String _query = "UPDATE Location SET primaryContactId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Location SET id = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaxByCustomerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by customerId rather than id, so one execution can change many rows.
        final String _query = "UPDATE Location SET taxCodeId = ? WHERE customerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCustomerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Location SET customerId = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoordinates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The IS NULL guard means coordinates are written at most once. A row that already has
        // coordinates is left as it is, and the call updates nothing without error.
        final String _query = "UPDATE Location SET coordinates = ? WHERE ( id = ? ) AND ( coordinates IS NULL )";
        return _query;
      }
    };
    this.__preparedStmtOfSavePrimaryContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Location SET primaryContactId = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void save(final Location locations) {
    // Wraps the single insert in its own transaction. If insert throws, setTransactionSuccessful
    // is never reached, and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert takes the adapter's statement, binds it through bind above, executes it and hands
      // the statement back itself.
      __insertionAdapterOfLocation.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object save(final List<Location> locations,
      final Continuation<? super Unit> $completion) {
    // Passing true asks CoroutinesRoom to run the callable on Room's transaction executor. All
    // elements go in under the one transaction opened inside, so a failure on any row leaves none
    // of the list saved.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each list element is bound and executed in turn on the same compiled statement. An
          // empty list commits a transaction that changed nothing.
          __insertionAdapterOfLocation.insert(locations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void updatePrimaryContactId(final long id, final long contactId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the binds below replace any values from
    // its previous use. For example, updatePrimaryContactId(10, 77) binds 77 at index 1 and 10 at
    // index 2, giving SET primaryContactId = 77 WHERE id = 10.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrimaryContactId.acquire();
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
      // Release sits in finally so the shared statement is returned even when the update throws.
      // The changed-row count is discarded, so an unknown id changes nothing and raises no error.
      __preparedStmtOfUpdatePrimaryContactId.release(_stmt);
    }
  }

  @Override
  public void updateId(final long oldId, final long newId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateId.acquire();
    int _argIndex = 1;
    // Binding order is the reverse of the parameter order. updateId(5, 12) binds 12 and then 5, so
    // the row with id 5 becomes id 12.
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

  @Override
  public void updateTaxByCustomerId(final long customerId, final Long taxId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaxByCustomerId.acquire();
    int _argIndex = 1;
    // A null taxId clears taxCodeId. Either way, every location of that customer is changed, not
    // just one.
    if (taxId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, taxId);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, customerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTaxByCustomerId.release(_stmt);
    }
  }

  @Override
  public void updateCustomerId(final long id, final long customerId) {
    // Moves one location to another customer by rewriting customerId; the location id itself stays
    // the same.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomerId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, customerId);
    _argIndex++;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomerId.release(_stmt);
    }
  }

  // The coordinates text is bound as given, without passing through the converter. Callers supply
  // text in the form geoCoordinatesToString writes, since every read hands the column to
  // fromString.
  @Override
  public void updateCoordinates(final long id, final String coordinates) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoordinates.acquire();
    int _argIndex = 1;
    if (coordinates == null) {
      // A null argument writes NULL only into rows already NULL, given the guard in the SQL, so it
      // has no visible effect.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coordinates);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoordinates.release(_stmt);
    }
  }

  @Override
  public void savePrimaryContactId(final long locationId, final long contactId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSavePrimaryContactId.acquire();
    int _argIndex = 1;
    // Same bind order as updatePrimaryContactId: the contact first, the location id second.
    _stmt.bindLong(_argIndex, contactId);
    _argIndex++;
    _stmt.bindLong(_argIndex, locationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSavePrimaryContactId.release(_stmt);
    }
  }

  @Override
  public Object delete(final List<Long> ids,
      final Continuation<? super Unit> $completion) {
    // The SQL depends on the list length, so it is built and compiled on each call rather than
    // cached. For ids [3, 7] the text becomes DELETE FROM Location WHERE ( id IN ( ?,? ) ), with 3
    // bound at index 1 and 7 at index 2.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM Location WHERE ( id IN ( ");
        // The list is read twice, once for its size here and once in the bind loop. It must keep
        // the same length between the two, or the placeholders and binds disagree.
        final int _inputSize = ids.size();
        // An empty list appends no placeholders. SQLite accepts the resulting empty IN list and
        // matches no row, so nothing is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(" ) ) ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            // A null element is bound as NULL, which never equals any id, so it deletes nothing.
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution runs inside this transaction; compiling and binding happen before it
        // starts. A throw rolls back the delete and propagates through the continuation.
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
  public Location getById(final long id) {
    // LIMIT 1 stops at the first row whose id matches.
    final String _sql = "SELECT * FROM Location WHERE id = ? LIMIT 1";
    // acquire takes a pooled query object sized for one argument. The release in finally returns
    // it to the pool once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is given, and the false flag asks for no copy of the cursor. Rows are
    // read straight from the open cursor on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, so the mapping does not
      // depend on the column order of SELECT *. A missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
      final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
      final Location _result;
      // moveToFirst is false on an empty result, and the method then returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpName;
        // Each text column is tested with isNull first, so a NULL becomes a null field and never
        // goes through getString.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final GeoCoordinates _tmpCoordinates;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCoordinates);
        }
        // fromString is called even when the column is NULL, so the converter decides what a
        // missing value becomes.
        _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
        final String _tmpJobSummaryTemplate;
        if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
          _tmpJobSummaryTemplate = null;
        } else {
          _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
        }
        final Long _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          // The isNull check keeps a NULL id reference distinct from any stored number, which a
          // bare getLong could not do.
          _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpTaxCodeId;
        if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
          _tmpTaxCodeId = null;
        } else {
          _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
        }
        final Long _tmpPrimaryContactId;
        if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
          _tmpPrimaryContactId = null;
        } else {
          _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
        }
        // The fourteen values are passed in Location's constructor order, from id through
        // primaryContactId, matching the mapping above.
        _result = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Location> getByCustomerId(final long customerId) {
    // Rows come back sorted by name, and SQLite sorts NULL names before any text in ascending
    // order.
    final String _sql = "SELECT * FROM Location WHERE ( customerId = ? ) ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
      final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
      // getCount presizes the list to the row count. No matching rows gives an empty list, never
      // null.
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Location _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final GeoCoordinates _tmpCoordinates;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCoordinates);
        }
        _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
        final String _tmpJobSummaryTemplate;
        if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
          _tmpJobSummaryTemplate = null;
        } else {
          _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
        }
        final Long _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpTaxCodeId;
        if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
          _tmpTaxCodeId = null;
        } else {
          _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
        }
        final Long _tmpPrimaryContactId;
        if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
          _tmpPrimaryContactId = null;
        } else {
          _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
        }
        _item = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object searchLocationsByCustomerIds(final String filter, final List<Long> customerIds,
      final Continuation<? super List<Location>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The first placeholder only tests whether the filter is null. If it is, the text condition is
    // true, and every location of the listed customers is returned. Otherwise a match in any of
    // the six text columns is enough. Each pattern wraps the filter in % on both sides, so it
    // matches anywhere in the text. A % or _ inside the filter also acts as a wildcard, and
    // SQLite's LIKE compares ASCII letters without regard to case.
    _stringBuilder.append("SELECT * FROM Location WHERE ( (?) IS NULL OR ( ( name LIKE ( '%' || ? || '%' ) ) OR ( address1 LIKE ( '%' || ? || '%' ) ) OR ( address2 LIKE ( '%' || ? || '%' ) ) OR ( city LIKE ( '%' || ? || '%' ) ) OR ( state LIKE ( '%' || ? || '%' ) ) OR ( zipCode LIKE ( '%' || ? || '%' ) ) ) ) AND ( customerId IN ( ");
    final int _inputSize = customerIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) )");
    final String _sql = _stringBuilder.toString();
    // Seven filter slots plus one per customer id. For example, filter "oak" with customerIds [4,
    // 9] needs 9 arguments: "oak" at indexes 1 to 7, 4 at index 8 and 9 at index 9.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The same filter value is bound seven times, because each ? in the text is a separate
    // parameter.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    // Customer ids follow from index 8 on. A null element binds NULL and matches no location.
    for (Long _item : customerIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is assembled and bound on the calling thread, before execution begins. The
    // signal goes to CoroutinesRoom.execute with false, so this read runs without a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // The SQL has no ORDER BY, so the rows arrive in whatever order SQLite returns them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
          final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
          final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Location _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final GeoCoordinates _tmpCoordinates;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            }
            _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
            final String _tmpJobSummaryTemplate;
            if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
              _tmpJobSummaryTemplate = null;
            } else {
              _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
            }
            final Long _tmpBranchId;
            if (_cursor.isNull(_cursorIndexOfBranchId)) {
              _tmpBranchId = null;
            } else {
              _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpTaxCodeId;
            if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
              _tmpTaxCodeId = null;
            } else {
              _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
            }
            final Long _tmpPrimaryContactId;
            if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
              _tmpPrimaryContactId = null;
            } else {
              _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
            }
            _item = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released inside the callable, after the cursor closes. It was
          // bound before the callable ran and is needed until the query has executed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object searchLocationsByLocationIds(final String filter, final List<Long> locationIds,
      final Continuation<? super List<Location>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches the customer search exactly, except that the list restricts the location id instead
    // of customerId.
    _stringBuilder.append("SELECT * FROM Location WHERE ( (?) IS NULL OR ( ( name LIKE ( '%' || ? || '%' ) ) OR ( address1 LIKE ( '%' || ? || '%' ) ) OR ( address2 LIKE ( '%' || ? || '%' ) ) OR ( city LIKE ( '%' || ? || '%' ) ) OR ( state LIKE ( '%' || ? || '%' ) ) OR ( zipCode LIKE ( '%' || ? || '%' ) ) ) ) AND ( id IN ( ");
    final int _inputSize = locationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(" ) )");
    final String _sql = _stringBuilder.toString();
    // Again seven plus the list size. For example, a null filter with locationIds [2] binds NULL
    // at indexes 1 to 7 and 2 at index 8, returning location 2 if it exists.
    final int _argCount = 7 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    for (Long _item : locationIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Location>>() {
      @Override
      public List<Location> call() throws Exception {
        // This runs on the executor CoroutinesRoom picks, not the calling thread. The list it
        // returns is what the continuation receives.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
          final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
          final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
          final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
          final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
          final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
          final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Location _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpAddress1;
            if (_cursor.isNull(_cursorIndexOfAddress1)) {
              _tmpAddress1 = null;
            } else {
              _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
            }
            final String _tmpAddress2;
            if (_cursor.isNull(_cursorIndexOfAddress2)) {
              _tmpAddress2 = null;
            } else {
              _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpZipCode;
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _tmpZipCode = null;
            } else {
              _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            final GeoCoordinates _tmpCoordinates;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCoordinates)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCoordinates);
            }
            _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
            final String _tmpJobSummaryTemplate;
            if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
              _tmpJobSummaryTemplate = null;
            } else {
              _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
            }
            final Long _tmpBranchId;
            if (_cursor.isNull(_cursorIndexOfBranchId)) {
              _tmpBranchId = null;
            } else {
              _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpTaxCodeId;
            if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
              _tmpTaxCodeId = null;
            } else {
              _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
            }
            final Long _tmpPrimaryContactId;
            if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
              _tmpPrimaryContactId = null;
            } else {
              _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
            }
            _item = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
            // Each row becomes a new Location, appended in cursor order.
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
  public List<Location> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Built per call, since the number of placeholders follows the list size.
    _stringBuilder.append("SELECT * FROM Location WHERE id IN ( ");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Results follow name order, not the order of ids in the list. Ids with no row are simply
    // absent, and an id listed twice still yields one row.
    _stringBuilder.append(" ) ORDER BY name");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments precede the ids, so the count is just the list size, and the first id
    // binds at index 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the suspend searches, this read runs on the caller's thread and blocks until every
    // row is mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
      final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Location _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final GeoCoordinates _tmpCoordinates;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCoordinates);
        }
        _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
        final String _tmpJobSummaryTemplate;
        if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
          _tmpJobSummaryTemplate = null;
        } else {
          _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
        }
        final Long _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpTaxCodeId;
        if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
          _tmpTaxCodeId = null;
        } else {
          _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
        }
        final Long _tmpPrimaryContactId;
        if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
          _tmpPrimaryContactId = null;
        } else {
          _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
        }
        _item = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally means a failure while mapping any row still frees the
      // cursor and returns the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Location> searchLocations(final String filter) {
    // Unlike the two list-restricted searches, there is no IS NULL guard. A null filter makes
    // every LIKE yield NULL, so no row matches and an empty list comes back. An empty filter turns
    // each pattern into %%. That matches any row with at least one of the six text columns
    // non-NULL.
    final String _sql = "SELECT * FROM Location WHERE name LIKE ( '%' || ? || '%' ) OR address1 LIKE ( '%' || ? || '%' ) OR address2 LIKE ( '%' || ? || '%' ) OR city LIKE ( '%' || ? || '%' ) OR state LIKE ( '%' || ? || '%' ) OR zipCode LIKE ( '%' || ? || '%' ) ORDER BY name ASC";
    // Six parameters, one per searched column, all bound to the same filter below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex++;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zipCode");
      final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinates");
      final int _cursorIndexOfJobSummaryTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "jobSummaryTemplate");
      final int _cursorIndexOfBranchId = CursorUtil.getColumnIndexOrThrow(_cursor, "branchId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfTaxCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "taxCodeId");
      final int _cursorIndexOfPrimaryContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryContactId");
      final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Location _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpCustomerId;
        _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress1;
        if (_cursor.isNull(_cursorIndexOfAddress1)) {
          _tmpAddress1 = null;
        } else {
          _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
        }
        final String _tmpAddress2;
        if (_cursor.isNull(_cursorIndexOfAddress2)) {
          _tmpAddress2 = null;
        } else {
          _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZipCode;
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _tmpZipCode = null;
        } else {
          _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        final GeoCoordinates _tmpCoordinates;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCoordinates);
        }
        _tmpCoordinates = __appDatabaseTypeConverters.fromString(_tmp);
        final String _tmpJobSummaryTemplate;
        if (_cursor.isNull(_cursorIndexOfJobSummaryTemplate)) {
          _tmpJobSummaryTemplate = null;
        } else {
          _tmpJobSummaryTemplate = _cursor.getString(_cursorIndexOfJobSummaryTemplate);
        }
        final Long _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _cursor.getLong(_cursorIndexOfBranchId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpTaxCodeId;
        if (_cursor.isNull(_cursorIndexOfTaxCodeId)) {
          _tmpTaxCodeId = null;
        } else {
          _tmpTaxCodeId = _cursor.getLong(_cursorIndexOfTaxCodeId);
        }
        final Long _tmpPrimaryContactId;
        if (_cursor.isNull(_cursorIndexOfPrimaryContactId)) {
          _tmpPrimaryContactId = null;
        } else {
          _tmpPrimaryContactId = _cursor.getLong(_cursorIndexOfPrimaryContactId);
        }
        _item = new Location(_tmpId,_tmpCustomerId,_tmpName,_tmpAddress1,_tmpAddress2,_tmpCity,_tmpState,_tmpZipCode,_tmpCoordinates,_tmpJobSummaryTemplate,_tmpBranchId,_tmpPricingGroupId,_tmpTaxCodeId,_tmpPrimaryContactId);
        _result.add(_item);
      }
      // The list is sorted by name ascending and is empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No converters are declared for this DAO. The AppDatabaseTypeConverters it uses is created
  // directly in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
