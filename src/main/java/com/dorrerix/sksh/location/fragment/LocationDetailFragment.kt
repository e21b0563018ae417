package com.dorrerix.sksh.location.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.map.listener.OnMapTouchListener
import com.dorrerix.sksh.api.WeatherType
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.chat.ChatFragment
import com.dorrerix.sksh.databinding.FragmentLocationDetailLayoutBinding
import com.dorrerix.sksh.emoji.EmojiProcessor
import com.dorrerix.sksh.emoji.EmojiViewModel
import com.dorrerix.sksh.event.NextOriginalPointEvent
import com.dorrerix.sksh.event.PreOriginalPointEvent
import com.dorrerix.sksh.extension.safeCollectWithLifeCycle
import com.dorrerix.sksh.location.LocationMapOverlayManager
import com.dorrerix.sksh.location.activity.LocationMoreActivity
import com.dorrerix.sksh.location.entity.result.GeoDatesListResult
import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.location.event.ClickType
import com.dorrerix.sksh.location.event.LocationDetailClickEvent
import com.dorrerix.sksh.location.event.OpenChatPageEvent
import com.dorrerix.sksh.location.event.SelectOriginalPointEvent
import com.dorrerix.sksh.location.fragment.datepage.adapter.LocationFragmentPagerAdapter
import com.dorrerix.sksh.location.repository.LocationRepository
import com.dorrerix.sksh.location.viewmodel.LocationUiState
import com.dorrerix.sksh.location.viewmodel.LocationViewEffect
import com.dorrerix.sksh.location.viewmodel.LocationViewModel
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 位置详情页：日期分页（时间轴、统计、原始点）、地图上的轨迹覆盖物、天气、无定位弹窗。
 * Built by MapViewModel.enterDetail inside the map fragment, whose MapViewModel it shares.
 */
class LocationDetailFragment : Fragment(R.layout.fragment_location_detail_layout) {

    private val binding by FragmentViewBindingDelegate(FragmentLocationDetailLayoutBinding::class.java, this)

