/*
 * Pairs each message delivery state with the fixed integer code held in value.
 */
package com.dorrerix.socket.model

// 消息状态
enum class MessageStatus(val value: Int) {
    Sending(0), Failed(1), Success(2)
}
