/*
 * Exercises the app's IM socket client against a stub server listening on the port of the
 * configured socket host. The end-to-end tests log a user in through BaseValue and AppInitializer,
 * which start the socket, then drive the other side through the stub's REST calls. Events come
 * back through the SocketClient status flows, observed by a job that stop() cancels. Two tests
 * build the receiver and the dispatcher by hand on fake frame channels to pin down their behaviour
 * alone. The last test checks that the client reconnects by itself when the server goes away and
 * returns.
 */
package com.dorrerix.socket

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.socket.channel.Dispatcher
import com.dorrerix.socket.channel.EventChannel
import com.dorrerix.socket.channel.Receiver
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.RequestEmojiData
import com.dorrerix.socket.model.ServerMessage
import com.dorrerix.socket.model.Status
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.lang.reflect.Proxy
import java.net.URI
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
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

/** The IM socket of a logged-in user, started by AppInitializer, against stubs/server at the host of the setting. */
@RunWith(RobolectricTestRunner::class)
class SocketClientTest {
    /**
     * Kept, so the server can be started again on the same port in the reconnect test.
     */
    private var port = 0
    /**
     * The last friend location the observer heard; polled by the tests.
     */
    private var location: Status.ReceiveLocation? = null
    /**
     * The job collecting SocketClient events, cancelled in stop().
     */
    private var observer: Job? = null
    private lateinit var me: JSONObject
    private lateinit var friend: JSONObject
    private val meId get() = me.getJSONObject("userInfo").getString("userId")
    private val friendId get() = friend.getJSONObject("userInfo").getString("userId")

    private lateinit var client: StubClient

