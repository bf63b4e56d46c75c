/*
 * Stores and reads Customer rows in a SQLite table managed by Room. Writes go through one
 * insert-or-replace adapter and three reusable update statements. All four are built once in the
 * constructor and kept on the instance. Each read builds its own RoomSQLiteQuery, runs it through
 * DBUtil.query, and turns every cursor row into a Customer by looking up all sixteen entity
 * columns by name. Blocking methods run on the caller's thread after checking that no suspending
 * transaction is open. Methods that take a Continuation hand their work to CoroutinesRoom.execute.
 * The paged searches return active customers, optionally narrowed by a LIKE pattern over names and
 * linked Location text.
 */
package com.bradetia.servicebridge.customer.data;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Silences unchecked and deprecation warnings across the class. The casts and Room calls below are
 * used as they are, without per-line suppression.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl implements CustomerDao {
  // Database that supplies every transaction, compiled statement and query in this class. The
  // three shared statements below are also tied to it.
  private final RoomDatabase db;

  // Turns one Customer into a bound INSERT OR REPLACE, so save writes a whole row in a single
  // statement. It is built once and reused by both save overloads.
  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  // Reusable compiled statement that renumbers a customer id. updateId acquires it, binds it, runs
  // it and releases it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateId;

  // Reusable statement that moves every customer pointing at one default service location over to
  // another.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDefaultServiceLocationId;

  // Reusable statement that moves every customer pointing at one billing location over to another.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBillingLocationId;

  // Keeps the database and builds the insert adapter and the three update statements up front.
  // This means no method needs to create them lazily. Every field is final, so these objects live
  // as long as the instance.
  public CustomerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Insert adapter: createQuery supplies the SQL, and bind fills its sixteen placeholders from
    // one Customer.
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row colliding with an existing one on a uniqueness
        // constraint replaces it instead of failing. Saving a customer that is already stored
        // therefore overwrites it. The column list order fixes the placeholder numbers used in
        // bind, so the two must change together.
        return "INSERT OR REPLACE INTO `Customer` (`id`,`displayName`,`companyName`,`isTimesheetsEnabled`,`isNationalAccount`,`isPastDue`,`isActive`,`isMarketingCampaignLocked`,`isTaxable`,`defaultServiceLocationId`,`billingLocationId`,`categoryId`,`marketingCampaignId`,`defaultTaxId`,`pricingGroupId`,`salesRepId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers are 1-based and follow the column list exactly: 1 is id, 2 and 3 are
      // the name strings, 4 to 9 are the flags, and 10 to 16 are the nullable reference ids.
      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // The id comes from a primitive getter, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(1, value.getId());
        // A null string must be bound with bindNull. Skipping the null branch would pass null to
        // bindString.
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        // Company name follows the same null rule as the display name. The searches rely on this:
        // they wrap companyName in COALESCE so that a NULL here counts as an empty string.
        if (value.getCompanyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyName());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers below turn any nonzero value back into true, so a saved flag reads back
        // unchanged.
        final int _tmp;
        _tmp = value.isTimesheetsEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNationalAccount() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isPastDue() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // The active flag is stored as 1 or 0. The paged searches compare it with isActive == 1,
        // so only customers saved with true appear in them.
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isMarketingCampaignLocked() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isTaxable() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        // Each reference id is a nullable Long. Null is written as SQL NULL; otherwise the value
        // is unboxed and bound as a long.
        if (value.getDefaultServiceLocationId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDefaultServiceLocationId());
        }
        if (value.getBillingLocationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBillingLocationId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCategoryId());
        }
        // The remaining nullable ids follow the same pattern, each at the position its column
        // holds in the INSERT list.
        if (value.getMarketingCampaignId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMarketingCampaignId());
        }
        if (value.getDefaultTaxId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDefaultTaxId());
        }
        if (value.getPricingGroupId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPricingGroupId());
        }
        if (value.getSalesRepId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSalesRepId());
        }
      }
    };
    // Placeholder 1 holds the new value and placeholder 2 the value being replaced. The update
    // methods bind their arguments in that order, the reverse of their parameter order.
    this.__preparedStmtOfUpdateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes the key of the matching row only. Nothing here touches rows in other tables that
        // hold the old id.
        final String _query = "update Customer set id = ? where id = ?";
        return _query;
      }
    };
    // Rewrites the column on every customer that holds the old value, not on one chosen customer.
    this.__preparedStmtOfUpdateDefaultServiceLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Customer set defaultServiceLocationId = ? where defaultServiceLocationId = ?";
        return _query;
      }
    };
    // Like the service-location update, this rewrites billingLocationId on all customers that hold
    // the old value.
    this.__preparedStmtOfUpdateBillingLocationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Customer set billingLocationId = ? where billingLocationId = ?";
        return _query;
      }
    };
  }

  // Blocking single insert. The write runs inside its own transaction. If insert throws,
  // setTransactionSuccessful is skipped, and endTransaction then rolls the write back before the
  // exception leaves the method.
  @Override
  public void save(final Customer arg) {
    // Throws if this thread is inside a suspending transaction. That stops a blocking write from
    // being mixed into coroutine-based transaction work.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(arg);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object save(final List<Customer> arg, Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable as transactional work. The explicit
    // begin and end below still mark the success point of the batch.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfCustomer.insert(arg);
          db.setTransactionSuccessful();
          // Returning Unit.INSTANCE completes the suspending call with no value, matching its Unit
          // result type.
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void updateId(final long oldId, final long newId) {
    db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, which must be handed back with release. The release
    // happens in the finally block, after the transaction ends, so the statement is returned even
    // when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateId.acquire();
    // newId goes to the SET placeholder and oldId to the WHERE placeholder. Swapping these two
    // lines would run the rename backwards.
    _stmt.bindLong(1, newId);
    _stmt.bindLong(2, oldId);
    db.beginTransaction();
    try {
      // Runs the UPDATE. The returned count of changed rows is ignored, so callers cannot tell
      // from this method whether any row matched.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateId.release(_stmt);
    }
  }

  @Override
  public void updateDefaultServiceLocationId(final long oldId, final long newId) {
    db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, execute and release order as updateId. It relies on the same
    // fixed placeholder order: new value first, old value second.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDefaultServiceLocationId.acquire();
    _stmt.bindLong(1, newId);
    _stmt.bindLong(2, oldId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateDefaultServiceLocationId.release(_stmt);
    }
  }

  @Override
  public void updateBillingLocationId(final long oldId, final long newId) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after it ends, in the
    // finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBillingLocationId.acquire();
    _stmt.bindLong(1, newId);
    _stmt.bindLong(2, oldId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateBillingLocationId.release(_stmt);
    }
  }

  @Override
  public Object delete(final List<Long> ids, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Builds the SQL text per call because the number of placeholders depends on the list. For
        // ids [7, 9], appendPlaceholders writes "?,?", giving "delete from Customer where id
        // in(?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from Customer where id in(");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh each time instead of taken from a shared statement, since the SQL text
        // changes with the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        // Binds ids in list order starting at placeholder 1. A null entry is bound as NULL, which
        // never equals any id, so it matches nothing.
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        // Binding happens before the transaction. Only the DELETE itself runs between begin and
        // end, and it is rolled back if it throws.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Customer getById(final long id) {
    final String _sql = "select * from Customer where id = ?";
    // Takes a query object sized for one argument. It must be released in the finally block once
    // the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The check comes after binding but before the query runs, so a call from inside a suspending
    // transaction throws before touching the database.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are found by name once, before any row is read. getColumnIndexOrThrow
      // fails immediately if the table lacks a column, so a renamed column shows up here rather
      // than as a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
      final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
      final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
      final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
      final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
      final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
      final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
      final Customer _result;
      // moveToFirst is false on an empty result. That is the path that returns null instead of a
      // Customer.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        // id is read straight away with no NULL check, matching the primitive long it was saved
        // from.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayName;
        // Text columns are checked with isNull so that a stored NULL comes back as a Java null.
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        // Each flag column is read as an int and compared with zero. A stored 1 and a stored 5
        // both give true, and only 0 gives false.
        final boolean _tmpIsTimesheetsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
        _tmpIsTimesheetsEnabled = _tmp != 0;
        final boolean _tmpIsNationalAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
        _tmpIsNationalAccount = _tmp_1 != 0;
        final boolean _tmpIsPastDue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
        _tmpIsPastDue = _tmp_2 != 0;
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final boolean _tmpIsMarketingCampaignLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
        _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
        final boolean _tmpIsTaxable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
        _tmpIsTaxable = _tmp_5 != 0;
        // isNull is checked before getLong so that a NULL reference becomes a null Long rather
        // than whatever number getLong gives for NULL.
        final Long _tmpDefaultServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
          _tmpDefaultServiceLocationId = null;
        } else {
          _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
        }
        final Long _tmpBillingLocationId;
        if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
          _tmpBillingLocationId = null;
        } else {
          _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
        }
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpMarketingCampaignId;
        if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
          _tmpMarketingCampaignId = null;
        } else {
          _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
        }
        final Long _tmpDefaultTaxId;
        if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
          _tmpDefaultTaxId = null;
        } else {
          _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpSalesRepId;
        if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
          _tmpSalesRepId = null;
        } else {
          _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
        }
        // Arguments follow the constructor's order, which must match the column order used on
        // insert. Swapping two Long arguments here would silently cross the references.
        _result = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Customer> getByIds(final List<Long> ids) {
    // Like delete, the SQL is built per call. Two ids give "select * from Customer where id in
    // (?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from Customer where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the query object has exactly one slot per
    // placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Fills placeholders 1..n in list order. Null entries bind as NULL and match no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    // The query runs on the calling thread. The blocking check above keeps it out of suspending
    // transactions.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
      final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
      final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
      final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
      final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
      final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
      final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
      // The list is pre-sized to the row count, so adding every row never grows it.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      // moveToNext starts before the first row, so every matching row is visited. An empty result
      // returns an empty list, never null.
      while(_cursor.moveToNext()) {
        // Each row is converted exactly as in getById: flags become nonzero-is-true and nullable
        // columns become null.
        final Customer _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final boolean _tmpIsTimesheetsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
        _tmpIsTimesheetsEnabled = _tmp != 0;
        final boolean _tmpIsNationalAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
        _tmpIsNationalAccount = _tmp_1 != 0;
        final boolean _tmpIsPastDue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
        _tmpIsPastDue = _tmp_2 != 0;
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final boolean _tmpIsMarketingCampaignLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
        _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
        final boolean _tmpIsTaxable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
        _tmpIsTaxable = _tmp_5 != 0;
        final Long _tmpDefaultServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
          _tmpDefaultServiceLocationId = null;
        } else {
          _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
        }
        final Long _tmpBillingLocationId;
        if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
          _tmpBillingLocationId = null;
        } else {
          _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
        }
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpMarketingCampaignId;
        if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
          _tmpMarketingCampaignId = null;
        } else {
          _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
        }
        final Long _tmpDefaultTaxId;
        if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
          _tmpDefaultTaxId = null;
        } else {
          _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpSalesRepId;
        if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
          _tmpSalesRepId = null;
        } else {
          _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
        }
        _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
        // Rows are appended in cursor order, so the returned list keeps the order SQLite produced.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Customer> search(final String term) {
    // f joins company name and display name with no separator. Company "Acme" and display name
    // "Bob" give "AcmeBob", so "%meBo%" matches across the join. If displayName is NULL, f is NULL
    // and the row can never match. SQLite's LIKE ignores case for ASCII letters.
    final String _sql = "select *, COALESCE(companyName, '') || displayName as f from Customer where f like ? ESCAPE '\\' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null term binds NULL, and LIKE NULL is never true, so the search returns an empty list.
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The extra column f is in the result but is never looked up, so it does not reach the
      // Customer.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
      final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
      final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
      final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
      final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
      final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
      final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
      final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
      final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
      final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
      // The result is read and turned into customers the same way as in getByIds.
      final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Customer _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpCompanyName;
        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
          _tmpCompanyName = null;
        } else {
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        }
        final boolean _tmpIsTimesheetsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
        _tmpIsTimesheetsEnabled = _tmp != 0;
        final boolean _tmpIsNationalAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
        _tmpIsNationalAccount = _tmp_1 != 0;
        final boolean _tmpIsPastDue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
        _tmpIsPastDue = _tmp_2 != 0;
        final boolean _tmpIsActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_3 != 0;
        final boolean _tmpIsMarketingCampaignLocked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
        _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
        final boolean _tmpIsTaxable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
        _tmpIsTaxable = _tmp_5 != 0;
        final Long _tmpDefaultServiceLocationId;
        if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
          _tmpDefaultServiceLocationId = null;
        } else {
          _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
        }
        final Long _tmpBillingLocationId;
        if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
          _tmpBillingLocationId = null;
        } else {
          _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
        }
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpMarketingCampaignId;
        if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
          _tmpMarketingCampaignId = null;
        } else {
          _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
        }
        final Long _tmpDefaultTaxId;
        if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
          _tmpDefaultTaxId = null;
        } else {
          _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
        }
        final Long _tmpPricingGroupId;
        if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
          _tmpPricingGroupId = null;
        } else {
          _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
        }
        final Long _tmpSalesRepId;
        if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
          _tmpSalesRepId = null;
        } else {
          _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
        }
        // The constructor call takes the same sixteen values in the same order as in the other
        // readers, so a change to Customer's fields must be made in every copy.
        _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object searchCustomers(final String filter, final int startIndex, final int nextItems,
      Continuation<? super List<Customer>> continuation) {
    // Inside the Location subquery, ff concatenates name, address and postal fields, each wrapped
    // in COALESCE, so a missing part counts as empty instead of nulling the whole string. In the
    // outer query, f is the match key and o is the same text, used for sorting. LIMIT ?,? in
    // SQLite means offset, then count.
    final String _sql = "select *, COALESCE(companyName, '') || displayName as f ,COALESCE(companyName, '') || displayName as o from Customer where isActive == 1 and (f like ? ESCAPE '\\' or id in ( select customerId from (select customerId, COALESCE(name, '') || COALESCE(address1, '') || COALESCE(address2, '') || COALESCE(city, '') || COALESCE(state, '') || COALESCE(zipCode, '') as ff from Location where ff like ? ESCAPE '\\'))) ORDER BY o COLLATE NOCASE LIMIT ?,?";
    // Four placeholders in order: the customer-name pattern, the Location pattern, the offset and
    // the page size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null filter binds NULL to both patterns, and neither LIKE can be true, so nothing is
    // returned. Use the NoFilter method to list customers without a filter.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The same filter is bound a second time for the Location subquery. Both placeholders must
    // always carry the same pattern for a single search term to cover names and addresses.
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // startIndex is the number of sorted rows to skip and nextItems is how many to return. With
    // startIndex 20 and nextItems 10, the page holds the 21st to 30th matches.
    _argIndex = 3;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, nextItems);
    // A fresh signal is created per call and handed to CoroutinesRoom.execute together with the
    // callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // False means the read runs without a transaction. The query is bound before this point but
    // only executed once the callable runs.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        // The query runs inside the callable, on whatever thread CoroutinesRoom.execute chooses,
        // not on the caller's thread.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
          final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
          final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
          final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
          final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
          final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
          final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
          // Columns are found by name here as well, so the extra f and o columns in the result are
          // ignored.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpIsTimesheetsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
            _tmpIsTimesheetsEnabled = _tmp != 0;
            final boolean _tmpIsNationalAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
            _tmpIsNationalAccount = _tmp_1 != 0;
            final boolean _tmpIsPastDue;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
            _tmpIsPastDue = _tmp_2 != 0;
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            final boolean _tmpIsMarketingCampaignLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
            _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
            final boolean _tmpIsTaxable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
            _tmpIsTaxable = _tmp_5 != 0;
            final Long _tmpDefaultServiceLocationId;
            if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
              _tmpDefaultServiceLocationId = null;
            } else {
              _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
            }
            final Long _tmpBillingLocationId;
            if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
              _tmpBillingLocationId = null;
            } else {
              _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
            }
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpMarketingCampaignId;
            if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
              _tmpMarketingCampaignId = null;
            } else {
              _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
            }
            final Long _tmpDefaultTaxId;
            if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
              _tmpDefaultTaxId = null;
            } else {
              _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpSalesRepId;
            if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
              _tmpSalesRepId = null;
            } else {
              _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
            }
            // Each row is turned into a Customer exactly as in the other readers.
            _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released inside the callable once the cursor has been read. Its lifetime
          // therefore ends with the coroutine's work, not with the outer method.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object searchCustomersNoFilter(final int startIndex, final int nextItems,
      Continuation<? super List<Customer>> continuation) {
    // Only o is computed here, because no pattern is matched. As in the filtered search, a
    // customer with a NULL displayName has a NULL sort key.
    final String _sql = "select *, COALESCE(companyName, '') || displayName as o from Customer where isActive == 1 ORDER BY o COLLATE NOCASE LIMIT ?,?";
    // Two placeholders, both for LIMIT: the offset first, then the page size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nextItems);
    // This signal is also made per call and passed to CoroutinesRoom.execute along with the
    // callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        // The cursor is read and closed inside the callable, and the query is released in the same
        // finally block.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
          final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
          final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
          final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
          final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
          final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
          final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
          // Rows are read as in the filtered search and returned in the order set by o.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpIsTimesheetsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
            _tmpIsTimesheetsEnabled = _tmp != 0;
            final boolean _tmpIsNationalAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
            _tmpIsNationalAccount = _tmp_1 != 0;
            final boolean _tmpIsPastDue;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
            _tmpIsPastDue = _tmp_2 != 0;
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            final boolean _tmpIsMarketingCampaignLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
            _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
            final boolean _tmpIsTaxable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
            _tmpIsTaxable = _tmp_5 != 0;
            final Long _tmpDefaultServiceLocationId;
            if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
              _tmpDefaultServiceLocationId = null;
            } else {
              _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
            }
            final Long _tmpBillingLocationId;
            if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
              _tmpBillingLocationId = null;
            } else {
              _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
            }
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpMarketingCampaignId;
            if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
              _tmpMarketingCampaignId = null;
            } else {
              _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
            }
            final Long _tmpDefaultTaxId;
            if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
              _tmpDefaultTaxId = null;
            } else {
              _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpSalesRepId;
            if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
              _tmpSalesRepId = null;
            } else {
              _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
            }
            // The Customer is built exactly as in the other readers.
            _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing here, not in the outer method, keeps the query alive until the callable has
          // finished with it.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object searchTimeLoggingCustomers(final String filter, final int startIndex,
      final int nextItems, Continuation<? super List<Customer>> continuation) {
    // The SQL matches searchCustomers except for the extra isTimesheetsEnabled == 1 condition. A
    // customer must therefore be both active and timesheet-enabled before either the name or the
    // Location pattern is tested.
    final String _sql = "select *, COALESCE(companyName, '') || displayName as f ,COALESCE(companyName, '') || displayName as o from Customer where isTimesheetsEnabled == 1 and isActive == 1 and (f like ? ESCAPE '\\' or id in ( select customerId from (select customerId, COALESCE(name, '') || COALESCE(address1, '') || COALESCE(address2, '') || COALESCE(city, '') || COALESCE(state, '') || COALESCE(zipCode, '') as ff from Location where ff like ? ESCAPE '\\'))) ORDER BY o COLLATE NOCASE LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The pattern is bound at 1 for the customer name and again at 2 for the Location subquery,
    // with NULL in both when filter is null.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // Offset and page size take slots 3 and 4, behind the two patterns.
    _argIndex = 3;
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, nextItems);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The query runs without a transaction inside the callable, and its cursor is closed before
    // the list is returned.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
          final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
          final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
          final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
          final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
          final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
          final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpIsTimesheetsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
            _tmpIsTimesheetsEnabled = _tmp != 0;
            final boolean _tmpIsNationalAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
            _tmpIsNationalAccount = _tmp_1 != 0;
            final boolean _tmpIsPastDue;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
            _tmpIsPastDue = _tmp_2 != 0;
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            final boolean _tmpIsMarketingCampaignLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
            _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
            final boolean _tmpIsTaxable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
            _tmpIsTaxable = _tmp_5 != 0;
            final Long _tmpDefaultServiceLocationId;
            if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
              _tmpDefaultServiceLocationId = null;
            } else {
              _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
            }
            final Long _tmpBillingLocationId;
            if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
              _tmpBillingLocationId = null;
            } else {
              _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
            }
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpMarketingCampaignId;
            if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
              _tmpMarketingCampaignId = null;
            } else {
              _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
            }
            final Long _tmpDefaultTaxId;
            if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
              _tmpDefaultTaxId = null;
            } else {
              _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpSalesRepId;
            if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
              _tmpSalesRepId = null;
            } else {
              _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
            }
            // Each row becomes a Customer in the same constructor order as the other readers.
            _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is released once the cursor has been read, on both normal and failing paths.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object searchTimeLoggingCustomersNoFilter(final int startIndex, final int nextItems,
      Continuation<? super List<Customer>> continuation) {
    // Uses the same two flag conditions as the filtered timesheet search, without the pattern
    // clause. Only the sort key o is computed.
    final String _sql = "select *, COALESCE(companyName, '') || displayName as o from Customer where isTimesheetsEnabled == 1 and isActive == 1 ORDER BY o COLLATE NOCASE LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startIndex fills the LIMIT offset and nextItems the row count, in that order.
    _statement.bindLong(_argIndex, startIndex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, nextItems);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs as a non-transactional read through CoroutinesRoom.execute, with its own cancellation
    // signal.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfIsTimesheetsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimesheetsEnabled");
          final int _cursorIndexOfIsNationalAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "isNationalAccount");
          final int _cursorIndexOfIsPastDue = CursorUtil.getColumnIndexOrThrow(_cursor, "isPastDue");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfIsMarketingCampaignLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarketingCampaignLocked");
          final int _cursorIndexOfIsTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaxable");
          final int _cursorIndexOfDefaultServiceLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultServiceLocationId");
          final int _cursorIndexOfBillingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "billingLocationId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfMarketingCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingCampaignId");
          final int _cursorIndexOfDefaultTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTaxId");
          final int _cursorIndexOfPricingGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "pricingGroupId");
          final int _cursorIndexOfSalesRepId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRepId");
          // Rows are read and turned into customers as in the other paged methods.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpIsTimesheetsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimesheetsEnabled);
            _tmpIsTimesheetsEnabled = _tmp != 0;
            final boolean _tmpIsNationalAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsNationalAccount);
            _tmpIsNationalAccount = _tmp_1 != 0;
            final boolean _tmpIsPastDue;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPastDue);
            _tmpIsPastDue = _tmp_2 != 0;
            final boolean _tmpIsActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_3 != 0;
            final boolean _tmpIsMarketingCampaignLocked;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsMarketingCampaignLocked);
            _tmpIsMarketingCampaignLocked = _tmp_4 != 0;
            final boolean _tmpIsTaxable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTaxable);
            _tmpIsTaxable = _tmp_5 != 0;
            final Long _tmpDefaultServiceLocationId;
            if (_cursor.isNull(_cursorIndexOfDefaultServiceLocationId)) {
              _tmpDefaultServiceLocationId = null;
            } else {
              _tmpDefaultServiceLocationId = _cursor.getLong(_cursorIndexOfDefaultServiceLocationId);
            }
            final Long _tmpBillingLocationId;
            if (_cursor.isNull(_cursorIndexOfBillingLocationId)) {
              _tmpBillingLocationId = null;
            } else {
              _tmpBillingLocationId = _cursor.getLong(_cursorIndexOfBillingLocationId);
            }
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpMarketingCampaignId;
            if (_cursor.isNull(_cursorIndexOfMarketingCampaignId)) {
              _tmpMarketingCampaignId = null;
            } else {
              _tmpMarketingCampaignId = _cursor.getLong(_cursorIndexOfMarketingCampaignId);
            }
            final Long _tmpDefaultTaxId;
            if (_cursor.isNull(_cursorIndexOfDefaultTaxId)) {
              _tmpDefaultTaxId = null;
            } else {
              _tmpDefaultTaxId = _cursor.getLong(_cursorIndexOfDefaultTaxId);
            }
            final Long _tmpPricingGroupId;
            if (_cursor.isNull(_cursorIndexOfPricingGroupId)) {
              _tmpPricingGroupId = null;
            } else {
              _tmpPricingGroupId = _cursor.getLong(_cursorIndexOfPricingGroupId);
            }
            final Long _tmpSalesRepId;
            if (_cursor.isNull(_cursorIndexOfSalesRepId)) {
              _tmpSalesRepId = null;
            } else {
              _tmpSalesRepId = _cursor.getLong(_cursorIndexOfSalesRepId);
            }
            // The same sixteen-value constructor call as elsewhere, in column order.
            _item = new Customer(_tmpId,_tmpDisplayName,_tmpCompanyName,_tmpIsTimesheetsEnabled,_tmpIsNationalAccount,_tmpIsPastDue,_tmpIsActive,_tmpIsMarketingCampaignLocked,_tmpIsTaxable,_tmpDefaultServiceLocationId,_tmpBillingLocationId,_tmpCategoryId,_tmpMarketingCampaignId,_tmpDefaultTaxId,_tmpPricingGroupId,_tmpSalesRepId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list: every column here maps directly to a long, boolean, String or Long, so
  // no type converter class is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
