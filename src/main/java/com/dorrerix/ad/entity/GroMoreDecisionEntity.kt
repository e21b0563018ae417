/*
 * Moshi-mapped holder for one flag that defaults to null when the field is absent.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroMoreDecisionEntity(
    /**
     * 是否全局允许 GroMore 投放广告
     */
    val enableGromore: Boolean? = null
)
