/*
 * Pause-page dialog that blocks the user with a countdown until the wait ends or they go premium.
 * The wait time and text come from the fragment arguments. initView starts the first timer. Each
 * resume after the first fetches the ad config and restarts the timer with the configured wait.
 * Only one countdown job is kept at a time. A countdown that completes reports the wait as done
 * through LimitedUseManager.waitSuccess(). A debug-only button shows the current limit settings
 * and counters.
 */
package com.dorrerix.sksh.ad.pause

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.LimitedUseManager
import com.dorrerix.sksh.ad.base.LimitedAdFragment
import com.dorrerix.sksh.api.AdApi
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.DialogFragmentCountDownLimitBinding
import com.dorrerix.sksh.extension.countDown
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.web.PremiumFromPath
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * 暂停页倒计时弹窗
 */
class CountDownLimitDialogFragment() : LimitedAdFragment(R.layout.dialog_fragment_count_down_limit) {

    // Kept in the arguments, so the system can recreate the dialog with them.
    constructor(waitTime: Long, pauseTimeCountDownText: String) : this() {
        arguments = bundleOf("waitTime" to waitTime, "pauseTimeCountDownText" to pauseTimeCountDownText)
    }

    /**
     * Read from the arguments on each access rather than cached. A missing text falls back to an
     * empty string.
     */
    private val waitTime get() = requireArguments().getLong("waitTime")
    private val pauseTimeCountDownText get() = requireArguments().getString("pauseTimeCountDownText").orEmpty()

    private val binding by FragmentViewBindingDelegate(DialogFragmentCountDownLimitBinding::class.java, this)
    private var job: Job? = null
    /**
     * Skips the refetch on the first resume, because initView has already started a timer with the
     * argument value.
     */
    private var isFirst = true
    private var isShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("CountDownLimitDialogFragment").d("onCreate")
        // The dialog cannot be dismissed by back press or an outside tap.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DorrerixLog.log("VipAdDialogFragment-------------showVipPauseDialog", true)
        binding.initView()
        binding.initViewAction()
    }

    override fun onResume() {
        super.onResume()
        if (!this@CountDownLimitDialogFragment.isFirst) {

            lifecycleScope.launchSafe {
                Timber.d("-------------showPauseDialog")
                AdApi.getAdConfig().onSuccess {
                    // A configured value of 0 means unset, so LimitedUseManager.WAIT_TIME is used
                    // instead.
                    this@CountDownLimitDialogFragment.startTimerJob(if (it.pauseUserNeedTime == 0) LimitedUseManager.WAIT_TIME.toLong() else it.pauseUserNeedTime.toLong())
                }
            }
        }
        this.isFirst = false
    }

    private fun startTimerJob(waitTime: Long) {
        // Cancelling first keeps a restart on resume from running two countdowns at once.
        this.job?.cancel()
        // Runs in the view lifecycle scope, so the countdown ends when the dialog's view is
        // destroyed.
        this.job = countDown(viewLifecycleOwner.lifecycleScope, waitTime, {

            // The tick value is remaining seconds. For 3725, time is 62, which shows as 1 hour, 2
            // minutes and 5 seconds.
            val time = it / 60

            binding.tvHours.text = (time / 60).toString()
            binding.tvMinutes.text = (time % 60).toString()
            binding.tvSeconds.text = (it % 60).toString()

            Timber.tag("LimitedUseController").d("倒计时:$it")
        }, {

            // Uploads the requested wait length, not the time actually elapsed.
            AdApi.uploadPauseTime(waitTime.toInt())
        }, { t ->
            if (t == null) {
                DorrerixLog.log("LimitedUseController-----------倒计时完成")
                LimitedUseManager.waitSuccess()
            }
        })
    }


    fun DialogFragmentCountDownLimitBinding.initView() {
        binding.content.text = this@CountDownLimitDialogFragment.pauseTimeCountDownText
        startTimerJob(waitTime)

        //配置测试代码
        option.visibility = if (BaseValue.isDebug()) View.VISIBLE else View.GONE
    }

    private fun DialogFragmentCountDownLimitBinding.initViewAction() {
        goVip.setSafeOnClickListener {
            // Leaves the dialog open. Only a completed countdown or a payment event reports
            // progress to LimitedUseManager.
            NavigateController.navigateToVip(28, PremiumFromPath.UnKnown)
        }

        binding.option.setOnClickListener {
            // Each tap flips between the live limit settings and counters and the plain label.
            isShow = !isShow
            binding.option.text = if (isShow) {
                "触发广告弹窗时机：地图页面停留${LimitedUseManager.TIME_INTERVAL}s\n${LimitedUseManager.VIDEO_COUNT_LIMIT}次后触发暂停弹窗\n暂停弹窗等待时长${LimitedUseManager.WAIT_TIME}\n当天观看完成广告次数:${LimitedUseManager.limitedUseData.videoTimes}\n当天弹窗出现次数:${LimitedUseManager.limitedUseData.dialogPopTimes}\n当前记录时间:${LimitedUseManager.limitedUseData.stayTime}s"
            } else "配置"
        }
    }
}
