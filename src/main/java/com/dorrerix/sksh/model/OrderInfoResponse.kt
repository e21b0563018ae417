package com.dorrerix.sksh.model

import com.dorrerix.sksh.Poko

/**
 * @param extra 外带数据
 * @param orderNo 订单编号
 * @param productId 产品ID
 * @param appId 应用ID
 * @param appPackageName 应用包名
 * @param type 类型
 */
@Poko
data class OrderInfoResponse(
    val orderNo: String = "",
    val productId: String = "",
    val appId: Int = 0,
    val extra: String = "",
    val appPackageName: String = "",
    val type: Int = 0
)
