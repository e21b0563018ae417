/*
 * Robolectric tests that drive the app's start and login screens against a local stub server, from
 * privacy consent through login by SMS code, stored key or WeChat, to the profile, home, account
 * and member pages. Each test starts at the splash screen or presets the consent, key or
 * permission-guide state. It then follows the chain of started intents: each next screen is built
 * from the exact intent the previous one started. The server is stubbed by Passport and Core,
 * which tests read or set, and StubClient talks to it directly. Teardown stops every screen the
 * test built, then the app's services and the server.
 */
package com.dorrerix.sksh.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import com.dorrerix.base.BaseConstants
import com.dorrerix.sksh.web.SDKWebViewActivity
import com.dorrerix.webview.WVJBWebView
import org.json.JSONObject
import android.widget.EditText
import android.widget.TextView
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sdk.common.captha.CaptchaUtil
import com.dorrerix.sdk.common.captha.web.SecurityWebViewActivity
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.RouteTransferActivity
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.login.activity.LoginActivity
import com.dorrerix.sksh.login.activity.NoPermissionHomepageActivity
import com.dorrerix.sksh.permission.PermissionCheckActivity
import com.dorrerix.sksh.login.activity.NoPrivacyOrTokenHomepageActivity
import com.dorrerix.sksh.login.activity.SetUserInfoActivity
import com.dorrerix.sksh.login.activity.SplashActivity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.api.LoginKeyInfo
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.Page
import com.dorrerix.sksh.util.isVip
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.login.activity.LoginKeyActivity
import com.dorrerix.sksh.setting.AccountActivity
import com.dorrerix.sksh.wxapi.WXEntryActivity
import com.dorrerix.sksh.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.a.b as WxChecksum
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import stubs.server.Core
import stubs.server.Passport
import stubs.server.StubClient
import stubs.server.StubServer
import stubs.server.routeInThisTestsApp
import stubs.server.tap
import stubs.server.until
import com.dorrerix.sksh.view.ConfirmAgreeDialog

