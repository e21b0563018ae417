/*
 * Carries a user's profile, VIP, subscription, power and location-permission data as a
 * Moshi-serializable data class, and its constructor defaults let absent JSON keys fall back to
 * empty strings, zeros or false. Most fields override members of ProtectedUserListItem, and the
 * var fields can be updated in place. The integer vipType is also read as an enum through a
 * computed property.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

//用户信息
@JsonClass(generateAdapter = true)
@Poko
data class UserInfo(
    override val avatarUploaded: Boolean = false,
    override val userAvatar: String = "",
    override var mobile: String = "",
    var vipType: Int = 0,
    override val inEmergency: Boolean = false,
    override var hasUnreadMessage: Boolean = false,
    override val userName: String = "",
    val type: Int = 0,
    override val userId: String = "",
    override val nextSubscriptionType: Int = 0,
    override val vipEndTime: String = "",
    override val subscriptionType: Int = 0,
    override val newUser: Boolean = false,
    override val locationPermission: Int = 0,
    override val androidLocationPermission: Int = 0,
    override var remainPower: Int = 0,
    override var powerStatus: Int = 0,
    override var powerLastUpateTime: Long = 0L,
    override val topVipMessage: String = "",
    override var stationaryStartTime: Long = 0,
    val wxNickname: String = "",
    val canReceiveTrialVip: Boolean = false,
    val registerTime: Long = 0L, // 注册时间
    val vipMessage: String = "",
    var userVipInfoResponseList :List<VipInfo> = emptyList(),
) : ProtectedUserListItem() {
    enum class VIPTYPE(val vipType: Int) {
        NOT_VIP(0),
        VIP(1),
        VIP_INVALID(2),
    }

    /**
     * Recomputed on each read: 1 gives VIP, 2 gives VIP_INVALID, and 0 or any other value, such as
     * 3, falls back to NOT_VIP.
     */
    val viptypeEnum: VIPTYPE
        get() =
            when (vipType) {
                1 -> VIPTYPE.VIP
                2 -> VIPTYPE.VIP_INVALID
                else -> VIPTYPE.NOT_VIP
            }

}
