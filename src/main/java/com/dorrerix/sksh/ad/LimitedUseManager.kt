/*
 * Tracks how long a user stays on a resumed screen and, once a configured limit is reached, shows
 * either an ad-offer dialog or a countdown pause dialog. startWork runs a loop on the fragment's
 * lifecycle scope that, on each tick, reloads the stored LimitedUseData (refreshing it from AdApi
 * on a new day), adds the cycle length to stayTime and calls checkDialog. platAd fetches an ad
 * list, and play tries the entries one at a time; adError moves to the next entry or falls back to
 * VipVideoActivity. The reward and fallback paths end in adSuccess, which increments videoTimes,
 * clears stayTime and dismisses both dialogs. startWork must run before platAd, adClose,
 * adSuccess, adError or waitSuccess, because they use the lateinit fragment and fragmentManager
 * that it sets.
 */
package com.dorrerix.sksh.ad

import android.app.Activity
import android.content.Intent
import android.util.AndroidRuntimeException
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorrerix.ad.reward.AdRewardUtil
import com.dorrerix.base.BaseValue
import com.dorrerix.base.ad.AdPlatform
import com.dorrerix.base.ad.RewardAdListener
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.toast
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.pause.CountDownLimitDialogFragment
import com.dorrerix.sksh.ad.vipad.VipAdDialogFragment
import com.dorrerix.sksh.api.AdApi
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.extension.string
import com.dorrerix.sksh.home.page.VipVideoActivity
import com.dorrerix.sksh.model.BaseAdEntity
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isAdVip
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.web.PremiumFromPath
import timber.log.Timber
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date

object LimitedUseManager {

    /**
     * Reset to false each time play starts an ad and set to true only by the reward callback.
     * adClose reads it to decide whether to show the half-watched toast.
     */
    var isAdReward = false
        private set

    private const val SAVE_DATA_KEY = "LimitedUseData"

    private const val PAUSE_DIALOG_TAG = "pause_dialog"

    private const val VIP_AD_DIALOG_TAG = "vip_ad_dialog"

    /**
     * Set by startWork. Reading it earlier throws UninitializedPropertyAccessException, and the
     * same holds for fragment below.
     */
    private lateinit var fragmentManager: FragmentManager

    private lateinit var fragment: Fragment

    /**
     * Set by adSuccess and read and cleared by adClose, which navigates to the VIP page while it
     * is true.
     */
    private var isReward = false

    /**
     * 计时器间隔周期(单位秒)
     */
    private val TIMER_CYCLE_INTERVAL: Int
        get() = if (BaseValue.isDebug()) 5 else 5

    /**
     * Becomes true only inside a successful response, so a failed config request is retried on the
     * next tick.
     */
    private var isRequest = false

    /**
     * Blocks play from starting a second ad. The error, close and success paths all clear it.
     */
    var isPlayingAd = false

    /**
     * Holds the latest platAd launch, so a repeat call cancels the fetch that is still running.
     */
    private var job: Job? = null

    /**
     * Is true from the start of platAd until the ad list fetch finishes or fails. Callers observe
     * it only through the read-only isLoading.
     */
    private val _isLoading = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * 存放本地数据
     */
    var limitedUseData: LimitedUseData = LimitedUseData()

    /**
     * 在限制期间后多长时间弹窗
     */
    val TIME_INTERVAL: Int
        get() {
            // Debug builds ignore the stored config here and in the getters below: the popup comes
            // after 60 seconds of stay, the video limit is 4 and the wait is 300 seconds.
            if (BaseValue.isDebug()) return 60
            return limitedUseData.timeInterval
        }

    val lookStaticTime: Int
        get() {
            return limitedUseData.lookStaticTime
        }

    val VIDEO_COUNT_LIMIT: Int
        get() {
            if (BaseValue.isDebug()) return 4
            return limitedUseData.adVideoCount
        }

    /**
     * 等待时间(单位秒)
     */
    val WAIT_TIME: Int
        get() {
            if (BaseValue.isDebug()) return 300
            return limitedUseData.pauseTime
        }

