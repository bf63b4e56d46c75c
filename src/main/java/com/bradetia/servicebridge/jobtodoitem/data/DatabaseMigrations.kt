/*
 * Room migration from version 1 to 2 that adds canNotBeDone and canNotBeDoneReason to JobTodoItem.
 */
package com.bradetia.servicebridge.jobtodoitem.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // These NOT NULL columns need their defaults so that existing rows get 0 and an empty
        // reason.
        database.execSQL(
            "ALTER TABLE JobTodoItem " +
                "ADD COLUMN canNotBeDone INTEGER NOT NULL DEFAULT 0",
        )
        database.execSQL(
            "ALTER TABLE JobTodoItem " +
                "ADD COLUMN canNotBeDoneReason TEXT NOT NULL DEFAULT ''",
        )
    }
}
