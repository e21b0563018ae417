/*
 * Checks the journey report's numbers and its map framing. One test reports eleven fixes of a
 * friend a minute apart and reads the day JourneyViewModel builds from them. The other fits a map
 * view around a two-point line and reads where it centred.
 */
package com.dorrerix.sksh.location

import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.location.journey.JourneyViewModel
import com.dorrerix.sksh.util.moveMapContainLines
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** The journey report of a friend: a day's walk, from the fixes they reported, and its map. */
@RunWith(RobolectricTestRunner::class)
class JourneyReportTest {
    private val client = StubClient(18080)

    @Before fun start() { StubServer.start(18080) }
    @After fun stop() = StubServer.stop()

    @Test
    fun theJourneyReportSumsADaysWalk() {
        val me = client.login("13700000041")
        val friend = client.login("13700000042")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        client.befriend(me, friend)
        BaseValue.saveToken(me.getString("token"))
        // Three hours back keeps all ten minutes of fixes in the past.
        val start = System.currentTimeMillis() - 3 * 3600_000L
        (0..10).forEach { i -> // 100 m a minute
            client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2 + i * 0.0009)
                .put("longitude", 121.5).put("geoTime", start + i * 60_000L))
        }
        val model = JourneyViewModel()
        // getData is given start for both of its time arguments. The result arrives asynchronously
        // in journeyList, hence the waitFor below.
        model.getData(friendId, start, start)
        val day = waitFor { model.journeyList.value }.single()
        // The whole track must come out as one segment with one statistic.
        val walk = day.locusStatistic.single().statistic.single()
        assertEquals(2, walk.id)
        // Ten steps of 0.0009° are about 10 × 100 m = 1000 m. The 20 m tolerance covers how the
        // distance is computed.
        assertEquals(1000.0, walk.distance.toDouble(), 20.0)
        // The segment's activity matches the statistic's id of 2.
        assertEquals(2, day.geoLocusInfo.single().activity)
    }

    @Test
    fun theJourneyMapMovesToShowTheWholeTrack() {
        val app = RuntimeEnvironment.getApplication()
        // Laid out at 1080×1920, so the map has a size to fit the line into.
        val map = MapView(app).apply { layout(0, 0, 1080, 1920) }
        moveMapContainLines(app, map, listOf(LatLng(31.20, 121.50), LatLng(31.21, 121.51)))
        val target = map.map.mapStatus.target
        // The centre must be the midpoint of the two points, (31.205, 121.505). The tolerances
        // leave room for how the fit rounds.
        assertEquals(31.205, target.latitude, 0.002)
        assertEquals(121.505, target.longitude, 0.001)
    }
}
