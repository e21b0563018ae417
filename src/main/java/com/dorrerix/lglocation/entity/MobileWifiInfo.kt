/*
 * Immutable pairing of an ssid string and a mobileUntil long, mapped to JSON through Moshi.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileWifiInfo(
    val ssid:String="",
    val mobileUntil:Long=0L
)