    /**
     * 从本地同步数据到内存，并且检测用户是否是新一天
     */
    private suspend fun initData() {
        // If no stored JSON is found, or parsing yields null, a fresh LimitedUseData is used
        // instead.
        val json = BaseValue.get(SAVE_DATA_KEY, "")
        val savedData = if (json.isNotEmpty()) {
            MoshiUtil.create().adapter(LimitedUseData::class.java).fromJson(json)
        } else {
            null
        }
        limitedUseData = savedData ?: LimitedUseData()
        // Ad-VIP users keep the stored record but skip both config requests.
        if (isAdVip()) return
        // The record is rebuilt only after a successful fetch; on failure the old record stays and
        // the next tick tries again. If pauseUserNeedTime is non-zero, the new day starts already
        // limited. In release, adVideoCount 3 and timeInterval 600 give videoTimes 3 and stayTime
        // 600. The next doWork raises stayTime to 605, which is at least 600, and videoTimes 3 is
        // at least 3, so whenLimited receives pauseUse.
        if (!limitedUseData.dayTime.isToday() || limitedUseData.timeInterval == 0) {
            AdApi.getAdConfig()
                .onSuccess {
                    limitedUseData = LimitedUseData()
                    limitedUseData.dayTime = Date().time
                    limitedUseData.adVideoCount = it.adVideoCount
                    limitedUseData.timeInterval = it.timeInterval
                    limitedUseData.pauseTime = it.pauseTime
                    limitedUseData.pauseUse = it.pauseUse
                    limitedUseData.lookStaticTime = it.lookStaticTime
                    if (it.pauseUserNeedTime != 0) {
                        limitedUseData.videoTimes = it.adVideoCount
                        limitedUseData.stayTime = it.timeInterval.toLong()
                    }
                    saveData()
                }
        }
        // 每次启动只请求一次配置，检查是否需要清零停留时间
        if (!isRequest) {
            // This runs once per tick until a request succeeds. waitSuccess zeroes stayTime and
            // closes any limit dialog when no pause time is configured and the video count has
            // already been reached.
            AdApi.getAdConfig().onSuccess {
                if (it.pauseUserNeedTime == 0) {
                    // 视频次数已达标，停留时间清零并关闭限制弹窗
                    if (limitedUseData.videoTimes >= it.adVideoCount) {
                        waitSuccess()
                    }
                }
                isRequest = true
            }
        }
        DorrerixLog.log("LimitedUseManager:initData $limitedUseData", true)
    }

    private fun saveData() {
        // Serializes the whole in-memory record, so each save overwrites the stored copy.
        val json = MoshiUtil.create().adapter(LimitedUseData::class.java).toJson(limitedUseData)
        BaseValue.save(SAVE_DATA_KEY, json)
    }

    /**
     * Clears only the stored copy. The next initData then finds nothing, starts from a fresh
     * record and requests the config again.
     */
    fun cleanData() {
        BaseValue.removeValue(SAVE_DATA_KEY)
    }

