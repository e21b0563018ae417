package com.dorrerix.sksh.ad.vipad

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.LimitedUseManager
import com.dorrerix.sksh.ad.base.LimitedAdFragment
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.DialogFragmentLastingAdDialogBinding
import com.dorrerix.sksh.extension.collectSharedMessage
import com.dorrerix.sksh.util.getVipStatus
import com.dorrerix.sksh.util.isAdVip
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.web.PremiumFromPath

class VipAdDialogFragment : LimitedAdFragment(R.layout.dialog_fragment_lasting_ad_dialog) {

    /**
     * Tracks whether the debug option currently shows the expanded counters; each click flips it
     * and picks which text to show.
     */
    private var isShow = false
    private val binding by FragmentViewBindingDelegate(DialogFragmentLastingAdDialogBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DorrerixLog.log(
            "VipAdDialogFragment-------------showVipAdDialog",
            true
        )
        // The debug option is shown only when BaseValue.isDebug is true; otherwise it stays hidden
        // and its click handler cannot be reached.
        binding.option.isVisible = BaseValue.isDebug
        bindViewAction(binding)
    }

    private fun bindViewAction(binding: DialogFragmentLastingAdDialogBinding) = binding.run {
        goVip.setSafeOnClickListener {
            NavigateController.navigateToVip(21, PremiumFromPath.UnKnown)
        }
        watchVideo.setSafeOnClickListener {
            // Starts the ad through LimitedUseManager with the host activity; its loading state
            // comes back through LimitedUseManager.isLoading, which observe reflects in the
            // loading indicator.
            LimitedUseManager.platAd(requireActivity())
        }
        // Debug-only toggle showing the current ad limit configuration and counters
        option.setOnClickListener {
            isShow = !isShow
            if (isShow) {
                // The counters are read once per click, so the text is a snapshot and is not
                // refreshed while it stays expanded.
                binding.option.text =
                    "触发广告弹窗时机：地图页面停留${LimitedUseManager.TIME_INTERVAL}s\n${LimitedUseManager.VIDEO_COUNT_LIMIT}次后触发暂停弹窗\n暂停弹窗等待时长${LimitedUseManager.WAIT_TIME}\n当天观看完成广告次数:${LimitedUseManager.limitedUseData.videoTimes}\n当天弹窗出现次数:${LimitedUseManager.limitedUseData.dialogPopTimes}\n当前记录时间:${LimitedUseManager.limitedUseData.stayTime}s"
            } else {
                binding.option.text = "配置"
            }
        }
    }

    override fun observe() {
        lifecycleScope.launchSafe {
            // The block runs again each time the fragment resumes, such as after returning from
            // the VIP screen, and is cancelled when it leaves the resumed state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // runCatching swallows any failure from the status refresh, so the dialog simply
                // stays as it is.
                runCatching {
                    getVipStatus()
                    if (isAdVip) {
                        LimitedUseManager.adSuccess()
                    }
                }
            }
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        LimitedUseManager.isLoading.collectSharedMessage(viewLifecycleOwner) {
            if (it) {
                // Repeated true emissions do not call show again on an already visible indicator.
                if (!loading.isShowing) {
                    loading.show()
                }
            } else {
                loading.dismiss()
            }
        }
    }

}
