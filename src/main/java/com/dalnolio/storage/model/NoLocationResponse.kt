/*
 * Describes a JSON response with title, message, button details and content entries; buttonType
 * and blurBackground have no defaults, so they must be supplied.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoLocationResponse(
    val title: String = "",
    val items: List<NoLocationContentItem> = emptyList(),
    val message: String = "",
    val buttonName: String = "",
    val content: String = "",
    val buttonType: Int,
    val goodsId: String = "",
    val blurBackground: Boolean
)
