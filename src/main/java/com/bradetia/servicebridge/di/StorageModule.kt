/*
 * Builds two Room databases at most once per application component and hands out their DAOs as
 * singletons. AppDatabase serves customers, contacts, locations, location contacts and job
 * durations, while JobTodoItemDatabase serves to-do items. Each DAO provider depends on its
 * database provider, so a database is built on the first request for it or one of its DAOs.
 */
package com.bradetia.servicebridge.di

import android.content.Context

import androidx.room.Room

import com.bradetia.servicebridge.contact.data.ContactDao
import com.bradetia.servicebridge.customer.data.CustomerDao
import com.bradetia.servicebridge.database.AppDatabase
import com.bradetia.servicebridge.jobduration.JobDurationDao
import com.bradetia.servicebridge.jobtodoitem.data.MIGRATION_1_2
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDao
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDatabase
import com.bradetia.servicebridge.location.data.LocationDao
import com.bradetia.servicebridge.locationcontact.data.LocationContactDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class StorageModule {

    @Provides
    @Singleton
    fun providesAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // The string is the database file name, so changing it opens an empty database. Only a
        // version 1-to-2 migration is registered, with no destructive fallback, so any other
        // version change makes Room throw when the database opens. Queries on the main thread are
        // allowed and do not throw.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "AppDatabase"
        )
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    @Singleton
    fun providesCustomerDao(database: AppDatabase): CustomerDao {
        return database.customerDao()
    }

    @Provides
    @Singleton
    fun providesContactDao(database: AppDatabase): ContactDao {
        return database.contactDao()
    }

    @Provides
    @Singleton
    fun providesLocationDao(database: AppDatabase): LocationDao {
        return database.locationDao()
    }

    @Provides
    @Singleton
    fun providesLocationContactDao(database: AppDatabase): LocationContactDao {
        return database.locationContactDao()
    }

    @Provides
    @Singleton
    fun providesJobTodoDatabase(@ApplicationContext context: Context): JobTodoItemDatabase {
        // Here a downgrade drops and recreates the tables instead of throwing, but upgrades still
        // need a migration. This MIGRATION_1_2 is a different object from
        // AppDatabase.MIGRATION_1_2.
        return Room.databaseBuilder(
            context,
            JobTodoItemDatabase::class.java,
            "JobTodoItemDatabase"
        )
            .addMigrations(MIGRATION_1_2)
            .fallbackToDestructiveMigrationOnDowngrade()
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    @Singleton
    fun providesJobTodoDao(database: JobTodoItemDatabase): JobTodoItemDao {
        return database.jobTodoDao()
    }

    /**
     * JobDurationDao comes from AppDatabase, not from the to-do item database.
     */
    @Provides
    @Singleton
    fun providesJobDurationDao(database: AppDatabase): JobDurationDao {
        return database.jobDurationDao()
    }
}
