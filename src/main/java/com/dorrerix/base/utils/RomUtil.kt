/*
 * Identifies the phone maker by comparing Build.MANUFACTURER, ignoring case, with fixed names and
 * maps it to a DeviceRom value.
 */
package com.dorrerix.base.utils

import android.os.Build
import timber.log.Timber

object RomUtil {

    fun isHonor(): Boolean {
        // Whole-string match only, so "HONOR Inc" would not count.
        return Build.MANUFACTURER.equals("HONOR", ignoreCase = true)
    }

    fun isXiaomi(): Boolean {
        return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }

    fun isOppo(): Boolean {
        return Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
    }

    fun isOnePlus(): Boolean {
        return Build.MANUFACTURER.equals("OnePlus", ignoreCase = true)
    }

    fun isVivo(): Boolean {
        return Build.MANUFACTURER.equals("vivo", ignoreCase = true)
    }

    fun isHuawei(): Boolean {
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    }

    /**
     * Checks run top to bottom and the first match wins; any other maker is logged as an error and
     * yields UNKNOWN.
     */
    fun getDeviceRom(): DeviceRom = when {
        isHuawei() -> DeviceRom.HUAWEI
        isXiaomi() -> DeviceRom.XIAOMI
        isHonor() -> DeviceRom.HONOR
        isVivo() -> DeviceRom.VIVO
        isOppo() -> DeviceRom.OPPO
        isOnePlus() -> DeviceRom.ONEPLUS
        else -> {
            Timber.e("未知机型：${Build.MANUFACTURER}")
            DeviceRom.UNKNOWN
        }
    }

}
