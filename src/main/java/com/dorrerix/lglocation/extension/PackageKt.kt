/*
 * Tells whether an app with a given package name is installed, with wrappers for the Baidu and
 * AMap map apps.
 */
package com.dorrerix.lglocation.extension

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * 检查应用是否已安装
 */
fun Context.isInstalled(packageName: String): Boolean {
    return try {
        // Android 13 and above take PackageInfoFlags, and older versions use the deprecated int
        // flag overload. A package that is not found throws, and the catch turns that into false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager?.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0L)
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * 检查百度地图是否已安装
 */
fun Context.isBDMapInstalled(): Boolean {
    return isInstalled("com.baidu.BaiduMap")
}

/**
 * 检查高德地图是否已安装
 */
fun Context.isAMapInstalled(): Boolean {
    return isInstalled("com.autonavi.minimap")
}
