/*
 * Holds one battery reading for Moshi; id is left out of JSON and stays 0.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryEntity(
    @Json(ignore = true)
    val id: Int = 0,

    val power: Int = 0,

    val powerStatus: Int = 0,

    val time: Long = 0L
)
