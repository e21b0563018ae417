package com.dorrerix.ad

import android.content.Context
import com.dorrerix.adplatform.gdt.GDTAd
import com.dorrerix.base.ad.AdPlatform

/**
 * Which ad platforms this build can play, and the splash position id of each.
 */
object AdManager {

    private var splashIds: Map<AdPlatform, String> = emptyMap()

    /** 国内广告 SDK（广点通、穿山甲）是否不在包内 */
    val noPlatformSdk: Boolean by lazy {
        !hasClass("com.qq.e.comm.managers.GDTAdSdk") && !hasClass("com.bytedance.sdk.openadsdk.TTAdSdk")
    }

    /** 海外广告 SDK（AdMob、Pangle）是否不在包内 */
    val noGlobalPlatformSdk: Boolean by lazy {
        !hasClass("com.google.android.gms.ads.MobileAds") && !hasClass("com.bytedance.sdk.openadsdk.api.init.PAGSdk")
    }

    /**
     * Sets the splash position ids and starts the GDT SDK (the only one with init code).
     */
    fun init(context: Context, gdtAppId: String, splashIds: Map<AdPlatform, String>) {
        this.splashIds = splashIds
        if (!noPlatformSdk) GDTAd.init(context, gdtAppId)
    }

    /** GroMore mediation is used only when a GroMore splash id is set. */
    fun useGroMore(): Boolean = !splashIds[AdPlatform.GROMORE].isNullOrEmpty()

    /**
     * Whether a platform named by the server can be played here: our own ads always, global and domestic
     * platforms only with their SDK. Unknown names are refused.
     */
    fun acceptsPlatform(name: String): Boolean {
        val platform = runCatching { AdPlatform.fromValue(name) }.getOrNull() ?: return false
        return when {
            platform == AdPlatform.US -> true
            platform == AdPlatform.GROMORE -> !noPlatformSdk && useGroMore()
            platform.isGlobal -> !noGlobalPlatformSdk
            else -> !noPlatformSdk
        }
    }

    fun getSplashId(platform: AdPlatform): String? = splashIds[platform]

    private fun hasClass(name: String) = runCatching { Class.forName(name) }.isSuccess
}
