/*
 * Exercises the app's local database and its repositories under Robolectric, one repository per
 * test. Each test builds a repository directly, writes rows through it and reads them back, so the
 * assertions pin down lookup keys, ordering and clearing rather than storage details. The first
 * test checks that the database can be reached through the running Application at all. Geo caches,
 * emoji history, battery history and the queue of locations waiting for upload are covered. The
 * last test also round-trips a queued location through the protobuf encoder used for upload.
 */
package com.dorrerix.sksh.storage

import com.dalnolio.storage.AppContext
import com.dalnolio.storage.FindYouDataBase
import com.dalnolio.storage.entity.BatteryEntity
import com.dalnolio.storage.entity.EmojiResouce
import com.dalnolio.storage.entity.GeoInfoCache
import com.dalnolio.storage.entity.LocationRequest
import com.dalnolio.storage.entity.OriginalPointsCache
import com.dalnolio.storage.entity.StatisticsCache
import com.dalnolio.storage.protobuf.encodeLocationRequest
import com.dalnolio.storage.repository.BatteryRepository
import com.dalnolio.storage.repository.EmojiRepository
import com.dalnolio.storage.repository.GeoInfoRepository
import com.dalnolio.storage.repository.OwnLocationRepository
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksk.proto.ReportGeoLocationRequestProto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room database, opened through AppContext once the Application has started, and its repositories. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun databaseOpensThroughTheApplication() {
        // The database singleton takes its context from AppContext, so this must resolve to the
        // application Robolectric started before the database is opened below.
        assertTrue(AppContext.get() is SkshApplication)
        // Asking for the writable database forces Room to create or open the file, which fails
        // here rather than later if the schema cannot be built.
        assertTrue(FindYouDataBase.instance().openHelper.writableDatabase.isOpen)
    }

    @Test
    fun geoInfoCachesAreFoundUnderEitherTimeZone() = runBlocking {
        val repo = GeoInfoRepository()
        // Only the geo cache carries a second time zone; the statistics and points caches below
        // store an empty one.
        repo.insertOrUpdateCacheInfo(GeoInfoCache("u1", "2024-05-01", "geo.json", "Asia/Shanghai", "Europe/Paris", "2"))
        repo.insertOrUpdateCache(StatisticsCache("u1", "2024-05-01", "stat.json", "Asia/Shanghai", "", "2"))
        repo.insertOrUpdateCache(OriginalPointsCache("u1", "2024-05-01", "pts.json", "Asia/Shanghai", "", "2"))
        // Stored under Asia/Shanghai as the first zone, the entry is still found when
        // Asia/Shanghai is passed as the second argument with UTC first, so the lookup matches the
        // zone in either position.
        assertEquals("geo.json", repo.getGeoInfo("u1", "2024-05-01", "UTC", "Asia/Shanghai", "2")?.fileName)
        // The reverse order also matches, and the stored friend zone comes back unchanged.
        assertEquals("Europe/Paris", repo.getGeoInfo("u1", "2024-05-01", "Asia/Shanghai", "UTC", "2")?.friendTimeZoneId)
        assertEquals("stat.json", repo.getStatisticsCache("u1", "2024-05-01", "Asia/Shanghai", "", "2")?.fileName)
        assertEquals("pts.json", repo.getOriginalPointsCache("u1", "2024-05-01", "Asia/Shanghai", "", "2")?.fileName)
        // Same user, day and zone but version "3" against the stored "2" gives null, so the
        // version is part of the key.
        assertNull(repo.getGeoInfo("u1", "2024-05-01", "Asia/Shanghai", "", "3"))
        repo.cleanGeoInfo()
        assertNull(repo.getGeoInfo("u1", "2024-05-01", "Asia/Shanghai", "", "2"))
    }

    @Test
    fun usedEmojiBecomesRecent() = runBlocking {
        val repo = EmojiRepository()
        // The emoji table must come pre-filled, since nothing in this test inserts emojis.
        val all = repo.queryAllEmojis()
        assertTrue(all.isNotEmpty())
        assertTrue(repo.queryRecentUsedEmojis().isEmpty())
        // Using the last emoji rather than the first shows that recent order depends on use, not
        // on table order.
        repo.updateRecentUsedEmoji(all.last())
        assertEquals(listOf(all.last()), repo.queryRecentUsedEmojis())
    }

    @Test
    fun eachEmojiIsFoundAgainByItsUnicode() = runBlocking {
        // Every stored emoji is looked up again from its unicode, and the match must carry the
        // same description.
        EmojiRepository().queryAllEmojis().forEach { assertEquals(it.description, EmojiResouce.match(it.unicode)?.description) }
    }

    @Test
    fun batteryHistoryIsReadOldestFirstAndCleared() = runBlocking {
        val repo = BatteryRepository()
        // Inserted newer first (time 2000, then 1000), so the read order below cannot come from
        // insertion order.
        repo.insert(BatteryEntity(power = 80, powerStatus = 1, time = 2000L))
        repo.insert(BatteryEntity(power = 90, powerStatus = 0, time = 1000L))
        // Read back as 90 then 80, that is by time ascending.
        assertEquals(listOf(90, 80), repo.getHistoryBattery().map { it.power })
        repo.clear()
        assertTrue(repo.getHistoryBattery().isEmpty())
    }

    @Test
    fun waitingLocationsAreQueuedAndClearedUpToATime() = runBlocking {
        val repo = OwnLocationRepository()
        val early = LocationRequest(latitude = 31.2, longitude = 121.5, geoTime = 1000L, networkName = "wifi", gpsType = 1, elegant = 1)
        // A copy differing only in time and heartbeat flag, so the later entry is distinct from
        // the earlier one in the list comparison.
        val late = early.copy(geoTime = 2000L, heartbeatPoint = true)
        repo.insertWaitingLocation(early)
        repo.insertWaitingLocation(late)
        assertEquals(listOf(early, late), repo.getWaitingUploadLocations())
        // Clearing up to 1000 removes the entry whose time is exactly 1000, so the bound is
        // inclusive.
        repo.clearWaitingUploadLocations(1000L)
        assertEquals(listOf(late), repo.getWaitingUploadLocations())
        // The encoded bytes must parse as the report request proto and hold exactly one location
        // entry.
        val sent = ReportGeoLocationRequestProto.parseFrom(encodeLocationRequest(listOf(late))).geoInfoListList.single()
        assertEquals(2000L, sent.geoTime)
        assertEquals("wifi", sent.networkName)
    }
}
