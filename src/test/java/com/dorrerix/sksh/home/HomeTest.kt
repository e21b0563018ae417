/*
 * Runs the home screen as a logged-in user against the stub server and its IM socket. Each test
 * first prepares users, friendships, groups or places through direct server calls, then opens the
 * home with openHome. It then taps views or pushes data through the server or a second socket.
 * Results are polled with waitFor on views, dialogs, fragments, the map's overlays and
 * notifications. The shared home controller is torn down after each test, before the app's service
 * and the server are stopped, so no screen keeps observing a stopped socket.
 */
package com.dorrerix.sksh.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.sksh.friend.FriendListFragment
import com.baidu.mapapi.map.BaiduMap
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.sksh.web.SDKWebViewActivity
import com.dorrerix.sksh.friend.AddFriendEntryDialog
import com.dorrerix.sksh.friend.CreateGroupDialog
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.view.dialog.MapSwitchDialog
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import stubs.server.Home
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.home.page.VipVideoActivity
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.util.UserUtils
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.Im
import stubs.server.Messages
import stubs.server.Relations
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor
import android.app.NotificationManager
import com.dorrerix.sksh.friend.AddFriendActivity
import com.dorrerix.sksh.map.MapActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import org.robolectric.shadows.ShadowToast
import stubs.server.routeInThisTestsApp
import androidx.appcompat.app.AlertDialog
import com.dorrerix.sksh.friend.InviteFriendDialog
import com.dorrerix.sksh.friend.SelectFriendDialog
import com.dorrerix.sksh.view.ConfirmDialog
import com.dorrerix.sksh.view.OutMapAvatarLayout
import com.dorrerix.sksh.event.SecurityHelpEvent
import org.greenrobot.eventbus.EventBus

