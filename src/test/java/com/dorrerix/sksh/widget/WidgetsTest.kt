/*
 * Places the app's home-screen widgets through Robolectric's widget manager and checks what they
 * show once they have fetched data from a stub server on a fixed port. Most tests first create two
 * stub users who are friends, name the friend, and save the first user's token so the app acts as
 * that user. A widget is then created, or an event is sent to its provider, and the test polls the
 * widget's rendered view until the expected text appears. Some tests also start the home screen
 * and app services, which stop() closes again. Empty text counts as not yet shown, so polling
 * waits past it.
 */
package com.dorrerix.sksh.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.service.TimerUpdateService
import com.dorrerix.sksh.service.UpdateLocationWidgetManager
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.dorrerix.sksh.widget.friendelectricty.FriendElectricityWidgetProvider
import com.dorrerix.sksh.widget.friendexpression.FriendExpressionWidgetProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Passport
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.waitFor

/** Placed home-screen widgets show what the server knows of our friends. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * The client and the server below share one fixed port.
     */
    private val client = StubClient(18080)
    /**
     * A getter, so it reads the application of the current test.
     */
    private val app get() = SkshApplication.instance
    /**
     * A shadow of the widget manager, which creates widgets and renders their views.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Set only by the tests that open the home screen, and destroyed in stop().
     */
    private var home: ActivityController<HomepageActivity>? = null

    @Before fun start() {
        StubServer.start(18080)
        // the location widget is refreshed at most every two minutes: forget an earlier test's refresh
        UpdateLocationWidgetManager::class.java.getDeclaredField("lastUpdateTime").apply { isAccessible = true }.setLong(null, 0L)
    }
    @After fun stop() {
        // Null when the test never opened the home screen.
        home?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    /** Logs me in with a friend named Lin on the server; answers the friend's login. */
    private fun friendOfMine(): JSONObject {
        val me = client.login("13700000011")
        val friend = client.login("13700000012")
        client.befriend(me, friend)
        // The friend's display name is set on the server, so widgets can show it.
        client.call("/rest/user/update/name", friend.getString("token"), JSONObject().put("realName", "Lin"))
        // The app acts as the first user; the friend exists only on the server.
        BaseValue.saveToken(me.getString("token"))
        return friend
    }

    /**
     * Reads the widget's current rendered view; empty text becomes null, so waitFor keeps polling
     * until something is shown.
     */
    private fun text(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view).text.toString().ifEmpty { null }

    @Test
    fun batteryWidgetShowsTheLastActiveFriendsBattery() {
        val friend = friendOfMine()
        // The friend reports 45 per cent to the server; the widget must show that value formatted
        // with a percent sign.
        client.call("/rest/security/report/lowPower", friend.getString("token"), JSONObject().put("nowPower", 45).put("powerStatus", 1))
        // createWidget answers the new widget's id, which is used to read its views.
        val id = widgets.createWidget(FriendElectricityWidgetProvider::class.java, R.layout.widget_friend_electricty)
        assertEquals("45%", waitFor { text(id, R.ViewIds.tvBettery) })
    }

    /** Our battery, as the home's map hears it, reaches the server and shows on our friend's battery widget. */
    @Test
    fun ownBatteryReachesAFriendsBatteryWidget() {
        val friend = friendOfMine()
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        Robolectric.buildActivity(HomepageActivity::class.java).also { home = it }.setup()
        // A sticky battery broadcast at level 37 of 100 while charging, the kind of event the home
        // screen listens for.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        // On the server, charging arrives as powerStatus 1 next to the 37 per cent level.
        waitFor { Passport.userByMobile("13700000011")!!.takeIf { it.remainPower == 37 && it.powerStatus == 1 } }

        // From here the app acts as the friend, whose widget must show the first user's battery.
        BaseValue.saveToken(friend.getString("token")) // the friend's phone
        val id = widgets.createWidget(FriendElectricityWidgetProvider::class.java, R.layout.widget_friend_electricty)
        assertEquals("37%", waitFor { text(id, R.ViewIds.tvBettery) })
    }

    @Test
    fun expressionWidgetShowsTheLastActiveFriend() {
        friendOfMine()
        val id = widgets.createWidget(FriendExpressionWidgetProvider::class.java, R.layout.widget_friend_expression)
        assertEquals("Lin", waitFor { text(id, R.ViewIds.tvName) })
    }

    @Test
    fun locationWidgetShowsWhoLocatedLastOrThatNobodyIsLoggedIn() {
        val id = widgets.createWidget(LocationWidgetProvider::class.java, R.layout.widget_location)
        val enabled = Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, LocationWidgetProvider::class.java)
        // With an empty token saved, the enabled broadcast must bring the logout layout into view.
        BaseValue.saveToken("")
        app.sendBroadcast(enabled)
        waitFor { widgets.getViewFor(id).findViewById<View>(R.ViewIds.logoutLayout).takeIf { it.visibility == View.VISIBLE } }

        val friend = friendOfMine()
        // Reported 5 minutes and 10 seconds ago (310,000 ms), so the age shown below is counted in
        // whole minutes, 5.
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5)
            .put("geoTime", System.currentTimeMillis() - 5 * 60_000 - 10_000))
        app.sendBroadcast(enabled)
        // The name is taken only once the location line has text as well, so both come from the
        // same refresh.
        assertEquals("Lin", waitFor { text(id, R.ViewIds.tvName)?.takeIf { text(id, R.ViewIds.tvLocation) != null } })
        assertEquals(app.getString(R.string.minutes_ago_new_location, 5), text(id, R.ViewIds.tvUpdateTime))
    }

    @Test
    fun theTimerServiceRefreshesTheLocationWidgetWhileTheHomeIsNotInFront() {
        val friend = friendOfMine()
        client.call("/rest/geo/report", friend.getString("token"), JSONObject().put("latitude", 31.2).put("longitude", 121.5)
            .put("geoTime", System.currentTimeMillis()))
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        Robolectric.buildActivity(HomepageActivity::class.java).also { home = it }.setup()
        val id = widgets.createWidget(LocationWidgetProvider::class.java, R.layout.widget_location)
        // the service the app's start starts
        val timer = Robolectric.buildService(TimerUpdateService::class.java).create()
        // Gives any background refresh time to run before the widget is checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // While the home screen is in front, the widget stays empty.
        assertNull(text(id, R.ViewIds.tvName))

        // With the home screen paused and stopped, the service's start command must fill the
        // widget.
        home!!.pause().stop()
        timer.startCommand(0, 1)
        assertEquals("Lin", waitFor { text(id, R.ViewIds.tvName) })
        // The service is destroyed before stop() closes the app's services.
        timer.destroy()
    }

    @Test
    fun helpWidgetTapOpensHomeToAskForHelp() {
        widgets.createWidget(HelpWidgetProvider::class.java, R.layout.widget_help)
        // What the widget's click PendingIntent sends.
        app.sendBroadcast(Intent(HelpWidgetProvider.ACTION_CLICK).setClass(app, HelpWidgetProvider::class.java))
        // The broadcast is delivered on the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomepageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The click also saves a widget_help flag as true.
        assertTrue(BaseValue.get("widget_help", false))
    }
}
