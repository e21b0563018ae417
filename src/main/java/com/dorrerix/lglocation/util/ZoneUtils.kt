/*
 * Turns time zone IDs into readable names and local clock times. init loads a zone-to-city map
 * from the city.json asset once, and it must run before resolve, which otherwise returns null.
 * resolveZoneName and formatHHmmTime use only java.time and need no setup.
 */
package com.dorrerix.lglocation.util

import android.content.Context
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

object ZoneUtils {

    private var jsonObject: JSONObject? = null

    fun init(context: Context) {
        // Once the map is loaded it is kept, so later calls do not read the asset again.
        if (jsonObject != null) {
            return
        }
        val json = context.assets.open("city.json")
            .bufferedReader().use { it.readText() }
        jsonObject = JSONObject(json)
    }

    fun resolveZoneName(zoneId: String, locale: Locale = Locale.CHINA): String {
        return try {
            val zone = ZoneId.of(zoneId)

            val name = zone.getDisplayName(
                TextStyle.FULL,
                locale
            )

            // For "Asia/Shanghai" this takes "Shanghai" and appends the display name in full-width
            // parentheses. An invalid ID makes ZoneId.of throw, and the raw ID is returned
            // unchanged.
            zoneId
                .substringAfterLast("/")
                .replace("_", " ") +
                    "（$name）"

        } catch (_: Exception) {
            zoneId
        }
    }

    fun resolve(timeZoneId: String): String? {
        // optString returns an empty string for an absent key, and that case is turned into null,
        // the same as an unloaded map.
        val city = jsonObject?.optString(timeZoneId)
        if (!city.isNullOrEmpty()) {
            return city
        }
        return null
    }

    /**
     * 将时间戳格式化为指定时区的 "HH:mm" 字符串
     *
     * @param timestamp 毫秒时间戳
     * @param zoneIdStr 时区字符串，例如 "Asia/Shanghai"
     * @return 格式化后的 "HH:mm" 字符串
     */
    fun formatHHmmTime(timestamp: Long, zoneIdStr: String?): String {
        val zone = try {
            if (zoneIdStr.isNullOrBlank()) {
                // 如果没有传入区域，使用系统默认时区
                ZoneId.systemDefault()
            } else {
                // 用传入的区域字符串创建 ZoneId
                ZoneId.of(zoneIdStr)
            }
        } catch (e: Exception) {
            // 如果解析失败，回退系统默认
            ZoneId.systemDefault()
        }

        val instant = Instant.ofEpochMilli(timestamp)
        val zonedDateTime = instant.atZone(zone)

        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        return zonedDateTime.format(formatter)
    }
}
