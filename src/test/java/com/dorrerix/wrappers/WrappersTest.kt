/*
 * Runs the ad, payment and push wrappers on Robolectric against StubServer, which each test starts
 * on a port and stops afterwards, with Network pointed at it. The login helper goes through the
 * server's sms-code login and saves the token as the app does. Because the wrappers answer later
 * on the main looper or other threads, waitFor alternates looper time and real sleep until a
 * condition holds. The splash helper subclasses SplashManager so that reaching doGoMain is
 * recorded, and it chooses the test platform.
 */
package com.dorrerix.wrappers

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.entity.BaseAdEntity
import com.dorrerix.ad.inter.InterAdManager
import com.dorrerix.ad.reward.AdRewardUtil
import com.dorrerix.ad.splash.SplashManager
import com.dorrerix.alipay.AliPay
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.network.Network
import com.dorrerix.third_party_push.DorrerixThirdPartyPush
import kotlinx.coroutines.runBlocking
import java.time.Duration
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
import stubs.server.Passport
import stubs.server.StubServer
import stubs.server.Wrappers

/** Ads, payment and push of the wrappers against stubs/server, with the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class WrappersTest {

    @Before
    fun start() {
        // The port comes from StubServer.start(); the same host is given for all four of Network's
        // hosts.
        val host = "http://127.0.0.1:${StubServer.start()}"
        Network.init(RuntimeEnvironment.getApplication(), host, host, host, host)
        PrivacyAgreementDialog.agreePrivacy()
    }

    @After
    fun stop() = StubServer.stop()

    /** Logs a user in on the server and keeps the token as the app does; returns the user id. */
    private fun login(mobile: String = "13800000009"): String = runBlocking {
        Network.post<Any>("/passport/login/sms/code", mapOf("mobile" to mobile))
        val res = Network.post<Map<String, Any>>(
            "/passport/login/secret", mapOf("mobile" to mobile, "captcha" to Passport.smsCode(mobile)!!)
        )
        BaseValue.saveToken(res["token"] as String)
        Passport.userByMobile(mobile)!!.id
    }

    /**
     * Each round advances the main looper's clock by 25 ms and then sleeps 25 ms. The default 1200
     * rounds gives about 30 s of sleep. It returns quietly when the condition never holds, so
     * callers assert afterwards.
     */
    private fun waitFor(tries: Int = 1200, cond: () -> Boolean) {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (cond()) return
            Thread.sleep(25)
        }
    }

    /**
     * platform goes out through testPlatform; the returned lambda reads wentOn, which doGoMain
     * sets.
     */
    private fun splash(platform: AdPlatform?): Pair<AppCompatActivity, () -> Boolean> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var wentOn = false
        val manager = object : SplashManager(activity, true) {
            override val hasPremium = true
            override val statusBarHeight = 0
            override fun isVip() = false
            override fun doGoMain() { wentOn = true }
            override fun titleBarId(id: Int) {}
            override fun goVip(url: String) {}
            override fun clickUsAd(url: String) {}
            override fun testPlatform() = platform
        }
        // The manager is attached to the activity's content view before getAdConfig asks for the
        // splash configuration.
        manager.onCreate(activity.findViewById<ViewGroup>(android.R.id.content)!!)
        manager.getAdConfig()
        return activity to { wentOn }
    }

    @Test
    fun splashWithNoAdFromTheServerGoesOn() {
        val (activity, wentOn) = splash(null)
        waitFor(cond = wentOn)
        assertTrue(wentOn())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashWhoseSdkHasNoAdGoesOn() {
        // Checks the GDT splash id that the app is configured with; with GDT as test platform, the
        // splash must still reach doGoMain and finish the activity.
        assertEquals("YOUR_GDT_SPLASH_ID", AdManager.getSplashId(AdPlatform.GDT))
        val (activity, wentOn) = splash(AdPlatform.GDT)
        waitFor(cond = wentOn)
        assertTrue(wentOn())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun interstitialAndRewardWithoutFillEndUnrewarded() {
        // AdMob and an unknown platform name are not accepted by AdManager.
        assertFalse(AdManager.acceptsPlatform(AdPlatform.AdMob.value))
        assertFalse(AdManager.acceptsPlatform("unknown"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var shown: Boolean? = null
        val gdt = BaseAdEntity("1", "bar", "unit", AdPlatform.GDT.value)
        // One GDT entry and a copy marked "admob"; the callback stores whether an interstitial was
        // shown.
        InterAdManager().showInterAd(activity, listOf(gdt, gdt.copy(adPlatform = "admob"))) { shown = it }
        var rewardError = 0
        AdRewardUtil(activity, "unit", "slot", "1", object : RewardAdListener {
            override fun load() {}
            override fun click() {}
            override fun complete() {}
            // Throwing here makes any reward without an ad fail the test.
            override fun reward() = throw AssertionError("rewarded without an ad")
            override fun close() {}
            override fun error(code: Int, message: String) { rewardError = code }
        }).play(AdPlatform.GDT.value)
        // Waits for both results, the interstitial callback and the reward error code, before
        // checking them.
        waitFor { shown != null && rewardError != 0 }
        assertEquals(false, shown)
        assertEquals(5004, rewardError)
    }

    @Test
    fun alipayAnswersUnpaidAndTheUserStaysNonVip() = runBlocking {
        login()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val aliPay = AliPay(activity)
        val orderNo = aliPay.preOrder("vip_month").orderNo
        // The payment answers unsuccessful, and the server's VIP status read afterwards must still
        // be 0.
        val result = aliPay.pay(orderNo)
        assertFalse(result.isSuccess)
        assertEquals("1001", result.resultStatus)
        val vip = Network.get<Map<String, Any>>("/rest/user/getVipStatus")
        assertEquals(0, (vip["status"] as Number).toInt())
    }

    @Test
    fun vendorPushTokensReachTheServerOnceLoggedIn() {
        BaseValue.removeToken()
        DorrerixThirdPartyPush.init(RuntimeEnvironment.getApplication())
        // The condition is never true, so all 40 rounds run, about 1 s of sleep; with no token
        // saved, no push token may reach the server.
        waitFor(40) { false }
        assertTrue(Wrappers.pushTokens.isEmpty())

        val userId = login()
        // After login the tokens are reported again; four must arrive, with types 7, 6, 4 and 5,
        // each under the logged-in user's id.
        DorrerixThirdPartyPush.reportPushToken(RuntimeEnvironment.getApplication())
        waitFor { Wrappers.pushTokens.size == 4 }
        assertEquals(setOf(7, 6, 4, 5), Wrappers.pushTokens.values.map { it.type }.toSet())
        assertTrue(Wrappers.pushTokens.values.all { it.userId == userId })
    }
}
