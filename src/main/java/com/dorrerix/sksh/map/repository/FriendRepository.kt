/*
 * Holds the friend list shown on the map and keeps it current. getData loads the whole list into a
 * StateFlow. Later per-friend changes arrive from the socket through receiveMessageFromIM or from
 * the unread-count methods. Each of these looks up the friend in the current value, changes that
 * object in place and then announces the change as a MapDataSrouceOP message on eventChannel.
 * In-place edits do not replace the StateFlow value, so dataSource collectors see only whole-list
 * replacements. Per-friend updates reach the UI only through the eventChannel subscriptions.
 * Methods given a userId that is not in the current value return without doing anything.
 */
package com.dorrerix.sksh.map.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.network.Network
import com.dorrerix.sksh.extension.collectWithLifeCycle
import com.dorrerix.sksh.model.MapFriendResponse
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarInfoEntity
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.receiver.BatteryEvent
import com.dorrerix.socket.SocketClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * The friends shown on the map (GET /rest/homepage) and their live changes. The socket's status
 * changes come in through the Updater: it writes the change into the stored friend and sends it
 * out as a MapDataSrouceOP message on eventChannel, which the map collects.
 */
object FriendRepository {

    /**
     * Starts from a default MapFriendResponse() and is replaced wholesale by getData, removeFriend
     * and clearGroupUnread; only these assignments make dataSource emit.
     */
    private val privateDataSource = MutableStateFlow(MapFriendResponse())
    val dataSource: StateFlow<MapFriendResponse> = privateDataSource.asStateFlow()

    /** The last list loaded from the server; null before the first load. */
    var lastData: MapFriendResponse? = null
        /**
         * Only getData writes it, so it keeps the server copy even after removeFriend or
         * clearGroupUnread have changed dataSource.
         */
        private set

    /**
     * The single channel that every send and collect call in this object goes through.
     */
    val eventChannel = EventChannel()
    val updater = Updater

    /** True once there are friends in the list. */
    val userList: Flow<Boolean> = dataSource.map { it.protectedUserList.isNotEmpty() }
    val mHasProtectedUsers: Boolean get() = dataSource.value.hasProtectedUsers

    var isTriggerEnterDetail = false
    var isShowOriginal = false
    var openAnimation = true

    /** The own battery, set by BatteryReceiver. */
    val mBattery = MutableStateFlow<BatteryEvent?>(null)

    /**
     * Empty until setViewFriend is first called; getLastViewFriend hands it back unchanged.
     */
    private var lastViewFriend = ""
    fun getLastViewFriend() = lastViewFriend
    fun setViewFriend(userId: String) {
        lastViewFriend = userId
    }

    /**
     * Writes lastData before the StateFlow, so a collector reacting to the new value already finds
     * the same object in lastData. If the request throws, neither field changes.
     */
    suspend fun getData(from: String = "") {
        val data = Network.get<MapFriendResponse>("/rest/homepage")
        lastData = data
        privateDataSource.value = data
    }

    /**
     * Linear search of the current value that returns the first match, so with duplicate userIds
     * only the first entry is ever updated.
     */
    fun getProtectUserEntity(userId: String): ProtectedUserListItem? =
        dataSource.value.protectedUserList.firstOrNull { it.userId == userId }

    fun containsFriend(userId: String) = getProtectUserEntity(userId) != null

    /**
     * True when any loaded friend's chatId equals chatId; false on an empty list.
     */
    fun isFriendChat(chatId: String) = dataSource.value.protectedUserList.any { it.chatId == chatId }

    /**
     * Publishes a new list without the friend first, so dataSource collectors drop it, then sends
     * DeleteByFriend to eventChannel listeners. An unknown userId still produces the message.
     */
    suspend fun removeFriend(userId: String) {
        privateDataSource.value = dataSource.value.copy(
            protectedUserList = dataSource.value.protectedUserList.filter { it.userId != userId }
        )
        updater.removeUser(userId)
    }

    /** Adds delta to the friend's unread chat count (or sets it when isSet). */
    suspend fun updateMessageUnreadNum(userId: String, delta: Int, isSet: Boolean) {
        val user = getProtectUserEntity(userId) ?: return
        // Clamped at zero. With 3 unread, delta -5 and isSet false, this gives max(0, -2) = 0;
        // with isSet true and delta 7 it gives 7. The object is changed in place and the clamped
        // count is what gets sent.
        user.messageUnreadNum = maxOf(0, if (isSet) delta else user.messageUnreadNum + delta)
        eventChannel.sendMessage(MapDataSrouceOP.UnreadChatMessage(user.messageUnreadNum, user))
    }

    suspend fun updateEmojiUnreadNum(userId: String, delta: Int, isSet: Boolean) {
        val user = getProtectUserEntity(userId) ?: return
        // Same clamping as the chat count: 2 unread plus delta -1 gives 1, and a negative value
        // with isSet true becomes 0.
        user.emojiUnreadNum = maxOf(0, if (isSet) delta else user.emojiUnreadNum + delta)
        eventChannel.sendMessage(MapDataSrouceOP.UnreadEmoji(user.emojiUnreadNum, user))
    }

