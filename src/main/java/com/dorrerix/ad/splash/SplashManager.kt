/*
 * Runs a splash screen that fetches an ad configuration from the server, then shows a self-served
 * image ad, a chain of third-party platform ads, or nothing, before handing off to the main
 * screen. Call one of the onCreate overloads first, because they bind the views and register the
 * lifecycle observer; getAdConfig then starts the flow. The server data goes to showAd, which
 * either picks image items for playLaiYinAd or fills mAdPlatformQueue. playPlatformAd then takes
 * one platform at a time, and the error and noAd callbacks move on to the next entry. The paths
 * converge on goMain, which leaves only when canJump is set and the privacy check passes; onPause
 * and onResume toggle canJump, so a jump blocked while paused is retried on return.
 */
package com.dorrerix.ad.splash

import android.annotation.SuppressLint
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
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import com.squareup.moshi.Types
import com.dorrerix.ad.AdManager
import com.dorrerix.ad.R
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.AdReportAction
import com.dorrerix.base.ad.SplashAdListener
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.getScreenH
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.setMargins
import com.dorrerix.base.utils.setVisible
import com.dorrerix.base.utils.visible
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.TokenHeadersInterceptor
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sdk.common.ad.AdReportUtil
import java.io.IOException
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.concurrent.TimeUnit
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
import org.json.JSONObject
import timber.log.Timber

/**
 * Subclasses supply the navigation (doGoMain, goVip, clickUsAd), the VIP and premium state and the
 * status bar height; isQuthing picks a branch in getSplashUrl and getUsAdUrl.
 */
