/*
 * Names the contact location exception codes 0 to 10 carried in
 * FriendLocationResponse.locationExceptionStatus, with a lookup from raw code to constant.
 */
package com.dorrerix.sksh.model

/** 联系人定位异常原因状态码。 */
enum class FriendLocationExceptionStatus(
    val value: Int
) {

    /** 正常 */
    NORMAL(0),

    /** 联系人在APP中关闭[位置对你可见] */
    HIDE_LOCATION(1),

    /** 联系人权限正常，手机卫星定位关闭 */
    CLOSE_SYSTEM_LOCATION(2),

    /** 联系人在APP关闭定位权限 */
    CLOSE_PERMISSION_LOCATION(3),

    /** 联系人定位未开启高精度 */
    CLOSE_PRECISE_LOCATION(4),

    LOGOUT(5),

    /** 联系人关闭APP */
    CLOSE_APP(6),

    OTHER(7),

    /** 未及时更新版本 */
    LATEST_VERSION(8),

    /** 联系人关闭推送 */
    CLOSE_PUSH(9),

    /** 联系人开启低电量模式 */
    LOW_POWER(10);

    companion object {
        /** 获取指定值对应的状态，未匹配时返回 [NORMAL]。 */
        fun formatValue(value: Int): FriendLocationExceptionStatus {
            val values = values()
            // Linear search over all constants; an unmatched code such as 11 or -1 falls back to
            // NORMAL, indistinguishable from code 0.
            return values.find { it.value == value } ?: NORMAL
        }
    }
}
