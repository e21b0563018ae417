/*
 * Holds one ad entry's icons, name, id, message and link, each defaulting to empty or zero.
 */
package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

@Poko
data class MineAdEntity(
    val subIcon: String = "",
    val icon: String = "",
    val name: String = "",
    val id: Int = 0,
    val message: String = "",
    val url: String = ""
)
