/*
 * Defines a Room database of ten tables at schema version 9 and hands out one cached DAO object
 * per DAO type. createOpenHelper wraps a delegate in RoomOpenHelper: on a new file the delegate
 * runs the CREATE statements, on every open it turns on foreign keys and starts change tracking,
 * and when RoomOpenHelper asks, onValidateSchema compares each table's live shape with the
 * expected columns, keys and indices. createInvalidationTracker and clearAllTables name the same
 * ten tables, and getAutoMigrations supplies the steps from version 5 up to 9. Each DAO getter
 * builds its implementation on first use under a lock and keeps it in a volatile field shared
 * across threads.
 */
package com.dalnolio.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalnolio.storage.dao.BatteryDao;
import com.dalnolio.storage.dao.BatteryDao_Impl;
import com.dalnolio.storage.dao.EmojiDao;
import com.dalnolio.storage.dao.EmojiDao_Impl;
import com.dalnolio.storage.dao.ForeignInfoDao;
import com.dalnolio.storage.dao.ForeignInfoDao_Impl;
import com.dalnolio.storage.dao.FriendInfoDao;
import com.dalnolio.storage.dao.FriendInfoDao_Impl;
import com.dalnolio.storage.dao.GeoInfoDao;
import com.dalnolio.storage.dao.GeoInfoDao_Impl;
import com.dalnolio.storage.dao.OwnLocationDao;
import com.dalnolio.storage.dao.OwnLocationDao_Impl;
import com.dalnolio.storage.dao.PremiumDao;
import com.dalnolio.storage.dao.PremiumDao_Impl;
import com.dalnolio.storage.dao.UserDao;
import com.dalnolio.storage.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each override fills in a hook that the RoomDatabase base class calls: the open helper and
 * invalidation tracker are requested while the database object is set up, while the DAO getters
 * and clearAllTables are called by application code afterwards.
 */
@SuppressWarnings("unchecked")
public final class FindYouDataBase_Impl extends FindYouDataBase {
  /**
   * Holds the DAO built on the first call to batteryDao(). The field is volatile so that the
   * unlocked null check in the getter sees a fully built object once another thread has stored it;
   * the seven DAO fields below follow the same rule, each filled only by its own getter.
   */
  private volatile BatteryDao _batteryDao;

  private volatile OwnLocationDao _ownLocationDao;

  private volatile UserDao _userDao;

  private volatile PremiumDao _premiumDao;

  private volatile ForeignInfoDao _foreignInfoDao;

  private volatile FriendInfoDao _friendInfoDao;

  private volatile GeoInfoDao _geoInfoDao;

