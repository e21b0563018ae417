/*
 * Holds the schema version, the hand-written migrations that bring older database files forward,
 * and the emoji seeding routine that both a new database and the 3→4 step run. Each migration
 * builds its tables through createTable and createIndex, which turn a column map and key list into
 * SQL text. createTable asks createPrimaryKeySql for the composite key clause. The generated DDL
 * has to match the entity classes, because Room checks the migrated schema against them before
 * opening the database.
 */
package com.dalnolio.storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalnolio.storage.entity.EmojiResouce

object MigrateUtil {
    /**
     * 数据库当前版本
     */
    const val CURRENT_VERSION = 9

    /**
     * Creates tb_geo_info with five non-null text columns and a composite key on user_id, time,
     * time_zone_id and trajectory_version. This keeps one row per combination, with file_name as
     * the only payload.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createTable(
                database,
                "tb_geo_info",
                mapOf(
                    "user_id" to "text",
                    "time" to "text",
                    "time_zone_id" to "text",
                    "trajectory_version" to "text",
                    "file_name" to "text"
                ),
                arrayOf("user_id", "time", "time_zone_id", "trajectory_version")
            )
            // Indexes the same four columns; Room validates index names as part of the schema, so
            // a rename here needs a matching entity change.
            createIndex(
                database,
                "tb_geo_info",
                "geo_info_index",
                "user_id",
                "time",
                "time_zone_id",
                "trajectory_version"
            )
        }
    }

    /**
     * Builds tb_statics_info and tb_original_points with the same columns, key and index layout as
     * tb_geo_info, each index under its own name.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createTable(
                database,
                "tb_statics_info",
                mapOf(
                    "user_id" to "text",
                    "time" to "text",
                    "time_zone_id" to "text",
                    "trajectory_version" to "text",
                    "file_name" to "text"
                ),
                arrayOf("user_id", "time", "time_zone_id", "trajectory_version")
            )
            createIndex(
                database,
                "tb_statics_info",
                "statistics_info_index",
                "user_id",
                "time",
                "time_zone_id",
                "trajectory_version"
            )

            createTable(
                database,
                "tb_original_points",
                mapOf(
                    "user_id" to "text",
                    "time" to "text",
                    "time_zone_id" to "text",
                    "trajectory_version" to "text",
                    "file_name" to "text"
                ),
                arrayOf("user_id", "time", "time_zone_id", "trajectory_version")
            )
            createIndex(
                database,
                "tb_original_points",
                "original_points_info_index",
                "user_id",
                "time",
                "time_zone_id",
                "trajectory_version"
            )
        }
    }

    /**
     * add emoji table
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // number is the sole primary key of emoji_tb. This lets the seeding insert replace a
            // row with the same number instead of adding a second one.
            createTable(
                database,
                "emoji_tb",
                mapOf(
                    "number" to "integer",
                    "path" to "text",
                    "description" to "text",
                    "unicode" to "text",
                    "usedTime" to "integer"
                ),
                arrayOf("number")
            )
            // Seeds rows here because the onCreate callback runs only for new files, so upgraded
            // databases would otherwise keep an empty emoji table.
            insertEmojiResources(database)
        }
    }

    /**
     * @description: 添加电量表
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // isAutoGenerate makes id an integer primary key autoincrement, so inserts may omit it
            // and SQLite assigns increasing values.
            createTable(
                database,
                "battery_table",
                mapOf(
                    "id" to "integer",
                    "power" to "integer",
                    "powerStatus" to "integer",
                    "time" to "integer"
                ),
                arrayOf("id"),
                isAutoGenerate = true
            )
        }
    }

    /**
     * lpf_table新增字段network_name和gps_type
     */
    val MIGRATION_6_7 = object : Migration(6, 7) {
        // The added columns carry no NOT NULL, so rows already in lpf_table read NULL for
        // network_name and gps_type.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE lpf_table ADD COLUMN network_name text")
            database.execSQL("ALTER TABLE lpf_table ADD COLUMN gps_type integer")
        }
    }

    class AutoMigration6_7 : AutoMigrationSpec

    class MyAutoMigration : AutoMigrationSpec

    /**
     * 预装emoji表情数据
     */
    fun insertEmojiResources(dataBase: SupportSQLiteDatabase) {
        // Runs all inserts in one transaction, so the seed set is committed at once. With
        // CONFLICT_REPLACE, an emoji whose number already exists is overwritten, which also resets
        // its usedTime to 0.
        dataBase.beginTransaction()
        EmojiResouce.allEmojis().forEach {
            val contentValues = ContentValues().apply {
                put("number", it.number)
                put("path", it.resIdStr)
                put("description", it.description)
                put("unicode", it.unicode)
                put("usedTime", 0)
            }
            dataBase.insert("emoji_tb", SQLiteDatabase.CONFLICT_REPLACE, contentValues)
        }
        dataBase.setTransactionSuccessful()
        dataBase.endTransaction()
    }

    /**
     * For emoji_tb this builds create table `emoji_tb` (`number` integer not null, ..., `usedTime`
     * integer not null, primary key(`number`)); Columns follow the map's insertion order and every
     * column is NOT NULL. A type other than text, integer or real is skipped without error.
     */
    private fun createTable(
        database: SupportSQLiteDatabase,
        name: String,
        map: Map<String, String>,
        id: Array<String>,
        isAutoGenerate: Boolean = false
    ) {
        val sql = StringBuilder()
        sql.append("create table `${name}` (")
        map.forEach { (k, v) ->
            when (v) {
                "text" -> {
                    sql.append("`$k` $v not null, ")
                }
                "integer" -> {
                    if (isAutoGenerate && id.contains(k)) {
                        sql.append("`$k` $v primary key autoincrement not null, ")
                    } else {
                        sql.append("`$k` $v not null, ")
                    }
                }
                "real" -> {
                    sql.append("`$k` $v not null, ")
                }
            }
        }
        // With an autoincrement key, the key is already declared inline and SQLite rejects a
        // second primary key clause. The trailing ", " is therefore cut and the list closed, so
        // battery_table ends in `time` integer not null);.
        if (isAutoGenerate) {
            sql.setLength(sql.length - 2)
            sql.append(");")
        } else {
            sql.append("${createPrimaryKeySql(isAutoGenerate, *id)});")
        }
        database.execSQL(sql.toString())
    }

    private fun createIndex(
        database: SupportSQLiteDatabase,
        tableName: String,
        indexName: String,
        vararg index: String
    ) {
        // Joins the columns with commas and no spaces; the tb_geo_info call yields CREATE INDEX
        // `geo_info_index` ON `tb_geo_info`
        // (`user_id`,`time`,`time_zone_id`,`trajectory_version`);.
        val sql = StringBuilder()
        sql.append("CREATE INDEX `$indexName` ON `$tableName` (")
        index.forEachIndexed { position, item ->
            if (position != index.lastIndex) {
                sql.append("`$item`,")
            } else {
                sql.append("`$item`")
            }
        }
        sql.append(");")
        database.execSQL(sql.toString())
    }

    /**
     * 创建主键SQL片段
     */
    private fun createPrimaryKeySql(isAutoGenerate: Boolean = false, vararg id: String): String {
        // For ids user_id and time this returns primary key(`user_id`,`time`); createTable appends
        // it right after the last column's ", ".
        val sql = StringBuilder()
        sql.append("primary key(")
        id.forEachIndexed { index, s ->
            if (index == id.lastIndex) {
                sql.append("`$s`")
            } else {
                sql.append("`$s`,")
            }
        }
        sql.append(")")
        return sql.toString()
    }
}
