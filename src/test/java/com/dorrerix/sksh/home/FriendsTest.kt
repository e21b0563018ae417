/*
 * Drives the invite dialog inside a bare host activity against a stub server. The server runs on
 * port 18080, started before and stopped after each test. Each test logs users in through the stub
 * client and saves the acting user's token so the dialog's requests run as that user. It then taps
 * a row of the dialog. The result (a pending friend request, a friend's place in the friend
 * repository, or clipboard text) is checked against what the server itself answers.
 */
package com.dorrerix.sksh.home

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.friend.InviteFriendDialog
import com.dorrerix.sksh.map.repository.FriendRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Messages
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** We add a friend by phone in the invite dialog; once they agree, their reported place reaches our friend data. */
@RunWith(RobolectricTestRunner::class)
class FriendsTest {
    /**
     * The client and the server share port 18080, so every client call reaches the server started
     * before each test.
     */
    private val client = StubClient(18080)

    @Before fun start() { StubServer.start(18080) }
    @After fun stop() = StubServer.stop()

    @Test
    fun addsAFriendByPhoneAndSeesTheirReportedPlace() {
        val me = client.login("13700000001")
        val friend = client.login("13700000002")
        // Both ids are needed later to find the request sent from me to the friend.
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        // Only my token is saved, so the dialog's lookups and its add request run as me while the
        // friend acts through direct client calls.
        BaseValue.saveToken(me.getString("token"))

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = InviteFriendDialog(host).apply { show() }
        dialog.findViewById<EditText>(R.ViewIds.et_mobile)!!.setText("13700000002")
        val add = dialog.findViewById<android.widget.TextView>(R.ViewIds.tv_add)!!
        // The block answers null until the button's label equals the add string, so waiting ends
        // only once the looked-up number can be added.
        waitFor { add.text.toString().takeIf { it == host.getString(R.string.add) } }
        // Advances the main looper two seconds first, past the double-tap guard of the screens'
        // buttons, so the click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        add.performClick()
        // Its id is what the friend's agree call below must name.
        val request = waitFor { Messages.pendingRequest(meId, friendId) }

        // The friend agrees on the server directly, and afterwards reports a place; the repository
        // must then show that place for them.
        client.call("/rest/relation/operation", friend.getString("token"), JSONObject().put("messageId", request.id).put("agree", true))
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", 1000L))
        // Reloads the friend data so the friend's reported place is read back from the server.
        runBlocking { FriendRepository.getData() }
        val seen = FriendRepository.getProtectUserEntity(friendId)!!
        // Compared with a tolerance of 1e-9, so only an exact round trip of 31.2 and 121.5 passes.
        assertEquals(31.2, seen.latitude, 1e-9)
        assertEquals(121.5, seen.longitude, 1e-9)
    }

    /**
     * Null when there is no clip or its text is empty, so a wait on it keeps polling until
     * something non-empty is copied.
     */
    private fun copied() = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        .primaryClip?.getItemAt(0)?.text?.toString()?.ifEmpty { null }

    @Test
    fun theInviteCodeRowCopiesMyInviteCodeFromTheServer() {
        val me = client.login("13700000101")
        BaseValue.saveToken(me.getString("token"))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = InviteFriendDialog(host).apply { show() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The tap follows a two-second idle so the dialog has had time to load before the row is
        // used.
        dialog.findViewById<View>(R.ViewIds.row_code)!!.performClick()
        val code = waitFor { copied() }
        // Asks the server for the code a second time, so the test holds only if repeated requests
        // answer the same code that was copied.
        assertEquals(JSONObject(client.call("/rest/relation/add/friend/code", me.getString("token"), null)).getString("code"), code)
    }

    @Test
    fun aGroupsWechatInviteWithoutWechatCopiesTheServersLink() {
        val me = client.login("13700000102")
        BaseValue.saveToken(me.getString("token"))
        val group = JSONObject(client.call("/rest/user/group/create", me.getString("token"), JSONObject().put("name", "Hikers").put("type", 1))).getString("id")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens the dialog for the new group, passing the same type 1 the group was created with.
        val dialog = InviteFriendDialog(host, group, 1).apply { show() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Per the test's name, with no app to share to, this row copies the server's invite link
        // instead.
        dialog.findViewById<View>(R.ViewIds.row_wechat)!!.performClick()
        val link = waitFor { copied() }
        assertEquals(JSONObject(client.call("/rest/user/group/invite", me.getString("token"), JSONObject().put("id", group))).getString("shareUrl"), link)
    }
}
