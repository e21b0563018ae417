/*
 * Single entry point that applies each call to the Oppo, Huawei, Xiaomi and Vivo managers in that
 * order. Each manager's own isSupport check decides whether it registers.
 */
package com.dorrerix.third_party_push

import android.content.Context
import com.dorrerix.third_party_push.huawei.HuaweiPushManger
import com.dorrerix.third_party_push.oppo.OppoPushManager
import com.dorrerix.third_party_push.vivo.VivoPushManager
import com.dorrerix.third_party_push.xiaomi.XiaomiPushManager

object DorrerixThirdPartyPush {
    fun init(context: Context) {
        OppoPushManager.getInstance(context).init()
        HuaweiPushManger.getInstance(context).init()
        XiaomiPushManager.getInstance(context).init()
        VivoPushManager.getInstance(context).init()
    }

    /**
     * Re-sends every cached token, for example after BaseValue.token changes. A manager with no
     * cached token does nothing.
     */
    fun reportPushToken(context: Context) {
        OppoPushManager.getInstance(context).reportPushToken()
        HuaweiPushManger.getInstance(context).reportPushToken()
        XiaomiPushManager.getInstance(context).reportPushToken()
        VivoPushManager.getInstance(context).reportPushToken()
    }
}
