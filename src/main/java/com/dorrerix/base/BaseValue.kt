/*
 * Keeps app-wide settings and simple values in MMKV storage. init fills them from the
 * config.properties asset and must run before any read or write, because it initialises MMKV,
 * records the app name and token key, copies the flags and hosts, and stores channel, version,
 * language, time zone and device type. Reads go through the operator get, which moves a key out of
 * the default MMKV instance into the multi-process "base_value" instance the first time it finds
 * the key there. save and the remove methods clear both instances. The entity and list helpers
 * turn values into JSON strings with Moshi before storing them.
 */
package com.dorrerix.base

import android.content.Context
import android.graphics.Color
import com.squareup.moshi.JsonReader
import com.tencent.mmkv.MMKV
import com.dorrerix.base.utils.Environment
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.TimeZoneUtil
import com.dorrerix.base.utils.getLanguage
import com.dorrerix.base.utils.isPad
import java.util.Properties
import okio.Buffer
import timber.log.Timber

/**
 *  MMKV存储
 */
object BaseValue {

    /**
     * Callers reach this key only through mTokenKey, so an app that passes oldTokenKey keeps using
     * its earlier key instead.
     */
    private const val KEY_TOKEN = "key_token"
    const val KEY_CHANNEL = "key_channel" // store
    const val KEY_VERSION = "key_version" // 版本号
    const val KEY_LANGUAGE = "key_language" // 语言
    const val KEY_TIME_ZONE = "key_time_zone" // 时区
    const val KEY_DEVICE_TYPE = "key_device_type" // 设备类型
    const val KEY_DEVICE_ID = "key_device_id" // 设备id
    const val KEY_PUSH_TOKEN = "key_push_token" // pushToken
    /**
     * Set by init and stays 0 until init has run.
     */
    var appIconRes = 0
        private set
    private var mAppName = ""
    /**
     * Stays empty unless init is given an oldTokenKey.
     */
    private var mOldTokenKey = ""
    @JvmStatic
    var isDebug = false // 调试模式
        private set
    /**
     * Read from the "hostDebug" entry of config.properties.
     */
    var isHostDebug = false // 是否是测试，决定获取的是测试还是正式服地址
        private set

    // Kotlin callers use both forms (BaseValue.isDebug and BaseValue.isDebug(), token and getToken(), ...)
    @JvmName("isDebugFun") fun isDebug() = isDebug
    @JvmName("isHostDebugFun") fun isHostDebug() = isHostDebug
    @JvmName("getTokenFun") fun getToken() = token
    @JvmName("getDeviceIdFun") fun getDeviceId() = deviceId
    @JvmName("getVersionFun") fun getVersion() = version
    @JvmName("getChannelFun") fun getChannel() = channel
    @JvmName("getAppNameFun") fun getAppName() = appName

    /**
     * True only when init was given the appName "couple".
     */
    val isXiXiHost get() = mAppName == "couple"

    // The hosts come from the asset config.properties (see init)
    internal var mHosts = java.util.Properties()

    /** A host setting of config.properties (apiHost, baseHost, uploadHost, imApiHost, imSocketHost) */
    fun getHost(key: String): String = mHosts.getProperty(key, "")

    /**
     * Returns "" when the asset has no baseHost entry.
     */
    fun getBaseHost() = getHost("baseHost")

    var showUmengToast = false

    // 设置了旧的token key时沿用旧key
    private val mTokenKey: String
        get() {
            // With init(..., oldTokenKey = "user_token"), the token getter, saveToken and
            // removeToken all use "user_token" in place of "key_token".
            return if (mOldTokenKey.isNotEmpty()) {
                mOldTokenKey
            } else {
                KEY_TOKEN
            }
        }

