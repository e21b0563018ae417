/*
 * Turns incoming WebSocket text frames into typed events. Each frame is JSON with a numeric "type"
 * and usually a "data" object. handleMessage routes on the type, and each handler decodes "data"
 * with moshi. Push, emoji and status handlers send an ACK through SocketClient before forwarding
 * the decoded value to eventChannel. Chat info goes to the reply shared flow instead. Push and
 * emoji handlers may also raise a notification when a NotificationHelper was supplied. Login
 * replies are only logged, or close the client after a delay.
 */
package com.dorrerix.socket.channel

import com.dalnolio.extension.moshi
import com.dorrerix.socket.NotificationHelper
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.ACKPushData
import com.dorrerix.socket.model.ACKStatusData
import com.dorrerix.socket.model.AddFriendDataDetail
import com.dorrerix.socket.model.ChatNotificationRoute
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.DeviceModelDetail
import com.dorrerix.socket.model.EmergencyDetail
import com.dorrerix.socket.model.EmojiACKData
import com.dorrerix.socket.model.Incoming
import com.dorrerix.socket.model.NetworkDetail
import com.dorrerix.socket.model.PushMessageData
import com.dorrerix.socket.model.ReceiveLocationDetail
import com.dorrerix.socket.model.ReceivePowerDetail
import com.dorrerix.socket.model.ReplyChatInfoDetailData
import com.dorrerix.socket.model.ReplyEmojiData
import com.dorrerix.socket.model.ReviewingDataDetail
import com.dorrerix.socket.model.ServerMessage
import com.dorrerix.socket.model.Status
import com.dorrerix.socket.model.StatusBarInfoDetail
import com.dorrerix.socket.model.UnreadMessageDetail

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow

import org.json.JSONObject

import timber.log.Timber

/**
 * scope owns the receive job. reply carries only ServerMessage.ChatInfo, while eventChannel
 * carries push, emoji and Status events. A null notificationHelper disables notifications without
 * changing ACKs or events.
 */
