/*
 * Share targets that ShareUtil.share maps to one action each.
 */
package com.dorrerix.sksh.util

/**
 * 分享类型
 */
enum class ShareType {
    WeChat,
    WeChatCircle,
    QQ,
    QZone,
    SINA,
    SAVE,
    MORE,
}
