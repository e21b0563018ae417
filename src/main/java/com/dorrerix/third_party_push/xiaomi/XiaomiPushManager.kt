/*
 * Wraps the Xiaomi push client behind the BasePushManger contract. It names the channel, says
 * whether this device should use MIUI push, and registers with credentials read from manifest
 * meta-data. One instance is created lazily by getInstance and keeps the Context passed on the
 * first call; contexts passed later are ignored. In debug builds the Xiaomi SDK's own log output
 * is redirected to Timber.
 */
package com.dorrerix.third_party_push.xiaomi

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.dorrerix.base.BaseValue
import com.dorrerix.third_party_push.BasePushManger
import timber.log.Timber

class XiaomiPushManager private constructor(context: Context) : BasePushManger(context) {

    companion object {
        @Volatile
        private var cachedInstance: XiaomiPushManager? = null

        @SuppressLint("StaticFieldLeak")
        fun getInstance(context: Context): XiaomiPushManager {
            // Fast path without locking; the volatile field makes an instance published by another
            // thread visible here. The synchronized block checks again, so two racing callers
            // still share one instance.
            cachedInstance?.let { return it }

            synchronized(this) {
                val pushManager = cachedInstance ?: XiaomiPushManager(context)
                cachedInstance = pushManager
                return pushManager
            }
        }
    }

    override val channel: String get() {
        return "xiaomi"
    }

    override fun isSupport(): Boolean {
        Timber.tag("厂商Push").d("xiaomi是否支持"+ HeytapPushManager.isSupportPush(context))
        return MiPushClient.shouldUseMIUIPush(context)
    }

    override fun register() {
        // meta-data中的值去掉首字符后使用
        val appId = getMetaData().getString("com.dorrerix.push.xiaomi.appId")?.removeRange(0, 1)
        val appKey = getMetaData().getString("com.dorrerix.push.xiaomi.appKey")?.removeRange(0, 1)
        MiPushClient.registerPush(context, appId, appKey)
        //调试模式下输出推送SDK日志
        if (BaseValue.isDebug()) {
            Logger.setLogger(context, object : LoggerInterface{
                override fun setTag(tag: String) {

                }

                override fun log(content: String, t: Throwable) {
                    Timber.tag("xiaomiPushLog").d(t, content)
                }

                override fun log(content: String) {
                    Timber.tag("xiaomiPushLog").d(content)
                }
            })
        }
    }
}
