/*
 * Runs a splash screen: it fetches an ad configuration from the backend, shows either an in-house
 * splash image or a third-party SDK ad, then hands off to the main screen through the subclass
 * hooks. getAdConfig starts the flow. showAd sorts the entity's splashes into VIP and non-VIP
 * lists, and when neither list fits it queues platform configs, which playPlatformAd tries in
 * order. The SDK failure callbacks call playPlatformAd again to move to the next entry. The
 * canJump flag, the shared mTimer and the lifecycle observer decide when leaving is allowed, and
 * onCreate must run first because it binds every view used later.
 */
package com.dorrerix.ad

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.LoadRequestBuilder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.dorrerix.ad.entity.AdPlatformConfig
import com.dorrerix.ad.entity.SplashAdEntity
import com.dorrerix.ad.entity.SplashAdItemEntity
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.getScreenW
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.visible
import com.dorrerix.network.Network
import com.dorrerix.network.TokenHeadersInterceptor
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.list
import com.dorrerix.network.call.one
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Subclasses supply isVip, doGoMain, goVip and goWebView; the constructor registers the lifecycle
 * observer that pauses and resumes navigation.
 */
abstract class SplashManagerNew(internal val activity: AppCompatActivity) {
    private val LOG_TAG = "SplashManagerLog"

    /**
     * Minimum time in milliseconds, counted from the start of the request, before leaving when no
     * ad is shown; see goMainDelay.
     */
    private val mGoMainDelay = 500L

    /**
     * Bound in onCreate. It is also handed to SplashAD as its skip view, and startSkipTimer writes
     * its countdown here.
     */
    internal lateinit var tvSkip: TextView
    private lateinit var tvInfo: TextView
    internal lateinit var adContainer: RelativeLayout
    private lateinit var splashImage: ImageView

    /**
     * Last fetched configuration, read by showSkip and playUsAd for the pass-ad title and URL;
     * while it is null, those methods show no title.
     */
    private var mEntity: SplashAdEntity? = null
    /**
     * Reset at the start of each request so that goMainDelay can measure how long the request
     * took.
     */
    private var mGetAdStartTime = 0L
    /**
     * FIFO of platform configs that have a splash id; playPlatformAd removes one entry per
     * attempt.
     */
    private val mAdPlatformQueue = LinkedList<AdPlatformConfig>()

    companion object {

        // Overwritten from entity.adInterval on every successful fetch. It lives in the companion,
        // so every instance shares it; it stays 60 until the first fetch.
        var adInternal = 60
    }

    /**
     * Countdown started by startSkipTimer; cancelled when the count runs out or when the activity
     * is destroyed.
     */
    internal var mTimer: Timer? = null

    init {
        activity.lifecycle.addObserver(MyObserver())
    }

    /**
     * With a non-null root, View.inflate attaches the layout to adLayout, so the lookups below
     * search inside adLayout.
     */
    fun onCreate(adLayout: ViewGroup) {
        Timber.d("onCreate")
        val adRootView = View.inflate(activity, R.layout.splash_ad_layout, adLayout)
        tvSkip = adRootView.findViewById(R.id.tv_skip)
        tvInfo = adRootView.findViewById(R.id.tv_info)
        adContainer = adRootView.findViewById(R.id.rl_container)
        splashImage = adRootView.findViewById(R.id.splash_image)
    }

    fun getAdConfig() {
        // Any failure while fetching or parsing falls back to goMainDelay, so the splash still
        // leaves.
        activity.lifecycleScope.launchSafe(errorBlock = { goMainDelay() }) {
            val screenSize = getScreenSize()
            mGetAdStartTime = System.currentTimeMillis()
            val getNetworkCall =
                GetNetworkCall(getSplashUrl(screenSize), httpClient = getOkHttpClient())

            val entity =
                getNetworkCall.one<SplashAdEntity>()
            Timber.d("SplashAdEntity: $entity")
            adInternal = entity.adInterval
            showAd(entity)
        }
    }

