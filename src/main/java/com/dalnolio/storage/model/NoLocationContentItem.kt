/*
 * Holds one JSON-mapped entry of icon, title and content text.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoLocationContentItem(
    val icon: String = "",
    val title: String = "",
    val content: String = ""
)
