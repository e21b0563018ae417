/*
 * Launch screen that decides where a cold start goes. onCreate draws the window edge to edge and
 * gives the root view to the ad splash manager. It then continues at once if privacy was already
 * agreed; otherwise it shows the privacy dialog, whose decline path opens a limited homepage and
 * closes this screen. After agreement, an empty token leads to a login screen, while a stored
 * token goes through loggedIn. loggedIn checks the user info and either redirects or asks the
 * splash manager for its ad config. From there, the manager's overrides lead to the home screen or
 * the VIP page.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AndroidRuntimeException
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.gyf.immersionbar.ktx.immersionBar
import com.dorrerix.ad.splash.SplashManager
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.service.autosetting.AutoSettingManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySplashBinding
import com.dorrerix.sksh.login.LoginManager
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isAdVip
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import com.dorrerix.umeng.UmengManager
import timber.log.Timber

class SplashActivity : BaseActivity() {
    /**
     * Built on first use in onCreate, so statusBarHeight is read from the activity at that moment.
     */
    private val mSplashManager: MySplashManager by lazy {
        MySplashManager(this, true, this@SplashActivity.statusBarHeight)
    }
    private val binding by ActivityViewBindingDelegate(ActivitySplashBinding::class.java, this)

    // Set when the splash was opened to forward a deep link
    private val routeTransfer by lazy {
        // Read once from the launching intent and false when the extra is absent.
        intent.getBooleanExtra("RouteTransfer", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.immersionBar()

        Timber.tag("厂商推送").d("splash onCreate $routeTransfer")
        // Together with the transparent navigation bar and the false from
        // shouldApplyRootWindowInsetsPadding, content draws behind the system bars with no root
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT

        val root = binding.root
        // The manager gets the root view before any route below can call getAdConfig on it.
        mSplashManager.onCreate(root)
        if (PrivacyAgreementDialog.isAgreedPrivacy()) {
            agreedPrivacy()
        } else {
            AppInitializer.showPrivacyDialog(this, {
                agreedPrivacy()
            }) {
                val intent = Intent(this, NoPrivacyOrTokenHomepageActivity::class.java)
                // If the plain start throws AndroidRuntimeException, it retries with
                // FLAG_ACTIVITY_NEW_TASK; finish runs after whichever start succeeds.
                try {
                    startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                finish()
            }
        }
    }

    private fun agreedPrivacy() {
        UmengManager.onAppStart(this)
        // An empty stored token is treated as logged out, so routing waits for the foreign info
        // update and then goes to a login screen.
        if (BaseValue.getToken().isEmpty()) {
            lifecycleScope.launchSafe {
                val foreignInfo = AppInitializer.updateForeignInfo()
                Timber.tag("厂商推送").d("splash agreedPrivacy")
                Timber.tag("prepareOnSplash").d("国外 ip ：${foreignInfo.foreign}")
                // A valid stored login key leads to the key page first; its switch goes on to the phone login
                LoginManager.isShowLoginKeyPage {
                    if (it) NavigateController.navigateToLoginKey(this@SplashActivity)
                    else NavigateController.navigateToLoginNewTask(this@SplashActivity)
                }
            }
        } else {
            loggedIn()
        }

        // Runs for both branches in its own coroutine, so fetching the permission config does not
        // hold up routing.
        updateConfig()
    }

    private fun updateConfig() {
        lifecycleScope.launchSafe {
            AutoSettingManager.getPermissionConfig()
        }
    }

    private fun loggedIn() {
        lifecycleScope.launchSafe {
            Timber.tag("厂商推送").d("splash loggedIn ${AppInitializer.isServiceInitializer()}")
            AppInitializer.prepareOnSplash(lifecycleScope)
            this@SplashActivity.umEvent("ColdBoot")
            val userInfo = UserUtils.getUserInfo()
            // Checks run in order: no user goes to login, an empty user name goes to profile
            // setup, a deep link goes to the route transfer with the intent's data, and only the
            // last case keeps this activity open for the ad flow.
            if (userInfo == null) {
                NavigateController.navigateToLoginNewTask(this@SplashActivity)
                finish()
            } else if (userInfo.userName.isEmpty()) {
                NavigateController.navigateToLoginSetInfo()
                finish()
            } else if (routeTransfer) {
                NavigateController.navigateToRouteTransfer(
                    this@SplashActivity,
                    true,
                    intent.data
                )
                finish()
            } else {
                mSplashManager.getAdConfig()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("厂商推送").d("splash onDestroy")
    }
    override fun shouldApplyRootWindowInsetsPadding(): Boolean {
        return false
    }
    inner class MySplashManager(
        activity: AppCompatActivity,
        override val hasPremium: Boolean,
        override val statusBarHeight: Int
    ) : SplashManager(activity, true) {
        /**
         * The ad manager treats the user as VIP according to isAdVip.
         */
        override fun isVip(): Boolean {
            return isAdVip()
        }

        override fun doGoMain() {
            Timber.tag("SplashActivity").d("doGoMain")
            NavigateController.navigateToHomeAndCheckPermission(this@SplashActivity)
        }

        /**
         * Pushes the view with this id below the status bar and keeps the navigation bar
         * transparent.
         */
        override fun titleBarId(id: Int) {
            ImmersionBar.with(this@SplashActivity)
                .titleBarMarginTop(id)
                .navigationBarColor(R.color.transparent)
                .init()
        }

        override fun goVip(url: String) {
            Timber.tag("SplashActivity").d("goVip")
            // An empty url opens the in-app VIP page with 4 and PremiumFromPath.UnKnown; otherwise
            // the query is appended, so version 1.2 gives "?initialSlide=4&version=android1.2".
            if (url.isEmpty()) {
                this@SplashActivity.startVipWebVew(
                    4,
                    PremiumFromPath.UnKnown
                )
            } else {
                NavigateController.navigateToWeb(url + "?initialSlide=4&version=android${BaseValue.getVersion()}")
            }
        }

        override fun enableSkipFirstSplashAd(): Boolean {
            return true
        }

        /**
         * Returns null, so no test ad platform is given to the manager.
         */
        override fun testPlatform(): AdPlatform? = null

        /**
         * Clicks reported through clickUsAd are ignored here.
         */
        override fun clickUsAd(url: String) {}
    }
}