    fun startWork(fragment: Fragment, fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        this.fragment = fragment
        // repeatOnLifecycle cancels the loop when the fragment leaves RESUMED and restarts it on
        // resume, so only resumed time is counted. Without a logged-in user the loop only waits.
        fragment.lifecycleScope.launch {
            fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    if (UserUtils.userInfo != null) {
                        initData()
                        doWork()
                    }
                    delay(TIMER_CYCLE_INTERVAL * 1000L)
                }
            }
        }
    }

    private fun doWork() {
        if (isAdVip()) return
        // 页面不在前台
        if (fragment.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // 权限弹窗没有点完
        if (!BaseValueStorage.completePermissionGuide) return
        // 限制弹窗正在显示，退出
        if (isLimitedDialogShow(fragmentManager)) return
        //当用户已经选择暂停
        if (!BaseValueStorage.isShowPauseDialog) return
        //正在看vip视频中，退出
        if (Constants.IN_VIP_VIDEO_PAGE) return

        // Each passing tick adds TIMER_CYCLE_INTERVAL seconds. The total is saved before
        // checkDialog, so it survives a restart, and it stops growing while a limit dialog is
        // visible.
        limitedUseData.stayTime += TIMER_CYCLE_INTERVAL
        DorrerixLog.log("LimitedUseManager:stayTime ${limitedUseData.stayTime}", true)
        saveData()
        checkDialog()
    }

    /**
     * With TIME_INTERVAL 600 and stayTime 600, a videoTimes of 2 against a limit of 3 shows the ad
     * dialog, while a videoTimes of 3 lets pauseUse decide between the pause dialog and the ad
     * dialog. A dialog dismissed without success leaves stayTime over the limit, so the next tick
     * shows it again.
     */
    private fun checkDialog() {
        if (isAdVip()) return
        // 计时器的时间超过弹窗限制时间
        if (limitedUseData.stayTime >= TIME_INTERVAL) {
            // 视频次数达到上限时按配置决定是否进入等待模式
            whenLimited(if (limitedUseData.videoTimes >= VIDEO_COUNT_LIMIT) limitedUseData.pauseUse else false)
        }
    }

    /**
     * Ad-VIP users and a true store check both suppress the dialog.
     */
    private fun whenLimited(isShowPause: Boolean) {
        // vip，不弹窗
        if (isAdVip()) return
        // 是否华为检测
        if (StoreUtil.isHuaweiCheck()) return
        if (isShowPause) {
            showPauseDialog(fragmentManager)
            return
        }
        showVipAdDialog(fragmentManager)
    }

    /**
     * 没达到等待时长弹出弹窗
     */
    private fun showVipAdDialog(fragmentManager: FragmentManager) {
        // The tag lookup keeps dialogs from stacking. dialogPopTimes counts each show and is
        // persisted.
        if (fragmentManager.findFragmentByTag(VIP_AD_DIALOG_TAG) == null) {
            Timber.d("-------------showVipAdDialog")
            limitedUseData.dialogPopTimes++
            saveData()
            VipAdDialogFragment().show(fragmentManager, VIP_AD_DIALOG_TAG)
        }
    }

    /**
     * 达到等待时长弹出弹窗
     */
    private fun showPauseDialog(fragmentManager: FragmentManager) {
        if (fragmentManager.findFragmentByTag(PAUSE_DIALOG_TAG) == null) {
            // The config is fetched again for each pause dialog. A pauseUserNeedTime of 0 falls
            // back to WAIT_TIME, so a pauseTime of 120 gives a 120 second countdown.
            fragment.lifecycleScope.launchSafe {
                Timber.d("-------------showPauseDialog")
                AdApi.getAdConfig().onSuccess {
                    var waitTime = it.pauseUserNeedTime
                    if (waitTime == 0) {
                        waitTime = WAIT_TIME
                    }
                    CountDownLimitDialogFragment(waitTime.toLong(), it.pauseTimeCountDownText).show(
                        fragmentManager,
                        PAUSE_DIALOG_TAG
                    )
                }
            }
        }
    }

    /**
     * 是否在显示限制弹窗，过滤正在显示的点击了稍后查看的弹窗
     */
    private fun isLimitedDialogShow(fragmentManager: FragmentManager): Boolean {
        // 等待中提示广告
        fragmentManager.findFragmentByTag(VIP_AD_DIALOG_TAG)?.apply {
            // A dialog that is added but not visible does not count as showing.
            if (isVisible) return true
        }
        // 倒计时
        fragmentManager.findFragmentByTag(PAUSE_DIALOG_TAG)?.apply {
            if (isVisible) return true
        }
        return false
    }

    fun platAd(activity: Activity) {
        _isLoading.value = true
        job?.cancel()
        // The onError handler opens VipVideoActivity and counts the view as watched, so a failed
        // list fetch still clears the limit.
        job = fragment.lifecycleScope.launchSafe(onError = {
            // 获取广告失败时直接进入vip视频页，并按观看成功处理
            _isLoading.value = false
            val intent = Intent(activity, VipVideoActivity::class.java)
            try {
                activity.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                // Retries with FLAG_ACTIVITY_NEW_TASK when the plain start throws
                // AndroidRuntimeException.
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            fragment.lifecycleScope.launchSafe {
                adSuccess()
            }
        }) {
            val adList = Network.get<List<BaseAdEntity>>("${Network.baseUrl}/base/ad/sksh_detail_video_ad/list")
            // An empty list grants success immediately, without playing any ad.
            if (adList.isNotEmpty()) {
                play(activity, adList, 0)
            } else {
                isPlayingAd = false
                adSuccess()
            }
            _isLoading.value = false
        }
    }

    // playAd执行播放后的回调在adSuccess中，但是假如没有广告源的情况下，直接触发adSuccess回调
    private fun play(activity: Activity, adList: List<BaseAdEntity>, index: Int) {
        DorrerixLog.log("LimitedUseManager:play--------$adList", true)
        // A call with an index past the end, or while an ad is playing, does nothing.
        if (index >= adList.size || isPlayingAd) {
            DorrerixLog.log("LimitedUseManager:正在播放--------$isPlayingAd", true)
            return
        }
        val entity = adList[index]
        isPlayingAd = true
        isAdReward = false
        // 未知的广告平台按失败处理，尝试下一个广告
        val adPlatform = runCatching { AdPlatform.fromValue(entity.adPlatform) }.getOrNull()
        if (adPlatform == null) {
            DorrerixLog.log("LimitedUseManager:unknown adPlatform=${entity.adPlatform}", true)
            adError(activity, adList, index)
            return
        }
        DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------执行了", true)
        val ad =
            AdRewardUtil(activity, entity.unitId, entity.adSlot, entity.id, object :
                RewardAdListener {
                override fun load() {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------load", true)
                }

                override fun error(code: Int, message: String) {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------error :code:$code $message", true)
                    adError(activity, adList, index)
                }

                override fun complete() {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------complete", true)
                }

                override fun close() {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------close", true)
                    adClose()
                }

                override fun click() {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------click", true)
                }

                // When reward arrives before close, adClose sees isAdReward and isReward both
                // true, so it navigates to the VIP page and skips the toast.
                override fun reward() {
                    DorrerixLog.log("LimitedUseManager:${entity.adPlatform}广告------reward", true)
                    isAdReward = true
                    adSuccess()
                }
            })
        ad.play(adPlatform.value)
    }

    /**
     * Runs whenever an ad closes, whether or not a reward was earned.
     */
    fun adClose() {
        if (isReward) {
            NavigateController.navigateToVip(
                21,
                PremiumFromPath.UnKnown
            )
        }
        isReward = false
        isPlayingAd = false
        //未完成激励
        if (!isAdReward) {
            // The isAdded check keeps requireContext from throwing once the fragment is detached.
            if (fragment.isAdded)
                fragment.requireContext().toast(
                    fragment.requireContext().string(
                        R.string.toast_lasting_ad_close_half
                    )
                )
        }
    }

    /*
    * 广告观看成功
    * */
    fun adSuccess() {
        // This path is shared by rewarded ads, an empty ad list and every fallback. Each call
        // counts one more video, which checkDialog later compares with VIP_AD video limits.
        DorrerixLog.log("limitedUseData--------" + limitedUseData)
        //激励触发
        isReward = true
        //清除播放状态
        isPlayingAd = false
        //增加视频播放次数
        limitedUseData.videoTimes++
        limitedUseData.stayTime = 0
        saveData()
        dialogDismiss()
    }

    /*
    * 倒计时结束
    * */
    fun waitSuccess() {
        limitedUseData.stayTime = 0
        saveData()
        dialogDismiss()
    }

    fun adError(activity: Activity, adList: List<BaseAdEntity>, index: Int) {
        // Must be cleared before the retry, or the guard in play would return at once.
        isPlayingAd = false
        // With three ads, an error at index 1 tries index 2. An error at index 2, the lastIndex,
        // falls back to VipVideoActivity and success, and so does an error on a one-item list.
        if (index < adList.lastIndex) {
            play(activity, adList, index + 1)
        } else {
            val intent = Intent(activity, VipVideoActivity::class.java)
            try {
                activity.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            fragment.lifecycleScope.launchSafe {
                adSuccess()
            }
        }
    }

    /**
     * Only direct children of the saved fragmentManager are searched. dismissAllowingStateLoss
     * avoids the IllegalStateException that dismiss can throw after state is saved.
     */
    private fun dialogDismiss() {
        // 需要关闭的弹窗tag
        val tagsToSearch = listOf(VIP_AD_DIALOG_TAG, PAUSE_DIALOG_TAG)
        // 关闭所有带有这些tag的DialogFragment
        for (child in fragmentManager.fragments) {
            if (child is DialogFragment && child.tag in tagsToSearch) {
                child.dismissAllowingStateLoss()
            }
        }
    }
}
