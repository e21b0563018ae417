package com.dalnolio.storage.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * VIP信息描述
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class VipInfo(
    //用户ID
    val userId: String = "",

    //vip截止时间 毫秒单位
    val vipEndTime: Long = 0,

    //是否取消车证
    val canceled: Int = 0,

    //vip等级 1:预购试用vip，2: 正式vip,0:非vip，该字段和其他所有字段互斥，若使用该字段，则代表试用或者非vip
    val vipLvl: Int = 0,

    //最后一次购买vip的平台
    val lastPlatform: Int = 0,

    //是否已经被使用过
    val usedFree: Int = 0,

    val status: Int = 0,

    //vip截止时间
    val vipEndDate: String = "",

    //vip开始时间 毫秒单位，只有预购试用vip能使用该字段，正式vip，使用开始时间(vipStartTime) 需要通过vipendTime和vip时长来计算
    val vipStartTime: Long = 0,

    //vip补偿消息，非空串则代表有系统赠送
    val vipMessage: String = "",

    val familyVipInfo: GroupVipInfo = GroupVipInfo(),

    val teamVipInfo: GroupVipInfo = GroupVipInfo(),
) : Parcelable
