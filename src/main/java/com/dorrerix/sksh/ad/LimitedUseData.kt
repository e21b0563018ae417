/*
 * Holds ad and usage limit settings as mutable fields, read from and written to JSON by
 * LimitedUseDataJsonAdapter; keys missing from the JSON keep the defaults declared here.
 */
package com.dorrerix.sksh.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitedUseData(
    var pauseUse: Boolean = true,
    // 视频次数限制
    var videoTimes: Int = 0,
    // 广告插播次数
    var adVideoCount: Int = 4,
    // 广告插播间隔
    var timeInterval: Int = 600,
    // 限制用户停留时间
    var stayTime: Long = 0,
    // 天记录
    var dayTime: Long = 0,
    // 界面的弹窗次数
    var dialogPopTimes: Int = 0,
    // 主动暂停时间
    var pauseTime: Int = 3600,
    // 看静态广告时间
    var lookStaticTime: Int = 0
)
