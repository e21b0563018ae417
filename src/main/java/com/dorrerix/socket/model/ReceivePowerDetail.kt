/*
 * Power reading made of remaining level, power mode and last update time, each defaulting to zero.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceivePowerDetail(
    val remainPower: Int = 0, //    当前剩余电量
    val powerStatus: Int = 0, //    当前电量状态  1：常规电源 2：省电模式
    val powerLastUpdateTime: Long = 0L //    电量最后一次更新的时间
)
