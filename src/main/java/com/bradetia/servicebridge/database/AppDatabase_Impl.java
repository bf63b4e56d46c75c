/*
 * Builds the Room database that holds the Customer, Location, contacts, LocationContact and
 * JobDuration tables. createOpenHelper wires in a RoomOpenHelper delegate that creates or drops
 * these tables, checks the live schema column by column against the expected one on open, and
 * forwards lifecycle events to registered callbacks. The invalidation tracker watches the same
 * five tables. Each DAO accessor creates one implementation per database on first use, and
 * clearAllTables empties every table in one transaction before compacting the file. Table names,
 * columns and indices are repeated across createAllTables, dropAllTables, onValidateSchema, the
 * tracker and clearAllTables, and they must stay identical in each place.
 */
package com.bradetia.servicebridge.database;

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

import com.bradetia.servicebridge.contact.data.ContactDao;
import com.bradetia.servicebridge.contact.data.ContactDao_Impl;
import com.bradetia.servicebridge.customer.data.CustomerDao;
import com.bradetia.servicebridge.customer.data.CustomerDao_Impl;
import com.bradetia.servicebridge.jobduration.JobDurationDao;
import com.bradetia.servicebridge.jobduration.JobDurationDao_Impl;
import com.bradetia.servicebridge.location.data.LocationDao;
import com.bradetia.servicebridge.location.data.LocationDao_Impl;
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao;
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a thread taking the unlocked fast path in an accessor sees a fully built DAO;
  // each field stays null until its accessor first runs.
  private volatile LocationDao _locationDao;

  private volatile LocationContactDao _locationContactDao;

  private volatile ContactDao _contactDao;

  private volatile CustomerDao _customerDao;

  private volatile JobDurationDao _jobDurationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 2 is handed to RoomOpenHelper, which compares it with the version stored in
    // the file to decide whether to create, migrate or only validate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Customer and Location use camelCase column names, while contacts uses snake_case. Each
        // definition must match its TableInfo in onValidateSchema exactly, or opening an existing
        // file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Customer` (`id` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `companyName` TEXT, `isTimesheetsEnabled` INTEGER NOT NULL, `isNationalAccount` INTEGER NOT NULL, `isPastDue` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isMarketingCampaignLocked` INTEGER NOT NULL, `isTaxable` INTEGER NOT NULL, `defaultServiceLocationId` INTEGER, `billingLocationId` INTEGER, `categoryId` INTEGER, `marketingCampaignId` INTEGER, `defaultTaxId` INTEGER, `pricingGroupId` INTEGER, `salesRepId` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address1` TEXT, `address2` TEXT, `city` TEXT, `state` TEXT, `zipCode` TEXT, `coordinates` TEXT, `jobSummaryTemplate` TEXT, `branchId` INTEGER, `pricingGroupId` INTEGER, `taxCodeId` INTEGER, `primaryContactId` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `mobile` TEXT, `phone` TEXT, `fax` TEXT, `email` TEXT, PRIMARY KEY(`id`))");
        // Non-unique index on the column that ContactDao_Impl filters by in getByCustomerId;
        // onValidateSchema expects it under this exact name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contacts_customer_id` ON `contacts` (`customer_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationContact` (`id` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `role` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationContact_locationId` ON `LocationContact` (`locationId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationContact_contactId` ON `LocationContact` (`contactId`)");
        // JobDuration is keyed by jobId rather than by an id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `JobDuration` (`jobId` INTEGER NOT NULL, `durationTrackingStart` TEXT, `savedDurationSeconds` INTEGER, `actualArrival` TEXT, PRIMARY KEY(`jobId`))");
        // room_master_table records the identity string of this schema. The same string is passed
        // to RoomOpenHelper after the delegate, so a file whose stored string differs is detected
        // on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e42e12a9213c5323d3f7e5bfea9f337')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // room_master_table is left in place, and callbacks hear of the destructive migration only
        // after all five tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `Customer`");
        db.execSQL("DROP TABLE IF EXISTS `Location`");
        db.execSQL("DROP TABLE IF EXISTS `contacts`");
        db.execSQL("DROP TABLE IF EXISTS `LocationContact`");
        db.execSQL("DROP TABLE IF EXISTS `JobDuration`");
        // The callback list is read once into a local, and each callback is then notified in list
        // order.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables has built the tables.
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
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both already see the open database.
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
        // Any FTS sync triggers are dropped before migrations alter the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs restoring after a migration, so this hook is empty.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Accepts the file only if every table matches its expected shape. Each column is described
      // by name, type, a not-null flag, a primary key position (1 for the key, 0 otherwise) and no
      // default, and the result is compared with what TableInfo.read finds in the file.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The map capacity of 16 equals the number of Customer columns put below.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(16);
        _columnsCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isTimesheetsEnabled", new TableInfo.Column("isTimesheetsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isNationalAccount", new TableInfo.Column("isNationalAccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isPastDue", new TableInfo.Column("isPastDue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isMarketingCampaignLocked", new TableInfo.Column("isMarketingCampaignLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isTaxable", new TableInfo.Column("isTaxable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("defaultServiceLocationId", new TableInfo.Column("defaultServiceLocationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("billingLocationId", new TableInfo.Column("billingLocationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("marketingCampaignId", new TableInfo.Column("marketingCampaignId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("defaultTaxId", new TableInfo.Column("defaultTaxId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("pricingGroupId", new TableInfo.Column("pricingGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("salesRepId", new TableInfo.Column("salesRepId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("Customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(db, "Customer");
        // The first mismatching table returns an invalid result that shows both the expected and
        // the found shape, and later tables are not checked.
        if (!_infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "Customer(com.bradetia.servicebridge.customer.data.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Location expects 14 columns, of which only id, customerId and name are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(14);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("jobSummaryTemplate", new TableInfo.Column("jobSummaryTemplate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("branchId", new TableInfo.Column("branchId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("pricingGroupId", new TableInfo.Column("pricingGroupId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("taxCodeId", new TableInfo.Column("taxCodeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("primaryContactId", new TableInfo.Column("primaryContactId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "Location");
        if (!_infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "Location(com.bradetia.servicebridge.location.data.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // contacts expects eight columns, with only id and customer_id NOT NULL, matching the long
        // fields that ContactDao_Impl reads without a null check.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(8);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(1);
        // Non-unique, single-column, ascending; this must mirror the CREATE INDEX statement in
        // createAllTables.
        _indicesContacts.add(new TableInfo.Index("index_contacts_customer_id", false, Arrays.asList("customer_id"), Arrays.asList("ASC")));
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(db, "contacts");
        if (!_infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts(com.bradetia.servicebridge.contact.data.Contact).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationContact = new HashMap<String, TableInfo.Column>(4);
        _columnsLocationContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationContact.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationContact.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationContact.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationContact = new HashSet<TableInfo.ForeignKey>(0);
        // LocationContact carries two separate single-column indices, one on locationId and one on
        // contactId, each named exactly as in createAllTables.
        final HashSet<TableInfo.Index> _indicesLocationContact = new HashSet<TableInfo.Index>(2);
        _indicesLocationContact.add(new TableInfo.Index("index_LocationContact_locationId", false, Arrays.asList("locationId"), Arrays.asList("ASC")));
        _indicesLocationContact.add(new TableInfo.Index("index_LocationContact_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoLocationContact = new TableInfo("LocationContact", _columnsLocationContact, _foreignKeysLocationContact, _indicesLocationContact);
        final TableInfo _existingLocationContact = TableInfo.read(db, "LocationContact");
        if (!_infoLocationContact.equals(_existingLocationContact)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationContact(com.bradetia.servicebridge.locationcontact.data.LocationContact).\n"
                  + " Expected:\n" + _infoLocationContact + "\n"
                  + " Found:\n" + _existingLocationContact);
        }
        // jobId is the only NOT NULL column and is the primary key; savedDurationSeconds is a
        // nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsJobDuration = new HashMap<String, TableInfo.Column>(4);
        _columnsJobDuration.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDuration.put("durationTrackingStart", new TableInfo.Column("durationTrackingStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDuration.put("savedDurationSeconds", new TableInfo.Column("savedDurationSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobDuration.put("actualArrival", new TableInfo.Column("actualArrival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobDuration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobDuration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobDuration = new TableInfo("JobDuration", _columnsJobDuration, _foreignKeysJobDuration, _indicesJobDuration);
        final TableInfo _existingJobDuration = TableInfo.read(db, "JobDuration");
        if (!_infoJobDuration.equals(_existingJobDuration)) {
          return new RoomOpenHelper.ValidationResult(false, "JobDuration(com.bradetia.servicebridge.jobduration.JobDuration).\n"
                  + " Expected:\n" + _infoJobDuration + "\n"
                  + " Found:\n" + _existingJobDuration);
        }
        // All five tables matched, so the file is accepted as it is.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e42e12a9213c5323d3f7e5bfea9f337", "ec46c7d6202732f8c72b4f25f03d03a3");
    // The file name comes from the configuration, the helper is built by the configured factory,
    // and the RoomOpenHelper above is attached as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Observers are notified
    // for the five named tables, which are spelled exactly as in the CREATE statements, including
    // lowercase contacts.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Customer","Location","contacts","LocationContact","JobDuration");
  }

  @Override
  public void clearAllTables() {
    // Deleting every row is blocking disk work, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any of them fails, endTransaction rolls back and no
      // table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Customer`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `LocationContact`");
      _db.execSQL("DELETE FROM `JobDuration`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint after the transaction ends writes the committed changes into the
      // main file, and VACUUM then shrinks it. VACUUM is skipped while a caller's outer
      // transaction is still open, because SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; for example,
    // ContactDao_Impl contributes an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationContactDao.class, LocationContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JobDurationDao.class, JobDurationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, and getAutoMigrations below returns an empty list as
    // well.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LocationDao locationDao() {
    // Double-checked locking: the unlocked read returns an existing DAO cheaply, and the second
    // check inside the lock stops two racing threads from building two instances.
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if (_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public LocationContactDao locationContactDao() {
    if (_locationContactDao != null) {
      return _locationContactDao;
    } else {
      synchronized(this) {
        if (_locationContactDao == null) {
          _locationContactDao = new LocationContactDao_Impl(this);
        }
        return _locationContactDao;
      }
    }
  }

  // Same single-instance pattern; the ContactDao_Impl built here keeps this database for all of
  // its transactions, statements and queries.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if (_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if (_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  @Override
  public JobDurationDao jobDurationDao() {
    if (_jobDurationDao != null) {
      return _jobDurationDao;
    } else {
      synchronized(this) {
        if (_jobDurationDao == null) {
          _jobDurationDao = new JobDurationDao_Impl(this);
        }
        return _jobDurationDao;
      }
    }
  }
}