    val currentUserId: String by lazy { arguments?.getString("arg_userId").orEmpty() }
    private val groupId by lazy { arguments?.getString("arg_group_id").orEmpty() }
    private val chatId by lazy { arguments?.getString("arg_chat_id").orEmpty() }
    private val from by lazy { UniquePath.format(arguments?.getInt("arg_from") ?: 0) }
    private val argUser: ProtectedUserListItem? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "arg_user", ProtectedUserListItem::class.java) }
    }

    /** Owned here; the date pages reach it through their parent fragments. */
    val locationViewModel: LocationViewModel by viewModels(factoryProducer = {
        LocationViewModel.provider(LocationRepository(currentUserId, groupId))
    })
    private val mapViewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val emojiViewModel: EmojiViewModel by viewModels(factoryProducer = { EmojiViewModel.provider(currentUserId) })
    private val messageChannel: MapMessageChannel by activityViewModels()

    lateinit var emojiProcessor: EmojiProcessor
    private var overlayManager: LocationMapOverlayManager? = null
    private var dates: List<GeoDatesListTimeResult> = emptyList()
    private val mapTouch = object : OnMapTouchListener {
        override fun onEvent(event: MotionEvent) = forwardFirstTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setSafeOnClickListener { messageChannel.dispatcher.closeDetail() }
        binding.ivChat.setSafeOnClickListener { openChatPage() }
        // Per-friend settings (emergency contact, hiding my location, deleting the friend).
        binding.ivSetting.setSafeOnClickListener {
            if (!currentUserId.isMine()) LocationMoreActivity.start(requireContext(), currentUserId)
        }
        binding.ivPlay.setSafeOnClickListener {
            (locationViewModel.location.value as? LocationUiState.LocationTimeLine.Success)?.let {
                overlayManager?.playTrack(it.locationLineWrapper.locusList)
            }
        }
        binding.error.setSafeOnClickListener {
            binding.error.gone()
            locationViewModel.getDates("重试")
        }
        binding.locationStateView.setSafeOnClickListener {
            viewLifecycleOwner.lifecycleScope.launchSafe { showNoLocationDialogIfNeeded(true) }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                locationViewModel.currentPosition = position
                val date = dates.getOrNull(position) ?: return
                if (date != locationViewModel.viewDate) locationViewModel.view(date)
            }
        })
        locationViewModel.timeLineItemClickListener = {
            onClick { segment ->
                (locationViewModel.location.value as? LocationUiState.LocationTimeLine.Success)
                    ?.locationLineWrapper?.locusList?.firstOrNull { it.id == segment.id }
                    ?.let { overlayManager?.selectLine(it.info) }
            }
            showNoLocationDialog { isToday ->
                viewLifecycleOwner.lifecycleScope.launchSafe { showNoLocationDialogIfNeeded(isToday) }
            }
            jumpToVipPage { requireContext().startVipWebVew(0, PremiumFromPath.ViewTrack) }
            report { segment ->
                ReportTrackFragment { type ->
                    lifecycleScope.launchSafe { reportSegmentExceptionTrack(segment, type) }
                }.show(childFragmentManager, "report_track")
            }
        }
        initMap()
        initObserver()
        locationViewModel.prepare(argUser)
        locationViewModel.getDates("打开详情页")
        locationViewModel.getUser()?.takeIf { it.latitude != 0.0 || it.longitude != 0.0 }?.let { user ->
            locationViewModel.getCurWeather(user.latitude, user.longitude) { weather ->
                if (weather.nowWeatherCode < 0) return@getCurWeather
                binding.consWeather.visible()
                binding.tvNowTemp.text = "${weather.nowTemp}°"
                binding.ivWeather.setImageResource(WeatherType.fromCode(weather.nowWeatherCode).imageRes)
            }
        }
    }

    private fun initMap() {
        viewLifecycleOwner.lifecycleScope.launch {
            val map = mapViewModel.map.filterNotNull().first()
            overlayManager = LocationMapOverlayManager(currentUserId, mapViewModel, requireContext(), map, viewLifecycleOwner)
                .apply { setCurPointListener(locationViewModel::curLocationChanged) }
            map.addMapOnTouchListener(mapTouch)
            emojiProcessor = EmojiProcessor(
                requireContext(), viewLifecycleOwner, map, currentUserId, emojiViewModel,
                { binding.root as? ViewGroup }, { binding.receiveEmojiCanvas }
            )
        }
    }

    private fun initObserver() {
        locationViewModel.dates.safeCollectWithLifeCycle(viewLifecycleOwner) { state ->
            when (state) {
                // A reload with the same days (e.g. after the VIP refresh) keeps the pages and their state.
                is LocationUiState.DatesResult.Success -> if (state.dateResult.times != dates || binding.viewPager.adapter == null) showDates(state.dateResult)
                is LocationUiState.DatesResult.Error -> {
                    binding.loading.gone()
                    binding.error.visible()
                }
                null -> {}
            }
        }
        locationViewModel.drawLineEvent.safeCollectWithLifeCycle(viewLifecycleOwner) {
            overlayManager?.drawOverlays(it.time.isToday(locationViewModel.timeZone), it.list, argUser?.let { u -> com.dalnolio.storage.entity.MLatLng(u.latitude, u.longitude) })
        }
        locationViewModel.drawNewLineEvent.safeCollectWithLifeCycle(viewLifecycleOwner) {
            overlayManager?.addTemporaryLine(it)
        }
        locationViewModel.viewEffects.safeCollectWithLifeCycle(viewLifecycleOwner) { effect ->
            when (effect) {
                is LocationViewEffect.ShowOriginal ->
                    overlayManager?.drawOriginalLocation(locationViewModel.viewDate.time, locationViewModel.timeZone, effect.list)
                is LocationViewEffect.ShowLocationExceptionDialog -> showNoLocationDialogIfNeeded(false)
            }
        }
        locationViewModel.vipState.safeCollectWithLifeCycle(viewLifecycleOwner) {
            // Pages are built for the VIP state they were created under; a change rebuilds them.
            (locationViewModel.dates.value as? LocationUiState.DatesResult.Success)?.let { s -> showDates(s.dateResult) }
        }
    }

    private fun showDates(result: GeoDatesListResult) {
        binding.loading.gone()
        binding.error.gone()
        dates = result.times
        binding.viewPager.adapter = LocationFragmentPagerAdapter(
            this, currentUserId, result.times.toMutableList(), locationViewModel.getUser(),
            locationViewModel.timeZone, groupId
        )
        binding.pagerTab.clear()
        binding.pagerTab.setViewPager(binding.viewPager)
        // The latest day is the last page.
        val last = dates.lastIndex
        binding.viewPager.setCurrentItem(last, false)
        dates.getOrNull(last)?.let { if (it != locationViewModel.viewDate) locationViewModel.view(it) }
    }

    /** Touches on the map stop a track that is playing. */
    fun handleTouchEvent(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) overlayManager?.cancelPlay()
    }

    /** Opens the chat with this person over the detail page, with [message] ready to send; in the map's manager, whose MapViewModel the chat (flying emoji) uses. */
    fun openChatPage(message: String = "") {
        val user = locationViewModel.getUser()
        parentFragmentManager.beginTransaction().replace(
            R.ViewIds.chatContainer,
            ChatFragment.newChat(currentUserId, chatId.ifEmpty { user?.chatId.orEmpty() }, from.value, message,
                user?.userName.orEmpty(), user?.userAvatar.orEmpty())
        ).commit()
    }

    override fun onResume() {
        super.onResume()
        refreshVipStatusOnResume()
    }

    override fun onDestroyView() {
        binding.pagerTab.clear()
        overlayManager?.map?.removeMapOnTouchListener(mapTouch)
        overlayManager?.destroy()
        overlayManager = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectOriginalPointEvent) {
        overlayManager?.selectOriginalPoint(event.point, locationViewModel.originalList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NextOriginalPointEvent) {
        overlayManager?.nextOriginalPoint(locationViewModel.originalList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreOriginalPointEvent) {
        overlayManager?.preOriginalPoint(locationViewModel.originalList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenChatPageEvent) {
        openChatPageFromEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationDetailClickEvent) {
        if (event.type == ClickType.Panorama) {
            PanoramaFragment(locationViewModel.getUser()).show(childFragmentManager, "panorama")
        }
    }
}
