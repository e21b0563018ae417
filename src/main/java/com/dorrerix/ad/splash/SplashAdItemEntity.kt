/*
 * Holds one splash entry and reports whether it can be shown now, based on its image and its time
 * window.
 */
package com.dorrerix.ad.splash

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashAdItemEntity(
    /**是否是广告*/
    var ad: Boolean = false,
    var id: Int = 0,
    /**播放时长*/
    var playTime: Int = 0,
    /**起始时间*/
    var startTime: Long = 0,
    /**结束时间*/
    var endTime: Long = 0,
    /**样式*/
    var style: Int = 0,
    var title: String = "",
    var type: Int = 0,
    var url: String = "",
    var image: String = "",
    var adPlatform: String = ""
) {

    /**
     * Needs a non-empty image and the current millisecond time strictly between startTime and
     * endTime, where a bound of 0 leaves that side open.
     */
    fun isAvailable():Boolean{
        val curTime = System.currentTimeMillis()
        return image.isNotEmpty()
                && (endTime==0L || curTime < endTime)
                && (startTime==0L || curTime > startTime)
    }
}
