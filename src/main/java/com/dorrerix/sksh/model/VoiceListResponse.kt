/*
 * A named list of VoiceItemEntity plus a remaining count, each with a default.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class VoiceListResponse(
    val name: String = "",
    val msgList: List<VoiceItemEntity> = emptyList(),
    val remainCount: Int = 0
)
