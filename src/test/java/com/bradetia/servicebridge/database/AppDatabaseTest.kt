/*
 * Checks that the app's database opens over a file left at schema version 1 and keeps its rows.
 * createVersion1Database builds the file named AppDatabase with the framework SQLite helper
 * directly. It writes the version 1 tables and indexes and one Customer row. The test then opens
 * the database through StorageModule and reads that customer back. It also runs the job duration
 * DAO, whose data has no table in the version 1 schema.
 */
package com.bradetia.servicebridge.database

import android.app.Application
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.bradetia.servicebridge.di.StorageModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * Robolectric's application context; both the raw helper and StorageModule open files through
     * it, so they see the same database file.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun createVersion1Database() {
        // Callback(1) stores user version 1 in the file, and a later open compares that stored
        // number with its own version.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // The INSERT below fills columns by position, so this column order matters: 16
                // Customer columns, matched by 16 values.
                db.execSQL("CREATE TABLE `Customer` (`id` INTEGER NOT NULL, `displayName` TEXT NOT NULL, `companyName` TEXT, `isTimesheetsEnabled` INTEGER NOT NULL, `isNationalAccount` INTEGER NOT NULL, `isPastDue` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isMarketingCampaignLocked` INTEGER NOT NULL, `isTaxable` INTEGER NOT NULL, `defaultServiceLocationId` INTEGER, `billingLocationId` INTEGER, `categoryId` INTEGER, `marketingCampaignId` INTEGER, `defaultTaxId` INTEGER, `pricingGroupId` INTEGER, `salesRepId` INTEGER, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `Location` (`id` INTEGER NOT NULL, `customerId` INTEGER NOT NULL, `name` TEXT NOT NULL, `address1` TEXT, `address2` TEXT, `city` TEXT, `state` TEXT, `zipCode` TEXT, `coordinates` TEXT, `jobSummaryTemplate` TEXT, `branchId` INTEGER, `pricingGroupId` INTEGER, `taxCodeId` INTEGER, `primaryContactId` INTEGER, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE `contacts` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `mobile` TEXT, `phone` TEXT, `fax` TEXT, `email` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX `index_contacts_customer_id` ON `contacts` (`customer_id`)")
                db.execSQL("CREATE TABLE `LocationContact` (`id` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `role` TEXT, PRIMARY KEY(`id`))")
                db.execSQL("CREATE INDEX `index_LocationContact_locationId` ON `LocationContact` (`locationId`)")
                db.execSQL("CREATE INDEX `index_LocationContact_contactId` ON `LocationContact` (`contactId`)")
                // Row id 7 with displayName as the second value, which the test reads back after
                // the upgrade.
                db.execSQL("INSERT INTO Customer VALUES (7, 'Ann', 'Acme', 1, 0, 0, 1, 0, 1, NULL, NULL, NULL, NULL, NULL, NULL, NULL)")
            }

            // Left empty because this helper only ever creates a fresh file at version 1.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name("AppDatabase").callback(callback).build()
        // Asking for the writable database runs onCreate on the new file; closing it at once
        // releases the file before StorageModule opens it.
        FrameworkSQLiteOpenHelperFactory().create(configuration).writableDatabase.close()
    }

    @Test
    fun migratesFromVersion1AndKeepsTheRows() {
        createVersion1Database()

        // The app's own provider opens the version 1 file here, so any upgrade it needs runs now.
        val database = StorageModule().providesAppDatabase(context)

        assertEquals("Ann", database.customerDao().getById(7).displayName)
        val jobDurationDao = database.jobDurationDao()
        // Tracking for job id 7 starts at 10:00:00; saving at 10:05:30 gives 5 minutes 30 seconds,
        // which is 330 seconds.
        jobDurationDao.setCurrentDurationTrackingStart(7, LocalDateTime.of(2024, 1, 2, 10, 0))
        jobDurationDao.saveCurrentTrackedDurationAsActual(7, LocalDateTime.of(2024, 1, 2, 10, 5, 30))
        assertEquals(330L, jobDurationDao.getByJobId(7)!!.savedDurationSeconds)
        // Closing releases the file so later tests in the same process can open it again.
        database.close()
    }
}
