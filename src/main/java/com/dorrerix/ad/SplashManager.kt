/*
 * Drives an Android splash screen. It fetches a splash configuration over HTTP, then shows an
 * in-house image ad or a queue of SDK splash ads, and finally leaves for the main screen through
 * goMain. Control runs from getAdConfig through showAd to playUsAd or playPlatformAd. Each SDK
 * path falls back by calling playPlatformAd again, which polls the next queued platform until the
 * queue is empty and goMainDelay runs. onCreate must run before any view is touched, because the
 * lazy view fields call findViewById on the layout it sets. The shared flag canJump gates goMain
 * and goMainDelay, and mTimer holds the skip countdown that is cancelled on destroy.
 */
package com.dorrerix.ad

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.squareup.moshi.Moshi
import com.dorrerix.ad.entity.AdPlatformConfig
import com.dorrerix.ad.entity.SplashAdEntity
import com.dorrerix.ad.entity.SplashAdItemEntity
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.getScreenW
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.setVisible
import com.dorrerix.base.utils.visible
import com.dorrerix.network.DealWithResponseUtil
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.TokenHeadersInterceptor
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.isJSONObject
import kotlin.concurrent.timer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * 广告管理者
 */
abstract class SplashManager(internal val activity: AppCompatActivity) {

    /**
     * Lives in the companion object, so it is shared by every instance; getAdConfig overwrites it
     * only when the server sends a positive adInterval, otherwise it keeps 60 or the last value
     * set.
     */
    companion object {

        // 广告触发间隔
        var adInternal = 60
    }

    private val LOG_TAG = "SplashManagerLog"

    // 跳到主页面的延迟
    private val mGoMainDelay = 500L

    // 开始获取广告数据的时间
    private var mGetAdStartTime: Long = 0

    // 广告平台队列
    private val mAdPlatformQueue = LinkedList<AdPlatformConfig>()

    // 接口获取得广告信息
    private var mEntity: SplashAdEntity? = null

    // 跳过
    private val tvSkip by lazy { activity.findViewById<TextView>(R.id.tv_skip) }

    // 详情
    private val tvInfo by lazy { activity.findViewById<TextView>(R.id.tv_info) }

    // 容器
    internal val adContainer by lazy { activity.findViewById<RelativeLayout>(R.id.rl_container) }

    // 广告图
    private val splashImage by lazy { activity.findViewById<ImageView>(R.id.splash_image) }

    // 公司logo
    private val mLogo by lazy { activity.findViewById<ImageView>(R.id.iv_bom) }

    /**
     * Cleared on pause and by clicks that open another page, so the splash does not finish behind
     * that page; MyObserver.onResume sets it back and calls goMain.
     */
    internal var canJump = true

    /**
     * Holds the current skip countdown; it is nulled when the countdown reaches zero or on
     * ON_DESTROY.
     */
    internal var mTimer: Timer? = null

    /**
     * Call from the activity's onCreate before getAdConfig: it inflates activity_splash, which the
     * lazy view fields depend on, then lets the subclass set up its title bar and sets the bottom
     * logo.
     */
    fun onCreate(iconRes: Int) {
        Timber.d("onCreate")
        activity.setContentView(R.layout.activity_splash)
        titleBarId(R.id.titleBar)
        mLogo.setImageResource(iconRes)
    }

    /**
     * A non-empty result skips the config request and plays that SDK directly after 200 ms; only
     * "toutiao" and "tencent_social_ads" start anything.
     */
    open fun testPlatform(): String {
        return ""
    }

    /**
     * Called from onCreate after setContentView, with the layout's title bar id.
     */
    abstract fun titleBarId(id: Int)

