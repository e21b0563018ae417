/*
 * One voice entry and a VoiceEntity subtype. Only add, avatarUrl and showRedDot can change after
 * construction, and every field has a default.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class VoiceItemEntity(
    var add: Boolean = false,
    val voiceId: Int = 0,
    val fileName: String = "",
    var avatarUrl: String = "",
    val typeName: String = "",
    val name: String = "",
    val voiceLength: Int = 0,
    val fileUrl: String = "",
    val id: Int = 0,
    val type: Int = 0,
    var showRedDot: Boolean = true
) : VoiceEntity()
