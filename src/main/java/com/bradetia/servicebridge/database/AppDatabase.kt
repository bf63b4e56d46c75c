/*
 * Declares the Room database that holds customers, locations, contacts, location-contact links and
 * job durations, with one DAO per entity and a migration from schema version 1 to 2. Room uses
 * AppDatabaseTypeConverters to store coordinate and date-time fields as text.
 */
package com.bradetia.servicebridge.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bradetia.servicebridge.contact.data.Contact
import com.bradetia.servicebridge.contact.data.ContactDao
import com.bradetia.servicebridge.customer.data.Customer
import com.bradetia.servicebridge.customer.data.CustomerDao
import com.bradetia.servicebridge.jobduration.JobDuration
import com.bradetia.servicebridge.jobduration.JobDurationDao
import com.bradetia.servicebridge.location.data.Location
import com.bradetia.servicebridge.location.data.LocationDao
import com.bradetia.servicebridge.locationcontact.data.LocationContact
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao

@Database(
    entities = [Customer::class, Location::class, Contact::class, LocationContact::class, JobDuration::class],
    version = 2
)
@TypeConverters(AppDatabaseTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun locationDao(): LocationDao
    abstract fun locationContactDao(): LocationContactDao
    abstract fun contactDao(): ContactDao
    abstract fun customerDao(): CustomerDao
    abstract fun jobDurationDao(): JobDurationDao

    companion object {
        /**
         * Adds only the JobDuration table. Its column names, types and nullability must match the
         * JobDuration entity, or Room's schema validation fails after migrating. IF NOT EXISTS
         * lets it run even where the table is already present.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `JobDuration` (" +
                        "`jobId` INTEGER NOT NULL, " +
                        "`durationTrackingStart` TEXT, " +
                        "`savedDurationSeconds` INTEGER, " +
                        "`actualArrival` TEXT, " +
                        "PRIMARY KEY(`jobId`)" +
                        ")"
                )
            }
        }
    }
}
