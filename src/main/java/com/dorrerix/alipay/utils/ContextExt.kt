/*
 * Reports whether a package is installed by asking PackageManager for its info; any exception
 * yields false.
 */
package com.dorrerix.alipay.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 软件是否已安装
 */
fun Context.isInstalled(packageName: String): Boolean {
    return try {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: Exception) {
        false
    }
}
