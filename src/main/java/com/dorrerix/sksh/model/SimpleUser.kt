package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

/**
 * @Description 包含用户的基本信息
 */
@JsonClass(generateAdapter = true)
data class SimpleUser(
    /** 用户名 */
    val userName: String = "",
    /** 用户头像 URL */
    val userAvatarUrl: String = "",
    /** 用户手机号 */
    val userMobile: String = "",
    /** 用户位置上报时间 */
    val lastGeoTime: Long = 0,
    /** 用户是否开启了位置共享 */
    val showLocation: Boolean = false,
    /** 用户剩余续航电量 */
    val remainPower: Int = 0,
    /** 与发起请求用户是否是联系人，true 是联系人，false 不是 */
    val myContact: Boolean = false,
)
