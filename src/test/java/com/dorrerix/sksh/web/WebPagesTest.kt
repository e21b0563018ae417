/*
 * Drives the app's web screens under Robolectric against a stub HTTP server, asserting which page
 * each button or dialog opens. Screens are opened through Robolectric controllers kept in a list
 * so teardown can destroy them. Each new web screen is taken from the app's next started intent,
 * and the page it loads is fetched again over HTTP to read its title. The page's script is played
 * by feeding bridge messages into the web view's own dispatcher and reading its JavaScript answer.
 * A login helper saves a stub token and refreshes the app's cached user before any screen is
 * opened.
 */
package com.dorrerix.sksh.web

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.allViews
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.friend.AddFriendEntryDialog
import com.dorrerix.sksh.friend.CreateGroupDialog
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.login.activity.SplashActivity
import com.dorrerix.sksh.map.MapFragment
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.setting.AboutActivity
import com.dorrerix.sksh.setting.AccountActivity
import com.dorrerix.sksh.setting.MineActivity
import com.dorrerix.sksh.setting.SettingActivity
import com.dorrerix.sksh.setting.SettingNickNameActivity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.view.FriendStatusDialog
import com.dorrerix.webview.RecommendDialog
import com.dorrerix.webview.WVJBWebView
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.Passport
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.routeInThisTestsApp
import stubs.server.until

