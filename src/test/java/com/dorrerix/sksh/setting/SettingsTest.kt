/*
 * Robolectric tests of the Me pages against the stub server on port 18080: name, remark, logout,
 * home, location sharing, avatar, settings, about, privacy, WeChat binding, widgets and voices.
 * login saves a token and user info the way the app keeps them, so screens built afterwards act as
 * that user. Results are read from the views, from the stub server's records (Passport, Messages,
 * Core, Settings) or by asking the server again. A home opened by openHome is kept in home and
 * torn down in stop before the app's service and the server close.
 */
package com.dorrerix.sksh.setting

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.base.Page
import com.dorrerix.sksh.setting.appwidget.AppWidgetListActivity
import com.dorrerix.sksh.setting.appwidget.dialog.SettingShortcutsDialog
import com.dorrerix.sksh.setting.voice.VoiceActivity
import com.dorrerix.sksh.setting.voice.VoiceAddActivity
import com.dorrerix.sksh.widget.friendelectricty.FriendElectricityWidgetProvider
import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.activity.LoginActivity
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.home.repository.HomePageRepository
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.Core
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.model.ClientConfigResponse
import org.robolectric.annotation.Config
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.setting.viewmodel.InfoViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import stubs.server.Messages
import stubs.server.Passport
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.tap
import stubs.server.waitFor
import stubs.server.routeInThisTestsApp

