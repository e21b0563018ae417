/*
 * Mutable holder mirroring the fields and defaults of VipInfo, except that status stays read-only
 * and the family and team group info use their own entity types.
 */
package com.dalnolio.storage.entity

data class VipInfoEntity(

    var userId : String = "",

    var vipEndTime: Long = 0L,

    var canceled: Int = 0,

    var vipLvl: Int = 0,

    //最后一次购买vip的平台
    var lastPlatform: Int = 0,

    //是否已经被使用过
    var usedFree: Int = 0,

    val status: Int = 0,

    var vipEndDate: String = "",

    var vipStartTime: Long = 0L,

    var vipMessage: String = "",

    var familyVipInfo: FamilyVipInfoGroupVipEntity = FamilyVipInfoGroupVipEntity(),

    var teamVipInfo: TeamVipInfoGroupVipEntity = TeamVipInfoGroupVipEntity()

)
