package com.dorrerix.sksh.home

import android.os.Looper
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.Status
import java.net.URI
import kotlinx.coroutines.Job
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

/** A friend's SOS and "I'm safe" reach our logged-in app over the IM socket, and the SOS lands in our message box. */
@RunWith(RobolectricTestRunner::class)
class SafetyTest {
    private val http = OkHttpClient()
    private var port = 0
    private var observer: Job? = null

    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port) }

    @After fun stop() {
        observer?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    private fun call(path: String, token: String = "", body: JSONObject? = JSONObject()): String {
        val req = Request.Builder().url("http://127.0.0.1:$port$path").header("qz-token", token)
        body?.let { req.post(it.toString().toRequestBody("application/json".toMediaType())) }
        return http.newCall(req.build()).execute().use { it.body!!.string() }
    }

    private fun login(mobile: String): JSONObject {
        call("/passport/login/sms/code", body = JSONObject().put("mobile", mobile))
        return JSONObject(call("/passport/login/secret", body = JSONObject().put("mobile", mobile).put("captcha", Passport.smsCode(mobile))))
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
    fun friendsSosAndSafeArriveOverTheSocket() {
        val me = login("13900000001")
        val friend = login("13900000002")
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
        call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", waitFor { request }.data.messageId).put("agree", true))

        val place = JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("location", "People's Square")
        call("/rest/assistance/seek/help", friend.getString("token"), JSONObject().put("currentGeoInfo", place).put("markedGeoInfo", place))
        val sos = waitFor { events.firstOrNull() }
        assertEquals(friendId, sos.userId)
        assertEquals(3, sos.data.status)
        val box = JSONObject(call("/rest/message/list/v2", me.getString("token"), null)).toString()
        assert(box.contains("求助信息") && box.contains("People's Square")) { box }

        call("/rest/assistance/in/safety", friend.getString("token"), JSONObject())
        assertEquals(0, waitFor { events.getOrNull(1) }.data.status)
    }
}
