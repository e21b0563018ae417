package com.dorrerix.lglocation.network

import com.squareup.moshi.JsonClass

/**
 * 定位策略配置：sdkList 按优先级排列的定位SDK
 */
@JsonClass(generateAdapter = true)
data class LocationConfigResult(val sdkList: List<String>)
