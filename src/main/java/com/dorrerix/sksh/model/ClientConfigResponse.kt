/*
 * Holds client configuration read from JSON, where every field has a Kotlin default used when its
 * key is absent. Helper methods turn the per-platform no-location reason strings into lists of
 * tips. Each helper splits its string on newlines. When the string is empty, the helper returns
 * the two matching localized default tips from SkshApplication.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication

@JsonClass(generateAdapter = true)
@Poko
data class ClientConfigResponse(
    val pointDistance: Int = 0, // 没有检测到轨迹点的轨迹间距
    /**
     * 是否上报定位信息
     */
    val reportLocationInfo: Boolean = false,
    val locusDateLocal: Boolean = false, // 是否按本地时间选择日期
    val powerReportPoint: Long = 0, // 选中的定位方式上报打点
    val noPointReasonAndroid: String = "", // Android未检测到轨迹点的原因
    val noPointReasonIosLp: String = "", // iOS未检测到轨迹点的原因，低功耗模式
    val noPointReasonIos: String = "", // iOS未检测到轨迹点的原因，标准模式
    val noPointTime: Int = 30 * 60, // iOS超时时长（秒） 低功耗模式
    /**
     * 未检测到轨迹点判定时长，秒
     */
    val noPointTimeNoLp: Int = 30 * 60,
    val noPointTimeAndroid: Int = 15 * 60, // Android超时时长（秒）
    /**
     * 低信号弱定位的水平定位精度，单位米
     */
    val lowSignalHorizontalAccuracy: Int = 1000,
) {
    fun getDefaultIosTips01(): String = SkshApplication.localizedString(R.string.no_loc_ios_tip1)
    fun getDefaultIosTips02(): String = SkshApplication.localizedString(R.string.no_loc_ios_tip2)
    fun getDefaultAndroidTips01(): String = SkshApplication.localizedString(R.string.no_loc_android_tip1)
    fun getDefaultAndroidTips02(): String = SkshApplication.localizedString(R.string.no_loc_android_tip2)
    /**
     * For example, "a\nb" gives ["a", "b"], while "a\n" gives ["a", ""] because a trailing newline
     * leaves an empty last element.
     */
    fun getAndroidNoLocationReason(): List<String> = try {
        when {
            noPointReasonAndroid.isEmpty() -> listOf(getDefaultAndroidTips01(), getDefaultAndroidTips02())
            else -> {
                noPointReasonAndroid.split(Regex("\n"))
            }
        }
    } catch (e: Exception) {
        // This repeats the localized lookups used for the empty case, so an exception thrown by
        // those lookups is not caught here.
        listOf(getDefaultAndroidTips01(), getDefaultAndroidTips02())
    }

    /**
     * Reads the low-power iOS reason. getIOSNoLocationReason reads the standard-mode one, and both
     * use the same iOS default tips.
     */
    fun getIOSNoLocationReasonNew(): List<String> = try {
        when {
            noPointReasonIosLp.isEmpty() -> listOf(getDefaultIosTips01(), getDefaultIosTips02())
            else -> {
                noPointReasonIosLp.split(Regex("\n"))
            }
        }
    } catch (e: Exception) {
        listOf(getDefaultIosTips01(), getDefaultIosTips02())
    }

    fun getIOSNoLocationReason(): List<String> = try {
        when {
            noPointReasonIos.isEmpty() -> listOf(getDefaultIosTips01(), getDefaultIosTips02())
            else -> {
                noPointReasonIos.split(Regex("\n"))
            }
        }
    } catch (e: Exception) {
        listOf(getDefaultIosTips01(), getDefaultIosTips02())
    }
}
