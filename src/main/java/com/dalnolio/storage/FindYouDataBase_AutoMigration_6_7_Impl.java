/*
 * Upgrades the schema from version 6 to 7 by adding a network_name text column and a gps_type
 * integer column to lpf_table.
 */
package com.dalnolio.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FindYouDataBase_AutoMigration_6_7_Impl extends Migration {
  public FindYouDataBase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `lpf_table` ADD COLUMN `network_name` TEXT NOT NULL DEFAULT ''");
    // Existing rows get gps_type 0 and an empty network_name.
    database.execSQL("ALTER TABLE `lpf_table` ADD COLUMN `gps_type` INTEGER NOT NULL DEFAULT 0");
  }
}