/** The home screen as a logged-in user sees it, against stubs/server and its IM socket. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Set per test in start(), once the server's port is known.
     */
    private lateinit var client: StubClient
    /**
     * Null until openHome runs, so the teardown skips the activity when a test never opened the
     * home.
     */
    private var home: ActivityController<HomepageActivity>? = null

    /**
     * Starts the server on the port of the configured IM socket host, so the app's own host
     * setting reaches the stub. The client then uses the port the server answers.
     */
    @Before fun start() { client = StubClient(StubServer.start(URI(BaseValue.getHost("imSocketHost")).port)) }

    @After fun stop() {
        // Drives the home through its end of life before the service and server go away, so
        // nothing keeps sending to a stopped server.
        home?.pause()?.stop()?.destroy()
        // Runs what the destroy queued on the main looper before the service is closed.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    /** Opens the home as the logged-in [user] and waits until its IM socket is online. */
    private fun openHome(user: JSONObject): HomepageActivity {
        PrivacyAgreementDialog.agreePrivacy() // agreed at an earlier start: this start sets up location too
        // Runs after the privacy flag is set, because the comment above notes that this start also
        // sets up location.
        AppInitializer.init(RuntimeEnvironment.getApplication())
        BaseValue.saveToken(user.getString("token"))
        // Parses the server's userInfo JSON into the app's user model, as the app keeps it after a
        // login.
        UserUtils.setUserInfo(MoshiUtil.create().adapter(UserInfo::class.java).fromJson(user.getJSONObject("userInfo").toString()))
        runBlocking { FriendRepository.getData() } // as the login does (UserUtils.loginSuccess)
        home = Robolectric.buildActivity(HomepageActivity::class.java).setup()
        // The block answers null until the server sees my socket online. Tests that push through
        // the server only start once the push can arrive.
        waitFor { Im.online(UserUtils.getUserId()).takeIf { it } }
        // The controller is also kept in home so the teardown can destroy it.
        return home!!.get()
    }

    /**
     * Reads the user id from a login answer's userInfo object.
     */
    private fun JSONObject.id() = getJSONObject("userInfo").getString("userId")


    /** Lets the clock pass the double-tap guard of the screens' buttons, then taps [v]. */
    private fun tap(v: View) {
        // Two seconds of looper time pass before each tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        v.performClick()
    }

    /**
     * Looks the map fragment up by its tag. The cast fails while no fragment has that tag.
     */
    private fun HomepageActivity.map() = supportFragmentManager.findFragmentByTag("tag_once_map") as MapFragment

    @Test
    fun agreeingAFriendRequestOnTheHomePutsTheFriendOnTheMap() {
        val me = client.login("13600000001")
        val friend = client.login("13600000002")
        // The friend's place is reported before the home opens, stamped with the current time.
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("geoTime", System.currentTimeMillis()))
        val activity = openHome(me)
        // Sent only after the home is up, so the banner can only come from what the open home
        // receives.
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", me.id()))
        val banner = activity.findViewById<View>(R.ViewIds.addFriendLayout)
        waitFor { banner.takeIf { it.visibility == View.VISIBLE } }
        // Clicked without the two-second idle of tap(), since the banner appeared well after the
        // screen opened.
        activity.findViewById<View>(R.ViewIds.addFriend_tv_agree).performClick()

        // Waits until the friend's overlay exists and sits at the reported latitude; its longitude
        // is then checked.
        val avatar = waitFor { activity.map().viewModel.userOverlays[friend.id()]?.takeIf { it.getLocation().latitude == 31.2 } }
        assertEquals(121.5, avatar.getLocation().longitude, 1e-9)
    }

    @Test
    fun aFriendsSosShowsTheHelpDialog() {
        val me = client.login("13600000011")
        val friend = client.login("13600000012")
        client.befriend(me, friend)
        val activity = openHome(me)

        val place = JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("location", "People's Square")
        client.call("/rest/assistance/seek/help", friend.getString("token"), JSONObject().put("currentGeoInfo", place))
        // The help dialog fragment is tagged with the asking friend's user id.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag(friend.id()) as? HelpDialogFragment }
        assert(dialog.isAdded)
    }

    @Test
    fun theSafetyPanelAsksForAnEmergencyContactFirst() {
        val me = client.login("13600000021")
        val friend = client.login("13600000022")
        client.befriend(me, friend)
        val activity = openHome(me)

        activity.findViewById<View>(R.ViewIds.more).performClick()
        val panel = waitFor { activity.supportFragmentManager.findFragmentByTag("SecurityDialogFragment") as? SecurityDialogFragment }
        val tips = panel.requireView().findViewById<android.widget.TextView>(R.ViewIds.tv_tips)
        // With a friend but no emergency contact, the panel's tips read the need-emergency text
        // once loaded.
        assertEquals(activity.getString(R.string.security_need_emergency), waitFor { tips.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun askingForHelpFromTheSafetyPanelReachesTheEmergencyContactAndImSafeEndsIt() {
        val me = client.login("13600000031")
        val friend = client.login("13600000032")
        client.befriend(me, friend)
        // Turns switch type 1 on toward the friend. Without it the panel shows the need-emergency
        // tips, as the test above checks.
        client.call("/rest/relation/switch/operation", me.getString("token"), JSONObject().put("relationUserId", friend.id()).put("switchType", 1).put("open", true))
        // A recent last location is stored before the home opens, so the help request has a place
        // to send.
        LocationManager.saveLastLocation(LGLocation(latitude = 31.2, longitude = 121.5, geoTime = System.currentTimeMillis()))
        val activity = openHome(me)

        tap(activity.findViewById(R.ViewIds.more))
        val panel = waitFor { activity.supportFragmentManager.findFragmentByTag("SecurityDialogFragment") as? SecurityDialogFragment }
        // The block answers null until the help button is enabled, and only then is it tapped.
        tap(waitFor { panel.requireView().findViewById<View>(R.ViewIds.iv_help).takeIf { it.isEnabled } })
        // Waits for my server-side status to become 3 after the help request; closing the bar must
        // bring it back to 0.
        waitFor { Home.status(me.id()).takeIf { it == 3 } }
        val sos = activity.findViewById<View>(R.ViewIds.sos_layout)
        waitFor { sos.takeIf { it.visibility == View.VISIBLE } }
        // The friend's message list must contain the help text, so the request reached them.
        assert(client.call("/rest/message/list/v2", friend.getString("token"), null).contains(Home.HELP))

        // The close button sits inside the SOS bar itself.
        tap(sos.findViewById(R.ViewIds.btn_close_sos))
        waitFor { Home.status(me.id()).takeIf { it == 0 } }
        waitFor { sos.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun askingForHelpWithNoUserInfoStoredStillShowsTheSosBar() {
        LocationManager.saveLastLocation(LGLocation(latitude = 31.2, longitude = 121.5, geoTime = System.currentTimeMillis()))
        val activity = openHome(client.login("13600000211"))
        // Waits for the map's view first, so the event below reaches a home whose map is up.
        waitFor { activity.map().view }
        // Clears the stored user after the home is up, so the SOS bar must appear without any user
        // info.
        UserUtils.setUserInfo(null)

        // Posts the help event straight on the event bus instead of going through the panel.
        EventBus.getDefault().post(SecurityHelpEvent())
        waitFor { activity.findViewById<View>(R.ViewIds.sos_layout).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun satelliteMapModeIsForVipOnly() {
        val activity = openHome(client.login("13600000051"))
        // Waits until the map fragment has a view holding the map view, then takes its map object.
        val baidu = waitFor { activity.map().view?.findViewById<com.baidu.mapapi.map.MapView>(com.dorrerix.map.R.ViewIds.basic_map) }.map

        routeInThisTestsApp()
        tap(activity.findViewById(R.ViewIds.map_mode))
        val dialog = ShadowDialog.getLatestDialog() as MapSwitchDialog
        tap(dialog.findViewById(R.ViewIds.tv_satellite))
        // Drains every started activity recorded so far. The block answers null until one of them
        // is the SDK web view, so other started screens are skipped.
        waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == SDKWebViewActivity::class.java.name }.takeIf { it } }
        // Per the test's name, a non-VIP user stays on the normal map type after choosing
        // satellite.
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baidu.mapType)
    }

    @Test
    fun aNewUserCreatesASharedGroupFromTheFirstEntryAndTheMapOpensIt() {
        val activity = openHome(client.login("13600000061"))

        // For a new user with no friends the entry dialog opens on its own; the test waits for it
        // among all shown dialogs.
        val entry = waitFor { ShadowDialog.getShownDialogs().filterIsInstance<AddFriendEntryDialog>().firstOrNull() }
        tap(entry.findViewById(R.ViewIds.row_share_group))
        // The create dialog is taken as the latest dialog right after the tap.
        val create = ShadowDialog.getLatestDialog() as CreateGroupDialog
        create.findViewById<EditText>(R.ViewIds.et_group_name).setText("Family")
        tap(create.findViewById(R.ViewIds.tv_create))

        // Creating the group must switch the map into the group's detail.
        waitFor { activity.map().viewModel.isInGroupDetail.takeIf { it } }
        // The group list answers null until the repository holds at least one group, whose name is
        // then checked.
        assertEquals("Family", waitFor { FriendRepository.lastData?.groupList?.firstOrNull() }.name)
    }

    @Test
    fun theFriendListShowsMyFriends() {
        val me = client.login("13600000071")
        val friend = client.login("13600000072")
        // The friend's name is set before the friendship, so the list must show the updated name.
        client.call("/rest/user/update/name", friend.getString("token"), JSONObject().put("realName", "Bob"))
        client.befriend(me, friend)
        val activity = openHome(me)

        activity.findViewById<View>(R.ViewIds.friend).performClick()
        val sheet = waitFor { activity.supportFragmentManager.findFragmentByTag("friend_list") as? FriendListFragment }
        val list = sheet.requireView().findViewById<RecyclerView>(R.ViewIds.friend_list)
        // Collects the names of the rows laid out so far and waits until the friend's name is
        // among them.
        waitFor { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.ViewIds.tv_name).text.toString() }.takeIf { "Bob" in it } }
    }

    @Test
    fun aGroupInviteCodeOnTheClipboardJoinsTheGroupOnTheMap() {
        val owner = client.login("13600000081")
        val group = JSONObject(client.call("/rest/user/group/create", owner.getString("token"), JSONObject().put("name", "Hikers").put("type", 1)))
        val code = JSONObject(client.call("/rest/user/group/invite", owner.getString("token"), JSONObject().put("id", group.getString("id")))).getString("code")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The invite code goes on the clipboard before the second user opens the home, so the home
        // must read it as it starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", code))
        val activity = openHome(client.login("13600000082"))

        waitFor { activity.map().viewModel.isInGroupDetail.takeIf { it } }
        // The joining user then belongs to exactly one group, the one the code came from.
        assertEquals("Hikers", FriendRepository.lastData!!.groupList.single().name)
        assert(clipboard.primaryClip?.getItemAt(0)?.text.isNullOrEmpty()) // the used code is cleared
    }

    @Test
    fun ignoringAFriendRequestOnTheHomeHidesTheBannerAndLeavesUsStrangers() {
        val me = client.login("13600000091")
        val other = client.login("13600000092")
        val activity = openHome(me)
        client.call("/rest/relation/add", other.getString("token"), JSONObject().put("relationUserId", me.id()))
        val banner = activity.findViewById<View>(R.ViewIds.addFriendLayout)
        waitFor { banner.takeIf { it.visibility == View.VISIBLE } }

        activity.findViewById<View>(R.ViewIds.addFriend_tv_ignore).performClick()
        // The banner hides at once on the click, without waiting.
        assertEquals(View.GONE, banner.visibility)
        // The server drops the request on its own time, so its removal is waited for.
        waitFor { (Messages.pendingRequest(other.id(), me.id()) == null).takeIf { it } }
        // The friendship check runs after the wait, so ignoring must not have made us friends.
        assert(!Relations.areFriends(me.id(), other.id()))
    }

    @Test
    fun addsAFriendByPhoneFromTheSafetyPanelsAddFriendPage() {
        val me = client.login("13600000101")
        val other = client.login("13600000102")
        val activity = openHome(me)

        tap(activity.findViewById(R.ViewIds.more))
        val panel = waitFor { activity.supportFragmentManager.findFragmentByTag("SecurityDialogFragment") as? SecurityDialogFragment }
        val tips = panel.requireView().findViewById<TextView>(R.ViewIds.tv_tips)
        // With no friends the tips ask for one; a click on them starts the add-friend page.
        waitFor { tips.takeIf { it.text.toString() == activity.getString(R.string.security_need_friend) } }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AddFriendActivity::class.java.name, intent.component?.className)
        // Robolectric only records started activities, so the page is built by hand from the
        // recorded intent.
        val page = Robolectric.buildActivity(AddFriendActivity::class.java, intent).setup().get()
        page.findViewById<EditText>(R.ViewIds.et_mobile).setText("13600000102")
        val add = page.findViewById<TextView>(R.ViewIds.tv_add)
        // The block answers null until the typed number has been looked up and the button reads
        // the add string.
        waitFor { add.takeIf { it.text.toString() == page.getString(R.string.add) } }
        // The looked-up user's name row must show by then.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.ViewIds.tv_name).visibility)
        tap(add)
        waitFor { Messages.pendingRequest(me.id(), other.id()) }
        // After the tap the label leaves the add string, and it must change to the added-status
        // text.
        assertEquals(page.getString(R.string.added_status), waitFor { add.text.toString().takeIf { it != page.getString(R.string.add) } })
    }

    @Test
    fun backTwiceOnTheHomeExits() {
        val activity = openHome(client.login("13600000111"))
        waitFor { activity.map().view }

        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press only shows the press-again toast and leaves the home open.
        assertEquals(activity.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast())
        assert(!activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        // A second press right after finishes the home.
        assert(activity.isFinishing)
    }

    @Test
    fun aFriendsEmojiNotificationOpensTheMapOnThatFriend() {
        val me = client.login("13600000121")
        val friend = client.login("13600000122")
        client.befriend(me, friend)
        openHome(me)

        // A second connection to the IM host plays the friend's phone; its listener ignores what
        // it receives.
        val socket = OkHttpClient().newWebSocket(Request.Builder().url(BaseValue.getHost("imSocketHost")).build(), object : WebSocketListener() {})
        // A type-1 frame with the friend's token, then a type-303 frame addressed to me with the
        // data "[hug]".
        socket.send(JSONObject().put("type", 1).put("data", JSONObject().put("token", friend.getString("token"))).toString())
        socket.send(JSONObject().put("type", 303).put("data", JSONObject().put("receiver", me.id()).put("data", "[hug]")).toString())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Waits for the first notification that has a content intent; the socket is closed once it
        // is seen.
        val note = waitFor { shadowOf(manager).allNotifications.firstOrNull { it.contentIntent != null } }
        socket.close(1000, null)

        // The pending intent's saved intent is launched by hand as the map screen.
        val intent = shadowOf(note.contentIntent).savedIntent
        val screen = Robolectric.buildActivity(MapActivity::class.java, intent).setup()
        val fragment = waitFor { screen.get().supportFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The opened map fragment must carry the friend's id as its userId argument.
        assertEquals(friend.id(), fragment.requireArguments().getString("userId"))
        screen.pause().stop().destroy() // else its map keeps observing the socket in later tests
    }

    @Test
    fun aReusedMapScreenKeepsTheNewFriendAfterARotation() {
        val me = client.login("13600000201")
        val first = client.login("13600000202")
        val second = client.login("13600000203")
        client.befriend(me, first)
        client.befriend(me, second)
        openHome(me)
        val app = RuntimeEnvironment.getApplication()
        // The map screen opens for the first friend, then receives a new intent for the second
        // while still alive.
        val screen = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java).putExtra("userId", first.id())).setup()
        screen.newIntent(Intent(app, MapActivity::class.java).putExtra("userId", second.id()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the detail's opening animation ends
        // A rotation relaunches the screen with the activity's own intent and its saved state.
        val state = android.os.Bundle().also { screen.saveInstanceState(it) }
        screen.pause().stop().destroy()
        // Relaunched with the activity's own intent, so the second friend's id must have been kept
        // there or in the saved state.
        val rotated = Robolectric.buildActivity(MapActivity::class.java, screen.get().intent).setup(state)
        // The last map fragment with a view is checked, since the screen may hold more than one.
        val fragment = waitFor { rotated.get().supportFragmentManager.fragments.filterIsInstance<MapFragment>().lastOrNull()?.takeIf { it.view != null } }
        assertEquals(second.id(), fragment.requireArguments().getString("userId"))
        rotated.pause().stop().destroy()
    }

    @Test
    fun theVipVideoShowsANonVipAWeekAfterItsLastPlayAndItsEndIsRemembered() {
        // Eight days ago, more than the week the test's name gives for a non-VIP user.
        BaseValueStorage.lastVipVideoPlay = System.currentTimeMillis() - 8 * 24 * 3600_000L
        openHome(client.login("13600000141"))
        val app = RuntimeEnvironment.getApplication()
        // Takes the first recorded start of the VIP video screen among all started activities.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == VipVideoActivity::class.java.name }
        val screen = Robolectric.buildActivity(VipVideoActivity::class.java, intent).setup()
        val page = screen.get()
        val video = page.findViewById<VideoView>(R.ViewIds.videoView)
        // The video must play the raw vipvideo resource through an android.resource URI built from
        // the package name and the resource id.
        assertEquals("android.resource://${app.packageName}/${R.raw.vipvideo}", shadowOf(video).videoPath)
        // The raw resource must hold at least one byte.
        app.resources.openRawResource(R.raw.vipvideo).use { assertTrue(it.read() >= 0) }

        // Fires the video's completion listener with a null player, as if playback had ended.
        shadowOf(video).onCompletionListener.onCompletion(null)
        assertTrue(page.isFinishing)
        // The end time must have been saved within the last minute.
        assertTrue(BaseValueStorage.lastVipVideoPlay > System.currentTimeMillis() - 60_000)
        screen.pause().stop().destroy() // it listens for payment results on the event bus until destroyed
    }

    @Test
    fun locateMeCentresTheMapOnMyPosition() {
        LocationManager.saveLastLocation(LGLocation(latitude = 30.5, longitude = 114.3, geoTime = System.currentTimeMillis()))
        val activity = openHome(client.login("13600000131"))
        val baidu = waitFor { activity.map().view?.findViewById<com.baidu.mapapi.map.MapView>(com.dorrerix.map.R.ViewIds.basic_map) }.map
        // Moves the map to 0,0 first, so the wait below can tell when locate-me has moved it.
        baidu.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(com.baidu.mapapi.model.LatLng(0.0, 0.0)))

        tap(activity.findViewById(R.ViewIds.location_me))
        // The block answers null until the target's latitude leaves 0.
        val target = waitFor { baidu.mapStatus.target.takeIf { it.latitude != 0.0 } }
        // Checked with a 1e-6 tolerance against the stored 30.5, 114.3.
        assertEquals(30.5, target.latitude, 1e-6)
        assertEquals(114.3, target.longitude, 1e-6)
    }

    @Test
    fun theHomeShowsTheServersDialogForANewerVersionAndThePermissionRedDot() {
        val me = client.login("13600000141")
        val other = client.login("13600000142")
        // The other user's app runs a newer version on our channel; our app last reported location permission off.
        OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:${StubServer.port}/rest/version/alert?type=1")
            .header("qz-token", other.getString("token")).header("qz-package", "com.dorrerix.sksh:android:9.9.9").build()).execute().close()
        // My permission report is sent before the home opens.
        client.call("/rest/geo/permission", me.getString("token"), JSONObject().put("permissionLocation", 2))
        val activity = openHome(me)

        // Waits for a shown alert dialog whose message text contains the newer version 9.9.9.
        waitFor { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.contains("9.9.9") == true } }
        // The permission red dot must become visible after the permission report.
        waitFor { activity.findViewById<View>(R.ViewIds.cehckPermissionRedTip).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun theHomeButtonsSitApartOverTheMapAtAFingersSizeAndTheRedDotWaitsForTheServer() {
        val activity = openHome(client.login("13600000151"))
        // Runs the pending layout so the buttons have their positions and sizes.
        shadowOf(Looper.getMainLooper()).idle()
        val ids = listOf(R.ViewIds.friend, R.ViewIds.message, R.ViewIds.more, R.ViewIds.mine, R.ViewIds.map_mode, R.ViewIds.location_me)
        // Turns each button's position in the window and its size into a rectangle.
        val boxes = ids.map { id -> activity.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } }
        // 48 dp in pixels: 48 at density 1, 96 at density 2.
        val finger = 48 * activity.resources.displayMetrics.density
        assertTrue(boxes.toString(), boxes.all { it.width() >= finger && it.height() >= finger })
        // Every pair of rectangles is compared, skipping a rectangle against itself; none may
        // overlap.
        assertTrue(boxes.toString(), boxes.indices.all { i -> boxes.indices.all { j -> i == j || !android.graphics.Rect.intersects(boxes[i], boxes[j]) } })
        // Without a permission report from the server the red dot stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.ViewIds.cehckPermissionRedTip).visibility)
        tap(activity.findViewById(R.ViewIds.map_mode))
        // The tap opens the map-mode dialog, so the button is not covered.
        assert(ShadowDialog.getLatestDialog() is MapSwitchDialog)
    }

    @Test
    fun aFriendOffTheScreenShowsAtTheMapEdge() {
        val (layout, avatar) = edgeAvatar("13600000151", "13600000152", 39.9, 116.4) // the friend in Beijing
        assert(avatar.x < layout.width / 2) // on the left half of the edge, its arrow turned north-north-west
        // The direction arrow's rotation is compared with a tolerance of 2 degrees.
        assertEquals(336f, avatar.findViewById<View>(R.ViewIds.dic).rotation, 2f)
        tap(avatar) // goes to the friend: now on the screen, the edge avatar hides
        // Waits until the edge avatar's alpha reaches 0.
        waitFor { avatar.takeIf { it.alpha == 0f } }
    }

    @Test
    fun aFriendFarSouthShowsAtTheBottomEdgeBelowTheCentre() {
        val (layout, avatar) = edgeAvatar("13600000153", "13600000154", 22.5, 121.3) // the friend far south, a little west
        // on the bottom edge where the line from the centre towards them meets it: just left of the middle
        assertTrue("${avatar.x} of ${layout.width}", avatar.x > layout.width / 4f && avatar.x < layout.width / 2f)
    }

    @Test
    fun invitesAFriendToANewGroupFromItsGuide() {
        val me = client.login("13600000161")
        val friend = client.login("13600000162")
        val activity = openHome(me)
        // The entry dialog is caught before anything else opens and is reused after the friend is
        // added.
        val entry = waitFor { ShadowDialog.getShownDialogs().filterIsInstance<AddFriendEntryDialog>().firstOrNull() }
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", me.id()))
        waitFor { activity.findViewById<View>(R.ViewIds.addFriendLayout).takeIf { it.visibility == View.VISIBLE } }
        activity.findViewById<View>(R.ViewIds.addFriend_tv_agree).performClick()
        // The group is created only once the friend is in the repository's protected list, so the
        // select dialog can offer them.
        waitFor { FriendRepository.dataSource.value.protectedUserList.takeIf { l -> l.any { it.userId == friend.id() } } }

        tap(entry.findViewById(R.ViewIds.row_share_group))
        val create = ShadowDialog.getLatestDialog() as CreateGroupDialog
        create.findViewById<EditText>(R.ViewIds.et_group_name).setText("Family")
        tap(create.findViewById(R.ViewIds.tv_create))
        // Creating the group brings a confirm dialog, which leads to the invite dialog and then
        // its existing-friends row.
        tap(waitFor { ShadowDialog.getShownDialogs().filterIsInstance<ConfirmDialog>().firstOrNull() }.findViewById(R.ViewIds.tv_confirm))
        tap((ShadowDialog.getLatestDialog() as InviteFriendDialog).findViewById(R.ViewIds.row_existing_friends))
        val select = ShadowDialog.getLatestDialog() as SelectFriendDialog
        // The select list's first row is the only friend; the test waits until it is laid out.
        tap(waitFor { select.findViewById<RecyclerView>(R.ViewIds.rv_friends).getChildAt(0) })
        tap(select.findViewById(R.ViewIds.tv_confirm))

        val group = FriendRepository.lastData!!.groupList.single().id
        // The server's member list must come to contain the friend's id.
        waitFor { client.call("/rest/user/group/member/list?groupId=$group", me.getString("token"), null).takeIf { friend.id() in it } }
    }

    /** [owner] makes the group "Hikers" of its friends [me] and [other]; [other] reports a fix, where the group's bubble stands. Answers the group's id. */
    /** Me in Shanghai and a friend at [latitude], [longitude]; the map centred on me, the friend off the screen: the edge layout and the friend's avatar on it. */
    private fun edgeAvatar(myMobile: String, friendMobile: String, latitude: Double, longitude: Double): Pair<OutMapAvatarLayout, View> {
        val me = client.login(myMobile)
        val friend = client.login(friendMobile)
        client.befriend(me, friend)
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", latitude).put("longitude", longitude).put("geoTime", System.currentTimeMillis()))
        LocationManager.saveLastLocation(LGLocation(latitude = 31.2, longitude = 121.5, geoTime = System.currentTimeMillis()))
        val activity = openHome(me)
        // Waits until the friend's overlay is on the map before centring.
        waitFor { activity.map().viewModel.userOverlays[friend.id()] }

        // Centres the map on me, which pushes the friend off the screen and onto the edge layout.
        tap(activity.findViewById(R.ViewIds.location_me))
        val layout = activity.findViewById<OutMapAvatarLayout>(R.ViewIds.out_map_avatar_layout)
        // The edge avatar is tagged with the friend's id; the block answers null until it is fully
        // shown at alpha 1.
        return layout to waitFor { layout.findViewWithTag<View>(friend.id())?.takeIf { it.alpha == 1f } }
    }

    private fun hikers(owner: JSONObject, me: JSONObject, other: JSONObject): String {
        client.befriend(owner, me)
        client.befriend(owner, other)
        val group = JSONObject(client.call("/rest/user/group/create", owner.getString("token"), JSONObject().put("name", "Hikers").put("type", 1))).getString("id")
        // Both users are invited as members in one call, by a JSON array of their ids.
        client.call("/rest/user/group/member/invite", owner.getString("token"),
            JSONObject().put("groupId", group).put("userIds", org.json.JSONArray(listOf(me.id(), other.id()))))
        // The other member reports 31.3, 121.6; tapHikersBubble finds the group's bubble by that
        // latitude.
        client.call("/rest/geo/report", other.getString("token"), JSONObject().put("latitude", 31.3).put("longitude", 121.6).put("geoTime", System.currentTimeMillis()))
        return group
    }

    /** Taps the group's bubble that [hikers] placed on the home's map: the group's page opens. */
    private fun tapHikersBubble(activity: HomepageActivity) {
        val baidu = activity.findViewById<com.baidu.mapapi.map.MapView>(com.dorrerix.map.R.ViewIds.basic_map)!!.map
        // Then invokes, with this marker, the click listener the map keeps in its
        // markerClickListener field, read by reflection.
        val bubble = waitFor { baidu.overlays.filterIsInstance<com.baidu.mapapi.map.Marker>().firstOrNull { it.position.latitude == 31.3 } }
        (BaiduMap::class.java.getDeclaredField("markerClickListener").apply { isAccessible = true }.get(baidu) as BaiduMap.OnMarkerClickListener).onMarkerClick(bubble)
    }

    @Test
    fun aMembersGroupMessageReachesTheOtherMembersAndItsUnreadCountShows() {
        val owner = client.login("13600000181")
        val me = client.login("13600000182")
        val other = client.login("13600000183")
        val group = hikers(owner, me, other)
        val heard = java.util.concurrent.CopyOnWriteArrayList<String>() // the owner's phone on the IM socket
        // Every text frame the owner's socket receives is collected in a list that can be written
        // and read from different threads.
        val socket = OkHttpClient().newWebSocket(Request.Builder().url(BaseValue.getHost("imSocketHost")).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) { heard += text }
        })
        // Logs the socket in as the owner with a type-1 frame.
        socket.send(JSONObject().put("type", 1).put("data", JSONObject().put("token", owner.getString("token"))).toString())
        val activity = openHome(me)
        // The message is sent only once the server sees the owner online, so the push can reach
        // them.
        waitFor { Im.online(owner.id()).takeIf { it } }

        // The group's chat id is "g_" followed by the group id.
        client.call("/message/send", other.getString("token"), JSONObject().put("chatId", "g_$group").put("clientMessageId", "c1").put("content", "hello"))
        // The owner's socket must hear the message before it is closed.
        waitFor { heard.firstOrNull { "hello" in it } }
        socket.close(1000, null)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // My phone must also post a notification whose text contains the message.
        waitFor { shadowOf(manager).allNotifications.firstOrNull { "hello" in it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString() } }

        // a tap on the group's bubble opens its page, which counts the message unread
        tapHikersBubble(activity)
        // The unread count must read 1 for the one message.
        waitFor { activity.findViewById<TextView>(R.ViewIds.tv_group_chat_unread)!!.takeIf { it.visibility == View.VISIBLE && it.text.toString() == "1" } }
    }

    @Test
    fun aMembersGroupMessageShowsAtOnceOnTheOpenGroupsPage() {
        val owner = client.login("13600000191")
        val me = client.login("13600000192")
        val other = client.login("13600000193")
        val group = hikers(owner, me, other)
        val activity = openHome(me)
        tapHikersBubble(activity)
        waitFor { activity.findViewById<TextView>(R.ViewIds.tv_group_count)!!.text.takeIf { it.isNotEmpty() } } // the page has loaded

        // the page's next poll is 30 s away: the socket push alone brings the message
        client.call("/message/send", other.getString("token"), JSONObject().put("chatId", "g_$group").put("clientMessageId", "c1").put("content", "hello"))
        val bar = activity.findViewById<android.view.ViewGroup>(R.ViewIds.group_chat_bar)!!
        // The chat bar must hold exactly one row, and that row's content must contain the message.
        waitFor { bar.takeIf { it.childCount == 1 && "hello" in it.findViewById<TextView>(R.ViewIds.tv_content).text } }
        // The unread count shows 1 while the group's page is open.
        assertEquals("1", activity.findViewById<TextView>(R.ViewIds.tv_group_chat_unread)!!.takeIf { it.visibility == View.VISIBLE }?.text.toString())
    }
}
