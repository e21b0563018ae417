package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonClass

/**
 * The channel and small icon of the ongoing location notification.
 */
@JsonClass(generateAdapter = true)
data class NotifyInfo(
    val channelId: String = "",
    val channelName: String = "",
    val channelDescribe: String = "",
    val resourceId: Int = 0
)
