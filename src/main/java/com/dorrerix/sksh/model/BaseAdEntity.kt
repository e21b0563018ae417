/*
 * Holds ad data. adPlatform, unitId and id are required, and the last three default when absent.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseAdEntity(
    val adPlatform: String,
    val unitId: String, 
    val id: String,     
    
    val adTypeSelect: Int = 0, 
    val order: Int = 0, 
    val adSlot: String = "" 
)
