/*
 * Runs the app's Network code and the Uploader against StubServer, started on a free port before
 * each test and stopped after. The login helper clears the token, asks for an sms code, and posts
 * the code read from Passport to the signed login. The answer's token and userInfo identify the
 * user. Tests switch who is calling by saving that user's token before the calls, because requests
 * carry the saved token.
 */
package stubs.server

import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.sdk.uploader.UploadFile
import com.dorrerix.sdk.uploader.UploadListener
import com.dorrerix.sdk.uploader.UploadResult
import com.dorrerix.sdk.uploader.Uploader
import android.net.Uri
import java.io.File
import org.junit.Assert.assertArrayEquals
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The app's own network code (Network, the signed login) against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    private var host = ""

    /** The server on a free port (builds may run side by side), the host setting pointed at it. */
    @Before fun start() {
        val apiHost = BaseValue.getHost("apiHost")
        host = apiHost.substringBeforeLast(':') + ":" + StubServer.start()
        Network.init(RuntimeEnvironment.getApplication(), host, host, host, host)
    }

    @After fun stop() = StubServer.stop()

    private suspend fun login(mobile: String): Map<*, *> {
        // Cleared so that the login calls do not go out under the previously saved user's token.
        BaseValue.removeToken()
        Network.post<Any>("/passport/login/sms/code", mapOf("appId" to 254, "mobile" to mobile))
        val params = mapOf("appId" to 254, "captcha" to Passport.smsCode(mobile)!!, "mobile" to mobile)
        // The captcha is the code the server made for this mobile in the call above, so the sms
        // request must come first.
        return Network.post<Map<*, *>>("/passport/login/secret", params, security = true)
    }

    private fun Map<*, *>.user() = this["userInfo"] as Map<*, *>

    @Test fun twoUsersBecomeFriendsAndOneReadsTheOthersLocation() = runBlocking {
        val a = login("13800000001")
        val b = login("13800000002")
        // The first login of a mobile reports newUser true.
        assertEquals(true, a.user()["newUser"])
        val aId = a.user()["userId"]; val bId = b.user()["userId"] as String

        BaseValue.saveToken(a["token"] as String)
        // Numbers in these maps come back as Double, so the search type is compared as 1.0.
        assertEquals(1.0, Network.post<Map<*, *>>("/rest/relation/search", mapOf("mobile" to "13800000002"))["type"])
        Network.post<Any>("/rest/relation/add", mapOf("relationUserId" to bId))

        BaseValue.saveToken(b["token"] as String)
        // B's message list must hold exactly one entry, A's friend request; single() fails on none
        // or several, and its messageId is then agreed to.
        val entries = Network.get<Map<*, *>>("/rest/message/list/v2", mapOf("cursor" to ""))["entries"] as List<*>
        val request = entries.single() as Map<*, *>
        Network.post<Any>("/rest/relation/operation", mapOf("messageId" to request["messageId"]!!, "agree" to true))

        // B is online on the IM socket and gets A's position as a status push
        val pushes = LinkedBlockingQueue<String>()
        val ws: WebSocket = Network.getClient().newWebSocket(Request.Builder().url("$host/ws").build(),
            object : WebSocketListener() { override fun onMessage(webSocket: WebSocket, text: String) { pushes.add(text) } })
        // The first frame, type 1, carries B's token; the server must answer with code 200 before
        // any status push.
        ws.send("""{"type":1,"version":"1.0","data":{"token":"${b["token"]}"}}""")
        assertEquals(200, JSONObject(pushes.poll(5, TimeUnit.SECONDS)!!).getInt("code"))

        BaseValue.saveToken(a["token"] as String)
        val fix = mapOf("latitude" to 39.9, "longitude" to 116.4, "geoTime" to System.currentTimeMillis())
        // A reports one fix while B is not viewing, so relationViewing is false; the next frame on
        // B's socket must be a message of type 3.
        assertEquals(false, Network.post<Map<*, *>>("/rest/geo/report", mapOf("geoInfoList" to listOf(fix)))["relationViewing"])
        val status = JSONObject(pushes.poll(5, TimeUnit.SECONDS)!!).getJSONObject("data").getJSONArray("messages").getJSONObject(0)
        assertEquals(3, status.getInt("type"))
        ws.close(1000, null)

        BaseValue.saveToken(b["token"] as String)
        // B's homepage lists A among protectedUserList with the coordinates just reported.
        val users = Network.get<Map<*, *>>("/rest/homepage")["protectedUserList"] as List<*>
        val friend = users.map { it as Map<*, *> }.single { it["userId"] == aId }
        assertEquals(39.9, friend["latitude"])
        assertEquals(116.4, friend["longitude"])
    }

    @Test fun aFileIsUploadedThroughTheUploaderAndServedBack() = runBlocking {
        val token = login("13800000004")["token"] as String
        val file = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A three-byte file is uploaded in group user_avatar through /oss/sign/once, with A's
        // token in the qz-token header.
        val upload = UploadFile.Builder.newImage(file, "user_avatar", 1, 1).build().apply { setGroup("user_avatar") }
        var result: UploadResult? = null
        Uploader.enqueue(com.dorrerix.sdk.uploader.Request.Builder(Uri.parse("$host/oss/sign/once"), upload, 1)
            .addHeader("qz-token", token).build(), object : UploadListener {
            override fun onStarted(uploadId: String) {}
            override fun onProgress(uploadId: String, sentByte: Int, totalByte: Int) {}
            override fun onSuccess(uploadId: String, r: UploadResult) { result = r }
            // Any upload error fails the test with the server's reason.
            override fun onError(uploadId: String, code: Int, reason: String) = fail(reason)
            override fun onCancelled(uploadId: String) {}
        })
        // waitFor runs the main looper until onSuccess has set result; the bytes served back at
        // its url must equal those written.
        val served = Network.getClient().newCall(Request.Builder().url(waitFor { result }.url).build()).execute().body!!.bytes()
        assertArrayEquals(byteArrayOf(1, 2, 3), served)
    }

    @Test fun wrongCodeAndUnknownTokenAreRefused() = runBlocking {
        Network.post<Any>("/passport/login/sms/code", mapOf("mobile" to "13800000003"))
        try {
            // A wrong captcha must be refused with a ServerException whose code is 400.
            Network.post<Map<*, *>>("/passport/login/secret", mapOf("mobile" to "13800000003", "captcha" to "x"), security = true)
            fail("logged in with a wrong code")
        } catch (e: ServerException) {
            assertEquals(400, e.errorCode)
        }
        // A token the server never issued must be refused with 401.
        BaseValue.saveToken("nope")
        try {
            Network.get<Map<*, *>>("/rest/user")
            fail("unknown token accepted")
        } catch (e: ServerException) {
            assertTrue(e.errorCode == 401)
        }
    }
}
