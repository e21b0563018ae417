/*
 * Holds one location fix with position, accuracy, motion, network and app-state details. Every
 * property is mutable and has a default, and the annotation asks Moshi to generate its JSON
 * adapter.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingUploadLocation(
    var id: Int = 0,
    var latitude : Double = .0,
    var longitude : Double = .0,
    var geoTime : Long = 0L,
    var activity : Int = 0,
    var altitude : Double = .0,
    var horizontalAccuracy: Double = .0,
    var verticalAccuracy: Double = .0,
    var course: Double = .0,
    var speed: Double = .0,
    var floor: Int = 0,
    var network : Int = 0,
    var appStatus : Int = 0,
    var heartbeatPoint : Boolean = false,
    var networkName : String = "",
    var gpsType : Int = 0,
    var elegant : Int = 0,
)
