/*
 * Holds two strings, both empty by default, that Moshi maps from JSON.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliPayEntity(
    val credential: String = "",
    val codeUrl: String = "",
)
