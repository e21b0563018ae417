package com.dorrerix.ad.entity

import com.squareup.moshi.JsonClass

/**
 * 广告的 id,adSlot,unitId,adPlatform 这四个必备字段
 */
@JsonClass(generateAdapter = true)
data class BaseAdEntity(
    val id: String = "",
    val adSlot: String = "",
    val unitId: String = "",
    val adPlatform: String = ""
)
