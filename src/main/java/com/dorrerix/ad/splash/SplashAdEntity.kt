package com.dorrerix.ad.splash

import com.squareup.moshi.JsonClass

/**
 * 启动页配置
 * */
@JsonClass(generateAdapter = true)
data class SplashAdEntity(
    val enableSdkAd: Boolean = false,
    val passAdTitle: String = "",
    val passAdUrl: String = "",
    val splashes: List<SplashAdItemEntity> = listOf(),
    val adInterval: Int = 0,

    /**  各广告平台的广告位配置 */
    val adPlatformConfigs: List<AdPlatformConfig> = listOf()
)
