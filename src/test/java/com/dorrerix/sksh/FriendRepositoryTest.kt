package com.dorrerix.sksh

import android.os.Looper
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.Status
import java.net.URI
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Im
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** A friend's location pushed over the IM socket lands in FriendRepository, the map's friend store. */
@RunWith(RobolectricTestRunner::class)
class FriendRepositoryTest {
    private var port = 0
    private var feed: Job? = null

    private lateinit var client: StubClient

    @Before fun start() {
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        // A socket client of its own, set up as the start does: a home screen that another test class left open
        // keeps collecting the old client's events, and one whose main-thread step Robolectric dropped at that
        // test's end never takes the next event, which holds the old client's receiver for good.
        SocketClient::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        SocketClient.get().initialize(RuntimeEnvironment.getApplication())
        port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port); client = StubClient(port)
    }

    @After fun stop() {
        feed?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    @Test
    fun friendsLocationFromTheSocketLandsInFriendRepository() {
        val me = client.login("13800000021")
        val friend = client.login("13800000022")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        var request: Status.AddFriend? = null
        val requests = SocketClient.get().observerStatusChange(onAddFriendChange = { _, it -> request = it })
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", waitFor { request }.data.messageId).put("agree", true))
        requests.cancel()

        // loaded until the friend is listed: a home screen left open by another test class may store an older list
        waitFor { runBlocking { FriendRepository.getData() }; FriendRepository.getProtectUserEntity(friendId) }
        feed = FriendRepository.receiveMessageFromIM()
        shadowOf(Looper.getMainLooper()).idle() // the feed's collectors start on the main thread
        // reported again until it lands: the feed's flows may subscribe on their own threads a little after the idle
        val user = waitFor {
            client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", 1000L))
            FriendRepository.getProtectUserEntity(friendId)?.takeIf { it.geoTime == 1000L }
        }
        assertEquals(31.2, user.latitude, 1e-9)
        assertEquals(121.5, user.longitude, 1e-9)
    }
}
