/*
 * Lists status bar actions by integer code, with UNKNOWN as the catch-all.
 */
package com.dorrerix.sksh.model

enum class StatusBarActionType(val type: Int) {
    SEND_CHAT(1), // 发起微信私聊

    NOTICE_ME(2), // 提醒

    REQUEST_OPEN(3), // 申请查看

    SHOW_WHY(4), //弹出原因理由

    JUMP_URL(5), //跳转Url

    SEND_WECHAT(6), //调开组件

    SEND_MESSAGE_CHAT(7),

    UNKNOWN(-1);

    companion object {
        /**
         * Searches all constants in order; an unmatched code such as 99 returns UNKNOWN.
         */
        fun format(value: Int): StatusBarActionType {
            return values().find { it.type == value } ?: UNKNOWN
        }
    }
}
