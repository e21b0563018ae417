package com.dorrerix.sksh

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.register.RouteRegister
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.Page
import com.dorrerix.sksh.base.RouteTransferActivity
import com.dorrerix.sksh.message.MessageActivity
import com.dorrerix.sksh.web.SDKWebViewActivity
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.model.UserVipStatusResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.rxjava.BaseObserver
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import stubs.server.Passport
import stubs.server.StubServer
import stubs.server.Wrappers
import stubs.server.routeInThisTestsApp
import stubs.server.waitFor

/** The app-core layer as the app joins it: the old Rx HTTP layer, ARouter's tables, NavigateController. */
@RunWith(RobolectricTestRunner::class)
class AppCoreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The stand-in backend on the port of the host setting (config.properties). */
    @Before fun start() { StubServer.start(18080) }
    @After fun stop() {
        AppInitializer.closeService(app)
        StubServer.stop()
    }

    private fun login(mobile: String): String {
        val http = OkHttpClient()
        fun post(path: String, form: Map<String, String>) = http.newCall(
            Request.Builder().url("http://127.0.0.1:18080$path")
                .post(FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build()).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        post("/passport/login/sms/code", mapOf("mobile" to mobile))
        return post("/passport/login/secret", mapOf("mobile" to mobile, "captcha" to Passport.smsCode(mobile)!!)).getString("token")
    }

    /** Runs an HttpBuilder request to its observer (answers arrive on the main thread). */
    private fun vipStatus(): Pair<UserVipStatusResponse?, ApiException?> {
        var ok: UserVipStatusResponse? = null
        var failed: ApiException? = null
        HttpBuilder("/rest/user/getVipStatus").Obget(UserVipStatusResponse::class.java)
            .subscribe(object : BaseObserver<UserVipStatusResponse>(false) {
                override fun onSuccess(t: UserVipStatusResponse) { ok = t }
                override fun onFailure(e: ApiException) { failed = e }
            })
        return waitFor { (ok to failed).takeIf { ok != null || failed != null } }
    }

    @Test
    fun rxLayerAsksTheServerOfTheSettingWithTheLoginToken() {
        BaseValue.saveToken(login("13800000011"))
        val (status, failed) = vipStatus()
        assertEquals(null, failed)
        // VIP stays unpaid
        assertEquals(UserVipStatusResponse.STATUS.NOT_VIP.status, status!!.status)
    }

    data class Place(val name: String)

    @Test
    fun aSavedListIsReadBackWithSpacesInItsStrings() {
        BaseValue.saveList("key_test_places", listOf(Place("New York"), Place("Home")))
        assertEquals(listOf(Place("New York"), Place("Home")), BaseValue.getList<Place>("key_test_places"))
    }

    @Test
    fun rxLayerHandsTheServerErrorToOnFailure() {
        BaseValue.removeToken()
        val (_, failed) = vipStatus()
        assertEquals(401, failed!!.code)
    }

    @Test
    fun arouterLoadsTheCommittedTablesWithoutDexAndNavigateControllerOpensPages() {
        RouteRegister.registerTables()
        ARouter.init(app)
        // arouter-api's own table: the interceptor service every activity route goes through
        assertTrue(ARouter.getInstance().build("/arouter/service/interceptor").navigation() is InterceptorService)

        NavigateController.navigateToApplicationSetting()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:com.dorrerix.sksh", intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    /** A page by its path: the start registered the group tables in the build (the root table names them all). */
    @Test
    fun navigateControllerOpensAScreenThroughItsARouterPath() {
        routeInThisTestsApp()
        NavigateController.navigateToWxBindPage()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.dorrerix.sksh.setting.WechatBindActivity", intent.component?.className)
    }

    /** A link the app opens through PushUtil (messages, banners, ads, a web page's pushTo): http(s) in its web view. */
    @Test
    fun aWebLinkOpensTheWebView() {
        routeInThisTestsApp()
        val url = BaseValue.getHost("apiHost") + "/help"
        PushUtil.push(app, url)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SDKWebViewActivity::class.java.name, intent.component?.className)
        assertEquals(url, intent.getStringExtra(Page.Web.URL))
    }

    /** The start of a logged-in user hands Umeng the app's push listener: the token reaches the server, and a
     * notification with an app link, tapped, opens the linked screen. */
    @Test
    fun umengTokenReachesTheServerAndATappedNotificationOpensItsLink() {
        BaseValue.saveToken(login("13800000012"))
        PrivacyAgreementDialog.agreePrivacy()
        AppInitializer.init(app) // a start with the privacy terms agreed earlier
        val token = waitFor { Wrappers.pushTokens.values.firstOrNull { it.token == BaseValue.getPushToken() } }
        assertEquals(Passport.userByMobile("13800000012")!!.id, token.userId)

        routeInThisTestsApp()
        AppInitializer.prepareBaseService()
        val message = UMessage(JSONObject().put("extra", JSONObject().put("link", "findyou://app-link.example/message")))
        PushAgent.messageHandler!!.dealWithNotificationMessage(app, message) // shown
        PushAgent.notificationClickHandler!!.dealWithCustomAction(app, message) // tapped
        val link = shadowOf(app).nextStartedActivity
        assertEquals(RouteTransferActivity::class.java.name, link.component?.className)
        Robolectric.buildActivity(RouteTransferActivity::class.java, link).setup().destroy()
        assertEquals(MessageActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
