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

/** A friend's location pushed over the IM socket lands in FriendRepository, the map's friend store. */
@RunWith(RobolectricTestRunner::class)
class FriendRepositoryTest {
    private val http = OkHttpClient()
    private var port = 0
    private var feed: Job? = null

    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port) }

    @After fun stop() {
        feed?.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    private fun call(path: String, token: String = "", body: JSONObject = JSONObject()) =
        http.newCall(Request.Builder().url("http://127.0.0.1:$port$path").header("qz-token", token)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()).execute().use { JSONObject(it.body!!.string()) }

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
    fun friendsLocationFromTheSocketLandsInFriendRepository() {
        val me = login("13800000021")
        val friend = login("13800000022")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        var request: Status.AddFriend? = null
        val requests = SocketClient.get().observerStatusChange(onAddFriendChange = { _, it -> request = it })
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", waitFor { request }.data.messageId).put("agree", true))
        requests.cancel()

        runBlocking { FriendRepository.getData() }
        feed = FriendRepository.receiveMessageFromIM()
        shadowOf(Looper.getMainLooper()).idle() // the feed's collectors start on the main thread
        call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", 1000L))

        val user = waitFor { FriendRepository.getProtectUserEntity(friendId)?.takeIf { it.geoTime == 1000L } }
        assertEquals(31.2, user.latitude, 1e-9)
        assertEquals(121.5, user.longitude, 1e-9)
    }
}