  private volatile EmojiDao _emojiDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 given to the delegate is the schema version this code expects; RoomOpenHelper compares
    // it with the version stored in the file to choose between creating, upgrading and
    // downgrading, so any migration path has to end at 9.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ids from its sqlite_sequence counter and never reuse
        // one, even after the highest row is deleted. SQLite accepts ALTER TABLE ADD COLUMN for a
        // NOT NULL column only when it has a non-null default, which is what the DEFAULT '' and
        // DEFAULT 0 on the last three columns provide; onValidateSchema expects these same
        // defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lpf_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `geo_time` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `altitude` REAL NOT NULL, `horizontal_accuracy` REAL NOT NULL, `vertical_accuracy` REAL NOT NULL, `course` REAL NOT NULL, `speed` REAL NOT NULL, `floor` INTEGER NOT NULL, `network` INTEGER NOT NULL, `app_status` INTEGER NOT NULL, `heartbeat_point` INTEGER NOT NULL, `network_name` TEXT NOT NULL DEFAULT '', `gps_type` INTEGER NOT NULL DEFAULT 0, `elegant` INTEGER NOT NULL DEFAULT 0)");
        // user_id is a TEXT primary key, so inserting a second row with the same id conflicts
        // unless the insert uses a conflict strategy. foreign_info_table and vip_info_table both
        // point at this key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `own_user_table` (`user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_avatar` TEXT NOT NULL, `wx_nick_name` TEXT NOT NULL, `avatar_uploaded` INTEGER NOT NULL, `in_emergency` INTEGER NOT NULL, `mobile` TEXT NOT NULL, `vip_type` INTEGER NOT NULL, `has_unread_message` INTEGER NOT NULL, `next_subscription_type` INTEGER NOT NULL, `own_vip_end_time` TEXT NOT NULL, `subscription_type` INTEGER NOT NULL, `new_user` INTEGER NOT NULL, `location_permission` INTEGER NOT NULL, `android_location_permission` INTEGER NOT NULL, `remain_power` INTEGER NOT NULL, `power_status` INTEGER NOT NULL, `power_last_update_time` INTEGER NOT NULL, `top_vip_message` TEXT NOT NULL, `stationary_start_time` INTEGER NOT NULL, `stationary_address` TEXT NOT NULL, `can_receive_trial_vip` INTEGER NOT NULL, `personal_state` TEXT NOT NULL, `register_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // Because user_id is both the primary key and the foreign key, each own_user_table row has
        // at most one row here. ON DELETE CASCADE removes that row when its parent row is deleted,
        // and NO ACTION on update makes changing a referenced parent user_id fail; both only take
        // effect while foreign_keys is ON, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `foreign_info_table` (`user_id` TEXT NOT NULL, `is_foreign` INTEGER NOT NULL, `hongkong_macao_or_taiwan` INTEGER NOT NULL, `auditor` INTEGER NOT NULL, PRIMARY KEY(`user_id`), FOREIGN KEY(`user_id`) REFERENCES `own_user_table`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same one-row-per-user shape and cascade rule as foreign_info_table: deleting the
        // own_user_table row also deletes the matching row here, and inserting a user_id that has
        // no parent row fails while foreign keys are enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vip_info_table` (`user_id` TEXT NOT NULL, `vip_end_time` INTEGER NOT NULL, `canceled` INTEGER NOT NULL, `vip_lvl` INTEGER NOT NULL, `last_platform` INTEGER NOT NULL, `used_free` INTEGER NOT NULL, `status` INTEGER NOT NULL, `vip_end_date` TEXT NOT NULL, `vip_start_time` INTEGER NOT NULL, `vip_message` TEXT NOT NULL, `family_status` INTEGER NOT NULL, `family_group_type` INTEGER NOT NULL, `family_manager_count` INTEGER NOT NULL, `family_member_limit` INTEGER NOT NULL, `team_status` INTEGER NOT NULL, `team_group_type` INTEGER NOT NULL, `team_manager_count` INTEGER NOT NULL, `team_member_limit` INTEGER NOT NULL, PRIMARY KEY(`user_id`), FOREIGN KEY(`user_id`) REFERENCES `own_user_table`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no foreign key, so rows can exist for any user_id without a matching own_user_table
        // row. he_hide_location and me_hide_location lack NOT NULL, which makes them the only
        // nullable columns in the whole schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_info_table` (`user_id` TEXT NOT NULL, `geo_time` INTEGER NOT NULL, `avatar_uploaded` INTEGER NOT NULL, `user_avatar` TEXT NOT NULL, `latitude` REAL NOT NULL, `mobile` TEXT NOT NULL, `in_emergency` INTEGER NOT NULL, `has_unread_message` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `show_location` INTEGER NOT NULL, `location_permission` INTEGER NOT NULL, `android_location_permission` INTEGER NOT NULL, `longitude` REAL NOT NULL, `activity` INTEGER NOT NULL, `power_status` INTEGER NOT NULL, `power_last_updateTime` INTEGER NOT NULL, `remain_power` INTEGER NOT NULL, `leave_nowLocation_enabled` INTEGER NOT NULL, `update_location` INTEGER NOT NULL, `device` INTEGER NOT NULL, `locationStatus` INTEGER NOT NULL, `horizontal_accuracy` REAL NOT NULL, `network_type` INTEGER NOT NULL, `message` TEXT NOT NULL, `online` INTEGER NOT NULL, `course` REAL NOT NULL, `status` INTEGER NOT NULL, `relation_status_type` INTEGER NOT NULL, `device_model` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `speed` REAL NOT NULL, `message_unread_num` INTEGER NOT NULL, `emoji_unread_num` INTEGER NOT NULL, `subscription_type` INTEGER NOT NULL, `vip_end_time` TEXT NOT NULL, `next_subscription_type` INTEGER NOT NULL, `new_user` INTEGER NOT NULL, `top_vip_message` TEXT NOT NULL, `stationary_start_time` INTEGER NOT NULL, `stationary_address` TEXT NOT NULL, `os` TEXT NOT NULL, `version` TEXT NOT NULL, `he_hide_location` INTEGER, `me_hide_location` INTEGER, `status_bar_message` TEXT NOT NULL, `status_bar_action_type` INTEGER NOT NULL, `status_bar_content` TEXT NOT NULL, `status_bar_type` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The key spans four columns, so rows may share user_id and time and still coexist; for
        // example ('u1', '2024', 'UTC', 'v1') and ('u1', '2024', 'UTC', 'v2') differ only in
        // trajectory_version and are both allowed, while repeating all four values conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_geo_info` (`user_id` TEXT NOT NULL, `time` TEXT NOT NULL, `time_zone_id` TEXT NOT NULL, `friend_time_zone_id` TEXT NOT NULL DEFAULT '', `trajectory_version` TEXT NOT NULL, `file_name` TEXT NOT NULL, PRIMARY KEY(`user_id`, `time`, `time_zone_id`, `trajectory_version`))");
        // Non-unique index over the same four columns and in the same order as the primary key;
        // onValidateSchema expects it with all columns ascending.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `geo_info_index` ON `tb_geo_info` (`user_id`, `time`, `time_zone_id`, `trajectory_version`)");
        // Column layout, composite key and default are identical to tb_geo_info, so the same
        // four-part uniqueness rule applies here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_statics_info` (`user_id` TEXT NOT NULL, `time` TEXT NOT NULL, `time_zone_id` TEXT NOT NULL, `friend_time_zone_id` TEXT NOT NULL DEFAULT '', `trajectory_version` TEXT NOT NULL, `file_name` TEXT NOT NULL, PRIMARY KEY(`user_id`, `time`, `time_zone_id`, `trajectory_version`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `statistics_info_index` ON `tb_statics_info` (`user_id`, `time`, `time_zone_id`, `trajectory_version`)");
        // Third table with the same columns and four-part key as tb_geo_info, validated against
        // its own index name below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_original_points` (`user_id` TEXT NOT NULL, `time` TEXT NOT NULL, `time_zone_id` TEXT NOT NULL, `friend_time_zone_id` TEXT NOT NULL DEFAULT '', `trajectory_version` TEXT NOT NULL, `file_name` TEXT NOT NULL, PRIMARY KEY(`user_id`, `time`, `time_zone_id`, `trajectory_version`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `original_points_info_index` ON `tb_original_points` (`user_id`, `time`, `time_zone_id`, `trajectory_version`)");
        // number is a plain INTEGER key without AUTOINCREMENT, so callers supply it and a repeated
        // number conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emoji_tb` (`number` INTEGER NOT NULL, `path` TEXT NOT NULL, `description` TEXT NOT NULL, `unicode` TEXT NOT NULL, `usedTime` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // Auto-incrementing id like lpf_table, so each inserted reading gets a fresh id that is
        // never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `battery_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `power` INTEGER NOT NULL, `powerStatus` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        // RoomOpenHelper reads this bookkeeping table on later opens to check that the stored
        // schema hash matches the one this code was built with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so rerunning createAllTables after
        // a destructive rebuild overwrites the hash rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74eb2b40a31e4f704d2f291e15421a9c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `lpf_table`");
        _db.execSQL("DROP TABLE IF EXISTS `own_user_table`");
        _db.execSQL("DROP TABLE IF EXISTS `foreign_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `vip_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_info_table`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_geo_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_statics_info`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_original_points`");
        _db.execSQL("DROP TABLE IF EXISTS `emoji_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `battery_table`");
        // Listeners are told only after all ten tables are gone, so their onDestructiveMigration
        // code sees the emptied database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first because the base class reads mDatabase when running work, so the later
        // steps and callbacks operate on this connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that createInvalidationTracker configured, before any
        // callback can run a query that observers should learn about.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step so that full-text-search sync triggers do not fire while
        // migrations rewrite tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the table's column count, 17 here, so the map holds every
        // column without resizing.
        final HashMap<String, TableInfo.Column> _columnsLpfTable = new HashMap<String, TableInfo.Column>(17);
        // Arguments are name, declared type, notNull, position in the primary key and default
        // value. id is the sole key column, so its position is 1; every other column uses 0,
        // meaning it is not part of the key.
        _columnsLpfTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("geo_time", new TableInfo.Column("geo_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("activity", new TableInfo.Column("activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("horizontal_accuracy", new TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("vertical_accuracy", new TableInfo.Column("vertical_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("course", new TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("floor", new TableInfo.Column("floor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("network", new TableInfo.Column("network", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("app_status", new TableInfo.Column("app_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("heartbeat_point", new TableInfo.Column("heartbeat_point", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is recorded as the SQL literal text '' so it lines up with the DEFAULT '' in
        // the CREATE statement for lpf_table.
        _columnsLpfTable.put("network_name", new TableInfo.Column("network_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("gps_type", new TableInfo.Column("gps_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLpfTable.put("elegant", new TableInfo.Column("elegant", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets mean the live table must also have none; an extra index
        // added outside this schema would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLpfTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLpfTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLpfTable = new TableInfo("lpf_table", _columnsLpfTable, _foreignKeysLpfTable, _indicesLpfTable);
        // Reads the live columns, foreign keys and indices of the named table from the open
        // database to compare against the expected description.
        final TableInfo _existingLpfTable = TableInfo.read(_db, "lpf_table");
        // Equality covers columns, foreign keys and indices together, so a difference in any one
        // of them rejects the whole schema.
        if (! _infoLpfTable.equals(_existingLpfTable)) {
          // The message names the table and the entity class it belongs to, then prints the
          // expected and found descriptions so the differing column or key can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "lpf_table(com.dalnolio.storage.entity.WaitingUploadLocation).\n"
                  + " Expected:\n" + _infoLpfTable + "\n"
                  + " Found:\n" + _existingLpfTable);
        }
        // 24 columns, all NOT NULL, with user_id as the single-column primary key.
        final HashMap<String, TableInfo.Column> _columnsOwnUserTable = new HashMap<String, TableInfo.Column>(24);
        _columnsOwnUserTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("wx_nick_name", new TableInfo.Column("wx_nick_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("avatar_uploaded", new TableInfo.Column("avatar_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("in_emergency", new TableInfo.Column("in_emergency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("vip_type", new TableInfo.Column("vip_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("has_unread_message", new TableInfo.Column("has_unread_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("next_subscription_type", new TableInfo.Column("next_subscription_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("own_vip_end_time", new TableInfo.Column("own_vip_end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("subscription_type", new TableInfo.Column("subscription_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("new_user", new TableInfo.Column("new_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("location_permission", new TableInfo.Column("location_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("android_location_permission", new TableInfo.Column("android_location_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("remain_power", new TableInfo.Column("remain_power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("power_status", new TableInfo.Column("power_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("power_last_update_time", new TableInfo.Column("power_last_update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("top_vip_message", new TableInfo.Column("top_vip_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("stationary_start_time", new TableInfo.Column("stationary_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("stationary_address", new TableInfo.Column("stationary_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("can_receive_trial_vip", new TableInfo.Column("can_receive_trial_vip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("personal_state", new TableInfo.Column("personal_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwnUserTable.put("register_time", new TableInfo.Column("register_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwnUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwnUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOwnUserTable = new TableInfo("own_user_table", _columnsOwnUserTable, _foreignKeysOwnUserTable, _indicesOwnUserTable);
        final TableInfo _existingOwnUserTable = TableInfo.read(_db, "own_user_table");
        if (! _infoOwnUserTable.equals(_existingOwnUserTable)) {
          return new RoomOpenHelper.ValidationResult(false, "own_user_table(com.dalnolio.storage.entity.OwnUserInfoEntity).\n"
                  + " Expected:\n" + _infoOwnUserTable + "\n"
                  + " Found:\n" + _existingOwnUserTable);
        }
        final HashMap<String, TableInfo.Column> _columnsForeignInfoTable = new HashMap<String, TableInfo.Column>(4);
        _columnsForeignInfoTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignInfoTable.put("is_foreign", new TableInfo.Column("is_foreign", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignInfoTable.put("hongkong_macao_or_taiwan", new TableInfo.Column("hongkong_macao_or_taiwan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignInfoTable.put("auditor", new TableInfo.Column("auditor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key is expected, matching the FOREIGN KEY clause in the CREATE statement for
        // this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysForeignInfoTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns; CASCADE and NO ACTION must match the clause in createAllTables or
        // validation fails.
        _foreignKeysForeignInfoTable.add(new TableInfo.ForeignKey("own_user_table", "CASCADE", "NO ACTION",Arrays.asList("user_id"),Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesForeignInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForeignInfoTable = new TableInfo("foreign_info_table", _columnsForeignInfoTable, _foreignKeysForeignInfoTable, _indicesForeignInfoTable);
        final TableInfo _existingForeignInfoTable = TableInfo.read(_db, "foreign_info_table");
        if (! _infoForeignInfoTable.equals(_existingForeignInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "foreign_info_table(com.dalnolio.storage.entity.ForeignInfoEntity).\n"
                  + " Expected:\n" + _infoForeignInfoTable + "\n"
                  + " Found:\n" + _existingForeignInfoTable);
        }
        // 18 columns, plus the same single foreign key to own_user_table as foreign_info_table.
        final HashMap<String, TableInfo.Column> _columnsVipInfoTable = new HashMap<String, TableInfo.Column>(18);
        _columnsVipInfoTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("vip_end_time", new TableInfo.Column("vip_end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("canceled", new TableInfo.Column("canceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("vip_lvl", new TableInfo.Column("vip_lvl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("last_platform", new TableInfo.Column("last_platform", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("used_free", new TableInfo.Column("used_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("vip_end_date", new TableInfo.Column("vip_end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("vip_start_time", new TableInfo.Column("vip_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("vip_message", new TableInfo.Column("vip_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("family_status", new TableInfo.Column("family_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("family_group_type", new TableInfo.Column("family_group_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("family_manager_count", new TableInfo.Column("family_manager_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("family_member_limit", new TableInfo.Column("family_member_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("team_status", new TableInfo.Column("team_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("team_group_type", new TableInfo.Column("team_group_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("team_manager_count", new TableInfo.Column("team_manager_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVipInfoTable.put("team_member_limit", new TableInfo.Column("team_member_limit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVipInfoTable = new HashSet<TableInfo.ForeignKey>(1);
        // Expects the same CASCADE on delete and NO ACTION on update as the CREATE statement for
        // vip_info_table.
        _foreignKeysVipInfoTable.add(new TableInfo.ForeignKey("own_user_table", "CASCADE", "NO ACTION",Arrays.asList("user_id"),Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesVipInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVipInfoTable = new TableInfo("vip_info_table", _columnsVipInfoTable, _foreignKeysVipInfoTable, _indicesVipInfoTable);
        final TableInfo _existingVipInfoTable = TableInfo.read(_db, "vip_info_table");
        if (! _infoVipInfoTable.equals(_existingVipInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "vip_info_table(com.dalnolio.storage.entity.VipInfoEntity).\n"
                  + " Expected:\n" + _infoVipInfoTable + "\n"
                  + " Found:\n" + _existingVipInfoTable);
        }
        // 48 columns with no foreign keys or indices; user_id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsFriendInfoTable = new HashMap<String, TableInfo.Column>(48);
        _columnsFriendInfoTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("geo_time", new TableInfo.Column("geo_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("avatar_uploaded", new TableInfo.Column("avatar_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("in_emergency", new TableInfo.Column("in_emergency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("has_unread_message", new TableInfo.Column("has_unread_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("show_location", new TableInfo.Column("show_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("location_permission", new TableInfo.Column("location_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("android_location_permission", new TableInfo.Column("android_location_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("activity", new TableInfo.Column("activity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("power_status", new TableInfo.Column("power_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("power_last_updateTime", new TableInfo.Column("power_last_updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("remain_power", new TableInfo.Column("remain_power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("leave_nowLocation_enabled", new TableInfo.Column("leave_nowLocation_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("update_location", new TableInfo.Column("update_location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("device", new TableInfo.Column("device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("locationStatus", new TableInfo.Column("locationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("horizontal_accuracy", new TableInfo.Column("horizontal_accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("network_type", new TableInfo.Column("network_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("course", new TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("relation_status_type", new TableInfo.Column("relation_status_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("device_model", new TableInfo.Column("device_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("message_unread_num", new TableInfo.Column("message_unread_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("emoji_unread_num", new TableInfo.Column("emoji_unread_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("subscription_type", new TableInfo.Column("subscription_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("vip_end_time", new TableInfo.Column("vip_end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("next_subscription_type", new TableInfo.Column("next_subscription_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("new_user", new TableInfo.Column("new_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("top_vip_message", new TableInfo.Column("top_vip_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("stationary_start_time", new TableInfo.Column("stationary_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("stationary_address", new TableInfo.Column("stationary_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false for he_hide_location and me_hide_location matches the missing NOT NULL in
        // the CREATE statement; marking either as true would fail against existing files.
        _columnsFriendInfoTable.put("he_hide_location", new TableInfo.Column("he_hide_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("me_hide_location", new TableInfo.Column("me_hide_location", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("status_bar_message", new TableInfo.Column("status_bar_message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("status_bar_action_type", new TableInfo.Column("status_bar_action_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("status_bar_content", new TableInfo.Column("status_bar_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendInfoTable.put("status_bar_type", new TableInfo.Column("status_bar_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendInfoTable = new TableInfo("friend_info_table", _columnsFriendInfoTable, _foreignKeysFriendInfoTable, _indicesFriendInfoTable);
        final TableInfo _existingFriendInfoTable = TableInfo.read(_db, "friend_info_table");
        if (! _infoFriendInfoTable.equals(_existingFriendInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "friend_info_table(com.dalnolio.storage.entity.FindYouFriendInfoEntity).\n"
                  + " Expected:\n" + _infoFriendInfoTable + "\n"
                  + " Found:\n" + _existingFriendInfoTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTbGeoInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsTbGeoInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions follow the PRIMARY KEY clause order: user_id 1, time 2, time_zone_id 3,
        // trajectory_version 4. friend_time_zone_id and file_name use 0 because they are not in
        // the key.
        _columnsTbGeoInfo.put("time", new TableInfo.Column("time", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGeoInfo.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGeoInfo.put("friend_time_zone_id", new TableInfo.Column("friend_time_zone_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGeoInfo.put("trajectory_version", new TableInfo.Column("trajectory_version", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbGeoInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbGeoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbGeoInfo = new HashSet<TableInfo.Index>(1);
        // Arguments are index name, unique flag, columns and sort orders; false here matches the
        // plain CREATE INDEX, and the four ASC entries pair with the four columns in order.
        _indicesTbGeoInfo.add(new TableInfo.Index("geo_info_index", false, Arrays.asList("user_id", "time", "time_zone_id", "trajectory_version"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTbGeoInfo = new TableInfo("tb_geo_info", _columnsTbGeoInfo, _foreignKeysTbGeoInfo, _indicesTbGeoInfo);
        final TableInfo _existingTbGeoInfo = TableInfo.read(_db, "tb_geo_info");
        if (! _infoTbGeoInfo.equals(_existingTbGeoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_geo_info(com.dalnolio.storage.entity.GeoInfoEntity).\n"
                  + " Expected:\n" + _infoTbGeoInfo + "\n"
                  + " Found:\n" + _existingTbGeoInfo);
        }
        // Same expected layout as tb_geo_info, differing only in table name, entity and index
        // name.
        final HashMap<String, TableInfo.Column> _columnsTbStaticsInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsTbStaticsInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbStaticsInfo.put("time", new TableInfo.Column("time", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbStaticsInfo.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbStaticsInfo.put("friend_time_zone_id", new TableInfo.Column("friend_time_zone_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbStaticsInfo.put("trajectory_version", new TableInfo.Column("trajectory_version", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbStaticsInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbStaticsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbStaticsInfo = new HashSet<TableInfo.Index>(1);
        // The index name must match statistics_info_index from createAllTables exactly, since
        // index names are part of the comparison.
        _indicesTbStaticsInfo.add(new TableInfo.Index("statistics_info_index", false, Arrays.asList("user_id", "time", "time_zone_id", "trajectory_version"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTbStaticsInfo = new TableInfo("tb_statics_info", _columnsTbStaticsInfo, _foreignKeysTbStaticsInfo, _indicesTbStaticsInfo);
        final TableInfo _existingTbStaticsInfo = TableInfo.read(_db, "tb_statics_info");
        if (! _infoTbStaticsInfo.equals(_existingTbStaticsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_statics_info(com.dalnolio.storage.entity.StatisticsEntity).\n"
                  + " Expected:\n" + _infoTbStaticsInfo + "\n"
                  + " Found:\n" + _existingTbStaticsInfo);
        }
        // Same expected layout again for tb_original_points, with original_points_info_index as
        // its index.
        final HashMap<String, TableInfo.Column> _columnsTbOriginalPoints = new HashMap<String, TableInfo.Column>(6);
        _columnsTbOriginalPoints.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOriginalPoints.put("time", new TableInfo.Column("time", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOriginalPoints.put("time_zone_id", new TableInfo.Column("time_zone_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOriginalPoints.put("friend_time_zone_id", new TableInfo.Column("friend_time_zone_id", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOriginalPoints.put("trajectory_version", new TableInfo.Column("trajectory_version", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOriginalPoints.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbOriginalPoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbOriginalPoints = new HashSet<TableInfo.Index>(1);
        _indicesTbOriginalPoints.add(new TableInfo.Index("original_points_info_index", false, Arrays.asList("user_id", "time", "time_zone_id", "trajectory_version"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoTbOriginalPoints = new TableInfo("tb_original_points", _columnsTbOriginalPoints, _foreignKeysTbOriginalPoints, _indicesTbOriginalPoints);
        final TableInfo _existingTbOriginalPoints = TableInfo.read(_db, "tb_original_points");
        if (! _infoTbOriginalPoints.equals(_existingTbOriginalPoints)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_original_points(com.dalnolio.storage.entity.OriginalPointsEntity).\n"
                  + " Expected:\n" + _infoTbOriginalPoints + "\n"
                  + " Found:\n" + _existingTbOriginalPoints);
        }
        // number is the only key column; the remaining four are required values.
        final HashMap<String, TableInfo.Column> _columnsEmojiTb = new HashMap<String, TableInfo.Column>(5);
        _columnsEmojiTb.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiTb.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiTb.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiTb.put("unicode", new TableInfo.Column("unicode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmojiTb.put("usedTime", new TableInfo.Column("usedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmojiTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmojiTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmojiTb = new TableInfo("emoji_tb", _columnsEmojiTb, _foreignKeysEmojiTb, _indicesEmojiTb);
        final TableInfo _existingEmojiTb = TableInfo.read(_db, "emoji_tb");
        if (! _infoEmojiTb.equals(_existingEmojiTb)) {
          return new RoomOpenHelper.ValidationResult(false, "emoji_tb(com.dalnolio.storage.entity.EmojiEntity).\n"
                  + " Expected:\n" + _infoEmojiTb + "\n"
                  + " Found:\n" + _existingEmojiTb);
        }
        // Four columns with id at key position 1, matching the AUTOINCREMENT key in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsBatteryTable = new HashMap<String, TableInfo.Column>(4);
        _columnsBatteryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryTable.put("power", new TableInfo.Column("power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryTable.put("powerStatus", new TableInfo.Column("powerStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatteryTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatteryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatteryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatteryTable = new TableInfo("battery_table", _columnsBatteryTable, _foreignKeysBatteryTable, _indicesBatteryTable);
        final TableInfo _existingBatteryTable = TableInfo.read(_db, "battery_table");
        if (! _infoBatteryTable.equals(_existingBatteryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "battery_table(com.dalnolio.storage.entity.BatteryEntity).\n"
                  + " Expected:\n" + _infoBatteryTable + "\n"
                  + " Found:\n" + _existingBatteryTable);
        }
        // Reached only when all ten tables match; success carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "74eb2b40a31e4f704d2f291e15421a9c", "c19c067b90d70072cc8cd52ad2265d22");
    // A null name in the configuration opens an in-memory database; otherwise the name is the file
    // name under the app's database directory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the actual helper, so callers can swap in a
    // different SQLite implementation without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views to
    // map back onto base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lpf_table","own_user_table","foreign_info_table","vip_info_table","friend_info_table","tb_geo_info","tb_statics_info","tb_original_points","emoji_tb","battery_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the database was built to allow main-thread
    // queries, since the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign key checks until commit, so the order of the deletes below cannot trip a
      // check partway through; by commit every table is empty and nothing dangles. SQLite turns
      // this setting off again when the transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `lpf_table`");
      // Deleting own_user_table rows also cascades to foreign_info_table and vip_info_table, so
      // the two deletes that follow find little or nothing left.
      _db.execSQL("DELETE FROM `own_user_table`");
      _db.execSQL("DELETE FROM `foreign_info_table`");
      _db.execSQL("DELETE FROM `vip_info_table`");
      _db.execSQL("DELETE FROM `friend_info_table`");
      _db.execSQL("DELETE FROM `tb_geo_info`");
      _db.execSQL("DELETE FROM `tb_statics_info`");
      _db.execSQL("DELETE FROM `tb_original_points`");
      _db.execSQL("DELETE FROM `emoji_tb`");
      _db.execSQL("DELETE FROM `battery_table`");
      // Marks success only after all ten deletes; if any DELETE throws, endTransaction rolls
      // everything back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete, so the checkpoint and VACUUM below are
      // attempted whether or not the transaction committed.
      super.endTransaction();
      // A FULL checkpoint copies pending write-ahead log pages into the main file; the cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction, because then endTransaction above only closed the nested one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OwnLocationDao.class, OwnLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PremiumDao.class, PremiumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ForeignInfoDao.class, ForeignInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendInfoDao.class, FriendInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeoInfoDao.class, GeoInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmojiDao.class, EmojiDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BatteryDao.class, BatteryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because none of the auto-migrations below needs a spec class for renames or deletions.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new FindYouDataBase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new FindYouDataBase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new FindYouDataBase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new FindYouDataBase_AutoMigration_8_9_Impl());
    return _autoMigrations;
  }

  @Override
  public OwnLocationDao ownLocationDao() {
    if (_ownLocationDao != null) {
      return _ownLocationDao;
    } else {
      synchronized(this) {
        if(_ownLocationDao == null) {
          _ownLocationDao = new OwnLocationDao_Impl(this);
        }
        // Returned from inside the lock so the thread that created the object, or lost the race,
        // hands back the one stored instance.
        return _ownLocationDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public PremiumDao premiumDao() {
    if (_premiumDao != null) {
      return _premiumDao;
    } else {
      synchronized(this) {
        if(_premiumDao == null) {
          _premiumDao = new PremiumDao_Impl(this);
        }
        return _premiumDao;
      }
    }
  }

  @Override
  public ForeignInfoDao foreignDao() {
    if (_foreignInfoDao != null) {
      return _foreignInfoDao;
    } else {
      synchronized(this) {
        if(_foreignInfoDao == null) {
          _foreignInfoDao = new ForeignInfoDao_Impl(this);
        }
        return _foreignInfoDao;
      }
    }
  }

  @Override
  public FriendInfoDao friendDao() {
    if (_friendInfoDao != null) {
      return _friendInfoDao;
    } else {
      synchronized(this) {
        if(_friendInfoDao == null) {
          _friendInfoDao = new FriendInfoDao_Impl(this);
        }
        return _friendInfoDao;
      }
    }
  }

  @Override
  public GeoInfoDao geoInfoDao() {
    if (_geoInfoDao != null) {
      return _geoInfoDao;
    } else {
      synchronized(this) {
        if(_geoInfoDao == null) {
          _geoInfoDao = new GeoInfoDao_Impl(this);
        }
        return _geoInfoDao;
      }
    }
  }

  @Override
  public EmojiDao emojiDao() {
    if (_emojiDao != null) {
      return _emojiDao;
    } else {
      synchronized(this) {
        if(_emojiDao == null) {
          _emojiDao = new EmojiDao_Impl(this);
        }
        return _emojiDao;
      }
    }
  }

  @Override
  public BatteryDao batteryDao() {
    if (_batteryDao != null) {
      return _batteryDao;
    } else {
      synchronized(this) {
        if(_batteryDao == null) {
          _batteryDao = new BatteryDao_Impl(this);
        }
        return _batteryDao;
      }
    }
  }
}
