// Stands in for MMKV (com.tencent:mmkv), which needs its own native library: each store is kept in
// the app's SharedPreferences under the store id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            // The path is only reported; the stores live in SharedPreferences, not under this
            // folder as in MMKV.
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        /**
         * The mode is ignored, so a multi-process store is plain SharedPreferences, unlike MMKV's
         * multi-process mode.
         */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int = SINGLE_PROCESS_MODE): MMKV {
            val ctx = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            return MMKV(ctx.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
        }
    }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)
    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)
    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)
    fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)
    fun decodeDouble(key: String, defaultValue: Double): Double =
        if (prefs.contains(key)) java.lang.Double.longBitsToDouble(prefs.getLong(key, 0)) else defaultValue

    fun putString(key: String, value: String?) = apply { prefs.edit().putString(key, value).apply() }
    fun putLong(key: String, value: Long) = apply { prefs.edit().putLong(key, value).apply() }
    fun putInt(key: String, value: Int) = apply { prefs.edit().putInt(key, value).apply() }
    fun putFloat(key: String, value: Float) = apply { prefs.edit().putFloat(key, value).apply() }
    fun putBoolean(key: String, value: Boolean) = apply { prefs.edit().putBoolean(key, value).apply() }
    fun encode(key: String, value: Double): Boolean =
        prefs.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).commit()

    fun containsKey(key: String): Boolean = prefs.contains(key)
    fun removeValueForKey(key: String) = prefs.edit().remove(key).apply()
    fun removeValuesForKeys(keys: Array<String>) = prefs.edit().apply { keys.forEach { remove(it) } }.apply()
}