abstract class SplashManager(private val activity: AppCompatActivity, private val isQuthing: Boolean) :
    SplashAdListener, LifecycleObserver {

    // 日志标识
    private val LOG_TAG = "SplashManagerLog"

    // 调内层得到跳转到主界面
    abstract fun doGoMain()

    /**
     * Subclasses return true to make the first splash recorded through BaseValue skip the network
     * request; shouldSkipFirstSplashAd reads this and records the first call.
     */
    open fun enableSkipFirstSplashAd(): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    // 初始化公用控件
    abstract fun titleBarId(id: Int)

    /**
     * Added to the dp15 dimension to give the top margin of the skip button and the info text, so
     * both sit below the status bar.
     */
    abstract val statusBarHeight: Int

    /**
     * Platform currently being shown. success() switches on it to run the matching handler, so it
     * must be set before an ad can report back, as playSplashAD and playLaiYinAd do.
     */
    private var currentAd: AdPlatform? = null

    private lateinit var adContainer: RelativeLayout

    /**
     * Set only by onCreate(iconRes); with the ViewGroup overload it stays null and every logo call
     * here becomes a no-op.
     */
    private var mLogo: ImageView? = null

    // 跳转主界面延迟时间
    private val mGoMainDelay = 500L
    /**
     * Last server response; showSkip and onLaiYinAdSuccess read the pass-ad title and URL from it,
     * and it stays null on the test platform path.
     */
    private var mEntity: SplashAdEntity? = null
    /**
     * First-in, first-out waterfall of platforms to try. Each failure path polls the next entry,
     * and an empty queue ends in goMainDelay.
     */
    private val mAdPlatformQueue = LinkedList<AdPlatformConfig>()
    private lateinit var splashImage: ImageView
    private var laiYinAdList: List<SplashAdItemEntity>? = null
    /**
     * Item picked at random by playLaiYinAd. The success and click handlers read it later, so it
     * must be set before the image request completes.
     */
    private var adData: SplashAdItemEntity? = null

    // true 可以进入主界面，false 不可以
    private var canJump: Boolean = true
    /**
     * Countdown started by startSkipTimer; cancelled when it reaches zero and on destroy.
     */
    private var mTimer: Timer? = null
    private lateinit var tvSkip: TextView
    /**
     * Start time of the last ad request, which goMainDelay measures from. It stays 0 when no
     * request was made, and the computed delay is then 0.
     */
    private var mGetAdStartTime: Long = 0L
    private lateinit var tvInfo: TextView

    /**
     * Stops the countdown so its timer thread no longer posts goMain to a destroyed activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        DorrerixLog.log("SplashManager onDestroy")
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * If a jump was blocked while paused, re-enable it and jump now. Returning from the page
     * opened by goVip also goes through here, because that click cleared canJump.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        DorrerixLog.log("SplashManager onResume")
        if (!canJump) {
            canJump = true
            goMain()
        }
    }

    /**
     * Blocks goMain while the activity is in the background, so doGoMain and finish wait until
     * onResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        DorrerixLog.log("SplashManager onPause")
        canJump = false
    }

    /**
     * 使用自带的开屏布局初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onCreate(iconRes: Int) {
        DorrerixLog.log("SplashManager onCreate")
        activity.setContentView(R.layout.activity_splash)
        titleBarId(R.id.titleBar)

        mLogo = activity.findViewById(R.id.iv_bom)
        mLogo?.setImageResource(iconRes)
        // The !! makes a layout that lacks these views fail here rather than at first use.
        tvSkip = activity.findViewById<TextView>(R.id.tv_skip)!!
        tvInfo = activity.findViewById<TextView>(R.id.tv_info)!!
        immersiveConfig()

        adContainer = activity.findViewById<RelativeLayout>(R.id.rl_container)!!
        splashImage = activity.findViewById<ImageView>(R.id.splash_image)!!
        activity.lifecycle.addObserver(this)
    }

    /**
     * Inflates the ad layout into a container given by the host instead of replacing the content
     * view; titleBarId and the logo are not set up on this path.
     */
    fun onCreate(adLayout: ViewGroup) {
        Timber.d("onCreate")
        // View.inflate with a non-null root attaches the layout and returns the root, so the
        // lookups below search the whole container.
        val adLayout = View.inflate(activity, R.layout.splash_ad_layout, adLayout)

        tvSkip = adLayout.findViewById<TextView>(R.id.tv_skip)!!
        tvInfo = adLayout.findViewById<TextView>(R.id.tv_info)!!
        adContainer = adLayout.findViewById<RelativeLayout>(R.id.rl_container)!!
        immersiveConfig()
        splashImage = adLayout.findViewById<ImageView>(R.id.splash_image)!!

        activity.lifecycle.addObserver(this)
    }

    /**
     * Both views get top = status bar height + dp15. For example, a 72 px status bar and a dp15 of
     * 45 px give a 117 px margin.
     */
    private fun immersiveConfig() {
        tvInfo.setMargins(
            top = statusBarHeight + activity.resources.getDimension(R.dimen.dp15).toInt()
        )
        tvSkip.setMargins(
            top = statusBarHeight + activity.resources.getDimension(R.dimen.dp15).toInt()
        )
    }

    /**
     * Returning a platform here bypasses the server; getAdConfig then plays only that platform
     * through showTestAd.
     */
    open fun testPlatform(): AdPlatform? {
        return null
    }

    /**
     * Checks run in order: first-launch skip, then the test platform, then the server request.
     * Only the request reaches showAd, and the onError handler given to launchSafe falls back to
     * goMainDelay on any exception, including a timeout from the 1-second client.
     */
    fun getAdConfig() {
        if (shouldSkipFirstSplashAd()) {
            DorrerixLog.log("$LOG_TAG getAdConfig: skip first splash ad call", true)
            goMainDelay()
            return
        }

        val adPlatform = testPlatform()
        if (adPlatform != null) {
            showTestAd(adPlatform)
            return
        }

        activity.lifecycleScope.launchSafe(
            onError = { goMainDelay() },
            block = {
                val call: NetworkCall = GetNetworkCall(
                    NetworkCallParams(
                        getSplashUrl(getScreenSize()),
                        client = getOkHttpClient()
                    )
                )

                mGetAdStartTime = System.currentTimeMillis()
                val data = suspendCancellableCoroutine<SplashAdEntity> { continuation ->
                    try {
                        // Bridges the asynchronous OkHttp callback into the coroutine. Each
                        // callback path resumes the continuation once, with either the parsed
                        // entity or an exception.
                        val httpCall = call.createCall()
                        httpCall.enqueue(object : Callback {
                            override fun onFailure(failedCall: Call, e: IOException) {
                                Timber.d("networklog onFailure")
                                continuation.resumeWithException(NetworkException(e.message ?: ""))
                            }

                            override fun onResponse(responseCall: Call, response: Response) {
                                Timber.d("networklog onResponse code: ${response.code}")
                                val util = HandleResponseUtil
                                val extra = call.extra
                                Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                                // Non-2xx codes fail at once, except 500, which is read further
                                // because its body may carry an error payload.
                                if (!response.isSuccessful && response.code != 500) {
                                    response.close()
                                    continuation.resumeWithException(NetworkException(response.message))
                                    return
                                }
                                try {
                                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                    val url = response.request.url
                                    // A missing body becomes empty text and is rejected the same
                                    // way as an empty one.
                                    val body = response.body?.string() ?: ""
                                    if (body.isEmpty()) {
                                        throw NetworkException("response 数据为空")
                                    }
                                    // A 500 goes to handleError only when the body is a JSON
                                    // object that HandleResponseUtil reports as an error; any
                                    // other 500 becomes a ServerException.
                                    if (response.code == 500) {
                                        if (!body.isJSONObject() || !util.hasError(JSONObject(body))) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        util.handleError(body, extra.showToast, url)
                                    } else if (body.isJSONObject()) {
                                        util.handleError(body, extra.showToast, url)
                                    }
                                    // With extra.security the envelope is checked in three steps:
                                    // the sign field must match the data field, the decrypted data
                                    // must echo this call's requestId, and only then is its inner
                                    // data string parsed.
                                    val result: SplashAdEntity = if (extra.security) {
                                        val json = JSONObject(body)
                                        val sign = json.optString("sign")
                                        val securityData = json.optString("data")
                                        if (!SecurityUtil.checkSign(securityData, sign)) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                                        // Rejects a decrypted payload whose request id differs
                                        // from the one this call sent.
                                        if (decrypted.optString("qzRequestId") != extra.requestId) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        val content = decrypted.optString("data")
                                        MoshiUtil.create().adapter(SplashAdEntity::class.java).fromJson(content)
                                            ?: throw ParseDataException("moshi fromJson return null json: $content")
                                    } else {
                                        val adapter = MoshiUtil.create().adapter(SplashAdEntity::class.java)
                                        val json = JSONObject(body)
                                        // Uses the data field when it is present and not null,
                                        // otherwise the whole body. JSONObject(body) throws for a
                                        // body that is not an object, and the catch below turns
                                        // that into a failed resume.
                                        val content = if (!json.isNull("data")) json.optString("data") else body
                                        adapter.fromJson(content)
                                            ?: throw ParseDataException("moshi fromJson return null content: $body")
                                    }
                                    Timber.d("okhttp result :$result")
                                    continuation.resume(result)
                                } catch (e: Exception) {
                                    Network.log(e.toStackTraceString())
                                    continuation.resumeWithException(e)
                                }
                            }
                        })
                        // When the lifecycle scope cancels the coroutine, the pending HTTP call is
                        // cancelled as well.
                        continuation.invokeOnCancellation {
                            if (!httpCall.isCanceled()) {
                                httpCall.cancel()
                            }
                        }
                    } catch (e: Exception) {
                        // Catches failures while building or enqueuing the call, before any
                        // callback exists.
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }
                }
                Timber.d("SplashAdEntity: $data")
                if (data.adInterval > 0) {
                    // Stores the server interval in the shared companion value; zero or negative
                    // values keep the previous one.
                    adInternal = data.adInterval
                }
                showAd(data)
            })
    }

    /**
     * Returns true only on the first call. On first launch the key is absent and reads as false,
     * so isFirst is true and the flag is written. Later calls read true and return false.
     */
    private fun shouldSkipFirstSplashAd(): Boolean {
        if (!enableSkipFirstSplashAd()) {
            return false
        }

        val isFirst = !BaseValue.get(KEY_HAS_CALLED_SPLASH_AD, false)
        if (isFirst) {
            BaseValue.save(KEY_HAS_CALLED_SPLASH_AD, true)
        }
        return isFirst
    }

    /**
     * Queues one config built from the platform's value and runs it through the normal
     * playPlatformAd path, so the platform check and the posId lookup still apply.
     */
    private fun showTestAd(adPlatform: AdPlatform) {
        activity.lifecycleScope.launchSafe(
            block = {
                delay(200L)
                DorrerixLog.log("$LOG_TAG testPlatform: $adPlatform", true)
                mAdPlatformQueue.offer(
                    AdPlatformConfig(
                        name = adPlatform.value
                    )
                )
                playPlatformAd()
            }
        )
    }

    // 是否VIP
    abstract fun isVip(): Boolean

    /**
     * Shows a static image from a URL in place of the logo. It has no listener, so it never
     * reaches success or the skip timer.
     */
    fun showCostumeImage(imageUrl: String) {
        mLogo?.gone()
        splashImage.visible()
        splashImage.context.imageLoader.enqueue(
            ImageRequest.Builder(splashImage.context)
                .data(imageUrl)
                .target(splashImage)
                .build()
        )
    }

    /**
     * Fetches self-served items for the US slot. Any failure, or a list with no available item,
     * continues the waterfall with playPlatformAd instead of going straight to the main screen.
     */
    private fun getUsAd() {
        activity.lifecycleScope.launchSafe(onError = {
            playPlatformAd()
        }, block = {
            val call: NetworkCall = GetNetworkCall(
                NetworkCallParams(
                    getUsAdUrl(getScreenSize()),
                    client = getOkHttpClient()
                )
            )
            mGetAdStartTime = System.currentTimeMillis()
            val list = suspendCancellableCoroutine<List<SplashAdItemEntity>> { continuation ->
                try {
                    val httpCall = call.createCall()
                    httpCall.enqueue(object : Callback {
                        override fun onFailure(failedCall: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            continuation.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        // Status and envelope handling match the config request in getAdConfig;
                        // only the decoded type differs.
                        override fun onResponse(responseCall: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")
                            val util = HandleResponseUtil
                            val extra = call.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            if (!response.isSuccessful && response.code != 500) {
                                response.close()
                                continuation.resumeWithException(NetworkException(response.message))
                                return
                            }
                            try {
                                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                val url = response.request.url
                                val body = response.body?.string() ?: ""
                                if (body.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                if (response.code == 500) {
                                    if (!body.isJSONObject() || !util.hasError(JSONObject(body))) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    util.handleError(body, extra.showToast, url)
                                } else if (body.isJSONObject()) {
                                    util.handleError(body, extra.showToast, url)
                                }
                                // Moshi needs a parameterized List<SplashAdItemEntity> type to
                                // build a list adapter.
                                val listType = Types.newParameterizedType(List::class.java, SplashAdItemEntity::class.java)
                                val result: List<SplashAdItemEntity> = if (extra.security) {
                                    val json = JSONObject(body)
                                    val sign = json.optString("sign")
                                    val securityData = json.optString("data")
                                    if (!SecurityUtil.checkSign(securityData, sign)) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                                    if (decrypted.optString("qzRequestId") != extra.requestId) {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    val content = decrypted.optString("data")
                                    MoshiUtil.create().adapter<List<SplashAdItemEntity>>(listType).fromJson(content)
                                        ?: throw ParseDataException("moshi fromJson return null json: $content")
                                } else {
                                    val adapter = MoshiUtil.create().adapter<List<SplashAdItemEntity>>(listType)
                                    // In the plain branch, an empty-object body decodes as an
                                    // empty list, an object body supplies its data string, and any
                                    // other body, such as a bare JSON array, is parsed as it is.
                                    if (body.isEmpty() || body == "{}") {
                                        adapter.fromJson("[]")
                                            ?: throw ParseDataException("moshi fromJson return null json: []")
                                    } else {
                                        val arrayDataString =
                                            if (body.isJSONObject()) JSONObject(body).optString("data") else body
                                        adapter.fromJson(arrayDataString)
                                            ?: throw ParseDataException("moshi fromJson return null json: $arrayDataString")
                                    }
                                }
                                Timber.d("okhttp result :$result")
                                continuation.resume(result)
                            } catch (e: Exception) {
                                Network.log(e.toStackTraceString())
                                continuation.resumeWithException(e)
                            }
                        }
                    })
                    continuation.invokeOnCancellation {
                        if (!httpCall.isCanceled()) {
                            httpCall.cancel()
                        }
                    }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            val availableList = list.filter { it.isAvailable() }
            if (availableList.isEmpty()) {
                // Items that fail isAvailable are dropped. With none left, the next platform in
                // the queue is tried.
                playPlatformAd()
            } else {
                playLaiYinAd(availableList)
            }
        })
    }

    /**
     * Makes sure at least 500 ms have passed since the ad request began: delay = 500 -
     * min(elapsed, 500). An elapsed time of 200 ms gives 300 ms; 800 ms gives 0.
     */
    private fun goMainDelay() {
        // Nothing is scheduled while paused; onResume calls goMain directly instead.
        if (!canJump) {
            DorrerixLog.log("$LOG_TAG goMainDelay skipped: canJump=false", true)
            return
        }

        var diff = System.currentTimeMillis() - mGetAdStartTime
        if (diff > mGoMainDelay) diff = mGoMainDelay
        val delayTime = mGoMainDelay - diff

        DorrerixLog.log("$LOG_TAG goMainDelay schedule: diff=$diff, delay=$delayTime, currentAd=$currentAd", true)
        activity.lifecycleScope.launchSafe(
            block = {
                delay(delayTime)
                goMain()
            }
        )
    }

    /**
     * Final gate for leaving: both canJump and the result of PrivacyAgreementDialog.showPrivacy()
     * must be true, otherwise the splash stays where it is.
     */
    internal fun goMain() {
        val hasPrivacy = PrivacyAgreementDialog.showPrivacy()
        DorrerixLog.log("$LOG_TAG goMain: canJump=$canJump, hasPrivacy=$hasPrivacy, currentAd=$currentAd", true)
        if (canJump && hasPrivacy) {
            doGoMain()
            activity.finish()
        }
    }

    /**
     * 开屏广告间隔
     */
    companion object {
        /**
         * Shared by all instances. It is overwritten by SplashAdEntity.adInterval when that is
         * positive; the default is 60.
         */
        var adInternal = 60
        /**
         * Key of the first-splash flag read and written by shouldSkipFirstSplashAd.
         */
        private const val KEY_HAS_CALLED_SPLASH_AD = "key_has_called_splash_ad"
    }

    /**
     * Chooses exactly one path for the response: image items first, then the platform queue,
     * otherwise leave.
     */
    private fun showAd(entity: SplashAdEntity) {
        mEntity = entity
        DorrerixLog.log("showAd: $entity")

        // Non-ad items go into both lists. Ad items go only into laiyinList, and only when their
        // type is 0, so VIP users see only non-ad items. Unavailable items go into neither list.
        val tencentLaiyinList = mutableListOf<SplashAdItemEntity>()
        val laiyinList = mutableListOf<SplashAdItemEntity>()
        for (splash in entity.splashes) {
            if (splash.isAvailable()) {
                if (!splash.ad) {
                    laiyinList.add(splash)
                    tencentLaiyinList.add(splash)
                } else if (splash.type == 0) {
                    laiyinList.add(splash)
                }
            }
        }

        // VIP users never reach the platform queue; with no non-ad item they leave directly. For
        // example, a response with one type 0 ad item and some platform configs sends a VIP user
        // to goMainDelay and shows a non-VIP user the image ad.
        if (isVip()) {
            if (tencentLaiyinList.isNotEmpty()) {
                playLaiYinAd(tencentLaiyinList)
            } else {
                goMainDelay()
            }
        } else if (laiyinList.isNotEmpty()) {
            playLaiYinAd(laiyinList)
        } else if (entity.adPlatformConfigs.isNotEmpty()) {
            // Configs must pass isEnable and AdManager.acceptsPlatform to be queued. If all are
            // filtered out, playPlatformAd finds the queue empty and falls back to goMainDelay.
            for (config in entity.adPlatformConfigs
                .filter { it.isEnable() && AdManager.acceptsPlatform(it.name) }) {
                mAdPlatformQueue.offer(config)
            }
            playPlatformAd()
        } else {
            goMainDelay()
        }
    }

    /**
     * Called to start the waterfall and again after error, noAd, a missing posId or a failed US
     * fetch. Each call uses up one queue entry.
     */
    private fun playPlatformAd() {
        if (mAdPlatformQueue.isEmpty()) {
            DorrerixLog.log("$LOG_TAG playPlatformAd: queue empty, fallback to goMainDelay", true)
            goMainDelay()
            return
        }

        // The empty check above guarantees that poll returns an entry.
        val adPlatformConfig = mAdPlatformQueue.poll()!!
        // Checked again because entries queued by showTestAd skip the filter in showAd. A rejected
        // entry is skipped by recursing to the next one.
        if (!AdManager.acceptsPlatform(adPlatformConfig.name)) {
            playPlatformAd()
            return
        }
        DorrerixLog.log(
            "$LOG_TAG playPlatformAd: platform=${adPlatformConfig.name}, remainQueue=${mAdPlatformQueue.size}",
            true
        )
        val adPlatform = AdPlatform.fromValue(adPlatformConfig.name)
        // The logo is hidden for GROMORE or any config with a non-zero style, and shown otherwise.
        val showLogo = adPlatform == AdPlatform.GROMORE || adPlatformConfig.style != 0
        mLogo?.setVisible(!showLogo)
        // The US platform loads self-served items through getUsAd instead of playing through
        // AdSplashUtil.
        when (adPlatform) {
            AdPlatform.US -> getUsAd()
            else -> playSplashAD(adPlatform)
        }
    }

    /**
     * 跳过
     */
    @SuppressLint("SetTextI18n")
    private fun showSkip() {
        tvSkip.visible()
        tvSkip.text = "跳过 5S"
        // The info text needs a server entity, so after a test ad only the skip label appears.
        // Clicking the info text clears canJump before opening the VIP page, so the splash does
        // not leave behind it; onResume does the jump later.
        mEntity?.let { entity ->
            tvInfo.visibility = if (hasPremium) View.VISIBLE else View.GONE
            tvInfo.text = entity.passAdTitle
            tvInfo.setOnClickListener {
                canJump = false
                goVip(entity.passAdUrl)
            }
        }
    }

    /**
     * Opens the VIP page for the pass-ad URL; every caller here clears canJump first.
     */
    abstract fun goVip(url: String)

    /**
     * When false, the pass-ad text stays hidden even if the server supplies it.
     */
    abstract val hasPremium: Boolean

    /**
     * 播放广告
     */
    private fun playSplashAD(adPlatform: AdPlatform) {
        //保存 开屏广告平台 :全局使用
        currentAd = adPlatform
        DorrerixLog.log("$LOG_TAG playSplashAD: platform=$adPlatform", true)
        // A platform with no configured position id is skipped, and the next queue entry is tried.
        val posId = AdManager.getSplashId(adPlatform)
        if (posId == null) {
            DorrerixLog.log(
                "$LOG_TAG playSplashAD: posId is null for platform=$adPlatform, try next",
                true
            )
            playPlatformAd()
            return
        }
        DorrerixLog.log("$LOG_TAG playSplashAD: platform=$adPlatform, posId=$posId", true)
        // Hands this manager, a SplashAdListener, to AdSplashUtil together with the container the
        // ad renders into.
        val playFun = AdSplashUtil(activity, posId, adContainer, this)
        when (adPlatform) {
            AdPlatform.GDT -> playFun.playGDT()
            AdPlatform.TT -> playFun.playToutiao()
            AdPlatform.AdMob -> playFun.playAdMob()
            AdPlatform.PAG -> playFun.playPAG()
            AdPlatform.GROMORE -> playFun.playGroMore()
            else -> Unit
        }
    }

    /**
     * Picks one item at random (index 0 to 2 for three items) and loads its image into
     * splashImage. A load error calls finish, which leaves; a load success calls success, which
     * reaches onLaiYinAdSuccess because currentAd was set to US first. Callers pass non-empty
     * lists, since nextInt needs a positive size.
     */
    private fun playLaiYinAd(list: List<SplashAdItemEntity>?) {
        currentAd = AdPlatform.US
        laiYinAdList = list
        list?.let {
            adData = it[Random().nextInt(it.size)]

            val image = adData!!.image
            splashImage.context.imageLoader.enqueue(
                ImageRequest.Builder(splashImage.context)
                    .data(image)
                    .target(splashImage)
                    .listener(object : ImageRequest.Listener {
                        override fun onCancel(request: ImageRequest) {

                        }

                        override fun onError(request: ImageRequest, throwable: Throwable) {
                            finish()
                        }

                        override fun onStart(request: ImageRequest) {

                        }

                        override fun onSuccess(
                            request: ImageRequest,
                            metadata: ImageResult.Metadata
                        ) {
                            success()
                        }
                    })
                    .build()
            )
        }
    }

    /**
     * 点击自有广告
     */
    abstract fun clickUsAd(url: String)

    /**
     * Counts down on a background timer thread and posts each tick to the UI thread. With second =
     * 5 the label shows 5, 4, 3, 2, 1 at 0 to 4 s, and at 5 s the timer stops and goMain runs; a
     * value of 0 jumps on the first tick.
     */
    @SuppressLint("SetTextI18n")
    private fun startSkipTimer(second: Int, closeReport: () -> Unit) {
        tvSkip.visible()
        var times = second
        mTimer = timer(initialDelay = 0, period = 1000) {
            activity.runOnUiThread {
                if (times > 0) {
                    tvSkip.text = "跳过 ${times}S"
                    --times
                } else {
                    mTimer?.cancel()
                    mTimer = null
                    goMain()
                }
            }
        }

        // Skipping reports the close first, then tries to leave; goMain still checks canJump and
        // the privacy result.
        tvSkip.setOnClickListener {
            closeReport.invoke()
            goMain()
        }
    }

    /**
     * Builds the config endpoint on Network.baseUrl, with the size bucket from getScreenSize as a
     * query parameter.
     */
    private fun getSplashUrl(size: String) =
        if (isQuthing) {
            if (BaseValue.isHostDebug()) "${Network.baseUrl}/base/ad/splash?size=$size"
            else "${Network.baseUrl}/base/ad/splash?size=$size"
        } else {
            if (BaseValue.isHostDebug()) "${Network.baseUrl}/base/ad/splash?size=$size"
            else "${Network.baseUrl}/base/ad/splash?size=$size"
        }

    /**
     * Builds the endpoint for the self-served item list, in the same form as the config endpoint.
     */
    private fun getUsAdUrl(size: String) =
        if (isQuthing) {
            if (BaseValue.isHostDebug()) "${Network.baseUrl}/base/ad/third/splash?size=$size"
            else "${Network.baseUrl}/base/ad/third/splash?size=$size"
        } else {
            if (BaseValue.isHostDebug()) "${Network.baseUrl}/base/ad/third/splash?size=$size"
            else "${Network.baseUrl}/base/ad/third/splash?size=$size"
        }

    /**
     * Every splash request gets a new client with 1-second connect, read and write timeouts and no
     * automatic retry, so a slow server fails quickly into the fallback paths.
     */
    private fun getOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()

        builder.connectTimeout(1, TimeUnit.SECONDS)
        builder.readTimeout(1, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(false)
        builder.writeTimeout(1, TimeUnit.SECONDS)

        // The token header interceptor is always added; full body logging is added only when
        // BaseValue.isDebug() is true.
        builder.addInterceptor(TokenHeadersInterceptor())

        if (BaseValue.isDebug()) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(interceptor)
        }
        return builder.build()
    }

    /**
     * Maps screen height to one of three size buckets: up to 800 gives 800x480, up to 1280 gives
     * 1280x720, and anything taller gives 1920x1080. A height of 1080 therefore yields 1280x720.
     */
    private fun getScreenSize(): String {
        val screenH = activity.getScreenH()
        return when {
            screenH <= 800 -> "800x480"
            screenH <= 1280 -> "1280x720"
            else -> "1920x1080"
        }
    }


    /**
     * Runs after the self-served image has loaded: it reports SUCCESS and, for non-VIP users,
     * shows the pass-ad text only on ad items that have a title.
     */
    private fun onLaiYinAdSuccess() {
        // 展示自有广告并上报
        adData?.let {
            splashImage.visible()
            val adReportUtil = AdReportUtil(it.adPlatform, it.id.toString(), "", it.title)
            adReportUtil.report(AdReportAction.SUCCESS)
            if (isVip()) {
                tvInfo.gone()
            } else {
                if (it.ad && !mEntity?.passAdTitle.isNullOrEmpty()) {
                    tvInfo.visibility = if (hasPremium) View.VISIBLE else View.GONE
                    tvInfo.text = mEntity?.passAdTitle ?: ""
                    tvInfo.setOnClickListener {
                        canJump = false
                        goVip(mEntity!!.passAdUrl)
                    }
                }
            }
            // The countdown length is playTime divided by 1000 with integer division, so 3500
            // gives 3 seconds.
            startSkipTimer(it.playTime / 1000) {
                adReportUtil.report(AdReportAction.CLOSE)
            }

            // Clicks on an item without a URL are ignored; otherwise the click is reported before
            // clickUsAd opens the URL.
            splashImage.setOnClickListener { _ ->
                if (adData!!.url.isEmpty()) return@setOnClickListener
                adReportUtil.report(AdReportAction.CLICK)
                clickUsAd(adData!!.url)
            }
        }
    }

    /**
     * TT gets a fixed 5-second countdown plus the skip and pass-ad views, and the close is
     * reported if the user skips.
     */
    private fun onTTAdSuccess() {
        val adReportUtil = AdReportUtil(AdPlatform.TT)
        showSkip()
        startSkipTimer(5) {
            adReportUtil.report(AdReportAction.CLOSE)
        }
    }

    private fun onGDTAdSuccess() {

    }

    override fun close() {
    }

    /**
     * An SDK error moves on to the next platform in the queue instead of leaving.
     */
    override fun error(code: Int, message: String) {
        DorrerixLog.log("$LOG_TAG callback error: platform=$currentAd, code=$code, message=$message", true)
        playPlatformAd()
    }

    /**
     * Leaves at once through goMain, without the minimum delay of goMainDelay.
     */
    override fun finish() {
        DorrerixLog.log("$LOG_TAG callback finish: platform=$currentAd", true)
        goMain()
    }

    /**
     * Treated the same as an error: the next queued platform is tried.
     */
    override fun noAd() {
        DorrerixLog.log("$LOG_TAG callback noAd: platform=$currentAd", true)
        playPlatformAd()
    }

    /**
     * Dispatches on currentAd; platforms without a handler here do nothing on success.
     */
    override fun success() {
        DorrerixLog.log("$LOG_TAG callback success: platform=$currentAd", true)
        currentAd?.let {
            when (it) {
                AdPlatform.GDT -> onGDTAdSuccess()
                AdPlatform.TT -> onTTAdSuccess()
                AdPlatform.US -> onLaiYinAdSuccess()
                else -> Unit
            }
        }
    }
}
