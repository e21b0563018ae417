package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * All fields default to zero, so the adapter accepts JSON missing any of these keys.
 */
@JsonClass(generateAdapter = true)
data class ReceiveLocationDetail(
    val latitude: Double = 0.toDouble(), //  设备当前所处的纬度
    val longitude: Double = 0.toDouble(), //  设备当前所处的经度
    val horizontalAccuracy: Float = 0.toFloat(), //  定位置信度
    val geoTime: Long = 0L, //  地理时间
    val course: Float = 0.toFloat(), //  位置方向
    val status: Int = 0, //  int类型对应的状态 0 是静止 1 移动   不传直接默认 0
    val speed: Float = 0.toFloat(), //  移动速度
    val stationaryStartTime: Long = 0L //  开始静止时间
)
