// Stand-in for the Weibo SDK: the API object. Weibo is not installed here, so a share (client only) ends in
// onError as the SDK reports it.
package com.sina.weibo.sdk.openapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback

interface IWBAPI {
    fun registerApp(context: Context, authInfo: AuthInfo)
    fun shareMessage(activity: Activity, message: WeiboMultiMessage, clientOnly: Boolean)
    fun doResultIntent(data: Intent?, callback: WbShareCallback)
}

object WBAPIFactory {
    @JvmStatic
    fun createWBAPI(context: Context): IWBAPI = object : IWBAPI {
        private var pending: UiError? = null

        override fun registerApp(context: Context, authInfo: AuthInfo) {}

        override fun shareMessage(activity: Activity, message: WeiboMultiMessage, clientOnly: Boolean) {
            pending = UiError(-1, "Weibo is not installed", null)
        }

        override fun doResultIntent(data: Intent?, callback: WbShareCallback) {
            pending?.let { callback.onError(it) } ?: callback.onCancel()
            pending = null
        }
    }
}
