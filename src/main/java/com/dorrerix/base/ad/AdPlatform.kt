/*
 * Enumerates ad platforms with string ids; fromValue maps "official" to US, otherwise the matching
 * id, throwing NoSuchElementException if none; isGlobal holds for AdMob and PAG.
 */
package com.dorrerix.base.ad

enum class AdPlatform(val value: String) {
    GDT("tencent_social_ads"),
    TT("toutiao"),
    US("quanziad"),
    AdMob("admob"),
    PAG("pangle"),
    GROMORE("gromore");

    companion object {
        fun fromValue(value: String): AdPlatform {
            return when(value) {
                "official" -> AdPlatform.US
                else -> AdPlatform.values().first { it.value == value }
            }
        }
    }

    val isGlobal: Boolean
        get() = this == AdMob || this == PAG
}
