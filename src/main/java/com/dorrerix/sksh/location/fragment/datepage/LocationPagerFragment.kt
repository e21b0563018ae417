/*
 * Shows one day of location data for a user in a pager page, with a timeline child fragment and a
 * select-point child fragment in two containers and a tab view that switches between them. The
 * chosen tab is stored in FriendRepository.isShowOriginal, which every page reads, so onResume
 * reapplies it to the containers and the tab view. The data, timeZone and userId fields must be
 * set before the view is created, because the lazily built child fragments copy them into their
 * arguments on first use. The page shares LocationViewModel with its parent fragment. EventBus
 * address events make the page reload its day through that view model.
 */
package com.dorrerix.sksh.location.fragment.datepage

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.event.AddressAddEvent
import com.dorrerix.sksh.address.event.AddressDeleteEvent
import com.dorrerix.sksh.address.event.AddressFriendRefreshEvent
import com.dorrerix.sksh.address.event.AddressUpdateEvent
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationPageItemBinding
import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.location.fragment.datepage.fragment.LocationSelectPointFragment
import com.dorrerix.sksh.location.fragment.datepage.fragment.LocationTimeLineFragment
import com.dorrerix.sksh.location.viewmodel.LocationViewModel
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class LocationPagerFragment : Fragment(R.layout.location_page_item) {

    /**
     * Scoped to the parent fragment, so all pages under one parent share a single instance with
     * its groupId, viewDate and serviceError.
     */
    private val viewModel: LocationViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })

    var position = 0
    var user: ProtectedUserListItem? = null

    var userId: String = ""

    /**
     * data.time goes to the child fragments' arguments, and data.type is checked by the tab gate
     * in changeTabStatus.
     */
    var data: GeoDatesListTimeResult =
        GeoDatesListTimeResult()
    var timeZone = ""
    private val binding: LocationPageItemBinding by FragmentViewBindingDelegate(LocationPageItemBinding::class.java, this)

    /**
     * Built on first access in onViewCreated, so it keeps data.time and timeZone as they were
     * then; later assignments to data or timeZone do not reach this child.
     */
    private val timeLineFragment by lazy {
        LocationTimeLineFragment().apply {
            arguments = bundleOf(
                KEY_VIEW_DATE to data.time,
                KEY_VIEW_DATE_TIMEZONE to timeZone
            )
        }
    }

    /**
     * Receives only the date, with no time zone argument.
     */
    private val selectPointFragment by lazy {
        LocationSelectPointFragment().apply {
            arguments = bundleOf(
                KEY_VIEW_DATE to data.time
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered from onCreate to onDestroy rather than for the view's lifetime; the
        // handlers use only the view model, not binding.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListener()
        // The tags given here are the ones that isStatisticsFragmentAttach and
        // isTimeLineFragmentAttach look up.
        childFragmentManager.beginTransaction().apply {
            replace(R.ViewIds.statistics_container, selectPointFragment, "selectPointFragment")
            commit()
        }
        childFragmentManager.beginTransaction().apply {
            replace(R.ViewIds.time_line_container, timeLineFragment, "timeLineFragment")
            commit()
        }

        initView()
        initObserver()
    }

    private fun initView() {
        // Error 25411 shows the friend-limit prompt
        if (viewModel.serviceError?.errorCode == 25411) {
            binding.noVipView.root.visible()
            binding.noVipView.btnBeVip.text = getString(R.string.go_check)
            binding.noVipView.tvVipTips.text = getString(R.string.friend_limit_multi)
        } else {
            binding.noVipView.root.gone()
        }
    }

    private fun initObserver() {
        // Assigning this replaces any listener that another page set on the shared view model, so
        // only the page whose view was created most recently reacts to service errors.
        viewModel.serviceErrorListener = { serviceError ->
            this@LocationPagerFragment.lifecycleScope.launchSafe {
                // Switches to the main dispatcher before touching the binding views.
                withContext(Dispatchers.Main) {
                    if (serviceError?.errorCode == 25411) {
                        binding.noVipView.root.visible()
                        binding.noVipView.btnBeVip.text = getString(R.string.go_check)
                        binding.noVipView.tvVipTips.text = getString(R.string.friend_limit_multi)
                    } else {
                        binding.noVipView.root.gone()
                    }
                }
            }
        }
        binding.noVipView.btnBeVip.setSafeOnClickListener {
            requireContext().startVipWebVew(0, PremiumFromPath.ViewTrack)
        }
    }

    private fun addListener() {
        binding.locationChangeTabView.onChangeListener = ::changeTabStatus
    }

    override fun onStop() {
        super.onStop()
        Timber.tag("LocationPager").d("onStop $position")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag("LocationPagerFragment").d("onResume")
        // Only one container is visible at a time, and which one is chosen by the shared flag, so
        // a page returning to the foreground follows the tab picked on another page.
        binding.timeLineContainer.setVisible(FriendRepository.isShowOriginal.not())
        binding.statisticsContainer.setVisible(FriendRepository.isShowOriginal)
        // post defers setStatus until the tab view's queued work has run.
        binding.locationChangeTabView.post {
            binding.locationChangeTabView.setStatus(FriendRepository.isShowOriginal)
        }
    }

    /**
     * The tab status and the shared flag are saved before the gate. For example, if the user is
     * not VIP and data.type is not BUY, the tab still flips and the flag is stored, but the
     * containers stay as they were and no data is loaded. The next onResume then shows the
     * container that matches the stored flag.
     */
    private fun changeTabStatus(isShowOriginal: Boolean) {
        Timber.tag("LocationPagerFragment").d("changeTabStatus $isShowOriginal")
        binding.locationChangeTabView.setStatus(isShowOriginal)
        FriendRepository.isShowOriginal = isShowOriginal
        if (isUserVip(viewModel.groupId).not() && data.type != GeoDatesListTimeResult.GeoDateTimeType.BUY.type) {
            return
        }
        if (isShowOriginal) {
            if (isMine(userId)) {
                requireContext().umEvent("MyDetails-statistics")
            } else {
                requireContext().umEvent("FriendDetails-statistics")
            }
            binding.timeLineContainer.gone()
            binding.statisticsContainer.visible()
            // Loads the data for the select-point view, while the other branch reloads the
            // timeline for the view model's viewDate instead of this page's data.
            viewModel.getOriginalLocation()
        } else {
            Timber.tag("LocationPagerFragment")
                .d("changeTabStatus ${isStatisticsFragmentAttach()} ${isTimeLineFragmentAttach()}")
            binding.timeLineContainer.visible()
            binding.statisticsContainer.gone()
            viewModel.view(viewModel.viewDate)
        }
        // Requests a redraw of the page root after its container visibility changes.
        binding.root.invalidate()
    }

    private fun isStatisticsFragmentAttach(): Boolean {
        return childFragmentManager.findFragmentByTag("selectPointFragment") != null
    }

    private fun isTimeLineFragmentAttach(): Boolean {
        return childFragmentManager.findFragmentByTag("timeLineFragment") != null
    }

    companion object {
        const val KEY_VIEW_DATE = "key_view_date"
        const val KEY_VIEW_DATE_TIMEZONE = "key_view_date_timezone"

        const val TAB_DETAIL = 0
        const val TAB_SELECT_POINT = 1
    }

    /**
     * Every page that still exists is registered, so each address change makes every page reload
     * its own day through view(data).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressUpdateEvent) {
        viewModel.view(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressAddEvent) {
        viewModel.view(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressDeleteEvent) {
        viewModel.view(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressFriendRefreshEvent) {
        viewModel.view(data)
    }
}