    /**
     * Replaces the matching group with a copy whose unreadCount is 0 and assigns a new value, so
     * dataSource emits. No eventChannel message is sent, and groups with other ids are kept as
     * they are.
     */
    fun clearGroupUnread(groupId: String) {
        privateDataSource.value = dataSource.value.copy(
            groupList = dataSource.value.groupList.map { if (it.id == groupId) it.copy(unreadCount = 0) else it }
        )
    }

    /**
     * Maps by position onto Updater.updateFriendStatus, moving type from second to sixth place and
     * passing alertContent as alterContent. alertTitle and businessType keep their defaults of ""
     * and 0.
     */
    suspend fun updateUserStatus(
        userId: String, type: Int, message: String, typeMessage: String, actionType: Int, content: String, alertContent: String
    ) = updater.updateFriendStatus(userId, message, typeMessage, actionType, content, type, alertContent)

    suspend fun locationOnLineStateChange(userId: String, isOnLine: Boolean) =
        eventChannel.locationStateChange(SpecialMessage.LocationOnLineState(userId, isOnLine))

    /**
     * Each callback defaults to a no-op, so callers pass only the events they need; all three
     * flows use collectWithLifeCycle's default lifecycle state.
     */
    fun observerSpecialEventChange(
        owner: LifecycleOwner,
        onUnReadMessage: (SpecialMessage.UnreadMessage) -> Unit = {},
        onAddFriendRequest: (SpecialMessage.AddFriendRequest) -> Unit = {},
        onLocationOnLineState: (SpecialMessage.LocationOnLineState) -> Unit = {},
    ) {
        eventChannel.unReadMessage.collectWithLifeCycle(owner) { onUnReadMessage(it) }
        eventChannel.addFriend.collectWithLifeCycle(owner) { onAddFriendRequest(it) }
        eventChannel.locationState.collectWithLifeCycle(owner) { onLocationOnLineState(it) }
    }

    /**
     * Unlike the other collectors here, the caller picks the lifecycle state at which collection
     * runs.
     */
    fun observeEmergencyChange(owner: LifecycleOwner, state: Lifecycle.State, block: (MapDataSrouceOP.UserIsEmergency) -> Unit) =
        eventChannel.emergency.collectWithLifeCycle(owner, state) { block(it) }

    /** Feeds the socket's friend status changes into this store; runs until the returned job is cancelled. */
    fun receiveMessageFromIM() = SocketClient.get().observerStatusChange(
        onReviewingChange = { scope, it -> handleReviewing(scope, it) },
        onPowerChange = { _, it -> handlePowerUpdate(it) },
        onLocationChange = { _, it -> handleLocation(it) },
        onStatusBarChange = { _, it -> handleStatusBarChange(it) },
        onEmergencyChange = { _, it -> handleEmergency(it) },
        onUnReadMessageChange = { scope, it -> handleUnreadMessage(scope, it) },
        onAddFriendChange = { scope, it -> handleAddFriendRequest(scope, it) },
        onDeleteByFriend = { scope, it -> handleDeletedByFriend(scope, it) },
        onDeviceChange = { scope, it -> handleDeviceModel(scope, it) },
        onNetworkChange = { _, it -> handleNetWork(it) },
        onLogUpload = { _, it -> handleLogUpload(it) },
    )

    /**
     * Binds all nine per-friend streams to one owner; each callback defaults to a no-op, so a
     * screen can listen to only some of them.
     */
    fun registerDataChangeWithLifeCycle(
        owner: LifecycleOwner,
        onPowerChange: (MapDataSrouceOP.UpdateUserPower) -> Unit = {},
        onLocationChange: (MapDataSrouceOP.UpdateUserLocation) -> Unit = {},
        onStatusChange: (MapDataSrouceOP.UpdateUserStatus) -> Unit = {},
        onEmergencyChange: (MapDataSrouceOP.UserIsEmergency) -> Unit = {},
        onDeleteByFriend: (MapDataSrouceOP.DeleteByFriend) -> Unit = {},
        onEmojiUnReadChange: (MapDataSrouceOP.UnreadEmoji) -> Unit = {},
        onChatMessageUnReadChange: (MapDataSrouceOP.UnreadChatMessage) -> Unit = {},
        onNetWorkChange: (MapDataSrouceOP.UpdateNetWork) -> Unit = {},
        onDeviceChange: (MapDataSrouceOP.UpdateDevice) -> Unit = {},
    ) {
        eventChannel.power.collectWithLifeCycle(owner) { onPowerChange(it) }
        eventChannel.location.collectWithLifeCycle(owner) { onLocationChange(it) }
        eventChannel.statusBar.collectWithLifeCycle(owner) { onStatusChange(it) }
        eventChannel.emergency.collectWithLifeCycle(owner) { onEmergencyChange(it) }
        eventChannel.deleteByFriend.collectWithLifeCycle(owner) { onDeleteByFriend(it) }
        eventChannel.emoji.collectWithLifeCycle(owner) { onEmojiUnReadChange(it) }
        eventChannel.message.collectWithLifeCycle(owner) { onChatMessageUnReadChange(it) }
        eventChannel.netWork.collectWithLifeCycle(owner) { onNetWorkChange(it) }
        eventChannel.device.collectWithLifeCycle(owner) { onDeviceChange(it) }
    }

