/*
 * A hub of shared flows that sends each map event, by its subtype, to a typed stream of its own.
 * Producers call sendMessage, sendSpecialMessage or locationStateChange, which suspend in emit,
 * and consumers collect the read-only flows. Most flows have no replay and no buffer, so an event
 * emitted while nothing is collecting is dropped. The emergency flow and the Menu channels keep
 * their last value for collectors that subscribe later.
 */
package com.dorrerix.sksh.map.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventChannel {

    /** The map's detail flags, sent when the map is in its menu state (the latest value is kept). */
    sealed class Menu {
        /**
         * The channel is an instance field of the sealed base and each subclass is a singleton
         * object, so IsInGroupDetail and IsInLocationDetail each hold a separate flow. The mutable
         * flow itself is returned, so any holder can emit into it.
         */
        private val channel = MutableSharedFlow<Boolean>(replay = 1)
        fun getChannel() = channel

        object IsInGroupDetail : Menu()
        object IsInLocationDetail : Menu()
    }

    private val _message: MutableSharedFlow<MapDataSrouceOP.UnreadChatMessage> =
        MutableSharedFlow()
    val message = _message.asSharedFlow()

    private val _emoji: MutableSharedFlow<MapDataSrouceOP.UnreadEmoji> =
        MutableSharedFlow()
    val emoji = _emoji.asSharedFlow()

    private val _reviewing: MutableSharedFlow<SpecialMessage.Reviewing> =
        MutableSharedFlow()

    val reviewing = _reviewing.asSharedFlow()
    private val _power: MutableSharedFlow<MapDataSrouceOP.UpdateUserPower> = MutableSharedFlow()
    val power = _power.asSharedFlow()

    private val _location: MutableSharedFlow<MapDataSrouceOP.UpdateUserLocation> =
        MutableSharedFlow()
    val location = _location.asSharedFlow()

    private val _statusBar: MutableSharedFlow<MapDataSrouceOP.UpdateUserStatus> = MutableSharedFlow()
    val statusBar = _statusBar.asSharedFlow()

    /**
     * With replay = 1, a screen that starts collecting after an emergency event still receives the
     * latest one.
     */
    private val _emergency: MutableSharedFlow<MapDataSrouceOP.UserIsEmergency> =
        MutableSharedFlow(replay = 1)
    val emergency = _emergency.asSharedFlow()

    private val _unReadMessage: MutableSharedFlow<SpecialMessage.UnreadMessage> =
        MutableSharedFlow()
    val unReadMessage = _unReadMessage.asSharedFlow()

    private val _addFriend: MutableSharedFlow<SpecialMessage.AddFriendRequest> = MutableSharedFlow()
    val addFriend = _addFriend.asSharedFlow()

    private val _deletedByFriend: MutableSharedFlow<MapDataSrouceOP.DeleteByFriend> =
        MutableSharedFlow()
    val deleteByFriend = _deletedByFriend.asSharedFlow()


    private val _device: MutableSharedFlow<MapDataSrouceOP.UpdateDevice> = MutableSharedFlow()
    val device = _device.asSharedFlow()

    private val _netWork: MutableSharedFlow<MapDataSrouceOP.UpdateNetWork> = MutableSharedFlow()
    val netWork = _netWork.asSharedFlow()

    private val _locationState: MutableSharedFlow<SpecialMessage.LocationOnLineState> =
        MutableSharedFlow()
    val locationState = _locationState.asSharedFlow()

    /**
     * Has the same effect as passing a LocationOnLineState to sendSpecialMessage. Both paths feed
     * the single locationState flow.
     */
    suspend fun locationStateChange(state: SpecialMessage.LocationOnLineState) {
        _locationState.emit(state)
    }

    /**
     * Each subtype goes to its own flow. Because these flows have no buffer, emit suspends until
     * every current collector has taken the value, and it returns at once when there are none.
     */
    suspend fun sendSpecialMessage(message: SpecialMessage) {
        when (message) {
            is SpecialMessage.AddFriendRequest -> _addFriend.emit(message)
            is SpecialMessage.LocationOnLineState -> _locationState.emit(message)
            is SpecialMessage.Reviewing -> _reviewing.emit(message)
            is SpecialMessage.UnreadMessage -> _unReadMessage.emit(message)
        }
    }

    /**
     * Routes by subtype in the same way as sendSpecialMessage. For UserIsEmergency the value also
     * replaces the one held in the replay cache.
     */
    suspend fun sendMessage(message: MapDataSrouceOP) {
        when (message) {
            is MapDataSrouceOP.UnreadChatMessage -> _message.emit(message)
            is MapDataSrouceOP.UnreadEmoji -> _emoji.emit(message)
            is MapDataSrouceOP.UpdateUserLocation -> _location.emit(message)
            is MapDataSrouceOP.UserIsEmergency -> _emergency.emit(message)
            is MapDataSrouceOP.DeleteByFriend -> _deletedByFriend.emit(message)
            is MapDataSrouceOP.UpdateUserStatus -> _statusBar.emit(message)
            is MapDataSrouceOP.UpdateUserPower -> _power.emit(message)
            is MapDataSrouceOP.UpdateDevice -> _device.emit(message)
            is MapDataSrouceOP.UpdateNetWork -> _netWork.emit(message)
        }
    }
}
