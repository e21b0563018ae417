/*
 * Holds ad-dialog settings read from JSON; every field has a default, so a partly filled object
 * can still be built.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdDialogResponse(
    var pauseUse: Boolean = false,
    var pauseUserNeedTime: Int = 0,
    var timeInterval: Int = 0,
    var adVideoCount: Int = 0,
    var pauseTime: Int = 0,
    var url: String = "",
    var pauseTimeCountDownText :String = "开通会员，可直接跳过倒计时继续使用",
    var lookStaticTime:Int = 0,
) {
}
