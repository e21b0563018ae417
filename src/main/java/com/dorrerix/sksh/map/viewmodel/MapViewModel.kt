/*
 * Keeps the map's markers in step with friend, group and own-location data, and drives the map
 * camera and the location-detail panel. Markers live in three maps keyed by id: single users in
 * userOverlays, group bubbles in groupOverlays, and members of the open group in
 * groupMemberOverlays. isInGroupDetail chooses which user map is on screen, while forEachOverlay
 * and getUserAnnotation look in both. onMapReady must run before enterDetail, because enterDetail
 * reads the stored map with a non-null assertion. observerChange wires socket, friend-repository
 * and location callbacks into restore, updateLocation and updatePower. The flags set by the detail
 * views are read again whenever markers are added, so new markers match what is currently shown.
 */
package com.dorrerix.sksh.map.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.location.LocationManager
import com.dorrerix.log.DorrerixLog
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.animatable
import com.dorrerix.map.overlay.target
import com.dorrerix.map.overlay.updateCameraState
import com.dorrerix.map.overlay.zoom
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.chat.GroupMemberDirectory
import com.dorrerix.sksh.extension.countDown
import com.dorrerix.sksh.home.repository.HomePageRepository
import com.dorrerix.sksh.location.fragment.LocationDetailFragment
import com.dorrerix.sksh.map.MapState
import com.dorrerix.sksh.map.UniquePath
import com.dorrerix.sksh.map.UserOverlayClickListener
import com.dorrerix.sksh.map.overlay.GroupAnnotation
import com.dorrerix.sksh.map.overlay.UserAnnotation
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.GroupBubbleItem
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.util.KVDelegate
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isMine
import com.dorrerix.sksh.util.isNotMine
import com.dorrerix.socket.RoomListener
import com.dorrerix.socket.SocketClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

/**
 * State holder for the map screen; every marker map below is mutated from UI and lifecycle
 * callbacks without locking, so callers are expected to stay on the main thread.
 */
class MapViewModel : ViewModel() {



    companion object {
        /**
         * Group bubbles take zIndex 300 minus their list position, which keeps them above user
         * markers that start at 200 and only count down.
         */
        private const val GROUP_MARKER_Z_INDEX = 300f
        /**
         * Starting zIndex for user and group-member markers; onMapDestroy resets the counter to
         * this value.
         */
        private const val GROUP_MEMBER_Z_INDEX_BASE = 200
        /**
         * Minimum gap between full refreshes of group-member distances caused by moves of the own
         * location.
         */
        private const val GROUP_DISTANCE_REFRESH_INTERVAL_MS = 2_000L
    }

    /**
     * Set to true by enterDetail; updateGroupMembers reads it to hide newly created member markers
     * while the detail panel is open.
     */
    var isInLocationDetail = false

    // 跟踪当前浏览的用户ID
    private var currentBrowseUserId: String = ""

    // 本人 marker 最近一次的旋转角度
    private var lastDirection: Float? = null
    /**
     * Set only when containsMap actually moved the camera to a legal position.
     */
    var mapHasMoveToTarget = false
    /**
     * Handed to each UserAnnotation at creation, so markers built before it is set keep the
     * earlier value.
     */
    var userOverlayListener: UserOverlayClickListener? = null

    /**
     * Single-user markers keyed by userId; they hold the own marker plus friends and stay alive,
     * only hidden, while group detail is open.
     */
    val userOverlays = HashMap<String, UserAnnotation>()
    //群组覆盖物
    val groupOverlays = HashMap<String, GroupAnnotation>()
    // 群组成员覆盖物（群详情页展示）
    val groupMemberOverlays = HashMap<String, UserAnnotation>()
    /**
     * One countdown job per userId for power updates; a new job is started only when the stored
     * one is missing or no longer active.
     */
    private val powerShelfLifeJobs = HashMap<String, Job>()
    /**
     * Read by restore; an entry of true stops a NORMAL-status user from being switched to the
     * online look.
     */
    private val userAnimateStatus = HashMap<String, Boolean>()

    // 是否处于群详情
    var isInGroupDetail = false


