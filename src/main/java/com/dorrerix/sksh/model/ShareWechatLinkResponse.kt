/*
 * Carries a share link with its title and body, defaulting to empty.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class ShareWechatLinkResponse(
    val shareLink: String = "",
    val title: String = "",
    val body: String = ""
)
