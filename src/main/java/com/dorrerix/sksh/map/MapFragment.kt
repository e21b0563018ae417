/*
 * Runs the map screen and switches it between an overview of all friends, a single-user view, a
 * group view and one user's location detail, based on the launch path stored in the arguments.
 * When the map is ready, onMapReady wires up overlay clicks and the shared message channel, then
 * calls onSingleMode or onEveryMode depending on the path; these feed friend data, the user's own
 * location, heading and battery into MapViewModel. Group state is held in groupController,
 * latestGroup, latestGroupMembers, the saved camera and the blank-map flag. enterGroup sets this
 * state and exitGroup tears it down in a fixed order. The view model's isInLocationDetail and
 * isInGroupDetail flags gate most actions, and the back callback, EventBus subscribers and a
 * debounced badge refresh all react to them.
 */
package com.dorrerix.sksh.map

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.toast
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.util.DirectionSensorHelper
import com.dorrerix.location.LocationManager
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.log.DorrerixLog
import com.dorrerix.map.listener.OnCameraMoveListener
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.MapMode
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.network.ServerException
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.LimitedUseManager
import com.dorrerix.sksh.base.AppInitializer
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.FragmentViewBindingDelegate
import com.dorrerix.sksh.chat.ChatFragment
import com.dorrerix.sksh.chat.GroupChatDirectory
import com.dorrerix.sksh.databinding.FragmentNewMapBinding
import com.dorrerix.sksh.event.ChangeAvatarEvent
import com.dorrerix.sksh.event.EnterDetailEvent
import com.dorrerix.sksh.event.ExitGroupEvent
import com.dorrerix.sksh.event.GroupChatUpdatedEvent
import com.dorrerix.sksh.event.RefreshGroupHomepageEvent
import com.dorrerix.sksh.extension.collectSharedMessage
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.extension.getRoundDp
import com.dorrerix.sksh.extension.heightAnimate
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.observeSocketState
import com.dorrerix.sksh.friend.FriendListFragment
import com.dorrerix.sksh.friend.InviteFriendDialog
import com.dorrerix.sksh.home.OutMapAvatarManager
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.message.MapMessageHandler
import com.dorrerix.sksh.map.message.MapMessageHandlerImp
import com.dorrerix.sksh.map.message.MapTo
import com.dorrerix.sksh.map.message.ToMap
import com.dorrerix.sksh.map.overlay.UserAnnotation
import com.dorrerix.sksh.map.repository.EventChannel
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.map.viewmodel.MapViewModel
import com.dorrerix.sksh.model.GroupHomepageResponse
import com.dorrerix.sksh.model.GroupInfo
import com.dorrerix.sksh.model.GroupRecentMessage
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarActionType
import com.dorrerix.sksh.model.StatusBarInfoEntity
import com.dorrerix.sksh.receiver.BatteryReceiver
import com.dorrerix.sksh.util.PhoneUtils
import com.dorrerix.sksh.util.ScreenUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isNotMine
import com.dorrerix.sksh.util.setHeight
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.unreadBadgeText
import com.dorrerix.sksh.view.ConfirmDialog
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.atan
import kotlin.ranges.coerceAtLeast

/**
 * The Fragment constructor inflates the layout, and the arguments read below are written only by
 * the companion's newInstance overloads.
 */
class MapFragment : Fragment(R.layout.fragment_new_map) {
    private val binding: FragmentNewMapBinding by FragmentViewBindingDelegate(FragmentNewMapBinding::class.java, this)