    /**
     * Persisted flag whose key includes UserUtils.userId as read when this ViewModel is built, so
     * each account keeps its own value.
     */
    var isSosing by KVDelegate("kv_issos${UserUtils.userId}", false)


    /**
     * Null until onMapReady and again after onMapDestroy; locationMe checks for null, enterDetail
     * does not.
     */
    private val _map = MutableStateFlow<MMap?>(null);

    val map = _map.asStateFlow()

    /** The map's state; in MapState.Menu the map sends its detail flags to EventChannel.Menu. */
    val mapState = MutableStateFlow(MapState.Normal)

    /**
     * 群成员详情数据（与 [groupMemberOverlays] 同步维护），供按发送者 ID 查头像等
     */
    val groupMemberMap = HashMap<String, ProtectedUserListItem>()

    /**
     * Publishes the map through the state flow, then starts collectors that run only while
     * lifecycleOwner is at least STARTED, as flowWithLifecycle provides.
     */
    fun onMapReady(map: MMap, lifecycleOwner: LifecycleOwner) {
        _map.update {
            map
        }
        // The long-press flow is collected with an empty body, so long presses cause no action
        // here.
        lifecycleOwner.lifecycleScope.launch {
            map.onLongPressFlow()
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                }
        }
        lifecycleOwner.lifecycleScope.launch {
            map.onCameraMotionStartedFlow()
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    // Any camera movement asks for the own-location marker to be shown;
                    // changeMyLocationVis still forces it hidden in userOverlays while group
                    // detail is open.
                    changeMyLocationVis(true)
                }
        }
    }

    /**
     * 新建用户 marker 使用的 zIndex，每新建一个递减
     */
    private var zIndex = GROUP_MEMBER_Z_INDEX_BASE
    /**
     * elapsedRealtime timestamp of the last full distance refresh; starting at 0 means the first
     * own move refreshes right away once the device has been up for more than 2 seconds.
     */
    private var lastGroupDistanceRefreshAt = 0L

    /**
     * Remembered so that group bubbles created later by updateGroupOverlays start with the current
     * visibility.
     */
    private var groupOverlaysVisible = true

    /**
     * Drops every marker reference and resets the view flags and the zIndex counter, so a new map
     * starts from an empty state; the power jobs are removed from the map here but not cancelled.
     */
    fun onMapDestroy() {
        userAnimateStatus.clear()
        userOverlays.clear()
        groupOverlays.clear()
        groupMemberOverlays.clear()
        groupMemberMap.clear()
        isInGroupDetail = false
        zIndex = GROUP_MEMBER_Z_INDEX_BASE
        groupOverlaysVisible = true
        powerShelfLifeJobs.clear()
        _map.update { null }
    }

    /**
     * context and map are not used in this body; each callback is tied to lifecycleOwner, so the
     * callbacks run again after every fresh call with a new owner.
     */
    fun observerChange(context: Context, map: MMap, lifecycleOwner: LifecycleOwner) {
        SocketClient.get().receiveEmojiWithLifecycle(lifecycleOwner) {
            lifecycleOwner.lifecycleScope.launchSafe {
                observerEmojiTask(it)
            }
        }
        SocketClient.get().receiveChatMessageWithLifeCycle(lifecycleOwner) {
            lifecycleOwner.lifecycleScope.launchSafe {
                observerChatTask(it, this@MapViewModel)
            }
        }

        // All friend-data callbacks update only markers that already exist in userOverlays, except
        // the checkLocationOnline calls, which run even when no marker exists.
        FriendRepository.registerDataChangeWithLifeCycle(
            lifecycleOwner,
            onPowerChange = {
                Timber.tag("observerChange").d("电量更新 ${it.powerStatus} ${it.remainPower}")
                if (powerShelfLifeJobs[it.user.userId]?.isActive != true) {
                    // 3,600,000 ms is one hour; while that job is active, further power changes
                    // only refresh the marker through updatePower below.
                    powerShelfLifeJobs[it.user.userId] = lifecycleOwner.lifecycleScope.countDown(3_600_000L) {
                        observerPowerTask(it)
                    }
                }
                updatePower(it.user)
            },
            onLocationChange = {
                val userOverlay = userOverlays[it.user.userId]
                if (userOverlay != null) {
                    //更新动画状态
                    restore(userOverlay, it.user)
                    // restore runs before the move so the online or offline look is set first;
                    // updateLocation also moves the same user's group-member marker.
                    updateLocation(it.user.userId, it.position.latitude, it.position.longitude)
                    userOverlay.updateUserInfo(it.user)
                    // Accuracy feeds the shadow drawn under the marker; the isMine flag lets the
                    // own marker draw it differently.
                    userOverlay.updateShadowBottom(it.user.horizontalAccuracy, it.user.userId.isMine, it.user)
                }
                checkLocationOnline(it.user)
            },
            onStatusChange = {
                val userOverlay = userOverlays[it.user.userId]
                if (userOverlay != null) {
                    // A status change alone never moves the marker; only the online look and the
                    // user info are refreshed.
                    restore(userOverlay, it.user)
                    userOverlay.updateUserInfo(it.user)
                }
                checkLocationOnline(it.user)
            },
            onEmergencyChange = {
                if (it.user.userId.isNotMine()) {
                    val userOverlay = userOverlays[it.user.userId]
                    if (userOverlay != null) {
                        Timber.tag("onEmergencyChange").d("status ${it.user.status}")
                        if (it.user.isInDanger()) {
                            inDanger(it.user)
                        } else {
                            inSafe(it.user)
                        }
                    }
                }
            },
            onDeleteByFriend = {
                val userOverlay = userOverlays[it.userId]
                userOverlay?.remove()
                userOverlays.remove(it.userId)
            },
            onEmojiUnReadChange = {
                Timber.tag("observerChange").d("onEmojiUnReadChange")
                val userOverlay = userOverlays[it.user.userId]
                if (userOverlay != null) {
                    userOverlay.updateUserInfo(it.user)
                }
            },
            onChatMessageUnReadChange = {
                Timber.tag("observerChange").d("未读消息更新")
                val userOverlay = userOverlays[it.user.userId]
                if (userOverlay != null) {
                    userOverlay.updateUserInfo(it.user)
                }
            }
        )

        //用户地图上的定位点
        LocationManager.registerRetryCallback {
            // On a location retry, the own marker's shadow is reset with accuracy 0 and a minimal
            // user item built from the cached id and name.
            val userOverlay = userOverlays[UserUtils.userId]
            userOverlay?.updateShadowBottom(
                0f,
                true,
                ProtectedUserListItem(
                    userId = UserUtils.userId,
                    userName = UserUtils.userName,
                    status = 8
                )
            )
        }
    }

    /**
     * Adds markers for new ids and refreshes existing ones; it never removes any, that is left to
     * updateUserOverlays.
     */
    fun addUsers(context: Context, map: MMap, protectedUserList: List<ProtectedUserListItem>) {
        if (protectedUserList.isNotEmpty()) {
            protectedUserList.forEach {
                if (userOverlays.containsKey(it.userId)) {
                    userOverlays[it.userId]?.updateUserInfo(it)
                } else {
                    val user = UserAnnotation(context, map, it, zIndex, userOverlayListener)
                    // Each new marker takes the current zIndex and then lowers it by 2, so a later
                    // marker gets a lower value; for example the first three get 200, 198 and 196.
                    zIndex -= 2
                    // 群详情展开时新建的 marker 需立即隐藏
                    if (isInGroupDetail) user.hideAll()
                    // Gives a newly created own marker the last compass angle passed to rotateMe.
                    applyDirection(user, it.userId)
                    userOverlays[it.userId] = user
                }
            }
        }
    }

    /** 对齐全量快照：删除不再出现的 marker（保留自己） */
    fun updateUserOverlays(protectedUserList: List<ProtectedUserListItem>) {
        // Example: for markers {me, a, b} and a snapshot of [a], b is removed while me stays
        // because keep returns false for the own id.
        val currentIds = protectedUserList.map { it.userId }.toHashSet()
        removeMissing(userOverlays, currentIds, keep = { it.isNotMine() }, remove = { it.remove() })
    }

    /**
     * 更新地图上的群覆盖物：有则更新，无则添加，列表中不存在的移除
     */
    fun updateGroupOverlays(
        context: Context,
        map: MMap,
        groupList: List<GroupBubbleItem>,
        onGroupClick: ((GroupBubbleItem) -> Unit)? = null
    ) {
        // Groups without a location get no bubble, and an existing bubble for such a group is
        // removed by the next line.
        val validGroups = groupList.filter { it.hasLocation }
        val currentIds = validGroups.map { it.id }.toHashSet()

        // Stale bubbles are removed before the loop, so the loop only adds new bubbles or updates
        // kept ones.
        removeMissing(groupOverlays, currentIds, remove = { it.remove() })

        validGroups.forEachIndexed { index, group ->
            val annotation = groupOverlays[group.id]
            if (annotation == null) {
                // zIndex comes from the position in the filtered list, for example 300, 299, 298;
                // an existing bubble keeps the zIndex it was created with even when the order
                // changes.
                groupOverlays[group.id] = GroupAnnotation(
                    context, map, group,
                    index = GROUP_MARKER_Z_INDEX - index,
                    onClick = onGroupClick
                ).also { it.setVisible(groupOverlaysVisible) }
            } else {
                annotation.update(group)
            }
        }
    }

    /**
     * 设置群覆盖物可见性（卡片打开时隐藏，关闭时显示）
     */
    fun setGroupOverlaysVisible(visible: Boolean) {
        // The flag is stored first so that bubbles created afterwards take the same visibility.
        groupOverlaysVisible = visible
        groupOverlays.values.forEach { it.setVisible(visible) }
    }

    /**
     * 进入群详情：隐藏全部单独用户 marker，只展示该群成员
     */
    fun enterGroupDetail() {
        // Markers are hidden, not removed, so exitGroupDetail can show them again without
        // rebuilding.
        isInGroupDetail = true
        userOverlays.values.forEach { it.hideAll() }
    }

    /**
     * 退出群详情：清除群成员 marker，恢复显示全部单独用户
     */
    fun exitGroupDetail() {
        // Member markers and their data cache are discarded entirely; re-entering group detail
        // needs updateGroupMembers to rebuild them.
        isInGroupDetail = false
        groupMemberOverlays.values.forEach { it.remove() }
        groupMemberOverlays.clear()
        groupMemberMap.clear()
        userOverlays.values.forEach { it.showAll() }
    }

    /**
     * 更新当前群的成员覆盖物
     */
    fun updateGroupMembers(
        context: Context,
        map: MMap,
        memberList: List<ProtectedUserListItem>,
        groupId: String
    ) {
        // Members without a legal location are not drawn, except the own user, whose marker is
        // kept regardless.
        val displayMembers = memberList.filter { it.isLocationLegal() || it.userId.isMine }
        // 同步更新成员目录
        GroupMemberDirectory.update(memberList)

        // Members that no longer qualify lose their marker, for example after leaving the group or
        // losing a legal location.
        val currentIds = displayMembers.map { it.userId }.toHashSet()
        removeMissing(groupMemberOverlays, currentIds, remove = { it.remove() })

        // 重新填充群成员详情缓存
        groupMemberMap.clear()

        // groupMemberMap is rebuilt only from drawn members, while GroupMemberDirectory received
        // the full list above.
        displayMembers.forEach { member ->
            groupMemberMap[member.userId] = member
            val existing = groupMemberOverlays[member.userId]
            if (existing == null) {
                // zIndex is 200 minus the current number of member markers, so the first new
                // member gets 200, the next 199, and so on.
                val newOverlay = UserAnnotation(
                    context, map, member,
                    index = GROUP_MEMBER_Z_INDEX_BASE - groupMemberOverlays.size,
                    clickAction = userOverlayListener,
                    showDistance = true,
                    groupId = groupId
                )
                applyDirection(newOverlay, member.userId)
                groupMemberOverlays[member.userId] = newOverlay
                // 位置详情打开时：新增的成员 marker 如果不是当前浏览的卡片用户，也需要隐藏
                if (isInLocationDetail) {
                    // Members added while the detail panel is open stay hidden unless they are the
                    // user being viewed, whose distance label is turned off.
                    if (member.userId != currentBrowseUserId) {
                        newOverlay.hide()
                    } else {
                        newOverlay.setShowDistance(false)
                    }
                }
            } else {
                // An existing own marker is not touched here; its position comes from
                // updateLocation instead.
                if (member.userId.isNotMine()) {
                    existing.updateUserInfo(member)
                    // 位置详情打开时：确保当前浏览用户不显示距离
                    if (isInLocationDetail && member.userId == currentBrowseUserId) {
                        existing.setShowDistance(false)
                    }
                    // Only a legal position moves the marker; otherwise it keeps its last place.
                    if (member.isLocationLegal()) {
                        existing.moveToLocation(
                            MLatLng(member.latitude, member.longitude)
                        )
                    }
                }
            }
        }

        // 位置详情打开且当前浏览用户不是好友时：按群成员数据检查定位在线
        if (isInLocationDetail && FriendRepository.getProtectUserEntity(currentBrowseUserId) == null) {
            // Friends are covered by the friend-repository callbacks, so this check feeds the
            // online state only for a viewed user known just as a group member.
            val currentMember = groupMemberMap[currentBrowseUserId]
            if (currentMember != null) {
                checkLocationOnline(currentMember)
            }
        }
    }

    /**
     * 按当前集合对齐：删除 map 里的 key 不在 currentKeys 中的项，并调用 [remove] 清理。
     * [keep] 用于跳过不需要删除的 key（如 userOverlays 里保留自己）。
     */
    private fun <T> removeMissing(
        map: MutableMap<String, T>,
        currentKeys: Set<String>,
        keep: (String) -> Boolean = { true },
        remove: (T) -> Unit
    ) {
        // Removing through the iterator lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // An entry is dropped only when its key is missing from currentKeys and keep returns
            // true; the default keep drops every missing key.
            if (entry.key !in currentKeys && keep(entry.key)) {
                remove(entry.value)
                iterator.remove()
            }
        }
    }

    /**
     * Does nothing when a marker for this id already exists, so repeated calls do not stack
     * markers.
     */
    fun adduser(context: Context, map: MMap, user: ProtectedUserListItem) {
        if (!userOverlays.containsKey(user.userId)) {
            if (user.userId.isMine) {
                // Without a last known location no own marker is created; when one exists, its
                // coordinates are written into the passed user object before the marker is built.
                val startLoction = LocationManager.lastLocation ?: return
                user.latitude = startLoction.latitude
                user.longitude = startLoction.longitude
            }
            UserAnnotation(
                context,
                map,
                user,
                zIndex,
                userOverlayListener
            ).also {
                zIndex -= 2
                if (isInGroupDetail) it.hideAll()
                applyDirection(it, user.userId)
                userOverlays[user.userId] = it
            }
        }
    }

    /**
     * Centres the camera once without animation: on the last viewed friend when that friend is
     * found with a legal location, otherwise on the own last location. A friend that is found but
     * has no legal location leaves the camera unchanged.
     */
    fun containsMap(map: MMap) {
        val id = FriendRepository.getLastViewFriend()
        Timber.tag("MapViewModel").d("containsMap 01 $id")
        if (id.isNotEmpty()) {
            if (id.isMine) {
                Timber.tag("MapViewModel").d("containsMap id.isMine")
                val startLoction = LocationManager.lastLocation
                if (startLoction != null && startLoction.legal()) {
                    mapHasMoveToTarget = true
                    map.updateCameraState {
                        target(startLoction.latitude, startLoction.longitude).zoom().animatable(false)
                    }
                }
            } else {
                val user = FriendRepository.getProtectUserEntity(id)
                Timber.tag("MapViewModel").d("containsMap user ${user == null}")
                if (user == null) {
                    val startLoction = LocationManager.lastLocation
                    if (startLoction != null && startLoction.legal()) {
                        mapHasMoveToTarget = true
                        map.updateCameraState {
                            target(startLoction.latitude, startLoction.longitude).zoom().animatable(false)
                        }
                    }
                } else if (user.isLocationLegal()) {
                    mapHasMoveToTarget = true
                    map.updateCameraState {
                        target(user.latitude, user.longitude).zoom().animatable(false)
                    }
                }
            }
        } else {
            val startLoction = LocationManager.lastLocation
            if (startLoction != null && startLoction.legal()) {
                mapHasMoveToTarget = true
                map.updateCameraState {
                    target(startLoction.latitude, startLoction.longitude).zoom().animatable(false)
                }
            }
        }

    }

    /**
     * Reads fresh data, for the own user from UserUtils and for others from FriendRepository, and
     * returns quietly when none is found.
     */
    fun timingUpdateUserState(userId: String) {
        val user = (if (userId.isMine) UserUtils.userInfo
        else FriendRepository.getProtectUserEntity(userId)) ?: return
        userOverlays[user.userId]?.updateUserInfo(user)
    }

    /**
     * 检查好友在线状态（跳过自己）
     */
    internal fun checkUserOnline(user: ProtectedUserListItem) {
        // The own user is never checked.
        if (user.userId.isMine) {
            return
        }
        viewModelScope.launch { checkUserOnlineTask(user) }
    }

    fun checkLocationOnline(user: ProtectedUserListItem){
        viewModelScope.launchSafe { checkLocationOnlineTask(user) }
    }

    /**
     * Only the five listed status types can count as online, and then only when the last fix is
     * younger than noPointTime seconds; for example, with noPointTime 300 a fix 240 s old gives
     * true and one 360 s old gives false.
     */
    fun isLocationOnline(user:ProtectedUserListItem):Boolean{
        return  when (user.statusBarInfo.typeEnum) {
            StatusBarType.CLOSE_APP->{
                (System.currentTimeMillis() - user.geoTime) < HomePageRepository.config.noPointTime*1000
            }
            StatusBarType.LOW_POWER->{
                System.currentTimeMillis() - user.geoTime < HomePageRepository.config.noPointTime*1000
            }
            StatusBarType.NO_LOCATION_PERMISSION->{
                System.currentTimeMillis() - user.geoTime < HomePageRepository.config.noPointTime*1000
            }
            StatusBarType.IGNORE_BATTERY_PERMISSION_ERROR->{
                System.currentTimeMillis() - user.geoTime < HomePageRepository.config.noPointTime*1000
            }
            StatusBarType.NORMAL->{
                System.currentTimeMillis() - user.geoTime < HomePageRepository.config.noPointTime*1000
            }
            else->{
                false
            }
        }
    }

    fun inDanger(user: ProtectedUserListItem) {
        userOverlays[user.userId]?.updateUserInfo(user)
    }

    fun inSafe(user: ProtectedUserListItem) {
        userOverlays[user.userId]?.updateUserInfo(user)
    }

    /**
     * NORMAL users get the online look unless an animation entry is true; any other status gets
     * the offline look; a NORMAL user that is animating is left unchanged.
     */
    private fun restore(userOverlay: UserAnnotation, user: ProtectedUserListItem) {
        if (userAnimateStatus[user.userId] != true && user.statusBarInfo.typeEnum == StatusBarType.NORMAL) {
            userOverlay.updateUserInfo(user)
            userOverlay.onLine()
        } else if (user.statusBarInfo.typeEnum != StatusBarType.NORMAL) {
            userOverlay.updateUserInfo(user)
            userOverlay.offLine()
        }
    }

    /**
     * 遍历 userOverlays 和 groupMemberOverlays 中对应 userId 的所有 marker，执行同一操作。
     * 统一"双地图覆盖物"模式：两个 map 都查、都操作、都存在则都做。
     */
    private fun forEachOverlay(userId: String, action: (UserAnnotation) -> Unit) {
        // A user can have a marker in both maps at once, for example a friend who is also in the
        // open group, so both are updated.
        userOverlays[userId]?.let(action)
        groupMemberOverlays[userId]?.let(action)
    }

    fun updateLocation(userId: String, lat: Double, lon: Double) {
        val latLng = MLatLng(lat,lon)
        forEachOverlay(userId) { it.moveToLocation(latLng) }

        // A move of the own location changes every member's distance, so all member distances are
        // refreshed, at most once per 2 s. For example, after a refresh at 10,000 ms, a move at
        // 11,500 ms is skipped and one at 12,100 ms refreshes.
        if (userId.isMine) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastGroupDistanceRefreshAt >= GROUP_DISTANCE_REFRESH_INTERVAL_MS) {
                lastGroupDistanceRefreshAt = now
                groupMemberOverlays.values.forEach { it.updateDistance() }
            }
            return
        }

        // A move by another user only changes that member's own distance, so just that marker is
        // refreshed with the new point.
        if (groupMemberOverlays.containsKey(userId)) {
            groupMemberOverlays[userId]?.updateDistance(latLng)
        }
    }

    fun updateState(userId: String) {
        val user =
            if (userId.isMine) UserUtils.userInfo as ProtectedUserListItem else FriendRepository.getProtectUserEntity(
                userId
            )

        if (user != null) {
            forEachOverlay(userId) { it.updateUserInfo(user) }
        }
    }

    fun updatePower(user: ProtectedUserListItem) {
        forEachOverlay(user.userId) { it.updateUserInfo(user) }
    }

    /**
     * Unlike containsMap, it does not call animatable(false) and does not set mapHasMoveToTarget.
     */
    fun locationMe() {
        if (map.value == null) return
        val startLoction = LocationManager.lastLocation
        if (startLoction != null && startLoction.legal()) {
            map.value!!.updateCameraState {
                target(startLoction.latitude, startLoction.longitude).zoom()
            }
        }
    }

    /** 当前用于显示的 overlay 集合：群详情优先取 groupMemberOverlays */
    private fun activeOverlays(): MutableMap<String, UserAnnotation> =
        if (isInGroupDetail) groupMemberOverlays else userOverlays

    fun showUser(id: String) {
        activeOverlays()[id]?.show()
    }

    fun hideUser(id: String) {
        activeOverlays()[id]?.hide()
    }

    fun changeMyLocationVis(vis: Boolean) {
        // While group detail is open, the own marker in userOverlays stays hidden, and only the
        // group-member copy follows vis.
        userOverlays[UserUtils.userId]?.changeMyLocationVis(if (isInGroupDetail) false else vis)
        groupMemberOverlays[UserUtils.userId]?.changeMyLocationVis(vis)
    }

    fun getUserAvatar(id: String): Drawable? {
        // Looks only in userOverlays, so a group member who is not a friend gives null;
        // getOverlayById behaves the same way.
        return userOverlays[id]?.getUserAvatar()
    }

    fun getOverlayById(id:String):UserAnnotation? {
        return userOverlays[id]
    }

    fun rotateMe(angle: Float) {
        // The angle is stored so that own markers created later get it through applyDirection.
        lastDirection = angle
        forEachOverlay(UserUtils.userId) { it.rotate(angle) }
    }

    private fun applyDirection(item: UserAnnotation, userId: String) {
        if (userId.isMine) {
            lastDirection?.let { item.rotate(it) }
        }
    }

    /**
     * 查看好友位置详情面板
     */
    fun enterDetail(
        fragmentManager: FragmentManager,
        userId: String,
        user: ProtectedUserListItem? = null,
        from: UniquePath,
        chatId: String = "",
        groupId: String = ""
    ) {
        // While browsing a group, the last viewed friend, which containsMap uses, is left
        // unchanged.
        if (!isInGroupDetail) {
            FriendRepository.setViewFriend(userId)
        }
        RoomListener.enterFriendRoom(userId)
        // The viewed id is stored before markers are hidden, so updateGroupMembers and exitDetail
        // can keep treating this user as the focused one.
        currentBrowseUserId = userId
        isInLocationDetail = true

        // 隐藏群覆盖物和除当前查看用户外的 marker
        setGroupOverlaysVisible(false)
        // Every other marker in the visible map is hidden, leaving only the viewed user, whose
        // distance label is turned off.
        activeOverlays().forEach { (key, userOverlay) ->
            if (key != userId) userOverlay.hide()
        }
        activeOverlays()[userId]?.setShowDistance(false)

        val locationDetailFragment = LocationDetailFragment()
        val bundle = Bundle()
        bundle.putBoolean("arg_is_mine", userId.isMine)
        bundle.putInt("arg_from", from.value)
        bundle.putString("arg_userId", userId)
        bundle.putParcelable("arg_user", user)
        // Requires onMapReady to have run, because the current zoom is read with a non-null
        // assertion so the panel can return to it.
        bundle.putFloat("arg_original_zoom", map.value!!.zoom)
        bundle.putString("arg_chat_id", chatId)
        bundle.putString("arg_group_id", groupId)
        locationDetailFragment.arguments = bundle
        // Replaces whatever is in the location_detail container, so only one detail panel is shown
        // at a time.
        fragmentManager.beginTransaction().replace(
            R.ViewIds.location_detail,
            locationDetailFragment,
            "location_detail"
        ).commit()
    }

    /**
     * 退出位置详情：同时处理单地图（userOverlays）和双地图（groupMemberOverlays）两种覆盖物，
     * 恢复显示，更新完整用户数据。
     */
    fun exitDetail() {
        RoomListener.exitFriendRoom(currentBrowseUserId)
        // Looks in the visible map first and then in the other one, so the viewed marker is found
        // in either mode.
        val userOverlay = getUserAnnotation(currentBrowseUserId)
        // The distance label is restored only in group detail, since single-user markers are not
        // created with it.
        if (isInGroupDetail && userOverlay != null) {
            userOverlay.setShowDistance(true)
        }

        // Friend data takes priority; group-member data is the fallback for users who are not
        // friends.
        val user = FriendRepository
            .getProtectUserEntity(currentBrowseUserId)
            ?: groupMemberMap[currentBrowseUserId]

        if (user != null && userOverlay != null) {
            userOverlay.updateUserInfo(user)
        }

        userOverlay?.hideTools()

        setGroupOverlaysVisible(true)
        // The own marker gets showAll and the others get show, which brings back the markers
        // hidden by enterDetail.
        activeOverlays().forEach { (key, overlay) ->
            if (key == UserUtils.userId) {
                overlay.showAll()
            } else {
                overlay.show()
            }
        }
        // Cleared last, because the steps above still need the viewed id.
        currentBrowseUserId = ""
    }

    /**
     * Each source counts only with a non-empty avatar, checked in order: friend data, then the
     * open group's member cache, then the group member directory.
     */
    fun senderAvatar(senderId: String): String {
        return FriendRepository.getProtectUserEntity(senderId)?.userAvatar?.takeIf { it.isNotEmpty() }
            ?: groupMemberMap[senderId]?.userAvatar?.takeIf { it.isNotEmpty() }
            ?: GroupMemberDirectory.avatarOf(senderId)
    }

    /**
     * 获取指定用户的覆盖物，自动在 userOverlays/groupMemberOverlays 间切换。
     */
    fun getUserAnnotation(userId: String): UserAnnotation? {
        // Example: in group detail, the lookup checks groupMemberOverlays first and then
        // userOverlays; outside group detail, the order is reversed.
        return activeOverlays()[userId]
            ?: (if (isInGroupDetail) userOverlays else groupMemberOverlays)[userId]
    }

    /**
     * 根据地址信息id获取地址信息
     *
     * @param id 地址信息id
     * @return AddressEntity
     */
    suspend fun getAddressInfoById(id: Long): AddressEntity {
        // Any exception, including the timeout after 5,000 ms, is logged and answered with a
        // default AddressEntity, so callers get an empty entity instead of an error.
        return try {
            withTimeout(5000) { // 5秒超时
                getAddressInfoByIdTask(id)
            }
        } catch (e: Exception) {
            DorrerixLog.log("getAddressInfoById---网络超时: ${e.message}", true)
            // 失败时返回默认的空地址信息
            AddressEntity()
        }
    }

}
