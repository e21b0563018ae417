/*
 * Guesses from Build fields and a system property whether the app runs on an emulator, then
 * combines that guess with build tags and file checks to guess root. isEmulator caches its answer,
 * which isRoot reuses.
 */
package com.dorrerix.base.utils

import android.content.Context
import android.os.Build
import java.io.File

object DeviceUtil {

    /**
     * Null until isEmulator first runs, then keeps its result for the process.
     */
    private var sIsProbablyRunningOnEmulator: Boolean? = null

    fun isEmulator(): Boolean {
        if (sIsProbablyRunningOnEmulator != null) {
            return sIsProbablyRunningOnEmulator!!
        }

        // && binds tighter than ||, so the first six checks must all hold for a sdk_gphone
        // release-keys image; otherwise any one check in the parentheses suffices.
        sIsProbablyRunningOnEmulator =
            Build.FINGERPRINT.startsWith("google/sdk_gphone_") && Build.FINGERPRINT.endsWith(":user/release-keys") && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith(
                "sdk_gphone_"
            ) && Build.BRAND == "google" && Build.MODEL.startsWith("sdk_gphone_") || (Build.FINGERPRINT.startsWith(
                "generic"
            )
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86") || "QC_Reference_Phone" == Build.BOARD && !"Xiaomi".equals(
                Build.MANUFACTURER, ignoreCase = true
            ) || Build.MANUFACTURER.contains("Genymotion") || Build.HOST == "Build2" || Build.BRAND.startsWith(
                "generic"
            ) && Build.DEVICE.startsWith("generic")
                    || ("google_sdk" == Build.PRODUCT)
                    || SystemProperties.getProp("ro.kernel.qemu") == "1"
                    )
        return sIsProbablyRunningOnEmulator!!
    }

    fun isRoot(context: Context): Boolean {
        val tags = Build.TAGS
        // Test-keys tags and the su binary count only off emulators; Superuser.apk counts
        // anywhere.
        if (!isEmulator() && tags != null && tags.contains("test-keys")) {
            return true
        }
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        }
        val su = File("/system/xbin/su")
        return !isEmulator() && su.exists()
    }

}
