/*
 * Defines Room schema migrations; MIGRATION_1_2 upgrades version 1 databases by creating the
 * achievements table.
 */
package com.ixderix.twentyfourhours.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migrations {
    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns must match the schema Room expects for this table, or validation
                // fails after migrating; IF NOT EXISTS tolerates a table that already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `achievements` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "`achievementType` TEXT NOT NULL, " +
                        "`progress` INTEGER NOT NULL DEFAULT 0, " +
                        "`goal` INTEGER NOT NULL DEFAULT 0, " +
                        "`completed` INTEGER NOT NULL DEFAULT 0)")
            }
        }
    }
}
