package com.dorrerix.socket

import android.os.Looper
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.socket.model.Status
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
import stubs.server.Passport
import stubs.server.StubServer

/** The IM socket of a logged-in user, started by AppInitializer, against stubs/server at the host of the setting. */
@RunWith(RobolectricTestRunner::class)
class SocketClientTest {
    private val http = OkHttpClient()
    private var port = 0

    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port) }

    @After fun stop() {
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    private fun call(path: String, token: String = "", body: JSONObject = JSONObject()): JSONObject {
        val req = Request.Builder().url("http://127.0.0.1:$port$path").header("qz-token", token)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return http.newCall(req).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun login(mobile: String): JSONObject {
        call("/passport/login/sms/code", body = JSONObject().put("mobile", mobile))
        return call("/passport/login/secret", body = JSONObject().put("mobile", mobile).put("captcha", Passport.smsCode(mobile)))
    }

    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun logsInAndReceivesAFriendsLocation() {
        val me = login("13800000001")
        val friend = login("13800000002")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        var request: Status.AddFriend? = null
        var location: Status.ReceiveLocation? = null
        val observer = SocketClient.get().observerStatusChange(
            onAddFriendChange = { _, it -> request = it },
            onLocationChange = { _, it -> location = it },
        )
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        // The friend asks; the request arrives over the socket and is accepted.
        call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        val messageId = waitFor { request }.data.messageId
        call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", messageId).put("agree", true))
        // The friend reports a fix; the server pushes it to us.
        call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", 1000L))
        val got = waitFor { location }
        observer.cancel()
        assertEquals(friendId, got.userId)
        assertEquals(31.2, got.data.latitude, 1e-9)
        assertEquals(121.5, got.data.longitude, 1e-9)
    }
}
