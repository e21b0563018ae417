/*
 * Holds the socket settings. The package name, log tag and host are fixed once the object loads,
 * while user info, token and client id are re-read from BaseValue on every access.
 */
package com.dorrerix.socket.config

import com.dalnolio.extension.moshi
import com.dorrerix.base.BaseValue
import com.dorrerix.socket.model.UserInfo

//软件的配置数据
object ChatConfig {
    const val APP_PACKAGE = "com.dorrerix.sksh"
    const val LOG_TAG = "ChatWebSocket"
    /**
     * Read once, when the object is first loaded, from the setting imSocketHost.
     */
    val CONNECT_PATH = BaseValue.getHost("imSocketHost")

    val userInfo: UserInfo?
        get() {
            val data = BaseValue.get("kv_userinfo", "")
            // Any exception thrown while parsing the stored JSON yields null instead of
            // propagating.
            return try {
                moshi.adapter(UserInfo::class.java).fromJson(data)
            } catch (e: Exception) {
                null
            }
        }

    val TOKEN: String
        get() = BaseValue.getToken()

    val CLIENT_ID: String
        get() = BaseValue.getDeviceId() + "_sksh_android"
}
