/*
 * Drives the home screen's safety features against an in-process stub server. One test follows the
 * emergency statuses pushed over the IM socket when a friend seeks help and later reports safe.
 * The other two open the home's safety panel and follow the alarm and camouflage-call screens it
 * starts. Tests log in through StubClient, store the token with BaseValue and poll server or UI
 * state with waitFor. playersOf must run before a screen builds its media player, and stop() tears
 * down in order: the socket observer, the home activity, pending main-looper work, the app's
 * services, then the server.
 */
package com.dorrerix.sksh.home

import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.TextView
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.setting.CamouflageCallActivity
import com.dorrerix.sksh.util.UserUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.Status
import java.net.URI
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Safety: a friend's SOS and "I'm safe" over the IM socket; the alarm and the camouflage call of the home's safety panel. */
@RunWith(RobolectricTestRunner::class)
class SafetyTest {
    /**
     * The port StubServer.start answers. It is asked for the port of the configured IM socket
     * host, so the app's own socket reaches the stub.
     */
    private var port = 0
    /**
     * The subscription from observerStatusChange, kept so stop() can cancel it. It stays null in
     * tests that never subscribe.
     */
    private var observer: Job? = null

    private lateinit var client: StubClient
    /**
     * Set only by safetyPanelButton. stop() drives it through pause, stop and destroy, so no home
     * screen outlives its test.
     */
    private var home: ActivityController<HomepageActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The server starts first because StubClient is built with the port it answers.
     */
    @Before fun start() { port = StubServer.start(URI(BaseValue.getHost("imSocketHost")).port); client = StubClient(port) }

    @After fun stop() {
        observer?.cancel()
        home?.pause()?.stop()?.destroy()
        // Runs what the teardown posted to the main looper before the app's services are closed
        // and the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(RuntimeEnvironment.getApplication())
        StubServer.stop()
    }

    @Test
    fun friendsSosAndSafeArriveOverTheSocket() {
        val me = client.login("13900000001")
        val friend = client.login("13900000002")
        val meId = me.getJSONObject("userInfo").getString("userId")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        val events = mutableListOf<Status.Emergency>()
        var request: Status.AddFriend? = null
        // Subscribed before prepareBaseService connects the socket, so a push arriving right after
        // the connection is not missed. Emergencies are appended in arrival order, which the
        // lookups at index 0 and 1 rely on.
        observer = SocketClient.get().observerStatusChange(
            onAddFriendChange = { _, it -> request = it },
            onEmergencyChange = { _, it -> events.add(it) },
        )
        BaseValue.saveToken(me.getString("token"))
        AppInitializer.prepareBaseService()
        // takeIf turns false into null, so waitFor keeps polling until the server counts my socket
        // online. The friend request below reaches me only over that socket.
        waitFor { Im.online(meId).takeIf { it } }
        client.call("/rest/relation/add", friend.getString("token"), JSONObject().put("relationUserId", meId))
        // The friend's request arrives as an AddFriend push, and its messageId is what the
        // operation call needs to agree. Without the friendship the friend's SOS would not be
        // pushed to me.
        client.call("/rest/relation/operation", me.getString("token"), JSONObject().put("messageId", waitFor { request }.data.messageId).put("agree", true))

        val place = JSONObject().put("latitude", 31.2).put("longitude", 121.5).put("location", "People's Square")
        client.call("/rest/assistance/seek/help", friend.getString("token"), JSONObject().put("currentGeoInfo", place).put("markedGeoInfo", place))
        // The SOS is the first event and carries status 3. The all-clear is read at index 1 with
        // status 0, so the two server calls must stay in this order.
        val sos = waitFor { events.firstOrNull() }
        assertEquals(friendId, sos.userId)
        assertEquals(3, sos.data.status)
        // The message list must contain the help entry together with the place name sent in
        // currentGeoInfo; on failure the whole list is shown.
        val box = JSONObject(client.call("/rest/message/list/v2", me.getString("token"), null)).toString()
        assert(box.contains("求助信息") && box.contains("People's Square")) { box }

        client.call("/rest/assistance/in/safety", friend.getString("token"), JSONObject())
        assertEquals(0, waitFor { events.getOrNull(1) }.data.status)
    }

