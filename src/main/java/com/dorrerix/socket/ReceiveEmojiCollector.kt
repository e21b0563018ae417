package com.dorrerix.socket

import com.dorrerix.socket.model.ServerMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 实现 [FlowCollector] 的类, 用于处理 [ServerMessage.Emoji] 类型的消息.
 *
 * @property receive 用于处理 [ServerMessage.Emoji] 事件的回调函数.
 */
internal class ReceiveEmojiCollector(
    private val receive: (ServerMessage.Emoji) -> Unit
) : FlowCollector<ServerMessage.Emoji> {
    /**
     * receive does not suspend, so long work in it holds up this collector until it returns.
     */
    override suspend fun emit(value: ServerMessage.Emoji) {
        receive(value)
    }
}
