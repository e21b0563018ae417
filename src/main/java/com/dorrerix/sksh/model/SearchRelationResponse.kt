/*
 * Holds a relation lookup result whose fields default to false, zero or empty, and maps the
 * numeric type code onto TYPE for the isNotRegistered and isAdded checks.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class SearchRelationResponse(
    val avatarUploaded: Boolean = false,
    val userAvatar: String = "",
    val mobile: String = "",
    val vipType: Int = 0,
    val inEmergency: Boolean = false,
    val hasUnreadMessage: Boolean = false,
    val userName: String = "",
    val type: Int = 0,
    val userId: String = "",
    val nextSubscriptionType: Int = 0,
    val vipEndTime: String = "",
    val subscriptionType: Int = 0,
    val newUser: Boolean = false,
    val locationPermission: Int = 0,
    val androidLocationPermission: Int = 0,
    val remainPower: Int = 0
) {

    /**
     * Codes outside 0 to 3 fall back to NOT_REGISTERED, so a type of 7 makes isNotRegistered true.
     */
    val typeEnum: TYPE
        get() {
            return when (type) {
                0 -> TYPE.NOT_REGISTERED
                1 -> TYPE.NOT_ADD
                2 -> TYPE.ADDED
                3 -> TYPE.INVITED
                else -> TYPE.NOT_REGISTERED
            }
        }

    fun isNotRegistered() = typeEnum == TYPE.NOT_REGISTERED
    fun isAdded() = typeEnum == TYPE.ADDED


    /**
     * Each constant's type equals the code that typeEnum matches, though typeEnum never reads it.
     */
    enum class TYPE(val type: Int) {
        NOT_REGISTERED(0),      //未注册
        NOT_ADD(1),             //已注册未添加
        ADDED(2),               //已添加
        INVITED(3)              //已邀请
    }
}
