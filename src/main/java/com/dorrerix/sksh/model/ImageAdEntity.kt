/*
 * Ad record of three strings, id, url and image, each with a default; Moshi generates its adapter.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageAdEntity(val id:String = "",val url:String = "",val image:String = "")
