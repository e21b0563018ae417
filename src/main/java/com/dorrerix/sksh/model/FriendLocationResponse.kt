/*
 * Holds one contact's location reply, with a required nested location and defaulted state, flag
 * and status codes; the computed properties interpret state values 1, 2 and 3 and map the
 * exception code through FriendLocationExceptionStatus.formatValue.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

/**
 * state and open are var, so callers can change them after parsing.
 */
@JsonClass(generateAdapter = true)
@Poko data class FriendLocationResponse(

    /** 联系人ID。 */
    val contactId: String = "",

    /** 联系人定位。 */
    val location: FriendLocationEntity,

    /** 状态。 */
    var state: Int = 0,

    /** 是否开启。 */
    var open: Boolean = false,

    /** 联系人定位状态。 */
    val locationStatus: Int = 0,

    /** 联系人定位异常原因状态，返回的是 [FriendLocationExceptionStatus] 中的值。 */
    val locationExceptionStatus: Int = 0
) {
    /** 指示联系人的请求是否成功。 */
    val isSuccess get() = state == 1

    /** 指示联系人的请求是否失败。 */
    val isFailed get() = state == 2

    /** 指示联系人是否正在请求中。 */
    val isRunning get() = state == 3

    /** 获取联系人定位异常原因状态。 */
    val exceptionStatus get() = FriendLocationExceptionStatus.formatValue(locationExceptionStatus)
}