    /**
     * viewModels() scopes the view model to this fragment. activityViewModels() shares one message
     * channel with every fragment of the same activity.
     */
    internal val viewModel: MapViewModel by viewModels()
    private val messageChannel: MapMessageChannel by activityViewModels()
    /**
     * Assigned inside the view-owner observer in onMapReady, before the message collector that
     * uses it starts.
     */
    private lateinit var mapMessageHandler: MapMessageHandler<ToMap>
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for the whole fragment
     * lifetime rather than the view's.
     */
    private val mBatteryReceiver = BatteryReceiver()
    /**
     * Stays null unless the path is Home or GroupChat. showGroupChat disables it, and the
     * child-fragment callback in onCreate re-enables it when the chat is destroyed.
     */
    private var mapBackCallback: OnBackPressedCallback? = null
    /**
     * A missing argument becomes an empty string; the Home-path newInstance never writes userId.
     */
    private val userIdArg: String by lazy { arguments?.getString("userId", "") ?: "" }
    /**
     * From API 33 the typed getParcelable overload is used; older releases fall back to the
     * untyped one.
     */
    private val userArg: ProtectedUserListItem? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("user", ProtectedUserListItem::class.java)
        } else {
            arguments?.getParcelable("user")
        }
    }
    /**
     * Read once from the "path" int that newInstance writes from UniquePath.value, so the mode is
     * fixed for the fragment's lifetime.
     */
    private val from: UniquePath by lazy {
        UniquePath.format(
            arguments?.getInt(
                "path",
                0
            ) ?: 0
        )
    }
    private val chatId: String by lazy { arguments?.getString("chatId", "") ?: "" }
    private val groupIdArg: String by lazy { arguments?.getString("groupId", "") ?: "" }
    private val groupNameArg: String by lazy { arguments?.getString("groupName", "") ?: "" }
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private var mExitTime: Long = 0L
    /**
     * Non-null only while a group is open; both exitGroup and onDestroy call exit on it and clear
     * it.
     */
    private var groupController: GroupDetailController? = null
    private var latestGroupMembers: List<ProtectedUserListItem> = emptyList()
    private var latestGroup: GroupInfo? = null
    /**
     * Set only on the GroupChat path when a groupId is given. applyGroupHomepage consumes it once,
     * after the first homepage load.
     */
    private var openChatAfterGroupLoaded = false
    private var groupChatUnread = 0
    /**
     * Kept so refreshGroupBadgesSoon can cancel a refresh that is still waiting.
     */
    private var groupBadgeRefreshJob: Job? = null
    /**
     * Mirrors whether the map currently shows the blank type. applyGroupMapBlank switches only on
     * a change, and restoreGroupMapBlank resets only when it is set.
     */
    private var groupMapBlanked = false
    /**
     * Reset on every enterGroup, so the guide dialog can appear at most once per group entry.
     */
    private var groupGuideShown = false
    /**
     * The camera centre and zoom captured on entering a group; exitGroup restores them only when
     * both are present.
     */
    private var groupSavedCenter: MLatLng? = null
    private var groupSavedZoom: Float? = null
    /**
     * Lazy because it needs a context, which requireContext provides only after the fragment is
     * attached.
     */
    val directionHelper: DirectionSensorHelper by lazy { DirectionSensorHelper(requireContext()) }

    /**
     * Created only in onEveryMode, so in single mode openDetail and exitDetail find it null and
     * skip the listener swap.
     */
    private var cameraMoveListener: OnCameraMoveListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; the subscribers below stay active for the
        // fragment's lifetime, not just the view's.
        EventBus.getDefault().register(this)
        // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch { observeGroupBadges() }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_BATTERY_LOW)
        }
        requireContext().registerReceiver(mBatteryReceiver, filter)
        // The false argument limits this to direct children. Destroying the group chat child
        // restores back handling on the map.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f.tag == GROUP_CHAT_TAG) {
                    mapBackCallback?.isEnabled = true
                }
            }
        }, false)
        if (from == UniquePath.Home || from == UniquePath.GroupChat) {
            // Only the Home and GroupChat paths get the callback (enabled; an open group chat turns it off).
            // Checks run in order: an open group chat swallows back, then location detail closes,
            // then group detail exits, then the GroupChat path finishes the activity, and only
            // then does the double-press exit apply.
            mapBackCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
                if (isGroupChatOpen()) return@addCallback
                if (viewModel.isInLocationDetail) {
                    lifecycleScope.launch { exitDetail() }
                    return@addCallback
                }
                if (viewModel.isInGroupDetail) {
                    exitGroup()
                    return@addCallback
                }
                if (from == UniquePath.GroupChat) {
                    requireActivity().finish()
                    return@addCallback
                }
                // Example: a press at t shows the toast and stores t. A press at t+1500 gives a
                // difference of 1500, which is within 2000, so the activity finishes. A press at
                // t+2500 instead shows the toast again and stores the new time.
                if (System.currentTimeMillis() - mExitTime > 2000L) {
                    requireContext().toast(getString(R.string.press_again_exit))
                    mExitTime = System.currentTimeMillis()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ready callback first starts the offline map download, then hands the map to
        // onMapReady.
        binding.map.createMapWithLifecycle(
            requireContext(),
            savedInstanceState,
            this,
        ) {
            binding.map.downloadOfflineMap()
            onMapReady(it)
        }
        binding.ivGroupBack.setSafeOnClickListener { exitGroup() }
        binding.groupLocate.setSafeOnClickListener { viewModel.locationMe() }
        binding.groupChat.setSafeOnClickListener { openGroupChat() }
        binding.groupMembers.setSafeOnClickListener { showGroupMemberList() }
        // When the loaded group has type 1, the VIP page opens without group details. Otherwise,
        // including before any homepage has loaded, it receives "group", the group type and the
        // controller's group id.
        binding.ivGroupVip.setSafeOnClickListener {
            latestGroup?.takeIf { it.type == 1 }?.let {
                requireContext().startVipWebVew(0, PremiumFromPath.UnKnown)
            } ?: requireContext().startVipWebVew(
                0,
                PremiumFromPath.UnKnown,
                "group",
                latestGroup?.type,
                groupController?.groupId
            )
        }
        binding.ivGroupNotice.setSafeOnClickListener { openGroupNotice() }
        binding.ivGroupSettings.setSafeOnClickListener { openGroupSettings() }
        binding.groupChatBar.onChatClick = { openGroupChat() }
        LimitedUseManager.startWork(this, parentFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.tag("MapFragment").d("onSaveInstanceState")
    }

    /**
     * Clearing mapHasMoveToTarget lets the recreated view centre itself once more on the next
     * valid fix or friend data.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.mapHasMoveToTarget = false
        if (BaseValueStorage.isLogin) {
            AppInitializer.prepareBaseService()
        }
        Timber.tag("MapFragment").d("onViewStateRestored")
    }

    private fun onMapReady(map: MMap) {
        // The view model gets the map before any overlay is added; the saved map mode is applied
        // straight after.
        viewModel.onMapReady(map, viewLifecycleOwner)
        map.setMapMode(MapMode.parse(BaseValueStorage.mapMode))
        viewModel.userOverlayListener = (object : UserOverlayClickListener {

            override fun clickAvatar(annotation: UserAnnotation, userId: String) {
                Timber.tag("点击头像").d("clickAvatar $userId ${viewModel.isInLocationDetail}")
                // While the map is blanked for a plain member of a private group, taps on the
                // user's own avatar do nothing.
                if (groupMapBlanked && userId.isMine()) return
                // Group members take priority over the friend repository; the result can still be
                // null.
                val member = viewModel.groupMemberMap[userId] ?: FriendRepository.getProtectUserEntity(userId)
                // Outside location detail, a tap opens the detail. The user's own id passes null
                // so openDetail looks the user up itself.
                if (!viewModel.isInLocationDetail) {
                    openDetail(userId, if (userId.isMine()) null else member)
                    return
                }
                // Inside detail, tapping another user with a known record toggles that avatar's
                // tool popup.
                if (userId.isNotMine() && member != null) {
                    if (!annotation.isShowTools) {
                        annotation.showTools(map, member)
                    } else {
                        annotation.hideTools()
                    }

                }
            }

            override fun callMobile(mobile: String) {
                Permission.CallPhone.requestPermission(requireActivity()) {
                    if (it) {
                        PhoneUtils.callPhone(mobile, requireContext())
                    }
                }
            }

            override fun clickAddressWindow(userId: String, address: String) {
                // Ignored in group detail. Otherwise the work runs in viewModelScope, which
                // outlives the view.
                if (viewModel.isInGroupDetail) return
                viewModel.viewModelScope.launchSafe {
                    this@MapFragment.clickAddressWindow(userId, address)
                }
            }

            override fun navigation(userId: String) {
                // Uses the same lookup order as clickAvatar; nothing happens when neither source
                // knows the user.
                val member =
                    viewModel.groupMemberMap[userId] ?: FriendRepository.getProtectUserEntity(userId)
                member?.let { user ->
                    lifecycleScope.launchSafe { showNavigation(user) }
                }
            }
        })
        // Observed with the current view owner, so this block runs once that view reaches STARTED.
        // It builds the message handler and collectors for that view only.
        viewLifecycleOwnerLiveData.observe(viewLifecycleOwner) {
            mapMessageHandler = MapMessageHandlerImp(
                map = map,
                messageChannel = messageChannel,
                viewModel = viewModel,
                enterDetail = { id, user ->
                    openDetail(id, user)
                },
                exitDetail = {
                    exitDetail()
                },
                enterGroup = { groupId, groupName, created ->
                    enterGroup(groupId, groupName, created)
                }
            )
            messageChannel.message.collectSharedMessage(
                viewLifecycleOwner,
            ) {
                // Only ToMap messages are handled here; everything else on the shared channel is
                // ignored.
                if (it is ToMap) {
                    mapMessageHandler.launch(it)
                }
            }
            Timber.tag("MapFragment").d("from: $from")
            // The Friend, ChatNotification and Emoji paths show one user; every other path shows
            // the full overview.
            if (from == UniquePath.Friend || from == UniquePath.ChatNotification || from == UniquePath.Emoji) {
                onSingleMode(map)
            } else {
                onEveryMode(map)
            }
            // With a groupId, the group opens and the chat follows once the homepage loads. With
            // only a chatId, the chat child opens without group detail.
            if (from == UniquePath.GroupChat) {
                when {
                    groupIdArg.isNotEmpty() -> {
                        openChatAfterGroupLoaded = true
                        enterGroup(groupIdArg, groupNameArg, false)
                    }
                    chatId.isNotEmpty() -> openGroupChatDirectly()
                }
            }
            // After a socket reconnect, an open group's homepage reloads immediately and a
            // debounced badge refresh is scheduled.
            viewLifecycleOwner.observeSocketState(
                onReconnect = {
                    if (viewModel.isInGroupDetail) {
                        groupController?.refreshNow()
                    }
                    refreshGroupBadgesSoon()
                },
            )
            // repeatOnLifecycle restarts the collection each time the view is STARTED again.
            // collectLatest drops unfinished work when a new state arrives. On Menu, both detail
            // flags are published to the menu channels.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.mapState.collectLatest { state ->
                        when (state) {
                            MapState.Menu -> {
                                EventChannel.Menu.IsInGroupDetail.getChannel()
                                    .emit(viewModel.isInGroupDetail)
                                EventChannel.Menu.IsInLocationDetail.getChannel()
                                    .emit(viewModel.isInLocationDetail)
                            }

                            else -> Unit
                        }
                    }
                }
            }
        }
        // Started directly from onMapReady rather than inside the view-owner observer, so it
        // follows the fragment lifecycle's STARTED state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mapState.collectLatest { state ->
                    when (state) {
                        MapState.Menu -> {
                            EventChannel.Menu.IsInGroupDetail.getChannel()
                                .emit(viewModel.isInGroupDetail)
                            EventChannel.Menu.IsInLocationDetail.getChannel()
                                .emit(viewModel.isInLocationDetail)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    private fun onSingleMode(map: MMap) {
        // Viewing oneself means drawing the user's own overlay from location, battery and heading
        // updates. Viewing a friend means watching the friend list for that user instead.
        if (userIdArg.isMine()) {
            UserUtils.getUserInfo()?.let { viewModel.adduser(requireContext(), map, it) }
            // The first callback adds the user's own overlay if it is missing; later callbacks
            // move it and refresh its state.
            LocationManager.observeLocationChange(viewLifecycleOwner) { loc ->
                if (!viewModel.userOverlays.containsKey(UserUtils.getUserId())) {
                    UserUtils.getUserInfo()?.let { viewModel.adduser(requireContext(), map, it) }
                } else {
                    viewModel.updateLocation(UserUtils.getUserId(), loc.latitude, loc.longitude)
                    viewModel.updateState(UserUtils.getUserId())
                }
            }
            FriendRepository.mBattery.collectWithLifeCycle(
                viewLifecycleOwner,
                Lifecycle.State.STARTED
            ) {
                UserUtils.getUserInfo()?.let { viewModel.updatePower(it) }
            }
            directionHelper.registerChangeWithLifecycle(viewLifecycleOwner) { direction, _, _ ->
                viewModel.rotateMe(direction)
            }
        } else {
            FriendRepository.dataSource.collectWithLifeCycle(viewLifecycleOwner) { resp ->
                viewModel.updateUserOverlays(resp.protectedUserList)
                // The target user is added and the camera jumps to them only on the first emission
                // that contains them. Later emissions just update overlays.
                resp.protectedUserList.firstOrNull { it.userId == userIdArg }?.let { user ->
                    if (!viewModel.userOverlays.containsKey(user.userId)) {
                        viewModel.adduser(requireContext(), map, user)
                        map.updateCameraState {
                            target(user.latitude, user.longitude).zoom().animatable(false)
                        }
                    }
                }
            }
        }
        // A user passed in the arguments is drawn and centred immediately, without waiting for
        // repository data. Otherwise, when viewing oneself, the last known location is used.
        if (userArg != null) {
            viewModel.adduser(requireContext(), map, userArg!!)
            map.updateCameraState {
                target(userArg!!.latitude, userArg!!.longitude)
                    .zoom().animatable(false)
            }
        } else {
            if (userIdArg.isMine()) {
                LocationManager.getLastLocation()?.let { location ->
                    map.updateCameraState {
                        target(location.latitude, location.longitude)
                            .zoom().animatable(false)
                    }
                }
            }
        }
        viewModel.observerChange(requireContext(), map, viewLifecycleOwner)
        // Single mode always ends by opening detail for the requested user. openDetail returns
        // early if detail is already open.
        openDetail(userIdArg, userArg)
    }

    private fun enterGroup(groupId: String, groupName: String = "", created: Boolean = false) {
        // Groups open only on the Home and GroupChat paths, and never on top of another group or
        // an open location detail.
        if (from != UniquePath.Home && from != UniquePath.GroupChat) return
        if (viewModel.isInGroupDetail || viewModel.isInLocationDetail) return
        val map = viewModel.map.value ?: return
        groupGuideShown = false
        // The current camera is saved so exitGroup can return to it.
        groupSavedCenter = map.center
        groupSavedZoom = map.zoom
        // Passing an empty list clears the group bubbles while the group view is shown.
        viewModel.updateGroupOverlays(requireContext(), map, emptyList())
        viewModel.enterGroupDetail()
        // Header, count, status bar, VIP icon and unread badge are all reset before the homepage
        // loads, so no data from a previous group shows.
        binding.outMapAvatarLayout.gone()
        binding.tvGroupName.text = groupName
        binding.tvGroupCount.text = ""
        binding.groupStatusBar.gone()
        binding.ivGroupVip.gone()
        updateGroupChatUnread(0)
        showGroupChrome()
        messageChannel.notifier.prepareOpenGroup()
        // onLoaded can fire on every refresh, not just the first. Both callbacks check isAdded
        // because a load may finish after the fragment is detached.
        groupController = GroupDetailController(
            fragment = this,
            viewModel = viewModel,
            map = map,
            onLoaded = { response ->
                if (isAdded) applyGroupHomepage(response, created, groupId, groupName)
            },
            onLoadFailed = { error ->
                if (isAdded) {
                    // Shows the server's message when it is non-empty, otherwise a generic retry
                    // message; exitGroup then undoes the entry.
                    val message = (error as? ServerException)?.errorMessage
                        ?.takeIf { it.isNotEmpty() } ?: getString(R.string.network_error_retry)
                    requireContext().toast(message)
                    exitGroup()
                }
            }
        ).also { it.enter(groupId) }
    }

    private fun applyGroupHomepage(response: GroupHomepageResponse, created: Boolean, groupId: String, fallbackName: String) {
        // Called for every homepage load; each step below overwrites state from the previous load.
        applyGroupMapBlank(response.group)
        latestGroupMembers = response.memberList
        latestGroup = response.group
        GroupChatDirectory.updateGroup(response.group)
        // An empty server name falls back to the name passed to enterGroup.
        binding.tvGroupName.text = response.group.name.ifEmpty { fallbackName }
        val isManager = response.group.myType == 1 || response.group.myType == 2
        // The VIP icon is hidden when the group type is 1 or the user is not a manager. Otherwise
        // it shows the active or inactive image according to the vip flag.
        if (response.group.type == 1 || !isManager) {
            binding.ivGroupVip.gone()
        } else {
            binding.ivGroupVip.setImageResource(if (response.group.vip) R.drawable.ic_group_vip_active else R.drawable.ic_group_vip_inactive)
            binding.ivGroupVip.visible()
        }
        // The notice button is hidden only for private groups viewed by non-managers.
        if (response.group.type == GroupInfo.TYPE_PRIVATE && !isManager) {
            binding.ivGroupNotice.gone()
        } else {
            binding.ivGroupNotice.visible()
        }
        showGroupChatBar(response.group.recentMessages)
        applyGroupStatusBar(response.statusBarInfo)
        // When chat is unavailable, the button is disabled and dimmed to 0.4 alpha.
        binding.groupChat.isEnabled = response.group.chatAvailable
        binding.groupChat.alpha = if (response.group.chatAvailable) 1F else 0.4F
        // The server's unread count replaces whatever count was held locally.
        updateGroupChatUnread(response.group.unreadCount)
        // A memberCount of 0 or less falls back to the list size. Example: memberCount 0 with 3
        // members in the list shows 3.
        val memberCount = response.group.memberCount.takeIf { it > 0 } ?: response.memberList.size
        binding.tvGroupCount.text =
            getString(R.string.group_member_count, memberCount)
        if (openChatAfterGroupLoaded) {
            openChatAfterGroupLoaded = false
            openGroupChat()
        }
        // The flag is set on the first load whatever the count, so the guide for groups with at
        // most one member shows once, not on every refresh.
        if (!groupGuideShown) {
            groupGuideShown = true
            if (memberCount <= 1) showGroupGuide(groupId, created)
        }
    }

    private fun showGroupMemberList() {
        val groupId = groupController?.groupId ?: return
        // True only for a plain member of a private group. The invite entry is shown in every
        // other case, including before the group loads.
        val canManage = latestGroup?.let {
            it.type == GroupInfo.TYPE_PRIVATE && it.myType == GroupInfo.MY_TYPE_MEMBER
        } ?: false
        FriendListFragment.newGroupMembers(
            groupId = groupId,
            groupType = latestGroup?.type ?: 0,
            showInvite = canManage.not(),
        ).show(parentFragmentManager, "group_member_list")
    }

    private fun openGroupNotice() {
        val groupId = groupController?.groupId ?: return
        NavigateController.navigateToGroupNotice(groupId)
    }

    private fun openGroupSettings() {
        val groupId = groupController?.groupId ?: return
        // Appends groupId, groupType (0 until the homepage loads) and the app version to the base
        // URL.
        val url = Constants.GROUP_SET_URL +
            "groupId=$groupId" +
            "&groupType=${latestGroup?.type ?: 0}" +
            "&version=android${BaseValue.getVersion()}"
        NavigateController.navigateToWeb(url)
    }

    private fun openGroupChat() {
        // Needs a loaded group. The group's own chatId wins over the launch argument, and a
        // missing id or unavailable chat only shows a toast.
        val group = latestGroup ?: return
        val actualChatId = group.chatId.ifEmpty { chatId }
        if (!group.chatAvailable || actualChatId.isEmpty()) {
            requireContext().toast(getString(R.string.group_feature_wip))
            return
        }
        // The local badge is cleared before opening; a later load or event may set it again.
        updateGroupChatUnread(0)
        // The analytics value is "shared" only for TYPE_SHARED groups and "non_shared" for every
        // other type.
        requireContext().umEvent(
            "group_chat_click",
            mapOf("click" to if (group.type == GroupInfo.TYPE_SHARED) "shared" else "non_shared")
        )
        showGroupChat(actualChatId, group.id, group.name, group.avatars.firstOrNull().orEmpty())
    }

    private fun openGroupChatDirectly() {
        if (chatId.isEmpty()) return
        // Opens the chat from launch arguments alone, with an empty avatar and no group detail
        // behind it.
        showGroupChat(chatId, groupIdArg, groupNameArg, "")
    }

    private fun showGroupChat(chatId: String, groupId: String, groupName: String, avatar: String) {
        // Prevents a second chat fragment. Turning off the map's back callback lets back presses
        // reach the chat.
        if (isGroupChatOpen()) return
        mapBackCallback?.isEnabled = false
        // Uses the same container as the location detail, tagged so isGroupChatOpen and the
        // destroy callback can find it.
        childFragmentManager.beginTransaction()
            .replace(R.ViewIds.location_detail, ChatFragment.newGroupChat(chatId, groupId, groupName, avatar), GROUP_CHAT_TAG)
            .commit()
    }

    private fun isGroupChatOpen(): Boolean = childFragmentManager.findFragmentByTag(GROUP_CHAT_TAG) != null

    private fun showGroupChatBar(messages: List<GroupRecentMessage>) {
        binding.groupChatBar.setMessages(messages)
    }

    private fun updateGroupChatUnread(count: Int) {
        // Negative counts are clamped. Example: -3 becomes 0, which hides the badge.
        groupChatUnread = count.coerceAtLeast(0)
        binding.tvGroupChatUnread.text = groupChatUnread.unreadBadgeText()
        binding.tvGroupChatUnread.isVisible = groupChatUnread > 0
    }

    private fun clearGroupChatBar() {
        binding.groupChatBar.setMessages(emptyList())
    }

    private fun applyGroupStatusBar(status: StatusBarInfoEntity?) {
        // The bar is hidden when there is no status or its message is empty.
        if (status == null || status.message.isEmpty()) {
            binding.groupStatusBar.gone()
            return
        }
        binding.groupStatusBar.visible()
        binding.tvGroupStatusText.text = status.message
        binding.tvGroupStatusBtn.text = status.typeMessage
        binding.tvGroupStatusBtn.setSafeOnClickListener {
            // The button acts only for JUMP_URL, passing the status content to PushUtil; other
            // action types do nothing on click.
            if (status.actionEnum == StatusBarActionType.JUMP_URL) {
                PushUtil.push(requireContext(), status.content)
            }
        }
    }

    private fun showGroupGuide(groupId: String, created: Boolean) {
        // A newly created group gets the "created" wording, and an existing group with at most one
        // member gets the "empty" wording.
        val title = getString(
            if (created) R.string.group_created_guide_title else R.string.group_empty_guide_title
        )
        val content = getString(
            if (created) R.string.group_created_guide_content else R.string.group_empty_guide_content
        )
        ConfirmDialog(
            context = requireContext(),
            content = "$title\n$content",
            cancelText = getString(R.string.group_guide_later),
            confirmText = getString(R.string.group_guide_invite_members),
            confirmMethod = {
                InviteFriendDialog(
                    hostContext = requireContext(),
                    groupId = groupId,
                    groupType = latestGroup?.type ?: 0,
                ).show()
            }
        ).show()
    }

    private fun applyGroupMapBlank(group: GroupInfo) {
        // Only a plain member of a private group sees the blank map. Comparing with the stored
        // flag means repeated loads leave the map type alone.
        val shouldBlank = group.type == GroupInfo.TYPE_PRIVATE &&
            group.myType == GroupInfo.MY_TYPE_MEMBER
        if (shouldBlank == groupMapBlanked) return
        // The flag is updated before the map is looked up, so it changes even when no map exists
        // yet.
        groupMapBlanked = shouldBlank
        Timber.tag("MapFragment").d("group map blank=$shouldBlank type=${group.type} myType=${group.myType}")
        val map = viewModel.map.value ?: return
        if (shouldBlank) {
            map.setBlankMapType()
        } else {
            map.setMapMode(MapMode.parse(BaseValueStorage.mapMode))
        }
    }

    private fun restoreGroupMapBlank() {
        // Does nothing unless the map was blanked; otherwise it reapplies the saved map mode.
        if (!groupMapBlanked) return
        groupMapBlanked = false
        val map = viewModel.map.value ?: return
        map.setMapMode(MapMode.parse(BaseValueStorage.mapMode))
    }

    private fun exitGroup() {
        if (!viewModel.isInGroupDetail) return
        // The location detail is closed first, so its restore steps run while group detail is
        // still set.
        if (viewModel.isInLocationDetail) exitDetail()
        restoreGroupMapBlank()
        groupController?.exit()
        groupController = null
        latestGroupMembers = emptyList()
        latestGroup = null
        viewModel.exitGroupDetail()
        // Group bubbles are rebuilt from the repository's latest group list, and tapping one opens
        // that group again. The camera returns to the saved position only when both centre and
        // zoom were saved.
        viewModel.map.value?.let { map ->
            viewModel.updateGroupOverlays(requireContext(), map, FriendRepository.dataSource.value.groupList) {
                enterGroup(it.id, it.name, false)
            }
            groupSavedCenter?.let { center ->
                groupSavedZoom?.let { zoom ->
                    map.updateCameraState { target(center.latitude, center.longitude).zoom(zoom) }
                }
            }
        }
        groupSavedCenter = null
        groupSavedZoom = null
        openChatAfterGroupLoaded = false
        binding.outMapAvatarLayout.visible()
        // The avatar manager exists only in overview mode, hence the initialization check.
        if (::outMapAvatarManager.isInitialized) outMapAvatarManager.updateAvatar()
        hideGroupChrome()
        // On the GroupChat path, leaving the group finishes the activity, so the chat bar
        // clearing, notifier call and badge refresh are skipped.
        if (from == UniquePath.GroupChat) {
            requireActivity().finish()
            return
        }
        clearGroupChatBar()
        messageChannel.notifier.alreadyCloseGroup()
        refreshGroupBadgesSoon()
    }

    private fun showGroupChrome() {
        // Cancelling first stops a running fade-out, whose end action would otherwise hide the
        // panel after it is shown. The panel then fades in over 200 ms.
        binding.groupDetail.animate().cancel()
        binding.groupDetail.visible()
        binding.groupDetail.alpha = 0f
        binding.groupDetail.animate()
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    private fun hideGroupChrome() {
        binding.groupDetail.animate().cancel()
        // Fades out over 150 ms and then hides the panel. The end action checks isAdded and the
        // view because it can run after the view is gone.
        binding.groupDetail.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction {
                if (isAdded && view != null) {
                    binding.groupDetail.gone()
                }
            }
            .start()
    }

    private fun onEveryMode(map: MMap) {
        initOutMapAvatar(map)
        // Each friend-data emission is skipped while a group is open. Otherwise it updates and
        // adds user overlays and redraws the group bubbles.
        FriendRepository.dataSource.collectWithLifeCycle(viewLifecycleOwner) { resp ->
            if (viewModel.isInGroupDetail) return@collectWithLifeCycle
            viewModel.updateUserOverlays(resp.protectedUserList)
            viewModel.addUsers(requireContext(), map, resp.protectedUserList)
            viewModel.updateGroupOverlays(requireContext(), map, resp.groupList) {
                enterGroup(it.id, it.name, false)
            }
            // Fits the map to the friends only while no target has been centred and at least one
            // friend exists.
            if (!viewModel.mapHasMoveToTarget && resp.protectedUserList.isNotEmpty()) {
                viewModel.containsMap(map)
            }
            // The off-screen avatar data is set once; after that, each emission only schedules an
            // avatar refresh 500 ms later.
            if (!outMapAvatarManager.hasData()) {
                outMapAvatarManager.setDataSource(resp.protectedUserList, lifecycleScope)
            }
            lifecycleScope.launchDelay(500) {
                outMapAvatarManager.updateAvatar()
            }
        }
        // The off-screen avatars refresh on any camera movement, but only outside location and
        // group detail. A move start also tells the Home screen through the channel.
        cameraMoveListener = object : OnCameraMoveListener {
            override fun onMove() {
                if (!viewModel.isInLocationDetail && !viewModel.isInGroupDetail) outMapAvatarManager.updateAvatar()
            }

            override fun onMoveFinish() {
                if (!viewModel.isInLocationDetail && !viewModel.isInGroupDetail) outMapAvatarManager.updateAvatar()
            }

            override fun onMoveStart() {
                messageChannel.emit(MapTo.Home.MoveMap)
                if (!viewModel.isInLocationDetail && !viewModel.isInGroupDetail) outMapAvatarManager.updateAvatar()
            }
        }
        cameraMoveListener?.let { map.addCameraMoveListener(it) }
        viewModel.observerChange(requireContext(), map, viewLifecycleOwner)
        Timber.tag("添加自己的位置").d("信息是否为空:${UserUtils.getUserInfo() == null}")
        // The user's own overlay is added now if user info is present; the location callback adds
        // it later if it is still missing.
        UserUtils.getUserInfo()?.let { viewModel.adduser(requireContext(), map, it) }
        LocationManager.observeLocationChange(viewLifecycleOwner) { loc ->
            DorrerixLog.log("首页:收到我的定位回调: geoTime:${loc.geoTime} latitude: ${loc.latitude} longitude: ${loc.longitude}")
            Timber.tag("MapFragment").d("收到定位回调:$loc")
            if (!viewModel.userOverlays.containsKey(UserUtils.getUserId())) {
                UserUtils.getUserInfo()?.let { viewModel.adduser(requireContext(), map, it) }
            } else {
                // Only fixes that pass legal() move the user's own overlay, but its state is
                // refreshed on every callback.
                if (loc.legal()) viewModel.updateLocation(UserUtils.getUserId(), loc.latitude, loc.longitude)
                viewModel.updateState(UserUtils.getUserId())
            }
            // The first legal fix centres the map once, unless a group is open or a last-viewed
            // friend is stored.
            if (!viewModel.mapHasMoveToTarget && !viewModel.isInGroupDetail && FriendRepository.getLastViewFriend().isEmpty() && loc.legal()) {
                viewModel.mapHasMoveToTarget = true
                map.updateCameraState { target(loc.latitude, loc.longitude).zoom().animatable(false) }
            }
        }
        directionHelper.registerChangeWithLifecycle(
            viewLifecycleOwner
        ) { direction, _, _ ->
            viewModel.rotateMe(direction)
        }
        FriendRepository.mBattery.collectWithLifeCycle(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) {
            UserUtils.getUserInfo()?.let { viewModel.updatePower(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.tag("MapFragmentLifeCycle").d("onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases, in order, the EventBus registration, the group controller, the offline map,
        // the view model's map state and the battery receiver that onCreate set up.
        EventBus.getDefault().unregister(this)
        groupController?.exit()
        groupController = null
        binding.map.offlineMap.destroy()
        viewModel.onMapDestroy()
        requireContext().unregisterReceiver(mBatteryReceiver)
    }

    /**
     * Set only in initOutMapAvatar, which runs in overview mode; other callers check isInitialized
     * first.
     */
    internal lateinit var outMapAvatarManager: OutMapAvatarManager

    private fun initOutMapAvatar(map: MMap) {
        outMapAvatarManager = OutMapAvatarManager(requireContext())
        // The angle in degrees of the screen diagonal measured from the vertical. Example: 1080 by
        // 2340 gives atan(0.4615) ≈ 0.4326 rad, about 24.8 degrees.
        val zoom = (atan(
            ScreenUtils.getScreenW(requireContext()).toDouble()
                    / ScreenUtils.getScreenH(requireContext())
        ) * 180 / Math.PI)
        outMapAvatarManager.init(
            map,
            zoom,
            binding.outMapAvatarLayout,
            viewModel
        )
        // Tapping an off-screen avatar centres the map on that friend without animation, then
        // refreshes the avatars.
        binding.outMapAvatarLayout.clickItemListener = { id ->
            FriendRepository.getProtectUserEntity(id)?.let {
                map.updateCameraState {
                    target(it.latitude, it.longitude).zoom().animatable(false)
                }
                outMapAvatarManager.updateAvatar()
            }
        }
    }

    internal fun openDetail(userId: String, u: ProtectedUserListItem?) {
        // Ignored while detail is already open. In a group, the user is looked up from the
        // argument first, then the group members, then the repository.
        if (viewModel.isInLocationDetail) return
        val user = if (viewModel.isInGroupDetail) {
            u ?: latestGroupMembers.firstOrNull { it.userId == userId }
                ?: FriendRepository.getProtectUserEntity(userId)
        } else {
            u ?: FriendRepository.getProtectUserEntity(userId)
        }
        // Off-screen avatars and group chrome are hidden, and the camera listener is removed, so
        // camera moves in detail do not refresh avatars.
        messageChannel.notifier.prepareOpenDetail()
        binding.outMapAvatarLayout.gone()
        if (viewModel.isInGroupDetail) binding.groupDetail.gone()
        cameraMoveListener?.let {
            viewModel.map.value?.removeCameraMoveListener(it)
        }
        // A groupId is passed only when a group is open, so the detail knows its group context.
        viewModel.enterDetail(
            fragmentManager = childFragmentManager,
            userId = userId,
            user = user,
            from = from,
            chatId = chatId,
            groupId = if (viewModel.isInGroupDetail) groupController?.groupId.orEmpty() else ""
        )
        // The bottom area grows to 80 dp after a 200 ms delay, and its height is fixed at 80 dp
        // when the animation ends.
        binding.bottom.heightAnimate(
            intArrayOf(getRoundDp(80)),
            duration = 200,
            delay = 200,
            end = { binding.bottom.setHeight(getRoundDp(80)) }
        ).start()
    }

    /**
     * Does nothing unless detail is open. It clears the flag first, then removes the child tagged
     * "location_detail" and collapses the bottom area to 0.
     */
    fun exitDetail() {
        if (viewModel.isInLocationDetail) {
            viewModel.isInLocationDetail = false
            val fg = childFragmentManager.findFragmentByTag("location_detail")
            fg?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
            binding.bottom.heightAnimate(
                intArrayOf(0),
                duration = 200,
                end = { binding.bottom.setHeight(0) }).start()
            // Restores whichever layer was under the detail: the group chrome, or the off-screen
            // avatars.
            if (viewModel.isInGroupDetail) {
                showGroupChrome()
            } else {
                binding.outMapAvatarLayout.visible()
                if (::outMapAvatarManager.isInitialized) outMapAvatarManager.updateAvatar()
            }
            // The camera listener removed by openDetail is added back here.
            cameraMoveListener?.let {
                viewModel.map.value?.addCameraMoveListener(it)
            }
            viewModel.exitDetail()
            // The channel is told that detail closed only outside a group; inside a group the
            // group view is still showing.
            if (!viewModel.isInGroupDetail) messageChannel.notifier.alreadyCloseDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeAvatarEvent) {
        // Only the user's own overlay avatar is updated, using the current user info.
        UserUtils.getUserInfo()?.let { userInfo ->
            viewModel.getOverlayById(UserUtils.getUserId())?.updateAvatar(userInfo.userAvatar)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EnterDetailEvent) {
        openDetail(event.userId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GroupChatUpdatedEvent) {
        // Ignores updates outside group detail or for any chat other than the loaded group's. Only
        // positive deltas raise the badge.
        if (!viewModel.isInGroupDetail || event.chatId != latestGroup?.chatId) return
        event.message?.let(binding.groupChatBar::append)
        if (event.unreadDelta > 0) {
            updateGroupChatUnread(groupChatUnread + event.unreadDelta)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshGroupHomepageEvent) {
        // Reloads only when the event names the group that is open.
        if (viewModel.isInGroupDetail && groupController?.groupId == event.groupId) {
            groupController?.refreshNow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExitGroupEvent) {
        // Exits when the ids match, or when either id is empty. The directory entry is removed by
        // the current id, or by the event's id when none is open.
        if (!viewModel.isInGroupDetail) return
        val currentGroupId = groupController?.groupId.orEmpty()
        if (event.groupId.isNotEmpty() && currentGroupId.isNotEmpty() && event.groupId != currentGroupId) {
            return
        }
        GroupChatDirectory.removeByGroupId(currentGroupId.ifEmpty { event.groupId })
        exitGroup()
    }

    /** Reloads the groups' unread counts (the group bubbles) and, in a group, its homepage. */
    private suspend fun refreshGroupBadges() {
        // The friend data reload runs in its own coroutine, so the homepage refresh below does not
        // wait for it.
        lifecycleScope.launchSafe { FriendRepository.getData() }
        if (viewModel.isInGroupDetail) groupController?.refreshNow()
    }

    /**
     * Each call cancels the waiting job, so a burst of calls produces one refresh. Example: calls
     * at 0, 300 and 600 ms refresh once, at 1400 ms.
     */
    private fun refreshGroupBadgesSoon() {
        groupBadgeRefreshJob?.cancel()
        groupBadgeRefreshJob = lifecycleScope.launch {
            delay(GROUP_BADGE_REFRESH_DELAY)
            refreshGroupBadges()
        }
    }

    companion object {
        private const val MAP_CONTAINER_TAG = "tag_once_map"
        private const val GROUP_CHAT_TAG = "group_chat"
        private const val GROUP_BADGE_REFRESH_DELAY = 800L

        /**
         * Reports whether a map fragment is already attached to this manager under the container
         * tag.
         */
        fun hasAttach(fragmentManager: FragmentManager) =
            fragmentManager.findFragmentByTag(MAP_CONTAINER_TAG) != null

        /**
         * The Home-path entry point: it replaces the container and passes only the path.
         */
        fun attachContainer(
            fragmentManager: FragmentManager, group: Int,
            from: UniquePath = UniquePath.Home,
        ) {
            fragmentManager.beginTransaction()
                .replace(group, newInstance(from), MAP_CONTAINER_TAG).commit()
        }

        private fun newInstance(
            from: UniquePath = UniquePath.Home
        ) = MapFragment().apply {
            arguments = bundleOf(
                "path" to from.value
            )
        }

        /**
         * The entry point for single-user and group-chat launches; the path defaults to Friend.
         */
        fun attachContainer(
            fragmentManager: FragmentManager, group: Int,
            from: UniquePath = UniquePath.Friend,
            userId: String,
            user: ProtectedUserListItem? = null,
            chatId: String = "",
            groupId: String = "",
            groupName: String = "",
        ) {
            fragmentManager.beginTransaction()
                .also {
                    Timber.tag("MapFragment").d("attachContainer $from")
                    it.replace(
                        group, newInstance(
                            from = from,
                            userId = userId,
                            user = user,
                            chatId = chatId,
                            groupId = groupId,
                            groupName = groupName,
                        ), MAP_CONTAINER_TAG,
                    )
                        .commit()
                }
        }

        /**
         * Writes every argument the lazy properties read. The user can be null, which the API 33
         * and older branches both handle by returning null.
         */
        private fun newInstance(
            from: UniquePath = UniquePath.Friend,
            userId: String,
            user: ProtectedUserListItem? = null,
            chatId: String = "",
            groupId: String = "",
            groupName: String = "",
        ) = MapFragment().apply {
            arguments = bundleOf(
                "path" to from.value,
                "userId" to userId,
                "user" to user,
                "chatId" to chatId,
                "groupId" to groupId,
                "groupName" to groupName,
            )
        }
    }
}
