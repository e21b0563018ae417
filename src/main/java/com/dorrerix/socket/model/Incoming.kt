/*
 * Maps numeric message codes to named kinds; format scans every entry and returns Unknown for any
 * unmatched code, and also for -1.
 */
package com.dorrerix.socket.model

enum class Incoming(val value:Int){

    UnReadMessages(4),
    ChatInfo(10),
    Push(5),
    PushSendACK(8),

    Login(2),

    Status(501),

    Emoji(307),

    EmojiACK(304),


    Unknown(-1);
    companion object {
        fun format(value: Int): Incoming {
            return values().find { item -> item.value == value } ?: Unknown
        }
    }
}
