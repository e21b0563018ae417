package com.dorrerix.base.utils

object SystemProperties {
    /** android.os.SystemProperties.get through reflection; null when it cannot be read */
    fun getProp(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, key) as? String
    } catch (e: Exception) {
        null
    }
}