/** The "Me" screens against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Its port must match the one start opens.
     */
    private val client = StubClient(18080)

    @Before fun start() { StubServer.start(18080) }
    @After fun stop() {
        // A home opened by openHome goes through pause, stop and destroy in lifecycle order; tests
        // without a home skip this.
        home?.pause()?.stop()?.destroy()
        // Runs what the teardown posted to the main looper before the service closes.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    /** Logs in as the app keeps a login: the token and the user info from /rest/user. */
    private fun login(mobile: String): String {
        val me = client.login(mobile)
        BaseValue.saveToken(me.getString("token"))
        // Fetches the user info for that token, so screens read the logged-in user.
        runBlocking { UserUtils.resetUserInfo() }
        return me.getJSONObject("userInfo").getString("userId")
    }

    @Test fun renamingYourselfReachesTheServerAndShowsOnMine() {
        val id = login("13800000021")
        val change = Robolectric.buildActivity(ChangeNameActivity::class.java).setup().get()
        change.findViewById<EditText>(R.ViewIds.et_name)!!.setText("Alice")
        // The screen finishing marks the rename as done.
        change.findViewById<View>(R.ViewIds.comfirm_btn)!!.performClick()
        waitFor { change.isFinishing.takeIf { it } }
        // Passport holds the server's copy of the user.
        assertEquals("Alice", Passport.user(id)!!.name)

        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertEquals("Alice", mine.findViewById<TextView>(R.ViewIds.tv_name)!!.text.toString())
        // VIP answers unpaid: the card offers the subscription
        assertEquals(mine.getString(R.string.subscribe_now), mine.findViewById<TextView>(R.ViewIds.tv_vip)!!.text.toString())
    }

    @Test fun aRemarkForAFriendReachesTheServerAndTheFriendList() {
        // The friend logs in without saving a token, so the app acts as me after my login below.
        val friend = client.login("13800000023")
        val friendId = friend.getJSONObject("userInfo").getString("userId")
        val me = login("13800000022")
        client.call("/rest/relation/add", BaseValue.getToken(), JSONObject().put("relationUserId", friendId))
        client.call("/rest/relation/operation", friend.getString("token"),
            JSONObject().put("messageId", Messages.pendingRequest(me, friendId)!!.id).put("agree", true))
        // The screen takes the friend to rename from the relationUserId extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingNickNameActivity::class.java).putExtra("relationUserId", friendId)
        val screen = Robolectric.buildActivity(SettingNickNameActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.ViewIds.et_name)!!.setText("Mum")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button ignores taps in its first second
        screen.findViewById<View>(R.ViewIds.comfirm_btn)!!.performClick()
        // it closes half a second after the answer
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); screen.isFinishing.takeIf { it } }
        // The remark is read from the app's own friend store, so it reached the friend list.
        assertEquals("Mum", FriendRepository.getProtectUserEntity(friendId)!!.remark)
    }

    /**
     * Set by openHome so stop can tear the home down; null when a test opened none.
     */
    private var home: ActivityController<HomepageActivity>? = null

    /** Starts the app (privacy agreed) and opens the home as the logged-in user; closed again by [stop]. */
    private fun openHome(): ActivityController<HomepageActivity> {
        // Privacy is agreed before init, then the home is built and kept in home.
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        return Robolectric.buildActivity(HomepageActivity::class.java).also { home = it }.setup()
    }

    @Test fun logoutAfterTheCountdownReturnsToLoginAndClosesTheHome() {
        login("13800000024")
        val homepage = openHome().get()
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        account.findViewById<View>(R.ViewIds.sign_out_layout)!!.performClick()
        // The logout button sits in the dialog that the sign-out row opens.
        val logout = ShadowDialog.getLatestDialog().findViewById<TextView>(R.ViewIds.tv_logout)!!
        shadowOf(Looper.getMainLooper()).idle()
        // The countdown has started, and the button takes no tap yet.
        assertFalse(logout.isClickable)
        // Thirty-one seconds later the countdown is over and the button works.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(logout.isClickable)
        logout.performClick()
        // The login screen is started on the application, so it is read there.
        val next = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Logging out cleared the saved token.
        assertEquals("", BaseValue.getToken())
        // The home opened earlier is finishing too.
        assertTrue(homepage.isFinishing)
    }

    @Test fun theHomeReportsItsLocationModeAndTakesTheServersConfig() {
        val id = login("13800000030")
        HomePageRepository.config = ClientConfigResponse() // an earlier test's home may have taken it
        openHome()
        // Waits for the home to report its location mode for this user.
        assertEquals(1, waitFor { Core.accuracy[id] }) // high accuracy, the mode of a new install
        // The server's config reaches HomePageRepository.config, with 100 for
        // lowSignalHorizontalAccuracy.
        assertEquals(100, waitFor { HomePageRepository.config.lowSignalHorizontalAccuracy.takeIf { it == 100 } })
    }

    @Test fun aLiveLocationLinkIsSharedForTheChosenTimeAndEnded() {
        login("13800000025")
        // Asks the server for the share link each time it is called.
        val link = { JSONObject(client.call("/rest/share/get/locationUrl", BaseValue.getToken(), null)) }
        val screen = Robolectric.buildActivity(ShareLocaionActivity::class.java).setup().get()
        screen.findViewById<View>(R.ViewIds.iv_start_share)!!.performClick()
        val shared = waitFor { link().takeIf { it.getBoolean("sharing") } }
        // the picker starts on 1 hour
        assertEquals(3_600_000.0, (shared.getLong("endTimeStamp") - System.currentTimeMillis()).toDouble(), 10_000.0)
        // Once not empty, the screen's shareUrl is the server's url.
        assertEquals(shared.getString("url"), waitFor { screen.shareUrl.ifEmpty { null } })
        screen.findViewById<View>(R.ViewIds.tv_end)!!.performClick()
        // Ending the share turns sharing off at the server.
        waitFor { link().takeIf { !it.getBoolean("sharing") } }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a shape drawable decodes to null
    @Test fun sharingTheLiveLocationLinkHandsItToWechatWithoutAThrow() {
        login("13800000031")
        val screen = Robolectric.buildActivity(ShareLocaionActivity::class.java).setup().get()
        screen.findViewById<View>(R.ViewIds.iv_start_share)!!.performClick()
        waitFor { screen.shareUrl.ifEmpty { null } }
        // the share's thumbnail is decoded from R.drawable.icon; WeChat is not installed, so nothing opens
        screen.findViewById<View>(R.ViewIds.tv_share)!!.performClick()
        // The share tap threw nothing and left the screen open.
        assertFalse(screen.isFinishing)
    }

    @Test fun aNewAvatarIsUploadedAndBecomesTheUsersAvatar() {
        val id = login("13800000026")
        // A temporary .jpg file holding 64 bytes, 0 to 63.
        val photo = File.createTempFile("avatar", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // The view model's upload is called directly, without a picker.
        ViewModelProvider(info)[InfoViewModel::class.java].uploadAvatar(photo.path)
        val url = waitFor { UserUtils.getUserAvatar().ifEmpty { null } } // the app keeps it once the server has taken it
        // The avatar the app keeps is the one the server recorded.
        assertEquals(Passport.user(id)!!.avatar, url)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The screen shows [text] (the app's toasts are snackbars). */
    private fun shows(a: Activity, text: String): Boolean {
        // Searches the view tree depth first for a TextView whose text is exactly [text]; it gives
        // false if there is none.
        fun find(v: View): Boolean = (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(a.window.decorView)
    }

    @Test fun settingsSaveHideNamesAndOpenAboutAndPrivacy() {
        login("13800000027")
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Turning the hide-name switch on saves true under kv_is_show_username; the default given
        // to get is false.
        screen.findViewById<CompoundButton>(R.ViewIds.sb_hide_name)!!.performClick()
        assertTrue(BaseValue.get("kv_is_show_username", false))
        screen.findViewById<View>(R.ViewIds.about)!!.performClick()
        // Each row starts its own page, and nextStartedActivity takes them in order.
        assertEquals(AboutActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.ViewIds.privacy_setting)!!.performClick()
        assertEquals(PrivacySettingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun settingsOpenTheNotificationPageOnlyWhenTheSwitchIsToggled() {
        login("13800000033")
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val closePush = screen.findViewById<CompoundButton>(R.ViewIds.close_push)!!
        assertTrue(closePush.isChecked) // notifications are on: the screen shows it and opens nothing
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        // Only the toggle opens the system's notification settings for the app.
        closePush.performClick()
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    /**
     * Sets the screen to 360 by 780 dp for the screens tapped below.
     */
    @Config(qualifiers = "w360dp-h780dp")
    @Test fun meOpensSettingsAndAboutByTappingTheirRows() {
        login("13800000031")
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // tap is given the window's root and the row to hit.
        tap(mine.window.decorView, mine.findViewById(R.ViewIds.setting_view))
        // The settings row started SettingActivity; the settings screen is built from that intent.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(app).nextStartedActivity.also {
            assertEquals(SettingActivity::class.java.name, it.component!!.className)
        }).setup().get()
        tap(settings.window.decorView, settings.findViewById(R.ViewIds.about))
        assertEquals(AboutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test fun aboutShowsTheVersionAndOpensTheUserAgreement() {
        routeInThisTestsApp()
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The shown version contains BaseValue.version.
        assertTrue(about.findViewById<TextView>(R.ViewIds.tv_version)!!.text.contains(BaseValue.version))
        about.findViewById<View>(R.ViewIds.tv_user_agreement)!!.performClick()
        val web = waitFor { shadowOf(app).nextStartedActivity }
        // The started intent carries the agreement's address under Page.Web.URL.
        assertEquals(BaseConstants.userAgreementUrl, web.getStringExtra(Page.Web.URL))
    }

    @Test fun privacyShowsWhichPermissionsTheAppHolds() {
        // Only audio is granted, so audio reads enabled and calling asks to be enabled.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val privacy = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        privacy.findViewById<View>(R.ViewIds.cons_system_manager)!!.performClick()
        val manager = Robolectric.buildActivity(SystemPermissionManagerActivity::class.java,
            shadowOf(privacy).nextStartedActivity).setup().get()
        // Reads a row's shown status by its view id.
        val status = { id: Int -> manager.findViewById<TextView>(id)!!.text.toString() }
        assertEquals(manager.getString(R.string.enabled), status(R.ViewIds.tv_audio_permission_status))
        assertEquals(manager.getString(R.string.go_enable), status(R.ViewIds.tv_call_phone_permission_status))
    }

    @Test fun wechatBindWithoutWechatInstalledBindsNothing() {
        login("13800000028")
        val screen = Robolectric.buildActivity(WechatBindActivity::class.java).setup().get()
        screen.findViewById<View>(R.ViewIds.btn_bind)!!.performClick()
        // A second passes for the bind attempt; without WeChat no name is stored or shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("", UserUtils.getWxName())
        assertEquals("", screen.findViewById<TextView>(R.ViewIds.name)!!.text.toString())
    }

    @Test fun theWidgetListOffersTheThreeWidgetsAndKnowsAPlacedOne() {
        val screen = Robolectric.buildActivity(AppWidgetListActivity::class.java).setup().get()
        // Marks a friend-electricity widget as placed under app widget id 7.
        shadowOf(AppWidgetManager.getInstance(screen)).bindAppWidgetId(7, ComponentName(app, FriendElectricityWidgetProvider::class.java))
        val list = screen.findViewById<RecyclerView>(R.ViewIds.rv_app_widget)!!
        // Measured and laid out, so the list makes its rows and getChildAt(0) exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        assertEquals(3, list.adapter!!.itemCount)
        // The first row's add answers that the widget is already placed.
        list.getChildAt(0).findViewById<View>(R.ViewIds.iv_add)!!.performClick()
        // the app's toasts are snackbars on the screen
        waitFor { shows(screen, screen.getString(R.string.widget_already_added)).takeIf { it } }
    }

    @Test fun theShortcutsHelpShownOnTheWidgetListClosesWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(AppWidgetListActivity::class.java).setup()
        // The help dialog is shown as a fragment on the screen's fragment manager.
        SettingShortcutsDialog {}.show(screen.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate() // a rotation
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, no SettingShortcutsDialog is left in the fragment manager.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is SettingShortcutsDialog })
    }

    @Test fun namingAVoiceAndPressingDoneKeepsTheScreenOpen() {
        login("13800000032")
        val voice = Robolectric.buildActivity(VoiceActivity::class.java).setup().get()
        val name = voice.findViewById<EditText>(R.ViewIds.et_name)!!
        name.setText("Mum")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE) // the keyboard's Done hands no key event
        // Done leaves the screen open.
        assertFalse(voice.isFinishing)
    }

    @Test fun camouflageVoicesAnswerUnpaid() {
        val id = login("13800000029")
        val voice = Robolectric.buildActivity(VoiceActivity::class.java).setup().get()
        // unpaid: no list is asked for, the chat shows just its time line
        assertEquals(1, voice.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!.adapter!!.itemCount)
        voice.findViewById<View>(R.ViewIds.add_btn)!!.performClick()
        val add = Robolectric.buildActivity(VoiceAddActivity::class.java, shadowOf(voice).nextStartedActivity).setup().get()
        // The stub server records each user refused VIP in refusedVip; the add screen asks as it
        // opens.
        waitFor { stubs.server.Settings.refusedVip.takeIf { id in it } }
        // A second passes for the refusal to reach the screen, and its list stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, add.findViewById<RecyclerView>(R.ViewIds.recycler_view)!!.adapter!!.itemCount)
    }
}
