/*
 * Carries a location share link, its sharing flag and end timestamp.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class ShareLocationLinkResponse(
    val endTimeStamp: Long = 0L,
    val sharing: Boolean = false,
    val url: String = ""
)
