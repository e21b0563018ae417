package stubs.server

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// every test runs under Robolectric: a plain JVM test would load the real android.os.Build from android-all
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private val http = OkHttpClient()
    private var base = ""

    @Before fun start() { base = "http://127.0.0.1:${StubServer.start()}" }
    @After fun stop() = StubServer.stop()

    private fun call(path: String, token: String = "", form: Map<String, String>? = null): JSONObject {
        val b = Request.Builder().url(base + path).header("qz-token", token)
        form?.let { f -> b.post(FormBody.Builder().apply { f.forEach { (k, v) -> add(k, v) } }.build()) }
        return http.newCall(b.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    private fun login(mobile: String): JSONObject {
        call("/passport/login/sms/code", form = mapOf("mobile" to mobile))
        return call("/passport/login/secret", form = mapOf("mobile" to mobile, "captcha" to Passport.smsCode(mobile)!!))
    }

    @Test fun twoUsersBecomeFriendsAndSeeEachOthersLocation() {
        val a = login("13800000001"); val b = login("13800000002")
        assertTrue(a.getJSONObject("userInfo").getBoolean("newUser"))
        val ta = a.getString("token"); val tb = b.getString("token")
        val bId = b.getJSONObject("userInfo").getString("userId")
        assertEquals(1, call("/rest/relation/search", ta, mapOf("mobile" to "13800000002")).getInt("type"))
        call("/rest/relation/add", ta, mapOf("relationUserId" to bId))
        val request = call("/rest/message/list/v2?cursor=", tb).getJSONArray("entries").getJSONObject(0)
        call("/rest/relation/operation", tb, mapOf("messageId" to request.getString("messageId"), "agree" to "true"))

        val pushes = LinkedBlockingQueue<String>()
        val ws: WebSocket = http.newWebSocket(Request.Builder().url("$base/ws").build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) { pushes.add(text) }
        })
        ws.send("""{"type":1,"data":{"token":"$tb"}}""")
        assertEquals(200, JSONObject(pushes.poll(5, TimeUnit.SECONDS)!!).getInt("code"))

        call("/rest/geo/report", ta, mapOf("latitude" to "39.9", "longitude" to "116.4", "geoTime" to "1700000000000"))
        val status = JSONObject(pushes.poll(5, TimeUnit.SECONDS)!!).getJSONObject("data").getJSONArray("messages").getJSONObject(0)
        assertEquals(3, status.getInt("type"))
        val friend = call("/rest/homepage", tb).getJSONArray("protectedUserList").getJSONObject(1)
        assertEquals(39.9, friend.getDouble("latitude"), 1e-9)
        ws.close(1000, null)
    }

    @Test fun wrongCodeAndUnknownTokenAreRefused() {
        call("/passport/login/sms/code", form = mapOf("mobile" to "13800000003"))
        val wrong = call("/passport/login/secret", form = mapOf("mobile" to "13800000003", "captcha" to "x"))
        assertEquals(400, wrong.getJSONObject("error").getInt("code"))
        assertEquals(401, call("/rest/user", "nope").getJSONObject("error").getInt("code"))
    }
}
