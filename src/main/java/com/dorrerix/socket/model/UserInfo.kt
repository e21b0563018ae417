package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * 功能描述：用户信息
 *
 */
@JsonClass(generateAdapter = true)
data class UserInfo(val avatarUploaded: Boolean = false, val userAvatar: String = "", var mobile: String = "",
    var vipType: Int =0, val inEmergency: Boolean = false, val hasUnreadMessage: Boolean =false,
    val userName: String = "", val type: Int = 0, val userId: String ="", val nextSubscriptionType: Int = 0,
    val vipEndTime: String = "",
    val subscriptionType:Int = 0, val newUser: Boolean = false, val locationPermission:Int = 0,
    val androidLocationPermission:Int = 0, val remainPower:Int = 0, val powerStatus: Int = 0,
    val powerLastUpateTime: Long = 0, val topVipMessage: String = "", val stationaryStartTime:Long = 0,
    val wxNickname: String = "", val canReceiveTrialVip: Boolean = false
)
