/*
 * Lists the kinds of status-bar notice together with the integer code each one carries in data.
 * UNKNOWN (-1) is the fallback for any code that matches no entry.
 */
package com.dorrerix.sksh.model

/**
 * 状态栏提示的类型
 */
enum class StatusBarType(val type: Int) {
    /**
     * 正常
     */
    NORMAL(0),

    /**
     * 隐藏位置
     */
    HIDE_LOCATION(1),

    /**
     * 关闭系统位置服务
     */
    CLOSE_SYSTEM_LOCATION(2),

    /**
     * 关闭应用位置权限
     */
    CLOSE_PERMISSION_LOCATION(3),

    /**
     * 关闭应用精确位置权限
     */
    CLOSE_PRECISE_LOCATION(4),

    /**
     * 退出登录
     */
    LOGOUT(5),

    /**
     * 关闭应用
     */
    CLOSE_APP(6),

    /**
     * 其他情况
     */
    OTHER(7),

    /**
     * 最新版本
     */
    LATEST_VERSION(8),

    /**
     * 关闭推送
     */
    CLOSE_PUSH(9),

    /**
     * 低电量
     */
    LOW_POWER(10),

    /**
     * 未授予位置权限
     */
    NO_LOCATION_PERMISSION(11),

    /**
     * 忽略电池优化权限错误
     */
    IGNORE_BATTERY_PERMISSION_ERROR(12),

    /**
     * 未知类型
     */
    UNKNOWN(-1);

    companion object {
        /**
         * This does a linear search over values() on each call; it is the same lookup as
         * StatusBarInfoEntity.typeEnum. For example, format(4) returns CLOSE_PRECISE_LOCATION,
         * while format(13) returns UNKNOWN. If two entries shared a code, the first one declared
         * would win.
         */
        fun format(value: Int): StatusBarType {
            return values().find { it.type == value } ?: UNKNOWN
        }
    }
}
