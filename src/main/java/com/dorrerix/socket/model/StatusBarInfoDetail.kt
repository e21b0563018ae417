/*
 * Holds status-bar message details decoded by a generated Moshi adapter. Every property has a
 * default for JSON keys that are absent.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusBarInfoDetail(
    var message: String = "",
    var typeMessage: String = "",
    val actionType: Int = 0,
    val content: String = "",
    val type: Int = 0,
    val alertContent: String = "",
    val alertTitle: String = "",
    val businessType: Int = 0
)