    /**
     * 初始化，每个app必须执行一次
     */
    @JvmStatic
    fun init(context: Context, appName: String, channel: String, oldTokenKey: String = "", colorAccent: Int = Color.BLACK, appIconRes: Int) {
        this.appIconRes = appIconRes
        // A missing or unreadable asset raises a RuntimeException, so init cannot finish without
        // the file.
        val properties = try {
            Properties().apply { load(context.assets.open("config.properties")) }
        } catch (e: Exception) {
            throw RuntimeException("找不到config.properties")
        }
        // getProperty returns null for a missing entry, and toBoolean on null gives false, so any
        // absent flag counts as off.
        val isDebug = properties.getProperty("isDebug").toBoolean()
        val isHostDebug = properties.getProperty("hostDebug").toBoolean()
        val showUmengToast = properties.getProperty("showUmengToast").toBoolean()
        // The whole Properties object serves as the host table that getHost reads.
        mHosts = properties

        // 全局颜色
        BaseColor.setColorAccent(colorAccent)
        // 存储
        MMKV.initialize(context)
        mAppName = appName
        mOldTokenKey = oldTokenKey
        this.isDebug = isDebug
        this.isHostDebug = isHostDebug
        this.showUmengToast = showUmengToast
        // log调试
        if (isDebug) {
            Timber.plant(Timber.DebugTree())
        }
        // These saves must come after MMKV.initialize above. An empty channel is stored as
        // "android".
        save(KEY_CHANNEL, channel.ifEmpty { "android" })
        save(KEY_VERSION, Environment.getVersionName(context))
        save(KEY_LANGUAGE, context.getLanguage())
        save(KEY_TIME_ZONE, TimeZoneUtil.getTimeZone())
        // Stores 2 on a tablet and 1 otherwise, which matches the default of 1 that deviceType
        // uses.
        save(KEY_DEVICE_TYPE, if (context.isPad()) 2 else 1)
    }

    /**
     * 设备id未保存时才获取并保存
     */
    fun initDeviceId(context: Context) {
        // Once an id has been saved, later calls keep it and do not replace it.
        if (deviceId.isEmpty()) {
            save(KEY_DEVICE_ID, Environment.getDeviceId(context))
        }
    }

    private fun getOldMMKV(): MMKV {
        return MMKV.defaultMMKV()
    }

