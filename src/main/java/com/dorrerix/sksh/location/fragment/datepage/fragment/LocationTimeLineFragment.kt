/*
 * Shows one day's location timeline and statistics for a user, with the day and its time zone read
 * from the fragment arguments. State comes from a LocationViewModel shared with the grandparent
 * fragment, so several date pages can collect the same flow; each page drops states whose data
 * time differs from its own date. A Success state fills the segment list and statistics. An Empty
 * state shows either a no-data notice or a looping "locating" animation, depending on the user's
 * permission and status-bar fields. An Error state offers a tap-to-retry view. From onCreate to
 * onDestroy the page listens on EventBus to clear or select segments and scrolls to a selected
 * one.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieDrawable
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.FragmentLocationTimeLineBinding
import com.dorrerix.sksh.extension.isIOS
import com.dorrerix.sksh.extension.safeCollectWithLifeCycle
import com.dorrerix.sksh.location.event.ClearSelectEvent
import com.dorrerix.sksh.location.event.SelectGeoItemEvent
import com.dorrerix.sksh.location.viewmodel.LocationUiState
import com.dorrerix.sksh.location.viewmodel.LocationViewModel
import com.dorrerix.sksh.model.StatisticParam
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.toSegmentInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocationTimeLineFragment : Fragment(R.layout.fragment_location_time_line) {

    private val binding by FragmentViewBindingDelegate(FragmentLocationTimeLineBinding::class.java, this)
    /**
     * The owner is the grandparent fragment, so this page must sit exactly two fragments deep, or
     * requireParentFragment throws.
     */
    private val viewModel: LocationViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })
    /**
     * Falls back to 0 when the argument is missing; this value is compared with uiState.data.time
     * and viewModel.viewDate.time to decide whether a state or event belongs to this page.
     */
    private val date: Long by lazy {
        arguments?.getLong("key_view_date", 0) ?: 0
    }
    private val timeZone: String by lazy {
        arguments?.getString("key_view_date_timezone", "") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, which outlives the view, so the event handlers
        // below must check for a missing view.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(binding)
        viewModel.location.safeCollectWithLifeCycle(viewLifecycleOwner) {
            // Null states are skipped, leaving the loading animation running.
            subscribeUI(binding, it ?: return@safeCollectWithLifeCycle)
        }
    }


    private fun initView(binding: FragmentLocationTimeLineBinding) {
        binding.loading.repeatMode = LottieDrawable.RESTART
        binding.loading.repeatCount = LottieDrawable.INFINITE
        binding.loading.playAnimation()
    }

    private fun subscribeUI(
        binding: FragmentLocationTimeLineBinding,
        uiState: LocationUiState.LocationTimeLine
    ) {
        if (uiState.data.time != date) {
            return
        }
        // The loading animation stops for all three states, including Error.
        binding.loading.gone()
        binding.loading.cancelAnimation()
        when (uiState) {
            is LocationUiState.LocationTimeLine.Success -> {
                binding.tvNoData.gone()
                binding.error.gone()
                binding.ivFriendNoLocation.gone()
                binding.locationIngGroup.gone()
                viewModel.timeLineItemClickListener?.let {
                    binding.segmentList.setAdapterListener(it)
                }

                /**
                 * 当 轨迹 和 timeZone 都不一致时才需要显示 timeZone
                 */
                val isSingleTimeZone = uiState.locationLineWrapper.locusList
                    .mapNotNull {
                        val timeZoneName = it.info.timeZone
                        timeZoneName.ifBlank { null }
                    }.distinct().let {
                        (it.size == 1 && it.first() == timeZone) || it.isEmpty()
                    }

                // Example: segment zones "Asia/Tokyo", "Asia/Tokyo" and a blank one give the
                // distinct list ["Asia/Tokyo"]; if the page time zone is also "Asia/Tokyo", zone
                // names are hidden, otherwise every segment shows its zone.
                binding.segmentList.setData(uiState.locationLineWrapper.locusList.map {
                    it.toSegmentInfo().apply {
                        isShowZoneName = !isSingleTimeZone
                    }
                }.toMutableList())
                binding.customStatistic.setData(StatisticParam(uiState.currentStaticsData), viewModel.userId)
                binding.locationIngLottie.cancelAnimation()
                binding.nestScroll.visible()
                binding.locationIngGroup.gone()
                binding.error.gone()
            }

            is LocationUiState.LocationTimeLine.Empty -> {
                binding.nestScroll.gone()
                binding.error.gone()
                // The list is hidden here, and checkShowLoading picks between the no-data notice
                // and the locating animation.
                checkShowLoading()
            }

            is LocationUiState.LocationTimeLine.Error -> {
                binding.error.visible()
                // Each Error state replaces this listener, and the retry requests the same data
                // object that failed.
                binding.error.setOnClickListener {
                    binding.error.gone()
                    binding.loading.visible()
                    binding.loading.playAnimation()
                    viewModel.view(uiState.data)
                }
            }
        }
    }

    /**
     * With a loaded user, the iOS or Android permission field is chosen by platform, and a zero
     * permission or a non-NORMAL status bar shows the no-data notice. With no loaded user, only
     * the current user's own id is handled, using stored user info. Every path without an early
     * return ends in the reverse-looping locating animation.
     */
    private fun checkShowLoading() {
        val user = viewModel.getUser()
        // viewModel 中 user 不为空时
        if (user != null) {
            if (user.isIOS()) {
                if (user.locationPermission == 0 || user.statusBarInfo.type != StatusBarType.NORMAL.type) {
                    binding.locationIngLottie.cancelAnimation()
                    binding.locationIngGroup.gone()
                    binding.tvNoData.visible()
                    binding.ivFriendNoLocation.visible()
                    return
                }
            } else {
                if (user.androidLocationPermission == 0 || user.statusBarInfo.type != StatusBarType.NORMAL.type) {
                    binding.locationIngLottie.cancelAnimation()
                    binding.locationIngGroup.gone()
                    binding.tvNoData.visible()
                    binding.ivFriendNoLocation.visible()
                    return
                }
            }
        } else {
            if (!isMine(viewModel.userId)) {
                // For another user with no loaded data, the view is left as it is, with the list
                // and error view already hidden.
                return
            }
            val userInfo = UserUtils.getUserInfo() ?: return
            if (userInfo.androidLocationPermission != 0) {
                binding.locationIngLottie.cancelAnimation()
                binding.locationIngGroup.gone()
                binding.tvNoData.visible()
                binding.ivFriendNoLocation.visible()
                // Only this branch replaces the no-data text; the other branches keep whatever
                // text the view already has.
                binding.tvNoData.text = getString(R.string.no_location_reported_today)
                return
            }
        }


        binding.tvNoData.gone()
        binding.ivFriendNoLocation.gone()
        binding.locationIngGroup.visible()
        binding.locationIngLottie.repeatMode = LottieDrawable.REVERSE
        binding.locationIngLottie.repeatCount = LottieDrawable.INFINITE
        binding.locationIngLottie.playAnimation()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClearSelectEvent) {
        // Events can arrive while the view is destroyed, and the binding would be unusable then.
        if (view == null) return
        binding.segmentList.clearSelect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectGeoItemEvent) {
        if (view == null) return
        // Only the page whose date matches the view model's current view date reacts, so other
        // pages keep their scroll position.
        if (viewModel.viewDate.time == date) {
            val selectPosition = binding.segmentList.select(event.id)
            // Negative positions are ignored, so nothing scrolls.
            if (selectPosition >= 0) {
                // Example: a position of 500 with the dp20 dimension at 40 px scrolls to y 460,
                // leaving a gap above the selected item.
                binding.nestScroll.smoothScrollToY(
                    selectPosition - resources.getDimension(R.dimen.dp20).toInt(),
                    event.scrollDuration
                )
            }
        }
    }

    /**
     * Drives scrollTo from the current scrollY to targetY with a decelerating curve over the given
     * duration, which defaults to 300 ms.
     */
    private fun NestedScrollView.smoothScrollToY(targetY: Int, duration: Long = 300L) {
        val animator = ValueAnimator.ofInt(scrollY, targetY).apply {
            interpolator = DecelerateInterpolator()
            this@apply.duration = duration
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Int
                scrollTo(0, animatedValue)
            }
        }
        animator.start()
    }
}
