package com.dorrerix.lglocation.util

import android.content.Context
import android.content.pm.PackageManager

object ConfigUtils {
    /**
     * manifest <application> 下的 meta-data 值，没有时为 null
     */
    fun getMetaDataValue(context: Context, key: String): Any? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)
    }.getOrNull()
}
