/*
 * Opens a friend's location detail the way the map does and checks what it shows from the fixes
 * the friend reported. The detail sits inside a bare activity hosting the map layout, against a
 * stub server on the configured API port. Covered are the timeline and statistics, a walk's speed
 * and pace, an earlier day's VIP page, stepping through original points, the dialogs and sheets
 * opened from the detail, weather, chat, sharing, emojis and a chat notification. friendWithFixes
 * sets up both users and their data. openDetail then builds the host, its map and MapViewModel,
 * and lets enterDetail add the detail. Taps are spaced with tapLater because the screens drop taps
 * within a second of the last.
 */
package com.dorrerix.sksh.location

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dorrerix.sksh.chat.ChatFragment
import com.dorrerix.sksh.map.repository.FriendRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.MapView
import com.dorrerix.sksh.R
import com.dorrerix.lglocation.view.segment.SegmentListView
import com.dorrerix.sksh.location.event.ClickType
import com.dorrerix.sksh.location.event.LocationDetailClickEvent
import com.dorrerix.sksh.location.fragment.LocationDetailFragment
import com.dorrerix.sksh.location.fragment.PanoramaFragment
import com.dorrerix.sksh.location.fragment.ReportTrackFragment
import com.dorrerix.sksh.location.fragment.datepage.LocationPagerFragment
import com.dorrerix.sksh.location.fragment.datepage.LocationVipPagerFragment
import com.dorrerix.sksh.web.SDKWebViewActivity
import com.github.mikephil.charting.charts.PieChart
import androidx.viewpager2.widget.ViewPager2
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.sksh.location.activity.SportActivity
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.util.UserUtils
import java.net.URI
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.app.NotificationManager
import android.graphics.BitmapFactory
import android.net.Uri
import com.dorrerix.sksh.map.MapActivity
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.map.overlay.view.StatusBarView
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import stubs.server.Im
import stubs.server.Passport
import org.greenrobot.eventbus.EventBus
import stubs.server.Detail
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
import stubs.server.routeInThisTestsApp
import stubs.server.waitFor

/** A friend's detail, opened the way the map opens it (MapViewModel.enterDetail), shows what the server made of their fixes. */
@RunWith(RobolectricTestRunner::class)
class LocationDetailTest {
    /**
     * Created in start() once the server has answered its port.
     */
    private lateinit var client: StubClient
    /**
     * Set by friendWithFixes and used later to act as the friend, over HTTP and over the socket.
     */
    private var friendToken = ""

    @Before fun start() {
        // Serves on the port of the configured API host, so the app's own requests reach the stub.
        client = StubClient(StubServer.start(URI(BaseValue.getHost("apiHost")).port))
        // the privacy terms were agreed at an earlier start: this start runs the location set-up
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(RuntimeEnvironment.getApplication())
    }

    @After fun stop() {
        // Runs posted main-looper work before the services close and the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    /** Logs both in, makes them friends, lets the friend report [fixes] (lat, lng, minutes from [base]); answers the friend's id. */
    private fun friendWithFixes(base: Long, vararg fixes: Triple<Double, Double, Int>): String {
        val me = client.login("13900000011")
        val friend = client.login("13900000012")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        friendToken = friend.getString("token")
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        // The request id is read from the server's store rather than from a push, since no socket
        // is connected at this point.
        val request = Messages.pendingRequest(friendId, meId)!!
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", request.id).put("agree", true))
        val list = JSONArray()
        // Each Triple is (lat, lng, minutes after base). For example, (31.2305, 121.4738, 5) is
        // reported at base + 300000 ms.
        fixes.forEach { (lat, lng, min) -> list.put(JSONObject().put("latitude", lat).put("longitude", lng).put("geoTime", base + min * 60_000L)) }
        // All fixes go to the server in a single report through geoInfoList.
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("geoInfoList", list))
        // From here the app calls as me.
        BaseValue.saveToken(me.getString("token"))
        // Only my user id is set as the signed-in user. Tests that need a full login call
        // loginSuccess afterwards.
        UserUtils.userInfo = UserInfo(userId = meId)
        return friendId
    }