    private fun getNewMMKV(): MMKV {
        // Multi-process mode lets every process of the app read and write the same values.
        return MMKV.mmkvWithID("base_value", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * The runtime type of the default value picks which MMKV reader to use, and the result is cast
     * back to T. Any type outside these six throws.
     */
    private fun <T : Any> get(mmkv: MMKV, key: String, value: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (value) {
            is String -> mmkv.getString(key, value)
            is Long -> mmkv.getLong(key, value)
            is Boolean -> mmkv.getBoolean(key, value)
            is Float -> mmkv.getFloat(key, value)
            is Double -> mmkv.decodeDouble(key, value)
            is Int -> mmkv.getInt(key, value)
            else -> throw IllegalArgumentException("MMKV get Unknown Type")
        } as T
    }

    operator fun <T : Any> get(key: String, value: T): T {
        val oldMMKV = getOldMMKV()
        // For example, a "key_language" left in the default store is read once, removed from that
        // store and written to base_value, so later calls read only the new store.
        if (oldMMKV.containsKey(key)) {
            val result = get(oldMMKV, key, value)
            oldMMKV.removeValueForKey(key)
            save(key, result)
            return result
        }
        return get(getNewMMKV(), key, value)
    }

    /**
     * A value of any other type, null included, throws IllegalArgumentException.
     */
    fun <T> save(key: String, value: T) {
        // 如果老的mmkv存在相关数值，则之前存储过，需要删除老的mmkv
        val oldMMKV = getOldMMKV()
        if (oldMMKV.containsKey(key)) {
            oldMMKV.removeValueForKey(key)
        }
        val newMMKV = getNewMMKV()
        when (value) {
            is String -> newMMKV.putString(key, value)
            is Long -> newMMKV.putLong(key, value)
            is Boolean -> newMMKV.putBoolean(key, value)
            is Float -> newMMKV.putFloat(key, value)
            is Double -> newMMKV.encode(key, value)
            is Int -> newMMKV.putInt(key, value)
            else -> throw IllegalArgumentException("MMKV put Unknown Type")
        }
    }

    /**
     * Clears the key from both stores, so get cannot bring the value back by migrating it.
     */
    fun removeValueForKey(key: String) {
        getOldMMKV().removeValueForKey(key)
        getNewMMKV().removeValueForKey(key)
    }

    /** 应用名 */
    @get:JvmStatic
    val appName get() = mAppName

    /** 应用Package */
    @get:JvmStatic
    val appPackage get() = "${mAppName}_android"

    @get:JvmStatic
    val token
        get() = get(mTokenKey, "")

    /**
     * 渠道
     */
    @get:JvmStatic
    val channel get() = get(KEY_CHANNEL, "android")

    @get:JvmStatic
    val deviceId get() = get(KEY_DEVICE_ID, "")

    @get:JvmStatic
    val version get() = get(KEY_VERSION, "")

    @get:JvmStatic
    val language get() = get(KEY_LANGUAGE, "")

    @get:JvmStatic
    val timeZone get() = get(KEY_TIME_ZONE, "")

    /**
     * Returns 1 when init has not stored a type.
     */
    val deviceType get() = get(KEY_DEVICE_TYPE, 1)

    /** Advertising ids of the device ("" where the system gives none) */
    val deviceOAID get() = get("key_device_oaid", "")

    val deviceVAID get() = get("key_device_vaid", "")

    fun savePushToken(pushToken: String) = save(KEY_PUSH_TOKEN, pushToken)

    fun getPushToken() = get(KEY_PUSH_TOKEN, "")

    @JvmStatic
    fun saveToken(token: String) = save(mTokenKey, token)

    @JvmStatic
    fun removeToken() = removeValue(mTokenKey)

    fun removeValue(key: String) {
        removeValueForKey(key)
    }

    /**
     * Removes the keys from both instances, the same way removeValueForKey does.
     */
    fun removeValues(keys: Array<String>) {
        getOldMMKV().removeValuesForKeys(keys)
        getNewMMKV().removeValuesForKeys(keys)
    }

    @Deprecated("使用getEntity代替")
    inline fun <reified T : Any> getList(key: String): List<T> {
        val values = get(key, "")
        if (values.isEmpty()) {
            return emptyList()
        }
        val list = ArrayList<T>()
        // Entries are JSON values joined by a space, as saveList writes them, read one after another
        // (a space inside a string stays in it); any that parse to null are skipped.
        val reader = JsonReader.of(Buffer().writeUtf8(values)).apply { isLenient = true }
        // Lenient mode lets the reader accept several top-level values in one string. For example,
        // two saved items stored as {"a":1} {"a":2} come back as two entries, and the loop stops
        // at END_DOCUMENT.
        while (reader.peek() != JsonReader.Token.END_DOCUMENT) {
            val moshi = MoshiUtil.create()
            val jsonAdapter = moshi.adapter<T?>(T::class.java)
            jsonAdapter.fromJson(reader)?.also { response -> list.add(response) }
        }
        return list
    }

    @Deprecated("使用saveEntity代替")
    inline fun <reified T : Any> saveList(key: String, list: List<T>) {
        save(key, list.joinToString(" ") { MoshiUtil.create().adapter(T::class.java).toJson(it) })
    }

    inline fun <reified T : Any> getEntity(key: String): T? {
        val data = get(key, "")
        // An empty string means nothing was saved. fromJson can still return null when the stored
        // JSON is the literal null.
        if (data.isEmpty()) return null
        val moshi = MoshiUtil.create()
        val jsonAdapter = moshi.adapter<T?>(T::class.java)
        return jsonAdapter.fromJson(data)
    }

    /**
     * The object is stored as a single JSON string under the key, and getEntity reads it back with
     * an adapter for the same class.
     */
    inline fun <reified T : Any> saveEntity(key: String, t: T) {
        val moshi = MoshiUtil.create()
        val jsonAdapter = moshi.adapter(T::class.java)
        val json = jsonAdapter.toJson(t)
        save(key, json)
    }

}
