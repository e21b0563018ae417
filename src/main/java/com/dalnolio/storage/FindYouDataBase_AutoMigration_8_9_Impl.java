/*
 * Upgrades the schema from version 8 to 9 by adding two integer columns to friend_info_table.
 */
package com.dalnolio.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FindYouDataBase_AutoMigration_8_9_Impl extends Migration {
  public FindYouDataBase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    // Both columns are nullable with no default, so every existing row reads them as NULL.
    database.execSQL("ALTER TABLE `friend_info_table` ADD COLUMN `he_hide_location` INTEGER");
    database.execSQL("ALTER TABLE `friend_info_table` ADD COLUMN `me_hide_location` INTEGER");
  }
}
