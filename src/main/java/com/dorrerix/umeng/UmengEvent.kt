/*
 * Reports custom Umeng analytics events through MobclickAgent and logs each one to DorrerixLog. An
 * empty parameter map selects the SDK's map-less call, and the String overload sends one value
 * instead of a map.
 */
package com.dorrerix.umeng

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.dorrerix.log.DorrerixLog

/**
 * 友盟自定义事件统计
 */
object UmengEvent {

    fun onEvent(context: Context, name: String, parameters: Map<String, String> = mapOf()) {
        if (parameters.isEmpty()) {
            MobclickAgent.onEvent(context, name)
        } else MobclickAgent.onEvent(context, name, parameters)
        DorrerixLog.log("UmengEvent:{$name:$parameters}")
    }

    fun onEvent(context: Context, name: String, value: String) {
        MobclickAgent.onEvent(context, name, value)
        DorrerixLog.log("UmengEvent:{$name:$value}")
    }
}
