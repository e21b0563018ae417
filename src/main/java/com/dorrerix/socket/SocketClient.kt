/*
 * Keeps a single WebSocket chat connection alive and fans its traffic out to listeners. initialize
 * stores the Application and registers a process lifecycle observer; prepare then builds the
 * notification helper and calls initKtor, which tears down any earlier connection, creates a fresh
 * HttpClient and runs connect in a background scope. While a session is open, a Dispatcher drains
 * queued outgoing messages, a Receiver turns incoming frames into events on eventChannel, and a
 * heartbeat runs beside them; the session lasts until they finish or one fails. On failure the
 * active flag drops, a delay chosen by reconnectCount passes, and reconnect starts initKtor again
 * unless close(false) has cleared needReConnect.
 */
package com.dorrerix.socket

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorrerix.log.DorrerixLog
import com.dorrerix.socket.channel.Dispatcher
import com.dorrerix.socket.channel.EventChannel
import com.dorrerix.socket.channel.Receiver
import com.dorrerix.socket.config.ChatConfig
import com.dorrerix.socket.lifecycle.SocketLifecycle
import com.dorrerix.socket.model.ChatNotificationRoute
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.ServerMessage
import com.dorrerix.socket.model.Status
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.wss
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class SocketClient {

    var chatNotificationResolver:
        ((targetType: String, targetId: String) -> ChatNotificationRoute?)? = null
    /**
     * Gates reconnect. Only close(false) sets it false; prepare, every opened session and
     * close(true) set it back to true.
     */
    private var needReConnect = true

    private lateinit var context: Application
    private var initialized = false
    private var preparing = false
    /**
     * Holds the job running connect. initKtor sets it after the earlier connection is closed, and
     * close cancels and clears it.
     */
    private var webSocketJob: Job? = null
    private lateinit var ktorClient: HttpClient

    private var lifecycleObserver: SocketLifecycle? = null
    private var dispatcher: Dispatcher? = null
    private var receiver: Receiver? = null
    var notificationHelper: NotificationHelper? = null
        private set
    /**
     * Shared by the Dispatcher and Receiver of each session; it is created once, so it outlives
     * reconnects.
     */
    private val reply = MutableSharedFlow<ServerMessage>()

    internal val eventChannel = EventChannel()

    // 协程
    private val socketScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 是否建立了连接
    private val _activeState = MutableStateFlow(false)
    /**
     * Becomes true once a session's jobs have started and false only when a connection attempt
     * fails.
     */
    var activeState = _activeState.asStateFlow()

    /**
     * Counts attempts since the last open session: reconnect increments it, an opened session
     * resets it to 0, and getReconnectInterval reads it.
     */
    private var reconnectCount = 0

    /**
     * 初始化配置
     */
    fun initialize(application: Application) {
        // Registers the observer only once, however often initialize runs; the Application
        // reference is replaced on every call.
        if (lifecycleObserver == null) {
            lifecycleObserver = SocketLifecycle()
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver!!)
        }
        context = application
    }

    fun prepare() {
        // initialized only becomes true inside the launched coroutine, so preparing and
        // webSocketJob are also checked.
        if (initialized || preparing || webSocketJob != null) return
        preparing = true
        Timber.tag("ChatWebSocket").d("初始化")
        // Reads the lateinit context, so initialize must run before prepare or this access throws.
        notificationHelper = NotificationHelper(context)
        needReConnect = true
        initKtor()
    }

    fun initKtor() {
        socketScope.launch {
            // close(true) keeps needReConnect true, so if the new connection fails it still
            // retries. Joined, so it cannot cancel the job launched below.
            close(true).join()
            ktorClient = HttpClient {
                install(WebSockets)
            }
            // Launched as a child of this socketScope coroutine, so cancelling webSocketJob in
            // close stops the connection and everything it started.
            webSocketJob = launch {
                connect(this)
            }
            // Set right after launching, before the handshake, so it means a connection job
            // exists, not that the socket is live.
            initialized = true
            preparing = false
        }
    }

    /**
     * reconnectCount is n-1 when the nth consecutive failure waits here. Failures 1 to 4 wait 2 s
     * each, the 5th waits 5 s, the 6th 10 s, the 7th 30 s, the 8th 60 s, and the 9th and later
     * wait 5 minutes.
     */
    private fun getReconnectInterval(): Long = when (reconnectCount) {
        0, 1, 2, 3 -> 2_000L
        4 -> 5_000L
        5 -> 10_000L
        6 -> 30_000L
        7 -> 60_000L
        else -> 300_000L
    }

    /**
     * 连接点
     */
    internal suspend fun connect(scope: CoroutineScope) {
        realConnect(scope)
    }

    private suspend fun realConnect(scope: CoroutineScope) {
        runCatching {

            // The block runs only after the handshake succeeds; a refused or failed handshake goes
            // straight to onFailure.
            ktorClient.wss(ChatConfig.CONNECT_PATH) {
                needReConnect = true
                // Each session gets a new Dispatcher and Receiver bound to the connection job's
                // scope, so they are cancelled together with that job.
                dispatcher = Dispatcher(scope, reply)
                receiver = Receiver(scope, notificationHelper, reply, eventChannel)

                val inputJob = inputMessagesAsync(this)
                val outputJob = outputMessagesAsync(this)
                val heartBeatJob = heartBeatAsync(this, scope)

                // 连接成功
                _activeState.update { true }
                reconnectCount = 0
                DorrerixLog.log("Socket:im连接成功")
                // socket关闭才会停止
                awaitAll(inputJob, outputJob, heartBeatJob)
            }
        }.onFailure { e ->
            _activeState.update { false }
            DorrerixLog.log("Socket:im连接异常:${e.message}")

            Timber.tag("ChatWebSocket").d("websocket error ${e.message}")
            // When close cancels the job, runCatching also catches that cancellation. The flag
            // still drops, but delay then throws in the cancelled coroutine, so reconnect is not
            // reached.
            delay(getReconnectInterval())
            reconnect()
        }.getOrElse {
            Timber.tag("ChatWebSocket").d("websocket getOrElse")
        }
    }

    /**
     * 重连
     */
    fun reconnect() {
        // Returns early while a session is marked active or after close(false). Every call that
        // gets past this check lengthens the next backoff.
        if (activeState.value || !needReConnect) return
        needReConnect = true
        reconnectCount++
        initKtor()
    }


    /**
     * 接收服务端信息
     */
    private fun inputMessagesAsync(session: DefaultClientWebSocketSession) =
        receiver!!.handleMessageAsync(session, session.incoming)


    /**
     * 发送
     */
    private fun outputMessagesAsync(session: DefaultClientWebSocketSession): Deferred<Unit> {
        return dispatcher!!.enqueueAsync(session.outgoing)
    }

    fun send(clientMessage: ClientMessage) {
        // Does nothing until the first session has created a dispatcher.
        dispatcher?.send(clientMessage)
    }

    /**
     * 接收聊天消息
     */
    fun receiveChatMessageWithLifeCycle(
        lifecycleOwner: LifecycleOwner,
        receive: (ServerMessage.Push) -> Unit
    ) {
        // Collection ends when the owner's lifecycleScope is cancelled, which happens when the
        // owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            eventChannel.message
                .collect { receive(it) }
        }
    }

    /**
     * 接收表情包消息
     */
    fun receiveEmojiWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        receive: (ServerMessage.Emoji) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            eventChannel.emoji.collect { receive(it) }
        }
    }

    /**
     * Starts one child coroutine on the main thread for each status type, each running its handler
     * with the matching callback; the default callbacks ignore the data. MainScope is bound to no
     * lifecycle, so only the returned Job stops these.
     */
    fun observerStatusChange(
        onReviewingChange: suspend (scope: CoroutineScope, data: Status.Reviewing) -> Unit = { _, _ -> },
        onPowerChange: suspend (scope: CoroutineScope, data: Status.ReceivePower) -> Unit = { _, _ -> },
        onLocationChange: suspend (scope: CoroutineScope, data: Status.ReceiveLocation) -> Unit = { _, _ -> },
        onStatusBarChange: suspend (scope: CoroutineScope, data: Status.StatusBarInfo) -> Unit = { _, _ -> },
        onEmergencyChange: suspend (scope: CoroutineScope, data: Status.Emergency) -> Unit = { _, _ -> },
        onUnReadMessageChange: suspend (scope: CoroutineScope, data: Status.UnReadMessage) -> Unit = { _, _ -> },
        onAddFriendChange: suspend (scope: CoroutineScope, data: Status.AddFriend) -> Unit = { _, _ -> },
        onDeleteByFriend: suspend (scope: CoroutineScope, data: Status.DeleteByFriend) -> Unit = { _, _ -> },
        onDeviceChange: suspend (scope: CoroutineScope, data: Status.DeviceModel) -> Unit = { _, _ -> },
        onNetworkChange: suspend (scope: CoroutineScope, data: Status.NetWork) -> Unit = { _, _ -> },
        onLogUpload: suspend (scope: CoroutineScope, data: Status.LogUpload) -> Unit = { _, _ -> },
    ) = MainScope().launch {
        awaitAll(
            async { handleReviewingChange(this@SocketClient, onReviewingChange) },
            async { handlePowerChange(this@SocketClient, onPowerChange) },
            async { handleLocationChange(this@SocketClient, onLocationChange) },
            async { handleStatusBarChange(this@SocketClient, onStatusBarChange) },
            async { handleEmergencyChange(this@SocketClient, onEmergencyChange) },
            async { handleUnReadMessageChange(this@SocketClient, onUnReadMessageChange) },
            async { handleAddFriendChange(this@SocketClient, onAddFriendChange) },
            async { handleDeleteByFriend(this@SocketClient, onDeleteByFriend) },
            async { handleNetworkChange(this@SocketClient, onNetworkChange) },
            async { handleDeviceChange(this@SocketClient, onDeviceChange) },
            async { handleLogUpload(this@SocketClient, onLogUpload) },
        )
    }

    /**
     * 心跳包
     */
    private fun heartBeatAsync(session: DefaultClientWebSocketSession, scope: CoroutineScope) =
        scope.async(SupervisorJob(scope.coroutineContext[Job])) {
            // The SupervisorJob is parented to the scope's Job. A heartbeat failure therefore does
            // not cancel the connection job, while cancelling that job still stops the heartbeat.
            heartBeat(session)
        }

    /**
     * 关闭连接
     * retry:是否重新连接
     */
    fun close(retry: Boolean): Job {
        // These flags change immediately, but the teardown runs asynchronously; callers that need
        // it finished join the returned Job, as initKtor does.
        initialized = false
        needReConnect = retry
        return socketScope.launch {
            webSocketJob?.cancelAndJoin()
            webSocketJob = null
            try {
                // On the very first initKtor, ktorClient has not been assigned yet, so this access
                // throws and the catch absorbs it.
                ktorClient.close()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        private var client: SocketClient? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun get(): SocketClient {
            if (client == null) {
                client = SocketClient()
            }
            return client!!
        }

    }
}
