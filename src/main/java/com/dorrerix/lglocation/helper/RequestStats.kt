package com.dorrerix.lglocation.helper

import com.squareup.moshi.JsonClass

/**
 * 定位请求统计
 */
@JsonClass(generateAdapter = true)
data class RequestStats(
    var requestCount: Int = 0,
    var requestFailCount: Int = 0,
    var storageCount: Int = 0,
    var retryCount: Int = 0,
    var retryFailCount: Int = 0
)
