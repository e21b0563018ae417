/*
 * Identifies the device vendor by comparing Build.MANUFACTURER, case-insensitively, against fixed
 * lowercase names, and checks for HarmonyOS through reflection. Several checks group related
 * brands, so one answer can cover more than one manufacturer string.
 */
package com.dorrerix.lglocation.util

import android.os.Build
import java.util.Locale

object SystemUtil {
    private const val HONOR = "honor"
    private const val HUAWEI = "huawei"
    private const val HARMONY_OS = "harmony"
    private const val REDMI = "redmi"
    private const val XIAO_MI = "xiaomi"
    private const val OPPO = "oppo"
    private const val ONEPLUS = "oneplus"
    private const val REALME = "realme"
    private const val VIVO = "vivo"
    private const val IQOO = "iqoo"
    private const val SAMSUNG = "samsung"

    fun getOS(): String {
        return Build.MANUFACTURER.lowercase(Locale.ROOT)
    }

    /**
     * 鸿蒙操作系统，HarmonyOS
     */
    fun isHarmonyOs(): Boolean {
        try {
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            // Calls getOsBrand with the class object as the receiver. Any exception, such as the
            // class not existing, is swallowed and the method returns false.
            val osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx)
            return HARMONY_OS == osBrand.toString().lowercase(Locale.getDefault())
        } catch (e: Exception) { }
        return false
    }

    fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals(HUAWEI, true)
    }

    fun isVivo(): Boolean {
        // Matches either "vivo" or "iqoo"; for example, a manufacturer of "IQOO" lowercases to
        // "iqoo" and returns true.
        return Build.MANUFACTURER.lowercase(Locale.ROOT) == VIVO ||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == IQOO
    }

    fun isXiaomi(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.ROOT) == XIAO_MI ||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == REDMI
    }

    fun isOppo(): Boolean {
        // Any of three names counts, so "OnePlus" and "realme" devices also report true here.
        return Build.MANUFACTURER.lowercase(Locale.ROOT) == OPPO ||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == ONEPLUS ||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == REALME
    }

    fun isSamsung(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.ROOT) == SAMSUNG
    }

    fun isHonor(): Boolean {
        return Build.MANUFACTURER.lowercase(Locale.ROOT) == HONOR
    }
}
