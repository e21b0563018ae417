/*
 * Reads a manifest application <meta-data> value as a string.
 */
package com.dorrerix.base.utils

import android.content.Context
import android.content.pm.PackageManager

object ManifestUtil {
    /** <meta-data> of the application, "" when absent */
    fun getStringMetaData(context: Context, key: String): String = try {
        // Non-string values come back through toString, so an integer 5 reads as "5".
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }
}
