package com.dorrerix.sksh.api

import com.squareup.moshi.JsonClass

/**
 * 定义天气接口返回的数据结构
 */
@JsonClass(generateAdapter = true)
data class SimpleWeatherResponse(
    var nowWeatherCode : Int = -1,
    var nowTemp : Int = 0,
)
