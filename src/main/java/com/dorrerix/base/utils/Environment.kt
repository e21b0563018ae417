/*
 * Reads the app's version name and a device id; a failed lookup yields an empty or random value,
 * never an exception.
 */
package com.dorrerix.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object Environment {
    fun getVersionName(context: Context): String = try {
        // A null versionName becomes "", the same result as a failed package lookup.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** ANDROID_ID, or a random id where the system gives none */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().replace("-", "")
}
