/*
 * Record of name, power, power status, user id and update time, each defaulting to empty or zero.
 */
package com.dorrerix.sksh.widget.friendelectricty.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendElectrictyEntity(
    val name: String = "",
    val power: Int = 0,
    val powerStatus: Int = 0,
    val userId: String = "",
    val updateTime: Long = 0,
)
