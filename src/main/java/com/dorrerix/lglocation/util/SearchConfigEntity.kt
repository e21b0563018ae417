/*
 * Moshi models for the geocoding option list; absent fields default to 0, "" and an empty list.
 */
package com.dorrerix.lglocation.util

import com.squareup.moshi.JsonClass

/**
 * 逆地理编码方式的排序配置
 */
@JsonClass(generateAdapter = true)
data class SearchConfigEntity(val sort: Int = 0, val name: String = "")

@JsonClass(generateAdapter = true)
data class SearchResponse(val data: List<SearchConfigEntity> = emptyList())
