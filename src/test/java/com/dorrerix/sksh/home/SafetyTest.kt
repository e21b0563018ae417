package com.dorrerix.sksh.home

import android.os.Looper
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.Status
import java.net.URI
import kotlinx.coroutines.Job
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

/** A friend's SOS and "I'm safe" reach our logged-in app over the IM socket, and the SOS lands in our message box. */
@RunWith(RobolectricTestRunner::class)
class SafetyTest {
    private var port = 0
    private var observer: Job? = null

    private lateinit var client: StubClient

    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port); client = StubClient(port) }

    @After fun stop() {
        observer?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    @Test
    fun friendsSosAndSafeArriveOverTheSocket() {
        val me = client.login("13900000001")
        val friend = client.login("13900000002")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        val events = mutableListOf<Status.Emergency>()
        var request: Status.AddFriend? = null
        observer = SocketClient.get().observerStatusChange(
            onAddFriendChange = { _, it -> request = it },
            onEmergencyChange = { _, it -> events.add(it) },
        )
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", waitFor { request }.data.messageId).put("agree", true))

        val place = JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("location", "People's Square")
        client.call("/rest/assistance/seek/help", friend.getString("token"), JSONObject().put("currentGeoInfo", place).put("markedGeoInfo", place))
        val sos = waitFor { events.firstOrNull() }
        assertEquals(friendId, sos.userId)
        assertEquals(3, sos.data.status)
        val box = JSONObject(client.call("/rest/message/list/v2", me.getString("token"), null)).toString()
        assert(box.contains("求助信息") && box.contains("People's Square")) { box }

        client.call("/rest/assistance/in/safety", friend.getString("token"), JSONObject())
        assertEquals(0, waitFor { events.getOrNull(1) }.data.status)
    }
}
