/*
 * vivo version of BasePushManger: it asks PushClient whether the device is supported, initialises
 * it, turns push on, and reports the registration ID once the callback returns state 0.
 */
package com.dorrerix.third_party_push.vivo

import android.content.Context
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException
import com.dorrerix.third_party_push.BasePushManger

class VivoPushManager private constructor(context: Context) : BasePushManger(context) {

    companion object {
        @Volatile
        private var INSTANCE: VivoPushManager? = null
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: VivoPushManager(context).apply { INSTANCE = this }
            }
    }


    override val channel: String get() {
        return "vivo"
    }

    override fun isSupport(): Boolean {
        return PushClient.getInstance(context).isSupport
    }

    override fun register() {
        try {
            PushClient.getInstance(context).initialize()
            PushClient.getInstance(context).turnOnPush {
                log("init state= $it")
                // Any non-zero state is only logged, so it neither reports an ID nor calls
                // registerFailed; registerFailed runs only when initialize or turnOnPush throws a
                // VivoPushException.
                if (it == 0) {
                    val regId = PushClient.getInstance(context).regId
                    reportPushToken(regId)
                    log("init regId= $regId")
                }
            }
        } catch (e: VivoPushException) {
            logError(e.message.toString())
            registerFailed()
        }
    }
}
