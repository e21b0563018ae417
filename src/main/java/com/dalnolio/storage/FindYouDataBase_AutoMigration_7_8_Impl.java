/*
 * Upgrades the schema from version 7 to 8 by adding an elegant integer column to lpf_table, which
 * existing rows read as 0.
 */
package com.dalnolio.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FindYouDataBase_AutoMigration_7_8_Impl extends Migration {
  public FindYouDataBase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `lpf_table` ADD COLUMN `elegant` INTEGER NOT NULL DEFAULT 0");
  }
}
