/*
 * Drives the app from the splash screen through key login to the home map against the stub server.
 * It then walks the free tier's ad dialog until the day's videos are used, and the pause countdown
 * appears, is reported to the server and closes. Each step waits with until on the fragment tags
 * vip_ad_dialog and pause_dialog, because timers and network answers raise these dialogs. A second
 * test shows the pause fragment alone on a plain activity and recreates it. The home controller is
 * kept in a field so that teardown can destroy it.
 */
package com.dorrerix.sksh.ad

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.pause.CountDownLimitDialogFragment
import com.dorrerix.sksh.api.LoginKeyInfo
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.login.activity.LoginActivity
import com.dorrerix.sksh.login.activity.SplashActivity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.web.SDKWebViewActivity
import java.net.URI
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Login
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.routeInThisTestsApp
import stubs.server.until

/** Free tier on the home map: after the server's interval the ad dialog comes; no ad counts as watched; VIP stays unpaid;
 *  after the day's videos the pause countdown comes instead, reported to the server, and closes when it ends. */
@RunWith(RobolectricTestRunner::class)
class LimitedUseTest {
    /**
     * Read on each use, since Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private var port = 0
    private var home: ActivityController<HomepageActivity>? = null

    @Before fun start() {
        // The stub server takes the port of the configured apiHost, so the app's requests reach it
        // unchanged.
        port = StubServer.start(URI(BaseValue.getHost("apiHost")).port)
        routeInThisTestsApp()
    }

    @After fun stop() {
        home?.pause()?.stop()?.destroy() // a home left open keeps collecting the socket's events in later tests
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    @Test
    fun adDialogAfterTheIntervalNoAdCountsAsWatched() {
        val me = StubClient(port).login("13700000011")
        StubClient(port).call("/rest/user/update/name", me.getString("token"), JSONObject().put("realName", "Wang"))
        UserUtils.loginKeyInfo = LoginKeyInfo(me.getString("loginKey"), "13700000011", "")
        BaseValueStorage.completePermissionGuide = true
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dorrerix.base.R.id.tv_agree).performClick() // the privacy terms
        // Robolectric records started intents but does not launch them, so the login screen is
        // built from the intent the splash started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, until { shadowOf(app).nextStartedActivity }).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button drops taps in the first second of uptime
        login.get().findViewById<View>(R.ViewIds.login_key_button).performClick()
        val homeIntent = until { shadowOf(app).nextStartedActivity }
        login.pause().stop().destroy() // finished: gone, as the system does
        assertEquals(HomepageActivity::class.java.name, homeIntent.component?.className)
        // Kept in the field so that stop() destroys it even when an assertion fails later.
        val home = Robolectric.buildActivity(HomepageActivity::class.java, homeIntent).setup().also { this.home = it }.get()

        // The dialog comes only after the server's interval of app time; up to 5 seconds are
        // allowed.
        val dialog = until(Duration.ofSeconds(5)) { home.supportFragmentManager.findFragmentByTag("vip_ad_dialog") as DialogFragment? }
        // go_vip starts the web activity on the member centre link; the same dialog is used again
        // below, so this tap does not have to close it.
        dialog.requireView().findViewById<View>(R.ViewIds.go_vip).performClick()
        val vip = until { shadowOf(app).nextStartedActivity }
        assertEquals(SDKWebViewActivity::class.java.name, vip.component?.className)
        assertTrue(vip.getStringExtra("link")!!.contains("/membercentre"))

        dialog.requireView().findViewById<View>(R.ViewIds.watch_video).performClick()
        // Watching with no ad available still counts: the video count reaches 1 and the dialog is
        // dismissed.
        until { LimitedUseManager.limitedUseData.videoTimes.takeIf { it == 1 } }
        until { true.takeIf { home.supportFragmentManager.findFragmentByTag("vip_ad_dialog") == null } }

        repeat(3) { // the rest of the day's 4 videos
            until(Duration.ofSeconds(5)) { home.supportFragmentManager.findFragmentByTag("vip_ad_dialog") as DialogFragment? }
                .requireView().findViewById<View>(R.ViewIds.watch_video).performClick()
            until<Boolean> { true.takeIf { home.supportFragmentManager.findFragmentByTag("vip_ad_dialog") == null } }
        }
        // app time runs fast: the last tick in small steps, so that the config call answers before the next tick
        until(Duration.ofSeconds(5)) { LimitedUseManager.limitedUseData.stayTime.takeIf { it >= LimitedUseManager.TIME_INTERVAL - 5 } }
        val pause = until { home.supportFragmentManager.findFragmentByTag("pause_dialog") as DialogFragment? }
        assertEquals("观看时长已用完，请稍后再来", pause.requireView().findViewById<TextView>(R.ViewIds.content).text.toString())
        // The test waits until the stub server has recorded this user's pause.
        until { Login.pauses[me.getJSONObject("userInfo").getString("userId")]?.takeIf { it == 3600L } } // the server's pause time
        // Waits up to 60 seconds for the countdown to end and the dialog to remove itself.
        until(Duration.ofSeconds(60)) { true.takeIf { home.supportFragmentManager.findFragmentByTag("pause_dialog") == null } }
    }

    @Test
    fun thePauseCountdownStaysWithItsTextWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Shown directly with 3600 and its text, without the home flow.
        CountDownLimitDialogFragment(3600, "观看时长已用完，请稍后再来").show(screen.get().supportFragmentManager, "pause_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up by tag again, because after recreation the fragment manager holds a restored
        // instance, not the one shown above.
        val pause = screen.get().supportFragmentManager.findFragmentByTag("pause_dialog") as DialogFragment
        assertEquals("观看时长已用完，请稍后再来", pause.requireView().findViewById<TextView>(R.ViewIds.content).text.toString())
        screen.pause().stop().destroy()
    }
}
