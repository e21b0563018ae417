/*
 * Maps integer page codes to home-screen destinations and back.
 */
package com.dorrerix.sksh.map

/**
 * 主页的唯一路径
 */
enum class UniquePath(val value: Int) {
    /** 主页 */
    Home(0),

    /** 好友页面 */
    Friend(1),

    /** 个人页面 */
    Mine(2),

    /** 消息通知页面 */
    ChatNotification(3),

    /** 表情页面 */
    Emoji(4),

    /** 群聊页面 */
    GroupChat(5),
    ;

    companion object {
        fun format(value: Int): UniquePath {
            // Linear search; an unknown code such as 9 falls back to Home instead of throwing.
            return values().find { it.value == value } ?: Home
        }
    }
}
