/*
 * Turns client messages into JSON text frames and writes them to a websocket's outgoing channel.
 * Callers push messages with send or sendAwaitReply, which emit into the shared message flow from
 * coroutines launched in scope. enqueueAsync is started with the connection's outgoing channel: it
 * sends a login frame first, then collects the flow and serializes each message with an adapter
 * for its concrete class. sendAwaitReply also waits on the reply flow for the first message of a
 * chosen type and hands it to a callback on the main dispatcher.
 */
package com.dorrerix.socket.channel

import com.dalnolio.extension.moshi
import com.dorrerix.socket.config.ChatConfig
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.LoginToken
import com.dorrerix.socket.model.ServerMessage
import io.ktor.websocket.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * ClientMessage 转发，确保和服务器交互时，kt对象转换成json字符串，并发送出去。
 */
class Dispatcher(val scope: CoroutineScope, val reply: Flow<ServerMessage>) {

    /**
     * Keeps the last 64 messages for the collector, so a message emitted while nothing collects it
     * (before enqueueAsync starts collecting, or while it sends the login frame) is sent once
     * collection starts; emit suspends only while the collector is 64 messages behind.
     */
    val message: MutableSharedFlow<ClientMessage> = MutableSharedFlow(replay = 64)

    /**
     * Returns at once because the emit runs in its own coroutine, so messages from separate calls
     * are not guaranteed to reach the flow in call order.
     */
    fun send(clientMessage: ClientMessage) {
        scope.launch {
            message.emit(clientMessage)
        }
    }

    /**
     * The function is inline with a reified T so that the type check inside first works at
     * runtime; the reply parameter shadows the reply flow, which is why the flow is reached
     * through this@Dispatcher.
     */
    inline fun <reified T : ServerMessage> sendAwaitReply(
        clientMessage: ClientMessage, crossinline reply: (T) -> Unit
    ) {
        scope.launch {
            // The reply flow is collected only after this emit returns.
            message.emit(clientMessage)
            // Only the first later message of type T is passed to reply, then collection ends.
            val msg = this@Dispatcher.reply.first { it is T } as T
            // The callback runs on the main thread, and the launched coroutine stays suspended
            // until the callback returns.
            withContext(Dispatchers.Main) {
                reply(msg)
            }
        }
    }

    /**
     * The Deferred does not complete normally, because collecting a shared flow never ends on its
     * own; it ends only when it is cancelled or an exception is thrown.
     */
    fun enqueueAsync(outgoing: SendChannel<in Frame>): Deferred<Unit> = scope.async {
        // 先发送登录信息
        val loginMsg: ClientMessage.LoginClientMessage =
            ClientMessage.LoginClientMessage(
                LoginToken(ChatConfig.TOKEN, ChatConfig.CLIENT_ID, "com.dorrerix.sksh")
            )
        val loginJson = try {
            moshi.adapter(ClientMessage.LoginClientMessage::class.java).toJson(loginMsg)!!
        } catch (e: Exception) {
            ""
        }
        // The login frame is sent before collection starts, so it goes out ahead of every queued
        // or replayed message.
        outgoing.send(Frame.Text(loginJson))

        // Messages are sent in emission order, and send suspends while the outgoing channel is
        // full, which pauses collection. If enqueueAsync is called a second time on the same
        // Dispatcher, the replay buffer delivers up to 64 earlier messages again, including ones
        // that were already sent.
        this@Dispatcher.message.collect {
            when (it) {
                // 客户端登陆信息
                is ClientMessage.LoginClientMessage -> {
                    val json = try {
                        moshi.adapter(ClientMessage.LoginClientMessage::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    // When serialization fails, the message is dropped; return@collect skips only
                    // this element and keeps collecting.
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // 客户端准备接受数据信息
                is ClientMessage.StatusReply -> {
                    val json = try {
                        moshi.adapter(ClientMessage.StatusReply::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // 客户端交换表情
                is ClientMessage.Emoji -> {
                    val json = try {
                        moshi.adapter(ClientMessage.Emoji::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    // Emoji messages are the only type logged before sending.
                    Timber.tag("Dispatcher").d("发送表情 ")
                    outgoing.send(Frame.Text(json))
                }
                // 客户端聊天信息
                is ClientMessage.ChatInfo -> {
                    val json = try {
                        moshi.adapter(ClientMessage.ChatInfo::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // sdk接收到消息
                is ClientMessage.ACKPush -> {
                    val json = try {
                        moshi.adapter(ClientMessage.ACKPush::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // sdk接收到表情
                is ClientMessage.EmojiACK -> {
                    val json = try {
                        moshi.adapter(ClientMessage.EmojiACK::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // sdk接收到状态信息
                is ClientMessage.ACKStatus -> {
                    val json = try {
                        moshi.adapter(ClientMessage.ACKStatus::class.java).toJson(it)!!
                    } catch (e: Exception) {
                        ""
                    }
                    if (json.isEmpty()) {
                        return@collect
                    }
                    outgoing.send(Frame.Text(json))
                }
                // 客户端关闭信息
                is ClientMessage.Close -> {
                    // The close frame carries no JSON body, and collection continues after it is
                    // sent.
                    outgoing.send(Frame.Close())
                }
            }
        }
    }
}
