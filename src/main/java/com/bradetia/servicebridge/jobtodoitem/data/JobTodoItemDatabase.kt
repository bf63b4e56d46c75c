/*
 * Room database holding only JobTodoItem rows at schema version 8, with value conversions from
 * RoomTypeConverters.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [JobTodoItem::class], version = 8)
@TypeConverters(RoomTypeConverters::class)
abstract class JobTodoItemDatabase : RoomDatabase() {
    abstract fun jobTodoDao(): JobTodoItemDao
}
