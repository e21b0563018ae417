/*
 * Carries a list of string-keyed maps, begin and end times, a type and an avatar string,
 * serialized by Moshi.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebView3DEntity(
    var infos: List<Map<String, Any>> = listOf(),
    var beginTime: Long = 0,
    var endTime: Long = 0,
    var type: Int = 0,
    var avatar: String = ""
)
