/*
 * Registers the app with one vendor push service and uploads the resulting token to the backend.
 * Subclasses supply channel, isSupport and register. init calls register only when isSupport is
 * true. reportPushToken caches the token, then posts it on a background coroutine with the channel
 * number and whether notifications are enabled. A server error 50001 from that upload leads back
 * through registerFailed to one more register call.
 */
package com.dorrerix.third_party_push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.call.post
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

abstract class BasePushManger(val context: Context) {

    /**
     * Never reset, so canRetry allows at most one retry for the lifetime of this instance.
     */
    private var retryCount = 0
    /**
     * Last token handed to reportPushToken, kept so a later call with no argument can re-send it.
     */
    private var pushToken: String? = null

    /**
     * Uses the subclass's channel, so this getter must not run before the subclass has set that
     * value.
     */
    private val logTag get() = "${channel}PushLog"

    abstract fun register()

    abstract fun isSupport(): Boolean

    fun init() {
        val isSupport = isSupport()
        log("init isSupport: $isSupport")
        if (isSupport) {
            register()
        }
    }

    abstract val channel: String

    /**
     * The first failure raises retryCount from 0 to 1 and calls retry. Any later failure is only
     * logged.
     */
    fun registerFailed() {
        log("registerFailed retryCount: $retryCount")
        if (!canRetry) return
        retryCount++
        retry()
    }

    /**
     * Re-runs register by default. Subclasses may override this to change how the retry is done.
     */
    open fun retry() {
        register()
    }

    fun getMetaData(): Bundle {
        return context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData
    }

    fun log(msg: String) {
        Timber.tag(logTag).d(msg)
    }

    fun logError(msg: String) {
        Timber.tag(logTag).e(msg)
    }

    private val canRetry: Boolean
        get() = retryCount < 1


    // 上报token
    fun reportPushToken(pushToken: String? = null) {
        // With a null argument, the cached token is re-sent. If nothing is cached, there is
        // nothing to send, so it returns.
        if (pushToken != null) {
            this.pushToken = pushToken
        } else if (this.pushToken == null) {
            return
        }
        CoroutineScope(Dispatchers.Default).launchSafe {
            val token = BaseValue.token
            // If channel matches no PushChannel name, the upload is silently skipped.
            val pushChannel = PushChannel.format(this@BasePushManger.channel) ?: return@launchSafe
            // Skips the upload when the push token is empty or BaseValue.token is empty.
            this@BasePushManger.pushToken!!.ifEmpty { return@launchSafe }.takeIf { token.isNotEmpty() }
                ?: return@launchSafe
            try {
                PostNetworkCall(
                    NetworkCallParams(
                        Network.baseUrl + "/base/pushtoken/v2",
                        mapOf(
                            "pushToken" to this@BasePushManger.pushToken!!,
                            "pushTokenType" to pushChannel.channel,
                            "pushenable" to NotificationManagerCompat.from(context)
                                .areNotificationsEnabled()
                        ),
                        true,
                        false
                    )
                ).post<Any>()
                log("上报token成功 :${this@BasePushManger.pushToken!!}")
            } catch (e: ServerException) {
                log("上报token失败 :${e.message}, ${this@BasePushManger.pushToken!!}")
                // Only error code 50001 triggers re-registration. Other ServerExceptions are just
                // logged.
                if (e.errorCode == 50001) {
                    registerFailed()
                }
            }
        }
    }
}