    /**
     * The port comes from the configured socket host, so the app's socket reaches the stub
     * unchanged.
     */
    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port); client = StubClient(port) }

    @After fun stop() {
        // The collectors end on the main looper; one left behind would hold up the next test's events.
        observer?.cancel()
        // Runs the cancelled collectors' last work before the app's services are closed.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    /** We log in (the socket starts), a friend's request arrives over the socket and we accept it. */
    private fun befriend() {
        me = client.login("13800000001")
        friend = client.login("13800000002")
        var request: Status.AddFriend? = null
        // The observer is registered before login, so no event sent right after the socket
        // connects can be missed.
        observer = SocketClient.get().observerStatusChange(
            onAddFriendChange = { _, it -> request = it },
            onLocationChange = { _, it -> location = it },
        )
        BaseValue.saveToken(me.getString("token"))
        // Starting the base services opens the socket for the saved token.
        AppInitializer.prepareBaseService()
        // The server must see this user online before the friend's request, or the request would
        // not arrive over the socket.
        waitFor { Im.online(meId).takeIf { it } }
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        // The request's message id is what the accept call needs.
        val messageId = waitFor { request }.data.messageId
        // The request is accepted through REST, not over the socket.
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", messageId).put("agree", true))
    }

    @Test
    fun logsInAndReceivesAFriendsLocation() {
        befriend()
        // The friend's report reaches us as a location event over the socket.
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", 1000L))
        val got = waitFor { location }
        assertEquals(friendId, got.userId)
        assertEquals(31.2, got.data.latitude, 1e-9)
        assertEquals(121.5, got.data.longitude, 1e-9)
        // Logging out closes the socket.
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        // The server must see the user go offline.
        waitFor { Im.online(meId).takeIf { !it } }
    }

    @Test
    fun chatsWithAFriendAndSendsAnEmoji() {
        befriend()
        val owner = object : LifecycleOwner {
            // The owner is at least CREATED, so receiving starts at once.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }
        }
        var push: ServerMessage.Push? = null
        SocketClient.get().receiveChatMessageWithLifeCycle(owner) { push = it }
        val chatId = Im.chatId(meId, friendId)
        // Our message goes out first through IMApi, the friend's reply second through REST.
        runBlocking { IMApi.sendMessage("c1", chatId, "hi", friendId) }
        client.call("/message/send", friend.getString("token"), JSONObject().put("clientMessageId", "c2").put("chatId", chatId).put("content", "hello"))
        assertEquals("hello", waitFor { push }.data.msgContent)
        // The chat page lists the newest message first.
        assertEquals(listOf("hello", "hi"), runBlocking { IMApi.getChatListPage(chatId, "") }.pageInfo.entries.map { it.content })

        // The emoji is sent over the socket, not through REST.
        SocketClient.get().send(ClientMessage.Emoji(data = RequestEmojiData("e1", "\uD83D\uDE00", friendId, 1)))
        // Polls the friend's unread disposable messages until the first entry exists.
        val unread = waitFor { JSONArray(client.call("/disposable/unread/message", friend.getString("token"), null)).optJSONObject(0) }
        assertEquals("\uD83D\uDE00", unread.getString("data"))
        assertEquals(meId, unread.getString("sender"))
        // The lifecycle is ended before the test finishes.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    /** The stub server sends one status a batch; a batch of two, the first unreadable, is played straight to the receiver. */
    @Test
    fun aStatusBatchGoesOnPastAnEntryThatDoesNotParse() = runBlocking {
        val events = EventChannel()
        // UNDISPATCHED starts collecting at once, before the frame is handled, so the location
        // event is not emitted ahead of its collector.
        val got = async(start = CoroutineStart.UNDISPATCHED) { events.location.first() }
        // Type 4 with null data cannot be read; the type 3 entry after it is a readable location
        // for u2.
        val entries = JSONArray().put(JSONObject().put("type", 4).put("userId", "u1").put("data", JSONObject.NULL))
            .put(JSONObject().put("type", 3).put("userId", "u2").put("data", JSONObject().put("latitude", 31.2).put("longitude", 121.5)))
        // The one frame is queued and the channel closed, so the receiver's loop runs once and
        // then ends.
        val frames = Channel<Frame>(1)
        // Type 501 wraps both statuses in one batch with a message id.
        frames.send(Frame.Text(JSONObject().put("type", 501).put("data", JSONObject().put("messageId", "m1").put("messages", entries)).toString()))
        frames.close()
        // A proxy session whose every call answers null; the receiver only needs something to
        // wrap.
        val socket = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DefaultWebSocketSession::class.java)) { _, _, _ -> null }
        // The client session wraps the proxy; the HttpClient is only needed to build it and is
        // closed after.
        val session = HttpClient().use { DefaultClientWebSocketSession(HttpClientCall(it), socket as DefaultWebSocketSession) }
        Receiver(this, null, MutableSharedFlow(), events).handleMessageAsync(session, frames)
        // Getting u2 within five seconds shows the bad first entry did not stop the batch.
        assertEquals("u2", withTimeout(5000) { got.await() }.userId)
    }

    /** A message sent before the session's sender starts collecting goes out after the login frame. */
    @Test
    fun aMessageSentBeforeTheSenderStartsGoesOutAfterTheLogin() = runBlocking {
        val dispatcher = Dispatcher(this, MutableSharedFlow())
        // Queued before any sender exists.
        dispatcher.send(ClientMessage.Emoji(data = RequestEmojiData("e1", "\uD83D\uDE00", "u2", 1)))
        val frames = Channel<Frame>(Channel.UNLIMITED)
        // The sender is started only now, on a channel with room for every frame.
        val sender = dispatcher.enqueueAsync(frames)
        // The first frame out is type 1, the login.
        assertEquals(1, JSONObject((frames.receive() as Frame.Text).readText()).getInt("type"))
        // The emoji, type 303, goes out after the login.
        assertEquals(303, JSONObject((withTimeout(5000) { frames.receive() } as Frame.Text).readText()).getInt("type"))
        sender.cancel()
    }

    @Test
    fun connectsAgainByItselfAfterTheServerRestarts() {
        BaseValue.saveToken(client.login("13800000003").getString("token"))
        // The socket starts for the saved token.
        AppInitializer.prepareBaseService()
        // activeState turns true once the socket is connected.
        waitFor { SocketClient.get().activeState.value.takeIf { it } }
        StubServer.stop() // the server drops the connection
        // The client must notice the connection is gone.
        waitFor { SocketClient.get().activeState.value.takeIf { !it } }
        // Started again on the same port, so the client's configured host reaches it.
        StubServer.start(port)
        // True again without any call from the test means the client reconnected by itself.
        waitFor { SocketClient.get().activeState.value.takeIf { it } }
    }
}
