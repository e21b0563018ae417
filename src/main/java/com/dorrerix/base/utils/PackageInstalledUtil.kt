/*
 * Reports which known apps are installed as a JSON object of booleans and maps package names to
 * AppPackageEnum labels; getInstalledApps asks the package manager once per map entry and once per
 * enum entry.
 */
package com.dorrerix.base.utils

import android.content.Context
import android.content.pm.PackageManager
import com.dorrerix.base.entity.AppPackageEnum
import org.json.JSONObject

object PackageInstalledUtil {

    private val map = mapOf(
        "com.tencent.mm" to "wechat",
        "com.tencent.mobileqq" to "qq",
        "com.quadevio.couple" to "couple",
        "com.quadevio.anniversary" to "memorial",
        "com.quadevio.menstruation" to "menstruation"
    )

    fun getInstalledApps(context: Context): JSONObject {
        val json = JSONObject()
        map.forEach { (packageName, key) ->
            val isInstalled = isPackageInstalled(context, packageName)
            json.put(key, isInstalled)
        }
        // Enum entries are keyed by constant name; a name equal to a map key overwrites that
        // value.
        AppPackageEnum.values().forEach {
            val isInstalled = isPackageInstalled(context, it.packageName)
            json.put(it.name, isInstalled)
        }
        return json
    }

    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            val pm = context.packageManager
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun getPackageName(packageName: String): String {
        // Unknown packages get a fixed fallback label.
        return AppPackageEnum.fromPackageName(packageName)?.label ?: "第三方应用"
    }

}