/** The start: privacy consent, then login by sms code or stored key, a new user's profile, then home. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Read fresh on each use rather than captured once, so it always refers to the application
     * Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private var port = 0

    @Before fun start() {
        // The stub server listens on the port taken from the app's configured API host, so the
        // app's own requests reach it. The returned port is kept for StubClient calls made outside
        // the app.
        port = StubServer.start(URI(BaseValue.getHost("apiHost")).port)
        routeInThisTestsApp()
    }

    @After fun stop() {
        // Runs before the service and server shutdown below. runCatching lets one failing teardown
        // leave the remaining controllers to be stopped.
        opened.forEach { runCatching { it.pause().stop().destroy() } } // as the system does; else they stay on the event bus
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    /** The next screen the app starts. */
    private fun started(cls: Class<*>): Intent =
        until { shadowOf(app).nextStartedActivity }.also { assertEquals(cls.name, it.component?.className) }

    /**
     * Every controller built through next or splash, in build order, so teardown can stop them
     * all. logInWithStoredKey removes its last entry after destroying it itself.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Builds the screen from the intent the app started, not a bare one, so extras and data reach
     * it. setup() then runs it through create, start and resume. started() takes that intent off
     * the queue and checks its class first.
     */
    private fun <T : Activity> next(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().also { opened += it }.get()

    /**
     * Built with no intent, like a launcher start, because nothing started it.
     */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().also { opened += it }.get()

    /**
     * Setting the text fires the field's watchers. The tests rely on this: typing a full code into
     * the code box is enough to submit it, with no button press.
     */
    private fun Activity.text(id: Int, s: String) = findViewById<EditText>(id).setText(s)

    /** [s] was shown as a toast, or as the app's snackbar on the top screen. */
    private fun shown(s: String): Boolean = ShadowToast.showedToast(s) || message(s) != null

    /** The app's snackbar on the top screen that reads [s]. */
    private fun message(s: String): View? =
        SkshApplication.topActivity?.window?.decorView?.allViews.orEmpty().firstOrNull { it is TextView && it.text.toString() == s }

    /** The WeChat app hands [resp] back to the app's [entry] activity, in the intent its SDK's handleIntent checks. */
    private fun fromWeChat(entry: Class<out Activity>, resp: BaseResp): Activity {
        // The same content string is given as the message content and passed to the checksum call,
        // so the two agree.
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        // Bundle().also(resp::toBundle) has the response write its fields into a fresh bundle,
        // which then becomes the intent's extras.
        val intent = Intent(app, entry).putExtras(Bundle().also(resp::toBundle))
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, 1, "com.tencent.mm"))
        // The activity is returned after setup so callers can check whether it finished itself
        // after handing the response on.
        return Robolectric.buildActivity(entry, intent).setup().get()
    }

    @Test
    fun refusingPrivacyOpensTheGuestHomeWhichAsksAgain() {
        splash()
        // The consent dialog the splash screen shows is the latest one. Declining it still leads
        // to the guest home.
        ShadowDialog.getLatestDialog().findViewById<View>(com.dorrerix.base.R.id.tv_disagree).performClick()
        val guest = next(NoPrivacyOrTokenHomepageActivity::class.java)
        // The refusal is not stored, which is why the guest home can ask again.
        assertFalse(PrivacyAgreementDialog.isAgreedPrivacy())

        // The mine tab on the guest home is what asks for consent again.
        guest.findViewById<View>(R.ViewIds.mine).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyAgreementDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(com.dorrerix.base.R.id.tv_agree).performClick()
        next(LoginActivity::class.java)
    }

    @Test
    fun newPhoneLogsInWithTheServersCodeSetsNameAndLandsOnTheGuestHome() {
        splash()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dorrerix.base.R.id.tv_agree).performClick()
        val login = next(LoginActivity::class.java)
        val send = login.findViewById<TextView>(R.ViewIds.tv_captcha)
        // The send button stays disabled while the phone field is empty.
        assertFalse(send.isEnabled) // no phone yet
        login.text(R.ViewIds.et_mobile, "13700000001")
        send.performClick()
        // Asking for a code first opens the captcha page. The code is only sent once the captcha
        // succeeds.
        started(SecurityWebViewActivity::class.java)
        CaptchaUtil.captchaSuccess("ticket") // the captcha page answers
        // Passport reports the code the stub server issued for this number. The block yields null
        // until that code exists.
        val code = until { Passport.smsCode("13700000001") }
        // A countdown label ending in "s" shows that the app accepted the send.
        until { send.text.toString().takeIf { it.endsWith("s") } }

        login.findViewById<View>(R.ViewIds.checkbox).performClick()
        // A code is chosen that surely differs from the real one. If the server's code is "0000",
        // "1111" is typed; otherwise "0000" is typed.
        login.text(R.ViewIds.et_captcha, if (code == "0000") "1111" else "0000")
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == "验证码错误" } }
        // peek leaves the queue untouched, so this only proves that the wrong code started
        // nothing.
        assertNull(shadowOf(app).peekNextStartedActivity())

        login.text(R.ViewIds.et_captcha, code)
        val info = next(SetUserInfoActivity::class.java)
        // The token is stored as soon as the code is accepted, before the profile is filled in.
        assertTrue(BaseValue.getToken().isNotEmpty())
        info.text(R.ViewIds.et_name, "Li Lei")
        info.findViewById<View>(R.ViewIds.comfirm_btn).performClick()
        val guest = next(NoPermissionHomepageActivity::class.java) // the guest home until the permission guide is done
        guest.findViewById<View>(R.ViewIds.mine).performClick()
        started(PermissionCheckActivity::class.java)
        // The name is checked both on the stub server and in the app's local user info.
        assertEquals("Li Lei", Passport.userByMobile("13700000001")!!.name)
        assertEquals("Li Lei", UserUtils.getUserInfo()!!.userName)
    }

    @Test
    fun aCodeTypedBeforeTickingTheAgreementAsksInADialogWhoseAgreeLogsIn() {
        splash()
        ShadowDialog.getLatestDialog().findViewById<View>(com.dorrerix.base.R.id.tv_agree).performClick()
        val login = next(LoginActivity::class.java)
        login.text(R.ViewIds.et_mobile, "13700000011")
        login.findViewById<View>(R.ViewIds.tv_captcha).performClick()
        started(SecurityWebViewActivity::class.java)
        CaptchaUtil.captchaSuccess("ticket")
        val sent = login.findViewById<View>(R.ViewIds.tv_captcha)
        // The block waits for two things: the server has issued the code, and the send button is
        // disabled because its countdown runs. Only then is the code typed, with the agreement box
        // still unticked.
        login.text(R.ViewIds.et_captcha, until { Passport.smsCode("13700000011")?.takeIf { !sent.isEnabled } }) // the app has the answer (its countdown runs); the box is not ticked
        val dialog = until { ShadowDialog.getLatestDialog()?.takeIf { it is ConfirmAgreeDialog && it.isShowing } }
        assertEquals("I have read and agree to the User Agreement and the Privacy Policy",
            dialog.findViewById<TextView>(R.ViewIds.tv_content).text.toString())
        // The confirm button is tapped through the dialog window's decor view rather than with
        // performClick.
        tap(dialog.window!!.decorView, dialog.findViewById(R.ViewIds.tv_confirm))
        next(SetUserInfoActivity::class.java)
        assertTrue(BaseValue.getToken().isNotEmpty())
    }

    /** A user known to the server, whose login key this device stored, logs in with one tap on the key page the splash opens. */
    private fun logInWithStoredKey(mobile: String, name: String) {
        // Logs the user in straight against the stub server. The JSON it returns carries the token
        // and the login key.
        val user = StubClient(port).login(mobile)
        // Giving the user a name sends the key login to the home page. Without a name, the last
        // test shows it going to the profile screen instead.
        StubClient(port).call("/rest/user/update/name", user.getString("token"), JSONObject().put("realName", name))
        // Consent and a finished permission guide are preset, so the splash screen opens the key
        // page and the login ends on the full home page rather than the guest home.
        PrivacyAgreementDialog.agreePrivacy()
        BaseValueStorage.completePermissionGuide = true
        UserUtils.loginKeyInfo = LoginKeyInfo(user.getString("loginKey"), mobile, "")
        splash()
        next(LoginKeyActivity::class.java).findViewById<View>(R.ViewIds.login_btn).performClick() // the key is valid
        started(HomepageActivity::class.java)
        // The key screen is the last entry and finishes on login. It is destroyed here and dropped
        // from the list, so teardown does not stop it a second time. The started home intent is
        // only consumed, never built.
        opened.removeAt(opened.lastIndex).pause().stop().destroy() // finished: gone, as the system does
    }

    @Test
    fun storedLoginKeyLogsInWithoutACode() {
        logInWithStoredKey("13700000002", "Han")
        assertEquals("Han", UserUtils.getUserInfo()!!.userName)

        splash() // the next start: logged in, no splash ad from the server, straight home
        started(HomepageActivity::class.java)

        AppInitializer.closeService(app) // a start from a link findyou://: through the splash to home, with the link
        val link = Uri.parse("findyou://app-link.example/vip")
        // Each step builds the screen the previous one started: link handler, splash, link handler
        // again, then home. This shows the link surviving the trip through the splash screen.
        Robolectric.buildActivity(RouteTransferActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        Robolectric.buildActivity(SplashActivity::class.java, started(SplashActivity::class.java)).setup()
        Robolectric.buildActivity(RouteTransferActivity::class.java, started(RouteTransferActivity::class.java)).setup()
        assertEquals(link, started(HomepageActivity::class.java).data)
    }

    @Test
    fun agreementLinkOpensTheWebPageWhoseBridgeCanAskForLogin() {
        PrivacyAgreementDialog.agreePrivacy()
        splash()
        val login = next(LoginActivity::class.java)
        val agree = login.findViewById<TextView>(R.ViewIds.tv_agree).text as Spanned
        // The first clickable span is invoked directly with the text view, without touch handling.
        agree.getSpans(0, agree.length, ClickableSpan::class.java).first().onClick(login.findViewById(R.ViewIds.tv_agree))
        val page = next(SDKWebViewActivity::class.java)
        // The bridge web view is found among all views under the content root, not by id.
        val web = page.findViewById<ViewGroup>(android.R.id.content).allViews.filterIsInstance<WVJBWebView>().first()
        assertEquals(BaseConstants.userAgreementUrl, shadowOf(web).lastLoadedUrl)

        // The private dispatch method is called by reflection, standing in for a message sent by
        // the page. The JSON array is passed quoted, as a string-encoded payload.
        val pageSends = WVJBWebView::class.java.getDeclaredMethod("dispatchMessages", String::class.java).apply { isAccessible = true }
        pageSends.invoke(web, JSONObject.quote("""[{"handlerName":"login","data":{}}]"""))
        started(LoginActivity::class.java)
    }

    @Test
    fun tappingTheAgreementLinkOpensItWithoutTickingTheBox() {
        PrivacyAgreementDialog.agreePrivacy()
        splash()
        val login = next(LoginActivity::class.java)
        // Idling runs pending layout, so the text view's layout exists before offsets are mapped
        // to pixels.
        shadowOf(Looper.getMainLooper()).idle()
        val agree = login.findViewById<TextView>(R.ViewIds.tv_agree)
        val text = agree.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).first()
        // The midpoint offset of the link: a span from 10 to 20 gives 15. The x and y values below
        // place that character in view coordinates, padding included, centred vertically in its
        // line.
        val at = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2
        val line = agree.layout.getLineForOffset(at)
        val x = agree.totalPaddingLeft + agree.layout.getPrimaryHorizontal(at)
        val y = agree.totalPaddingTop + (agree.layout.getLineTop(line) + agree.layout.getLineBottom(line)) / 2f
        // A real down-then-up touch pair goes through the text view's own touch handling, unlike
        // the direct onClick in the previous test.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val t = SystemClock.uptimeMillis()
            agree.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        started(SDKWebViewActivity::class.java)
        assertFalse(login.findViewById<android.widget.CheckBox>(R.ViewIds.checkbox).isChecked)
    }

    @Test
    fun oneTapLoginWithoutSimLeavesTheUserOnLoginWithTheError() {
        PrivacyAgreementDialog.agreePrivacy()
        splash()
        val login = next(LoginActivity::class.java) // opens one-tap login by itself; this machine has no SIM
        // The first message view is kept so that its replacement can be told apart from it.
        val first = until { message("未检测到sim卡") }
        login.findViewById<View>(R.ViewIds.tvSwitch).performClick() // asked again while it is up: the same answer takes its place
        // Identity, not text, is compared: the same message text must come from a new view.
        until { message("未检测到sim卡")?.takeIf { it !== first } }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(BaseValue.getToken().isEmpty())
    }

    @Test
    fun weChatLoginAbroadWithoutWeChatAsksToInstallIt() {
        Core.abroad = true // the server places this client outside the country: WeChat login is offered
        PrivacyAgreementDialog.agreePrivacy()
        splash()
        val login = next(LoginActivity::class.java)
        val wx = login.findViewById<View>(R.ViewIds.iv_wx_login)
        // The other-login area, with the WeChat button, is visible only because the stub server
        // answers as abroad.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.ViewIds.other_login_area).visibility)
        login.findViewById<View>(R.ViewIds.checkbox).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button drops taps in the first second of uptime
        wx.performClick()
        // shown accepts either a toast or a snackbar on the top screen with this text.
        until { shown(login.getString(R.string.install_wechat_to_continue)).takeIf { it } }
        assertFalse(login.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertTrue(BaseValue.getToken().isEmpty())
    }

    @Test
    fun vipPagePaymentThroughTheBridgeAnswersUnpaidAndNobodyBecomesVip() {
        logInWithStoredKey("13700000003", "Wei")
        NavigateController.navigateToVip(0, PremiumFromPath.UnKnown) // the member centre, as home's VIP entry opens it
        val page = next(SDKWebViewActivity::class.java)
        val web = page.findViewById<ViewGroup>(android.R.id.content).allViews.filterIsInstance<WVJBWebView>().first()
        // An order is created with the app's own token, as the member page would do, so the bridge
        // has a real order number to pay.
        val order = JSONObject(StubClient(port).call("/goods/order/preorder", BaseValue.getToken(), JSONObject().put("goodsId", "vip_month")))
        // Reads the order number under "data" when that object exists, and falls back to the top
        // level only when it does not.
        val orderNo = order.optJSONObject("data")?.optString("orderNo") ?: order.getString("orderNo")
        // The callbackId is what the bridge's answer carries back, which is how the wait below
        // picks out this answer among the evaluated scripts.
        val pay = JSONObject().put("handlerName", "payOrder").put("callbackId", "cb_pay")
            .put("data", JSONObject().put("orderNo", orderNo).put("payChannel", "delta")) // Alipay
        WVJBWebView::class.java.getDeclaredMethod("dispatchMessages", String::class.java).apply { isAccessible = true }
            .invoke(web, JSONObject.quote("[$pay]"))
        val answer = until { shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("cb_pay") } }
        // The match uses backslash-escaped quotes, so it looks for the field inside a
        // string-encoded payload in the evaluated script.
        assertTrue(answer, answer.contains("\\\"type\\\":0")) // cancelled: not paid
        // Round-tripping through toString makes a separate copy, so changing its callback and
        // channel leaves the first message as it was.
        val wx = JSONObject(pay.toString()).put("callbackId", "cb_wx").apply { getJSONObject("data").put("payChannel", "alpha") }
        WVJBWebView::class.java.getDeclaredMethod("dispatchMessages", String::class.java).apply { isAccessible = true }
            .invoke(web, JSONObject.quote("[$wx]")) // WeChat Pay; the WeChat app answers: cancelled
        // The pay entry screen finishes itself once it has passed the cancel on.
        assertTrue(fromWeChat(WXPayEntryActivity::class.java, PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }).isFinishing)
        val wxAnswer = until { shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("cb_wx") } }
        assertTrue(wxAnswer, wxAnswer.contains("\\\"type\\\":0"))
        // Two seconds of main-looper time pass before the checks below, so any delayed handling of
        // the cancelled payments has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(isVip())
        assertFalse(page.isFinishing)
    }

    @Test
    fun weChatLoginCodeFromTheWeChatAppLogsANewUserIn() {
        PrivacyAgreementDialog.agreePrivacy()
        splash()
        next(LoginActivity::class.java)
        // The auth response carries a code the stub server does not know, and the app logs in with
        // it.
        assertTrue(fromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply { code = "wx-code-1" }).isFinishing)
        next(SetUserInfoActivity::class.java) // a WeChat account new to the server
        assertTrue(BaseValue.getToken().isNotEmpty())
    }

    @Test
    fun weChatBindFromTheAccountScreenShowsTheWeChatName() {
        logInWithStoredKey("13700000004", "Bo")
        NavigateController.navigateToAccountPage()
        val account = next(AccountActivity::class.java)
        fromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply { code = "wx-code-2" })
        // The text views under the WeChat row are collected once. The wait below then rereads
        // their text until the bound name appears.
        val wechat = account.findViewById<View>(R.ViewIds.wechat_layout).allViews.filterIsInstance<TextView>()
        until { wechat.firstOrNull { it.text.toString() == "微信用户" } }
        assertEquals("微信用户", UserUtils.wxName)
    }

    @Test
    fun loginKeyScreenShowsTheStoredNumberSwitchesToThePhoneLoginAndLogsIn() {
        // Unlike logInWithStoredKey, no name is set and the permission guide is left alone, so the
        // login ends on the profile screen.
        val user = StubClient(port).login("13700000005")
        PrivacyAgreementDialog.agreePrivacy()
        UserUtils.loginKeyInfo = LoginKeyInfo(user.getString("loginKey"), "13700000005", "")
        splash() // the way to login: a valid stored key leads to the key page
        val screen = next(LoginKeyActivity::class.java)
        // The stored number is shown masked: 13700000005 becomes 137****0005, keeping the first
        // three and last four digits.
        assertEquals("137****0005", screen.findViewById<TextView>(R.ViewIds.tvPhone).text.toString())
        screen.findViewById<View>(R.ViewIds.tvSwitch).performClick()
        // The extra defaults to false when it is absent, so this only passes if the switch sets
        // it.
        assertTrue(started(LoginActivity::class.java).getBooleanExtra(Page.Login.SkipAutoOneKeyLogin, false)) // no one-tap login
        // The key screen still takes taps here, because the switch only started the phone login
        // page; that page was never built.
        screen.findViewById<View>(R.ViewIds.login_btn).performClick()
        next(SetUserInfoActivity::class.java) // no name yet
        // The local user's id matches the stub server's user for this number, so the key logged in
        // the stored user.
        assertEquals(Passport.userByMobile("13700000005")!!.id, UserUtils.getUserInfo()!!.userId)
    }
}
