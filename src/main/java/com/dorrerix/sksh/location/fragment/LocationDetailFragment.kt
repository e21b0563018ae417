/*
 * Shows one person's location history inside the map fragment: a ViewPager2 of days, track
 * overlays on the shared map, weather, a status bar, an ad and the way into chat. onViewCreated
 * wires the clicks. It starts initMap, which waits for the parent's map before it builds the
 * overlay manager and the emoji processor. It also starts initObserver, which turns
 * LocationViewModel flows into drawings and views, and then asks the view model for the list of
 * days. showDates rebuilds the pages and moves to the last day, and page changes tell the view
 * model which day to view. Touches and EventBus events reach the map only through the overlay
 * manager.
 */
package com.dorrerix.sksh.location.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dorrerix.base.utils.SystemShareUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.sdk.common.push.PushUtil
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
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarActionType
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.BarAdReportUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.image.CommonImageLoader
import com.dorrerix.sksh.util.visible
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import com.dorrerix.socket.SocketClient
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

    /**
     * Whose detail this is; empty when the argument is missing. It also keys the location and
     * emoji view models below.
     */
    val currentUserId: String by lazy { arguments?.getString("arg_userId").orEmpty() }
    private val groupId by lazy { arguments?.getString("arg_group_id").orEmpty() }
    private val chatId by lazy { arguments?.getString("arg_chat_id").orEmpty() }
    /**
     * A missing argument is formatted as 0.
     */
    private val from by lazy { UniquePath.format(arguments?.getInt("arg_from") ?: 0) }
    /**
     * Handed to the view model in prepare and used as the friend's position in drawOverlays; null
     * when the argument is absent.
     */
    private val argUser: ProtectedUserListItem? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "arg_user", ProtectedUserListItem::class.java) }
    }

    /** Owned here; the date pages reach it through their parent fragments. */
    val locationViewModel: LocationViewModel by viewModels(factoryProducer = {
        LocationViewModel.provider(LocationRepository(currentUserId, groupId))
    })
    /**
     * Scoped to the parent fragment, so the map and the online check come from the map screen's
     * own view model.
     */
    private val mapViewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val emojiViewModel: EmojiViewModel by viewModels(factoryProducer = { EmojiViewModel.provider(currentUserId) })
    /**
     * Activity-scoped, so closeDetail from the back button goes to the channel shared across the
     * activity.
     */
    private val messageChannel: MapMessageChannel by activityViewModels()

    /**
     * Set in initMap only once the map is ready; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emojiProcessor: EmojiProcessor
    /**
     * Null until the map arrives and again after onDestroyView; every use goes through ?., so
     * calls in those windows do nothing.
     */
    private var overlayManager: LocationMapOverlayManager? = null
    /**
     * The days behind the current pages. It maps a page position to a day and lets the dates
     * collector skip a rebuild when the same days come again.
     */
    private var dates: List<GeoDatesListTimeResult> = emptyList()
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that initMap added.
     */
    private val mapTouch = object : OnMapTouchListener {
        override fun onEvent(event: MotionEvent) = forwardMapTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment life, not only the view's. The handlers reach the map
        // through overlayManager?, so with no view they do nothing.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setSafeOnClickListener { messageChannel.dispatcher.closeDetail() }
        binding.ivChat.setSafeOnClickListener { openChatPage() }
        // Per-friend settings (emergency contact, hiding my location, deleting the friend).
        binding.ivSetting.setSafeOnClickListener {
            // No settings page for one's own detail.
            if (!currentUserId.isMine()) LocationMoreActivity.start(requireContext(), currentUserId)
        }
        binding.ivPlay.setSafeOnClickListener {
            (locationViewModel.location.value as? LocationUiState.LocationTimeLine.Success)?.let {
                overlayManager?.playTrack(it.locationLineWrapper.locusList)
            }
        }
        binding.error.setSafeOnClickListener {
            binding.error.gone()
            // Hides the error panel and asks for the days again; the new result arrives through
            // the dates collector.
            locationViewModel.getDates("重试")
        }
        binding.locationStateView.setSafeOnClickListener {
            viewLifecycleOwner.lifecycleScope.launchSafe { showNoLocationDialogIfNeeded(true) }
        }
        // Both layouts and the map go through handleTouchEvent.
        binding.locationLayout.touchEvent = this::forwardLayoutTouchEvent
        binding.timeLayout.touchEvent = this::forwardLayoutTouchEvent
        // The day's statistics and tracks, drawn by statisticView (laid out, never shown), as an image.
        binding.ivShare.setSafeOnClickListener { SystemShareUtil.shareBitmap(requireActivity(), binding.statisticView.getBitmap()) }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                locationViewModel.currentPosition = position
                // Stores the position first and then views the day only if it differs from
                // viewDate. Whichever of this callback and showDates runs first views the last
                // day, and the other finds viewDate equal and skips the call.
                val date = dates.getOrNull(position) ?: return
                if (date != locationViewModel.viewDate) locationViewModel.view(date)
            }
        })
        // A tapped segment is looked up by id in the loaded locus list and highlighted on the map.
        // The other entries open the no-location dialog, the VIP page, or a report dialog whose
        // chosen type is sent for that segment.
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
        // The map and the collectors are set up before prepare and getDates, so the collectors are
        // in place before the first request goes out.
        initMap()
        initObserver()
        locationViewModel.prepare(argUser)
        locationViewModel.getDates("打开详情页")
        // Opened from a chat message's notification: the chat opens over the detail.
        if (savedInstanceState == null && from == UniquePath.ChatNotification) openChatPage()
        // A user at exactly 0,0 is taken as having no position and gets no weather request. A
        // negative weather code leaves the weather panel as it was.
        locationViewModel.getUser()?.takeIf { it.latitude != 0.0 || it.longitude != 0.0 }?.let { user ->
            locationViewModel.getCurWeather(user.latitude, user.longitude) { weather ->
                if (weather.nowWeatherCode < 0) return@getCurWeather
                // The panel appears only once a valid code has arrived.
                binding.consWeather.visible()
                binding.tvNowTemp.text = "${weather.nowTemp}°"
                binding.ivWeather.setImageResource(WeatherType.fromCode(weather.nowWeatherCode).imageRes)
            }
        }
    }

    /**
     * Runs in the view's scope and suspends until the parent's map flow holds a non-null map. If
     * the view is destroyed first, the coroutine is cancelled and nothing below runs.
     */
    private fun initMap() {
        viewLifecycleOwner.lifecycleScope.launch {
            val map = mapViewModel.map.filterNotNull().first()
            // The manager reports the current point back through curLocationChanged.
            overlayManager = LocationMapOverlayManager(currentUserId, mapViewModel, requireContext(), map, viewLifecycleOwner)
                .apply { setCurPointListener(locationViewModel::curLocationChanged) }
            // Paired with the removal in onDestroyView.
            map.addMapOnTouchListener(mapTouch)
            emojiProcessor = EmojiProcessor(
                requireContext(), viewLifecycleOwner, map, currentUserId, emojiViewModel,
                { binding.root as? ViewGroup }, { binding.receiveEmojiCanvas }
            )
            emojiViewModel.unreadEmojis.observe(viewLifecycleOwner) { viewLifecycleOwner.lifecycleScope.launchSafe { receiveUnreadEmojis(it) } }
            // Looks for unread emojis once at start; new ones arrive from the socket below.
            emojiProcessor.checkUnRead()
            SocketClient.get().receiveEmojiWithLifecycle(viewLifecycleOwner) { emoji ->
                if (emoji.data.sender != currentUserId) return@receiveEmojiWithLifecycle
                // Only emojis sent by this friend are marked read and played; the guard above
                // drops all others.
                emojiViewModel.readEmojis(currentUserId, listOf(emoji.data.messageId))
                viewLifecycleOwner.lifecycleScope.launchSafe { receiveEmoji(emoji) }
            }
        }
    }

    private fun initObserver() {
        // Success rebuilds the pages only when the day list differs or no adapter exists yet.
        // Error swaps the spinner for the retry panel, and null is the state before any result.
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
            // Whether the day is today is judged in the friend's time zone; the friend's position
            // from the arguments is passed when present.
            overlayManager?.drawOverlays(it.time.isToday(locationViewModel.timeZone), it.list, argUser?.let { u -> com.dalnolio.storage.entity.MLatLng(u.latitude, u.longitude) })
        }
        locationViewModel.drawNewLineEvent.safeCollectWithLifeCycle(viewLifecycleOwner) {
            // Adds a line for new points without redrawing the whole day.
            overlayManager?.addTemporaryLine(it)
        }
        locationViewModel.viewEffects.safeCollectWithLifeCycle(viewLifecycleOwner) { effect ->
            when (effect) {
                is LocationViewEffect.ShowOriginal ->
                    overlayManager?.drawOriginalLocation(locationViewModel.viewDate.time, locationViewModel.timeZone, effect.list)
                is LocationViewEffect.ShowLocationExceptionDialog -> showNoLocationDialogIfNeeded(false)
                // The bar of a friend whose location is not seen: a hidden one is asked to share it.
                is LocationViewEffect.ShowStatusBarInfo -> with(effect.statusInfo) {
                    // Visible for every bar type except NORMAL.
                    binding.statusBar.isVisible = typeEnum != StatusBarType.NORMAL
                    // REQUEST_OPEN gets a button that asks the friend to share; any other action
                    // gets a button that opens the no-location dialog.
                    if (actionEnum == StatusBarActionType.REQUEST_OPEN) {
                        binding.statusBar.setData(message, getString(R.string.status_bar_btn_request_open_text)) { lifecycleScope.launchSafe { requestFriendLocationStatus() } }
                    } else {
                        binding.statusBar.setData(message, getString(R.string.status_bar_btn_detail_text)) { lifecycleScope.launchSafe { showNoLocationDialogIfNeeded(true) } }
                    }
                }
                // The bar ad (report codes: 0 shown, 1 clicked, 2 closed); an ad without image shows nothing.
                is LocationViewEffect.ShowAd -> effect.ad.takeIf { it.image.isNotEmpty() }?.let { ad ->
                    BarAdReportUtil.report(ad.id, 0)
                    CommonImageLoader.displayImage(ad.image, binding.ivLocationAd)
                    binding.ivLocationAd.visible()
                    // The close button appears only for a closable ad. Once closed, the ad stays
                    // hidden until another ShowAd arrives.
                    binding.ivLocationCloseAd.isVisible = ad.closable
                    binding.ivLocationAd.setSafeOnClickListener { BarAdReportUtil.report(ad.id, 1); PushUtil.push(requireContext(), ad.url) }
                    binding.ivLocationCloseAd.setSafeOnClickListener {
                        BarAdReportUtil.report(ad.id, 2)
                        binding.ivLocationAd.gone()
                        binding.ivLocationCloseAd.gone()
                    }
                }
            }
        }
        locationViewModel.location.safeCollectWithLifeCycle(viewLifecycleOwner) {
            // Keeps the hidden statistic view in step with the loaded day, so sharing draws the
            // current data.
            if (it is LocationUiState.LocationTimeLine.Success) binding.statisticView.setData(it.currentStaticsData, it.locationLineWrapper.locusList, locationViewModel.timeZone)
        }
        locationViewModel.locationOnLineState.safeCollectWithLifeCycle(viewLifecycleOwner) {
            if (it) binding.locationStateView.onLine() else binding.locationStateView.offLine()
        }
        // Events for other users are dropped by comparing against currentUserId.
        FriendRepository.observerSpecialEventChange(viewLifecycleOwner, onLocationOnLineState = {
            if (it.userId == currentUserId) locationViewModel.locationStateChanged(it.isOnLine)
        })
        // Each handler first filters by currentUserId. Location and status changes refill the
        // header through showUser, while network and device changes update only their own field.
        FriendRepository.registerDataChangeWithLifeCycle(viewLifecycleOwner,
            onLocationChange = { if (it.user.userId == currentUserId) showUser() },
            onStatusChange = { if (it.user.userId == currentUserId) showUser() },
            onNetWorkChange = { if (it.user.userId == currentUserId) binding.friendInfoView.updateNetwork(it.network, it.wifiSSID, it.generation) },
            onDeviceChange = { if (it.user.userId == currentUserId) binding.friendInfoView.updateDevice(it.mobileModel) })
        // Pages are rebuilt only when days are already loaded; before that, the first dates result
        // builds them.
        locationViewModel.vipState.safeCollectWithLifeCycle(viewLifecycleOwner) {
            // Pages are built for the VIP state they were created under; a change rebuilds them.
            (locationViewModel.dates.value as? LocationUiState.DatesResult.Success)?.let { s -> showDates(s.dateResult) }
        }
    }

    /** Whose detail this is (name, online state, distance, network, device) and the bar of a friend whose location is not seen. */
    private fun showUser() {
        // Called on every resume and on this person's location or status changes.
        val user = locationViewModel.getUser()
        // With no user data, the name falls back to UserUtils.userName.
        binding.locationStateView.setUserName(currentUserId, user?.getName() ?: UserUtils.userName)
        binding.friendInfoView.isVipActive = locationViewModel.vipState.value.isVip
        binding.friendInfoView.changeNoPositionStatus(user?.isLocationLegal() == true)
        // The distance is measured from the device's last location, which is passed as null when
        // there is none.
        binding.friendInfoView.setInfo(LocationManager.lastLocation?.let { com.dalnolio.storage.entity.MLatLng(it.latitude, it.longitude) }, user)
        // Without user data only the header is filled, and the online state and the bar keep their
        // old values.
        user ?: return
        // The map's view model judges the online state, which is pushed into this view model,
        // whose flow drives locationStateView.
        locationViewModel.locationStateChanged(mapViewModel.isLocationOnline(user))
        locationViewModel.showStatusBar(user.statusBarInfo)
    }

    private fun showDates(result: GeoDatesListResult) {
        binding.loading.gone()
        binding.error.gone()
        // The earlier days that are not paid for.
        binding.layoutResetOldDate.isVisible = result.needPayStartTime in 1..result.needPayEndTime && !locationViewModel.vipState.value.isVip
        binding.layoutResetOldDate.setDates(result.needPayStartTime, result.needPayEndTime)
        // Set before the adapter so onPageSelected can look the day up.
        dates = result.times
        // A new adapter rebuilds every page, which is why the dates collector skips repeats.
        binding.viewPager.adapter = LocationFragmentPagerAdapter(
            this, currentUserId, result.times.toMutableList(), locationViewModel.getUser(),
            locationViewModel.timeZone, groupId
        )
        // Cleared before it is bound to the pager again.
        binding.pagerTab.clear()
        binding.pagerTab.setViewPager(binding.viewPager)
        // The latest day is the last page.
        val last = dates.lastIndex
        // Jumps without animation. With no days, lastIndex is -1 and getOrNull returns null, so no
        // day is viewed.
        binding.viewPager.setCurrentItem(last, false)
        dates.getOrNull(last)?.let { if (it != locationViewModel.viewDate) locationViewModel.view(it) }
    }

    /** Touches on the map stop a track that is playing. */
    fun handleTouchEvent(event: MotionEvent) {
        // Only ACTION_DOWN stops playback; the later moves and the up of the same gesture do
        // nothing.
        if (event.action == MotionEvent.ACTION_DOWN) overlayManager?.cancelPlay()
    }

    /** Opens the chat with this person over the detail page, with [message] ready to send; in the map's manager, whose MapViewModel the chat (flying emoji) uses. */
    fun openChatPage(message: String = "") {
        // The chat id comes from the arguments first, then from the user, and is empty otherwise.
        val user = locationViewModel.getUser()
        // replace swaps out any chat already in the container, and commit applies it later, not at
        // once.
        parentFragmentManager.beginTransaction().replace(
            R.ViewIds.chatContainer,
            ChatFragment.newChat(currentUserId, chatId.ifEmpty { user?.chatId.orEmpty() }, from.value, message,
                user?.userName.orEmpty(), user?.userAvatar.orEmpty())
        ).commit()
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the VIP state and the header, for example after coming back from
        // the VIP page.
        refreshVipStatusOnResume()
        showUser()
    }

    override fun onDestroyView() {
        // The listener is removed and the manager destroyed before super, while the binding and
        // map are still reachable; nulling the manager makes later events and collectors skip map
        // work.
        binding.pagerTab.clear()
        overlayManager?.map?.removeMapOnTouchListener(mapTouch)
        overlayManager?.destroy()
        overlayManager = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectOriginalPointEvent) {
        // All three point events work on the view model's original list.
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
        // Other click types are ignored here.
        if (event.type == ClickType.Panorama) {
            PanoramaFragment(locationViewModel.getUser()).show(childFragmentManager, "panorama")
        }
    }
}
