/*
 * Holds one splash platform entry, a platform name and style, parsed from JSON.
 */
package com.dorrerix.ad.splash

import com.squareup.moshi.JsonClass
import com.dorrerix.ad.AdManager
import com.dorrerix.base.ad.AdPlatform

@JsonClass(generateAdapter = true)
data class AdPlatformConfig(
    val name: String = "", val style: Int = 0
) {
    /**
     * US is always enabled. Other platforms need a non-empty splash ID from AdManager.
     */
    fun isEnable() = if (name != AdPlatform.US.value) {
        val splashId = AdManager.getSplashId(AdPlatform.fromValue(name))
        splashId.isNullOrEmpty().not()
    } else true
}