    /** The map's layout with its map, then the detail as MapViewModel.enterDetail builds it there; [onView] sees its view first. */
    private fun openDetail(userId: String, onView: (View) -> Unit = {}): LocationDetailFragment {
        // A plain AppCompatActivity hosts the map layout directly, without MapActivity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Fragment(R.layout.fragment_new_map)
        // commitNow, so the host's view exists for the lookups right below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        var map: MMap? = null
        // The map is handed over by callback. waitFor below holds onMapReady until it has arrived.
        host.requireView().findViewById<MapView>(R.ViewIds.map).createMapWithLifecycle(activity, null, host.viewLifecycleOwner) { map = it }
        // Scoped to host, whose child manager enterDetail adds the detail to, so fragments added
        // there can share this model.
        val mapViewModel = ViewModelProvider(host)[MapViewModel::class.java]
        mapViewModel.onMapReady(waitFor { map }, host.viewLifecycleOwner)
        // Registered before enterDetail, so the detail's view creation is seen. false limits the
        // callback to host's direct children.
        host.childFragmentManager.registerFragmentLifecycleCallbacks(object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: androidx.fragment.app.FragmentManager, f: Fragment, v: View, state: android.os.Bundle?) = onView(v)
        }, false)
        mapViewModel.enterDetail(host.childFragmentManager, userId, from = UniquePath.Home)
        // The detail is found by the tag enterDetail gives it.
        return waitFor { host.childFragmentManager.findFragmentByTag("location_detail") as? LocationDetailFragment }
    }

    /** A moment on screen (taps within 1 s of the last are dropped), running what was posted meanwhile. */
    private fun tapLater() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Today's timeline page of the detail, once its segment list has rows. */
    private fun timeline(detail: LocationDetailFragment): View {
        // Today's page is the LocationPagerFragment among the detail's children, and the timeline
        // is a child of that page.
        val page = waitFor { detail.childFragmentManager.fragments.filterIsInstance<LocationPagerFragment>().firstOrNull() }
        return waitFor {
            page.childFragmentManager.findFragmentByTag("timeLineFragment")?.view
                ?.takeIf { (it.findViewById<SegmentListView>(R.ViewIds.segment_list).adapter?.itemCount ?: 0) > 0 }
        }
    }

    /** The text of the app's toast (a snackbar on the top screen), if one shows. */
    private fun toast(detail: LocationDetailFragment): String? =
        detail.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Local midnight in the default time zone, in epoch milliseconds. The list query in the walk
     * test uses the same zone id.
     */
    private fun dayStart(): Long = java.time.LocalDate.now().atStartOfDay(TimeZone.getDefault().toZoneId()).toInstant().toEpochMilli()

    @Test
    fun todaysTimelineAndStatisticsComeFromTheFriendsFixes() {
        // base lies within today and at most an hour back, so fixes up to 30 minutes after it fall
        // on today.
        val base = maxOf(dayStart(), System.currentTimeMillis() - 60 * 60_000L)
        // 10 min at home, a 6 km drive, 10 min at the office.
        val friendId = friendWithFixes(base,
            Triple(31.2304, 121.4737, 0), Triple(31.2305, 121.4738, 5), Triple(31.2304, 121.4737, 10),
            Triple(31.2504, 121.4937, 14), Triple(31.2704, 121.5137, 18),
            Triple(31.2705, 121.5138, 20), Triple(31.2704, 121.5137, 30))
        val timeline = timeline(openDetail(friendId))
        // Stay, drive, stay: the latest first.
        assertEquals(3, timeline.findViewById<SegmentListView>(R.ViewIds.segment_list).adapter!!.itemCount)
        val chart = timeline.findViewById<PieChart>(R.ViewIds.chart)
        // The pie is filled after the segment list, so this waits until the chart has data.
        waitFor { chart.data }
        // Two places (home and office) share the pie; the drive is the one activity row.
        assertEquals(2, chart.data.dataSet.entryCount)
        // Exactly one row in the activity list.
        assertEquals(1, timeline.findViewById<ViewGroup>(R.ViewIds.ll_activity).childCount)
    }

    @Test
    fun aWalkShowsItsSpeedOnTheTimelineAndItsPaceOnTheSportScreen() {
        val base = maxOf(dayStart(), System.currentTimeMillis() - 60 * 60_000L)
        // 10 min at home, 1 km north on foot in 10 min (0.0045° of latitude is 500 m), 10 min there.
        val friendId = friendWithFixes(base,
            Triple(31.2304, 121.4737, 0), Triple(31.2305, 121.4737, 5), Triple(31.2304, 121.4737, 10),
            Triple(31.2349, 121.4737, 15), Triple(31.2394, 121.4737, 20), Triple(31.2394, 121.4737, 30))
        // The RecyclerView inside the segment list, for reaching a row's views.
        val list = timeline(openDetail(friendId)).findViewById<SegmentListView>(R.ViewIds.segment_list)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(com.dorrerix.lglocation.R.id.recycler_view)
        // Row 1 is the walk, between the later stay at 0 and the earlier one at 2. 1 km from
        // minute 10 to minute 20 gives 1 / (10/60) = 6.0 km/h.
        val speed = waitFor { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(com.dorrerix.lglocation.R.id.tv_averSpeed) }
        assertEquals("6.0km/h", speed.text.toString())

        // The sport screen of that walk, as the server answered it.
        val answer = client.call("/rest/geo/list/v6?userId=$friendId&geoTime=${dayStart()}&timeZoneId=${TimeZone.getDefault().id}", BaseValue.getToken(), null)
        // Index 1 of the server's list is the same walk as row 1 of the timeline.
        val walk = JSONObject(answer).getJSONObject("locusList").getJSONArray("locusList").getJSONObject(1)
        // Parsed with Moshi into the response type SportActivity reads from its extra.
        val geo = MoshiUtil.create().adapter(GeoLocusInfoResponse::class.java).fromJson(walk.toString())!!
        val sport = Robolectric.buildActivity(SportActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SportActivity::class.java)
            .putExtra(SportActivity.EXTRA_USER_ID, friendId).putExtra(SportActivity.EXTRA_GEO_INFO, geo as android.os.Parcelable)).setup().get()
        // Pace per kilometre: 10 minutes for 1 km reads as 10’0’’.
        assertEquals("10’0’’", sport.findViewById<TextView>(R.ViewIds.tv_speed).text.toString())
        // Finished so the sport screen does not outlive the test.
        sport.finish()
    }

    @Test
    fun anEarlierDayAsksForVipWhichStaysUnpaid() {
        // dayStart minus 15 hours falls on yesterday, so the pager holds yesterday's page and
        // today's.
        val friendId = friendWithFixes(dayStart() - 15 * 3600_000L, Triple(31.2304, 121.4737, 0), Triple(31.2304, 121.4737, 30))
        val detail = openDetail(friendId)
        // Two pages: 0 for yesterday, 1 for today.
        val pager = waitFor { detail.view?.findViewById<ViewPager2>(R.ViewIds.view_pager)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
        // Yesterday's page: unpaid, it shows the VIP offer instead of a track.
        pager.setCurrentItem(0, false)
        val vip = waitFor { detail.childFragmentManager.fragments.filterIsInstance<LocationVipPagerFragment>().firstOrNull()?.view }
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.ViewIds.lottie_group).visibility)
        // The offer's button would drop a tap made within a second of the last one.
        tapLater()
        vip.findViewById<View>(R.ViewIds.btn_be_vip_lottie).performClick()
        val started = shadowOf(detail.requireActivity()).nextStartedActivity
        // Becoming VIP opens the web view activity.
        assertEquals(SDKWebViewActivity::class.java.name, started.component?.className)
        // The VIP status the page refreshes on resume answers unpaid.
        waitFor { detail.locationViewModel.vipState.value.takeIf { !it.isVip } }
    }

    @Test
    fun originalPointsStepFromTheLatestBackwards() {
        val base = maxOf(dayStart(), System.currentTimeMillis() - 60 * 60_000L)
        // 20 min apart: the point scale spreads the hours before the first half hour with a point over 180 dp, so at the
        // host's density (mdpi) 10 min are under 2 px, and the scroll's whole pixels could land on the neighbouring point.
        val friendId = friendWithFixes(base, Triple(31.2304, 121.4737, 0), Triple(31.2404, 121.4837, 20), Triple(31.2504, 121.4937, 40))
        val detail = openDetail(friendId)
        val page = waitFor { detail.childFragmentManager.fragments.filterIsInstance<LocationPagerFragment>().firstOrNull()?.view }
        page.findViewById<View>(R.ViewIds.tv_right).performClick() // today is open: its original points
        // All three fixes must be loaded as original points before stepping.
        waitFor { detail.locationViewModel.originalList.takeIf { it.size == 3 } }
        tapLater()
        // From the latest point (minute 40), previous steps back to minute 20.
        page.findViewById<View>(R.ViewIds.ll_location_previous).performClick()
        // Formatted in the default time zone to match the screen. The expected time is base +
        // 1200000 ms.
        val time = java.text.SimpleDateFormat("HH:mm:ss").format(base + 20 * 60_000L)
        // Calling tapLater inside waitFor keeps running posted work while it polls.
        waitFor { tapLater(); page.findViewById<TextView>(R.ViewIds.tv_cur_time).text.toString().takeIf { it == time } }
    }

    @Test
    fun noLocationDialogExplainsAndOpensTheChatOverTheMap() {
        // A single fix three hours old, so no location was reported in the last hour.
        val friendId = friendWithFixes(System.currentTimeMillis() - 3 * 3600_000L, Triple(31.2304, 121.4737, 0))
        // Loads friends into FriendRepository before the detail opens.
        runBlocking { FriendRepository.getData() }
        val detail = openDetail(friendId)
        tapLater()
        detail.requireView().findViewById<View>(R.ViewIds.location_state_view).performClick()
        // takeIf isShowing skips a dialog that has already been dismissed.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Two reasons, each ended by a newline.
        assertEquals("Location permission is off on the phone\nNo location reported in the last hour\n", dialog.findViewById<TextView>(R.ViewIds.tv_content).text.toString())
        tapLater()
        // Confirming opens the chat with the request already typed in.
        dialog.findViewById<View>(R.ViewIds.tv_confirm).performClick()
        // The chat sits beside the detail in the map's manager, so it shares the map's view model (flying emoji).
        val host = detail.requireParentFragment()
        // The chat is looked up in host's child manager, not the detail's.
        val chat = waitFor { host.childFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.view }
        assertEquals("Please turn on location sharing for me", chat.findViewById<EditText>(R.ViewIds.ed_send).text.toString())
    }

    @Test
    fun aFixThatDriftedAwayAndBackIsReportedAsAWrongSegment() {
        val base = maxOf(dayStart(), System.currentTimeMillis() - 60 * 60_000L)
        // Home for 10 min, one fix 2 km away, home again.
        val friendId = friendWithFixes(base, Triple(31.2304, 121.4737, 0), Triple(31.2304, 121.4737, 10),
            Triple(31.2484, 121.4737, 11), Triple(31.2304, 121.4737, 12), Triple(31.2304, 121.4737, 20))
        val detail = openDetail(friendId)
        // The RecyclerView inside the segment list, for reaching a row's views.
        val list = timeline(detail).findViewById<SegmentListView>(R.ViewIds.segment_list)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(com.dorrerix.lglocation.R.id.recycler_view)
        // Stay, the drift, stay: the drift's row asks for a report.
        val report = waitFor { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(com.dorrerix.lglocation.R.id.consReport) }
        // The drift's row, at position 1, offers a report.
        assertEquals(View.VISIBLE, report.visibility)
        tapLater()
        report.performClick()
        // The report sheet is a child fragment of the detail under the tag report_track.
        val sheet = waitFor { (detail.childFragmentManager.findFragmentByTag("report_track") as? ReportTrackFragment)?.view }
        tapLater()
        sheet.findViewById<View>(R.ViewIds.llTrackType2).performClick()
        sheet.findViewById<View>(R.ViewIds.submitReport).performClick()
        // The stub keeps each submitted report, and exactly one must arrive.
        val stored = waitFor { Detail.reports().singleOrNull() }
        // The drift spans from the last home fix before it (minute 10) to the first fix back home
        // (minute 12). Type 2 is what the llTrackType2 choice submits.
        assertEquals(listOf(friendId, base + 10 * 60_000L, base + 12 * 60_000L, 2),
            listOf(stored.getString("userId"), stored.getLong("startTime"), stored.getLong("endTime"), stored.getInt("type")))
        // The toast helper reads the snackbar text on the top screen.
        waitFor { toast(detail)?.takeIf { it == "Thank you, the track was reported" } }
    }

    @Test
    fun streetViewCountsDownThenFindsNoBaiduMapApp() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        runBlocking { FriendRepository.getData() }
        val detail = openDetail(friendId)
        // What the street-view button beside the friend's avatar on the map posts.
        EventBus.getDefault().post(LocationDetailClickEvent(ClickType.Panorama))
        // The street-view sheet is a child of the detail under the tag panorama.
        val sheet = waitFor { (detail.childFragmentManager.findFragmentByTag("panorama") as? PanoramaFragment)?.view }
        val text = sheet.findViewById<TextView>(R.ViewIds.jumpText)
        // The countdown starts at 3 and shows as a prefix.
        assertEquals("(3)Opening street view", waitFor { text.text.toString().takeIf { it.isNotEmpty() } })
        // Four seconds of main-looper time let the countdown finish, after which the prefix is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("Opening street view", text.text.toString())
        sheet.findViewById<View>(R.ViewIds.jumpPano).performClick()
        // With no such app installed, only a message shows and no activity is started.
        waitFor { toast(detail)?.takeIf { it == "Install Baidu Map first" } }
        assertNull(shadowOf(detail.requireActivity()).nextStartedActivity)
    }

    @Test
    fun theWeatherAtTheFriendsPlaceComesFromTheServer() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        runBlocking { FriendRepository.getData() }
        // The temperature is read before and after opening, and either value is accepted, because
        // it may differ between calls.
        val before = Detail.weather(31.2304, 121.4737).getInt("nowTemp")
        val view = openDetail(friendId).requireView()
        // The weather block shows once its data has loaded.
        waitFor { view.findViewById<View>(R.ViewIds.consWeather).takeIf { it.visibility == View.VISIBLE } }
        val after = Detail.weather(31.2304, 121.4737).getInt("nowTemp")
        assertTrue(view.findViewById<TextView>(R.ViewIds.tvNowTemp).text.toString() in setOf("$before°", "$after°"))
    }

    @Test
    fun theChatOverTheDetailShowsTheFriendsLocationStateAsTheServerSwitchesIt() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        // What a login does: it also reads the switch.
        runBlocking { UserUtils.loginSuccess(RuntimeEnvironment.getApplication(), BaseValue.getToken(), UserUtils.userInfo!!, "") }
        val detail = openDetail(friendId)
        tapLater()
        detail.requireView().findViewById<View>(R.ViewIds.iv_chat).performClick()
        // The chat is added beside the detail, in its parent's child manager.
        val chat = waitFor { detail.requireParentFragment().childFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.view }
        // The location-state row shows once the switch read at login has arrived.
        waitFor { chat.findViewById<View>(R.ViewIds.location_state_group).takeIf { it.visibility == View.VISIBLE } }
    }

    /** FileProvider keeps each authority's roots (this test's files directory) for the whole JVM; each test has its own. */
    private fun forgetFileProviderRoots() = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        .apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }

    /** What a login does: it also starts the IM socket; answers once the server has it. */
    private fun loginAndConnect() {
        // Also starts the IM socket, so the wait that follows only ends once the server counts me
        // online.
        runBlocking { UserUtils.loginSuccess(RuntimeEnvironment.getApplication(), BaseValue.getToken(), UserUtils.userInfo!!, "") }
        waitFor { Im.online(UserUtils.userInfo!!.userId).takeIf { it } }
    }

    /** The friend's own app: his IM socket, logged in. */
    private fun socketOf(friendId: String): WebSocket =
        OkHttpClient().newWebSocket(Request.Builder().url(BaseValue.getHost("imSocketHost")).build(), object : WebSocketListener() {}).apply {
            // The first message carries the friend's token. The wait that follows ensures the
            // server has marked the friend online before the socket is used.
            send(JSONObject().put("type", 1).put("data", JSONObject().put("token", friendToken)).toString())
        }.also { waitFor<Boolean> { Im.online(friendId).takeIf { it } } }

    @Test
    fun theHeaderSaysWhoseDetailItIsAndThatTheirLocationIsUpdating() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        // Renamed on the server before the login and the friend-list load, so both pick up the
        // name.
        Passport.user(friendId)!!.name = "Ann"
        runBlocking { UserUtils.loginSuccess(RuntimeEnvironment.getApplication(), BaseValue.getToken(), UserUtils.userInfo!!, "") }
        runBlocking { FriendRepository.getData() }
        val view = openDetail(friendId).requireView()
        assertEquals("Ann", view.findViewById<TextView>(R.ViewIds.tv_name_online).text.toString())
        val state = view.findViewById<TextView>(R.ViewIds.tv_location_state)
        // The state text is set after opening, so this waits until it reads location_updating.
        waitFor { state.text.toString().takeIf { it == view.context.getString(R.string.location_updating) } }
        assertEquals(View.VISIBLE, state.visibility)
        // Without this phone's own position there is no distance yet; no network or device was reported.
        assertEquals(view.context.getString(R.string.locating), view.findViewById<TextView>(R.ViewIds.tv_distance).text.toString())
    }

    @Test
    fun aHiddenFriendsBarAsksThemToShareAndTheRequestReachesThem() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        val meId = UserUtils.userInfo!!.userId
        // The friend hides his location from me.
        client.call("/rest/relation/switch/operation", friendToken, JSONObject().put("relationUserId", meId).put("switchType", 2).put("open", true))
        // Reloaded after the friend's switch change, so the detail sees the hidden state.
        runBlocking { FriendRepository.getData() }
        val detail = openDetail(friendId)
        val bar = waitFor { detail.requireView().findViewById<StatusBarView>(R.ViewIds.statusBar).takeIf { it.visibility == View.VISIBLE } }
        val button = bar.findViewById<TextView>(R.ViewIds.tv_status_bar_btn)
        assertEquals(detail.getString(R.string.status_bar_btn_request_open_text), button.text.toString())
        // No unread message for the friend yet, so the one found after the tap comes from the tap.
        assertTrue(Messages.hasUnread(friendId).not())
        tapLater()
        button.performClick()
        // The request reaches the friend as an unread message.
        waitFor { Messages.hasUnread(friendId).takeIf { it } }
        // This confirmation is a platform toast, not the snackbar the toast helper reads.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it == detail.getString(R.string.sent_pending_handle) } }
    }

    @Test
    fun theShareButtonSharesTheDaysImage() {
        val base = maxOf(dayStart(), System.currentTimeMillis() - 60 * 60_000L)
        // Ten minutes at home, then ten at a second place, so the day has two stays and a trip.
        val friendId = friendWithFixes(base, Triple(31.2304, 121.4737, 0), Triple(31.2304, 121.4737, 10), Triple(31.2704, 121.5137, 20), Triple(31.2704, 121.5137, 30))
        val detail = openDetail(friendId)
        // Waits for the timeline, so the shared image has the day's content.
        timeline(detail)
        tapLater()
        // Cleared before sharing, so FileProvider resolves its root against this test's files
        // directory.
        forgetFileProviderRoots()
        detail.requireView().findViewById<View>(R.ViewIds.iv_share).performClick()
        val chooser = shadowOf(detail.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image is read back through the content resolver, as a receiving app would read it.
        val image = detail.requireContext().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        // The image is the day's statistics and tracks at the detail's width.
        assertEquals(detail.requireView().width, image.width)
        // The image's height only has to be positive.
        assertTrue(image.height > 0)
        // Cleared again, so the next test does not reuse this test's root.
        forgetFileProviderRoots()
    }

    @Test
    fun aFriendsEmojiShowsAndIsReadAtOpenAndWhileTheDetailIsOpen() {
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        val meId = UserUtils.userInfo!!.userId
        val socket = socketOf(friendId)
        val emoji = JSONObject().put("type", 303).put("data", JSONObject().put("receiver", meId).put("data", "\uD83D\uDE1B"))
        socket.send(emoji.toString())
        waitFor { Im.unreadEmojis(friendId, meId).takeIf { it == 1 } }
        loginAndConnect()
        runBlocking { FriendRepository.getData() }
        var flown = 0
        // Counts each view added to the emoji canvas. Each emoji that flies in adds one.
        openDetail(friendId) { view ->
            view.findViewById<ViewGroup>(R.ViewIds.receiveEmojiCanvas).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) { flown++ }
                override fun onChildViewRemoved(parent: View?, child: View?) {}
            })
        }
        // The unread one flies in at open and is read.
        waitFor { flown.takeIf { it == 1 } }
        // Showing the emoji marks it read on the server.
        waitFor { Im.unreadEmojis(friendId, meId).takeIf { it == 0 } }
        // One sent while the detail is open flies in too and is read.
        socket.send(emoji.toString())
        // The second emoji arrives over the open socket while the detail is shown.
        waitFor { flown.takeIf { it == 2 } }
        waitFor { Im.unreadEmojis(friendId, meId).takeIf { it == 0 } }
        // 1000 is the normal WebSocket closure code.
        socket.close(1000, null)
    }

    @Test
    fun aChatMessagesNotificationOpensThatChat() {
        routeInThisTestsApp()
        val friendId = friendWithFixes(System.currentTimeMillis() - 60_000L, Triple(31.2304, 121.4737, 0))
        val meId = UserUtils.userInfo!!.userId
        loginAndConnect()
        runBlocking { FriendRepository.getData() }
        // The chat id the stub gives this pair of users.
        val chatId = Im.chatId(meId, friendId)
        client.call("/message/send", friendToken, JSONObject().put("clientMessageId", "n1").put("chatId", chatId).put("content", "where are you"))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The first notification that carries a content intent.
        val note = waitFor { shadowOf(manager).allNotifications.firstOrNull { it.contentIntent != null } }
        // MapActivity is built from the intent stored in the notification's PendingIntent, as
        // tapping it would launch.
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(note.contentIntent).savedIntent).setup().get()
        // The map fragment must have its view before the chat inside it can appear.
        val mapFragment = waitFor { map.supportFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull()?.takeIf { it.view != null } }
        val chat = waitFor { mapFragment.childFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The chat opens on the friend and that chat, with path 3 in its arguments.
        assertEquals(listOf(friendId, chatId, 3), chat.requireArguments().let { listOf(it.getString("otherUserId"), it.getString("chatId"), it.getInt("path")) })
        // Finished so the map activity does not outlive the test.
        map.finish()
    }
}