class Receiver(
    private val scope: CoroutineScope,
    private val notificationHelper: NotificationHelper?,
    private val reply: MutableSharedFlow<ServerMessage>,
    private val eventChannel: EventChannel
) {
    /**
     * The returned Deferred ends cancelled when the incoming channel closes or fails (the server
     * closed or dropped the connection), as the heartbeat does, so awaiting it ends the session
     * without failing the connection job, which then reconnects.
     */
    fun handleMessageAsync(
        session: DefaultClientWebSocketSession,
        incoming: ReceiveChannel<Frame>
    ): Deferred<Unit> = scope.async {
        // catch only handles failures of the channel itself, which lets collect finish and reach
        // cancel(). An exception thrown while handling a frame, for example by handleMessage's
        // type parsing, is not caught here and ends the Deferred with that exception.
        incoming.receiveAsFlow().catch { Timber.tag("ChatWebSocket").d("receive error ${it.message}") }.collect { frame ->
            when (frame) {
                is Frame.Text -> {
                    // Frames are handled one at a time: handleMessage suspends inside collect, so
                    // a slow handler, such as the login retry delay, holds back every later frame.
                    val msg = frame.readText()
                    handleMessage(msg)
                }

                is Frame.Close -> {
                    // Collection does not stop here; the loop keeps running until the incoming
                    // channel itself closes.
                    session.close()
                    Timber.tag("ChatWebSocket").d("receive close $frame")
                }

                else -> {
                    // Binary, ping and pong frames are only logged.
                    Timber.tag("ChatWebSocket").d("收到其他消息")
                }
            }
        }
        // This cancel() acts on the async block's own scope, so it cancels this receive job and
        // not the outer scope field.
        cancel()
    }

    private suspend fun handleMessage(msg: String) {
        // Reading "type" with get().toString() before parseInt accepts both a JSON number and a
        // numeric string, e.g. 5 or "5". A missing key throws JSONException and a non-numeric
        // value throws NumberFormatException, and neither is caught in this method.
        val type = Integer.parseInt(JSONObject(msg).get("type").toString())
        // UnReadMessages, PushSendACK and Unknown have empty branches, so those messages are
        // dropped without effect.
        when (Incoming.format(type)) {
            Incoming.UnReadMessages -> {
            }

            Incoming.Push -> {
                receivePushMessage(msg)
            }

            Incoming.PushSendACK -> {
            }

            Incoming.Login -> {
                replyFromLogin(msg)
            }

            Incoming.ChatInfo -> {
                replyFromChatInfo(msg)
            }

            Incoming.Status -> {
                getStatus(msg)
            }

            Incoming.Emoji -> {
                receiveEmoji(msg)
            }

            Incoming.EmojiACK -> {
                Timber.tag("Receiver").d("收到表情ack ")
            }

            Incoming.Unknown -> {
            }
        }
    }

    /**
     * Any error in the status batch, including a missing "data" object, is only logged. Events
     * sent for entries before the failing one stay sent.
     */
    private suspend fun getStatus(msg: String) {
        try {
            val json = JSONObject(msg)
            val data = json.getJSONObject("data")
            Timber.tag("收到位置").d("收到好友位置 00 状态信息 $data")
            formatStatusMessage(data.toString())
        } catch (e: Exception) {
            Timber.tag("收到位置").d("解析异常:$e")
        }
    }


    /**
     * A missing "data" object, a decode exception or a null decode result ends the method
     * silently, so no ChatInfo is emitted.
     */
    private suspend fun replyFromChatInfo(msg: String) {
        try {
            val json = JSONObject(msg)
            val data = json.getJSONObject("data")
            val msgJson = data.toString()
            val chatInfo = (try {
                moshi.adapter(ReplyChatInfoDetailData::class.java).fromJson(msgJson)
            } catch (e: Exception) {
                null
            }) ?: return
            reply.emit(
                ServerMessage.ChatInfo(
                    data = chatInfo
                )
            )
        } catch (e: Exception) {
        }
    }

    private suspend fun receivePushMessage(msg: String) {
        try {
            val json = JSONObject(msg)
            val data = json.getJSONObject("data")
            val dataJson = data.toString()
            val pushMessageData = (try {
                moshi.adapter(PushMessageData::class.java).fromJson(dataJson)
            } catch (e: Exception) {
                null
            }) ?: return
            // The ACK goes out before the event is forwarded, so the server is acknowledged even
            // if forwarding or the notification later throws.
            SocketClient.get().send(
                ClientMessage.ACKPush(
                    data = ACKPushData(
                        msgId = pushMessageData.msgId,
                        chatId = pushMessageData.chatId
                    )
                )
            )
            eventChannel.send(
                ServerMessage.Push(
                    data = pushMessageData
                )
            )
            // Pushes with msgType 1 still reach eventChannel but never raise a notification.
            if (pushMessageData.msgType != 1) {
                val resolver = SocketClient.get().chatNotificationResolver
                // Without a resolver a default route is used; a resolver returning null suppresses the notification
                val allowed = if (resolver == null) {
                    ChatNotificationRoute(false)
                } else {
                    resolver.invoke(
                        pushMessageData.chatId,
                        pushMessageData.sender
                    )
                }
                if (allowed != null) {
                    // The helper's userId is given the sender and its chatId the push's chatId.
                    notificationHelper?.notifyChat(
                        userId = pushMessageData.sender,
                        chatId = pushMessageData.chatId,
                        senderName = pushMessageData.senderName,
                        content = pushMessageData.msgContent,
                        route = allowed,
                        messageId = pushMessageData.msgId,
                    )
                }
            }
        } catch (e: Exception) {
            Timber.tag("notifyChat").d("通知异常:$e")
        }
    }

    /**
     * Login is decoded from the whole message, not from its "data" object. Code 200 and code 401
     * are only logged. Any other code leads to a delay and close(false). A failed or null decode
     * returns without closing.
     */
    private suspend fun replyFromLogin(msg: String) {
        try {
            val message = (try {
                moshi.adapter(ServerMessage.Login::class.java).fromJson(msg)
            } catch (e: Exception) {
                null
            }) ?: return
            if (message.code == 200) {
                Timber.tag("ChatWebSocket").d("登录成功")
            } else {
                if (message.code == 401) {
                    Timber.tag("ChatWebSocket").d("登录失败 token 无效")
                } else {
                    // This delay runs inside the frame loop, so no other frame is processed for
                    // these 2000 ms.
                    delay(2000)
                    Timber.tag("ChatWebSocket").d("重试登录")
                    SocketClient.get().close(false)
                }
            }
        } catch (e: Exception) {
            // Any exception on this path, including one thrown by close itself, leads to another
            // close(false).
            Timber.tag("ChatWebSocket").d("登录失败")
            SocketClient.get().close(false)
        }
    }


    /**
     * The emoji ACK carries only messageId. It is sent before the event is forwarded, and a decode
     * failure skips both the ACK and the event.
     */
    private suspend fun receiveEmoji(msg: String) {
        try {
            Timber.tag("收到表情").d("收到表情")
            val json = JSONObject(msg)
            val data = json.getJSONObject("data")
            val dataJson = data.toString()
            val replyEmojiData = (try {
                moshi.adapter(ReplyEmojiData::class.java).fromJson(dataJson)
            } catch (e: Exception) {
                null
            }) ?: return
            val emoji = ServerMessage.Emoji(
                data = replyEmojiData,
            )
            SocketClient.get().send(
                ClientMessage.EmojiACK(
                    data = EmojiACKData(
                        replyEmojiData.messageId
                    )
                )
            )
            eventChannel.send(emoji)
            // Notification errors are swallowed here, so they neither reach the outer log nor undo
            // the ACK and event already sent.
            try {
                notificationHelper?.notifyEmoji(
                    userId = replyEmojiData.sender,
                    title = replyEmojiData.senderName,
                    content = replyEmojiData.data,
                )
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            Timber.tag("收到表情").d("表情处理异常:$e")
        }
    }

    /**
     * A status message is a batch: one messageId and a "messages" array of per-user entries. Only
     * the batch is acknowledged, once, before any entry is read. A missing messageId throws before
     * the ACK is sent.
     */
    private suspend fun formatStatusMessage(data: String) {
        val json = JSONObject(data)
        val messageId = json.getString("messageId")
        SocketClient.get().send(
            ClientMessage.ACKStatus(
                data = ACKStatusData(
                    messageId = messageId
                )
            )
        )
        // A missing "messages" array throws after the ACK, so the batch counts as acknowledged
        // even though no entries are delivered.
        val jsonArray = json.getJSONArray("messages")
        Timber.tag("formatStatusMessage").d("jsonArray $jsonArray")
        val length = jsonArray.length()

        for (i in 0 until length) {
            val messageObj = jsonArray.getJSONObject(i)
            // An entry without an integer type or a string userId throws here, which abandons that
            // entry and every later one; getStatus logs the error.
            val type = messageObj.getInt("type")
            val userId = messageObj.getString("userId")
            // Types are split by whether "data" is present. Type 10 is handled only without data,
            // and types 1–6, 9 and 11–13 only with it. For example, a type 10 entry that carries
            // data, or a type 13 entry without data, is silently skipped. Types 7 and 8 match
            // neither branch.
            val hasData = messageObj.has("data")

            if (hasData) {
                // 有detail字段的类型
                val detailObj = messageObj.get("data")
                when (type) {
                    1 -> {
                        val reviewingData = (try {
                            moshi.adapter(ReviewingDataDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val reviewing = Status.Reviewing(userId = userId, data = reviewingData)
                        eventChannel.send(reviewing)
                    }
                    2 -> {
                        Timber.tag("收到电量").d("收到好友电量变化 power")
                        val receivePowerDetail = (try {
                            moshi.adapter(ReceivePowerDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val receivePowerDataDetail = Status.ReceivePower(
                            userId = userId,
                            data = receivePowerDetail
                        )
                        eventChannel.send(receivePowerDataDetail)
                    }
                    3 -> {
                        Timber.tag("收到位置").d("收到好友位置 00 $userId $detailObj")
                        val receiveLocationDetail = (try {
                            moshi.adapter(ReceiveLocationDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val receiveLocationDataDetail = Status.ReceiveLocation(
                            userId = userId,
                            data = receiveLocationDetail
                        )
                        eventChannel.send(receiveLocationDataDetail)
                    }
                    4 -> {
                        Timber.tag("收到异常状态").d("收到异常状态")
                        val statusBarInfoData = (try {
                            moshi.adapter(StatusBarInfoDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val statusBar = Status.StatusBarInfo(userId = userId, data = statusBarInfoData)
                        eventChannel.send(statusBar)
                    }
                    5 -> {
                        Timber.tag("收到求助").d("收到求助 $detailObj")
                        val emergencyData = (try {
                            moshi.adapter(EmergencyDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val emergency = Status.Emergency(userId = userId, data = emergencyData)
                        eventChannel.send(emergency)
                    }
                    6 -> {
                        val readMsgData = (try {
                            moshi.adapter(UnreadMessageDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val readMsg = Status.UnReadMessage(userId = userId, data = readMsgData)
                        eventChannel.send(readMsg)
                    }
                    9 -> {
                        val addFriendData = (try {
                            moshi.adapter(AddFriendDataDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val addFriend = Status.AddFriend(userId = userId, data = addFriendData)
                        eventChannel.send(addFriend)
                    }
                    11 -> {
                        val deviceModelData = (try {
                            moshi.adapter(DeviceModelDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val deviceModel = Status.DeviceModel(userId = userId, data = deviceModelData)
                        eventChannel.send(deviceModel)
                    }
                    12 -> {
                        Timber.tag("收到网络变化").d("收到好友网络变化 network $userId $detailObj")
                        val networkData = (try {
                            moshi.adapter(NetworkDetail::class.java).fromJson(detailObj.toString())
                        } catch (e: Exception) {
                            null
                        }) ?: continue
                        val network = Status.NetWork(userId = userId, data = networkData)
                        eventChannel.send(network)
                    }
                    13 -> {
                        // The content of "data" is ignored for this type; only its presence
                        // matters.
                        val logUpload = Status.LogUpload(userId = userId)
                        eventChannel.send(logUpload)
                    }
                }
            } else {
                // 无detail字段的类型
                when (type) {
                    // Type 10 builds its event from userId alone.
                    10 -> {
                        Timber.tag("更新好友").d("收到好友删除消息")
                        val deleteByFriend = Status.DeleteByFriend(userId = userId)
                        eventChannel.send(deleteByFriend)
                    }
                }
            }
        }
    }
}
