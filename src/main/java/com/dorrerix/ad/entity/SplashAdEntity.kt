/*
 * Splash ad settings: SDK toggle, skip title and URL, splash items, interval and platform configs,
 * all defaulted.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashAdEntity(
    val enableSdkAd: Boolean = false,
    val passAdTitle: String = "",
    val passAdUrl: String = "",
    val splashes: List<SplashAdItemEntity> = listOf(),
    val adInterval: Int = 0,
    val adPlatformConfigs: List<AdPlatformConfig> = listOf(),
)
