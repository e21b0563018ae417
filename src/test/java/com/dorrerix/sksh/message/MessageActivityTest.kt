/*
 * Robolectric tests of the message list and the group notice screen against the stub server on
 * port 18080. Each test logs users in through StubClient and builds its case by REST calls (friend
 * requests, help, groups). It then saves the viewer's token with BaseValue, opens the screen and
 * taps its views. Results are checked in the views, in the stub server's state (Relations,
 * Messages) or by asking the server again. waitFor is given blocks that yield null until the
 * awaited state holds, and its non-null result is used; pass1s lets a second pass between taps.
 */
package com.dorrerix.sksh.message

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.RouteTransferActivity
import com.dorrerix.sksh.map.MapActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Messages
import stubs.server.Relations
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.routeInThisTestsApp
import stubs.server.waitFor

/** A friend request waits in our message box: we agree from the list, all is marked read, then we delete all. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    /**
     * Must use the same port that start opens the stub server on.
     */
    private val client = StubClient(18080)

    @Before fun start() { StubServer.start(18080) }
    /**
     * Closes the app's service first, then the server; start opens a new server for the next test.
     */
    @After fun stop() { AppInitializer.closeService(RuntimeEnvironment.getApplication()); StubServer.stop() }

    /** Starts the page of the manifest named [name] (by name: the screens join the build one by one). */
    private fun open(name: String, intent: Intent = Intent()): Activity {
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName("com.dorrerix.sksh.message.$name") as Class<Activity>
        // The intent is pointed at the loaded class, and setup() takes the screen through create,
        // start and resume before it is returned.
        return Robolectric.buildActivity(page, intent.setClassName(RuntimeEnvironment.getApplication(), page.name)).setup().get()
    }

    /** The pages take a tap only a second after the last (SafeClickListener). */
    private fun pass1s() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun agreesToAFriendRequestThenDeletesAll() {
        val me = client.login("13600000001")
        val friend = client.login("13600000002")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        // The friend asks me, which puts a pending friend request in my message box.
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        // From here the app acts as me.
        BaseValue.saveToken(me.getString("token"))

        val activity = open("MessageActivity")
        val list = activity.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!
        // Taps the first agree button shown in the list.
        waitFor { list.findViewById<View>(R.ViewIds.tv_agree)?.takeIf { it.isShown } }.performClick()
        // The stub server must record the friendship, not only the view.
        waitFor { Relations.areFriends(meId, friendId).takeIf { it } }
        waitFor { list.findViewById<View>(R.ViewIds.tv_status)?.takeIf { it.isShown } }
        // Opening the list has marked my messages read on the server.
        assertFalse(Messages.hasUnread(meId))

        // The agree tap was less than a second ago; without this the delete tap would be ignored.
        pass1s()
        activity.findViewById<View>(R.ViewIds.iv_delete_all_view)!!.performClick()
        // The delete asks for confirmation in a dialog, answered here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.ViewIds.tv_confirm)!!.performClick()
        waitFor { list.adapter!!.itemCount.takeIf { it == 0 } }
        // The server's own list is empty too, not only the adapter.
        assertEquals(0, JSONObject(client.call("/rest/message/list/v2", me.getString("token"), null)).getJSONArray("entries").length())
    }

    @Test
    fun pagesOnToOlderRequestsAndIgnoresOne() {
        val me = client.login("13600000005")
        val meId = me.getJSONObject("userInfo").getString("userId")
        // Numbers 13600000010 to 13600000030 give 21 users, and each sends me a request.
        val others = (10..30).map { client.login("136000000$it") }
        others.forEach { client.call("/rest/relation/add", it.getString("token"), JSONObject().put("relationUserId", meId)) }
        BaseValue.saveToken(me.getString("token"))

        val activity = open("MessageActivity")
        val list = activity.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!
        // The first page holds 20 of the 21 requests.
        waitFor { list.adapter!!.itemCount.takeIf { it == 20 } }
        // Scrolling far past the end loads the next page, which holds the last request.
        list.scrollBy(0, 100_000)
        waitFor { list.adapter!!.itemCount.takeIf { it == 21 } }

        // Back to the top, where a row still shows its ignore button.
        list.scrollBy(0, -100_000)
        waitFor { list.findViewById<View>(R.ViewIds.tv_ignore)?.takeIf { it.isShown } }.performClick()
        waitFor { list.findViewById<View>(R.ViewIds.tv_status)?.takeIf { it.isShown } }
        // One request is answered, and not as a friend
        val ids = others.map { it.getJSONObject("userInfo").getString("userId") }
        // Exactly one request is no longer pending.
        waitFor { ids.count { Messages.pendingRequest(it, meId) == null }.takeIf { it == 1 } }
        assertFalse(ids.any { Relations.areFriends(meId, it) })
    }

    @Test
    fun showsAGroupsNoticesAndMarksOneRead() {
        val me = client.login("13600000003")
        val friend = client.login("13600000004")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        val token = me.getString("token")
        client.befriend(friend, me)
        // The group's id comes from the create answer and is used for the screen's extra and the
        // notice list.
        val groupId = JSONObject(client.call("/rest/user/group/create", token, JSONObject().put("type", 1).put("name", "Family"))).getString("id")
        client.call("/rest/user/group/member/invite", token, JSONObject().put("groupId", groupId).put("userIds", org.json.JSONArray().put(friendId)))
        BaseValue.saveToken(token)

        val activity = open("GroupNoticeActivity", Intent().putExtra("groupId", groupId))
        // Waits until the notice text has loaded.
        val content = waitFor { activity.findViewById<TextView>(R.ViewIds.tv_content)?.takeIf { it.text.isNotEmpty() } }
        assert(content.text.contains("invited")) { content.text }
        pass1s()
        // Tapping the notice marks it read; the server's first notice then answers read as true.
        activity.findViewById<View>(R.ViewIds.shadow)!!.performClick()
        waitFor {
            JSONObject(client.call("/rest/user/group/notice/list?groupId=$groupId", token, null))
                .getJSONArray("entries").getJSONObject(0).getBoolean("read").takeIf { it }
        }
    }

    /** A friend's help shows a red title while they ask; its tap opens the app's link to them, their detail on the map. */
    @Test
    fun aFriendsHelpShowsRedAndOpensTheirDetail() {
        val me = client.login("13600000008")
        val friend = client.login("13600000009")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        client.befriend(friend, me)
        // The friend asks for help with a location, which puts a help message in my box.
        client.call("/rest/assistance/seek/help", friend.getString("token"), JSONObject().put("currentGeoInfo", JSONObject().put("location", "People's Square")))
        BaseValue.saveToken(me.getString("token"))
        routeInThisTestsApp()
        AppInitializer.prepareBaseService() // logged in: RouteTransferActivity opens links itself

        val activity = open("MessageActivity")
        val title = waitFor { activity.findViewById<TextView>(R.ViewIds.tv_title_help) }
        // The help title is red while the friend is asking.
        assertEquals(Color.parseColor("#FFFF6A6A"), title.currentTextColor)
        pass1s()
        activity.findViewById<View>(R.ViewIds.shadow)!!.performClick()
        // The tap started RouteTransferActivity; running it from that intent makes it start the
        // next screen.
        Robolectric.buildActivity(RouteTransferActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // This next started intent is the one the transfer screen sent.
        val map = shadowOf(activity).nextStartedActivity
        // Screen and userId extra are compared as one pair: the map opens on the friend.
        assertEquals(MapActivity::class.java.name to friendId, map.component?.className to map.getStringExtra("userId"))
    }
}
