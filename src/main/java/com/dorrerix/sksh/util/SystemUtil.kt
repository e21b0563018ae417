/*
 * Identifies the device maker from Build.MANUFACTURER and detects HarmonyOS through reflection.
 * Several checks group brands together: vivo also matches iqoo, xiaomi also matches redmi, and
 * oppo also matches oneplus and realme. Every value is read fresh on each call.
 */
package com.dorrerix.sksh.util

import android.os.Build
import java.util.Locale

object SystemUtil {
    private const val VIVO = "vivo"
    private const val IQOO = "iqoo"
    private const val XIAO_MI = "xiaomi"
    private const val REDMI = "redmi"
    private const val HUAWEI = "huawei"
    private const val HONOR = "honor"
    private const val HARMONY_OS = "harmony"
    private const val OPPO = "oppo"
    private const val ONEPLUS = "oneplus"
    private const val REALME = "realme"
    private const val SAMSUNG = "samsung"

    /**
     * Lowercases without depending on the locale, so "HUAWEI" gives "huawei".
     */
    val OS get() = Build.MANUFACTURER.lowercase()

    fun isHarmonyOs(): Boolean {
        return try {
            // Looks up a class that exists only on some devices; when the class or its method is
            // absent, the exception is caught and the check returns false.
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            // Invokes getOsBrand with the class itself as receiver, so it relies on a static
            // method, and compares the result as lowercase text with "harmony".
            val osBrand: Any = buildExClass.getMethod("getOsBrand").invoke(buildExClass)
            HARMONY_OS == "$osBrand".lowercase(Locale.getDefault())
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Ignores case in the comparison, so "HUAWEI" matches, while honor devices are checked only by
     * isHonor.
     */
    fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals(HUAWEI, ignoreCase = true)
    }

    fun isVivo(): Boolean {
        return Build.MANUFACTURER.lowercase() == VIVO || Build.MANUFACTURER.lowercase() == IQOO
    }

    fun isXiaomi(): Boolean {
        return Build.MANUFACTURER.lowercase() == XIAO_MI || Build.MANUFACTURER.lowercase() == REDMI
    }

    fun isOppo(): Boolean {
        return Build.MANUFACTURER.lowercase() == OPPO || Build.MANUFACTURER.lowercase() == ONEPLUS ||
                Build.MANUFACTURER.lowercase() == REALME
    }

    fun isSamsung(): Boolean {
        return Build.MANUFACTURER.lowercase() == SAMSUNG
    }

    fun isHonor(): Boolean {
        return Build.MANUFACTURER.lowercase() == HONOR
    }
}
