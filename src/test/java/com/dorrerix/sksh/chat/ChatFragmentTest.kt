package com.dorrerix.sksh.chat

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.startup.InitializationProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalnolio.storage.FindYouDataBase
import com.dorrerix.base.BaseValue
import com.dorrerix.map.overlay.MapView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.chat.viewModel.ChatViewModel
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import java.net.URI
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Im
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** We chat with a friend over the IM socket, page back through older messages, resend, delete and send emoji. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {
    private lateinit var client: StubClient
    private lateinit var me: JSONObject
    private lateinit var friend: JSONObject
    private val meId get() = me.getJSONObject("userInfo").getString("userId")
    private val friendId get() = friend.getJSONObject("userInfo").getString("userId")
    private val chatId get() = Im.chatId(meId, friendId)

    /** Stands where the map page holds the chat: the map (its view model hands it on) and the detail container. */
    class MapPage : Fragment() {
        private val mapViewModel: MapViewModel by viewModels()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply {
                addView(MapView(inflater.context).also { v -> v.createMapWithLifecycle(inflater.context, state, this@MapPage) { mapViewModel.onMapReady(it, this@MapPage) } })
                addView(FrameLayout(inflater.context).apply { id = R.ViewIds.location_detail })
            }
    }

    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    private var screen: ActivityController<FragmentActivity>? = null

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before fun start() {
        client = StubClient(StubServer.start(URI(BaseValue.getHost("imSocketHost")).port))
        me = client.login("13500000001")
        friend = client.login("13500000002")
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    private fun befriend() = client.befriend(friend, me)

    /** Logs us in to the IM socket and opens the chat with our friend as the map does; answers the chat's view. */
    private fun openChat(): ChatFragment {
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        waitFor { Im.online(meId).takeIf { it } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { screen = it }.get()
        val page = MapPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val chat = ChatFragment.newChat(friendId, chatId, UniquePath.ChatNotification.value, name = "Friend")
        page.childFragmentManager.beginTransaction().add(R.ViewIds.location_detail, chat).commitNow()
        idle()
        // Robolectric draws no frames and MotionLayout moves only when drawn: the page slides up as a screen draws it
        val root = activity.window.decorView
        repeat(10) { root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))); Thread.sleep(50); idle(50) }
        return chat
    }

    /** Twenty messages read down to the last, then a new one while we read older ones: the page, its list and the new-message prompt. */
    private fun newMessageWhileReadingOlder(): Triple<View, RecyclerView, View> {
        befriend()
        repeat(20) { send(friend, "m$it") }
        val root = openChat().requireView()
        val list = root.findViewById<RecyclerView>(R.ViewIds.message_list)
        waitFor { list.children.firstOrNull { "m19" in it.texts() } }
        list.scrollBy(0, -200)
        send(friend, "new")
        waitFor { (list.adapter as ChatAdapter).dataList.takeIf { it.last().content == "new" } }
        return Triple(root, list, root.findViewById(R.ViewIds.conNewMessage))
    }

    private fun send(from: JSONObject, text: String) =
        client.call("/message/send", from.getString("token"), JSONObject().put("clientMessageId", text).put("chatId", chatId).put("content", text))

    private fun serverTexts() = client.call("/message/page/list/v2?chatId=$chatId", friend.getString("token"), null)

    @Test
    fun sendsAMessageAndReceivesTheReply() {
        befriend()
        val root = openChat().requireView()
        root.findViewById<EditText>(R.ViewIds.ed_send).setText("hi")
        root.findViewById<View>(R.ViewIds.sendBtn).performClick()
        waitFor { serverTexts().takeIf { "\"hi\"" in it } }

        send(friend, "hello")
        waitFor { root.findViewById<View>(R.ViewIds.message_list).texts().takeIf { "hello" in it } }
        // Seen while the chat is open: read
        waitFor { (Im.unreadChats(friendId, meId) == 0).takeIf { it } }
    }

    @Test
    fun showsEachMessageInARowOfItsOwn() {
        befriend()
        send(friend, "hello")
        val list = openChat().requireView().findViewById<RecyclerView>(R.ViewIds.message_list)
        val row = waitFor { list.children.firstOrNull { "hello" in it.texts() } }
        // On the page with a height (the list clips it), its words beside the avatar, not on it
        val words = Rect().also { row.findViewById<View>(R.ViewIds.tvMessage).getGlobalVisibleRect(it) }
        val avatar = Rect().also { row.findViewById<View>(R.ViewIds.avatar).getGlobalVisibleRect(it) }
        assert(words.height() > 0 && !Rect.intersects(words, avatar)) { "$words $avatar" }
    }

    @Test
    fun aMessageArrivingWhileWeReadOlderOnesShowsThePromptThatTakesUsDown() {
        val (root, list, prompt) = newMessageWhileReadingOlder()
        // A screen draws the page again: the prompt stays
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        idle()
        assert(prompt.isShown)
        prompt.performClick()
        idle()
        assertFalse(prompt.isShown)
        waitFor { list.children.firstOrNull { "new" in it.texts() } }
    }

    @Test
    fun onceThePromptTookUsDownTheNextMessageComesIntoViewWithoutIt() {
        val (_, list, prompt) = newMessageWhileReadingOlder()
        val adapter = list.adapter as ChatAdapter
        idle()
        prompt.performClick()
        idle()
        waitFor { list.children.firstOrNull { "new" in it.texts() } }

        // At the bottom again: the next message scrolls in, no prompt
        send(friend, "newer")
        waitFor { adapter.dataList.takeIf { it.last().content == "newer" } }
        idle()
        assertFalse(prompt.isShown)
        waitFor { list.children.firstOrNull { "newer" in it.texts() } }
    }

    @Test
    fun pagesBackToOlderMessagesAndMarksThemRead() {
        befriend()
        repeat(25) { send(friend, "m$it") }
        val list = openChat().requireView().findViewById<RecyclerView>(R.ViewIds.message_list)
        val adapter = list.adapter as ChatAdapter
        waitFor { adapter.dataList.map { it.content }.takeIf { "m24" in it } }
        assertEquals(20, adapter.dataList.size)
        waitFor { (Im.unreadChats(friendId, meId) == 0).takeIf { it } }

        list.scrollToPosition(0)
        waitFor { adapter.dataList.map { it.content }.takeIf { it.size == 25 } }.let { assertEquals(listOf("m0", "m24"), listOf(it.first(), it.last())) }
    }

    @Test
    fun twoMessagesArrivingWhileTheChatIsInTheBackgroundBothShowOnReturn() {
        befriend()
        val chat = openChat()
        val adapter = chat.requireView().findViewById<RecyclerView>(R.ViewIds.message_list).adapter as ChatAdapter
        screen!!.pause().stop()
        send(friend, "a")
        send(friend, "b")
        waitFor { ViewModelProvider(chat)[ChatViewModel::class.java].messageList.takeIf { it.count { m -> m.content in listOf("a", "b") } == 2 } }
        screen!!.restart().resume()
        val shown = waitFor { adapter.dataList.map { it.content }.takeIf { "b" in it } }
        assert("a" in shown) { shown }
    }

    @Test
    fun resendsAFailedMessageThenDeletesIt() {
        // Not friends yet: the server refuses the message
        val root = openChat().requireView()
        root.findViewById<EditText>(R.ViewIds.ed_send).setText("hi")
        root.findViewById<View>(R.ViewIds.sendBtn).performClick()
        val error = waitFor { root.findViewById<View>(R.ViewIds.error)?.takeIf { it.isShown } }

        befriend()
        error.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.ViewIds.tv_confirm).performClick()
        waitFor { serverTexts().takeIf { "\"hi\"" in it } }

        root.findViewById<View>(R.ViewIds.message_list).texts().let { assert("hi" in it) { it } }
        root.findViewById<RecyclerView>(R.ViewIds.message_list).children.first { "hi" in it.texts() }.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.ViewIds.tv_confirm).performClick()
        waitFor { serverTexts().takeIf { "\"hi\"" !in it } }
        waitFor { root.findViewById<View>(R.ViewIds.message_list).texts().takeIf { "hi" !in it } }
    }

    @Test
    fun opensTheEmojiPanelAndSendsAFlyingEmoji() {
        befriend()
        val root = openChat().requireView() as ViewGroup
        root.findViewById<View>(R.ViewIds.emoji_btn).performClick()
        idle()
        val emoji = waitFor { root.findViewById<View>(R.ViewIds.emoji)?.takeIf { it.isShown } }
        emoji.performClick()
        // The emoji flies from the panel towards the friend
        assert(root.children.any { it is ImageView }) { "no flying emoji" }
        idle()
        waitFor { (Im.unreadEmojis(meId, friendId) == 1).takeIf { it } }
        // The database outlives this test in the JVM: the emoji is no longer recent for the next test
        runBlocking { FindYouDataBase.instance().emojiDao().run { queryRecentUsedEmojis().forEach { updateRecentUsedEmoji(it.copy(usedTime = 0)) } } }
    }

    @Test
    fun aMessageToTheChatLeftOpenInTheBackgroundRaisesANotification() {
        // The manifest's providers start with the app (under Robolectric the test starts them): androidx.startup's
        // starts ProcessLifecycleOwner, which tells the IM socket when the app goes to the background
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        befriend()
        openChat()
        runBlocking { FriendRepository.getData() } // the friends, as the home loads them: the chat is a friend's
        screen!!.pause().stop()
        idle() // the process counts as in the background 700 ms after its last screen stopped
        send(friend, "hello")
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        waitFor { notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "hello" } }
        screen!!.destroy()
    }
}
