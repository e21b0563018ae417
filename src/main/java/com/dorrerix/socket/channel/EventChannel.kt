/*
 * Routes events by their runtime type. Callers pass any object to send, which matches it against
 * thirteen model classes and emits it on that class's private MutableSharedFlow. Observers collect
 * the matching read-only SharedFlow view, so each collector sees only one event type.
 */
package com.dorrerix.socket.channel

import com.dorrerix.socket.model.ServerMessage
import com.dorrerix.socket.model.Status
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

//按事件类型分发到对应的 SharedFlow
class EventChannel {
    /**
     * Every flow here has no replay and no buffer. Emit suspends until each current collector has
     * taken the value, a value emitted while nobody collects is lost, and late subscribers never
     * see earlier events.
     */
    private val _message = MutableSharedFlow<ServerMessage.Push>()
    val message = _message.asSharedFlow()

    private val _emoji = MutableSharedFlow<ServerMessage.Emoji>()
    val emoji = _emoji.asSharedFlow()

    private val _reviewing = MutableSharedFlow<Status.Reviewing>()
    val reviewing = _reviewing.asSharedFlow()

    private val _power = MutableSharedFlow<Status.ReceivePower>()
    val power = _power.asSharedFlow()

    private val _location = MutableSharedFlow<Status.ReceiveLocation>()
    val location = _location.asSharedFlow()

    private val _statusBar = MutableSharedFlow<Status.StatusBarInfo>()
    val statusBar = _statusBar.asSharedFlow()

    private val _emergency = MutableSharedFlow<Status.Emergency>()
    val emergency = _emergency.asSharedFlow()

    private val _unReadMessage = MutableSharedFlow<Status.UnReadMessage>()
    val unReadMessage = _unReadMessage.asSharedFlow()

    private val _addFriend = MutableSharedFlow<Status.AddFriend>()
    val addFriend = _addFriend.asSharedFlow()

    private val _deletedByFriend = MutableSharedFlow<Status.DeleteByFriend>()
    val deleteByFriend = _deletedByFriend.asSharedFlow()

    private val _device = MutableSharedFlow<Status.DeviceModel>()
    val device = _device.asSharedFlow()

    private val _netWork = MutableSharedFlow<Status.NetWork>()
    val netWork = _netWork.asSharedFlow()

    private val _logUpload = MutableSharedFlow<Status.LogUpload>()
    val logUpload = _logUpload.asSharedFlow()

    /**
     * The when has no else branch, so an object matching none of the thirteen types is ignored
     * without error. Because emit suspends, a slow collector on one flow also holds up the caller
     * of send.
     */
    suspend fun <T> send(event: T) {
        when (event) {
            is Status.Emergency -> _emergency.emit(event)
            is ServerMessage.Emoji -> _emoji.emit(event)
            is Status.UnReadMessage -> _unReadMessage.emit(event)
            is Status.AddFriend -> _addFriend.emit(event)
            is Status.DeleteByFriend -> _deletedByFriend.emit(event)
            is Status.Reviewing -> _reviewing.emit(event)
            is Status.ReceiveLocation -> _location.emit(event)
            is Status.ReceivePower -> _power.emit(event)
            is Status.StatusBarInfo -> _statusBar.emit(event)
            is ServerMessage.Push -> _message.emit(event)
            is Status.NetWork -> _netWork.emit(event)
            is Status.DeviceModel -> _device.emit(event)
            is Status.LogUpload -> _logUpload.emit(event)
        }
    }
}