    fun getAdConfig() {
        val testPlatform = testPlatform()
        if (testPlatform.isNotEmpty()) {
            activity.lifecycleScope.launchSafe {
                delay(200)
                when (testPlatform) {
                    "toutiao" -> {
                        playTTAd()
                    }

                    "tencent_social_ads" -> {
                        playGDTAd()
                    }
                }
            }
        } else {
            // Set only after showAd returns, so if the block ends early, for example when the
            // request or parsing throws, the finally block sends the user on through goMainDelay.
            var adStarted = false
            activity.lifecycleScope.launchSafe(
                finally = {
                    if (!adStarted) {
                        goMainDelay()
                    }
                }
            ) {
                val size = getScreenSize()
                // Recorded so goMainDelay can subtract the time already spent waiting for the
                // network.
                mGetAdStartTime = System.currentTimeMillis()

                // 下面是调用接口
                val call = GetNetworkCall(
                    url = getSplashUrl(size),
                    okHttpClient = getOkHttpClient()
                )
                // Bridges OkHttp's async enqueue into the coroutine: onFailure resumes with
                // NetworkException, the response goes through DealWithResponseUtil to the parsing
                // lambda, and cancelling the coroutine cancels the HTTP call.
                val entity = suspendCancellableCoroutine<SplashAdEntity> { continuation ->
                    val httpCall = call.createCall()
                    httpCall.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            DealWithResponseUtil.dealWithResponse(response, continuation) { json ->
                                try {
                                    val adapter = Moshi.Builder().build().adapter(SplashAdEntity::class.java)
                                    // 有data字段时只解析data
                                    var data = json
                                    // If the top-level object has a non-null data field only that
                                    // field is parsed, so {"code":0,"data":{...}} yields the inner
                                    // object; a body that is not a JSON object throws here and
                                    // becomes ParseDataException.
                                    val jsonObject = JSONObject(json)
                                    if (!jsonObject.isNull("data")) {
                                        data = jsonObject.optString("data")
                                    }
                                    Timber.d("parseData,json:$data")
                                    val result = adapter.fromJson(data)
                                    Timber.d("parseData,t:$result")
                                    // Moshi returns null for a JSON null literal, which is treated
                                    // as a parse error like any other.
                                    if (result == null) {
                                        throw ParseDataException("解析网络数据错误")
                                    }
                                    continuation.resume(result)
                                } catch (e: Exception) {
                                    Timber.d("parseData,error")
                                    continuation.resumeWithException(ParseDataException("解析网络数据错误: ${e.message ?: ""}"))
                                }
                            }
                        }
                    })
                    continuation.invokeOnCancellation {
                        if (!httpCall.isCanceled()) {
                            httpCall.cancel()
                        }
                    }
                }
                Timber.d("SplashAdEntity: $entity")
                // Zero or negative intervals leave the shared adInternal unchanged.
                if (entity.adInterval > 0) {
                    adInternal = entity.adInterval
                }
                showAd(entity)
                adStarted = true
            }
        }
    }

    /**
     * Runs when a queued platform named "quanziad" is played; unlike getAdConfig, any failure
     * falls back to the next queued platform through playPlatformAd instead of leaving directly.
     */
    private fun getUsAd() {
        var adStarted = false
        activity.lifecycleScope.launchSafe(
            finally = {
                if (!adStarted) {
                    playPlatformAd()
                }
            }
        ) {
            val size = getScreenSize()
            // Resetting the start time makes goMainDelay measure from this second request.
            mGetAdStartTime = System.currentTimeMillis()

            // 下面是调用接口
            val call = GetNetworkCall(
                url = getUsAdUrl(size),
                okHttpClient = getOkHttpClient()
            )
            val result = suspendCancellableCoroutine<List<SplashAdItemEntity>> { continuation ->
                val httpCall = call.createCall()
                httpCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        DealWithResponseUtil.dealWithResponse(response, continuation) { json ->
                            try {
                                val list = ArrayList<SplashAdItemEntity>()
                                // 数组可能包在data字段里
                                val data = if (json.isJSONObject()) JSONObject(json).optString("data") else json
                                val array = JSONArray(data)
                                val adapter = Moshi.Builder().build().adapter(SplashAdItemEntity::class.java)
                                for (i in 0 until array.length()) {
                                    val item = adapter.fromJson(array.optString(i))
                                    // Items Moshi reads as null are dropped instead of failing the
                                    // whole list.
                                    if (item != null) {
                                        list.add(item)
                                    }
                                }
                                continuation.resume(list)
                            } catch (e: Exception) {
                                continuation.resumeWithException(ParseDataException("解析网络数据错误: ${e.message ?: ""}"))
                            }
                        }
                    }
                })
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            }
            // Only isAvailable items count; an empty array or all-unavailable items move on to the
            // next platform.
            val data = result.filter { it.isAvailable }
            if (data.isEmpty()) {
                playPlatformAd()
            } else {
                playUsAd(data)
            }
            adStarted = true
        }
    }

    /**
     * Builds two lists: allData holds available non-ad items, adData holds those plus available ad
     * items of type 0. Example: splashes [A non-ad, B ad type 0, C ad type 1, D unavailable] give
     * allData=[A] and adData=[A,B].
     */
    private fun showAd(entity: SplashAdEntity) {
        mEntity = entity
        Timber.d("showAd: $entity")
        val adData = ArrayList<SplashAdItemEntity>()//数据源
        val allData = ArrayList<SplashAdItemEntity>()
        for (item in entity.splashes) {
            if (!item.isAvailable) {
                continue
            }
            if (!item.ad) {
                adData.add(item)
                allData.add(item)
                continue
            }
            if (item.type == 0) {
                adData.add(item)
            }
        }
        when {
            // VIP users only ever see allData, or go straight to the main screen when it is empty.
            isVip() -> {
                if (allData.size > 0) {
                    playUsAd(allData)
                } else {
                    goMainDelay()
                }
            }

            adData.size > 0 -> {
                playUsAd(adData)
            }

            entity.adPlatformConfigs.isNotEmpty() -> {
                entity.adPlatformConfigs
                    .filter { AdManager.getSplashId(it.name)?.isNotEmpty() == true }
                    .forEach {
                        mAdPlatformQueue.offer(it)
                    }
                playPlatformAd()
            }

            else -> {
                goMainDelay()
            }
        }
    }

    /**
     * 播放广告平台
     */
    internal fun playPlatformAd() {
        // Each call consumes one queue entry, so the SDK failure callbacks that call back here
        // walk the queue in order until it empties and goMainDelay runs.
        if (mAdPlatformQueue.isEmpty()) {
            goMainDelay()
            return
        }
        val item = mAdPlatformQueue.poll()
        val name = item.name

        Timber.d("playPlatformAd: $name")

        // Style 0 shows the bottom logo; any other style hides it while that platform's ad plays.
        mLogo.setVisible(item.style == 0)
        // A name matching none of these three branches starts nothing further.
        when (name) {
            "quanziad" -> {
                getUsAd()
            }

            "toutiao" -> {
                playTTAd()
            }

            "tencent_social_ads" -> {
                playGDTAd()
            }
        }
    }

    /**
     * 显示跳过
     */
    internal fun showSkip() {
        // Shows a fixed 5-second label that onADTick or startSkipTimer rewrite later; when a
        // config entity exists, tvInfo also offers the pass-ad link.
        tvSkip.visible()
        tvSkip.text = "跳过 5S"

        (mEntity)?.let { entity ->
            tvInfo.visible()
            tvInfo.text = entity.passAdTitle
            tvInfo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Keeps goMain from finishing while goVip's page is on top; onResume on return
                    // restores the flag and leaves.
                    canJump = false
                    goVip(entity.passAdUrl)
                }
            })
        }
    }

    /**
     * Called with entity.passAdUrl after canJump has been cleared.
     */
    abstract fun goVip(url: String)

    /**
     * 播放腾讯优量汇
     */
    private fun playGDTAd() {
        // tvSkip is handed to SplashAD as its skip view, so the SDK handles skip taps and
        // onADDismissed leads to goMain; onNoAD moves on to the next platform.
        Timber.d("playTencentAd")
        val codeId = AdManager.getSplashId("tencent_social_ads")
        if (codeId == null) {
            playPlatformAd()
            return
        }

        showSkip()

        val splashAD = SplashAD(
            activity,
            tvSkip,
            codeId,
            object : SplashADListener {
                override fun onADDismissed() {
                    Timber.d("onADDismissed")
                    goMain()
                }

                override fun onNoAD(p0: AdError?) {
                    Timber.d("AdError: code: ${p0?.errorCode}  message: ${p0?.errorMsg}")
                    playPlatformAd()
                }

                override fun onADPresent() {
                    Timber.d("onADPresent")
                }

                override fun onADClicked() {
                    Timber.d("onADClicked")
                    // Report codes used in this file: 0 on exposure or show, 1 on click, 2 when
                    // the skip label is tapped.
                    AdvReportUtil.doReport(1, 0, "", "", "tencent_social_ads")
                }

                override fun onADTick(p0: Long) {
                    Timber.d("onADTick")
                    // Remaining milliseconds are rounded to whole seconds, e.g. 3400 gives 3.4,
                    // shown as 3.
                    tvSkip.text = "跳过 ${Math.round(p0.toFloat() / 1000)}S"
                }

                override fun onADExposure() {
                    Timber.d("onADExposure")
                    AdvReportUtil.doReport(0, 0, "", "", "tencent_social_ads")
                }

                override fun onADLoaded(p0: Long) {
                    Timber.d("onADLoaded")
                }
            },
            0
        )
        splashAD.fetchAndShowIn(adContainer)

    }

    /**
     * 播放头条
     */
    private fun playTTAd() {
        // The image size comes from adContainer's measured size, which reads 0 by 0 before layout.
        Timber.d("playToutiaoAd width:${adContainer.width} height: ${adContainer.height}")
        val codeId = AdManager.getSplashId("toutiao")
        if (codeId == null) {
            playPlatformAd()
            return
        }
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        ttAdNative.loadSplashAd(
            AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adContainer.width, adContainer.height)
                .build(),
            object : TTAdNative.SplashAdListener {
                override fun onSplashAdLoad(ad: TTSplashAd?) {
                    Timber.d("onSplashAdLoad")
                    if (ad == null) {
                        playPlatformAd()
                        return
                    }
                    //获取SplashView
                    val view = ad.splashView
                    // If the activity is already finishing the loaded ad is discarded and nothing
                    // further runs.
                    if (!activity.isFinishing) {
                        adContainer.removeAllViews()
                        //把SplashView 添加到ViewGroup中
                        adContainer.addView(view)
                        //设置不开启开屏广告倒计时功能
                        ad.setNotAllowSdkCountdown()
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                            override fun onAdClicked(view: View?, type: Int) {
                                AdvReportUtil.doReport(1, 0, "", "", "toutiao")
                            }

                            override fun onAdShow(view: View?, type: Int) {
                                AdvReportUtil.doReport(0, 0, "", "", "toutiao")

                                showSkip()
                                // Exit is driven by this 5-second timer, since the SDK countdown
                                // is disabled and onAdSkip and onAdTimeOver do nothing.
                                startSkipTimer(5) {
                                    AdvReportUtil.doReport(2, 0, "", "", "toutiao")
                                }
                            }

                            override fun onAdSkip() {

                            }

                            override fun onAdTimeOver() {

                            }
                        })
                    }
                }

                override fun onTimeout() {
                    Timber.d("onTimeout")
                    // Timeouts and errors both fall back to the next queued platform.
                    playPlatformAd()
                }

                override fun onError(code: Int, message: String?) {
                    Timber.d("onError code: $code, message: $message")
                    playPlatformAd()
                }
            },
            5000
        )
    }

    /**
     * 播放我们的广告
     */
    private fun playUsAd(data: List<SplashAdItemEntity>) {
        Timber.d("playUsAd: $data")
        // Picks one item uniformly at random; every caller passes a non-empty list, as nextInt(0)
        // would throw. Exposure is reported before the image loads.
        val adData = data[Random().nextInt(data.size)]
        val their = { type: Int ->
            AdvReportUtil.doReport(type, 0, adData.id.toString(), adData.title, adData.adPlatform)
        }
        their(0)

        // VIP users never see the info label; non-VIP ad items show passAdTitle only when it is
        // non-empty, and non-ad items leave the label as it was.
        when {
            isVip() -> {
                tvInfo.gone()
            }

            adData.ad -> {
                if (!mEntity?.passAdTitle.isNullOrEmpty()) {
                    tvInfo.visible()
                    tvInfo.text = mEntity?.passAdTitle ?: ""
                }
            }
        }

        splashImage.visible()
        val imageLoader: ImageLoader = Coil.imageLoader(splashImage.context)
        // Coil loads the image asynchronously into splashImage while the countdown already runs.
        imageLoader.execute(
            LoadRequestBuilder(splashImage.context)
                .data(adData.image)
                .target(splashImage)
                .build()
        )
        // Integer division: a playTime of 5500 gives 5 seconds, and anything under 1000 gives 0,
        // which ends on the first tick after showing 0.
        startSkipTimer(adData.playTime / 1000) {
            their(2)
        }
        splashImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Items without a url ignore clicks; a click clears canJump so opening goWebView
                // does not finish the splash, and onResume leaves on return.
                if (adData.url.isEmpty()) return
                canJump = false
                their(1)
                goWebView(adData.url)
            }
        })
    }

    /**
     * Called with the tapped item's non-empty url after canJump has been cleared.
     */
    abstract fun goWebView(url: String)

    /**
     * 开启跳过倒计时
     *
     * @param closeReport 点击跳过的回调
     */
    internal fun startSkipTimer(second: Int, closeReport: () -> Unit) {
        tvSkip.visible()
        var seconds = second
        // kotlin.concurrent.timer fires its first tick at once and runs on a background thread, so
        // text changes are posted to the UI thread. With second = 5 the label shows 5, 4, 3, 2, 1,
        // and goMain runs on the fifth tick, about 4 s after start. The countdown ends once
        // seconds reaches 0 or below.
        mTimer = timer(period = 1000) {
            activity.runOnUiThread {
                tvSkip.text = "跳过 ${seconds}S"
                seconds--
                if (seconds <= 0) {
                    mTimer?.cancel()
                    mTimer = null
                    goMain()
                }
            }
        }
        // The skip tap leaves at once without cancelling the timer here; goMain finishes the
        // activity and ON_DESTROY then cancels mTimer.
        tvSkip.setOnClickListener {
            closeReport()
            goMain()
        }
    }

    /**
     * 跳转主页
     */
    internal fun goMain() {
        // The one exit to the main screen: ignored while canJump is false, otherwise the subclass
        // navigates in doGoMain and the splash finishes.
        if (!canJump) return
        doGoMain()
        activity.finish()
    }

    /**
     * onPause clears canJump so no timer or callback leaves while the activity is in the
     * background; onResume, finding it cleared, restores it and calls goMain, so coming back from
     * another page exits at once. The first resume finds canJump true and does nothing.
     */
    inner class MyObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Timber.d("onDestroy")
            mTimer?.cancel()
            mTimer = null
        }


        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            Timber.d("onResume")
            if (!canJump) {
                canJump = true
                goMain()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            Timber.d("onPause")
            canJump = false
        }

    }

    /**
     * Runs after the property initializers and registers MyObserver for the life of the activity.
     */
    init {
        activity.lifecycle.addObserver(MyObserver())
    }

    /**
     * 跳转主页的延迟
     */
    private fun goMainDelay() {
        // Keeps the splash up for at least mGoMainDelay counted from mGetAdStartTime. Example:
        // after 200 ms, thisDelay=200 and delay=300; after 800 ms, thisDelay caps at 500 and delay
        // is 0. On the test path mGetAdStartTime stays 0, so the delay is 0.
        if (!canJump) {
            return
        }
        val time = System.currentTimeMillis() - mGetAdStartTime
        val thisDelay = if (time > mGoMainDelay) mGoMainDelay else time
        val delay = mGoMainDelay - thisDelay
        activity.lifecycleScope.launchSafe {
            delay(delay)
            goMain()
        }
    }

    /**
     * 获取启动图地址
     *
     * @param size 尺寸
     */
    private fun getSplashUrl(size: String): String {
        // The host depends on BaseValue.appName and BaseValue.isHostDebug; size is the bucket
        // string from getScreenSize.
        return if (BaseValue.appName == "sksh") {
            if (BaseValue.isHostDebug) {
                "https://base-d.host-one.example/base/ad/splash?size=$size"
            } else {
                "https://base.host-one.example/base/ad/splash?size=$size"
            }
        } else {
            if (BaseValue.isHostDebug) {
                "https://base-d.host-two.example/base/ad/splash?size=$size"
            } else {
                "https://base.host-two.example/base/ad/splash?size=$size"
            }
        }
    }

    /**
     * 获取Us广告地址
     */
    private fun getUsAdUrl(size: String): String {
        // Uses the same host selection as getSplashUrl, on the third-party splash path.
        return if (BaseValue.appName == "sksh") {
            if (BaseValue.isHostDebug) {
                "https://base-d.host-one.example/base/ad/third/splash?size=$size"
            } else {
                "https://base.host-one.example/base/ad/third/splash?size=$size"
            }
        } else {
            if (BaseValue.isHostDebug) {
                "https://base-d.host-two.example/base/ad/third/splash?size=$size"
            } else {
                "https://base.host-two.example/base/ad/third/splash?size=$size"
            }
        }
    }

    /**
     * 获取网络client
     */
    private fun getOkHttpClient(): OkHttpClient {
        // A new client per request, with 1-second connect, read and write timeouts and no retry,
        // so a slow server quickly reaches the fallback paths; body logging is added only when
        // BaseValue.isDebug is set.
        val builder = OkHttpClient().newBuilder()
        builder.connectTimeout(1, TimeUnit.SECONDS)
        builder.readTimeout(1, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(false)
        builder.writeTimeout(1, TimeUnit.SECONDS)
        builder.addInterceptor(TokenHeadersInterceptor())
        if (BaseValue.isDebug) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        return builder.build()
    }

    /**
     * 获取屏幕尺寸
     */
    private fun getScreenSize(): String {
        // Buckets width with inclusive bounds: 720 gives 800x480, 1080 gives 1280x720, and 1440
        // gives 1920x1080.
        val width = activity.getScreenW()
        return when {
            width <= 800 -> {
                "800x480"
            }

            width <= 1280 -> {
                "1280x720"
            }

            else -> {
                "1920x1080"
            }
        }
    }

    /**
     * When true, only non-ad items are shown and the info label stays hidden.
     */
    abstract fun isVip(): Boolean

    /**
     * Called by goMain just before the splash activity finishes.
     */
    abstract fun doGoMain()

}
