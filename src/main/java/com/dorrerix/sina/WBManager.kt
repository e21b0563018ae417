/*
 * Holds the single Weibo API handle for the app. init builds auth info from the app key and
 * registers it, and the other calls read or use that handle afterwards.
 */
package com.dorrerix.sina

import android.content.Context
import android.content.Intent
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

object WBManager {
    private var initialized: Boolean = false
    private var mWBApi: IWBAPI? = null

    fun init(context: Context, appKey: String) {
        val authInfo = AuthInfo(
                context,
                appKey,
                "https://api.weibo.com/oauth2/default.html",
                null)
        mWBApi = WBAPIFactory.createWBAPI(context)
        mWBApi?.registerApp(context, authInfo)
        initialized = true
    }

    fun checkInit() {
    }

    fun getApi(): IWBAPI? = mWBApi

    /**
     * Passes the result intent to the handle along with WBShare's shared callback; before init the
     * handle is null and nothing happens.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mWBApi?.doResultIntent(data, WBShare.getWebShareCallback())
    }
}
