package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * Moshi builds a dedicated adapter for this class; fields missing from the JSON take these
 * defaults.
 */
@JsonClass(generateAdapter = true)
data class DeviceModelDetail(
    val os: String = "",
    val mobileModel: String = "",
    val device: Int = 0
)
