/*
 * Declares the Room database over the ten listed entity tables and hands out one shared instance,
 * built on first request. instance() builds it with the Application from AppContext, so
 * AppContext.init must run first. The build registers the hand-written migrations from version 1
 * through 5 and a creation callback that seeds the emoji table. The DAO accessors are implemented
 * by Room's generated code.
 */
package com.dalnolio.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalnolio.storage.MigrateUtil.CURRENT_VERSION
import com.dalnolio.storage.MigrateUtil.MIGRATION_1_2
import com.dalnolio.storage.MigrateUtil.MIGRATION_2_3
import com.dalnolio.storage.MigrateUtil.MIGRATION_3_4
import com.dalnolio.storage.MigrateUtil.MIGRATION_4_5
import com.dalnolio.storage.MigrateUtil.insertEmojiResources
import com.dalnolio.storage.dao.BatteryDao
import com.dalnolio.storage.dao.EmojiDao
import com.dalnolio.storage.dao.ForeignInfoDao
import com.dalnolio.storage.dao.FriendInfoDao
import com.dalnolio.storage.dao.GeoInfoDao
import com.dalnolio.storage.dao.OwnLocationDao
import com.dalnolio.storage.dao.PremiumDao
import com.dalnolio.storage.dao.UserDao
import com.dalnolio.storage.entity.BatteryEntity
import com.dalnolio.storage.entity.EmojiEntity
import com.dalnolio.storage.entity.ForeignInfoEntity
import com.dalnolio.storage.entity.FindYouFriendInfo
import com.dalnolio.storage.entity.GeoInfoEntity
import com.dalnolio.storage.entity.OriginalPointsEntity
import com.dalnolio.storage.entity.OwnUserInfoEntity
import com.dalnolio.storage.entity.VipInfoEntity
import com.dalnolio.storage.entity.StatisticsEntity
import com.dalnolio.storage.entity.WaitingUploadLocation

/**
 * Room compares the version stored in an existing file with CURRENT_VERSION and runs the
 * registered migrations between them, so each listed entity must match a table built by Room or by
 * those migrations.
 */
@Database(entities = [OwnUserInfoEntity::class, ForeignInfoEntity::class, FindYouFriendInfo::class, WaitingUploadLocation::class, VipInfoEntity::class, GeoInfoEntity::class, StatisticsEntity::class,
    OriginalPointsEntity::class, EmojiEntity::class, BatteryEntity::class],
    version = CURRENT_VERSION)
abstract class FindYouDataBase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun foreignDao(): ForeignInfoDao
    abstract fun friendDao(): FriendInfoDao
    abstract fun ownLocationDao(): OwnLocationDao
    abstract fun premiumDao(): PremiumDao
    abstract fun geoInfoDao(): GeoInfoDao
    abstract fun emojiDao(): EmojiDao
    abstract fun batteryDao(): BatteryDao

    companion object {
        @Volatile
        private var database: FindYouDataBase? = null

        /**
         * Every call takes the companion's lock, even once the instance exists. Concurrent first
         * calls therefore build at most one database, and later calls get the cached object.
         */
        fun instance(): FindYouDataBase {
            synchronized(this) {
                var instance = database
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        AppContext.get(),
                        FindYouDataBase::class.java, "findyou_db"
                    ).addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addCallback(object : RoomDatabase.Callback() {
                            // onCreate fires only when Room creates a new database file, not after
                            // a migration. New installs get their emoji rows here, while upgrades
                            // from version 3 get them in MIGRATION_3_4.
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                insertEmojiResources(db)
                            }
                        })
                        .build()
                    database = instance
                }
                return instance
            }
        }
    }
}