    /** Logs [mobile] in, opens the home and taps its safety button; answers the home and the panel's button [id]. */
    private fun safetyPanelButton(mobile: String, id: Int): Pair<HomepageActivity, View> {
        val me = client.login(mobile)
        // Agreed before AppInitializer.init, as in an app whose terms were accepted at an earlier
        // start.
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        BaseValue.saveToken(me.getString("token"))
        // Parses the login's userInfo JSON into UserInfo with Moshi and stores it as the signed-in
        // user before the home opens.
        UserUtils.setUserInfo(MoshiUtil.create().adapter(UserInfo::class.java).fromJson(me.getJSONObject("userInfo").toString()))
        // Loads the friend list before the home is built, blocking until it returns.
        runBlocking { FriendRepository.getData() }
        val activity = Robolectric.buildActivity(HomepageActivity::class.java).setup().also { home = it }.get()
        // Two seconds of main-looper time let the home's posted start-up work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.ViewIds.more).performClick()
        // The panel is a dialog fragment shown under the tag SecurityDialogFragment. waitFor
        // covers the time until its transaction is committed.
        val panel = waitFor { activity.supportFragmentManager.findFragmentByTag("SecurityDialogFragment") as? SecurityDialogFragment }
        return activity to panel.requireView().findViewById(id)
    }

    /** The players the screens create for the app's own sound [raw] (the device knows it as a 3 s clip). */
    private fun playersOf(raw: Int) = mutableListOf<ShadowMediaPlayer>().also { players ->
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$raw"), ShadowMediaPlayer.MediaInfo(3000, 0))
        // The create listener is static and replaced on each call. It must be set before a screen
        // builds its player, or the list stays empty.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
    }

    /**
     * The alarm toggle raises the music stream to its maximum while sounding, and restores the
     * volume saved before it started.
     */
    @Test
    fun theAlarmFromTheSafetyPanelSoundsAtFullVolumeUntilClosed() {
        val players = playersOf(R.raw.alarm)
        val (activity, button) = safetyPanelButton("13900000011", R.ViewIds.tv_alarm)
        button.performClick()
        // The alarm screen is built from the intent the home started, as the system would launch
        // it.
        val alarm = Robolectric.buildActivity(AlarmActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val audio = app.getSystemService(AudioManager::class.java)
        // Volume before the alarm, to check that closing it puts this value back.
        val volume = audio.getStreamVolume(STREAM_MUSIC)
        val toggle = alarm.findViewById<TextView>(R.ViewIds.tv_alarm)
        // Before the first tap the toggle offers to turn the alarm on.
        assertEquals(alarm.getString(R.string.enable_alarm), toggle.text.toString())

        toggle.performClick()
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC))
        // Exactly one player exists, started on the 3000 ms clip that playersOf registered for the
        // alarm resource.
        assert(players.single().let { it.state == ShadowMediaPlayer.State.STARTED && it.mediaInfo.duration == 3000 })
        assertEquals(alarm.getString(R.string.close), toggle.text.toString())

        toggle.performClick()
        assertEquals(volume, audio.getStreamVolume(STREAM_MUSIC))
        // Closing pauses the same player rather than releasing it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.single().state)
    }

    /**
     * The call screen stays silent until answered, then plays the fake voice in communication
     * mode. Hanging up ends the player and restores the audio mode.
     */
    @Test
    fun aCamouflageCallFromTheSafetyPanelRingsSilentlyForNonVipAndPlaysTheFakeVoiceWhenAnswered() {
        val players = playersOf(R.raw.camouflage_call)
        val (activity, button) = safetyPanelButton("13900000021", R.ViewIds.tv_camouflage_call)
        button.performClick()
        // Built from the intent the panel's button started, as the system would launch it.
        val call = Robolectric.buildActivity(CamouflageCallActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val screen = call.get()
        // VIP answers unpaid: no ringtone, no vibration
        assert(players.isEmpty())
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)

        screen.findViewById<View>(R.ViewIds.ll_answer).performClick()
        // Answering hides the answer button.
        assertEquals(View.GONE, screen.findViewById<View>(R.ViewIds.ll_answer).visibility)
        // ifEmpty turns the still-blank timer into null, so waitFor waits until the timer shows
        // its first value of 00:00.
        assertEquals("00:00", waitFor { screen.findViewById<TextView>(R.ViewIds.tv_time).text.toString().ifEmpty { null } })
        // The fake voice is the only player created, and it only starts once the call is answered.
        assert(players.single().let { it.state == ShadowMediaPlayer.State.STARTED && it.mediaInfo.duration == 3000 })
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, app.getSystemService(AudioManager::class.java).mode)

        screen.findViewById<View>(R.ViewIds.iv_refuse).performClick()
        assert(screen.isFinishing)
        // Destroying the screen releases the player (state END) and puts the audio mode back to
        // normal.
        call.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
        assertEquals(AudioManager.MODE_NORMAL, app.getSystemService(AudioManager::class.java).mode)
        assertFalse(app.getSystemService(AudioManager::class.java).isSpeakerphoneOn) // as it was before the call
    }
}
