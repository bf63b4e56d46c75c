/*
 * Builds the on-device SQLite store for job to-do items on top of Room's RoomDatabase.
 * createOpenHelper wires a RoomOpenHelper delegate whose hooks create, drop, validate and open the
 * single JobTodoItem table as the file is first created, migrated or opened. onOpen stores the
 * opened database in the inherited mDatabase field. The invalidation tracker and the lazily built
 * JobTodoItemDao_Impl then work against this same instance. clearAllTables empties the table and
 * compacts the file, and it must not run on the main thread.
 */
package com.bradetia.servicebridge.jobtodoitem.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JobTodoItemDatabase_Impl extends JobTodoItemDatabase {
  // Volatile so that a DAO published by one thread inside jobTodoDao is seen fully built by other
  // threads that read it without taking the lock.
  private volatile JobTodoItemDao _jobTodoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate is given schema version 8, and the identity hash is passed twice at the end of
    // this call. RoomOpenHelper checks these against what the file holds when it decides whether
    // to create, migrate or simply open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id and jobId form a composite primary key, so the same id may appear once per job. value
        // and availableOptions are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `JobTodoItem` (`id` TEXT NOT NULL, `jobId` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `input` TEXT NOT NULL, `value` TEXT, `order` INTEGER NOT NULL, `isRequired` INTEGER NOT NULL, `canNotBeDone` INTEGER NOT NULL, `canNotBeDoneReason` TEXT NOT NULL, `availableOptions` TEXT, PRIMARY KEY(`id`, `jobId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row lets a later open compare the stored hash with the one passed to
        // RoomOpenHelper below. INSERT OR REPLACE keeps a single row at that fixed id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0532de6f987543c76c94da92da8f3222')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `JobTodoItem`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback hears of the destructive migration only after the table has
            // already been dropped.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both can already use the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration runs. The schema declared here has no
        // FTS table of its own.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsJobTodoItem = new HashMap<String, TableInfo.Column>(11);
        // The fourth argument is the column's position in the primary key: id is 1, jobId is 2 and
        // every other column is 0. A table whose key lists them in another order fails validation.
        _columnsJobTodoItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("input", new TableInfo.Column("input", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("isRequired", new TableInfo.Column("isRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("canNotBeDone", new TableInfo.Column("canNotBeDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("canNotBeDoneReason", new TableInfo.Column("canNotBeDoneReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobTodoItem.put("availableOptions", new TableInfo.Column("availableOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobTodoItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobTodoItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobTodoItem = new TableInfo("JobTodoItem", _columnsJobTodoItem, _foreignKeysJobTodoItem, _indicesJobTodoItem);
        final TableInfo _existingJobTodoItem = TableInfo.read(db, "JobTodoItem");
        // Any difference from the file's actual table yields an invalid result. That covers
        // columns, types, nullability, key order, foreign keys and indices. The message carries
        // both the expected and the found layout.
        if (!_infoJobTodoItem.equals(_existingJobTodoItem)) {
          return new RoomOpenHelper.ValidationResult(false, "JobTodoItem(com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem).\n"
                  + " Expected:\n" + _infoJobTodoItem + "\n"
                  + " Found:\n" + _existingJobTodoItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0532de6f987543c76c94da92da8f3222", "0532de6f987543c76c94da92da8f3222");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only JobTodoItem is watched for changes; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "JobTodoItem");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `JobTodoItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes the deletes into the main file,
      // and VACUUM then shrinks it. VACUUM is skipped while an enclosing transaction is still
      // open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the type converters the DAO needs, taking the list JobTodoItemDao_Impl reports.
    _typeConvertersMap.put(JobTodoItemDao.class, JobTodoItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto migrations are declared, so this set and the list below come
    // back empty.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public JobTodoItemDao jobTodoDao() {
    // Double-checked locking: the first read avoids locking once the DAO exists. The second check
    // inside the lock stops two racing threads from building two instances.
    if (_jobTodoDao != null) {
      return _jobTodoDao;
    } else {
      synchronized(this) {
        if (_jobTodoDao == null) {
          _jobTodoDao = new JobTodoItemDao_Impl(this);
        }
        return _jobTodoDao;
      }
    }
  }
}
