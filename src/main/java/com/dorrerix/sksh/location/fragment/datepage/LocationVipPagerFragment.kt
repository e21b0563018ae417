/*
 * Shows a VIP upsell page for a track view, as a pager child of a parent fragment whose
 * LocationViewModel it shares. The caller sets userId, which survives recreation through the
 * saved-state bundle before initView runs. When the signed-in user has canReceiveTrialVip true, a
 * tip text and plain button appear; otherwise a looping Lottie button does. The Lottie button
 * opens the premium web page directly, while the plain button first checks FriendRepository for
 * protected users.
 */
package com.dorrerix.sksh.location.fragment.datepage

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationPageVipBinding
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.string
import com.dorrerix.sksh.extension.title
import com.dorrerix.sksh.location.viewmodel.LocationViewModel
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew

class LocationVipPagerFragment : Fragment(R.layout.location_page_vip) {

    private val binding: LocationPageVipBinding by FragmentViewBindingDelegate(LocationPageVipBinding::class.java, this)
    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested in one.
     */
    private val viewModel: LocationViewModel by viewModels({ requireParentFragment() })
    /**
     * Empty until the caller assigns it; it must be set before the view is created for the branch
     * in prepareVipStatus to be meaningful.
     */
    var userId: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only overwrites userId when a saved value exists, so a value set by the caller on first
        // creation is kept.
        savedInstanceState?.getString(KEY_USER_ID)?.let { userId = it }
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_USER_ID, userId)
    }

    private companion object {
        const val KEY_USER_ID = "userId"
    }

    private fun initView() {
        prepareVipStatus(binding)
    }

    private fun prepareVipStatus(binding: LocationPageVipBinding) {
        // Both branches pick the same layout state; they differ only in the tip text passed to
        // showButton.
        if (userId.isMine()) {
            // 就是自己的号
            if (UserUtils.getUserInfo()?.canReceiveTrialVip == true) {
                showButton(
                    binding,
                    getString(R.string.vip_auto_record_track)
                )
                return
            }
            showLottie(binding)
        } else {
            // 查看别人的号
            if (UserUtils.getUserInfo()?.canReceiveTrialVip == true) {
                showButton(
                    binding,
                    getString(R.string.vip_auto_record_track_desc)
                )
                return
            }
            showLottie(binding)
        }
    }

    private fun showLottie(binding: LocationPageVipBinding) {
        binding.lottieGroup.visible()
        binding.btnBeVip.gone()
        binding.tvVipTips.gone()
        binding.btnBeVipLottie.setSafeOnClickListener {
            requireContext().startVipWebVew(PremiumFromPath.ViewTrackNotVip.initialSlide,PremiumFromPath.ViewTrack)
        }
        // REVERSE with INFINITE makes the animation play forward and backward endlessly until
        // cancelled.
        binding.btnBeVipLottie.repeatMode = ValueAnimator.REVERSE
        binding.btnBeVipLottie.repeatCount = ValueAnimator.INFINITE
        binding.btnBeVipLottie.playAnimation()
    }

    private fun showButton(binding: LocationPageVipBinding, text: String) {
        // Stops the looping Lottie animation if the page previously showed the Lottie state, since
        // its group is hidden next.
        if (binding.btnBeVipLottie.isAnimating)
            binding.btnBeVipLottie.cancelAnimation()
        binding.lottieGroup.gone()
        binding.tvVipTips.visible()
        binding.btnBeVip.visible()
        binding.tvVipTips.text = text
        binding.btnBeVip.text = requireContext().getString(R.string.location_page_vip_tips)
        binding.btnBeVip.setSafeOnClickListener {
            // Without protected users, the dialog offers adding a friend instead of opening the
            // premium page.
            when (FriendRepository.dataSource.value.hasProtectedUsers) {
                false -> {
                    requireContext().buildBaseDialog {
                        title(requireContext().string(R.string.vip_tip))
                        confirmText(requireContext().getString(R.string.go_add))
                        cancelText(requireContext().getString(R.string.not_now))
                        clickConfirm {
                            NavigateController.navigateToAddFriend()
                        }
                    }
                }
                true -> {
                    requireContext().startVipWebVew(PremiumFromPath.ViewTrackNotVip.initialSlide,PremiumFromPath.ViewTrack)
                }
            }
        }
    }

}
