package com.dorrerix.socket.model

/**
 * Outgoing message kinds with integer codes; StatusReply and StatusACK both carry 502.
 */
enum class Outgoing(val value: Int) {
    Send(7),
    Login(1),
    ChatInfo(9),
    ACKPush(6),
    UnreadMessage(3),
    StatusReply(502),
    Emoji(303),
    EmojiACK(308),
    StatusACK(502),
    Close(0),
}
