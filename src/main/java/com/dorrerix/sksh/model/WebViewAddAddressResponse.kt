/*
 * Holds a target id and integer type, defaulting to empty and zero.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class WebViewAddAddressResponse(
    val targetId: String = "",
    val type: Int = 0
)
