/*
 * Holds a user's VIP status reply, including personal and group VIP lists, with a default for
 * every property so that absent fields fall back. Nested enums pair named cases with integer
 * codes.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko
@JsonClass(generateAdapter = true)
public data class UserVipStatusResponse(
    val status: Int = 0,
    val vipEndTime: Long = 0L,
    val vipMessage: String = "",
    var userVipInfoResponseList: List<VipInfo> = emptyList(),
    var groupVipInfoResponseList: List<VipInfo> = emptyList(),
) {
    //用户状态
    enum class STATUS(val status: Int) {
        NOT_VIP(0), //非会员
        VIP(1), //是会员
        VIP_TRY(2), //试用版
        VIP_INVALID(3) //无效
    }

    enum class BusinessTypeEnum(val type: Int) { //1家庭,2团队,3去广告
        NULL(-1), PERSONAL(0), FAMILY(1), TEAM(2), AD_FREE(3);
    }
}
