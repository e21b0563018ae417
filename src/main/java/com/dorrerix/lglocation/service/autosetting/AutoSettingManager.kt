/*
 * Fetches a per-brand permission configuration from the server, caches it as JSON under
 * PERMISSION_CONFIG_KEY, and later reads that cache to pick a system settings page and to decide
 * whether automatic setup applies. getPermissionConfig is the only method here that writes the
 * cache. start and isSupportAutoOption only read it. Both network methods turn an OkHttp enqueue
 * into a suspension, and a callback class resumes it.
 */
package com.dorrerix.lglocation.service.autosetting

import android.content.Context
import android.os.Build
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.extension.moshi
import com.dorrerix.lglocation.service.provider.ErrUploadType
import com.dorrerix.lglocation.util.SystemUtil
import com.dorrerix.lglocation.util.goAppManagerPage
import com.dorrerix.lglocation.util.goDetailSetting
import com.dorrerix.lglocation.util.goSetting
import com.dorrerix.lglocation.util.goToAutoStartSetting
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

object AutoSettingManager {
    var isSetSucOfSleep = false
    var isSetSucOfAutoStart = false
    /**
     * Set by start and cleared by stop; start also resets isReturnApp, isSetSucOfAutoStart and
     * isFinishSetting for the new session.
     */
    var isWork = false
    var isReturnApp = false
    var isFinishSetting = false
    const val PERMISSION_CONFIG_KEY = "PermissionConfig"
    fun start(context: Context) {
        DorrerixLog.log("MyAccessService:start------开始工作", true)
        isWork = true
        isReturnApp = false
        isSetSucOfAutoStart = false
        isFinishSetting = false
        // A missing or empty cache entry, or JSON that Moshi turns into null, yields a default
        // PermissionConfig, so the branch below always has a value to switch on.
        val permissionConfig = BaseValue.get(PERMISSION_CONFIG_KEY, "").takeIf { it.isNotEmpty() }?.let {
            MoshiUtil.create().adapter(
                PermissionConfig::class.java
            ).fromJson(it)
        } ?: PermissionConfig()
        // The else branch opens nothing, so an unrecognized jumpOption leaves the user on the
        // current screen.
        when (OptionEnum.formatEnum(permissionConfig.jumpOption)) {
            OptionEnum.GoSettingPage -> context.goSetting()
            OptionEnum.GoDetailPage -> context.goDetailSetting()
            OptionEnum.GoAutoStartPage -> context.goToAutoStartSetting()
            OptionEnum.GoAppManagerPage -> context.goAppManagerPage()
            else -> {

            }
        }

    }

    fun stop() {
        isWork = false
        DorrerixLog.log("MyAccessService:start------结束工作", true)
    }


    suspend fun getPermissionConfig(): PermissionConfig {
        var result = PermissionConfig()
        // Brand checks run in order and the first match wins; a device matching none requests the
        // generic key.
        var key = when {
            SystemUtil.isXiaomi() -> {
                "xiaomi_permissionConfig"
            }

            SystemUtil.isHuawei() -> {
                "huawei_permissionConfig"
            }

            SystemUtil.isHonor() -> {
                "honor_permissionConfig"
            }

            SystemUtil.isOppo() -> {
                "oppo_permissionConfig"
            }

            SystemUtil.isVivo() -> {
                "vivo_permissionConfig"
            }

            SystemUtil.isSamsung() -> {
                "samsung_permissionConfig"
            }

            else -> {
                "permissionConfig"
            }
        }
        try {
            val networkCall = GetNetworkCall(
                NetworkCallParams(Network.baseUrl + "/configuration", mapOf("ticket" to key), true, false)
            )
            // The callback resumes this suspension. Cancelling the coroutine cancels the OkHttp
            // call. An exception from createCall resumes the suspension with a NetworkException
            // instead.
            val list = suspendCancellableCoroutine<PermissionConfigResponse> { continuation ->
                try {
                    val call = networkCall.createCall()
                    call.enqueue(GetPermissionConfigCallback(continuation, networkCall))
                    continuation.invokeOnCancellation { call.cancel() }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }.data

            // The last entry is the fallback, and the first entry whose version equals
            // Build.VERSION.RELEASE overrides it. For versions 10, 11 and 12, a device on 11 gets
            // the 11 entry and a device on 13 gets the 12 entry.
            if (list.isNotEmpty()) {
                result = list.last()
                list.firstOrNull { it.version == Build.VERSION.RELEASE }?.let {
                    result = it
                }
                DorrerixLog.log("MyAccessService:getPermissionConfig------${result}", true)
                val serializeResult = MoshiUtil.create().adapter(
                    PermissionConfig::class.java
                ).toJson(result)
                BaseValue.save(PERMISSION_CONFIG_KEY, serializeResult)

            }
        } catch (e: Exception) {
            // Failures are logged and swallowed: the cache stays untouched and the default config
            // is returned, as it is for an empty list.
            DorrerixLog.log("MyAccessService:getPermissionConfig----请求监控配置类失败$e", true)
        }
        return result
    }

    /**
     * Reads only the cache, so it returns false until getPermissionConfig has stored a config.
     */
    fun isSupportAutoOption(): Boolean {
        val permissionConfig = BaseValue.get(PERMISSION_CONFIG_KEY, "")
            .takeIf { it.isNotEmpty() }?.let {
                MoshiUtil.create().adapter(
                    PermissionConfig::class.java
                ).fromJson(it)
            }

        permissionConfig?.let {
            // Because && binds tighter than ||, Huawei returns true whenever a config is cached.
            // Honor, Xiaomi, Oppo and Vivo also need the cached version to equal
            // Build.VERSION.RELEASE, and other brands get false.
            return SystemUtil.isHuawei() || (SystemUtil.isHonor() || SystemUtil.isXiaomi()
                    || SystemUtil.isOppo() || SystemUtil.isVivo()) && it.version == Build.VERSION.RELEASE
        }
        return false
    }

    fun uploadException(code: String, type: ErrUploadType) {
        val map = mapOf(
            "version" to Build.VERSION.RELEASE,
            "code" to code,
        )
        // Runs in GlobalScope, so the caller returns at once; nothing is sent without a login
        // token.
        GlobalScope.launchSafe {
            if (BaseValue.token.isEmpty()) {
                return@launchSafe
            }
            // The version and code map travels as a JSON string in the extra field, or as an empty
            // string if serialization throws.
            val extra = try {
                moshi.adapter(Map::class.java).toJson(map)
            } catch (e: Exception) {
                ""
            }
            val params = hashMapOf(
                "type" to type.value,
                "extra" to extra,
                "os" to Build.DEVICE + "_" + Build.VERSION.SDK_INT,
                "dm" to Build.MODEL,
                "deviceName" to Build.BRAND
            )
            val networkCall = PostNetworkCall(
                NetworkCallParams(Network.url + "/rest/geo/exception/event", params, true, false)
            )
            // The resumed value is discarded; only success or failure matters.
            suspendCancellableCoroutine<Any?> { continuation ->
                try {
                    val call = networkCall.createCall()
                    call.enqueue(PostExceptionCallback(continuation, networkCall))
                    continuation.invokeOnCancellation { call.cancel() }
                } catch (e: Exception) {
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            // Reached only when the suspension resumed normally; a failure thrown there skips this
            // log.
            DorrerixLog.log(
                "MyAccessService: uploadException 自动化权限设置失败:" + try {
                    moshi.adapter(Map::class.java).toJson(map)
                } catch (e: Exception) {
                    ""
                }, true
            )
        }

    }
}
