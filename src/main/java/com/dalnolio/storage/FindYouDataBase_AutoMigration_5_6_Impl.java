/*
 * Upgrades the database from schema version 5 to 6 by adding a friend_time_zone_id text column to
 * each of the three cache tables.
 */
package com.dalnolio.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FindYouDataBase_AutoMigration_5_6_Impl extends Migration {
  public FindYouDataBase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    // SQLite needs a non-null default to add a NOT NULL column, so rows already present read an
    // empty string here.
    database.execSQL("ALTER TABLE `tb_geo_info` ADD COLUMN `friend_time_zone_id` TEXT NOT NULL DEFAULT ''");
    database.execSQL("ALTER TABLE `tb_statics_info` ADD COLUMN `friend_time_zone_id` TEXT NOT NULL DEFAULT ''");
    database.execSQL("ALTER TABLE `tb_original_points` ADD COLUMN `friend_time_zone_id` TEXT NOT NULL DEFAULT ''");
  }
}