    /**
     * Apart from the no-argument updateUserPosition and removeUser, each method looks the friend
     * up and returns silently when it is absent. It then writes the new fields into the shared
     * object and sends a message carrying that object and, except for the emergency update, the
     * new values.
     */
    object Updater {
        // 更新被守护人状态
        suspend fun updateFriendStatus(
            userId: String,
            message: String = "",
            typeMessage: String = "",
            actionType: Int = 0,
            content: String = "",
            type: Int = StatusBarType.NORMAL.type,
            alterContent: String = "",
            alertTitle: String = "",
            businessType: Int = 0
        ) {
            // A friend that is not in the list is skipped.
            val user = getProtectUserEntity(userId) ?: return
            // Replaces the whole status entity, so any field the caller leaves out falls back to
            // its default rather than keeping its old value.
            user.statusBarInfo = StatusBarInfoEntity(message, typeMessage, actionType, content, type, alterContent, alertTitle, businessType)
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserStatus(
                    user,
                    message,
                    typeMessage,
                    actionType,
                    content,
                    type,
                    alterContent,
                    alertTitle,
                    businessType
                )
            )
        }

        // 更新用户电量
        suspend fun updateUserPower(remainPower: Int, powerStatus: Int, powerLastUpdateTime: Long, userId: String) {
            val user = getProtectUserEntity(userId) ?: return
            // Assigns all three power fields before sending, so a listener reading the object sees
            // a consistent set.
            user.remainPower = remainPower
            user.powerStatus = powerStatus
            user.powerLastUpateTime = powerLastUpdateTime
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserPower(
                    remainPower,
                    powerStatus,
                    powerLastUpdateTime,
                    user
                )
            )
        }

        // 被守护人发了新的emoji
        suspend fun updateUserUnreadEmojiNum(userId: String, unreadNum: Int) {
            val user = getProtectUserEntity(userId) ?: return
            // Sets the count directly with no clamping, unlike updateEmojiUnreadNum above.
            user.emojiUnreadNum = unreadNum
            eventChannel.sendMessage(
                MapDataSrouceOP.UnreadEmoji(
                    unreadNum,
                    user
                )
            )
        }

        // 更新网络状态
        suspend fun updateNetWork(userId: String, network: Int, wifiSSID: String, generation: String) {
            val user = getProtectUserEntity(userId) ?: return
            // The three network fields are stored on the object and sent again in the message, so
            // listeners can use either.
            user.noteworkType = network
            user.wifiSSID = wifiSSID
            user.generation = generation
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateNetWork(
                    user,
                    network,
                    wifiSSID,
                    generation
                )
            )
        }

        // 更新设备信息
        suspend fun updateDevice(userId: String, os: String, mobileModel: String, device: Int) {
            val user = getProtectUserEntity(userId) ?: return
            user.os = os
            user.deviceModel = mobileModel
            user.device = device
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateDevice(
                    user,
                    os,
                    mobileModel,
                    device
                )
            )
        }

        // 更新被守护人Sos
        suspend  fun updateUserIsEmergency(userId: String, status: Int) {
            val user = getProtectUserEntity(userId) ?: return
            // The message carries only the user, so listeners must read the new status from the
            // object.
            user.status = status
            eventChannel.sendMessage(
                MapDataSrouceOP.UserIsEmergency(
                    user
                )
            )
        }

        // 更新用户实时地址信息
        suspend fun updateUserPosition(position: MLatLng, userId: String, horizontalAccuracy: Float, geoTime: Long, course: Float, speed: Float, stationaryStartTime: Long) {
            val user = getProtectUserEntity(userId) ?: return
            // Only latitude and longitude are copied out of position, while the full MLatLng goes
            // into the message.
            user.latitude = position.latitude
            user.longitude = position.longitude
            user.horizontalAccuracy = horizontalAccuracy
            user.geoTime = geoTime
            user.course = course
            user.speed = speed
            user.stationaryStartTime = stationaryStartTime
            eventChannel.sendMessage(
                MapDataSrouceOP.UpdateUserLocation(
                    position,
                    user,
                    horizontalAccuracy,
                    geoTime,
                    course,
                    speed,
                    stationaryStartTime
                )
            )
        }

        // 重新拉取全部数据
        suspend fun updateUserPosition(){
            // Reloads the entire list through getData. This replaces the StateFlow value and sends
            // no eventChannel message, so only dataSource collectors learn of the change.
            getData()
        }

        // 删除用户
        suspend fun removeUser(userId: String) {
            // Only announces the deletion and leaves the list untouched; removeFriend filters the
            // list and then calls this.
            eventChannel.sendMessage(
                MapDataSrouceOP.DeleteByFriend(userId)
            )
        }
    }

}