    /**
     * Fetches a third-party splash list for the "quanziad" platform entry; an error or an empty
     * available list moves on to the next platform.
     */
    private fun getUsAd() {
        activity.lifecycleScope.launchSafe(errorBlock = {
            playPlatformAd()
        }) {
            val screenSize = getScreenSize()
            mGetAdStartTime = System.currentTimeMillis()
            val getNetworkCall =
                GetNetworkCall(
                    getUsAdUrl(screenSize),
                    httpClient = getOkHttpClient()
                )
            val usList = getNetworkCall.list<SplashAdItemEntity>()
            val playList = usList.filter { it.isAvailable }
            if (playList.isEmpty()) {
                playPlatformAd()
            } else {
                playUsAd(playList)
            }
        }
    }

    /**
     * Makes the screen stay up for at least 500 ms from the start of the request. If the fetch
     * took 200 ms it waits 300 ms; if it took 900 ms, time is capped at 500 and the wait is 0.
     */
    private fun goMainDelay() {
        if (!canJump) {
            return
        }
        var time = System.currentTimeMillis() - mGetAdStartTime
        if (time > mGoMainDelay) {
            time = mGoMainDelay
        }
        val delayTime = mGoMainDelay - time
        activity.lifecycleScope.launchSafe {
            delay(delayTime)
            goMain()
        }
    }

    /**
     * Cleared while the activity is paused or after the user opens a VIP or web page; onResume
     * sets it again and navigates.
     */
    internal var canJump = true

    /**
     * Does nothing while canJump is false; otherwise it runs the subclass navigation and closes
     * the splash.
     */
    internal fun goMain() {
        if (!canJump) {
            return
        }
        doGoMain()
        activity.finish()
    }

    abstract fun doGoMain()

    private fun showAd(entity: SplashAdEntity) {
        mEntity = entity
        Timber.d("showAd: $entity")
        val bookAdList = ArrayList<SplashAdItemEntity>() //非vip可展示的开屏
        val vipAdList = ArrayList<SplashAdItemEntity>() //vip只展示非广告的开屏
        // Unavailable items are skipped. Non-ad items go to both lists, ad items of type 0 go only
        // to the non-VIP list, and other ad types are dropped.
        entity.splashes.forEach {
            if (!it.isAvailable) {
                return@forEach
            }
            if (!it.ad) {
                bookAdList.add(it)
                vipAdList.add(it)
            } else if (it.type == 0) {
                bookAdList.add(it)
            }
        }


        // VIP users never see ad items or platform ads; with nothing to show they just wait out
        // goMainDelay.
        if (isVip()) {
            if (vipAdList.size > 0)
                playUsAd(vipAdList)
            else goMainDelay()
        } else {
            if (bookAdList.size > 0) {
                playUsAd(bookAdList)
            } else {
                // Platform ads are used only when a non-VIP user has no in-house item to show.
                if (entity.adPlatformConfigs.isNotEmpty()) {
                    // Configs whose name has no splash id are dropped, so the queue holds only
                    // platforms that can request an ad.
                    val filterList = entity.adPlatformConfigs.filter {
                        !AdManager.getSplashId(it.name).isNullOrEmpty()
                    }
                    filterList.forEach {
                        mAdPlatformQueue.offer(it)
                    }
                    playPlatformAd()
                } else {
                    goMainDelay()
                }
            }
        }
    }

    /**
     * An empty queue means every option is used up, so it leaves through goMainDelay. Otherwise
     * the head entry's name picks the SDK or the in-house list.
     */
    internal fun playPlatformAd() {
        if (mAdPlatformQueue.isEmpty()) {
            goMainDelay()
            return
        }
        // The emptiness check above, on the same thread, guarantees poll returns an element.
        val poll = mAdPlatformQueue.poll()!!
        Timber.d("playPlatformAd: ${poll.name}")
        when (poll.name) {
            "tencent_social_ads" -> {
                playGDTAd()
            }
            "toutiao" -> {
                playTTAd()
            }
            "quanziad" -> getUsAd()
        }
    }


    /**
     * Shows the skip view and, once an entity is loaded, the pass-ad title; tapping the title
     * blocks auto-navigation and opens the VIP page.
     */
    internal fun showSkip() {
        tvSkip.visible()
        this.mEntity?.apply {
            tvInfo.visible()
            tvInfo.text = this.passAdTitle
            tvInfo.setOnClickListener {
                canJump = false
                goVip(passAdUrl)
            }
        }
    }

