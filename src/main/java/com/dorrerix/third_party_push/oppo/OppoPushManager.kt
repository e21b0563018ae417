/*
 * OPPO version of BasePushManger: it checks device support, initialises the HeyTap SDK, registers
 * with an app key and secret read from meta-data, and receives the result in a callback that
 * either reports the token or calls registerFailed.
 */
package com.dorrerix.third_party_push.oppo

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.dorrerix.base.BaseValue
import com.dorrerix.third_party_push.BasePushManger

class OppoPushManager private constructor(context: Context) : BasePushManger(context) {

    companion object {
        @Volatile
        private var INSTANCE: OppoPushManager? = null
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: OppoPushManager(context).apply { INSTANCE = this }
            }
    }

    override val channel: String get() {
        return "oppo"
    }

    override fun isSupport(): Boolean {
        return HeytapPushManager.isSupportPush(context)
    }

    override fun register() {
        // The SDK is initialised before register is called, with BaseValue.isDebug() passed as the
        // debug flag.
        HeytapPushManager.init(context, BaseValue.isDebug())
        HeytapPushManager.register(
            context,
            getMetaData().getString("com.dorrerix.push.oppo.appKey"),
            getMetaData().getString("com.dorrerix.push.oppo.appSecret"),
            object : ICallBackResultService {
                override fun onRegister(code: Int, token: String?) {
                    log("onRegister: $code, $token")
                    // The code is not checked, so any non-null token is reported; a null token
                    // ends the callback without calling registerFailed.
                    if (token == null) {
                        return
                    }
                    reportPushToken(token)
                }

                override fun onUnRegister(code: Int) {
                    log("onUnRegister: $code")
                }

                override fun onSetPushTime(code: Int, result: String?) {
                    log("onSetPushTime: $code $result")
                }

                override fun onGetPushStatus(code: Int, status: Int) {
                    log("onGetPushStatus: $code $status")
                }

                override fun onGetNotificationStatus(code: Int, status: Int) {
                    log("onGetNotificationStatus: $code $status")
                }

                // Only this callback marks registration as failed; the other status callbacks just
                // log.
                override fun onError(code: Int, message: String?) {
                    log("onError: $code $message")
                    registerFailed()
                }
            })
    }

    /**
     * Unregisters first, then asks the SDK for the registration again; neither call's result is
     * read here.
     */
    override fun retry() {
        HeytapPushManager.unRegister()
        HeytapPushManager.getRegister()
    }
}