/** The web pages the app opens, served by stubs/server; the page's script is played through the app's bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * Read on each use, so it always returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var client: StubClient
    /**
     * Every controller opened by the test, destroyed in reverse order in stop().
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * The intent of the last screen taken by next(), kept so a result can later be delivered for
     * it.
     */
    private var started: Intent? = null

    @Before fun start() {
        // The stub listens on the port of the configured API host, so the app's own requests reach
        // it without changing its settings.
        client = StubClient(StubServer.start(URI(BaseValue.getHost("apiHost")).port))
        routeInThisTestsApp()
    }

    @After fun stop() {
        // Newest first, and each inside runCatching, so one screen failing to tear down does not
        // leave the others running.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Runs whatever the screens posted while closing, before the app's services are shut.
        shadowOf(Looper.getMainLooper()).idle()
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    /**
     * Unlike client.login alone, this also makes the app itself act as that user: the token is
     * saved and the cached user info is reset from it.
     */
    private fun login(mobile: String): JSONObject = client.login(mobile).also {
        BaseValue.saveToken(it.getString("token"))
        runBlocking { UserUtils.resetUserInfo() }
    }

    /**
     * The user id sits under userInfo in the login answer.
     */
    private fun JSONObject.id() = getJSONObject("userInfo").getString("userId")

    /**
     * setup() drives the activity through create, start and resume; it is recorded so stop() can
     * tear it down.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()

    /** The screen the app started next, opened. */
    private fun <T : Activity> next(cls: Class<T>): T {
        // Polls until the app has started some activity, and remembers its intent for
        // receiveResult.
        val intent = until { shadowOf(app).nextStartedActivity }.also { started = it }
        // Fails if the app started some other screen than the one expected.
        assertEquals(cls.name, intent.component?.className)
        return open(cls, intent)
    }

    /** The web screen the app started next: its web view. */
    private fun page(): WVJBWebView =
        next(SDKWebViewActivity::class.java).findViewById<ViewGroup>(android.R.id.content).allViews.filterIsInstance<WVJBWebView>().first()

    /** Lets the clock pass the double-tap guard of the screens' buttons, then taps [v]. */
    private fun tap(v: View) {
        // Two seconds of fake main-looper time pass before the click, so a tap shortly after an
        // earlier one is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        v.performClick()
    }

    /**
     * Downloads the page outside the web view, because the Robolectric web view records the URL
     * but does not render it.
     */
    private fun html(url: String): String =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /** The title of the page the web view loads. */
    private val WVJBWebView.pageTitle get() = html(shadowOf(this).lastLoadedUrl).substringAfter("<title>").substringBefore("</title>")

    /** The page's script calls [handler] of the app's bridge with [data]; answers the app's answer, if [answered]. */
    private fun WVJBWebView.send(handler: String, data: Any? = null, answered: Boolean = false): Any? {
        // The time suffix makes each callback id unique, so a later answer cannot be mistaken for
        // an earlier one.
        val id = "cb_$handler${System.nanoTime()}"
        // A missing payload is sent as JSON null, so the message always carries a data key.
        val message = JSONObject().put("handlerName", handler).put("data", data ?: JSONObject.NULL)
        // Without a callback id the app has nothing to answer.
        if (answered) message.put("callbackId", id)
        // The bridge's dispatcher is private, so it is called by reflection with a quoted JSON
        // array of one message, the form the page's script hands over.
        WVJBWebView::class.java.getDeclaredMethod("dispatchMessages", String::class.java).apply { isAccessible = true }
            .invoke(this, JSONObject.quote("[$message]"))
        // Fire-and-forget messages return at once without waiting for any script.
        if (!answered) return null
        // Waits until the app evaluates a script naming this message's callback id.
        val js = until { shadowOf(this).lastEvaluatedJavascript?.takeIf { it.contains(id) } }
        // The evaluated script is a call whose only argument is a quoted JSON string; the text
        // between the first "(" and the last ")" is unquoted, parsed, and its responseData is
        // returned.
        return JSONObject(JSONTokener(js.substringAfter("(").substringBeforeLast(")")).nextValue() as String).get("responseData")
    }

    /** The token the app hands the page (getCookies), which the page's own calls to the server carry. */
    private val WVJBWebView.token get() = (send("getCookies", answered = true) as JSONObject).getString("qz-token")

    @Test
    fun eachPageOpensFromItsPlaceWithItsTitle() {
        // Only this user is logged into the app; the friend exists only on the server.
        val me = login("13900000001")
        val friend = client.login("13900000002")
        // The friend relation is needed for the friend dialog further down.
        client.befriend(me, friend)

        val about = open(AboutActivity::class.java)
        about.findViewById<View>(R.ViewIds.tv_privacy_agreement).performClick()
        // Each click must start a web screen whose page carries the expected title.
        assertEquals("隐私政策", page().pageTitle)
        about.findViewById<View>(R.ViewIds.tv_user_agreement).performClick()
        assertEquals("用户协议", page().pageTitle)

        open(MineActivity::class.java).findViewById<View>(R.ViewIds.vip_layout).performClick()
        assertEquals("会员中心", page().pageTitle)
        open(SettingActivity::class.java).findViewById<View>(R.ViewIds.feedback_layout).performClick()
        assertEquals("意见反馈", page().pageTitle)

        val account = open(AccountActivity::class.java)
        // The account screen has three rows that open pages, each checked in turn.
        mapOf(R.ViewIds.mobile_layout to "更换手机号", R.ViewIds.close_account_layout to "注销账号", R.ViewIds.deviceManager to "登录设备")
            .forEach { (row, title) -> account.findViewById<View>(row).performClick(); assertEquals(title, page().pageTitle) }

        // The friend dialog only needs some activity as its host, so a bare AppCompatActivity is
        // used.
        FriendStatusDialog(open(AppCompatActivity::class.java), ProtectedUserListItem(userId = friend.id())).apply { show() }
            .findViewById<View>(R.ViewIds.tv_change_my).performClick()
        assertEquals("守护设置", page().pageTitle)

        // A new user's home: the first entry creates a group, which the map opens; its settings, then its chat's report
        login("13900000003")
        // Consent and initialisation come first, as on a real first launch, before the home screen
        // is opened.
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app)
        // Friend data is loaded up front, so the home screen starts with what the server knows for
        // this new user.
        runBlocking { FriendRepository.getData() }
        val home = open(HomepageActivity::class.java)
        // The entry dialog appears on its own for this friendless user; polled because it may be
        // shown after a post.
        val entry = until { ShadowDialog.getShownDialogs().filterIsInstance<AddFriendEntryDialog>().firstOrNull() }
        tap(entry.findViewById(R.ViewIds.row_share_group))
        // Tapping the share-group row must show the create-group dialog as the latest one.
        val create = ShadowDialog.getLatestDialog() as CreateGroupDialog
        create.findViewById<EditText>(R.ViewIds.et_group_name).setText("Family")
        tap(create.findViewById(R.ViewIds.tv_create))
        // The map fragment is looked up by the tag the home screen gives it.
        val map = home.supportFragmentManager.findFragmentByTag("tag_once_map") as MapFragment
        // takeIf turns false into null, so this waits until the map is showing the new group's
        // detail.
        until { map.viewModel.isInGroupDetail.takeIf { it } }
        tap(home.findViewById(R.ViewIds.iv_group_settings))
        assertEquals("群组设置", page().pageTitle)
        tap(home.findViewById(R.ViewIds.group_chat))
        until { home.findViewById<View>(R.ViewIds.report) }.performClick() // shown to store reviewers only
        assertEquals("举报", page().pageTitle)
    }

    @Test
    fun aFriendsSettingsPageOpensTheRemarkScreenAndTheRemarkIsStored() {
        val me = login("13900000021")
        val friend = client.login("13900000022")
        client.befriend(me, friend)
        FriendStatusDialog(open(AppCompatActivity::class.java), ProtectedUserListItem(userId = friend.id())).apply { show() }
            .findViewById<View>(R.ViewIds.tv_change_my).performClick()
        val web = page()
        // The friend settings page must offer the nickname action the next step triggers.
        assertTrue(html(shadowOf(web).lastLoadedUrl).contains("goSetNicknamePage"))

        // The page asks the app to open the remark screen for the friend's id.
        web.send("goSetNicknamePage", JSONObject().put("targetId", friend.id()))
        val remark = next(SettingNickNameActivity::class.java)
        remark.findViewById<EditText>(R.ViewIds.et_name).setText("Mum")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button ignores taps in its first second
        remark.findViewById<View>(R.ViewIds.comfirm_btn).performClick()
        // The remark is saved only once the app tells the page to reload, so the server is checked
        // after that.
        until { shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("reloadPage") } } // the page shows it anew
        // The relation list is read with the page's own token, as the page itself would read it.
        val list = JSONArray(client.call("/rest/relation/getList", web.token, null))
        assertEquals("Mum", list.getJSONObject(0).getString("remark"))
    }

    @Test
    fun theAccountPageChangesTheMobileWithItsSmsCodeAndNotWithAWrongOne() {
        val me = login("13900000031")
        val account = open(AccountActivity::class.java)
        account.findViewById<View>(R.ViewIds.mobile_layout).performClick()
        val web = page()
        val form = html(shadowOf(web).lastLoadedUrl)
        // The page must hold the mobile and code fields, with ids m and c.
        assertTrue(form.contains("id=\"m\"") && form.contains("id=\"c\""))

        val token = web.token
        // Asks the stub to send a code to the new number, using the page's token.
        client.call("/passport/login/sms/code", token, JSONObject().put("mobile", "13900000039"))
        val code = Passport.smsCode("13900000039")!!
        // The wrong code is chosen to differ from the real one: 0000 unless the real code is 0000,
        // then 0001.
        val wrong = JSONObject().put("mobile", "13900000039").put("captcha", if (code == "0000") "0001" else "0000")
        assertTrue(client.call("/passport/bind/mobile", token, wrong).contains("验证码错误"))
        // After the rejected code the account still has its original number.
        assertEquals("13900000031", Passport.user(me.id())!!.mobile)

        // The wrong request is copied by re-parsing, so only the copy gets the real code.
        client.call("/passport/bind/mobile", token, JSONObject(wrong.toString()).put("captcha", code))
        web.send("exit")
        // The web screen's result is handed back to the account screen, which is what makes it
        // fetch the user again.
        shadowOf(account).receiveResult(started, Activity.RESULT_CANCELED, null)
        // Waits until the app's cached mobile shows the new number.
        until { UserUtils.mobile.takeIf { it == "13900000039" } }
        assertEquals("13900000039", Passport.user(me.id())!!.mobile)
    }

    @Test
    fun aShareLinkOfAPageOpensTheSharePanel() {
        login("13900000041")
        open(SettingActivity::class.java).findViewById<View>(R.ViewIds.feedback_layout).performClick()
        val web = page()
        // The link's scheme and action ask for a share, with title, link, content and type given
        // as query values.
        val link = "qzzb://action/share?title=T&url=U&imageurl=&shareType=3&content=C&contentType=0"
        // true means the app handles the link itself rather than letting the web view load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        assertTrue(ShadowDialog.getLatestDialog() is RecommendDialog)
    }

    @Test
    fun theConsentDialogsLinksOpenTheAgreements() {
        // The splash screen shows the consent dialog on a first start, before any login.
        Robolectric.buildActivity(SplashActivity::class.java).setup().also { opened += it }
        val dialog = ShadowDialog.getLatestDialog() as PrivacyAgreementDialog
        // The dialog's third and fourth text views are the two agreement links.
        dialog.findViewById<View>(com.dorrerix.base.R.id.tv_3).performClick()
        val user = page()
        // The user agreement is loaded from the configured address, not from a page of the stub
        // app.
        assertEquals(BaseConstants.userAgreementUrl, shadowOf(user).lastLoadedUrl)
        assertEquals("用户协议", user.pageTitle)
        dialog.findViewById<View>(com.dorrerix.base.R.id.tv_4).performClick()
        assertEquals("隐私政策", page().pageTitle)
        dialog.dismiss() // one consent dialog at a time: it stays open otherwise
    }

    @Test
    fun aPageOfAnotherHostGetsNoTokenFromTheBridge() {
        login("13900000051")
        // The screen is opened straight with a link to a host other than the app's own.
        val other = open(SDKWebViewActivity::class.java, Intent(app, SDKWebViewActivity::class.java).putExtra("link", "https://docs.example/blog/xxs80p"))
        val web = other.findViewById<ViewGroup>(android.R.id.content).allViews.filterIsInstance<WVJBWebView>().first()
        assertEquals(JSONObject.NULL, web.send("getCookies", answered = true)) // no token, no device id
    }
}
