/*
 * Mutable data holder for ssid and mac strings plus connectTime and disconnectTime longs, mapped
 * to JSON through Moshi.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinWifiInfo(
    var ssid:String="",
    var mac:String="",
    var connectTime:Long=0L,
    var disconnectTime:Long=0L
)