    private fun playGDTAd() {
        Timber.d("playTencentAd")
        // No id means this platform is not set up, so the next queued entry is tried.
        val splashId = AdManager.getSplashId("tencent_social_ads")
        if (splashId == null) {
            playPlatformAd()
            return
        }

        // Called before the fetch because the SDK drives tvSkip as its own skip view.
        showSkip()

        val splashAD = SplashAD(
            activity,
            tvSkip,
            splashId,
            object : SplashADListener {
                override fun onADDismissed() {
                    Timber.d("onADDismissed")
                    goMain()
                }

                override fun onADPresent() {
                    Timber.d("onADPresent")
                }

                override fun onADClicked() {
                    Timber.d("onADClicked")
                    AdvReportUtil.doReport(1, 0, "", "", "tencent_social_ads")
                }

                override fun onADTick(millisUntilFinished: Long) {
                    Timber.d("onADTick")
                    // Rounds to the nearest second, so 4600 ms remaining shows 5.
                    tvSkip.text =
                        "跳过 ${Math.round(millisUntilFinished.toFloat() / 1000)}S"
                }

                // No fill from this platform; try the next one.
                override fun onNoAD(error: AdError?) {
                    Timber.d("AdError: code: ${error?.errorCode}  message: ${error?.errorMsg}")
                    playPlatformAd()
                }
                override fun onADExposure() {
                    Timber.d("onADExposure")
                    AdvReportUtil.doReport(0, 0, "", "", "tencent_social_ads")
                }

                override fun onADLoaded(expireTimestamp: Long) {
                    Timber.d("onADLoaded")
                }

            }, 0
        )
        splashAD.fetchAndShowIn(adContainer)
    }

