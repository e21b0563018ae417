package com.dorrerix.sksh.chat

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import java.net.URI
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Im
import stubs.server.Messages
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** We chat with a friend over the IM socket: our message reaches them, their reply shows in our chat. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private lateinit var client: StubClient

    /** Stands where the map page holds the chat (its detail container). */
    class MapPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.ViewIds.location_detail }
    }

    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    @Before fun start() { client = StubClient(StubServer.start(URI(BaseValue.getHost("imSocketHost")).port)) }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    @Test
    fun sendsAMessageAndReceivesTheReply() {
        val me = client.login("13500000001")
        val friend = client.login("13500000002")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", Messages.pendingRequest(friendId, meId)!!.id).put("agree", true))
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        val chatId = Im.chatId(meId, friendId)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = MapPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // ChatFragment.newChat's arguments (by name: the chat joins the build once the map page does)
        val chat = activity.supportFragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, "com.dorrerix.sksh.chat.ChatFragment")
        chat.arguments = bundleOf("otherUserId" to friendId, "chatId" to chatId, "path" to UniquePath.ChatNotification.value, "userName" to "Friend")
        page.childFragmentManager.beginTransaction().add(R.ViewIds.location_detail, chat).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val root = activity.window.decorView
        root.findViewById<EditText>(R.ViewIds.ed_send).setText("hi")
        root.findViewById<View>(R.ViewIds.sendBtn).performClick()
        waitFor { client.call("/message/page/list/v2?chatId=$chatId", friend.getString("token"), null).takeIf { "\"hi\"" in it } }

        client.call("/message/send", friend.getString("token"), JSONObject().put("clientMessageId", "c2").put("chatId", chatId).put("content", "hello"))
        waitFor { root.findViewById<View>(R.ViewIds.message_list).texts().takeIf { "hello" in it } }
    }
}
