/*
 * Holds a play speed, an avatar string and two marker flags, which Moshi converts to and from
 * JSON.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebView3DConfig(
    // 播放速度
    var playSpeed:Int = 0,
    // 头像
    var avatar: String = "",
    // 展示起点终点标记
    var showStartAndEndPoint: Boolean = true,
    // 展示停留标记
    var showStillPoint: Boolean = false,
)
