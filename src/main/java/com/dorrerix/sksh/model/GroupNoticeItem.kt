/*
 * Group notice record in which only the read flag is mutable; every property declares a default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GroupNoticeItem(
    val id: String = "",
    var read: Boolean = false,
    val fromUserId: String = "",
    val description: String = "",
    val cts: Long = 0L,
)