    /**
     * The requested image size is the container's current width and height.
     */
    private fun playTTAd() {
        Timber.d("playToutiaoAd width:${adContainer.width} height: ${adContainer.height}")
        val splashId = AdManager.getSplashId("toutiao")
        if (splashId == null) {
            playPlatformAd()
            return
        }
        // The final 5000 argument is the load timeout in milliseconds; onTimeout then falls
        // through to the next platform.
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadSplashAd(
                AdSlot.Builder()
                    .setCodeId(splashId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(
                        adContainer.width,
                        adContainer.height
                    )
                    .build(),
                object : TTAdNative.SplashAdListener {
                    override fun onError(code: Int, message: String) {
                        Timber.d("onError code: $code, message: $message")
                        playPlatformAd()
                    }

                    override fun onSplashAdLoad(ad: TTSplashAd?) {
                        Timber.d("onSplashAdLoad")
                        if (ad == null) {
                            playPlatformAd()
                            return
                        }
                        val splashView = ad.splashView
                        // The ad view is attached only if the activity is not already closing.
                        if (!activity.isFinishing) {
                            adContainer.removeAllViews()
                            adContainer.addView(splashView)
                            // The SDK countdown is turned off, so the app's own five-second skip
                            // timer, started on onAdShow, controls skipping.
                            ad.setNotAllowSdkCountdown()
                            ad.setSplashInteractionListener(object :
                                TTSplashAd.AdInteractionListener {
                                override fun onAdClicked(view: View?, type: Int) {
                                    // In this file the report type is 0 for an exposure, 1 for a
                                    // click and 2 for a skip.
                                    AdvReportUtil.doReport(1, 0, "", "", "toutiao")
                                }

                                override fun onAdShow(p0: View?, p1: Int) {
                                    AdvReportUtil.doReport(0, 0, "", "", "toutiao")
                                    showSkip()
                                    startSkipTimer(5) {
                                        AdvReportUtil.doReport(2, 0, "", "", "toutiao")
                                    }
                                }

                                override fun onAdSkip() {}

                                override fun onAdTimeOver() {}
                            })
                        }
                    }

                    override fun onTimeout() {
                        Timber.d("onTimeout")
                        playPlatformAd()
                    }
                }, 5000
            )
    }

    private fun playUsAd(usList: List<SplashAdItemEntity>) {
        Timber.d("playUsAd: $usList")
        // Picks a random item; callers pass only non-empty lists, which nextInt requires.
        val adData = usList[Random().nextInt(usList.size)]


        // Tags each report with the chosen item's id, title and platform.
        fun reportUsAd(clickType: Int) {
            AdvReportUtil.doReport(
                clickType,
                0,
                adData.id.toString(),
                adData.title,
                adData.adPlatform
            )
        }

        reportUsAd(0)
        // VIP users get no title. Non-VIP users see the pass-ad title only for ad items, and only
        // when the title is non-empty.
        if (isVip()) {
            tvInfo.gone()
        } else {
            //非vip且为广告时，显示去广告入口的标题
            if (adData.ad && !mEntity?.passAdTitle.isNullOrEmpty()) {
                tvInfo.visible()
                tvInfo.text = mEntity?.passAdTitle ?: ""
                tvInfo.setOnClickListener {
                    mEntity?.let {
                        canJump = false
                        goVip(it.passAdUrl)
                    }
                }
            }
        }
        splashImage.visible()
        // Coil loads the image asynchronously into splashImage.
        Coil.imageLoader(splashImage.context).execute(
            LoadRequestBuilder(splashImage.context)
                .data(adData.image)
                .target(splashImage)
                .build()
        )
        // playTime is in milliseconds and integer division truncates it, so 3500 gives 3. A result
        // of 0 leaves after the first tick.
        startSkipTimer(adData.playTime / 1000) {
            reportUsAd(2)
        }
        // An empty URL makes the tap do nothing. Otherwise auto-navigation is blocked and the
        // click is reported before the web page opens.
        splashImage.setOnClickListener {
            if (adData.url.isEmpty()) {
                return@setOnClickListener
            }
            canJump = false
            reportUsAd(1)
            goWebView(adData.url)
        }
    }

    /**
     * The first tick runs at once, then every second on the UI thread. With second = 5 it shows 5,
     * 4, 3, 2, 1, and on the tick showing 1 the count hits 0, so it navigates about four seconds
     * in.
     */
    internal fun startSkipTimer(second: Int, closeReport: () -> Unit) {
        var count = second
        tvSkip.visible()
        mTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread {
                        tvSkip.text =
                            "跳过 ${count}S"
                        count--
                        if (count <= 0) {
                            mTimer?.cancel()
                            mTimer = null
                            goMain()
                        }
                    }
                }
            }, 0, 1000)
        }

        // Skipping reports first and then leaves; the timer itself is cancelled in onDestroy once
        // the activity finishes.
        tvSkip.setOnClickListener {
            closeReport()
            goMain()
        }
    }

    private fun getSplashUrl(screenSize: String) =
        "${Network.baseUrl}/base/ad/splash?size=${screenSize}"

    private fun getUsAdUrl(screenSize: String) =
        "${Network.baseUrl}/base/third/splash?size=$screenSize"

    abstract fun isVip(): Boolean

    /**
     * One-second timeouts with no retry keep a slow network from holding the splash; the body is
     * logged only in debug builds.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder()
            .connectTimeout(1, TimeUnit.SECONDS)
            .readTimeout(1, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .writeTimeout(1, TimeUnit.SECONDS)
            .addInterceptor(TokenHeadersInterceptor())
            .apply {
                if (BaseValue.isDebug()) {
                    val interceptor =
                        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                    addInterceptor(interceptor)
                }
            }
            .build()
    }

    /**
     * Width buckets: up to 800 gives 800x480, up to 1280 gives 1280x720, anything wider gives
     * 1920x1080, so a 1080-wide screen asks for 1280x720.
     */
    private fun getScreenSize(): String {
        return when {
            activity.getScreenW() <= 800 -> {
                "800x480"
            }
            activity.getScreenW() <= 1280 -> {
                "1280x720"
            }
            else -> {
                "1920x1080"
            }
        }
    }


    abstract fun goVip(url: String)

    abstract fun goWebView(url: String)

    inner class MyObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Timber.d("onDestroy")
            // Stops the ticks so that no tick can call goMain after destruction.
            mTimer?.cancel()
            mTimer = null
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            Timber.d("onResume")
            // canJump is false after a pause or a click-through, so returning to the splash goes
            // straight to the main screen; the first resume after launch does nothing.
            if (!canJump) {
                canJump = true
                goMain()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            Timber.d("onPause")
            // Blocks every navigation path while the activity is in the background.
            canJump = false
        }
    }
}
