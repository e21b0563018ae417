/*
 * Holds one VIP record decoded from JSON. Its status and business type arrive as raw integer
 * codes, and two computed properties map them onto UserVipStatusResponse enums. Every field has a
 * default, so a record with missing keys still builds.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VipInfo(
    val groupId: String = "",
    // 1 VIP 2 体验 3 失效 其他 未购买
    val status: Int = 0,
    val vipEndTime: Long = 0,
    val vipStartTime: Long = 0,
    // 0 个人 1 家庭 2 团队 3 免广告
    val businessType: Int = 0,
    val vipMessage: String = "",
    // 是否试用 true 是 false 否
    val trial: Boolean = true
) {
    /**
     * Recomputed from status on each read. Any code other than 1, 2 or 3, including the default 0,
     * yields NOT_VIP.
     */
    val vipStatusEnum: UserVipStatusResponse.STATUS get() {
        return when (status) {
            1 -> {
                // VIP
                UserVipStatusResponse.STATUS.VIP
            }
            2 -> {
                // 体验
                UserVipStatusResponse.STATUS.VIP_TRY
            }
            3 -> {
                // VIP 失效
                UserVipStatusResponse.STATUS.VIP_INVALID
            }
            else -> {
                UserVipStatusResponse.STATUS.NOT_VIP
            }
        }
    }

    /**
     * 0 个人 1 家庭 2 团队 3 免广告
     * @return BusinessTypeEnum
     */
    val businessTypeEnum: UserVipStatusResponse.BusinessTypeEnum get() {
        // Unknown codes such as 4 or -1 fall to NULL rather than throwing.
        return when (businessType) {
            0 -> {
                UserVipStatusResponse.BusinessTypeEnum.PERSONAL
            }
            1 -> {
                UserVipStatusResponse.BusinessTypeEnum.FAMILY
            }
            2 -> {
                UserVipStatusResponse.BusinessTypeEnum.TEAM
            }
            3 -> {
                UserVipStatusResponse.BusinessTypeEnum.AD_FREE
            }
            else -> {
                UserVipStatusResponse.BusinessTypeEnum.NULL
            }
        }
    }
}
