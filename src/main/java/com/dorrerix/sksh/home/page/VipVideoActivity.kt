/*
 * Plays a promotional video bundled as a raw resource, with the close button and VIP entry shown
 * or hidden by intent extras. While the screen exists it is registered on EventBus and sets a
 * global flag saying the page is open; onDestroy undoes both. The page closes when playback
 * finishes, when the close button is tapped, or when a WeChat or Alipay payment event reports
 * success.
 */
package com.dorrerix.sksh.home.page

import android.os.Bundle
import com.dorrerix.base.event.WXPayEvent
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseNavigateActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityVipVideoBinding
import com.dorrerix.sksh.event.AliPayEvent
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.lazyDefault
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * VIP视频页
 */
class VipVideoActivity : BaseNavigateActivity() {

    /**
     * With no extra, the close button stays hidden, while the VIP entry below is shown by default.
     */
    private val showClose by lazyDefault { intent.getBooleanExtra("extra_vip_video_show_close", false) }
    private val showVipClose by lazyDefault { intent.getBooleanExtra("extra_vip_video_vip_close", true) }
    private val binding by ActivityViewBindingDelegate(ActivityVipVideoBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        Constants.IN_VIP_VIDEO_PAGE = true
        initView()
        initListener()
    }

    fun initView() {
        binding.videoView.setVideoPath("android.resource://$packageName/${R.raw.vipvideo}")
        binding.videoView.start()

        if (showClose) binding.ivClose.visible() else binding.ivClose.gone()
        if (showVipClose) binding.vipView.visible() else binding.vipView.gone()
    }

    fun initListener() {
        binding.ivClose.setOnClickListener { finish() }
        binding.vipView.setOnClickListener { NavigateController.navigateToVip(0, PremiumFromPath.VipVideoPage) }
        binding.videoView.setOnCompletionListener {
            // Saves the finish time in epoch milliseconds; tapping close does not save it.
            BaseValueStorage.lastVipVideoPlay = Date().time
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback that onPause stopped, for example after returning from the VIP page.
        if (!binding.videoView.isPlaying) {
            binding.videoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXPayEvent) {
        handlePaySuccess(event.isSuccess)
    }

    //支付宝支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AliPayEvent) {
        handlePaySuccess(event.isSuccess)
    }

    private fun handlePaySuccess(isSuccess: Boolean) {
        // On a failed payment the page stays open.
        if (isSuccess) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Constants.IN_VIP_VIDEO_PAGE = false
    }

    /**
     * Not calling super stops the back key from closing the page.
     */
    override fun onBackPressed() {
       //不可后退
    }

}
