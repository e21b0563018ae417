/*
 * Context helpers that detect whether a package is installed and open the footprint app.
 * isInstalled treats any exception from getPackageInfo as not installed. openFootPrint launches
 * the app when installed, and otherwise, or if launching throws, calls jumpToMarket.
 */
package com.dorrerix.sksh.location.helper

import android.content.Context
import android.content.pm.PackageManager
import com.dorrerix.sdk.common.utils.jumpToMarket

/**
 * 判断是否安装了某个应用
 */
fun Context.isInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: Exception) {
        false
    }
}

fun Context.openFootPrint() {
    try {
        if (isInstalled("com.dorrerix.footprint")) {
            startActivity(packageManager.getLaunchIntentForPackage("com.dorrerix.footprint"))
        } else {
            jumpToMarket("com.dorrerix.footprint")
        }
    } catch (e: Exception) {
        jumpToMarket("com.dorrerix.footprint")
    }
}
