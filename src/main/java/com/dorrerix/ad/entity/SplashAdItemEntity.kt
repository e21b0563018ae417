/*
 * Splash ad entry decoded by Moshi, with every field defaulted, that checks whether it can be
 * shown now.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashAdItemEntity(
    var ad: Boolean = false,
    var id: Int = 0,
    var playTime: Int = 0,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var style: Int = 0,
    var title: String = "",
    var type: Int = 0,
    var url: String = "",
    var image: String = "",
    var adPlatform:String = ""
) {
    /**
     * True only with a non-empty image and the current time strictly inside startTime..endTime; a
     * zero bound is open.
     */
    fun isAvailable():Boolean {
        val currentTime = System.currentTimeMillis()
        if (image.isNotEmpty()) {
            if (endTime == 0L || currentTime < endTime) {
                return startTime == 0L || currentTime > startTime
            }
        }
        return false
    }
}
